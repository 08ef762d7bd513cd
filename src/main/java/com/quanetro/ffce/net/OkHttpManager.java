package com.quanetro.ffce.net;

import android.content.Context;

import com.b.a.a.a_2;
import com.b.a.a.b.b_2;

import java.io.IOException;
import java.util.Map;

import okhttp3.Response;

/**
 * Static GET and POST helpers; the variants without a callback return null when an IOException
 * occurs.
 */
public class OkHttpManager {

    /**
     * Callers must check for null; the IOException is swallowed.
     */
    public static Response get(Context context, String url) {
        Response response = null;
        try {

            response = a_2.d().a(url).a(context).a().b();
        } catch (IOException e) {
        }
        return response;
    }

    public static void get(Context context, String url, b_2 callback) {
        a_2.d().a(url).a(context).a().b(callback);
    }

    public static void get(Context context, String url, Map<String, String> params, b_2 callback) {
        a_2.d().a(url).a(context).a(params).a().b(callback);
    }

    public static Response post(Context context, String url) {
        Response response = null;
        try {
            response = a_2.e().a(url).a(context).a().b();
        } catch (IOException e) {
        }
        return response;
    }

    public static void post(Context context, String url, b_2 callback) {
        a_2.e().a(url).a(context).a().b(callback);
    }

    public static void post(Context context, String url, Map<String, String> params, b_2 callback) {
        a_2.e().a(url).a(context).a(params).a().b(callback);
    }
}
