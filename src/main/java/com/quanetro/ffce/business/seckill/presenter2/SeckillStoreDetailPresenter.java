/*
 * Drives the store detail screen: loads the store detail, cancels reminders, places a bid, submits
 * an application, and loads the user's brand data. Each call goes to a repository or UserApi with
 * the activity or application context and a callback. Each callback dismisses the loading dialog
 * and then forwards the result or the error to the view. The view and the activity are the same
 * object, held under two types.
 */
package com.quanetro.ffce.business.seckill.presenter2;

import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.personal.model.MyBrandDataBean;
import com.quanetro.ffce.business.publish.bean.ProjectEntity;
import com.quanetro.ffce.business.seckill.activity.SeckillStoreDetailActivity;
import com.quanetro.ffce.business.seckill.model.BidStatusBean;
import com.quanetro.ffce.business.seckill.model.SeckillBidParams;
import com.quanetro.ffce.business.seckill.model.SeckillInterface;
import com.quanetro.ffce.business.seckill.model.SeckillRepository;
import com.quanetro.ffce.business.seckill.model.model_detail.SeckillDetailInterface;
import com.quanetro.ffce.business.seckill.model.model_detail.SeckillDetailRepository;
import com.quanetro.ffce.business.seckill.model.model_detail.StoreDetailBean;
import com.quanetro.ffce.business.seckill.model.model_detail.SubmitApplyParams;
import com.quanetro.ffce.business.seckill.model.model_remind.CancelRemindParams;
import com.quanetro.ffce.business.seckill.model.model_remind.SeckillRemindBean;
import com.quanetro.ffce.business.seckill.presenter.SeckillDetailContract;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.base.BaseView;

public class SeckillStoreDetailPresenter extends SeckillDetailContract.SeckillDetailPresenter{
    private SeckillDetailContract.SeckillDetailView view;
    /**
     * The same object as view, passed as the context of repository calls; detach clears only this
     * reference, not view.
     */
    private SeckillStoreDetailActivity activity;
    /**
     * A separate repository instance used only by bid; the other detail calls use singletons.
     */
    private SeckillRepository repository;
    /**
     * Static, so one Toast is shared by every instance; showToast reuses it, and a new message
     * replaces the text of the existing one.
     */
    private static Toast toast;

    /**
     * baseView must be both a SeckillStoreDetailActivity and a SeckillDetailView, or a cast throws
     * ClassCastException; unlike the other presenters, this one does not call setPresenter.
     */
    public SeckillStoreDetailPresenter(BaseView baseView) {
        this.activity = (SeckillStoreDetailActivity)baseView;
        this.view = (SeckillDetailContract.SeckillDetailView) baseView;
        repository = new SeckillRepository();
    }

    /**
     * Does not open the loading dialog itself, yet both outcomes dismiss it.
     */
    public void loadStoreDetail(long projectId) {
        SeckillDetailRepository.getInstance().getStoreDetail(activity, new SeckillDetailInterface.StoreDetailCallBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                view.dismissLoadingDialog();
                view.showStoreDetail((StoreDetailBean)baseBean);
            }

            @Override
            public void onFailure(int code, String message) {
                view.dismissLoadingDialog();
                view.showMessage(message);
                // On failure the view gets the server message and the user also sees a generic
                // loading-error toast.
                Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getResources()
                                .getString(R.string.string_loading_error),
                        Toast.LENGTH_SHORT).show();
            }
        },projectId);
    }

    /**
     * The result goes to showRemind as a SeckillRemindBean, and errors go to showActionMessage,
     * not showError.
     */
    public void cancelRemind2(long brandProjectId, CancelRemindParams params) {
        SeckillDetailRepository.getInstance().cancelRemind(activity, new SeckillDetailInterface.StoreDetailCallBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                view.dismissLoadingDialog();
                view.showRemind((SeckillRemindBean) baseBean);
            }

            @Override
            public void onFailure(int code, String message) {
                view.dismissLoadingDialog();
                view.showActionMessage(message);
            }
        }, brandProjectId, params);
    }

    public void detach() {
        activity = null;
    }

    public void showToast(final String msg) {
        if (toast == null){
            toast = Toast.makeText(MyApplication.getAppContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * Opens the dialog before the request and closes it on either outcome; this repository call
     * takes the params before the project id.
     */
    public void bid(long brandProjectId, SeckillBidParams params) {
        view.showLoadingDialog();
        repository.seckillBid(activity, new SeckillInterface.SeckillCommonCallBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                view.dismissLoadingDialog();
                view.showBidStatus((BidStatusBean) baseBean);
            }

            @Override
            public void onFailure(int code, String message) {
                view.dismissLoadingDialog();
                view.showError(code, message);
            }
        }, params, brandProjectId);
    }

    public void submitApply2(long brandProjectId, SubmitApplyParams params) {
        view.showLoadingDialog();
        SeckillDetailRepository.getInstance().submitApply(activity, new SeckillDetailInterface.StoreDetailCallBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                view.dismissLoadingDialog();
                // On success the view gets showLoading with no data from the response.
                view.showLoading();
            }

            @Override
            public void onFailure(int code, String message) {
                view.dismissLoadingDialog();
                view.showActionError(code, message);
            }
        }, brandProjectId, params);
    }

    /**
     * Asks UserApi for the brand data with category type "2" and include-new "0", then passes the
     * MyBrandDataBean to showBrand.
     */
    public void loadBrandData() {
        view.showLoadingDialog();
        ProjectEntity entity = new ProjectEntity();
        entity.setCategoryType("2");
        entity.setIsIncludeNew("0");
        UserApi.getInstance().saveBrands(MyApplication.getAppContext(), entity, new OkHttpCallback<MyBrandDataBean>(MyApplication.getAppContext(), MyBrandDataBean.class) {


            @Override
            protected void onError(int status, String msg) {
                view.dismissLoadingDialog();
                // Order on error: close the dialog, run OkHttpCallback's own error handling, then
                // give the view the status code.
                super.onError(status, msg);
                view.showStatusCode(status);
            }

            @Override
            public void onSuccess(MyBrandDataBean data) {
                view.dismissLoadingDialog();
                view.showBrand(data);
            }
        });
    }
}
