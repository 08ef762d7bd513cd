/*
 * Declares the seckill data operations, each taking an Android Context and reporting back through
 * the one SeckillCommonCallBack type; SeckillRepository implements it. Every method returns void,
 * so results arrive through the callback rather than as a return value.
 */
package com.quanetro.ffce.business.seckill.model;

import android.content.Context;

import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.seckill.model.model_prjreg.PrjRegParams;

/**
 *
 * 秒杀各接口 回调统一
 */

public interface SeckillInterface {
    void getSeckillHomeInfo(Context context, SeckillCommonCallBack callBack);

    void getSeckillHistotry(Context context, SeckillCommonCallBack callBack, GetSeckillHistoryParams params);

    void getSeckillResult(Context context, SeckillCommonCallBack callBack, long serviceProviderId);

    void getSeckillHotStoreList(Context context, SeckillCommonCallBack callBack, long auctionId);

    void getSeckillPrjCatogoryList(Context context, SeckillCommonCallBack callBack);

    void postPrjRegister(Context context, SeckillCommonCallBack callback, PrjRegParams params);

    void getCurrentUserInfo(Context context, SeckillCommonCallBack callBack);

    void seckillBid(Context context, SeckillCommonCallBack callBack, SeckillBidParams params, long serviceProviderId);

    void seckillApplyAuthenticate(Context context, SeckillCommonCallBack callBack);

    void getSeckillOrder(Context context, SeckillCommonCallBack seckillCommonCallBack, GetSeckillOrderParams seckillOrder, long requirementId);

    void getSeckillOrderSuccess(Context context, SeckillCommonCallBack seckillCommonCallBack, GetSeckillOrderSuccessParams seckillOrderSuccess, long id);

    /**
     * onSuccess is typed as BaseBean so one listener type serves every call; reading fields of a
     * specific result such as SeckillHomeBean takes a cast. Failures arrive as an int code plus a
     * message.
     */
    interface SeckillCommonCallBack {
        void onSuccess(BaseBean entryBaseBean);

        void onFailure(int errorCode, String errorMsg);
    }
}
