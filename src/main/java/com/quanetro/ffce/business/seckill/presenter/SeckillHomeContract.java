/*
 * Contract for the seckill home screen with two independent requests, loading home data and
 * checking authorization. Each request has its own success and error method on the view, so their
 * outcomes are reported separately.
 */
package com.quanetro.ffce.business.seckill.presenter;

import com.quanetro.ffce.business.seckill.model.AuthorizedBean;
import com.quanetro.ffce.business.seckill.model.SeckillHomeBean;
import com.quanetro.ffce.ui.base.BasePresenterImpl;
import com.quanetro.ffce.ui.base.BaseView;

public interface SeckillHomeContract {
    public abstract static class SeckillHomePresenter extends BasePresenterImpl {
        public abstract void loadHomeData();

        public abstract void checkAuthorization();
    }

    public interface SeckillHomeView extends BaseView<SeckillHomePresenter> {
        void showHome(SeckillHomeBean bean);

        void showError(int code, String msg);

        void showAuthorized(AuthorizedBean authorizedBean);

        void showAuthorizationError(int code, String msg);
    }
}
