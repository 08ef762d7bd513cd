/*
 * Declares the contract for loading the brand list of one auction, with the result reported back
 * through a nested two-method callback instead of a return value.
 */
package com.quanetro.ffce.business.seckill.model.model_brandreseration;

import android.content.Context;

import com.quanetro.ffce.bean.BaseBean;

/**
 * @description 品牌秒杀列表
 */

public interface SeckillBrandReserationInterface {
    /**
     * The auction id is the only request input besides the context, and the call returns nothing,
     * so results arrive only through callBack.
     */
    void getBrandReserationList(Context context,SeckillBrandReserationCallBack callBack,long auctionId);

    interface SeckillBrandReserationCallBack {
        void onSuccess(BaseBean response);
        void onFailure(int errCode, String errMsg);
    }
}
