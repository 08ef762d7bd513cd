/*
 * Drives registration for a RegisterView in two calls. sendCode requests an SMS code of type "1"
 * through UIHelper.SmsSender, and submitRegistration posts phone, password and code to
 * UserApi2.register. On success the returned UserBean gets the phone number and becomes the
 * application's current user. That success path then starts AuthGiftApi.registerAuthGift and calls
 * the view's showProgress. Both flows open a loading dialog first and close it on every result
 * path, which requires the context to be a BaseActivity.
 */
package com.quanetro.ffce.business.login.presenter;

import android.content.Context;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.AuthGiftApi;
import com.quanetro.ffce.api.UserApi2;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.login.bean.UserBean;
import com.quanetro.ffce.business.login.contract.RegisterContract;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.BaseActivity;

/**
 * 注册界面的P层
 */
public class RegisterPresenter extends RegisterContract.RegisterPresenter {
    private Context context;
    private RegisterContract.RegisterView view;

    /**
     * Hands itself to the view through setPresenter before any request can be made.
     */
    public RegisterPresenter(Context context, RegisterContract.RegisterView view) {

        this.context = context;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void submitRegistration(final String phone, String pwd, String code) {
        ((BaseActivity) context).showLoadingDialog(MyApplication.getInstance().getResources().getString(R.string.string_registering), true);
        // The phone parameter is final so this anonymous callback can copy it into the user entity
        // on success. The callback is given UserBean.class as the expected bean type.
        UserApi2.getInstance().register(context, phone, pwd, code, new OkHttpCallback(context, UserBean.class) {

            @Override
            public void onSuccess(BaseBean bean) {
                // The cast selects the UserBean overload declared below at compile time. That
                // overload overrides nothing, so this bridge is its only caller.
                onSuccess((UserBean) bean);
            }

            @Override
            protected void onError(int errorCode, String msg) {
                // Each handled code hides the loading dialog itself. A code not listed matches
                // default, which hides the dialog and shows the message.
                switch (errorCode) {
                    // Codes 40105 and 40106 each show their own fixed message and call
                    // hideProgress on the view.
                    case 40105:
                        ((BaseActivity) context).hiddenLoadingDialog();
                        Toast.makeText(context, MyApplication.getInstance().getResources().getString(R.string.string_tips_check_num_error3), Toast.LENGTH_SHORT).show();
                        view.hideProgress();
                        break;
                    case 40106:
                        ((BaseActivity) context).hiddenLoadingDialog();
                        Toast.makeText(context, MyApplication.getInstance().getResources().getString(R.string.string_tips_check_num_error), Toast.LENGTH_SHORT).show();
                        view.hideProgress();
                        break;
                    // Code 40109 shows no toast and hands control to the view's startCountdown.
                    case 40109:
                        ((BaseActivity) context).hiddenLoadingDialog();
                        view.startCountdown();
                        break;
                    default:
                        ((BaseActivity) context).hiddenLoadingDialog();
                        // Only here, in the default branch, is the server's msg shown as returned,
                        // with no lookup in the app's own strings.
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            public void onSuccess(UserBean bean) {
                // The entity must be non-null. The mobile is set before setUserBean, so the stored
                // user already carries the number the user typed.
                bean.getEntity().setMobile(phone);
                MyApplication.getInstance().setUserBean(bean);
                ((BaseActivity) context).hiddenLoadingDialog();
                Toast.makeText(context, MyApplication.getInstance().getResources().getString(R.string.string_register_success), Toast.LENGTH_SHORT).show();
                // Gift registration and showProgress run only after the new user has been stored.
                AuthGiftApi.getInstance().registerAuthGift();
                view.showProgress();
            }
        });
    }

    @Override
    public void sendCode(String mobile) {
        ((BaseActivity) context).showLoadingDialog(MyApplication.getInstance().getResources().getString(R.string.string_send_sms), true);
        // Type "1" goes to SmsSender unchanged, and this listener is the only route back for the
        // send result.
        UIHelper.SmsSender smsSender = new UIHelper.SmsSender(context, mobile, "1", new UIHelper.SmsSender.OnSmsResultListener() {
            @Override
            public void onSmsSent() {
                Toast.makeText(context, MyApplication.getInstance().getResources().getString(R.string.string_send_num_success), Toast.LENGTH_SHORT).show();
                ((BaseActivity) context).hiddenLoadingDialog();
                // After a code is sent, the view is notified through showError, following the
                // toast and the dialog hide.
                view.showError();
            }

            @Override
            public void onSmsError(int errorCode) {
                switch (errorCode) {
                    // Code 40109 starts the countdown without a toast and hides the loading
                    // dialog. Other codes show a toast and hide the dialog.
                    case 40109:
                        ((BaseActivity) context).hiddenLoadingDialog();
                        view.startCountdown();
                        break;
                    default:
                        Toast.makeText(context, MyApplication.getInstance().getResources().getString(R.string.string_send_num_error), Toast.LENGTH_SHORT).show();
                        ((BaseActivity) context).hiddenLoadingDialog();
                        break;
                }

            }
        });
        // Nothing is sent until sendSms runs, so the loading dialog shown above is already up when
        // either listener method fires.
        smsSender.sendSms();
    }
}
