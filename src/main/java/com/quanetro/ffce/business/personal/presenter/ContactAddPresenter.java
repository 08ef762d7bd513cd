/*
 * Presenter for adding a contact. checkContact sends the name, phone and number to the repository
 * and hands the response to showCheckResult. submitContact sends the request bean and the user ext
 * id through addContactMember and reports the outcome. Construction registers the presenter with
 * the view, and the lifecycle hooks do nothing.
 */
package com.quanetro.ffce.business.personal.presenter;

import android.util.Log;

import com.quanetro.ffce.business.personal.contract.ContactAddContract;
import com.quanetro.ffce.business.personal.model.AddContactReqDatabean;
import com.quanetro.ffce.business.personal.model.ContactCheckResponseDataBean;
import com.quanetro.ffce.business.personal.model.PersonalCenterInterface;

public class ContactAddPresenter implements ContactAddContract.ContactAddPresenter {

    private ContactAddContract.ContactAddView view;
    private PersonalCenterInterface repository;

    public ContactAddPresenter(ContactAddContract.ContactAddView view, PersonalCenterInterface repository) {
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
    public void checkContact(String name, String phone, String number) {
        repository.checkContactAdd(name, phone, number, new PersonalCenterInterface.checkContactAddCallBack() {
            @Override
            public void onChecked(ContactCheckResponseDataBean bean) {
                view.showCheckResult(bean);
            }

            @Override
            public void onError(int errorCode, String message) {
                // A failed check is only logged, so the view gets no result in that case.
                Log.e("ContactAddPresenter", "checkNumber errorCode:" + errorCode + " message:" + message);
            }
        });
    }

    @Override
    public void submitContact(AddContactReqDatabean bean, String userExtId) {
        repository.addContactMember(bean, userExtId, new PersonalCenterInterface.addContactCallback() {
            @Override
            public void onSuccess(boolean isSuccess) {
                // On success the view gets the repository's flag and a null message.
                view.showSubmitResult(isSuccess, null);
            }

            @Override
            public void onError(int errorCode, String message) {
                // A failure always reports false together with the server message, so the view can
                // show why it failed.
                view.showSubmitResult(false, message);
            }
        });
    }
}
