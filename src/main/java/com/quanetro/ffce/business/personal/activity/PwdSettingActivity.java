/*
 * Checks a phone number by SMS code before the password setting step. The phone field is prefilled
 * from MyApplication. The send button is enabled only while the number is valid, and a sent code
 * starts a 60-second countdown on it. Next is enabled when the phone is valid and the code field
 * is non-empty. Tapping it hides the keyboard and calls UserApi2.validateSmsCode; on success the
 * confirm screen opens with the returned token. A shared Handler also hides or shows the logo as
 * the keyboard opens and closes.
 */
package com.quanetro.ffce.business.personal.activity;

import android.content.Intent;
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

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserApi2;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.login.bean.CheckAuthCodeBean;
import com.quanetro.ffce.business.login.bean.CountryBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.view.PhoneEditText;
import com.quanetro.ffce.view.TopBarView;

public class PwdSettingActivity extends TranslucentBarsActivity implements View.OnClickListener {
    private TopBarView topBar;
    private PhoneEditText phoneEdit;
    private EditText checkNumEdit;
    private TextView sendCodeButton;
    private TextView nextButton;
    private RelativeLayout keyboardLayout;
    private RelativeLayout logoLayout;
    private LinearLayout countryLayout;
    private ImageView countryLogo;
    private TextView countryCode;

    /**
     * The threshold is a third of this height, e.g. a 1920-pixel screen gives 640.
     */
    private int screenHeight = 0; //屏幕高度
    private int keyboardThreshold = 0;//键盘高度的阀值

    private CountryBean country;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pwd_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        bindListeners();
    }

    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.top_bar);
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        keyboardThreshold = screenHeight / 3;
        keyboardLayout = (RelativeLayout) findViewById(R.id.keyboard_rl);
        logoLayout = (RelativeLayout) findViewById(R.id.login_logo_rl);
        countryLayout = (LinearLayout) findViewById(R.id.country_ll);
        countryLogo = (ImageView) findViewById(R.id.country_logo_iv);
        countryCode = (TextView) findViewById(R.id.country_code_tv);
        phoneEdit = (PhoneEditText) findViewById(R.id.phone_num_et);
        // Prefills the stored mobile number, which also runs the phone input listener's validity
        // checks if the widget reports the change.
        phoneEdit.setText(MyApplication.getInstance().getMobile2());
        checkNumEdit = (EditText) findViewById(R.id.check_num_et);
        sendCodeButton = (TextView) findViewById(R.id.send_check_num_tv);
        nextButton = (TextView) findViewById(R.id.next_tv);
        updateCountry();
    }

    private void bindListeners() {
        countryLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        // Typing can re-enable the send button during a countdown, but the next onTick disables it
        // again within a second.
        phoneEdit.setInputListener(new PhoneEditText.PhoneInputListener() {
            @Override
            public void onPhoneChanged(String phoneNum) {
                if (phoneEdit.isPhoneValid()) {
                    sendCodeButton.setEnabled(true);
                } else {
                    sendCodeButton.setEnabled(false);
                }
                updateNextButton();
            }
        });
        // The watcher only gets the handler; in the handler it is message 110 that re-runs
        // updateNextButton for code edits.
        checkNumEdit.addTextChangedListener(new UIHelper.SendMessageTextWatcher(handler));
        keyboardLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Both bottoms must be non-zero, which skips the first layout pass. For example,
                // with a threshold of 640, a bottom that falls from 1800 to 1000 (a drop of 800)
                // sends 120 to hide the logo, and the reverse change sends 130 to show it again.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {
                    handler.sendEmptyMessage(120);
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {
                    handler.sendEmptyMessage(130);
                }
            }
        });
    }

    /**
     * Created during activity construction on the main thread, so its messages run there and can
     * touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 110:
                    updateNextButton();
                    break;
                case 120:
                    logoLayout.setVisibility(View.GONE);
                    break;
                case 130:
                    logoLayout.setVisibility(View.VISIBLE);
                    break;
                default:
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.country_ll:
                UIHelper.doNothing(this, 3);
                break;
            case R.id.send_check_num_tv:
                sendCheckCode();
                break;
            case R.id.next_tv:
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the request goes out.
                imm.hideSoftInputFromWindow(checkNumEdit.getWindowToken(), 0);
                String code = checkNumEdit.getText().toString();
                verifyCheckCode(phoneEdit.getTextOriginal(), code);
                break;
            default:
                break;
        }
    }

    //发送验证码
    private void sendCheckCode() {
        // An invalid number only shows a toast and sends nothing.
        if (!phoneEdit.isPhoneValid()) {
            Toast.makeText(PwdSettingActivity.this, getResources().getString(R.string.string_tips_phone_error), Toast.LENGTH_SHORT).show();
        } else {
            // Both SMS callbacks hide this dialog, so it closes on success and on failure.
            showLoadingDialog("发送中...", true);
            new UIHelper.SmsSender(PwdSettingActivity.this, phoneEdit.getTextOriginal(), "3", new UIHelper.SmsSender.OnSmsResultListener() {
                @Override
                public void onSmsSent() {
                    hiddenLoadingDialog();
                    Toast.makeText(PwdSettingActivity.this, MyApplication.getInstance().getResources().getString(R.string.string_send_num_success), Toast.LENGTH_SHORT).show();
                    startCountdown();
                }

                @Override
                public void onSmsError(int errorCode) {
                    hiddenLoadingDialog();
                    // Error 40102 gets its own message; every other code gets the generic send
                    // failure text.
                    switch (errorCode) {
                        case 40102:
                            Toast.makeText(PwdSettingActivity.this, MyApplication.getInstance().getResources().getString(R.string.string_reset_psw_error), Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(PwdSettingActivity.this, MyApplication.getInstance().getResources().getString(R.string.string_send_num_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }).sendSms();
        }
    }

    private void startCountdown() {
        sendCodeButton.setClickable(false);
        sendCodeButton.setEnabled(false);
        final String countdownLabel = MyApplication.getInstance().getResources().getString(R.string.string_btn_send_checknum);
        // Sixty seconds, ticking once a second. The cast applies before the division, so 45300 ms
        // gives 45, shown with the countdown label appended after the number.
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeButton.setClickable(false);
                sendCodeButton.setEnabled(false);
                int time = (int) millisUntilFinished / 1000;
                sendCodeButton.setText(time + countdownLabel);
            }

            @Override
            public void onFinish() {
                sendCodeButton.setClickable(true);
                sendCodeButton.setEnabled(true);
                // When the countdown ends the label switches to a different string resource from
                // the one used during the countdown.
                sendCodeButton.setText(MyApplication.getInstance().getResources().getString(R.string.string_btn_verification_no));
            }
        }.start();
    }

    private void updateNextButton() {
        String checkNum = checkNumEdit.getText().toString();

        // There is no length or format check on the code, only non-empty.
        if (phoneEdit.isPhoneValid() && !TextUtils.isEmpty(checkNum)) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    private void updateCountry() {
        country=country;
        // A null country falls back to the China 0086 flag and label.
        if (country == null) {
            countryLogo.setImageResource(R.drawable.china_0086);
            countryCode.setText(getResources().getString(R.string.string_name_china_0086));
        } else {
            countryLogo.setImageResource(country.getCountryLogo());
            countryCode.setText(country.getCountryCode());
        }
    }

    //向服务器校验验证码
    public void verifyCheckCode(final String phoneNumber, final String checkCode) {
        UserApi2.getInstance().validateSmsCode(this, phoneNumber, checkCode, new OkHttpCallback(this, CheckAuthCodeBean.class) {
            @Override
            public void onSuccess(BaseBean response) {
                handleCheckAuth((CheckAuthCodeBean) response);
            }

            public void handleCheckAuth(CheckAuthCodeBean response) {
                // Assumes the success response always has a non-null entity.
                String token = response.getEntity().getToken();
                // Passes an empty first argument, then the phone, the code and the server token.
                UIHelper.openConfirmPwdSetting(PwdSettingActivity.this, "", phoneNumber, checkCode, token);
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                // Every failure shows the same check-code error toast, whatever the code and
                // message are.
                Toast.makeText(context,
                        MyApplication.getInstance().getResources().getString(R.string.string_tips_check_num_error),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code 67 finishes this screen as well, whatever the request code.
        if (resultCode == 67) {
            finish();
        }
    }
}
