/*
 * Presenter for the contacts list, which loads from two repository sources into the same view.
 * refreshContacts reads the user's own contacts and loadMoreContacts reads business-card contacts.
 * Both pass the resulting list to showContactList. Construction registers the presenter with the
 * view, and the lifecycle hooks are empty.
 */
package com.quanetro.ffce.business.personal.presenter;

import android.util.Log;

import com.quanetro.ffce.business.personal.contract.ContactsListContract;
import com.quanetro.ffce.business.personal.model.ContactsDataBean;
import com.quanetro.ffce.business.personal.model.PersonalCenterInterface;

import java.util.List;

public class ContactsPresenter implements ContactsListContract.ContactsListPresenter {
    /**
     * Log tag used by both load failures.
     */
    private final String TAG = "ContactsPresenter";

    private ContactsListContract.ContactsListView view;
    private PersonalCenterInterface repository;

    public ContactsPresenter(ContactsListContract.ContactsListView view, PersonalCenterInterface repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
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
    public void refreshContacts() {
        repository.loadMyContacts(new PersonalCenterInterface.loadContactsCallback() {
            @Override
            public void onContactsLoaded(List<ContactsDataBean.ContactBean> contactList) {
                view.showContactList(contactList);
            }

            @Override
            public void onDataNotAvailable(int errorCode) {
                // A failed load is only logged with its code; the view is not called, so the list
                // on screen stays as it was.
                Log.e(TAG, "loadMyContacts error: " + errorCode);
            }
        });

    }

    @Override
    public void loadMoreContacts() {
        repository.loadBusinessCardContacts(new PersonalCenterInterface.loadContactsCallback() {

            @Override
            public void onContactsLoaded(List<ContactsDataBean.ContactBean> contactList) {
                // This is the same view method that refreshContacts uses, so the view cannot tell
                // which source the list came from.
                view.showContactList(contactList);
            }

            @Override
            public void onDataNotAvailable(int errorCode) {
                Log.e(TAG, "loadBusinessCardContacts error: " + errorCode);
            }
        });
    }
}
