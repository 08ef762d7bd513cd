/*
 * Pairs a registration view that shows progress, errors and a countdown with an abstract
 * presenter. The presenter sends a code to a phone number and then submits the number,
 * verification code and password.
 */
package com.quanetro.ffce.business.login.contract;

import com.quanetro.ffce.ui.base.BasePresenterImpl;
import com.quanetro.ffce.ui.base.BaseView;

public interface RegisterContract {
    interface RegisterView extends BaseView<RegisterPresenter> {
        void showProgress();

        void hideProgress();

        void showError();

        void startCountdown();
    }
    abstract class RegisterPresenter extends BasePresenterImpl{
        public abstract void sendCode(String phoneNum);

        public abstract void submitRegistration(String phoneNum,String verifyCode,String password);
    }
}
