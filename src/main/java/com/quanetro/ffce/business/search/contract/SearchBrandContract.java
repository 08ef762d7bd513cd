/*
 * Defines a brand-search view and presenter. The presenter takes a SearchBrandParamDataBean or no
 * argument and returns nothing, and results come back through showBrands as an untyped List<?>.
 */
package com.quanetro.ffce.business.search.contract;

import com.quanetro.ffce.business.search.model.SearchBrandParamDataBean;
import com.quanetro.ffce.ui.base.BasePresenter;
import com.quanetro.ffce.ui.base.BaseView;

import java.util.List;

/**
 * 品牌库选择语项目
 */

public interface SearchBrandContract {
    interface View2 extends BaseView<Presenter> {
        void showBrands(List<?> brands);
    }

    interface Presenter extends BasePresenter {
        void searchBrands(SearchBrandParamDataBean param);

        void refreshBrands();
        public void loadBrands();
    }
}
