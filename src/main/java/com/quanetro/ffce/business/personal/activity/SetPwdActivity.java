/*
 * Screen where the user sets a new password after a reset. On creation it copies the mobile
 * number, reset token and identity type from the application's stored user. It also wires a
 * visibility toggle and a text watcher whose messages reach messageHandler, which enables the
 * confirm button and shows or hides the logo. Tapping confirm checks the length, sends mobile,
 * password and token through UserApi2, and on success leaves through navigateAfterPwdSet. Pressing
 * back takes the same route without submitting.
 */
package com.quanetro.ffce.business.personal.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserApi2;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.login.bean.UserBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.NavigationManager;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.EmojiEditText;
import com.quanetro.ffce.view.TopBarView;

/**
 * 设置密码
 */
public class SetPwdActivity extends TranslucentBarsActivity implements View.OnClickListener {

    private TopBarView topBar;

    private ToggleButton showPwdToggle;

    private TextView confirmTextView;

    private EmojiEditText pwdEditText;

    private String mobile;

    /**
     * Token sent with resetPassword; it stays null if loadUserInfo could not read the stored user.
     */
    private String resetPwdToken;

    /**
     * Picks the next screen in both navigateAfterPwdSet and onBackPressed: null or 0 routes to the
     * identity screen.
     */
    private Integer identityType;

    private RelativeLayout logoLayout;

    private int screenHeight = 0;

    private int logoTopOffset = 0;
    private RelativeLayout keyboardLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_confirm_pwd_setting;
    }

    private void loadUserInfo() {
        // Any exception, such as a null user bean or entity, is swallowed and leaves mobile,
        // resetPwdToken and identityType null. A null identityType then routes to the identity
        // screen.
        try {
            UserBean userBean = MyApplication.getInstance().getUserBean();
            UserBean.EntityBean entityBean = userBean.getEntity();
            mobile = entityBean.getMobile();
            resetPwdToken = entityBean.getResetPwdToken();
            identityType = entityBean.getIdentityType();
        } catch (Exception ignore) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before listeners are bound, so the fields are filled before any submit or back
        // press can read them.
        loadUserInfo();
        initViews();
        bindListeners();
    }

    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.top_bar);

        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        logoTopOffset = screenHeight / 3;
        keyboardLayout = (RelativeLayout) findViewById(R.id.keyboard_rl);

        logoLayout = (RelativeLayout) findViewById(R.id.login_logo_rl);
        showPwdToggle = (ToggleButton) findViewById(R.id.show_pwd_tb);
        pwdEditText = (EmojiEditText) findViewById(R.id.pwd_et);
        confirmTextView = (TextView) findViewById(R.id.confirm_tv);
    }

    private void bindListeners() {
        confirmTextView.setOnClickListener(this);

        showPwdToggle.setOnCheckedChangeListener(new UIHelper.PasswordVisibilityListener(pwdEditText));

        // Text changes reach the screen only through messageHandler, whose case 110 re-evaluates
        // the confirm button.
        pwdEditText.addTextChangedListener(new UIHelper.SendMessageTextWatcher(messageHandler));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_tv:
                InputMethodManager m = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard before submitting; submitPassword hides it again once
                // validation passes.
                m.hideSoftInputFromWindow(pwdEditText.getWindowToken(), 0);
                submitPassword();
                break;
            default:
                break;
        }
    }

    /**
     * 检验密码是否合法
     */
    private boolean checkPwdValid() {
        // Accepts only lengths 6 to 14 inclusive. A 5-character password fails n > 5 and a
        // 15-character one fails n < 15; both show the error toast and return false.
        boolean ret = false;
        String pwd = pwdEditText.getText().toString();
        int n = pwd.length();
        if (n > 5 && n < 15) {
            ret = true;
        } else {
            Toast.makeText(SetPwdActivity.this, getResources().getString(R.string.string_tips_pwd_error),
                    Toast.LENGTH_SHORT).show();
        }
        return ret;
    }

    /**
     * 提交密码信息
     */
    private void submitPassword() {
        // Read once and captured by the callback, so navigateAfterPwdSet receives exactly the
        // value that was sent, even if the field changes while the request is in flight.
        final String password = pwdEditText.getText().toString();

        if (checkPwdValid()) {
            // The dialog is dismissed in both onSuccess and onError, through the callback's
            // context cast to BaseActivity.
            showLoadingDialog("发送中...", true);

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(pwdEditText.getWindowToken(), 0);
            UserApi2.getInstance().resetPassword(this, mobile, password, resetPwdToken, new OkHttpCallback<BaseBean>(this, BaseBean.class) {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    ((BaseActivity) context).hiddenLoadingDialog();
                    Toast.makeText(context, "密码设置成功", Toast.LENGTH_SHORT).show();
                    navigateAfterPwdSet(password);
                }

                @Override
                protected void onError(int apiCode, String message) {
                    ((BaseActivity) context).hiddenLoadingDialog();
                    Toast.makeText(context, MyApplication.getInstance().getResources().getString(R.string.string_changepwd_error),
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void updateConfirmEnabled() {
        String password =  pwdEditText.getText().toString();
        // Enabled for any non-empty text; the length rule is enforced only on submit by
        // checkPwdValid.
        if (!TextUtils.isEmpty(password)) {
            confirmTextView.setEnabled(true);// 点亮按钮
        } else {
            confirmTextView.setEnabled(false);
        }
    }

    /**
     * 页面跳转，成功设置密码后
     */
    private void navigateAfterPwdSet(final String pwd) {
        // The null check comes first, so the Integer is only unboxed when it is present.
        if (identityType == null || identityType == 0) {
            UIHelper.openIdentity(this);
        } else {
            // 存在待跳转的页面时跳转过去
            if (NavigationManager.getInstance().pendingActivity != null &&
                    NavigationManager.getInstance().pendingIntent != null) {
                NavigationManager.getInstance().runPendingAction();
            } else {
                UIHelper.openMainWithChangeType(this, "home");
            }
        }
        // Finishes in every branch, so this screen does not stay behind the screen it opened.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Same routing as navigateAfterPwdSet, so leaving with back skips submission but reaches
        // the same next screen.
        if (identityType == null || identityType == 0) {
            UIHelper.openIdentity(this);
        } else {
            // 存在待跳转的页面时跳转过去
            if (NavigationManager.getInstance().pendingActivity != null &&
                    NavigationManager.getInstance().pendingIntent != null) {
                NavigationManager.getInstance().runPendingAction();
            } else {
                UIHelper.openMainWithChangeType(this, "home");
            }
        }
        finish();
    }

    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only 110, 120 and 130 are handled and any other what value is ignored; 120 hides the
            // logo and 130 shows it.
            switch (msg.what) {
                case 120:
                    logoLayout.setVisibility(View.GONE);
                    break;
                case 130:
                    logoLayout.setVisibility(View.VISIBLE);
                    break;
                case 110:
                    updateConfirmEnabled();
                    break;
            }
        }
    };
}
