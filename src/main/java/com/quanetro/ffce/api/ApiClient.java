package com.quanetro.ffce.api;

import android.content.Context;

import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.net.http.OkHttpManager;

/**
 * The certification calls of CertifyApi under the name some screens use, plus the hot-fix patch
 * check of HotFixManager.
 */
public class ApiClient extends CertifyApi {
    private static ApiClient instance;

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Asks for the newest patch after the given patch version; the reply is a HotFixBean.
     */
    public void get(Context context, String version, OkHttpCallback callback) {
        OkHttpManager.getAsync(context, SubjectBrandUrls.patchDataUrl + "?version=" + version, callback);
    }
}
