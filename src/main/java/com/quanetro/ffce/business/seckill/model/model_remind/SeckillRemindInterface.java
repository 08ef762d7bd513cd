package com.quanetro.ffce.business.seckill.model.model_remind;

import android.content.Context;

import com.quanetro.ffce.bean.BaseBean;

/**
 * Sets a reminder channel for one requirement; the result or error arrives through the callback.
 */
public interface SeckillRemindInterface {

    void postRemindParams(Context context, SeckillRemindCallBack callBack, long requirementId, SetRemindParams params);

    interface SeckillRemindCallBack {
        void onSuccess(BaseBean response);
        void onFailure(int errCode, String errMsg);
    }
}
