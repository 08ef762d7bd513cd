/*
 * Handles the two steps of recovering an account. bindNickname asks UIHelper.SmsSender to send a
 * code of type "3" to the mobile number. updateAccount then checks that code with
 * UserApi2.validateSmsCode and passes the returned token to the view's showMessage. Both steps
 * report to the same AccountView, and the SMS step casts the context to BaseActivity for its
 * loading dialog.
 */
package com.quanetro.ffce.business.login.presenter;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserApi2;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.login.bean.CheckAuthCodeBean;
import com.quanetro.ffce.business.login.contract.AccountContract;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.BaseActivity;

/**
 * 提交账户界面P层
 */
public class ForgotPasswordPresenter extends AccountContract.AccountPresenter {
    private Context context;
    private AccountContract.AccountView view;

    public ForgotPasswordPresenter(Context context, AccountContract.AccountView view) {
        this.context = context;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindNickname(String mobile, TextView view) {
        ((BaseActivity) context).showLoadingDialog(MyApplication.getInstance().getResources().getString(R.string.string_send_sms), true);
        // Type "3" goes to SmsSender unchanged. Results come back only through this listener,
        // which hides the loading dialog on both the sent path and the error path.
        UIHelper.SmsSender smsSender = new UIHelper.SmsSender(context, mobile, "3", new UIHelper.SmsSender.OnSmsResultListener() {
            @Override
            public void onSmsSent() {
                Toast.makeText(context, MyApplication.getInstance().getResources().getString(R.string.string_send_num_success), Toast.LENGTH_SHORT).show();
                ((BaseActivity) context).hiddenLoadingDialog();
                // The qualified this is needed because the method's TextView parameter, also named
                // view, shadows the field inside this method.
                ForgotPasswordPresenter.this.view.showProgress();
            }

            @Override
            public void onSmsError(int errorCode) {
                ((BaseActivity) context).hiddenLoadingDialog();
                // Code 40102 gets its own message. Every other error code, including unknown ones,
                // falls through to the generic send-failure toast.
                switch (errorCode) {
                    case 40102:
                        Toast.makeText(context, MyApplication.getInstance().getResources().getString(R.string.string_reset_psw_error), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(context, MyApplication.getInstance().getResources().getString(R.string.string_send_num_error), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
        smsSender.sendSms();
    }

    @Override
    public void updateAccount(String mobile, String code) {
        // Unlike bindNickname, this step shows and hides no loading dialog. The raw OkHttpCallback
        // is given CheckAuthCodeBean.class, and the overriding onSuccess(BaseBean) casts the bean
        // to that class.
        UserApi2.getInstance().validateSmsCode(context, mobile, code, new OkHttpCallback(context, CheckAuthCodeBean.class) {

            @Override
            public void onSuccess(BaseBean bean) {
                // The cast picks the CheckAuthCodeBean overload below at compile time. A bean of
                // any other class would throw ClassCastException here.
                onSuccess((CheckAuthCodeBean) bean);
            }

            public void onSuccess(CheckAuthCodeBean bean) {
                // A missing entity yields an empty string instead of a NullPointerException. A
                // present entity's token is passed on exactly as returned.
                view.showMessage(bean.getEntity() == null ? "" : bean.getEntity().getToken());
            }


            @Override
            protected void onError(int errorCode, String msg) {
                // All validation errors show one fixed message, and the view is not notified.
                Toast.makeText(context, MyApplication.getInstance().getResources().getString(R.string.string_tips_check_num_error), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
