/*
 * Declares a view that receives two untyped lists at once, regions and malls, from a presenter
 * whose only call is the void loadData.
 */
package com.quanetro.ffce.business.search.contract;

import com.quanetro.ffce.ui.base.BasePresenter;
import com.quanetro.ffce.ui.base.BaseView;

import java.util.List;

public interface SearchPairContract {
    interface View2 extends BaseView<Presenter> {
        void showData(List<?> regions, List<?> malls);
    }

    interface Presenter extends BasePresenter {
        void loadData();
    }
}
