/*
 * Presenter for the brand list that fetches brands through SearchInterface and passes them to the
 * view's showBrands. The constructor registers it with the view through setPresenter. loadBrands
 * fetches all brands and keeps their page result in brandList; refreshBrands fetches favorite
 * brands and searchBrands runs a search with the given parameters, and neither of those stores its
 * result. The lifecycle callbacks are empty.
 */
package com.quanetro.ffce.business.search.presenter;

import android.util.Log;

import com.quanetro.ffce.business.search.contract.SearchBrandContract;
import com.quanetro.ffce.business.search.model.BrandListDataBean;
import com.quanetro.ffce.business.search.model.SearchBrandParamDataBean;
import com.quanetro.ffce.business.search.model.SearchBrandsDataBean;
import com.quanetro.ffce.business.search.model.SearchInterface;

import java.util.ArrayList;
import java.util.List;

public class BrandSearchPresenter implements SearchBrandContract.Presenter {
    private SearchInterface searchInterface;
    /**
     * Holds only the latest result of loadBrands; refreshBrands and searchBrands leave it
     * unchanged.
     */
    private List<?> brandList =new ArrayList<>();//保存从接口获取的品牌列表
    private SearchBrandContract.View2 view;

    public BrandSearchPresenter( SearchBrandContract.View2 view, SearchInterface searchInterface) {
        this.view = view;
        this.searchInterface = searchInterface;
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
    public void loadBrands() {
      searchInterface.loadAllBrands(new SearchInterface.getBrandsCallback() {
          @Override
          public void onBrandLoaded(BrandListDataBean brandList) {
              BrandListDataBean.PageBean page = brandList.getPage();
              // Qualified with the outer class because the callback parameter is also named
              // brandList and would shadow the field.
              BrandSearchPresenter.this.brandList = page.getResult();
              view.showBrands(page.getResult());
          }

          @Override
          public void onError(int errorCode, String message) {
              // Failures are only logged; the view keeps whatever it showed before.
              Log.e("SearchBrandPresenter", "loadAllBrand errorCode:" + errorCode +" message:" + message);
          }
      });
    }

    @Override
    public void searchBrands(SearchBrandParamDataBean param) {
        searchInterface.searchBrand(param, new SearchInterface.searchBrandsCallback() {
            @Override
            public void onSearchBrandLoaded(SearchBrandsDataBean result) {
                // Shows the search entity directly; errors in this callback are ignored without
                // logging.
                view.showBrands(result.getEntity());
            }

            @Override
            public void onError(int message, String failureDescription) {

            }
        });
    }

    @Override
    public void refreshBrands() {
        searchInterface.loadMyFavoriteBrand(new SearchInterface.getBrandsCallback() {
            @Override
            public void onBrandLoaded(BrandListDataBean brandList) {
                BrandListDataBean.PageBean page = brandList.getPage();
                view.showBrands(page.getResult());
            }

            @Override
            public void onError(int errorCode, String message) {
                Log.e("SearchBrandPresenter", "loadMyFavoriteBrand errorCode:" + errorCode +" message:" + message);
            }
        });
    }


}
