/*
 * Handles login by SMS code for a PhoneView. bindCountryText asks UIHelper.SmsSender for a code of
 * type "7" and, once the code is sent, calls the view's showCountryPicker. verifyPhone posts phone
 * and code to UserApi2.mobileLogin. A successful login stamps the phone onto the returned user,
 * stores it as the application's current user, starts AuthGiftApi.registerAuthGift and calls
 * showProgress. Each result path hides the loading dialog opened by its request, and the context
 * is cast to BaseActivity and, for dialing, to Activity.
 */
package com.quanetro.ffce.business.login.presenter;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.AuthGiftApi;
import com.quanetro.ffce.api.UserApi2;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.login.bean.UserBean;
import com.quanetro.ffce.business.login.contract.PhoneContract;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;

/**
 * 短信验证码登录P层
 */
public class SmsLoginPresenter extends PhoneContract.PhonePresenter {
    private Context context;
    private PhoneContract.PhoneView view;

    /**
     * Registers itself with the view through setPresenter, so both requests can be made once
     * construction returns.
     */
    public SmsLoginPresenter(Context context, PhoneContract.PhoneView view) {
        this.context = context;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void verifyPhone(final String phone, String code) {
        ((BaseActivity) context).showLoadingDialog(MyApplication.getInstance().getResources().getString(R.string.string_logining), true);
        // The callback is given UserBean.class, and phone is final so it can be captured for the
        // success path.
        UserApi2.getInstance().mobileLogin(context, phone, code, new OkHttpCallback(context, UserBean.class) {

            @Override
            public void onSuccess(BaseBean bean) {
                // The cast picks the UserBean overload below at compile time. A bean of another
                // class would throw ClassCastException.
                onSuccess((UserBean) bean);
            }

            public void onSuccess(UserBean userBean) {
                ((BaseActivity) context).hiddenLoadingDialog();
                // The entity must be non-null. It receives the phone number passed to verifyPhone
                // before being stored, so the saved user carries it.
                userBean.getEntity().setMobile(phone);
                MyApplication.getInstance().setUserBean(userBean);
                Toast.makeText(context, MyApplication.getInstance().getResources().getString(R.string.string_login_success), Toast.LENGTH_SHORT).show();
                // Gift registration and showProgress both run after the user is stored.
                AuthGiftApi.getInstance().registerAuthGift();
                view.showProgress();
            }

            @Override
            protected void onError(int errorCode, String msg) {
                ((BaseActivity) context).hiddenLoadingDialog();
                // Codes 40105, 40106 and 40104 each show their own toast and call hideProgress.
                // Code 40130 opens a dialog instead. Any other code shows a generic toast without
                // calling the view.
                if (errorCode == 40105) {
                    Toast.makeText(context, MyApplication.getInstance().getResources().getString(R.string.string_tips_check_num_error3), Toast.LENGTH_SHORT).show();
                    view.hideProgress();
                } else if (errorCode == 40106) {
                    Toast.makeText(context, MyApplication.getInstance().getResources().getString(R.string.string_tips_check_num_error), Toast.LENGTH_SHORT).show();
                    view.hideProgress();
                } else if (errorCode == 40104) {
                    Toast.makeText(context, MyApplication.getInstance().getResources().getString(R.string.string_checknum_error), Toast.LENGTH_SHORT).show();
                    view.hideProgress();
                } else if (errorCode == 40130) {//弹出窗口
                    // The dialog has no title and the login_error text. Only a confirm dials the
                    // fixed number, through the context cast to Activity.
                    AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                    alertDialogFragment.setOnConfirmListener(new AlertDialogFragment.OnConfirmListener() {
                        @Override
                        public void onConfirm(boolean isConfirm) {
                            if (isConfirm) {
                                UIHelper.dialPhone((Activity) context, "400-000-0000");
                            }
                        }
                    });
                    alertDialogFragment.setTitleAndContent(null, MyApplication.getInstance().getResources().getString(R.string.string_login_error));
                    // The dialog is shown with the activity's framework FragmentManager under the
                    // tag "date".
                    alertDialogFragment.show(((BaseActivity) context).getFragmentManager(), "date");
                } else {
                    Toast.makeText(context, MyApplication.getInstance().getResources().getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    @Override
    public void bindCountryText(String mobile, TextView textView) {
        ((BaseActivity) context).showLoadingDialog(MyApplication.getInstance().getResources().getString(R.string.string_send_sms), true);
        // Type "7" goes to SmsSender unchanged, and the listener below hides the loading dialog on
        // both paths.
        UIHelper.SmsSender smsSender = new UIHelper.SmsSender(context, mobile, "7", new UIHelper.SmsSender.OnSmsResultListener() {
            @Override
            public void onSmsSent() {
                Toast.makeText(context, MyApplication.getInstance().getResources().getString(R.string.string_send_num_success), Toast.LENGTH_SHORT).show();
                ((BaseActivity) context).hiddenLoadingDialog();
                // The country picker opens only after a successful send, following the toast and
                // the dialog hide.
                view.showCountryPicker();
            }

            @Override
            public void onSmsError(int errorCode) {
                // Every error code gets the same toast, and no view method is called.
                Toast.makeText(context, MyApplication.getInstance().getResources().getString(R.string.string_send_num_error), Toast.LENGTH_SHORT).show();
                ((BaseActivity) context).hiddenLoadingDialog();
            }
        });
        // Sending starts here, after the listener is attached, so no result can arrive before the
        // dialog shown above is up.
        smsSender.sendSms();
    }
}
