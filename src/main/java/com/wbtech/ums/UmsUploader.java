package com.wbtech.ums;

import android.content.Context;

import com.mirero.stat.common.ConfigManager;
import com.mirero.stat.common.IStatConfig;
import com.mirero.stat.utils.StatUtils;
import com.wbtech.ums.sender.UmsConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends one stat log to the report server's log path (UmsConfig.logPath) as a form post.
 */
public class UmsUploader {
    private static UmsUploader instance;
    private final OkHttpClient client;

    private UmsUploader() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized UmsUploader getInstance() {
        if (instance == null) {
            instance = new UmsUploader();
        }
        return instance;
    }

    /**
     * Blocks until the log is accepted (HTTP 2xx) or retryCount more tries (at most
     * UmsConfig.retryLimit) have failed. Nothing is sent while UMS is disabled or before a stat
     * config is set; the result says whether the log arrived.
     */
    public static boolean uploadLog(UmsUploader uploader, Context context, String logName, String logType, String logContent, int retryCount) {
        IStatConfig config = ConfigManager.getConfigManager().getStatConfig();
        if (!UmsConfig.enabled || config == null || config.getReportUrl() == null) {
            return false;
        }
        FormBody body = new FormBody.Builder()
                .add("name", logName == null ? "" : logName)
                .add("type", logType == null ? "" : logType)
                .add("content", logContent == null ? "" : logContent)
                .build();
        Request request = new Request.Builder()
                .url(config.getReportUrl() + UmsConfig.logPath)
                .post(body)
                .build();
        int tries = 1 + Math.max(0, Math.min(retryCount, UmsConfig.retryLimit));
        for (int i = 0; i < tries; i++) {
            Response response = null;
            try {
                response = uploader.client.newCall(request).execute();
                if (response.isSuccessful()) {
                    return true;
                }
            } catch (Exception e) {
                StatUtils.printLog("UmsUploader", "upload failed: " + e.getMessage());
            } finally {
                if (response != null) {
                    response.close();
                }
            }
        }
        return false;
    }
}
