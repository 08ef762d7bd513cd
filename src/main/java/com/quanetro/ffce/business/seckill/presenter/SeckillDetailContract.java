/*
 * Contract for the detail screen, whose view receives several independent pieces: bid status,
 * store detail, brand data and reminder data, plus a loading state and an int status code. Errors
 * and messages come in two pairs, showError with showMessage and showActionError with
 * showActionMessage, which gives action outcomes a separate channel. The presenter adds no
 * operations to BasePresenterImpl.
 */
package com.quanetro.ffce.business.seckill.presenter;

import com.quanetro.ffce.business.personal.model.MyBrandDataBean;
import com.quanetro.ffce.business.seckill.model.BidStatusBean;
import com.quanetro.ffce.business.seckill.model.model_detail.StoreDetailBean;
import com.quanetro.ffce.business.seckill.model.model_remind.SeckillRemindBean;
import com.quanetro.ffce.ui.base.BasePresenterImpl;
import com.quanetro.ffce.ui.base.BaseView;

public interface SeckillDetailContract {
    public abstract static class SeckillDetailPresenter extends BasePresenterImpl {

    }

    public interface SeckillDetailView extends BaseView<SeckillDetailPresenter> {

        void showBidStatus(BidStatusBean bidStatus);

        void showStoreDetail(StoreDetailBean storeDetailBean);

        void showBrand(MyBrandDataBean myBrandDataBean);

        void showRemind(SeckillRemindBean remindBean);

        void showError(int code, String errorInfo);

        void showMessage(String message);

        void showLoading();

        void showStatusCode(int code);

        void showActionError(int errorCode, String errorInfo);

        void showActionMessage(String message);
    }
}
