/*
 * Contract for the user's own seckill page, with separate display paths for projects and brands.
 * Each list comes with an int status and has its own error method, so a brand failure is reported
 * apart from a project failure. The view can also show an authorization bean and a message, and
 * the presenter adds no operations to BasePresenterImpl.
 */
package com.quanetro.ffce.business.seckill.presenter;

import com.quanetro.ffce.business.seckill.model.AuthorizedBean;
import com.quanetro.ffce.business.seckill.model.model_myseckill.MySeckillBrandBean;
import com.quanetro.ffce.business.seckill.model.model_myseckill.MySeckillProjectBean;
import com.quanetro.ffce.ui.base.BasePresenterImpl;
import com.quanetro.ffce.ui.base.BaseView;

import java.util.List;

public interface MySeckillContract {
    public abstract static class MySeckillPresenter extends BasePresenterImpl {

    }

    public interface MySeckillView extends BaseView<MySeckillPresenter> {

        void showProjects(List<MySeckillProjectBean> projects, int status);

        void showError(int code, String errorInfo);
        void showMessage(String message);

        void showBrands(List<MySeckillBrandBean> brands, int status);

        void showBrandError(int code, String errorInfo);

        void showAuthorized(AuthorizedBean bean);
    }
}
