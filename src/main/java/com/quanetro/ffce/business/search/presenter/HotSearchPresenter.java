/*
 * Presenter that fetches search-screen data through SearchInterface and forwards it to the view.
 * Each method maps to a request as follows: clearHistory loads hot brands into showRecommendWords,
 * loadHotWords loads the search history into showHistory, loadHistory loads hot plazas into
 * showHotWords, and saveParameter adds a search history record. Every callback ignores failures,
 * and saveParameter ignores success too. It registers with the view in the constructor; lifecycle
 * methods are empty.
 */
package com.quanetro.ffce.business.search.presenter;

import com.quanetro.ffce.business.search.contract.SearchHistoryContract;
import com.quanetro.ffce.business.search.model.HotSearchDataBean;
import com.quanetro.ffce.business.search.model.SearchHistoryRecord;
import com.quanetro.ffce.business.search.model.SearchInterface;
import com.quanetro.ffce.business.search.model.TempSearchParameter;

import java.util.List;

/**
 *
 * 与历史记录的接口进行交互，并最终传递给上层的V进行显示
 */

public class HotSearchPresenter implements SearchHistoryContract.Presenter {
    private SearchHistoryContract.View2 view;
    private SearchInterface searchInterface;

    public HotSearchPresenter(SearchHistoryContract.View2 view, SearchInterface searchInterface) {
        this.view = view;
        this.searchInterface = searchInterface;
        this.view.setPresenter(this);
    }

    @Override
    public void clearHistory() {
        // No history is removed here; the call fetches hot brands for the recommendation area.
        searchInterface.getHotBrands(new SearchInterface.getHotBrandsCallback() {
            @Override
            public void onHotBrandsLoaded(List<HotSearchDataBean.HotData> brandsList) {
                view.showRecommendWords(brandsList);
            }

            @Override
            public void onDataNotAvailable(int errorCode, String message) {

            }
        });

    }

    @Override
    public void loadHotWords() {
        searchInterface.getSearchHistory(new SearchInterface.getSearchHistoryCallback() {
            @Override
            public void onSearchHistoryLoaded(SearchHistoryRecord searchHistoryRecord) {
                // The whole history record goes to the view as returned.
                view.showHistory(searchHistoryRecord);
            }

            @Override
            public void onDataNotAvailable() {

            }
        });
    }

    @Override
    public void saveParameter(TempSearchParameter tempSearchParameter)
    {
        // The caller learns neither success nor the error code of this request.
        searchInterface.addSearchHistory(tempSearchParameter, new SearchInterface.addSearchHistoryCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errorCode) {

            }
        });

    }

    @Override
    public void loadHistory() {
        // Fetches hot plazas, which the view shows as hot words.
        searchInterface.getHotPlazas(new SearchInterface.gethotPlazasCallback() {
            @Override
            public void onHotPlazaLoaded(List<HotSearchDataBean.HotData> plazaList) {
                view.showHotWords(plazaList);
            }

            @Override
            public void onDataNotAvailable(int errorCode, String message) {

            }
        });
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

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
