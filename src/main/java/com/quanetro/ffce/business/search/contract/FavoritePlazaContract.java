/*
 * Pairs a view that receives FavoritePlazaDataBean.EntityBean lists through showPlazas with a
 * presenter taking a SearchPlazaParamDataBean or no argument. Every presenter method returns void,
 * so results reach the screen only through the view callback.
 */
package com.quanetro.ffce.business.search.contract;

import com.quanetro.ffce.business.search.model.FavoritePlazaDataBean;
import com.quanetro.ffce.business.search.model.SearchPlazaParamDataBean;
import com.quanetro.ffce.ui.base.BasePresenter;
import com.quanetro.ffce.ui.base.BaseView;

import java.util.List;

public interface FavoritePlazaContract {
    interface View2 extends BaseView<Presenter> {
        void showPlazas(List<FavoritePlazaDataBean.EntityBean> datas);
    }

    interface Presenter extends BasePresenter {
        void searchPlazas(SearchPlazaParamDataBean param);

        void loadMorePlazas();

        void loadPlazas();
    }
}
