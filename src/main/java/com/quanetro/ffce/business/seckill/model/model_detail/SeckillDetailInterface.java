/*
 * Declares three detail-screen operations on one auction id: load the store detail, cancel a
 * reminder and submit an application. All three report back through the same StoreDetailCallBack
 * type.
 */
package com.quanetro.ffce.business.seckill.model.model_detail;

import android.content.Context;

import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.seckill.model.model_remind.CancelRemindParams;

public interface SeckillDetailInterface {

    void getStoreDetail(Context context, StoreDetailCallBack callBack,long auctionId);

    /**
     * Cancelling a reminder reuses StoreDetailCallBack, so one callback implementation can serve
     * all three operations.
     */
    void cancelRemind(Context context,StoreDetailCallBack callBack,long auctionId, CancelRemindParams params);

    /**
     * The auction id is passed here as its own argument even though SubmitApplyParams also carries
     * an auctionId field.
     */
    void submitApply(Context context, StoreDetailCallBack callBack, long auctionId, SubmitApplyParams params);

    interface StoreDetailCallBack {
        void onSuccess(BaseBean response);
        void onFailure(int errCode, String errMsg);
    }
}
