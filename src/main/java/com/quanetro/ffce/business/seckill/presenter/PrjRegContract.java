/*
 * Contract for project registration. The presenter loads registration data and submits
 * PrjRegParams. The view shows the shop owner bean, a success signal, an int status, or a
 * registration error that carries only a code with no text.
 */
package com.quanetro.ffce.business.seckill.presenter;

import com.quanetro.ffce.business.seckill.model.model_prjreg.PrjRegParams;
import com.quanetro.ffce.business.seckill.model.model_prjreg.SeckillPrjRegShopOwnerBean;
import com.quanetro.ffce.ui.base.BasePresenterImpl;
import com.quanetro.ffce.ui.base.BaseView;

public class PrjRegContract {
    public abstract static class PrjRegPresenter extends BasePresenterImpl {
        public abstract void loadRegistrationData();

        public abstract void submitRegistration(PrjRegParams params);
    }

    public interface PrjRegView extends BaseView<PrjRegPresenter> {
        void showShopOwner(SeckillPrjRegShopOwnerBean bean);

        void showRegistrationError(int errorCode);

        void showRegistrationSuccess();

        void showStatus(int status);

    }

}
