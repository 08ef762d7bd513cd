/*
 * Pairs a view that displays a list of BaseData results with a presenter offering one void
 * loadResults. The view callback is the only path for results to reach the screen.
 */
package com.quanetro.ffce.business.search.contract;

import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.ui.base.BasePresenter;
import com.quanetro.ffce.ui.base.BaseView;

import java.util.List;

public interface SearchResultContract {
    interface View2 extends BaseView<Presenter> {
        void showResults(List<BaseData> datas);
    }

    interface Presenter extends BasePresenter {
        void loadResults();
    }
}
