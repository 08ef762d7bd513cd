/*
 * Logs the method, connection and headers of every request, then passes the request on unchanged
 * and returns the downstream response.
 */
package com.mirero.galvalio.map.http.interceptor;

import com.mirero.galvalio.map.engine.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 自定义数据日志拦截器
 */

public class LogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // %n ends the first line, so the headers follow on their own lines.
        Logger.log1(String.format("network request %s on %s%n%s",
                request.method(), chain.connection(),  request.headers()));
        return chain.proceed(request);
    }
}
