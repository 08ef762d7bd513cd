/*
 * Pairs a view and a presenter for a paged list of contact cards: the presenter refreshes the list
 * from the start or loads further pages, and the view shows the contact beans.
 */
package com.quanetro.ffce.business.personal.contract;

import com.quanetro.ffce.business.personal.model.ContactsDataBean;
import com.quanetro.ffce.ui.base.BasePresenter;
import com.quanetro.ffce.ui.base.BaseView;

import java.util.List;

/**
 * 名片列表
 */

public interface ContactsListContract {
    interface ContactsListView extends BaseView<ContactsListPresenter> {
        /**
         * Receives the contact beans produced by refreshContacts or loadMoreContacts.
         */
        void showContactList(List<ContactsDataBean.ContactBean> datas);   //显示 名片列表
    }

    interface ContactsListPresenter extends BasePresenter {
        void refreshContacts();//下拉刷新
        void loadMoreContacts(); //上拉加载更多
    }


}
