/*
 * Drives the phone registration screen: it reads a phone number, password and verification code,
 * keeps the register button enabled only while all three look usable, and hands the send-code and
 * submit actions to the RegisterPresenter. The presenter answers through the view methods.
 * showError starts the 60-second resend countdown, hideProgress clears the code field, and
 * startCountdown hides the loading dialog and opens a reusable confirm dialog. showProgress
 * records the sign-up, tells LoginActivity the login is done, opens the identity screen and
 * finishes the activity. onInflated must run before any of these callbacks, because it builds the
 * views and the timer that they use.
 */
package com.quanetro.ffce.business.login.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.quanetro.ffce.analytics.UserTracker;
import com.quanetro.ffce.business.login.activity.LoginActivity;
import com.quanetro.ffce.business.login.bean.CountryBean;
import com.quanetro.ffce.business.login.contract.RegisterContract;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.base.BaseFragment;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.ui.view.PhoneEditText;
import com.quanetro.ffce.view.EmojiEditText;
import com.quanetro.ffce.view.OtherLoginView;
import com.google.common.base.Preconditions;

/**
 * Must be hosted by a LoginActivity that is also a BaseActivity, because several callbacks cast
 * getActivity() to those types.
 */
public class RegisterFragment extends BaseFragment<RegisterContract.RegisterPresenter> implements View.OnClickListener, RegisterContract.RegisterView,
        AlertDialogFragment.OnConfirmListener, OtherLoginView.OnLoginOptionClickListener {
    private PhoneEditText phoneEditText;
    private ToggleButton showPwdToggle;
    private EmojiEditText pwdEditText;
    private EditText checkNumEditText;
    private TextView sendCheckNumText;
    private TextView registerText;
    private TextView dealText;
    private OtherLoginView otherLogin;
    /**
     * Built on the first startCountdown call and reused after that, so its listener and texts are
     * set only once.
     */
    private AlertDialogFragment confirmDialog;

    /**
     * Created by initCountDownTimer during onInflated; startCountDown assumes it is already
     * non-null.
     */
    private CountDownTimer countDownTimer;

    private RelativeLayout keyboardLayout;
    private RelativeLayout logoLayout;
    private LinearLayout countryLayout;
    private ImageView countryLogo;
    private TextView countryCodeText;
    /**
     * Copy of LoginActivity.selectedCountry taken by refreshCountry; null means the default
     * country is shown.
     */
    private CountryBean country;
    private int screenHeight = 0;//屏幕高度
    private int keyboardThreshold = 0;//软件盘弹起阀值
    /**
     * Runs on the thread that created the fragment, so text-watcher and layout events reach the
     * views through one queue: 110 refreshes the register button, 120 hides the logo block and 130
     * shows it again.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 110:
                    updateRegisterButton();
                    break;
                case 120:
                    logoLayout.setVisibility(View.GONE);
                    break;
                case 130:
                    logoLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((RegisterContract.RegisterPresenter) presenter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        initViews(view);
        bindListeners();
        initCountDownTimer();
    }

    private void initViews(View view) {
        screenHeight = this.getActivity().getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        keyboardThreshold = screenHeight / 3; //弹起高度为屏幕高度的1/3
        keyboardLayout = (RelativeLayout) view.findViewById(R.id.keyboard_rl);
        logoLayout = (RelativeLayout) view.findViewById(R.id.login_logo_rl);
        countryLayout = (LinearLayout) view.findViewById(R.id.country_ll);
        countryLogo = (ImageView) view.findViewById(R.id.country_logo_iv);
        countryCodeText = (TextView) view.findViewById(R.id.country_code_tv);
        phoneEditText = (PhoneEditText) view.findViewById(R.id.phone_num_et);
        showPwdToggle = (ToggleButton) view.findViewById(R.id.show_pwd_tb);
        pwdEditText = (EmojiEditText) view.findViewById(R.id.pwd_et);
        checkNumEditText = (EditText) view.findViewById(R.id.check_num_et);
        sendCheckNumText = (TextView) view.findViewById(R.id.send_check_num_tv);
        registerText = (TextView) view.findViewById(R.id.register_tv);
        dealText = (TextView) view.findViewById(R.id.zs_deal_tv);
        otherLogin = (OtherLoginView) view.findViewById(R.id.other_login);
        otherLogin.setType(2);
        // Fills the country logo and code at once, from the host's selection or the defaults.
        refreshCountry();
    }

    private void bindListeners() {
        countryLayout.setOnClickListener(this);
        registerText.setOnClickListener(this);
        sendCheckNumText.setOnClickListener(this);
        dealText.setOnClickListener(this);
        otherLogin.setMyOnItemClickListener(this);
        // The toggle switches masking on pwdEditText through UIHelper's listener.
        showPwdToggle.setOnCheckedChangeListener(new UIHelper.PasswordVisibilityListener(pwdEditText));
        // Phone edits refresh the button directly, while the code and password watchers below are
        // given the handler.
        phoneEditText.setInputListener(new PhoneEditText.PhoneInputListener() {
            @Override
            public void onPhoneChanged(String content) {
                updateRegisterButton();
            }
        });
        checkNumEditText.addTextChangedListener(new UIHelper.SendMessageTextWatcher(handler));
        pwdEditText.addTextChangedListener(new UIHelper.SendMessageTextWatcher(handler));
        keyboardLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The zero checks skip the first layout pass, when the old bounds are still 0.
                // With a 1920-pixel screen the threshold is 640, so a bottom that drops from 1920
                // to 1100 (820 lost) sends 120 and hides the logo; growth of more than 640 sends
                // 130.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold) {
                    //键盘弹起
                    handler.sendEmptyMessage(120);
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardThreshold) {
                    //键盘收起
                    handler.sendEmptyMessage(130);
                }
            }
        });
    }

    public void attachPresenter(RegisterContract.RegisterPresenter presenter) {
        // Guava's checkNotNull throws NullPointerException for a null presenter, so mPresenter is
        // never set to null here.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.country_ll:
                UIHelper.openCountrySelect(getActivity(), 2);
                break;
            case R.id.send_check_num_tv:
                // A code is requested only for a phone that passes PhoneEditText's check;
                // otherwise only the phone-error toast appears.
                if (phoneEditText.isPhoneValid()) {
                    mPresenter.sendCode(phoneEditText.getTextOriginal());
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.string_tips_phone_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.zs_deal_tv:
                UrlNavigator.openUserAgreement(getActivity());
                break;
            case R.id.register_tv:
                // The phone is checked first and the password second. isPasswordValid shows its
                // own toast, so this branch needs no else. The code field is not checked on click;
                // only updateRegisterButton looks at it.
                if (phoneEditText.isPhoneValid()) {
                    if (isPasswordValid()) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                        // The keyboard is closed before the presenter receives the phone from
                        // getTextOriginal and the raw password and code text.
                        imm.hideSoftInputFromWindow(pwdEditText.getWindowToken(), 0);//强制隐藏键盘
                        mPresenter.submitRegistration(phoneEditText.getTextOriginal(), pwdEditText.getText().toString(), checkNumEditText.getText().toString());
                    }
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.string_tips_phone_error), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Accepts 6 to 14 characters. A 5-character password fails pwdLength > 5 and a 15-character
     * one fails pwdLength < 15; any failure shows the password-error toast and returns false.
     */
    private boolean isPasswordValid() {
        boolean isValid = false;
        int pwdLength = pwdEditText.getText().toString().length();
        if (pwdLength > 5 && pwdLength < 15) {
            isValid = true;
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.string_tips_pwd_error), Toast.LENGTH_SHORT).show();
        }
        return isValid;
    }

    private void updateRegisterButton() {
        // Enables the button only when the phone passes isPhoneValid and neither the password nor
        // the code is empty; the length rule is left to the click handler.
        if (!phoneEditText.isPhoneValid() || TextUtils.isEmpty(pwdEditText.getText().toString()) || TextUtils.isEmpty(checkNumEditText.getText().toString())) {
            registerText.setEnabled(false);
        } else {
            registerText.setEnabled(true);
        }
    }

    /**
     * Used as the success path: it records the sign-up with no extra data, lets LoginActivity run
     * its completion step, opens the identity screen and finishes the host.
     */
    @Override
    public void showProgress() {
        UserTracker.trackSignUp(null);
        ((LoginActivity) this.getActivity()).onLoginComplete();
        UIHelper.openIdentity(this.getActivity());
        getActivity().finish();

    }

    /**
     * Picking another login option clears the password and code but keeps the phone number.
     */
    @Override
    public void onOptionClick(int type) {
        clearInputs();
    }

    /**
     * 清除已输入内容
     */
    private void clearInputs() {
        pwdEditText.setText("");
        checkNumEditText.setText("");
    }

    /**
     * Only the confirming button acts: it clears the password and code and switches LoginActivity
     * to page 3. Cancelling leaves the form as it is.
     */
    @Override
    public void onConfirm(boolean isOk) {
        if (isOk) {
            clearInputs();
            ((LoginActivity) this.getActivity()).showPage(3);
        }
    }

    /**
     * Clears only the verification code; the phone and password stay.
     */
    @Override
    public void hideProgress() {
        checkNumEditText.setText("");
    }

    /**
     * Starts the resend countdown on the send-code text.
     */
    @Override
    public void showError() {
        startCountDown();
    }

    /**
     * Hides the host's loading dialog, then shows the shared confirm dialog, whose buttons lead to
     * onConfirm above; the dialog is built only the first time.
     */
    @Override
    public void startCountdown() {
        ((BaseActivity) getActivity()).hiddenLoadingDialog();
        if (confirmDialog == null) {
            confirmDialog = new AlertDialogFragment();
            confirmDialog.setOnConfirmListener(this);
            confirmDialog.setTitleAndContent(null, getResources().getString(R.string.string_register_error));
            confirmDialog.setButtonTexts(getResources().getString(R.string.cancel), getResources().getString(R.string.string_to_lost_pwd));
        }
        confirmDialog.show(getFragmentManager(), "date");

    }

    /**
     * Clears both clickable and enabled together so taps stop at once; onFinish sets both back.
     */
    private void startCountDown() {
        sendCheckNumText.setClickable(false);
        sendCheckNumText.setEnabled(false);
        countDownTimer.start();
    }


    /**
     * 短信验证码倒计时
     */
    private void initCountDownTimer() {
        final String sResend = MyApplication.getInstance().getResources().getString(R.string.string_btn_send_checknum);
        // Counts 60 seconds in 1-second ticks. Each tick disables the text again and shows the
        // whole seconds left followed by sResend; for example, 42500 ms left gives 42 and then
        // that string.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCheckNumText.setClickable(false);
                sendCheckNumText.setEnabled(false);
                // The cast applies to millisUntilFinished before the division; the value stays
                // below 60000, so it fits in an int.
                int second = (int) millisUntilFinished / 1000;
                sendCheckNumText.setText(second + sResend);
            }

            @Override
            public void onFinish() {
                // When the timer ends, the text becomes tappable again and shows the
                // verification-button label.
                sendCheckNumText.setClickable(true);
                sendCheckNumText.setEnabled(true);
                sendCheckNumText.setText(MyApplication.getInstance().getResources().getString(R.string.string_btn_verification_no));
            }
        };
    }

    /**
     * Public entry point that lets code outside the fragment redraw the country views from
     * LoginActivity.selectedCountry.
     */
    public void refreshCountryCode() {
        refreshCountry();
    }

    private void refreshCountry() {
        // Reads the host's selection on every call; when nothing is chosen, the default logo and
        // name resources are shown instead.
        country = ((LoginActivity) this.getActivity()).selectedCountry;
        if (country == null) {
            countryLogo.setImageResource(R.drawable.china_0086);
            countryCodeText.setText(getResources().getString(R.string.string_name_china_0086));
        } else {
            countryLogo.setImageResource(country.getCountryLogo());
            countryCodeText.setText(country.getCountryCode());
        }
    }

}
