/*
 * Handles an HTTP reply that carries only a status and no payload, and reports either success or
 * failure. onResponse first hides the loading view and then posts exactly one callback through
 * deliver. It posts onError with the bean's status and message when hasError flags the parsed
 * BaseBean, and onSuccess(null) otherwise. A non-2xx reply gets onError with its HTTP code, and an
 * exception while reading or parsing gets onError with the exception text.
 */
package com.quanetro.ffce.net.parser;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.net.OkHttpCallback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class BooleanParser extends OkHttpCallback<BaseBean> {
    private final String TAG = "MessageListParser";

    public BooleanParser(Context context, Class<BaseBean> bean) {
        super(context, bean);
    }

    public BooleanParser(Context context, Class<BaseBean> bean, View loading) {
        super(context, bean, loading);
    }

    @Override
    public void onResponse(Call call, final Response response) {
        dismissLoadingView();
        try {
            if (response.isSuccessful()) {
                // body().string() consumes the response body, so it is read and parsed once here,
                // and the bean is captured as final for the posted runnables.
                final BaseBean base = JSON.parseObject(response.body().string(), BaseBean.class);
                if (hasError(base)) {
                    deliver.post(new Runnable() {
                        @Override
                        public void run() {
                            onError(base.getStatus(), base.getMessage());
                        }
                    });
                } else
                    deliver.post(new Runnable() {
                        @Override
                        public void run() {
                            // No bean is passed on success, so callers learn only that the call
                            // succeeded.
                            onSuccess(null);
                        }
                    });
            } else {
                deliver.post(new Runnable() {
                    @Override
                    public void run() {
                        onError(response.code(), "server error.");
                    }
                });
            }
        } catch (final Exception e) {
            deliver.post(new Runnable() {
                @Override
                public void run() {
                    // Some exceptions have a null message, so toString() is used as the fallback
                    // text.
                    onError(response.code(), e.getMessage() != null ? e.getMessage() : e.toString());
                }
            });
        }
    }

}
