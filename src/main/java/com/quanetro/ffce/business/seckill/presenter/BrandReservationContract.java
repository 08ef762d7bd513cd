/*
 * Contract for brand reservations. The presenter adds no operations to BasePresenterImpl, and the
 * view can show a list of reservation entity beans or a plain message. Interface members are
 * implicitly public and static.
 */
package com.quanetro.ffce.business.seckill.presenter;

import com.quanetro.ffce.business.seckill.model.model_brandreseration.BrandReserationEntityBean;
import com.quanetro.ffce.ui.base.BasePresenterImpl;
import com.quanetro.ffce.ui.base.BaseView;

import java.util.List;

public interface BrandReservationContract {

    public abstract static class BrandReservationPresenter extends BasePresenterImpl {

    }

    public interface BrandReservationView extends BaseView<BrandReservationPresenter> {
        void showBrands(List<BrandReserationEntityBean> brands);

        void showMessage(String message);
    }

}
