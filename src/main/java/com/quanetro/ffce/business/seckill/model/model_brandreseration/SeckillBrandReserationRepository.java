/*
 * Implements the brand-list contract by handing the request to SeckillApi.getRequirementBrands and
 * forwarding its outcome to the caller's callback. The response type is fixed here as
 * BrandReserationListBean. Error codes and messages reach the caller unchanged, after the base
 * OkHttpCallback has handled them.
 */
package com.quanetro.ffce.business.seckill.model.model_brandreseration;

import android.content.Context;

import com.quanetro.ffce.api.SeckillApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.net.OkHttpCallback;

/**
 * @description 品牌秒杀列表
 */

public class SeckillBrandReserationRepository implements SeckillBrandReserationInterface {

    private static SeckillBrandReserationRepository sSelf;

    /**
     * Creates the single instance lazily on the first call and returns that same object on every
     * later call.
     */
    public static SeckillBrandReserationRepository getInstance() {
        if (sSelf == null) {
            sSelf = new SeckillBrandReserationRepository();
        }
        return sSelf;
    }

    @Override
    public void getBrandReserationList(Context context, final SeckillBrandReserationCallBack callBack, long auctionId) {
        // An anonymous OkHttpCallback adapts the network callback to
        // SeckillBrandReserationCallBack, and BrandReserationListBean.class is the response class
        // given to it; auctionId goes last in the argument list, after the callback.
        SeckillApi.getInstance().getRequirementBrands(context, new OkHttpCallback(context,BrandReserationListBean.class) {
            @Override
            public void onSuccess(BaseBean response) {
                // The BaseBean is passed on unchanged, so the caller decides how to treat it.
                callBack.onSuccess(response);
            }

            @Override
            protected void onError(int errCode, String errMsg) {
                // The base class's own error handling runs first; only after it returns is the
                // caller's onFailure invoked with the same code and message.
                super.onError(errCode, errMsg);
                callBack.onFailure(errCode, errMsg);
            }
        }, auctionId);
    }
}
