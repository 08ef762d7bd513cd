/*
 * Declares two calls that load a user's own entries, projects and brands. Both take the same
 * GetMySeckillProjectParams type and answer through SeckillMySecCallBack.
 */
package com.quanetro.ffce.business.seckill.model.model_myseckill;

import android.content.Context;

import com.quanetro.ffce.bean.BaseBean;

public interface SeckillMySeckillInterface {

    void getMySeckillProjectList(Context context, SeckillMySecCallBack callBack, GetMySeckillProjectParams params);
    /**
     * Uses the same parameter type as the project list, so one params object can serve either
     * request.
     */
    void getBrandList(Context context, SeckillMySecCallBack callBack, GetMySeckillProjectParams params);

    interface SeckillMySecCallBack {
        void onSuccess(BaseBean response);
        void onFailure(int errCode, String errMsg);
    }
}
