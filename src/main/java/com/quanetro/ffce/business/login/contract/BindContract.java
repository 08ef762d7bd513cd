/*
 * Pairs a view that shows and hides progress with an abstract presenter whose one method binds an
 * account from a code, a nickname and an account type.
 */
package com.quanetro.ffce.business.login.contract;

import com.quanetro.ffce.ui.base.BasePresenterImpl;
import com.quanetro.ffce.ui.base.BaseView;

public interface BindContract {
    interface BindView extends BaseView<BindPresenter> {
        void showProgress();
        void hideProgress();

    }
    abstract class BindPresenter extends BasePresenterImpl{
        public abstract void bindAccount(String Code,String nickName,String accountType);
    }
}
