// Stand-in for an obfuscated OkHttp wrapper (com.b.a.a.a_2): d() builds a GET with query parameters,
// e() a POST of a form; a() makes the call, which b() runs at once or b(callback) runs in the background,
// on one shared OkHttpClient.
package com.b.a.a;

import com.b.a.a.b.b_2;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class a_2 {
    private static final OkHttpClient client = new OkHttpClient();

    private final boolean post;
    private String url;
    private Object tag;
    private final Map<String, String> params = new LinkedHashMap<>();

    private a_2(boolean post) {
        this.post = post;
    }

    /** A GET request builder. */
    public static a_2 d() {
        return new a_2(false);
    }

    /** A POST request builder. */
    public static a_2 e() {
        return new a_2(true);
    }

    public a_2 a(String url) {
        this.url = url;
        return this;
    }

    /** The tag (usually a Context) of the request. */
    public a_2 a(Object tag) {
        this.tag = tag;
        return this;
    }

    public a_2 a(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public RequestCall a() {
        Request.Builder builder = new Request.Builder().tag(tag);
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            builder.url(url).post(form.build());
        } else {
            HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                httpUrl.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(httpUrl.build()).get();
        }
        return new RequestCall(client.newCall(builder.build()));
    }

    public static class RequestCall {
        private final Call call;

        RequestCall(Call call) {
            this.call = call;
        }

        /** Runs the request on this thread. */
        public Response b() throws IOException {
            return call.execute();
        }

        /** Runs the request in the background and reports to the callback. */
        public void b(final b_2 callback) {
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onError(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        callback.onResponse(response);
                    } catch (IOException e) {
                        callback.onError(call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
