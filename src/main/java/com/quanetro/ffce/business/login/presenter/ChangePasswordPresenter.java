/*
 * Drives the password-reset request for a BindView. bindAccount shows a loading dialog and sends
 * mobile, code and new password through UserApi2.resetPassword. The callback hides the dialog,
 * shows a toast, and then calls showProgress on the view after success or hideProgress after an
 * error. The context is cast to BaseActivity for the dialog calls, so it must be one.
 */
package com.quanetro.ffce.business.login.presenter;

import android.content.Context;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserApi2;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.login.contract.BindContract;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.BaseActivity;

/**
 * 提交密码界面的P层
 */
public class ChangePasswordPresenter extends BindContract.BindPresenter {
    private Context context;
    private BindContract.BindView view;

    /**
     * Hands itself to the view through setPresenter during construction, so the view can call
     * bindAccount as soon as this returns.
     */
    public ChangePasswordPresenter(Context context, BindContract.BindView view) {
        this.context = context;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void bindAccount(String mobile, String code, final String pwd) {
        ((BaseActivity) context).showLoadingDialog(MyApplication.getInstance().getResources().getString(R.string.string_register_or_login_submit), true);
        // The loading dialog opened above stays up until one of the two callbacks below runs, and
        // each of them hides it first.
        UserApi2.getInstance().resetPassword(context, mobile, code, pwd, new OkHttpCallback<BaseBean>(context, BaseBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                ((BaseActivity) context).hiddenLoadingDialog();
                Toast.makeText(context, MyApplication.getInstance().getResources().getString(R.string.string_tips_confirm_pwd), Toast.LENGTH_SHORT).show();
                view.showProgress();
            }

            @Override
            protected void onError(int errorCode, String msg) {
                ((BaseActivity) context).hiddenLoadingDialog();
                // Every error code gets the same fixed message, and the server's msg is not shown.
                Toast.makeText(context, MyApplication.getInstance().getResources().getString(R.string.string_changepwd_error), Toast.LENGTH_SHORT).show();
                view.hideProgress();
            }
        });
    }
}
