/*
 * Pairs the account view, which shows progress and messages, with an abstract presenter that
 * writes a nickname into a TextView and updates the account from a URI and nickname.
 */
package com.quanetro.ffce.business.login.contract;

import android.widget.TextView;

import com.quanetro.ffce.ui.base.BasePresenterImpl;
import com.quanetro.ffce.ui.base.BaseView;

public interface AccountContract {
    interface AccountView extends BaseView<AccountPresenter> {
        void showProgress();
        void showMessage(String message);
    }
    abstract class AccountPresenter extends BasePresenterImpl{
        public abstract void bindNickname(String nickName, TextView bindBtn);
        public abstract void updateAccount(String URI,String nickName);
    }
}
