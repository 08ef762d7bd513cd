/*
 * Collects a country, a phone number and a verification code, asks the presenter either to send a
 * code or to check one, and then hands off to the password step. After a code request the
 * presenter's showProgress starts a 60-second countdown that locks the send button. After the
 * check, showMessage passes the phone number and the returned string to LoginActivity's
 * confirmPwdFragment as its credentials and switches to page 4. Code edits and keyboard-driven
 * layout changes pass through messageHandler, which also re-evaluates whether the next button may
 * be enabled.
 */
package com.quanetro.ffce.business.login.fragment;

import android.app.Activity;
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
import com.quanetro.ffce.business.login.activity.LoginActivity;
import com.quanetro.ffce.business.login.bean.CountryBean;
import com.quanetro.ffce.business.login.contract.AccountContract;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.base.BaseFragment;
import com.quanetro.ffce.ui.view.PhoneEditText;
import com.quanetro.ffce.view.OtherLoginView;
import com.google.common.base.Preconditions;

public class LostPwdFragment extends BaseFragment<AccountContract.AccountPresenter>
        implements View.OnClickListener, AccountContract.AccountView, OtherLoginView.OnLoginOptionClickListener {
    private RelativeLayout keyboardLayout;
    private RelativeLayout logoLayout;
    private LinearLayout countryLayout;
    private PhoneEditText phoneEditText;
    private EditText checkCodeEdit;
    private ImageView countryLogo;
    private TextView countryCodeText;
    private TextView sendCodeButton;
    private TextView nextButton;
    private OtherLoginView otherLoginView;
    /**
     * Built once in initCountdown and started by each startCountdown call.
     */
    private CountDownTimer countDownTimer;

    private int screenHeight = 0;
    private int keyboardThreshold = 0;
    /**
     * Copied from LoginActivity.selectedCountry by updateCountryView; null selects the default
     * country display.
     */
    private CountryBean selectedCountry;
    /**
     * Set in onAttach so that showMessage can reach the activity's confirmPwdFragment; the
     * handler's case 16 casts getActivity() instead.
     */
    private LoginActivity loginActivity;

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((AccountContract.AccountPresenter) presenter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is not a LoginActivity.
        loginActivity = (LoginActivity) activity;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_lost_pwd;
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        initViews(rootView);
        bindListeners();
        // The timer has to exist before showProgress can start it, so it is built here during
        // inflation.
        initCountdown();
    }

    private void initViews(View view) {
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // A display height of 2400 pixels gives 800.
        keyboardThreshold = screenHeight / 3;
        keyboardLayout = (RelativeLayout) view.findViewById(R.id.keyboard_rl);
        logoLayout = (RelativeLayout) view.findViewById(R.id.login_logo_rl);
        countryLayout = (LinearLayout) view.findViewById(R.id.country_ll);
        phoneEditText = (PhoneEditText) view.findViewById(R.id.phone_num_et);
        countryLogo = (ImageView) view.findViewById(R.id.country_logo_iv);
        countryCodeText = (TextView) view.findViewById(R.id.country_code_tv);
        checkCodeEdit = (EditText) view.findViewById(R.id.check_num_et);
        sendCodeButton = (TextView) view.findViewById(R.id.send_check_num_tv);
        nextButton = (TextView) view.findViewById(R.id.next_tv);
        otherLoginView = (OtherLoginView) view.findViewById(R.id.other_login);
        otherLoginView.setType(3);
        // Shows the country already stored on the activity, or the default when none is stored.
        updateCountryView();
    }

    private void bindListeners() {
        countryLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        otherLoginView.setMyOnItemClickListener(this);
        // Phone edits re-check the next button directly, while code edits go through
        // messageHandler.
        phoneEditText.setInputListener(new PhoneEditText.PhoneInputListener() {
            @Override
            public void onPhoneChanged(String content) {
                updateNextButton();
            }
        });
        checkCodeEdit.addTextChangedListener(new UIHelper.SendMessageTextWatcher(messageHandler));
        // Hide the logo while the soft keyboard shrinks the layout, show it again when it closes
        keyboardLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The same test as in ConfirmPwdFragment: zero bottoms skip passes before layout,
                // and with a threshold of 800 a fall from 2300 to 1300 posts 120 while a 500-pixel
                // change posts nothing.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold) {
                    messageHandler.sendEmptyMessage(120);
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardThreshold) {
                    messageHandler.sendEmptyMessage(130);
                }
            }
        });
    }

    public void bindPresenter(AccountContract.AccountPresenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.country_ll:
                UIHelper.openCountrySelect(getActivity(), 3);
                break;
            case R.id.next_tv:
                // Only the phone is validated on click; the code is sent as typed, and
                // updateNextButton is what keeps the button disabled while the code is empty.
                if (!phoneEditText.isPhoneValid()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.string_tips_phone_error), Toast.LENGTH_SHORT).show();
                } else {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(checkCodeEdit.getWindowToken(), 0);
                    String verCode = checkCodeEdit.getText().toString();
                    // The same getTextOriginal value is later passed to ConfirmPwdFragment in
                    // showMessage, so both steps use one form of the number.
                    mPresenter.updateAccount(phoneEditText.getTextOriginal(), verCode);
                }
                break;
            case R.id.send_check_num_tv:
                if (!phoneEditText.isPhoneValid()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.string_tips_phone_error), Toast.LENGTH_SHORT).show();
                } else {
                    // The button itself is handed to the presenter; the countdown that locks it
                    // starts only when the presenter calls showProgress.
                    mPresenter.bindNickname(phoneEditText.getTextOriginal(), sendCodeButton);
                }
                break;
        }
    }

    private void clearCheckCode() {
        checkCodeEdit.setText("");
    }

    private void updateNextButton() {
        // Both conditions are needed: a valid phone with an empty code, or a code with an invalid
        // phone, leaves the button disabled.
        if (phoneEditText.isPhoneValid() && !TextUtils.isEmpty(checkCodeEdit.getText().toString())) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    @Override
    public void onOptionClick(int position) {
        // Any option position clears the typed code.
        resetCheckCode();
    }

    private void resetCheckCode() {
        checkCodeEdit.setText("");
    }

    @Override
    public void showProgress() {
        startCountdown();
    }

    @Override
    public void showMessage(String message) {
        clearCheckCode();
        // Credentials are set before showPage, so the confirm fragment holds them by the time the
        // user can tap confirm; the message string becomes the token that ConfirmPwdFragment sends
        // with bindAccount.
        loginActivity.confirmPwdFragment.setCredentials(phoneEditText.getTextOriginal(), message);
        loginActivity.showPage(4);
    }

    private void startCountdown() {
        // Locks the button at once rather than waiting for the first onTick.
        sendCodeButton.setClickable(false);
        sendCodeButton.setEnabled(false);
        countDownTimer.start();
    }

    private void initCountdown() {
        final String sendCodeText = MyApplication.getInstance().getResources().getString(R.string.string_btn_send_checknum);
        // 60,000 ms in total with a tick every 1,000 ms, so the label counts down about once a
        // second until onFinish re-enables the button.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeButton.setClickable(false);
                sendCodeButton.setEnabled(false);
                // The long is cast to int before dividing, which cannot overflow within 60,000;
                // with 45,300 ms left the button shows 45 followed by the send-code text.
                int second = (int) millisUntilFinished / 1000;
                sendCodeButton.setText(second + sendCodeText);
            }

            @Override
            public void onFinish() {
                // Unlocks the button and replaces the counting text with a fixed label.
                sendCodeButton.setClickable(true);
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(MyApplication.getInstance().getResources().getString(R.string.string_btn_verification_no));
            }
        };
    }

    public void refreshCountry() {
        // Public hook that re-reads the activity's selected country and redraws the flag and the
        // code text.
        updateCountryView();
    }

    private void updateCountryView() {
        // Reads through getActivity() on every call, so the view reflects whatever the activity
        // holds at that moment.
        selectedCountry = ((LoginActivity) getActivity()).selectedCountry;
        if (selectedCountry == null) {
            countryLogo.setImageResource(R.drawable.china_0086);
            countryCodeText.setText(getResources().getString(R.string.string_name_china_0086));
        } else {
            countryLogo.setImageResource(selectedCountry.getCountryLogo());
            countryCodeText.setText(selectedCountry.getCountryCode());
        }
    }

    /**
     * Handles the same 120 and 130 codes as ConfirmPwdFragment; 110 re-checks the next button, and
     * 16 jumps straight to the password page.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 120:
                    logoLayout.setVisibility(View.GONE);
                    break;
                case 130:
                    logoLayout.setVisibility(View.VISIBLE);
                    break;
                case 110:
                    updateNextButton();
                    break;
                case 16:
                    // Case 16 does what showMessage does, but passes the fixed string "123" as the
                    // token instead of a presenter message.
                    clearCheckCode();
                    ((LoginActivity) getActivity()).confirmPwdFragment.setCredentials(phoneEditText.getTextOriginal(), "123");
                    ((LoginActivity) getActivity()).showPage(4);
                    break;
            }
        }
    };
}
