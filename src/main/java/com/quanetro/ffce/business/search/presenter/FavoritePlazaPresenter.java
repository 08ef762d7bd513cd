/*
 * Presenter for favorite plaza lists: it asks SearchInterface for plazas and forwards each
 * returned list to the view's showPlazas without keeping a copy. loadPlazas and loadMorePlazas
 * both issue the same favorite plaza request, while searchPlazas sends the given parameters to the
 * plaza search call. Each failure is logged with its error code and message, and the view is not
 * told. It registers with the view in the constructor; lifecycle methods are empty.
 */
package com.quanetro.ffce.business.search.presenter;

import android.util.Log;

import com.quanetro.ffce.business.search.contract.FavoritePlazaContract;
import com.quanetro.ffce.business.search.model.FavoritePlazaDataBean;
import com.quanetro.ffce.business.search.model.SearchInterface;
import com.quanetro.ffce.business.search.model.SearchPlazaParamDataBean;

import java.util.ArrayList;
import java.util.List;

public class FavoritePlazaPresenter implements FavoritePlazaContract.Presenter {
    private FavoritePlazaContract.View2 view;
    private SearchInterface searchInterface;
    private List<?> plazaList = new ArrayList<>();

    public FavoritePlazaPresenter(FavoritePlazaContract.View2 view, SearchInterface searchInterface) {
        this.view = view;
        this.searchInterface = searchInterface;
        this.view.setPresenter(this);
    }

    @Override
    public void loadPlazas() {
        searchInterface.loadMyFavoritePlaza(new SearchInterface.getPlazasCallback() {
            @Override
            public void onPlazaLoaded(List<FavoritePlazaDataBean.EntityBean> PlazaList) {
                FavoritePlazaPresenter.this.view.showPlazas(PlazaList);
            }

            @Override
            public void onError(int errorCode, String message) {
                // Errors from all three requests are logged under the SearchPlazaPresenter tag, so
                // filter on that tag to find this class's failures.
                Log.e("SearchPlazaPresenter","loadAllPlaza errorCode:" + errorCode + " message:" + message);
            }
        });
    }

    @Override
    public void searchPlazas(SearchPlazaParamDataBean params) {
        //    访问接口，传回数据并直接显示
        searchInterface.searchPlaza(params, new SearchInterface.getPlazasCallback() {
            @Override
            public void onPlazaLoaded(List<FavoritePlazaDataBean.EntityBean> PlazaList) {
                view.showPlazas(PlazaList);
            }

            @Override
            public void onError(int errorCode, String message) {
                Log.e("SearchPlazaPresenter", "searchPlaza errorCode:" + errorCode +" message:" + message);
            }
        });
    }

    @Override
    public void loadMorePlazas() {
        // Same request as loadPlazas with no paging argument passed; the view receives whatever
        // list comes back.
        searchInterface.loadMyFavoritePlaza(new SearchInterface.getPlazasCallback() {
            @Override
            public void onPlazaLoaded(List<FavoritePlazaDataBean.EntityBean> PlazaList) {
                view.showPlazas(PlazaList);
            }

            @Override
            public void onError(int errorCode, String message) {
                Log.e("SearchPlazaPresenter","loadMyFavoritePlaza errorCode:" + errorCode + " message:" + message);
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
