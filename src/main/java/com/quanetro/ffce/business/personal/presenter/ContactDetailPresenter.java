/*
 * Presenter for one contact's detail page, connecting the detail view to the repository.
 * loadContactDetail fetches the contact by its numeric id. deleteContact calls the repository's
 * addFriend and reports through showProgress. updateContactRemark calls the repository's
 * deleteContact and calls showEmpty on success. Construction registers the presenter with the
 * view, and the lifecycle hooks are empty.
 */
package com.quanetro.ffce.business.personal.presenter;

import android.util.Log;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.business.personal.contract.ContactDetailContract;
import com.quanetro.ffce.business.personal.model.ContactDetailBean;
import com.quanetro.ffce.business.personal.model.PersonalCenterInterface;

public class ContactDetailPresenter implements ContactDetailContract.ContactDetailPresenter {

    private ContactDetailContract.ContactDetailView view;
    private PersonalCenterInterface repository;

    public ContactDetailPresenter(ContactDetailContract.ContactDetailView view, PersonalCenterInterface repository) {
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
    public void loadContactDetail(int userExtId) {
        repository.getContactDetail(userExtId, new PersonalCenterInterface.getContactDetailCallback() {
            @Override
            public void onContactsDetailLoaded(ContactDetailBean bean) {
                // A response without an entity is dropped, so the view is not updated for it.
                if (bean != null && bean.getEntity() != null) {
                    view.showContactDetail(bean);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // The view must accept null here, because that is how it learns the load failed.
                view.showContactDetail(null);
            }
        });
    }

    @Override
    public void deleteContact(String userExtId) {
        repository.addFriend(userExtId, new PersonalCenterInterface.addFriendCallback() {
            @Override
            public void onSuccess(boolean isSuccess) {
                view.showProgress(isSuccess);
            }

            @Override
            public void onError(int errorCode, String message) {
                // An error becomes showProgress(false), the same signal as a false success flag.
                view.showProgress(false);
            }
        });
    }

    @Override
    public void updateContactRemark(String userExtId) {
        repository.deleteContact(userExtId, new PersonalCenterInterface.deleteContactCallback() {
            @Override
            public void onSuccess() {
                view.showEmpty();
            }

            @Override
            public void onError(int errorCode, String message) {
                // The failure is logged and shown as a toast through the application context, so
                // the toast does not depend on the current screen.
                Log.e("ContactDetailPresenter", "deleteContact error:" + errorCode + " message: " + message);
                Toast.makeText(MyApplication.getAppContext(), "删除联系人失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
