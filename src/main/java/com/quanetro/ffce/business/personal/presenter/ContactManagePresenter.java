/*
 * Presenter that searches the contact-manager entity list. searchEntityList passes the micro id
 * and the name filter to getContactManageList and shows the entity list from the response.
 * Construction registers the presenter with the view, the lifecycle hooks are empty, and a failed
 * request leaves the view unchanged.
 */
package com.quanetro.ffce.business.personal.presenter;

import com.quanetro.ffce.business.personal.contract.ContactEntityListContract;
import com.quanetro.ffce.business.personal.model.ContactManagerDataBean;
import com.quanetro.ffce.business.personal.model.PersonalCenterInterface;

public class ContactManagePresenter implements ContactEntityListContract.ContactEntityListPresenter {

    private ContactEntityListContract.ContactEntityListView view;
    private PersonalCenterInterface repository;

    public ContactManagePresenter(ContactEntityListContract.ContactEntityListView view, PersonalCenterInterface repository) {
        this.view = view;
        this.repository = repository;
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
    public void searchEntityList(String microId, String entityName) {
        repository.getContactManageList(microId, entityName, new PersonalCenterInterface.getContactManageListCallBack() {
            @Override
            public void onContactManageLoaded(ContactManagerDataBean bean) {
                // Only the entity part of the response reaches the view; the rest of the bean is
                // dropped.
                view.showEntityList(bean.getEntity());
            }

            @Override
            public void onError(int errorCode, String message) {

            }
        });
    }
}
