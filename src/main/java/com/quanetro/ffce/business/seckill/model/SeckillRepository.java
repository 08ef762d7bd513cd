/*
 * Implements SeckillInterface by forwarding each call to the matching SeckillApi request and
 * relaying the outcome to the caller's SeckillCommonCallBack. Every method builds an anonymous
 * OkHttpCallback with the Context and a bean class chosen per request, passes it to SeckillApi
 * together with any parameters, and returns at once. On success the bean goes straight to
 * callBack.onSuccess; on error the OkHttpCallback default handling runs first, then
 * callBack.onFailure receives the same code and message. The only shared state is the singleton
 * instance itself.
 */
package com.quanetro.ffce.business.seckill.model;

import android.content.Context;
import android.util.Log;

import com.quanetro.ffce.api.SeckillApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.seckill.model.model_prjreg.PrjRegParams;
import com.quanetro.ffce.business.seckill.model.model_prjreg.SeckillAuctionCategoryListBean;
import com.quanetro.ffce.net.OkHttpCallback;

public class SeckillRepository implements SeckillInterface {

    /**
     * Set by getInstance and never reassigned elsewhere in this class.
     */
    private static SeckillRepository sSelf;

    /**
     * Lazily creates the repository on the first call; every later call returns that same
     * instance.
     */
    public static SeckillRepository getInstance() {
        if (sSelf == null) {
            sSelf = new SeckillRepository();
        }
        return sSelf;
    }

    @Override
    public void getSeckillHomeInfo(Context context, final SeckillCommonCallBack callBack) {
        // SeckillHomeBean.class is the type handed to OkHttpCallback here; the other methods swap
        // in their own bean class, e.g. SeckillHistoryListBean for history and BidStatusBean for
        // bids.
        SeckillApi.getInstance().getShopIndex(context, new OkHttpCallback(context, SeckillHomeBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                callBack.onSuccess(bean);
            }

            @Override
            protected void onError(int code, String message) {
                // super.onError runs before the caller is told, keeping OkHttpCallback's default
                // error handling; removing it would skip that handling while onFailure still
                // fires.
                super.onError(code, message);
                callBack.onFailure(code, message);
            }
        });
    }

    @Override
    public void getSeckillHistotry(Context context, final SeckillCommonCallBack callBack,
                                   GetSeckillHistoryParams params) {
        // Request parameters follow the callback in the SeckillApi argument list, as in every
        // parameterized call in this class.
        SeckillApi.getInstance().getHistory(context, new OkHttpCallback(context, SeckillHistoryListBean.class) {

            @Override
            public void onSuccess(BaseBean bean) {
                callBack.onSuccess(bean);
            }

            @Override
            protected void onError(int code, String message) {
                super.onError(code, message);
                callBack.onFailure(code, message);
            }
        }, params);
    }

    @Override
    public void getSeckillResult(Context context, final SeckillCommonCallBack callBack, long serviceProviderId) {
        // Fetches through getRequirementShare with ResultListInfoBean as the bean class;
        // serviceProviderId is passed through untouched.
        SeckillApi.getInstance().getRequirementShare(context, new OkHttpCallback(context, ResultListInfoBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                callBack.onSuccess(bean);
            }

            @Override
            protected void onError(int code, String message) {
                super.onError(code, message);
                callBack.onFailure(code, message);
            }
        }, serviceProviderId);
    }

    @Override
    public void getSeckillHotStoreList(Context context, final SeckillCommonCallBack callBack, long auctionId) {
        // Requirements for one auction, keyed by auctionId, with SeckillHotStoreListBean as the
        // bean class.
        SeckillApi.getInstance().getRequirementsByAuction(context, new OkHttpCallback(context, SeckillHotStoreListBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                callBack.onSuccess(bean);
            }

            @Override
            protected void onError(int code, String message) {
                super.onError(code, message);
                callBack.onFailure(code, message);
            }
        }, auctionId);
    }

    @Override
    public void getSeckillPrjCatogoryList(Context context, final SeckillCommonCallBack callBack) {
        SeckillApi.getInstance().getSbjRequirements(context, new OkHttpCallback(context, SeckillAuctionCategoryListBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                // Unlike the other methods, this one writes a log line on both the success and the
                // error path before forwarding.
                Log.e("", "getSeckillPrjCatogoryList---onSuccess:");
                callBack.onSuccess(bean);
            }

            @Override
            protected void onError(int code, String message) {
                Log.e("", "getSeckillPrjCatogoryList---onError:");
                super.onError(code, message);
                callBack.onFailure(code, message);
            }
        });
    }

    @Override
    public void postPrjRegister(Context context, final SeckillCommonCallBack callback, PrjRegParams params) {
        // Uses plain BaseBean.class rather than a subclass, as getCurrentUserInfo also does.
        SeckillApi.getInstance().postProjectRegistration(context, new OkHttpCallback(context, BaseBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                callback.onSuccess(bean);
            }

            @Override
            protected void onError(int code, String message) {
                super.onError(code, message);
                callback.onFailure(code, message);
            }
        }, params);
    }

    @Override
    public void getCurrentUserInfo(Context context, final SeckillCommonCallBack callBack) {
        // Loads the personal center home through SeckillApi, with no request parameters besides
        // the Context.
        SeckillApi.getInstance().loadPersonalCenterHome(context, new OkHttpCallback(context, BaseBean.class) {


            @Override
            public void onSuccess(BaseBean bean) {
                callBack.onSuccess(bean);
            }

            @Override
            protected void onError(int code, String message) {
                super.onError(code, message);
                callBack.onFailure(code, message);
            }
        });
    }

    @Override
    public void seckillBid(Context context, final SeckillCommonCallBack callBack, SeckillBidParams params, long serviceProviderId) {
        // Sends both the bid params and serviceProviderId; BidStatusBean is the bean class for the
        // outcome.
        SeckillApi.getInstance().bid(context, new OkHttpCallback(context, BidStatusBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                callBack.onSuccess(bean);
            }

            @Override
            protected void onError(int code, String message) {
                super.onError(code, message);
                callBack.onFailure(code, message);
            }
        }, params, serviceProviderId);
    }

    @Override
    public void seckillApplyAuthenticate(Context context, final SeckillCommonCallBack callBack) {
        // The authorization check takes no parameters beyond the Context; AuthorizedBean is the
        // bean class.
        SeckillApi.getInstance().checkSbjAuthorized(context, new OkHttpCallback(context, AuthorizedBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                callBack.onSuccess(bean);
            }

            @Override
            protected void onError(int code, String message) {
                super.onError(code, message);
                callBack.onFailure(code, message);
            }
        });
    }

    @Override
    public void getSeckillOrder(Context context, final SeckillCommonCallBack callBack, GetSeckillOrderParams params, long requirementId) {
        Log.i("www111111", params + "params");
        // requirementId travels alongside params to postOrderView; OrderInfoBean is the bean
        // class.
        SeckillApi.getInstance().postOrderView(context, new OkHttpCallback(context, OrderInfoBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                callBack.onSuccess(bean);
            }

            @Override
            protected void onError(int code, String message) {
                super.onError(code, message);
                callBack.onFailure(code, message);
            }
        }, params, requirementId);
    }

    @Override
    public void getSeckillOrderSuccess(Context context, final SeckillCommonCallBack callBack, GetSeckillOrderSuccessParams params, long id) {
        // Same shape as getSeckillOrder, but against postOrderViewSuccess with
        // OrderSuccessInfoBean and a plain id.
        SeckillApi.getInstance().postOrderViewSuccess(context, new OkHttpCallback(context, OrderSuccessInfoBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                callBack.onSuccess(bean);
            }

            @Override
            protected void onError(int code, String message) {
                super.onError(code, message);
                callBack.onFailure(code, message);
            }
        }, params, id);
    }
}
