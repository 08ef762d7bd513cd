/*
 * Pairs a view and a presenter for supplementary authentication details: the presenter either
 * updates or submits a request bean, and the view shows a separate progress state for each action.
 */
package com.quanetro.ffce.business.personal.contract;

import com.quanetro.ffce.bean.AuthSupplementRequestBean;
import com.quanetro.ffce.ui.base.BasePresenter;
import com.quanetro.ffce.ui.base.BaseView;

public interface AuthSupplementContract {
    interface AuthSupplementView extends BaseView<AuthSupplementPresenter> {
        void showUpdateProgress(boolean visible);

        void showSubmitProgress(boolean visible);
    }

    interface AuthSupplementPresenter extends BasePresenter {
        void updateAuthSupplement(AuthSupplementRequestBean bean);

        void submitAuthSupplement(AuthSupplementRequestBean bean);
    }
}
