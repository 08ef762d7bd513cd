/*
 * Presenter that loads the user's brand list and hands it to the list view. Construction registers
 * it with the view. loadList calls getMyBrand and closes the loading dialog on both success and
 * failure.
 */
package com.quanetro.ffce.business.personal.presenter;

import com.quanetro.ffce.business.personal.contract.PersonalListContract;
import com.quanetro.ffce.business.personal.model.PersonalCenterInterface;

import java.util.List;

public class MyBrandPresenter implements PersonalListContract.PersonalListPresenter {

    private PersonalListContract.PersonalListView view;
    private PersonalCenterInterface repository;

    public MyBrandPresenter(PersonalListContract.PersonalListView view, PersonalCenterInterface repository) {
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
    public void loadList() {
        repository.getMyBrand(new PersonalCenterInterface.getMyBrandCallback() {
            @Override
            public void onMyBrandLoaded(List<?> dataList) {
                // The dialog is closed before the list is shown, so it does not stay over the
                // data.
                view.dismissLoadingDialog();
                view.showList(dataList);
            }

            @Override
            public void onDataNotAvailable(int errorCode) {
                // On failure the dialog still closes, but neither a list nor an error is sent to
                // the view.
                view.dismissLoadingDialog();
            }
        });
    }

}
