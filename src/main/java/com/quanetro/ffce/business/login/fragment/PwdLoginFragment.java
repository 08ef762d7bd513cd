/*
 * Runs the password login screen: phone, password, an optional local check code, a country row,
 * and WeChat sign-in. Password login is checked here, passed to the PasswordContract presenter and
 * answered through the view callbacks. showProgress finishes the login, hideProgress decides
 * whether the check code is required, and showError offers to go to registration. WeChat sign-in
 * sends an authorization request through wxApi. A listener registered on WeChatLoginHelper turns a
 * returned code into a server login, stores the user when no binding is needed, and then either
 * opens the bind page or finishes like a password login. One Handler refreshes the login button
 * and hides or shows the logo as the keyboard moves.
 */
package com.quanetro.ffce.business.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.AuthGiftApi;
import com.quanetro.ffce.analytics.UserTracker;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.login.WeChatLoginHelper;
import com.quanetro.ffce.business.login.activity.LoginActivity;
import com.quanetro.ffce.business.login.bean.CountryBean;
import com.quanetro.ffce.business.login.bean.UserBean;
import com.quanetro.ffce.business.login.bean.WeChatLoginResponseBean;
import com.quanetro.ffce.business.login.contract.PasswordContract;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.NavigationManager;
import com.quanetro.ffce.ui.base.BaseFragment;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.ui.view.PhoneEditText;
import com.quanetro.ffce.view.CheckNumHelper;
import com.quanetro.ffce.view.EmojiEditText;
import com.quanetro.ffce.view.OtherLoginView;
import com.google.common.base.Preconditions;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 密码登录
 */
public class PwdLoginFragment extends BaseFragment<PasswordContract.PasswordPresenter>
        implements View.OnClickListener, PasswordContract.PasswordView, AlertDialogFragment.OnConfirmListener, OtherLoginView.OnLoginOptionClickListener {

    private LinearLayout countryLayout;
    private RelativeLayout loginLogoLayout;
    private RelativeLayout keyboardLayout;
    private PhoneEditText phoneEditText;
    private ToggleButton showPwdToggle;
    private EmojiEditText pwdEditText;
    private LinearLayout checkNumLayout;
    private EditText checkNumEditText;
    private TextView checkNumTextView;
    private TextView changeCheckNumTextView;
    private TextView loginTextView;
    /**
     * Created on the first showError and reused after that, so its listener and texts are set only
     * once.
     */
    private AlertDialogFragment alertDialog;
    private OtherLoginView otherLoginView;
    private ImageView countryLogoImageView;
    private TextView countryCodeTextView;

    private CountryBean countryBean;// 选择的国家
    /**
     * 微信登陆
     */
    private ImageView weChatImageView;
    /**
     * Assigned in registerWeChat, which onInflated runs before the WeChat click listener is bound.
     */
    private IWXAPI wxApi;

    /**
     * Starts false, so the check-code row stays hidden until hideProgress recomputes it. While it
     * is true, both the button state and the login click require the code.
     */
    private boolean needCheckNum = false; // 是否显示验证码

    // 键盘拉起的阈值
    private int screenHeight = 0;
    /**
     * A third of the display height, used as the change in keyboardLayout's bottom edge that
     * counts as the keyboard opening or closing.
     */
    private int keyboardThreshold = 0;


    @Override
    public void setPresenter(Object presenter) {
        // The cast throws ClassCastException for any other presenter type, and attachPresenter
        // then rejects null.
        attachPresenter((PasswordContract.PasswordPresenter) presenter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pwd_login;
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        // registerWeChat runs first so that wxApi exists before the WeChat image can be clicked.
        // initViews must come before bindListeners, which uses the views it finds.
        registerWeChat(); // 注册微信
        initViews(view);
        bindListeners();
    }

    private void initViews(View view) {
        // 初始化键盘拉起阈值
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        keyboardThreshold = screenHeight / 3;

        countryLayout = (LinearLayout) view.findViewById(R.id.country_ll);
        countryLogoImageView = (ImageView) view.findViewById(R.id.country_logo_iv);
        countryCodeTextView = (TextView) view.findViewById(R.id.country_code_tv);
        keyboardLayout = (RelativeLayout) view.findViewById(R.id.keyboard_rl);
        loginLogoLayout = (RelativeLayout) view.findViewById(R.id.login_logo_rl);
        phoneEditText = (PhoneEditText) view.findViewById(R.id.phone_num_et);
        showPwdToggle = (ToggleButton) view.findViewById(R.id.show_pwd_tb);
        pwdEditText = (EmojiEditText) view.findViewById(R.id.pwd_et);
        checkNumLayout = (LinearLayout) view.findViewById(R.id.check_num_ll);
        // needCheckNum is still false at this point, so the row starts out GONE.
        checkNumLayout.setVisibility(needCheckNum ? View.VISIBLE : View.GONE);
        checkNumEditText = (EditText) view.findViewById(R.id.check_num_et);
        checkNumTextView = (TextView) view.findViewById(R.id.check_num_tv);
        changeCheckNumTextView = (TextView) view.findViewById(R.id.change_check_num_tv);
        loginTextView = (TextView) view.findViewById(R.id.login_tv);
        weChatImageView = (ImageView) view.findViewById(R.id.weChatImg);
        otherLoginView = (OtherLoginView) view.findViewById(R.id.other_login);
        otherLoginView.setType(0);

        // A code is generated and shown at once. The login click later compares the user's input
        // against CheckNumHelper's current code.
        CheckNumHelper.getInstance().createCode();
        checkNumTextView.setText(CheckNumHelper.getInstance().getCode());

        updateCountry();
    }


    private void bindListeners() {
        loginTextView.setOnClickListener(this);
        countryLayout.setOnClickListener(this);
        changeCheckNumTextView.setOnClickListener(this);
        weChatImageView.setOnClickListener(this);
        otherLoginView.setMyOnItemClickListener(this);

        phoneEditText.setInputListener(new PhoneEditText.PhoneInputListener() {
            @Override
            public void onPhoneChanged(String phone) {
                updateLoginButtonState();
            }
        });

        // The toggle switches the visibility of the password field's text.
        showPwdToggle.setOnCheckedChangeListener(new UIHelper.PasswordVisibilityListener(pwdEditText));
        checkNumEditText.addTextChangedListener(new UIHelper.SendMessageTextWatcher(handler));
        // Both the code and password fields report changes through the handler; of the codes it
        // handles, 110 refreshes the login button.
        pwdEditText.addTextChangedListener(new UIHelper.SendMessageTextWatcher(handler));

        keyboardLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Zero bounds from the first layout pass are skipped. With a 1920-pixel display
                // the threshold is 640, so a bottom that moves from 1800 to 1000 counts as the
                // keyboard opening and sends 120.
                if ((oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold))) { // 键盘被拉起
                    handler.sendEmptyMessage(120);
                } else if ((oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold))) { // 键盘被收起
                    handler.sendEmptyMessage(130);
                }
            }
        });

        // Registered on WeChatLoginHelper's instance. When an authorization code arrives, it is
        // sent to the server for a WeChat login, and the reply is handled below.
        WeChatLoginHelper.getInstance().setOnWeChatLoginSuccessListener(new WeChatLoginHelper.WeChatLoginSuccessListener() {
            @Override
            public void onWeChatLoginSuccess(String code) {
                // 处理登陆逻辑
                WeChatLoginHelper.getInstance().requestWeChatLogin(getActivity(), code, new OkHttpCallback(getActivity(), WeChatLoginResponseBean.class) {
                    @Override
                    public void onSuccess(BaseBean result) {
                        // The callback was built with WeChatLoginResponseBean.class, and the
                        // result is cast to that type.
                        WeChatLoginResponseBean loginResponseBean = (WeChatLoginResponseBean) result;
                        onWeChatLoginResult(loginResponseBean);
                    }

                    public void onWeChatLoginResult(WeChatLoginResponseBean responseBean) {
                        // isNeedBind 0 means the account is already linked. Its fields are copied
                        // into a new UserBean and stored on the application before
                        // handleWeChatLogin reads identityType from it.
                        if (responseBean.getEntity().getIsNeedBind() == 0) { // 微信已存在登陆成功
                            UserBean.EntityBean entityBean = new UserBean.EntityBean();
                            entityBean.setHasPwd(responseBean.getEntity().getHasPwd());
                            entityBean.setIdentityType(responseBean.getEntity().getIdentityType());
                            entityBean.setIsNeedVerifyCode(responseBean.getEntity().getIsNeedVerifyCode());
                            entityBean.setMobile(responseBean.getEntity().getMobile());
                            entityBean.setLastLogin(responseBean.getEntity().getLastLogin());
                            entityBean.setResetPwdToken(responseBean.getEntity().getResetPwdToken());
                            // The user id comes back as a string and is parsed here; a non-numeric
                            // id throws NumberFormatException, and no user bean is stored.
                            entityBean.setUserId(Integer.parseInt(responseBean.getEntity().getUserId()));
                            entityBean.setToken(responseBean.getEntity().getToken());
                            UserBean bean = new UserBean();
                            bean.setEntity(entityBean);
                            MyApplication.getInstance().setUserBean(bean);

                            AuthGiftApi.getInstance().registerAuthGift();
                        }
                        // Runs for every reply, whether or not a user bean was stored above.
                        handleWeChatLogin(responseBean);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // Only delegates to OkHttpCallback's own error handling.
                        super.onError(code, msg);
                    }
                });
            }
        });
    }

    private void handleWeChatLogin(WeChatLoginResponseBean loginResponseBean) {
        // The reply is stored on the activity so the bind page can use it.
        UserTracker.trackLogin("WechatLogin");
        ((LoginActivity) getActivity()).weChatLoginResponse = loginResponseBean;

        if (loginResponseBean.getEntity().getIsNeedBind() == 1) { // 微信登陆还需要绑定手机号
            // 跳到绑定页面
            ((LoginActivity) getActivity()).showPage(5);
        } else {
            ((LoginActivity) getActivity()).onLoginComplete();

            try {
                Integer identityType = MyApplication.getInstance().getUserBean().getEntity().getIdentityType();
                // Null is tested before 0, so a null identityType never gets unboxed. An
                // exception, such as a missing user bean, is printed, and the activity is still
                // finished.
                if (identityType == null || identityType == 0) { // 没有设置切换identity
                    // 跳到切换identity界面
                    UIHelper.openIdentity(getActivity());
                } else {
                    NavigationManager.getInstance().runPendingAction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            getActivity().finish();
        }
    }

    public void attachPresenter(PasswordContract.PasswordPresenter presenter) {
        // checkNotNull throws NullPointerException on null, so this never stores a null presenter.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.country_ll:
                // Passes 1 on the SMS screen and 0 here.
                UIHelper.openCountrySelect(getActivity(), 0);
                break;
            case R.id.login_tv:
                if (!phoneEditText.isPhoneValid()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.string_tips_phone_error),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // The code check runs only while needCheckNum is true, and case is ignored. For
                // example, a shown code of aB3d accepts AB3D.
                if (needCheckNum && !CheckNumHelper.getInstance().getCode().equalsIgnoreCase(checkNumEditText.getText().toString())) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.string_tips_check_num_error2),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // The code is reset right after submitting, whatever the server answers, so each
                // generated code serves a single attempt.
                submitLogin();
                resetCheckNum();
                break;
            case R.id.change_check_num_tv:
                // Asks for a new code and shows it; the user's typed input is kept.
                CheckNumHelper.getInstance().createCode();
                checkNumTextView.setText(CheckNumHelper.getInstance().getCode());
                break;
            case R.id.weChatImg:
                sendWeChatAuth();
                break;
        }
    }

    private void submitLogin() {
        hideKeyboard();
        // Sends the unformatted phone number and the raw password text.
        mPresenter.submitPassword(true, phoneEditText.getTextOriginal(), pwdEditText.getText().toString());
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the keyboard using the password field's window token.
        inputMethodManager.hideSoftInputFromWindow(pwdEditText.getWindowToken(), 0);
    }

    private void resetCheckNum() {
        checkNumEditText.setText("");
        // A new code is generated and shown after the input is cleared, so the next comparison
        // uses the new code.
        CheckNumHelper.getInstance().createCode();
        checkNumTextView.setText(CheckNumHelper.getInstance().getCode());
    }

    private void updateLoginButtonState() {
        // Unlike the SMS screen, this checks only that the phone field is non-empty, not that the
        // number is valid. isPhoneValid is applied later, on click.
        if (TextUtils.isEmpty(phoneEditText.getText().toString())
                || TextUtils.isEmpty(pwdEditText.getText().toString())
                || (needCheckNum && TextUtils.isEmpty(checkNumEditText.getText().toString()))) {
            loginTextView.setEnabled(false);
        } else {
            loginTextView.setEnabled(true);
        }
    }

    @Override
    public void showProgress() {
        // Records the password login, then follows the same identity-type routing as the WeChat
        // path.
        UserTracker.trackLogin("PwdLogin");
        ((LoginActivity) getActivity()).onLoginComplete();

        try {
            Integer identityType = MyApplication.getInstance().getUserBean().getEntity().getIdentityType();
            if (identityType == null || identityType == 0) { // 没有设置切换identity
                // 跳到切换identity界面
                UIHelper.openIdentity(getActivity());
            } else {
                NavigationManager.getInstance().runPendingAction();
            }
        } catch (Exception ignored) {
        }
        // Runs even when reading identityType threw, because the exception is dropped.
        getActivity().finish();
    }

    @Override
    public void hideProgress() {
        // For example, a sessionCount of 3 requires the code, while 2 does not.
        needCheckNum = MyApplication.sessionCount > 2;
        checkNumLayout.setVisibility(needCheckNum ? View.VISIBLE : View.GONE);
        // Refreshes the button so that it follows the new code requirement at once.
        updateLoginButtonState();
    }

    @Override
    public void showError() {
        // Built and configured only on the first call. Later calls show the same instance again.
        if (alertDialog == null) {
            alertDialog = new AlertDialogFragment();
            alertDialog.setOnConfirmListener(this);
            alertDialog.setTitleAndContent(null, getResources().getString(R.string.string_login_error_to_register));
            alertDialog.setButtonTexts(getResources().getString(R.string.cancel), getResources().getString(R.string.string_register_now));
        }

        // Uses the fragment manager of the fragment that hosts this one.
        alertDialog.show(getFragmentManager(), "date");
    }

    @Override
    public void onConfirm(boolean confirm) {
        // Cancelling does nothing. Confirming clears the password and code and moves the activity
        // to page 2.
        if (confirm) {
            clearInputs();

            ((LoginActivity) getActivity()).showPage(2);
        }
    }

    @Override
    public void onOptionClick(int position) {
        // Choosing another login option clears the password and code.
        clearInputs();
    }

    private void clearInputs() {
        // Clearing the fields disables the login button again through the text-change path.
        pwdEditText.setText("");
        checkNumEditText.setText("");
    }

    /**
     * 国家地区
     */
    public void onCountryChanged() {
        // Called from outside when the activity's country selection changes; it reads the
        // selection again.
        updateCountry();
    }

    private void updateCountry() {
        // The host must be LoginActivity, or this cast throws; with no selection, the default logo
        // and label are shown.
        countryBean = ((LoginActivity) getActivity()).selectedCountry;
        if (countryBean == null) {
            countryLogoImageView.setImageResource(R.drawable.china_0086);
            countryCodeTextView.setText(getResources().getString(R.string.string_name_china_0086));
        } else {
            countryLogoImageView.setImageResource(countryBean.getCountryLogo());
            countryCodeTextView.setText(countryBean.getCountryCode());
        }
    }

    /**
     * 110: 输入变化, 刷新登录按钮; 120: 键盘拉起, 隐藏 logo; 130: 键盘收起, 显示 logo
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes other than 110, 120 and 130 are ignored. The no-argument constructor binds
            // this handler to the looper of the thread that builds the fragment.
            switch (msg.what) {
                case 110:
                    updateLoginButtonState();
                    break;
                case 120:
                    loginLogoLayout.setVisibility(View.GONE);
                    break;
                case 130:
                    loginLogoLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    private void registerWeChat() {
        // The API object is created with the app id, and the same id is registered with the WeChat
        // client.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public void sendWeChatAuth() {
        // If the WeChat client is missing, only a toast is shown and no request is sent.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(getActivity(), "您还未安装微信客户端", 5000).show();
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            // The request asks for the snsapi_userinfo scope and carries the state string that
            // comes back with the answer.
            req.scope = "snsapi_userinfo";
            req.state = "app_wx_login";
            // The answer is a login, not the account binding of OtherBindActivity (type 2).
            WeChatLoginHelper.loginType = 1;
            // sendReq hands the request to the WeChat client and returns; nothing here waits for
            // the answer.
            wxApi.sendReq(req);
        }
    }
}
