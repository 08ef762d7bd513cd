/*
 * Presenter that links a contact-manager view to the personal-center repository. Constructing it
 * registers it with the view through setPresenter. loadContacts fetches approval records for the
 * two ids and passes the entity to showContacts. searchContacts calls approveContact and reports
 * the returned boolean through showLoading. The lifecycle hooks are empty, and both error
 * callbacks leave the view unchanged.
 */
package com.quanetro.ffce.business.personal.presenter;

import com.quanetro.ffce.business.personal.contract.ContactManagerContract;
import com.quanetro.ffce.business.personal.model.ContactManagerDataBean;
import com.quanetro.ffce.business.personal.model.PersonalCenterInterface;

public class ApprovePresenter implements ContactManagerContract.ContactManagerPresenter {

    private ContactManagerContract.ContactManagerView view;
    private PersonalCenterInterface repository;

    public ApprovePresenter(ContactManagerContract.ContactManagerView view, PersonalCenterInterface repository) {
        this.view = view;
        this.repository = repository;

        // Registration happens last, so the view receives a presenter whose fields are already
        // set.
        this.view.setPresenter(this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void loadContacts(String proId, String cityId) {
        repository.loadApproveRecord(proId, cityId, new PersonalCenterInterface.getContactManageListCallBack() {
            @Override
            public void onContactManageLoaded(ContactManagerDataBean bean) {
                view.showContacts(bean.getEntity());
            }

            @Override
            public void onError(int errorCode, String message) {

            }
        });
    }

    @Override
    public void searchContacts(String micro, String search) {
        // The two strings are passed to approveContact in the order they arrive.
        repository.approveContact(micro, search, new PersonalCenterInterface.approveCallback() {
            @Override
            public void onApproved(boolean isApprove) {
                view.showLoading(isApprove);
            }

            @Override
            public void onError() {

            }
        });
    }
}
