/*
 * Pairs a view interface with an abstract presenter for intention screens. The presenter loads
 * intention details and the brand and plaza requirement lists, and it sends, confirms, cancels and
 * updates intentions by ID. The view receives the results through its show methods.
 */
package com.quanetro.ffce.business.intention.contract;

import com.quanetro.ffce.business.intention.bean.ConfirmIntentionRequestBean;
import com.quanetro.ffce.business.intention.bean.IntentionDetailBean;
import com.quanetro.ffce.business.intention.bean.SendIntentionResponseBean;
import com.quanetro.ffce.business.personal.model.BrandReuirementDetailDataBean;
import com.quanetro.ffce.business.personal.model.MyPlazaRequirementDataBean;
import com.quanetro.ffce.ui.base.BasePresenterImpl;
import com.quanetro.ffce.ui.base.BaseView;

import java.util.ArrayList;

public interface IntentionContract {

    /**
     * BaseView is tied to IntentionPresenter, so a view is typed to this presenter.
     */
    interface IntentionView extends BaseView<IntentionPresenter>{


        void showIntentionDetail(IntentionDetailBean body);

        void showSendResult(SendIntentionResponseBean body);

        void showBrandRequirements(ArrayList<BrandReuirementDetailDataBean> list);

        void showPlazaRequirements(ArrayList<MyPlazaRequirementDataBean.PageBean.ResultBean> beanList);
    }

    /**
     * An abstract class rather than an interface, so implementations also inherit
     * BasePresenterImpl.
     */
    abstract class IntentionPresenter extends BasePresenterImpl{

        public abstract void loadBrandRequirements();

        public abstract void loadIntentionDetail(String intentionID);

        public abstract void confirmIntention(String intentionID,ConfirmIntentionRequestBean requestBean);

        /**
         * Identifies both the receiver and the intention by string ID.
         */
        public abstract void sendIntention(String receiverID,String intentionID);

        public abstract void loadPlazaRequirements();

        /**
         * Takes the intention ID together with a free-text reason.
         */
        public abstract void cancelIntention(String intentionID,String reason);

        public abstract void updateIntention(String intentionID,String content);
    }

}
