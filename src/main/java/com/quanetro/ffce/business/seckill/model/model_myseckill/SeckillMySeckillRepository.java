/*
 * Loads a user's project list or brand list by calling a different SeckillApi method for each,
 * with a different response class for each. Both go through an anonymous OkHttpCallback that
 * forwards a success or an error to the caller's SeckillMySecCallBack. The two methods share only
 * the lazily created singleton.
 */
package com.quanetro.ffce.business.seckill.model.model_myseckill;

import android.content.Context;

import com.quanetro.ffce.api.SeckillApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.net.OkHttpCallback;

public class SeckillMySeckillRepository implements SeckillMySeckillInterface {

    private static SeckillMySeckillRepository sSelf;

    /**
     * The first call creates the instance and every later call returns it.
     */
    public static SeckillMySeckillRepository getInstance() {
        if (sSelf == null) {
            sSelf = new SeckillMySeckillRepository();
        }
        return sSelf;
    }
    @Override
    public void getMySeckillProjectList(Context context, final SeckillMySecCallBack callBack, GetMySeckillProjectParams params) {
        // The project list goes through getMyApplies, with MySeckillProjectListBean.class given as
        // the response class.
        SeckillApi.getInstance().getMyApplies(context, new OkHttpCallback(context,MySeckillProjectListBean.class) {
            @Override
            public void onSuccess(BaseBean response) {
                callBack.onSuccess(response);
            }

            @Override
            protected void onError(int errCode, String errMsg) {
                // The base error handling runs before the caller's onFailure receives the
                // unchanged code and message.
                super.onError(errCode, errMsg);
                callBack.onFailure(errCode, errMsg);
            }
        }, params);
    }

    @Override
    public void getBrandList(Context context, final SeckillMySecCallBack callBack, GetMySeckillProjectParams params) {
        // The brand list calls getMyRequirementApplies with MySeckillBrandListBean.class, passing
        // the same params type as the project list.
        SeckillApi.getInstance().getMyRequirementApplies(context, new OkHttpCallback(context,MySeckillBrandListBean.class) {
            @Override
            public void onSuccess(BaseBean response) {
                callBack.onSuccess(response);
            }

            @Override
            protected void onError(int errCode, String errMsg) {
                // Same ordering as above: super.onError first, then forwarding to the caller.
                super.onError(errCode, errMsg);
                callBack.onFailure(errCode, errMsg);
            }
        }, params);
    }
}
