/*
 * Pairs a view and a presenter for adding a contact: the presenter checks a phone number within a
 * category and managing id, then submits the contact with an identity type, and the view receives
 * the check bean and the submit outcome.
 */
package com.quanetro.ffce.business.personal.contract;

import com.quanetro.ffce.business.personal.model.AddContactReqDatabean;
import com.quanetro.ffce.business.personal.model.ContactCheckResponseDataBean;
import com.quanetro.ffce.ui.base.BasePresenter;
import com.quanetro.ffce.ui.base.BaseView;

public interface ContactAddContract {
    interface ContactAddView extends BaseView<ContactAddPresenter>{
        void showCheckResult(ContactCheckResponseDataBean bean);

        /**
         * The boolean reports whether the submit succeeded. The message carries text to show
         * alongside it.
         */
        void showSubmitResult(boolean success,String msg);
    }

    interface ContactAddPresenter extends BasePresenter{
        void submitContact(AddContactReqDatabean contact,String identityType);

        void checkContact(String phone,String categoryType,String managingId);
    }
}
