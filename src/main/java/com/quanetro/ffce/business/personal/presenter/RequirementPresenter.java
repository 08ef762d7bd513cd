/*
 * Presenter for brand requirements that routes five view actions to repository calls.
 * updateBrandRequirement fetches the user's requirements by id and status. addBrandRequirement and
 * searchBrandRequirement fetch paged favorite or search results. deleteBrandRequirement activates
 * a requirement by id and loadBrandDetail deactivates one. Results go to showBrandRequirements,
 * showFavoriteRequirement, showLoading or showEmptyState, and most failures are only logged.
 * Construction registers the presenter with the view.
 */
package com.quanetro.ffce.business.personal.presenter;

import android.util.Log;

import com.quanetro.ffce.business.personal.contract.BrandRequirementContract;
import com.quanetro.ffce.business.personal.model.MyBrandRequirementDataBean;
import com.quanetro.ffce.business.personal.model.MyFavoriteBrandRequirementDataBean;
import com.quanetro.ffce.business.personal.model.PersonalCenterInterface;
import com.quanetro.ffce.business.search.model.SearchBrandReqParamDataBean;

import java.util.List;

public class RequirementPresenter implements BrandRequirementContract.BrandRequirementPresenter {

    private BrandRequirementContract.BrandRequirementView view;
    private PersonalCenterInterface repository;

    public RequirementPresenter(BrandRequirementContract.BrandRequirementView view, PersonalCenterInterface repository) {
        this.view = view;
        this.repository = repository;
        this.view.setPresenter(this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void updateBrandRequirement(String id, String status) {
        repository.getMyBrandRequirements(id, status, new PersonalCenterInterface.getMyBrandRequirementsCallback() {
            @Override
            public void onMyBrandRequirementsLoad(MyBrandRequirementDataBean bean) {
                // Only the entity list reaches the view; on error below, the failure is logged and
                // nothing is shown.
                view.showBrandRequirements(bean.getEntity());
            }

            @Override
            public void onError(int errorCode, String message) {
                Log.e("RequirementPresenter", "loadMyBrandRequirement errorCode: " + errorCode + " message" + message);
            }
        });
    }

    @Override
    public void addBrandRequirement(String prov, String city, String type) {
        repository.getFavoriteBrandRequirement(prov, city, type, new PersonalCenterInterface.getBrandRequirementsCallback() {
            @Override
            public void onBrandRequirementsLoad(MyFavoriteBrandRequirementDataBean bean) {
                // A page with at least one result goes to showFavoriteRequirement. An empty page
                // instead sends a null List to showBrandRequirements and logs the empty case.
                if (bean.getPage().getResult().size() > 0) {
                    view.showFavoriteRequirement(bean);
                } else {
                    // The cast gives the null a List type for this call.
                    view.showBrandRequirements((List) null);
                    Log.e("RequirementPresenter", "loadMyFavoriteBrandRequirement is empty");
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                Log.e("RequirementPresenter", "loadMyFavoriteBrandRequirement errorCode: " + errorCode + " message" + message);
            }
        });
    }

    @Override
    public void searchBrandRequirement(SearchBrandReqParamDataBean param) {
        repository.searchBrandRequirement(param, new PersonalCenterInterface.getBrandRequirementsCallback() {
            @Override
            public void onBrandRequirementsLoad(MyFavoriteBrandRequirementDataBean bean) {
                // An empty search result is shown too, so the previous results are cleared.
                if (bean.getPage().getResult().size() > 0) {
                    view.showFavoriteRequirement(bean);
                } else {
                    view.showFavoriteRequirement(bean);
                    // The empty case is also written to the error log.
                    Log.e("RequirementPresenter", "searchPlazaRequirement is empty");
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                Log.e("RequirementPresenter", "loadMyFavoriteBrandRequirement errorCode: " + errorCode + " message" + message);
            }
        });
    }

    @Override
    public void deleteBrandRequirement(String id) {
        repository.activateMyBrandRequirements(id, new PersonalCenterInterface.operateRequirementCallback() {
            @Override
            public void onOperateSuccess(boolean isSuccess) {
                // The success flag is forwarded unchanged through showLoading.
                view.showLoading(isSuccess);
            }

            @Override
            public void onOperateError(int code, String message) {
                Log.e("Dev", "activate fail error code: " + code + " message:" + message);
                // A failed activation is logged under the Dev tag and reported as false, so the
                // view sees the same signal as an unsuccessful result.
                view.showLoading(false);
            }
        });
    }

    @Override
    public void loadBrandDetail(String id) {
        repository.deactivateMyBrandRequirements(id, new PersonalCenterInterface.operateRequirementCallback() {
            @Override
            public void onOperateSuccess(boolean isSuccess) {
                // Deactivation results are reported through showEmptyState rather than
                // showLoading, with false sent on error.
                view.showEmptyState(isSuccess);
            }

            @Override
            public void onOperateError(int code, String message) {
                Log.e("Dev", "deactivate fail error code: " + code + " message:" + message);
                // The error path mirrors activation: log under the Dev tag, then report false to
                // the view.
                view.showEmptyState(false);
            }
        });
    }
}
