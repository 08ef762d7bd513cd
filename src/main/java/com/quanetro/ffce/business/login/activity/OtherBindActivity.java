/*
 * Shows whether the signed-in account is linked to WeChat and lets the user link or unlink it.
 * onCreate registers the WeChat API, loads the linked accounts into nicknameText and accountId,
 * and wires a click on the row. The row's text picks one of two dialogs: the unbind dialog calls
 * unbindAccount with accountId, and the authorize dialog sends a WeChat SendAuth request. The code
 * WeChat returns comes back through WeChatLoginHelper's bind listener into bindWeChat. A
 * successful bind or unbind ends by calling loadBindStatus again.
 */
package com.quanetro.ffce.business.login.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserApi2;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.login.WeChatLoginHelper;
import com.quanetro.ffce.business.login.bean.UnBindAccoutResponseBean;
import com.quanetro.ffce.business.login.bean.WeChatBindRequestBean;
import com.quanetro.ffce.business.login.bean.WeChatBindResponseBean;
import com.quanetro.ffce.business.personal.model.BindAccoutBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;

public class OtherBindActivity extends TranslucentBarsActivity{

    private  RelativeLayout bindLayout;
    private  TextView nicknameText;
    private AlertDialogFragment unbindDialog;
    private AlertDialogFragment openWeChatDialog;
    /**
     * Id of the first linked account from the last status load. It stays 0 until a load returns a
     * non-empty list, and an empty list leaves the previous value in place.
     */
    private long accountId;
    /**
     * WeChat SDK handle created in initWeChatApi; launchWeChatLogin dereferences it without a null
     * check.
     */
    private IWXAPI wxApi;
    @Override
    protected int getLayoutResId() {
        return R.layout.other_bind_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the listeners are attached, so wxApi is ready by the time a confirmed dialog
        // calls launchWeChatLogin.
        initWeChatApi();
        initViews();
        bindListeners();
    }

    private void initViews(){
        bindLayout = (RelativeLayout) findViewById(R.id.weChatBindLayout);
        nicknameText = (TextView) findViewById(R.id.weChatNameTxt);
        // Called only after nicknameText has been found, because the response is written into it.
        loadBindStatus();
    }

    private void bindListeners(){
        bindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bound account offers unbinding; otherwise start WeChat authorization
                if (!nicknameText.getText().toString().equals("未绑定")){
                    showUnbindDialog();
                }else {
                    showOpenWeChatDialog();
                }
            }
        });

        // The listener is set on the shared helper instance, which passes the authorization code
        // to onBindSuccess; bindWeChat then exchanges that code on the server.
        WeChatLoginHelper.getInstance().setOnBindSuccessListener(new WeChatLoginHelper.BindSuccessListener() {
            @Override
            public void onBindSuccess(String code) {
                bindWeChat(code);
            }
        });
    }

    private void showUnbindDialog(){
        // The dialog is built once and reused, so its listener and texts are set only on the first
        // show.
        if (unbindDialog == null){
            unbindDialog = new AlertDialogFragment();
            unbindDialog.setOnConfirmListener(new AlertDialogFragment.OnConfirmListener() {
                @Override
                public void onConfirm(boolean isConfirm) {
                    if (isConfirm){
                        // The loading indicator is hidden again in both onUnbindSuccess and
                        // onError.
                        showLoadingDialog("",true);
                        UserApi2.getInstance().unbindAccount(OtherBindActivity.this, String.valueOf(accountId), new OkHttpCallback(OtherBindActivity.this,UnBindAccoutResponseBean.class) {
                            @Override
                            public void onSuccess(BaseBean baseBean) {
                                onUnbindSuccess((UnBindAccoutResponseBean) baseBean);
                            }
                            public void onUnbindSuccess(UnBindAccoutResponseBean bean){
                                hiddenLoadingDialog();
                                // The status is reloaded whether or not isEntity is true; the
                                // toast only confirms a true result.
                                if (bean.isEntity()){
                                    Toast.makeText(OtherBindActivity.this,"解绑成功",5000).show();
                                }
                                loadBindStatus();
                            }

                            @Override
                            protected void onError(int errorCode, String errorMsg) {
                                super.onError(errorCode, errorMsg);
                                hiddenLoadingDialog();
                            }
                        });
                    }
                }
            });
            unbindDialog.setTitleAndContent("您确定要解绑该账号吗？","解绑后使用微信账户登录时将要重新授权");
            unbindDialog.setButtonTexts("取消","解绑");
        }
        unbindDialog.show(getFragmentManager(),"date");
    }

    private void showOpenWeChatDialog(){
        if (openWeChatDialog == null){
            openWeChatDialog = new AlertDialogFragment();
            openWeChatDialog.setOnConfirmListener(new AlertDialogFragment.OnConfirmListener() {
                @Override
                public void onConfirm(boolean isConfirm) {
                    if (isConfirm){
                        WeChatLoginHelper.getInstance();
                        WeChatLoginHelper.loginType = 2;
                        launchWeChatLogin();
                    }
                }
            });
            openWeChatDialog.setTitleAndContent("提示","示例应用想要打开微信");
            openWeChatDialog.setButtonTexts("取消","打开");
        }
        openWeChatDialog.show(getFragmentManager(),"date");
    }

    /**
     * Fetches the user's linked accounts and hands a non-null result to showBindStatus. The
     * loading indicator shown here is hidden in both the success and the error callback.
     */
    private void loadBindStatus(){
        showLoadingDialog("",true);
        UserApi2.getInstance().getAccounts(this, new OkHttpCallback(this,BindAccoutBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                handleAccounts((BindAccoutBean)baseBean);
            }

            public void handleAccounts(BindAccoutBean bean){
                hiddenLoadingDialog();
                if (bean != null){
                    showBindStatus(bean);
                }
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                hiddenLoadingDialog();
            }
        });
    }

    /**
     * Renders the first entry of the account list. A missing bean, a null or empty list, or a null
     * nickname shows the unbound label in blue (#2BAAFA); a nickname is shown in grey. For
     * example, entity [{nickName: null, id: 7}] gives the unbound label and sets accountId to 7,
     * while an empty list leaves accountId unchanged.
     */
    private void showBindStatus(BindAccoutBean bean){
        if (bean!=null){
            if (bean.getEntity()!=null){
                if (bean.getEntity().size()!=0){
                    if (bean.getEntity().get(0).getNickName() == null) {
                        nicknameText.setText("未绑定");
                        nicknameText.setTextColor(Color.parseColor("#2BAAFA"));
                    }else {
                        nicknameText.setText(bean.getEntity().get(0).getNickName());
                        nicknameText.setTextColor(Color.parseColor("#666666"));
                    }
                    // accountId is taken from the first entry even when its nickname is null.
                    accountId = bean.getEntity().get(0).getId();
                }else {
                    nicknameText.setText("未绑定");
                    nicknameText.setTextColor(Color.parseColor("#2BAAFA"));
                }
            }else {
                nicknameText.setText("未绑定");
                nicknameText.setTextColor(Color.parseColor("#2BAAFA"));
            }
        }else {
            nicknameText.setText("未绑定");
            nicknameText.setTextColor(Color.parseColor("#2BAAFA"));
        }
    }

    private void initWeChatApi() {
        // Creates the API with the app id and signature checking off, then registers the same id
        // with the WeChat client.
        wxApi = WXAPIFactory.createWXAPI(OtherBindActivity.this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public void launchWeChatLogin() {
        // Without the WeChat client installed, no request is sent and only a toast appears.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(this,"您还未安装微信客户端",5000).show();
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            // Requests the user-info scope; WeChat returns the state value unchanged with its
            // response.
            req.scope = "snsapi_userinfo";
            req.state = "example_wx_login";
            wxApi.sendReq(req);
        }
    }

    /**
     * Sends the authorization code to the server as a bind request with bindType 2. On success it
     * shows a toast and reloads the status; on a network failure or server error it only hides the
     * loading indicator.
     */
    private void bindWeChat(String code) {
        showLoadingDialog("",true);
        WeChatBindRequestBean bean = new WeChatBindRequestBean();
        bean.setBindType(2);
        bean.setCode(code);
        UserApi2.getInstance().bindAccount(OtherBindActivity.this, bean, new OkHttpCallback(OtherBindActivity.this,WeChatBindResponseBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                handleBindResult((WeChatBindResponseBean)baseBean);
            }

            public void handleBindResult(WeChatBindResponseBean bean){
                hiddenLoadingDialog();
                Toast.makeText(OtherBindActivity.this,"绑定成功",5000).show();
                loadBindStatus();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                hiddenLoadingDialog();
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                hiddenLoadingDialog();
                // 40210 is the only server error with its own toast, saying this WeChat account is
                // already linked to another account; other codes are left to the base onError.
                if (errorCode == 40210){
                    Toast.makeText(OtherBindActivity.this,"该微信号已绑定其它账号",5000).show();
                }
            }
        });
    }
}
