/*
 * Links a view that shows a list of BaseData with a presenter whose single loadData call returns
 * nothing. The loaded list can therefore arrive only through showData.
 */
package com.quanetro.ffce.business.search.contract;

import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.ui.base.BasePresenter;
import com.quanetro.ffce.ui.base.BaseView;

import java.util.List;

/**
 * 基础数据：商圈、地区、经营结果
 */
public interface SearchDataContract {
    interface View2 extends BaseView<Presenter> {
        void showData(List<BaseData> datas);
    }

    interface Presenter extends BasePresenter {
        void loadData();
    }
}
