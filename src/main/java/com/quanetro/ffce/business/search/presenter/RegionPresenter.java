/*
 * Presenter that loads region data from a LoaderCallback and passes it to the view's showResults.
 * It registers with the view in its constructor; the lifecycle methods are empty.
 */
package com.quanetro.ffce.business.search.presenter;

import com.quanetro.ffce.business.search.contract.SearchResultContract;
import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.common.LoaderCallback;

import java.util.ArrayList;

public class RegionPresenter implements SearchResultContract.Presenter{
    private LoaderCallback dataRepository;
    private SearchResultContract.View2 view;

    public RegionPresenter(LoaderCallback dataRepository,SearchResultContract.View2 view) {
        this.dataRepository = dataRepository;
        this.view=view;

        view.setPresenter(this);
    }


    @Override
    public void loadResults() {
        // The request goes through the repository's onLoadStart; the list reaches the view as is,
        // and errors are dropped.
        dataRepository.onLoadStart(new LoaderCallback.DataCallback() {
            @Override
            public void onDataLoaded(ArrayList<BaseData> brands) {
                view.showResults(brands);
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
