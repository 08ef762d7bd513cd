/*
 * Presenter that loads business type data from a LoaderCallback and hands the list to the view's
 * showData. It registers with the view in the constructor; the lifecycle methods do nothing.
 */
package com.quanetro.ffce.business.search.presenter;

import com.quanetro.ffce.business.search.contract.SearchDataContract;
import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.common.LoaderCallback;

import java.util.ArrayList;

/**
 * 获取业态的P层
 */

public class BusinessTypePresenter implements SearchDataContract.Presenter{
    private LoaderCallback dataRepository;
    private SearchDataContract.View2 view;


    public BusinessTypePresenter(LoaderCallback dataRepository, SearchDataContract.View2 view) {
        this.dataRepository = dataRepository;
        this.view = view;

        view.setPresenter(this);
    }

    @Override
    public void loadData() {
        // The request goes through the repository's onLoadSuccess; the list reaches the view
        // unchanged and errors are dropped without notice.
        dataRepository.onLoadSuccess(new LoaderCallback.DataCallback() {
            @Override
            public void onDataLoaded(ArrayList<BaseData> types) {
                view.showData(types);
            }

            @Override
            public void onError(int errorCode, String message) {

            }
        });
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
}
