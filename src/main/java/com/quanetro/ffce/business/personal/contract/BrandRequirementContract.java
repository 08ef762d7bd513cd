/*
 * Pairs a view and a presenter for brand requirements. The presenter searches, adds, edits,
 * deletes and loads the details of requirements. The view receives a requirement list, the
 * favourite requirements, the loading state and an empty-list flag.
 */
package com.quanetro.ffce.business.personal.contract;

import com.quanetro.ffce.business.personal.model.BrandReuirementDetailDataBean;
import com.quanetro.ffce.business.personal.model.MyFavoriteBrandRequirementDataBean;
import com.quanetro.ffce.business.search.model.SearchBrandReqParamDataBean;
import com.quanetro.ffce.ui.base.BasePresenter;
import com.quanetro.ffce.ui.base.BaseView;

import java.util.List;

/**
 * 品牌需求 listcontract
 */

public interface BrandRequirementContract {
    /**
     * Each show call gets its data from the matching presenter action. showLoading also covers the
     * pull-up paging state.
     */
    interface BrandRequirementView extends BaseView<BrandRequirementPresenter> {
        /***
         * 显示品牌需求
         *
         * @param entities
         */
        void showBrandRequirements(List<BrandReuirementDetailDataBean> entities);

        /**
         * 显示常用需求
         */
        void showFavoriteRequirement(MyFavoriteBrandRequirementDataBean entity);

        /***
         * 处理正在加载状态和显示进度条(包括上拉刷新)
         * @param isLoading
         */
        void showLoading(boolean isLoading);


        /**
         * 处理品牌需求为空的情况
         */
        void showEmptyState(boolean isEmpty);

    }

    /**
     * Requirements are addressed by id for delete, edit and detail. Adding one takes a project id,
     * a brand id and the text.
     */
    interface BrandRequirementPresenter extends BasePresenter {
        /**
         * 加载品牌需求列表
         */
        void searchBrandRequirement(SearchBrandReqParamDataBean requestBody);


        /***
         * 删除品牌需求
         * @param requirementId
         */
        void deleteBrandRequirement(String requirementId);

        //edit brand requirement
        void updateBrandRequirement(String requirementId, String content);

        // add the requirement with brand id and content
        void addBrandRequirement(String projectId, String brandId, String content);
        //load brand req detail
        void loadBrandDetail(String requirementId);

    }
}
