/*
 * Presenter that loads date scope items from a LoaderCallback and shows them split into two
 * groups. It registers with the view in its constructor; the lifecycle methods are empty.
 */
package com.quanetro.ffce.business.search.presenter;

import com.quanetro.ffce.business.search.contract.SearchPairContract;
import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.common.LoaderCallback;

import java.util.ArrayList;

public class DateScopePresenter implements SearchPairContract.Presenter{
    private LoaderCallback dataRepository;
    private SearchPairContract.View2 view;

    public DateScopePresenter(LoaderCallback dataRepository,SearchPairContract.View2 view) {
        this.dataRepository = dataRepository;
        this.view=view;

        this.view.setPresenter(this);
    }
    @Override
    public void loadData() {
        dataRepository.onLoadFailure(new LoaderCallback.DataCallback() {
            @Override
            public void onDataLoaded(ArrayList<BaseData> items) {
                // The first two items form one group and the rest the other; five items, for
                // example, split into 2 and 3. subList throws IndexOutOfBoundsException when fewer
                // than two arrive, and both parts are views backed by the received list.
                view.showData(items.subList(0,2),items.subList(2,items.size()));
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
