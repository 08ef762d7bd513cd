/*
 * Pairs a view and a presenter for the contact manager list. The presenter loads a project's
 * contacts filtered by identity type, or searches them by keyword. The view shows the resulting
 * entity list and a loading state.
 */
package com.quanetro.ffce.business.personal.contract;

import com.quanetro.ffce.business.personal.model.ContactManagerDataBean;
import com.quanetro.ffce.ui.base.BasePresenter;
import com.quanetro.ffce.ui.base.BaseView;

import java.util.List;

/**
 * 联系人管理列表
 */

public interface ContactManagerContract {
    interface ContactManagerView extends BaseView<ContactManagerPresenter> {


        /***
         * 显示通讯录分类结果
         *
         * @param datas
         */
        void showContacts(List<ContactManagerDataBean.EntityBean> datas);

        /**
         * 处理正在加载状态和显示进度条(包括上拉刷新)
         *
         * @param isLoading
         */
        void showLoading(boolean isLoading);
    }

    interface ContactManagerPresenter extends BasePresenter {

        void loadContacts(String projectId, String identityType);    // 加载联系人管理列表

        /**
         * Takes the same project id as loadContacts, but filters by keyword instead of identity
         * type. Results go to showContacts.
         */
        void searchContacts(String projectId, String keyword);//搜索名片
    }


}
