/*
 * Pairs a view and a presenter for a list of responsible entities: the presenter searches within a
 * project by keyword, and the view receives the matching entity beans.
 */
package com.quanetro.ffce.business.personal.contract;

import com.quanetro.ffce.business.personal.model.ContactManagerDataBean;
import com.quanetro.ffce.ui.base.BasePresenter;
import com.quanetro.ffce.ui.base.BaseView;

import java.util.List;

/**
 * 负责人列表
 */
public interface ContactEntityListContract {
    interface ContactEntityListView extends BaseView<ContactEntityListPresenter> {
        /**
         * The items reuse the entity type of the contact manager list, so both screens can share
         * the same item shape.
         */
        void showEntityList(List<ContactManagerDataBean.EntityBean> datas);//显示列表
    }

    interface ContactEntityListPresenter extends BasePresenter {
        void searchEntityList(String projectId, String keyword);//搜索所需的列表
    }


}
