/*
 * Hosts the sign-in screens: six fragments, each created once and paired with a presenter, shown
 * one at a time in contentFrame by an integer page index. The selected country lives in a public
 * field. It starts from the china_0086 resources, is replaced by results from another activity,
 * and triggers a refresh in the matching fragment. After login, onLoginComplete loads
 * personal-center data and registers push and stats. It then checks phone-state and storage
 * permissions before the IM login runs.
 */
package com.quanetro.ffce.business.login.activity;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserApi2;
import com.quanetro.ffce.business.login.bean.CountryBean;
import com.quanetro.ffce.business.login.bean.WeChatLoginResponseBean;
import com.quanetro.ffce.business.login.fragment.ConfirmPwdFragment;
import com.quanetro.ffce.business.login.fragment.LostPwdFragment;
import com.quanetro.ffce.business.login.fragment.PhoneLoginFragment;
import com.quanetro.ffce.business.login.fragment.PwdLoginFragment;
import com.quanetro.ffce.business.login.fragment.RegisterFragment;
import com.quanetro.ffce.business.login.fragment.WeChatBindFragment;
import com.quanetro.ffce.business.login.presenter.ChangePasswordPresenter;
import com.quanetro.ffce.business.login.presenter.ForgotPasswordPresenter;
import com.quanetro.ffce.business.login.presenter.PasswordLoginPresenter;
import com.quanetro.ffce.business.login.presenter.RegisterPresenter;
import com.quanetro.ffce.business.login.presenter.SmsLoginPresenter;
import com.quanetro.ffce.business.personal.model.PersonalCenterHomeDataBean;
import com.quanetro.ffce.im.IMHelper;
import com.quanetro.ffce.stats.LoginReporter;
import com.quanetro.ffce.ui.BlacklistHelper;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends TranslucentBarsActivity {
    /**
     * Public and replaced by onActivityResult; it starts as the entry built in initCountry.
     */
    public CountryBean selectedCountry;
    public ConfirmPwdFragment confirmPwdFragment;
    private PwdLoginFragment pwdLoginFragment;
    private PhoneLoginFragment phoneLoginFragment;
    private WeChatBindFragment weChatBindFragment;
    private RegisterFragment registerFragment;
    private LostPwdFragment lostPwdFragment;
    private ImageView closeImage;
    private FragmentManager fragmentManager;
    private final int defaultPageType = 0;// 默认为密码登录页面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getFragmentManager();
        initCloseButton();
        // Fragments must exist before initCountry, which calls showPage and commits one of them.
        initFragments();
        initCountry();
    }
    private void initCountry() {
        selectedCountry = new CountryBean(R.drawable.china_0086, getResources()
                .getString(R.string.string_name_china_0086),
                getResources().getString(R.string.string_code_china_0086));
        // The caller picks the first page with the "pageType" extra; without it, page 0 is shown.
        int pageType = getIntent().getIntExtra("pageType", defaultPageType);
        showPage(pageType);
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }
    private void initCloseButton() {
        closeImage = (ImageView) findViewById(R.id.login_close_iv);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnimation();
            }
        });
    }
    private void  initFragments() {
        pwdLoginFragment = (PwdLoginFragment) Fragment.instantiate(this, PwdLoginFragment.class.getName());
        // The presenters are not kept by this activity; each is built from the activity and its
        // fragment.
        new PasswordLoginPresenter(this, pwdLoginFragment);
        phoneLoginFragment = (PhoneLoginFragment) Fragment.instantiate(this, PhoneLoginFragment.class.getName());
        new SmsLoginPresenter(this, phoneLoginFragment);
        weChatBindFragment = (WeChatBindFragment) Fragment.instantiate(this, WeChatBindFragment.class.getName());
        // The same SMS presenter type serves both phoneLoginFragment and weChatBindFragment.
        new SmsLoginPresenter(this, weChatBindFragment);
        registerFragment = (RegisterFragment) Fragment.instantiate(this, RegisterFragment.class.getName());
        new RegisterPresenter(this, registerFragment);
        lostPwdFragment = (LostPwdFragment) Fragment.instantiate(this, LostPwdFragment.class.getName());
        new ForgotPasswordPresenter(this, lostPwdFragment);
        confirmPwdFragment = (ConfirmPwdFragment) Fragment.instantiate(this, ConfirmPwdFragment.class.getName());
        new ChangePasswordPresenter(this, confirmPwdFragment);
    }
    /**
     * Index mapping: 0 pwdLoginFragment, 1 phoneLoginFragment, 2 registerFragment, 3
     * lostPwdFragment, 4 confirmPwdFragment, 5 weChatBindFragment. Any other value leaves the
     * current page. replace removes whatever is in contentFrame, so only one page is attached at a
     * time.
     */
    public void showPage(int pageIndex) {
        switch (pageIndex) {
            case 0:
                fragmentManager.beginTransaction()
                        .replace(R.id.contentFrame, pwdLoginFragment).commit();
                break;
            case 1:
                fragmentManager.beginTransaction()
                        .replace(R.id.contentFrame, phoneLoginFragment).commit();
                break;
            case 2:
                fragmentManager.beginTransaction()
                        .replace(R.id.contentFrame, registerFragment).commit();
                break;
            case 3:
                fragmentManager.beginTransaction()
                        .replace(R.id.contentFrame, lostPwdFragment).commit();
                break;
            case 4:
                fragmentManager.beginTransaction()
                        .replace(R.id.contentFrame, confirmPwdFragment).commit();
                break;
            case 5:
                fragmentManager.beginTransaction()
                        .replace(R.id.contentFrame, weChatBindFragment).commit();
                break;
        }
    }
    @Override
    public void onBackPressed() {
        finishWithAnimation();
    }
    /**
     * overridePendingTransition must follow finish so that closing uses the login back animators
     * instead of the default transition.
     */
    private void finishWithAnimation() {
        finish();
        overridePendingTransition(R.animator.login_back_in_animator, R.animator.login_back_out_animator);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handling depends only on data being non-null, not on resultCode. requestCode is read as
        // a showPage index so the matching fragment refreshes; 4 and other codes only update
        // selectedCountry.
        if (data != null) {
            try {
                // A thrown exception, such as a failed cast, is ignored and keeps the previous
                // country; an absent extra returns null and is stored as null.
                selectedCountry = (CountryBean) data.getSerializableExtra("CountryBean");
            } catch (Exception ignored) {
            }
            switch (requestCode) {
                case 0:
                    pwdLoginFragment.onCountryChanged();
                    break;
                case 1:
                    phoneLoginFragment.onCountryChanged();
                    break;
                case 2:
                    registerFragment.refreshCountryCode();
                    break;
                case 3:
                    lostPwdFragment.refreshCountry();
                    break;
                case 5:
                    weChatBindFragment.refreshCountryCode();
                    break;
            }
        }
    }
    // 登录成功
    public void onLoginComplete() {
        //after login complete, load the personal center data
        new UIHelper.PersonalCenterLoader(MyApplication.getInstance(), true, new UIHelper.PersonalCenterLoader.OnPersonalCenterLoadedListener() {
            @Override
            public void onPersonalCenterLoaded(PersonalCenterHomeDataBean dataBean) {
                // The analytics login is recorded only when the personal-center data comes back
                // non-null.
                if (dataBean != null) {
                    MyApplication.getInstance().loginAnalytics();
                }
            }
        }).load();

        MyApplication.getInstance().registerPushAlias();
        LoginReporter.clickUserLogin();
        // Permission handling comes last because the IM login is started from there, either at
        // once or after the user answers.
        requestPermissionsIfNeeded();

    }
    private void requestPermissionsIfNeeded() {
        // The blacklist load and device-token upload run on every login, before and regardless of
        // the permission outcome.
        BlacklistHelper.loadBlacklist();
        UserApi2.getInstance().uploadDeviceToken(MyApplication.getInstance());

        List<String> requestPermissions = new ArrayList<>();
        // Runtime permissions exist only from Android 6.0 (M); below that they are granted at
        // install, so the IM login starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // If both are already granted there is no dialog and the IM login starts now.
            // Otherwise the missing ones are requested with code 0, and the IM login waits for
            // onRequestPermissionsResult.
            if (requestPermissions.size() == 0) {
                IMHelper.getInstance().login(null);
            } else {
                requestPermissions(requestPermissions.toArray(new String[requestPermissions.size()]), 0);
            }
        } else {
            IMHelper.getInstance().login(null);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
           case 0:
                // The result is 0 when nothing was answered and 1 when the last checked entry was
                // granted or was a denied location permission. Any other denial sets -1 and stops
                // the loop. Example: phone state granted and storage denied give 1, then -1, so
                // the IM login is skipped. An empty grantResults, as when the request is
                // cancelled, leaves 0 and the IM login proceeds.
                int result = 0;
                if (grantResults != null && grantResults.length > 0) {
                    result = 0;
                    for (int i=0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            result = 1;
                        } else if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)
                                || permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            if (result == -1) {
                                result = -1;
                            } else {
                                result = 1;
                            }
                        } else {
                            result = -1;
                            break;
                        }
                    }
                }
                if (result != -1) {
                    IMHelper.getInstance().login(null);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
    /**
     * Public holder for a WeChat login response; this class neither sets nor reads it.
     */
    public WeChatLoginResponseBean weChatLoginResponse;
}
