/*
 * Turns each detail operation into one SeckillApi call wrapped in an anonymous OkHttpCallback,
 * then forwards success and failure to the caller's StoreDetailCallBack. The three methods differ
 * only in which API method is called, which response class is given to OkHttpCallback, and which
 * extra arguments follow the callback. No state is kept between calls apart from the shared
 * singleton instance.
 */
package com.quanetro.ffce.business.seckill.model.model_detail;

import android.content.Context;

import com.quanetro.ffce.api.SeckillApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.seckill.model.model_remind.CancelRemindParams;
import com.quanetro.ffce.business.seckill.model.model_remind.SeckillRemindBean;
import com.quanetro.ffce.net.OkHttpCallback;

public class SeckillDetailRepository implements SeckillDetailInterface {

    private static SeckillDetailRepository sSelf;
    /**
     * Builds the instance the first time it is requested and hands back that same object
     * afterwards.
     */
    public static SeckillDetailRepository getInstance() {
        if (sSelf == null) {
            sSelf = new SeckillDetailRepository();
        }
        return sSelf;
    }
    @Override
    public void getStoreDetail(Context context, final StoreDetailCallBack callBack,long auctionId) {
        // StoreDetailBean.class is the response class given here; the auction id is the only other
        // request argument.
        SeckillApi.getInstance().getRequirementDetail(context, new OkHttpCallback(context, StoreDetailBean.class) {
            @Override
            public void onSuccess(BaseBean response) {
                callBack.onSuccess(response);
            }

            @Override
            protected void onError(int errCode, String errMsg) {
                // The base error handling runs before callBack.onFailure, and the code and message
                // are forwarded unchanged.
                super.onError(errCode, errMsg);
                callBack.onFailure(errCode, errMsg);
            }
        }, auctionId);
    }

    @Override
    public void cancelRemind(Context context, final StoreDetailCallBack callBack, long auctionId, CancelRemindParams params) {
        // Cancelling a reminder gives OkHttpCallback SeckillRemindBean.class as its response
        // class; both auctionId and params follow the callback in that order.
        SeckillApi.getInstance().cancelRemind(context, new OkHttpCallback(context,
                SeckillRemindBean.class) {
            @Override
            public void onSuccess(BaseBean response) {
                callBack.onSuccess(response);
            }

            @Override
            protected void onError(int errCode, String errMsg) {
                // As with the other calls, super.onError runs first, then the caller is told
                // through onFailure.
                super.onError(errCode, errMsg);
                callBack.onFailure(errCode, errMsg);
            }
        },auctionId,params);
    }

    @Override
    public void submitApply(Context context, final StoreDetailCallBack callBack, long auctionId, SubmitApplyParams params) {
        // Submitting an application also uses SeckillRemindBean.class, the same response class as
        // cancelRemind, and passes auctionId and then params.
        SeckillApi.getInstance().submitApply(context, new OkHttpCallback(context,SeckillRemindBean.class) {
            @Override
            public void onSuccess(BaseBean response) {
                callBack.onSuccess(response);
            }

            @Override
            protected void onError(int errCode, String errMsg) {
                // The error path is the same as the other two methods: base handling first, then
                // onFailure.
                super.onError(errCode, errMsg);
                callBack.onFailure(errCode, errMsg);
            }
        },auctionId,params);
    }
}
