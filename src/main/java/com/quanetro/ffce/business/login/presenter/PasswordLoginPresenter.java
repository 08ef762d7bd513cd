/*
 * Runs account-and-password login for a PasswordView. submitPassword shows a loading dialog and
 * hands account and password to UIHelper.LoginUserFetcher. The fetcher's listener hides the dialog
 * and maps the outcome onto the view. On success it calls AuthGiftApi.registerAuthGift and then
 * showProgress. On error it routes by code to a toast, to showError, or to a confirm dialog that
 * can dial a phone number. The context is cast to BaseActivity, and to Activity for dialing, so it
 * must be an activity of that kind.
 */
package com.quanetro.ffce.business.login.presenter;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.AuthGiftApi;
import com.quanetro.ffce.business.login.bean.UserBean;
import com.quanetro.ffce.business.login.contract.PasswordContract;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;

/**
 * 提交密码界面的P层
 */
public class PasswordLoginPresenter extends PasswordContract.PasswordPresenter {
    private Context context;
    private PasswordContract.PasswordView view;

    /**
     * Registers itself with the view through setPresenter before any login can be submitted.
     */
    public PasswordLoginPresenter(Context context, PasswordContract.PasswordView view) {
        this.context = context;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void submitPassword(boolean isPhone, String account, String pwd) {
        ((BaseActivity) context).showLoadingDialog(MyApplication.getInstance().getResources().getString(R.string.string_logining), true);
        // The fetcher is built together with its listener, and nothing happens until login() is
        // called below. That order means the loading dialog is already showing when any result
        // arrives.
        UIHelper.LoginUserFetcher loginUserFetcher = new UIHelper.LoginUserFetcher(context, account, pwd, new UIHelper.LoginUserFetcher.OnLoginResultListener() {
            @Override
            public void onLoginSuccess(UserBean userBean) {
                ((BaseActivity) context).hiddenLoadingDialog();
                Toast.makeText(context, MyApplication.getInstance().getResources().getString(R.string.string_login_success), Toast.LENGTH_SHORT).show();
                // Gift registration is started before the view is told to move on with
                // showProgress.
                AuthGiftApi.getInstance().registerAuthGift();
                view.showProgress();
            }

            @Override
            public void onLoginError(int errorCode, String errorMessage) {
                ((BaseActivity) context).hiddenLoadingDialog();
                switch (errorCode) {
                    case 40101:
                        // Only code 40101 increments the shared static MyApplication.sessionCount,
                        // adding one for each such error. It is also the only branch that calls
                        // hideProgress.
                        MyApplication.sessionCount++;
                        Toast.makeText(context, MyApplication.getInstance().getResources().getString(R.string.string_login_phone_pwd_error), Toast.LENGTH_SHORT).show();
                        view.hideProgress();
                        break;
                    // Code 40102 shows no toast and leaves the feedback entirely to the view's
                    // showError.
                    case 40102:
                        view.showError();
                        break;
                    case 40130:
                        // Code 40130 opens a confirm dialog with no title and the login_error
                        // text. Confirming dials the fixed number through the activity, and
                        // cancelling does nothing.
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
                        // The dialog is shown with the activity's framework FragmentManager under
                        // the tag "date".
                        alertDialogFragment.show(((BaseActivity) context).getFragmentManager(), "date");
                        break;
                    // Unlisted codes get a generic toast, and the view is not called.
                    default:
                        Toast.makeText(context, MyApplication.getInstance().getResources().getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
        loginUserFetcher.login();
    }


}
