/*
 * Copies the server's custom map ETag header into the standard Etag header of each response; a
 * missing or empty custom header leaves the response untouched.
 */
package com.mirero.galvalio.map.http.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Etag有效性扩展
 */

public class ETagInterceptor implements Interceptor {

    private static final String KEY = "Map-Etag";
    private static final String KEY_ETAG = "Etag";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());

        // 服务器的响应中存在扩展的etag值，则本地使用此值
        if (!TextUtils.isEmpty(response.header(KEY))) {
            String etag = response.header(KEY);
            // header() on the builder replaces any Etag already present rather than adding a
            // second one.
            response = response.newBuilder().header(KEY_ETAG, etag).build();
        }

        return response;
    }
}
