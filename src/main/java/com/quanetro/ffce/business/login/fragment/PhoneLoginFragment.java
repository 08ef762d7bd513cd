/*
 * Runs the SMS-code login screen: a phone field, a code field, a send-code button with a 60-second
 * countdown, a country row and a login button. Clicks are checked here and passed to the
 * PhoneContract presenter, which answers through the view callbacks. showCountryPicker starts the
 * countdown, hideProgress and onOptionClick empty the code field, and showProgress sends the user
 * onward and finishes the activity. Text and layout events go through one Handler, which either
 * refreshes the login button or hides and shows the logo as the soft keyboard opens or closes.
 * onInflated must find the views before listeners and the countdown are set up.
 */
package com.quanetro.ffce.business.login.fragment;

import android.content.Context;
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
import com.quanetro.ffce.analytics.UserTracker;
import com.quanetro.ffce.business.login.activity.LoginActivity;
import com.quanetro.ffce.business.login.bean.CountryBean;
import com.quanetro.ffce.business.login.contract.PhoneContract;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.NavigationManager;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.base.BaseFragment;
import com.quanetro.ffce.ui.view.PhoneEditText;
import com.quanetro.ffce.view.OtherLoginView;
import com.google.common.base.Preconditions;

/**
 * 手机登录
 */
public class PhoneLoginFragment extends BaseFragment<PhoneContract.PhonePresenter>
        implements View.OnClickListener, PhoneContract.PhoneView, OtherLoginView.OnLoginOptionClickListener {

    private LinearLayout countryLayout;
    private RelativeLayout loginLogoLayout;
    private RelativeLayout keyboardLayout;
    private PhoneEditText phoneEditText;
    private EditText checkNumEditText;
    private TextView sendCheckNumTextView;
    private TextView loginTextView;
    private OtherLoginView otherLoginView;
    private ImageView countryLogoImageView;
    private TextView countryCodeTextView;

    /**
     * Built once in initCountDown and started again by startCountDown, so showCountryPicker must
     * not arrive before onInflated has run.
     */
    private CountDownTimer countDownTimer;
    private CountryBean countryBean;

    // 键盘拉起的阈值
    private int screenHeight = 0;
    /**
     * A third of the display height, used as the jump in keyboardLayout's bottom edge that counts
     * as the keyboard opening or closing.
     */
    private int keyboardThreshold = 0;


    @Override
    public void setPresenter(Object presenter) {
        // The cast throws ClassCastException for any other presenter type, and attachPresenter
        // then rejects null.
        attachPresenter((PhoneContract.PhonePresenter) presenter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_phone_login;
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        // The order matters: bindListeners and initCountDown both use the views that initViews
        // looks up, and without that lookup they would fail with NullPointerException.
        initViews(view);
        bindListeners();
        initCountDown();
    }

    private void initViews(View view) {
        // 初始化键盘拉起阈值
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // For example, a 1920-pixel-high display gives a threshold of 640 pixels.
        keyboardThreshold = screenHeight / 3;

        countryLayout = (LinearLayout) view.findViewById(R.id.country_ll);
        countryLogoImageView = (ImageView) view.findViewById(R.id.country_logo_iv);
        countryCodeTextView = (TextView) view.findViewById(R.id.country_code_tv);
        keyboardLayout = (RelativeLayout) view.findViewById(R.id.keyboard_rl);
        loginLogoLayout = (RelativeLayout) view.findViewById(R.id.login_logo_rl);
        phoneEditText = (PhoneEditText) view.findViewById(R.id.phone_num_et);
        checkNumEditText = (EditText) view.findViewById(R.id.check_num_et);
        sendCheckNumTextView = (TextView) view.findViewById(R.id.send_check_num_tv);
        loginTextView = (TextView) view.findViewById(R.id.login_tv);
        otherLoginView = (OtherLoginView) view.findViewById(R.id.other_login);
        otherLoginView.setType(1);

        // Fills the country row from the activity's current choice as soon as the views exist.
        updateCountry();
    }

    private void bindListeners() {
        loginTextView.setOnClickListener(this);
        countryLayout.setOnClickListener(this);
        sendCheckNumTextView.setOnClickListener(this);
        otherLoginView.setMyOnItemClickListener(this);

        phoneEditText.setInputListener(new PhoneEditText.PhoneInputListener() {
            @Override
            public void onPhoneChanged(String phone) {
                updateLoginButtonState();
            }
        });

        // The watcher receives the handler; of the codes the handler reacts to, 110 is the one
        // that refreshes the login button.
        checkNumEditText.addTextChangedListener(new UIHelper.SendMessageTextWatcher(handler));

        keyboardLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Both edges must be non-zero, which skips the first layout pass where the old
                // bounds are still 0. With a threshold of 640, a bottom that drops from 1800 to
                // 1000 (a change of 800) sends 120; a smaller change sends nothing.
                if ((oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold))) { // 键盘被拉起
                    handler.sendEmptyMessage(120);
                } else if ((oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold))) { // 键盘被收起
                    handler.sendEmptyMessage(130);
                }
            }
        });
    }

    public void attachPresenter(PhoneContract.PhonePresenter presenter) {
        // checkNotNull throws NullPointerException on null, so this never stores a null presenter.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.country_ll:
                UIHelper.openCountrySelect(getActivity(), 1);
                break;
            case R.id.send_check_num_tv:
                // Only the phone number is checked before the presenter is asked. An invalid
                // number shows a toast and leaves the countdown untouched.
                if (!phoneEditText.isPhoneValid()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.string_tips_phone_error),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // The number goes to the presenter unformatted, together with the send button. The
                // countdown starts only when the presenter later calls showCountryPicker.
                mPresenter.bindCountryText(phoneEditText.getTextOriginal(), sendCheckNumTextView);
                break;
            case R.id.login_tv:
                // Only the phone is checked on click; an empty code is kept out only by
                // updateLoginButtonState disabling this button.
                if (!phoneEditText.isPhoneValid()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.string_tips_phone_error),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is closed using the code field's window token before the presenter
                // checks the phone and code.
                inputMethodManager.hideSoftInputFromWindow(checkNumEditText.getWindowToken(), 0);

                mPresenter.verifyPhone(phoneEditText.getTextOriginal(), checkNumEditText.getText().toString());
                break;
            case R.id.zs_deal_tv:
                UrlNavigator.openUserAgreement(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * check login button state
     */
    private void updateLoginButtonState() {
        // The button is enabled only when isPhoneValid passes and the code field holds at least
        // one character. For example, a valid number with an empty code leaves it disabled.
        if (!phoneEditText.isPhoneValid() || TextUtils.isEmpty(checkNumEditText.getText().toString())) {
            loginTextView.setEnabled(false);
        } else {
            loginTextView.setEnabled(true);
        }
    }

    @Override
    public void showProgress() {
        // Runs the post-login path. It records the SMS login, tells the activity login is
        // complete, then picks the next screen from the stored user's identity type.
        UserTracker.trackLogin("MsgLogin");
        ((LoginActivity) getActivity()).onLoginComplete();
        try {
            Integer identityType = MyApplication.getInstance().getUserBean().getEntity().getIdentityType();
            // Null is tested before 0, so a null identityType never gets unboxed. Any exception
            // from the chain, such as a missing user bean, is dropped, and the activity is
            // finished either way.
            if (identityType == null || identityType == 0) { // 没有设置切换identity
                // 跳到切换identity界面
                UIHelper.openIdentity(getActivity());
            } else {
                NavigationManager.getInstance().runPendingAction();
            }
        } catch (Exception e) {
        }
        getActivity().finish();
    }

    @Override
    public void hideProgress() {
        // Clearing the code field also disables the login button through the text-change path.
        clearCheckNum();
    }

    @Override
    public void showCountryPicker() {
        // Starts the 60-second lockout of the send button.
        startCountDown();
    }

    @Override
    public void onOptionClick(int position) {
        clearCheckNum();
    }

    private void clearCheckNum() {
        checkNumEditText.setText("");
    }

    /**
     * ===========================
     * <p/>
     * 短信验证码相关逻辑
     */

    private void startCountDown() {
        // 关闭获取验证码按钮, 启动计时
        sendCheckNumTextView.setClickable(false);
        // The button stays disabled for the whole run. onTick repeats this each second, and
        // onFinish is the only place that turns it back on.
        sendCheckNumTextView.setEnabled(false);
        countDownTimer.start();
    }

    private void initCountDown() {
        final String sendButtonText = MyApplication.getInstance().getResources().getString(R.string.string_btn_send_checknum);
        // 60,000 ms in total with a tick every 1,000 ms, so the label counts down about once per
        // second.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCheckNumTextView.setClickable(false);
                sendCheckNumTextView.setEnabled(false);
                // For example, 59,000 ms remaining gives restSecond 59, and the label reads 59
                // followed by the send-button text.
                int restSecond = (int) millisUntilFinished / 1000;
                sendCheckNumTextView.setText(restSecond + sendButtonText);
            }

            @Override
            public void onFinish() {
                sendCheckNumTextView.setClickable(true);
                sendCheckNumTextView.setEnabled(true);
                // When it ends, the label changes to string_btn_verification_no rather than going
                // back to the send text.
                sendCheckNumTextView.setText(MyApplication.getInstance().getResources().getString(R.string.string_btn_verification_no));
            }
        };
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
        // The host must be LoginActivity, or this cast throws.
        countryBean = ((LoginActivity) getActivity()).selectedCountry;
        if (countryBean == null) {
            // With no selection, the default logo and the string_name_china_0086 label are shown.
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
}
