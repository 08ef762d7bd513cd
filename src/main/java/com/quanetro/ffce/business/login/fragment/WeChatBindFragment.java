/*
 * Links an account that signed in through WeChat to a phone number. It shows the WeChat nickname
 * and avatar held by LoginActivity, collects a phone and verification code, asks the
 * PhonePresenter to send the code, and calls UserApi2.bindAccount itself to bind. The bind reply
 * either shows an error, opens a confirm dialog that can resend the request with confirmCover 1,
 * or stores a new UserBean in MyApplication and routes on its identity type before finishing the
 * activity. The presenter's callbacks drive the rest: showCountryPicker starts the 60-second
 * countdown, hideProgress clears the code and showProgress routes the same way after a WeChat
 * login. A Handler queues button refreshes and the hiding of the logo when the keyboard opens or
 * closes.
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

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.analytics.UserTracker;
import com.quanetro.ffce.api.AuthGiftApi;
import com.quanetro.ffce.api.UserApi2;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.login.WeChatLoginHelper;
import com.quanetro.ffce.business.login.activity.LoginActivity;
import com.quanetro.ffce.business.login.bean.CountryBean;
import com.quanetro.ffce.business.login.bean.UserBean;
import com.quanetro.ffce.business.login.bean.WeChatBindRequestBean;
import com.quanetro.ffce.business.login.bean.WeChatBindResponseBean;
import com.quanetro.ffce.business.login.bean.WeChatLoginResponseBean;
import com.quanetro.ffce.business.login.contract.PhoneContract;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.NavigationManager;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.base.BaseFragment;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.ui.view.PhoneEditText;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.view.OtherLoginView;
import com.google.common.base.Preconditions;

/**
 * Must be hosted by a LoginActivity, because initViews, the click paths, showProgress and the bind
 * callbacks all cast getActivity() to it.
 */
public class WeChatBindFragment extends BaseFragment<PhoneContract.PhonePresenter> implements View.OnClickListener,
        PhoneContract.PhoneView, OtherLoginView.OnLoginOptionClickListener {
    private PhoneEditText phoneEditText;
    private EditText checkNumEditText;
    private TextView sendCheckNumText;
    private TextView loginText;
    private OtherLoginView otherLogin;
    /**
     * Created by initCountDownTimer during onInflated; startCountDown relies on it being set.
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
    private TextView nickNameText;
    private ImageView headImage;
    /**
     * Built by the first showBindConfirm call and reused, so its listener and texts are the ones
     * set that first time.
     */
    private AlertDialogFragment confirmDialog;
    private int screenHeight = 0;//屏幕高度
    private int keyboardThreshold = 0;//软件盘弹起阀值
    /**
     * Runs on the creating thread and maps message codes to view changes: 110 refreshes the login
     * button, 120 hides the logo block and 130 shows it again.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 110:
                    updateLoginButton();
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
        attachPresenter((PhoneContract.PhonePresenter) presenter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.wechat_bind_layout;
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
        countryLayout = (LinearLayout) view.findViewById(R.id.country_ll);
        countryLogo = (ImageView) view.findViewById(R.id.country_logo_iv);
        countryCodeText = (TextView) view.findViewById(R.id.country_code_tv);
        keyboardLayout = (RelativeLayout) view.findViewById(R.id.keyboard_rl);
        logoLayout = (RelativeLayout) view.findViewById(R.id.login_logo_rl);
        phoneEditText = (PhoneEditText) view.findViewById(R.id.phone_num_et);
        checkNumEditText = (EditText) view.findViewById(R.id.check_num_et);
        sendCheckNumText = (TextView) view.findViewById(R.id.send_check_num_tv);
        loginText = (TextView) view.findViewById(R.id.login_tv);
        otherLogin = (OtherLoginView) view.findViewById(R.id.other_login);
        // Hidden on this screen, although it still gets a type and a click listener below.
        otherLogin.setVisibility(View.GONE);
        nickNameText = (TextView) view.findViewById(R.id.weChatNickNameTxt);
        headImage = (ImageView) view.findViewById(R.id.weChatHeadImg);
        // The WeChat profile comes from the host. When the host holds no login response, the
        // nickname and avatar views keep their layout state; when it does, getEntity() is read
        // without a null check.
        WeChatLoginResponseBean weChatLoginResponseBean = ((LoginActivity) this.getActivity()).weChatLoginResponse;
        if (weChatLoginResponseBean != null) {
            nickNameText.setText(weChatLoginResponseBean.getEntity().getNickName());
            ImageLoaderHelper.displayHead(weChatLoginResponseBean.getEntity().getPhotoId(), headImage);
        }
        otherLogin.setType(1);
        // Fills the country logo and code from the host's selection or the defaults.
        refreshCountry();
    }

    private void bindListeners() {
        loginText.setOnClickListener(this);
        countryLayout.setOnClickListener(this);
        sendCheckNumText.setOnClickListener(this);
        otherLogin.setMyOnItemClickListener(this);
        // Phone edits refresh the login button directly.
        phoneEditText.setInputListener(new PhoneEditText.PhoneInputListener() {
            @Override
            public void onPhoneChanged(String content) {
                updateLoginButton();
            }
        });
        // Only the code field is watched through the handler; this screen has no password field.
        checkNumEditText.addTextChangedListener(new UIHelper.SendMessageTextWatcher(handler));
        keyboardLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The zero checks skip the first layout pass, when the old bounds are 0. With a
                // 1920-pixel screen the threshold is 640: a bottom that drops from 1920 to 1100
                // sends 120 and hides the logo, and growth of more than 640 sends 130.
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

    public void attachPresenter(PhoneContract.PhonePresenter presenter) {
        // Guava's checkNotNull throws NullPointerException for a null presenter, so mPresenter
        // never becomes null here.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.country_ll:
                UIHelper.openCountrySelect(getActivity(), 5);
                break;
            case R.id.send_check_num_tv:
                if (phoneEditText.isPhoneValid()) {
                    // The presenter gets the send-code text view along with the number from
                    // getTextOriginal; the countdown itself starts only when showCountryPicker is
                    // called.
                    mPresenter.bindCountryText(phoneEditText.getTextOriginal(), sendCheckNumText);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.string_tips_phone_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.zs_deal_tv:
                UrlNavigator.openUserAgreement(getActivity());
                break;
            case R.id.login_tv:
                // Only the phone is checked on click; the code field is looked at only by
                // updateLoginButton. The keyboard is closed, then the first bind attempt is sent
                // with confirmCover 0.
                if (phoneEditText.isPhoneValid()) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(checkNumEditText.getWindowToken(), 0);//强制隐藏键盘
                    bindWeChat(0);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.string_tips_phone_error), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void updateLoginButton() {
        // Enables the button only for a phone that passes isPhoneValid together with a non-empty
        // code.
        if (!phoneEditText.isPhoneValid() || TextUtils.isEmpty(checkNumEditText.getText().toString())) {
            loginText.setEnabled(false);
        } else {
            loginText.setEnabled(true);
        }
    }

    /**
     * Records a WeChat login and lets LoginActivity run its completion step, then routes on the
     * stored identity type: null or 0 opens the identity screen, and any other value runs
     * NavigationManager's pending action. The null test comes first, so the comparison with 0
     * unboxes only a non-null Integer. Any exception while reading the type skips the routing, and
     * finish() still runs.
     */
    @Override
    public void showProgress() {
        UserTracker.trackLogin("WechatLogin");
        ((LoginActivity) this.getActivity()).onLoginComplete();
        try {
            Integer idType = MyApplication.getInstance().getUserBean().getEntity().getIdentityType();
            if (idType == null || idType == 0) {
                UIHelper.openIdentity(this.getActivity());
            } else {
                NavigationManager.getInstance().runPendingAction();
            }
        } catch (Exception e) {

        }
        getActivity().finish();
    }

    /**
     * Clears the verification code; the phone number stays.
     */
    @Override
    public void hideProgress() {
        clearCheckNum();
    }

    /**
     * Starts the 60-second resend countdown on the send-code text.
     */
    @Override
    public void showCountryPicker() {
        startCountDown();
    }

    /**
     * Picking another login option clears only the code field.
     */
    @Override
    public void onOptionClick(int type) {
        clearCheckNum();
    }

    /**
     * 清除已输入内容
     */
    private void clearCheckNum() {
        checkNumEditText.setText("");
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
        // Counts 60 seconds in 1-second ticks and shows the whole seconds left followed by
        // sResend; for example, 42500 ms left gives 42 and then that string.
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
     * Public entry point that lets code outside the fragment redraw the country views from the
     * host's selection.
     */
    public void refreshCountryCode() {
        refreshCountry();
    }

    private void refreshCountry() {
        // Reads LoginActivity.selectedCountry on every call; when it is null, the default logo and
        // name resources are used.
        country = ((LoginActivity) this.getActivity()).selectedCountry;
        if (country == null) {
            countryLogo.setImageResource(R.drawable.china_0086);
            countryCodeText.setText(getResources().getString(R.string.string_name_china_0086));
        } else {
            countryLogo.setImageResource(country.getCountryLogo());
            countryCodeText.setText(country.getCountryCode());
        }
    }

    /**
     * Sends one bind request with the phone from getTextOriginal, the typed code and confirmCover:
     * 0 on the first try and 1 after the user agrees in the confirm dialog. The unionId and
     * WeChatLoginHelper.wechatCode are added only when the host holds a WeChat login response. The
     * loading dialog shown first is hidden in both the success and the error callback.
     */
    private void bindWeChat(final int confirmCover) {
        ((LoginActivity) this.getActivity()).showLoadingDialog("", true);
        WeChatBindRequestBean requestBean = new WeChatBindRequestBean();
        requestBean.setMobile(phoneEditText.getTextOriginal());
        requestBean.setAuthCode(checkNumEditText.getText().toString());
        requestBean.setConfirmCoverBind(confirmCover);
        if (((LoginActivity) this.getActivity()).weChatLoginResponse != null) {
            requestBean.setUnionId(((LoginActivity) this.getActivity()).weChatLoginResponse.getEntity().getUnionId());
            requestBean.setCode(WeChatLoginHelper.wechatCode);
        }
        // The callback parses the reply as WeChatBindResponseBean, and onSuccess hands it to
        // handleBindResponse.
        UserApi2.getInstance().bindAccount(getActivity(), requestBean, new OkHttpCallback(getActivity(), WeChatBindResponseBean.class) {
            @Override
            public void onSuccess(BaseBean data) {
                handleBindResponse((WeChatBindResponseBean) data);
            }

            public void handleBindResponse(WeChatBindResponseBean data) {
                ((LoginActivity) WeChatBindFragment.this.getActivity()).hiddenLoadingDialog();
                // A successful reply carrying one of these three statuses shows the server's own
                // message and stops there; no user is stored and the activity stays open.
                if (data.getStatus() == 40103 || data.getStatus() == 40105 || data.getStatus() == 40106) {
                    Toast toast = Toast.makeText(WeChatBindFragment.this.getActivity(), data.getMessage(), 5000);
                    toast.show();
                } else {
                    // hasBind 1 opens the confirm dialog, which can resend with confirmCover 1;
                    // any other value is treated as a finished bind.
                    if (data.getEntity().getHasBind() == 1) {
                        showBindConfirm(((LoginActivity) WeChatBindFragment.this.getActivity()).weChatLoginResponse);
                    } else {
                        // The reply's entity fields are copied into a new UserBean, which replaces
                        // the user held by MyApplication. The userId arrives as a String and goes
                        // through Integer.parseInt, so a non-numeric id throws
                        // NumberFormatException before anything is stored.
                        UserBean.EntityBean entityBean = new UserBean.EntityBean();
                        entityBean.setHasPwd(data.getEntity().getHasPwd());
                        entityBean.setIdentityType(data.getEntity().getIdentityType());
                        entityBean.setIsNeedVerifyCode(data.getEntity().getIsNeedVerifyCode());
                        entityBean.setMobile(data.getEntity().getMobile());
                        entityBean.setLastLogin(data.getEntity().getLastLogin());
                        entityBean.setResetPwdToken(data.getEntity().getResetPwdToken());
                        entityBean.setUserId(Integer.parseInt(data.getEntity().getUserId()));
                        entityBean.setToken(data.getEntity().getToken());
                        UserBean userBean = new UserBean();
                        userBean.setEntity(entityBean);
                        MyApplication.getInstance().setUserBean(userBean);
                        // Called only after the new user has been stored in MyApplication.
                        AuthGiftApi.getInstance().registerAuthGift();
                        try {
                            // Same routing as showProgress: a null or 0 identity type opens the
                            // identity screen, and any other value runs the pending navigation
                            // action; exceptions are printed and routing is skipped.
                            Integer idType = MyApplication.getInstance().getUserBean().getEntity().getIdentityType();
                            if (idType == null || idType == 0) {
                                UIHelper.openIdentity(WeChatBindFragment.this.getActivity());
                            } else {
                                NavigationManager.getInstance().runPendingAction();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after either routing branch and also after a printed exception.
                        WeChatBindFragment.this.getActivity().finish();
                    }
                }

            }

            // Runs the base OkHttpCallback error handling first, then hides the loading dialog.
            // The four listed statuses each get a fixed message, and any other status shows the
            // server's message.
            @Override
            protected void onError(int status, String message) {
                super.onError(status, message);
                ((LoginActivity) WeChatBindFragment.this.getActivity()).hiddenLoadingDialog();
                if (status == 40106) {
                    Toast toast = Toast.makeText(WeChatBindFragment.this.getActivity(), "验证码错误", 5000);
                    toast.show();
                } else if (status == 40105) {
                    Toast toast = Toast.makeText(WeChatBindFragment.this.getActivity(),"验证码已过期请重新获取", 5000);
                    toast.show();
                } else if (status == 40103) {
                    Toast toast = Toast.makeText(WeChatBindFragment.this.getActivity(), "手机号错误", 5000);
                    toast.show();
                } else if (status == 40104){
                    Toast toast = Toast.makeText(WeChatBindFragment.this.getActivity(), "验证码格式不对", 5000);
                    toast.show();
                } else {
                    Toast toast = Toast.makeText(WeChatBindFragment.this.getActivity(), message, 5000);
                    toast.show();
                }
            }
        });
    }

    /**
     * One dialog is reused for the whole fragment: confirming calls bindWeChat again with
     * confirmCover 1, and declining sends LoginActivity to page 0. The listener and texts are set
     * only when the dialog is first created, so later calls just show it again through the
     * activity's FragmentManager.
     */
    private void showBindConfirm(WeChatLoginResponseBean weChatLoginResponse) {
        if (confirmDialog == null) {
            confirmDialog = new AlertDialogFragment();
            confirmDialog.setOnConfirmListener(new AlertDialogFragment.OnConfirmListener() {
                @Override
                public void onConfirm(boolean isOk) {
                     if(isOk){
                         bindWeChat(1);
                     }else {
                         ((LoginActivity) WeChatBindFragment.this.getActivity()).showPage(0);
                     }
                }
            });
            confirmDialog.setTitleAndContent("该手机号已绑定其它微信号", "是否解除原绑定，重新绑定新微信号");
            confirmDialog.setButtonTexts("否", "是");
        }
        confirmDialog.show(getActivity().getFragmentManager(), "date");
    }
}
