/*
 * Pairs a view that shows progress and errors with an abstract presenter that submits a password
 * for a phone number, with an isChange flag.
 */
package com.quanetro.ffce.business.login.contract;

import com.quanetro.ffce.ui.base.BasePresenterImpl;
import com.quanetro.ffce.ui.base.BaseView;

public interface PasswordContract {
    interface PasswordView extends BaseView<PasswordPresenter> {
        void showProgress();
        void hideProgress();
        void showError();
    }
    abstract class PasswordPresenter extends BasePresenterImpl{
        public abstract void submitPassword(boolean isChange,String phone,String pwd);
    }
}
