/*
 * Pairs a generic view with a presenter for pull-to-refresh lists: refreshList produces a list of
 * any element type, which the view displays.
 */
package com.quanetro.ffce.business.personal.contract;

import com.quanetro.ffce.ui.base.BasePresenter;
import com.quanetro.ffce.ui.base.BaseView;

import java.util.List;

/**
 * 下拉刷新拉列表基类
 */

public interface PersonalRefreshContract {
    interface PersonalRefreshView extends BaseView<PersonalRefreshPresenter> {


        void showRefreshedList(List<?> datas);


    }

    interface PersonalRefreshPresenter extends BasePresenter {


        void refreshList();//下拉刷新


    }
}
