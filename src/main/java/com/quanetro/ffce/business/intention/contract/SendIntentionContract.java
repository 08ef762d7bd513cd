/*
 * Pairs a view interface with an abstract presenter for sending an intention. The presenter loads
 * the brand and plaza requirement lists and sends one request bean. The view shows the send
 * response and each list.
 */
package com.quanetro.ffce.business.intention.contract;

import com.quanetro.ffce.business.intention.bean.SendIntentionRequestBean;
import com.quanetro.ffce.business.intention.bean.SendIntentionResponseBean;
import com.quanetro.ffce.business.personal.model.BrandReuirementDetailDataBean;
import com.quanetro.ffce.business.personal.model.MyPlazaRequirementDataBean;
import com.quanetro.ffce.ui.base.BasePresenterImpl;
import com.quanetro.ffce.ui.base.BaseView;

import java.util.ArrayList;

public interface SendIntentionContract {
    interface SendView extends BaseView<SendPresenter>{
        void showSendResult(SendIntentionResponseBean body);

        void showBrandRequirements(ArrayList<BrandReuirementDetailDataBean> list);

        void showPlazaRequirements(ArrayList<MyPlazaRequirementDataBean.PageBean.ResultBean> beanList);
    }
    /**
     * Extends BasePresenterImpl, so implementations inherit its base behaviour.
     */
    abstract class SendPresenter extends BasePresenterImpl{
        public abstract void loadBrandRequirements();

        /**
         * Takes the whole request as one bean rather than separate IDs.
         */
        public abstract void sendIntention(SendIntentionRequestBean requestBean);

        public abstract void loadPlazaRequirements();
    }
}
