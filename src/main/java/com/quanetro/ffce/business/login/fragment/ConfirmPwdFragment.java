/*
 * Collects a password for a phone number and token supplied beforehand, checks its length, and
 * sends all three to the bind presenter's bindAccount. setCredentials has to run before the user
 * taps confirm, because onClick reads phone and token from the fields it fills; LostPwdFragment
 * calls it just before switching pages. UI changes from text edits and from keyboard-driven layout
 * changes all pass through messageHandler, whose codes 110, 120 and 130 refresh the button, hide
 * the logo and show the logo. The presenter's progress callbacks clear the field and ask
 * LoginActivity to switch page.
 */
package com.quanetro.ffce.business.login.fragment;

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

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.login.activity.LoginActivity;
import com.quanetro.ffce.business.login.contract.BindContract;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.base.BaseFragment;
import com.quanetro.ffce.view.EmojiEditText;
import com.quanetro.ffce.view.OtherLoginView;
import com.google.common.base.Preconditions;

public class ConfirmPwdFragment extends BaseFragment<BindContract.BindPresenter>
        implements View.OnClickListener, BindContract.BindView {

    private RelativeLayout keyboardLayout;
    private RelativeLayout logoLayout;
    private ToggleButton showPwdToggle;
    private EmojiEditText pwdEditText;
    private TextView confirmButton;
    private OtherLoginView otherLoginView;

    private int screenHeight = 0;
    /**
     * A third of the display height, set in initViews; only a move of the layout's bottom edge by
     * more than this counts as the soft keyboard opening or closing.
     */
    private int keyboardThreshold = 0;
    /**
     * Both stay null until setCredentials runs, and they are passed unchanged to bindAccount.
     */
    private String phone;
    private String token;

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws ClassCastException for a presenter of another type, and a null presenter
        // fails in bindPresenter's checkNotNull.
        bindPresenter((BindContract.BindPresenter) presenter);
    }

    public void setCredentials(String phone, String token) {
        this.phone = phone;
        this.token = token;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_confirm_pwd;
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        initViews(rootView);
        bindListeners();
    }

    private void initViews(View view) {
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // For a 1920-pixel display this gives 640.
        keyboardThreshold = screenHeight / 3;
        keyboardLayout = (RelativeLayout) view.findViewById(R.id.keyboard_rl);
        logoLayout = (RelativeLayout) view.findViewById(R.id.login_logo_rl);
        showPwdToggle = (ToggleButton) view.findViewById(R.id.show_pwd_tb);
        pwdEditText = (EmojiEditText) view.findViewById(R.id.pwd_et);
        confirmButton = (TextView) view.findViewById(R.id.confirm_tv);
        otherLoginView = (OtherLoginView) view.findViewById(R.id.other_login);
        otherLoginView.setType(3);
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(this);
        showPwdToggle.setOnCheckedChangeListener(new UIHelper.PasswordVisibilityListener(pwdEditText));
        // The watcher is given messageHandler, whose 110 case re-evaluates whether the confirm
        // button is enabled.
        pwdEditText.addTextChangedListener(new UIHelper.SendMessageTextWatcher(messageHandler));
        // Hide the logo while the soft keyboard shrinks the layout, show it again when it closes
        keyboardLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A zero bottom on either side means the view has not been laid out yet, so the
                // first pass is ignored. With a threshold of 640, a bottom going from 1800 to 1000
                // drops by 800 and posts 120, going back up posts 130, and a 300-pixel change
                // posts nothing.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold) {
                    // Posting to the handler defers the visibility change until after this layout
                    // callback returns.
                    messageHandler.sendEmptyMessage(120);
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardThreshold) {
                    messageHandler.sendEmptyMessage(130);
                }
            }
        });
    }

    public void bindPresenter(BindContract.BindPresenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_tv:
                // On an invalid length, isPasswordValid has already shown a toast and nothing is
                // sent.
                if (isPasswordValid()) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(pwdEditText.getWindowToken(), 0);
                    mPresenter.bindAccount(phone, pwdEditText.getText().toString(), token);
                }
                break;
        }
    }

    private boolean isPasswordValid() {
        String pwd = pwdEditText.getText().toString();
        int length = pwd.length();
        // Accepts 6 to 14 characters: "abc12" (5) fails, a 14-character password passes, and 15
        // fails; an empty field fails too.
        boolean isValid = length > 5 && length < 15;
        if (!isValid) Toast.makeText(getActivity(), getResources().getString(R.string.string_tips_pwd_error), Toast.LENGTH_SHORT).show();
        return isValid;
    }

    private void updateConfirmButton() {
        // Only emptiness decides enabling here, so a 3-character password enables the button and
        // is then rejected by isPasswordValid on click.
        if (!TextUtils.isEmpty(pwdEditText.getText().toString())) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    @Override
    public void showProgress() {
        // Both progress callbacks clear the typed password before switching page, so it is not
        // left in the field whichever page shows next.
        clearPassword();
        ((LoginActivity) getActivity()).showPage(0);
    }

    @Override
    public void hideProgress() {
        clearPassword();
        ((LoginActivity) getActivity()).showPage(3);
    }

    private void clearPassword() {
        pwdEditText.setText("");
    }

    /**
     * Uses the no-argument constructor, so it delivers on the looper of the thread that constructs
     * the fragment; message codes not listed are ignored.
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
                    updateConfirmButton();
                    break;
            }
        }
    };
}
