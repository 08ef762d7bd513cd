/*
 * Sends a set-reminder request through SeckillApi and passes the outcome to the caller's
 * SeckillRemindCallBack. A success hands on the parsed response; an error first runs the
 * OkHttpCallback handling, then reports the code and message.
 */
package com.quanetro.ffce.business.seckill.model.model_remind;

import android.content.Context;

import com.quanetro.ffce.api.SeckillApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.net.OkHttpCallback;

public class SeckillRemindRepository implements SeckillRemindInterface {

    private static SeckillRemindRepository sSelf;

    /**
     * Returns one shared instance, created on the first call and reused after that.
     */
    public static SeckillRemindRepository getInstance() {
        if (sSelf == null) {
            sSelf = new SeckillRemindRepository();
        }
        return sSelf;
    }

    @Override
    public void postRemindParams(Context context, final SeckillRemindCallBack callBack, long requirementId, SetRemindParams params) {
        // SeckillRemindBean tells OkHttpCallback which class to parse the reply into, so onSuccess
        // receives that type as a BaseBean.
        SeckillApi.getInstance().setRemind(context, new OkHttpCallback(context, SeckillRemindBean.class) {
            @Override
            public void onSuccess(BaseBean response) {
                callBack.onSuccess(response);
            }

            @Override
            protected void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                callBack.onFailure(errCode, errMsg);
            }
        }, requirementId, params);
    }
}
