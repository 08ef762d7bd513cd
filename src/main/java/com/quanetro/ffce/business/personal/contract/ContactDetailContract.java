/*
 * Pairs a view and a presenter for a contact card's detail screen: the presenter loads the detail
 * by type, renames the card's remark or deletes it, and the view shows the detail, an empty state
 * or progress.
 */
package com.quanetro.ffce.business.personal.contract;

import com.quanetro.ffce.business.personal.model.ContactDetailBean;
import com.quanetro.ffce.ui.base.BasePresenter;
import com.quanetro.ffce.ui.base.BaseView;

/**
 * 用户名片详情
 */

public interface ContactDetailContract {
    interface ContactDetailView extends BaseView<ContactDetailPresenter> {


        /**
         * Receives the bean loaded by loadContactDetail.
         */
        void showContactDetail(ContactDetailBean data);

        /**
         * 显示提示信息
         */
        void showEmpty();

        /**
         * 处理正在加载状态和显示进度条
         * @param isLoading
         */
        void showProgress(boolean isLoading);
    }

    interface ContactDetailPresenter extends BasePresenter {

    void loadContactDetail(int type);  //加载 用户名片详情

        void updateContactRemark(String remarkName);  //更新名片备注名

        void deleteContact(String contactId);  //删除名片


    }

}
