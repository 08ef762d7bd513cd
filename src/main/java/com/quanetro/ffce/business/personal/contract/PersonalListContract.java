/*
 * Pairs a generic list view with a presenter that has a single load action. The view accepts a
 * list of any element type, so each screen picks its own item type.
 */
package com.quanetro.ffce.business.personal.contract;

import com.quanetro.ffce.ui.base.BasePresenter;
import com.quanetro.ffce.ui.base.BaseView;

import java.util.List;

/**
 * 个人中心列表基类
 */

public interface PersonalListContract {
    interface PersonalListView extends BaseView<PersonalListPresenter> {


        /***
         * 显示列表
         *
         * @param datas
         */
        void showList(List<?> datas);


    }

    interface PersonalListPresenter extends BasePresenter {
        void loadList();    // 加载列表




    }
}
