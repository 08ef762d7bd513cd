/*
 * Pairs a view and a presenter for plaza requirements. The presenter searches, adds, edits and
 * deletes requirements, and loads the detail of one. The view shows the result bean, a loading
 * state and a separate submitting state for writes.
 */
package com.quanetro.ffce.business.personal.contract;

import com.quanetro.ffce.business.personal.model.MyPlazaRequirementDataBean;
import com.quanetro.ffce.business.search.model.SearchPlazaReqParamDataBean;
import com.quanetro.ffce.ui.base.BasePresenter;
import com.quanetro.ffce.ui.base.BaseView;

public interface PlazaRequirementContract {
    /**
     * showLoading covers list loading and pull-up paging. showSubmitting covers add and edit
     * requests.
     */
    interface PlazaRequirementView extends BaseView<PlazaRequirementPresenter> {


        /***
         * 显示广场需求
         * @param data
         */
        void showPlazaRequirement(MyPlazaRequirementDataBean data);


        /***
         * 处理正在加载状态和显示进度条(包括上拉刷新)
         *
         * @param isLoading
         */
        void showLoading(boolean isLoading);


        /***
         * 处理是否是正在提交
         * @param isSubmitting
         */
        void showSubmitting(boolean isSubmitting);


    }

    /**
     * Add and edit both take the content, park ids and an image URL. Edit also takes brandWe,
     * while delete and detail take only an id.
     */
    interface PlazaRequirementPresenter extends BasePresenter {
        /**
         * 查询 广场需求的列表
         */
        void searchPlazaRequirement(SearchPlazaReqParamDataBean requestBody);


        /***
         * 删除广场需求
         * @param requirementId
         */
        void deletePlazaRequirement(String requirementId);


        //add plaza requirement

        void addPlazaRequirement(String content, String parkIds, String imageUrl);

        //edit plaza requirement
        void updatePlazaRequirement(String content, String parkIds, String imageUrl, String brandWe);

        //load plaza requirement detail
        void loadPlazaRequirementDetail(String id);
    }
}
