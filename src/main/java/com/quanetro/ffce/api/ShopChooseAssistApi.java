/*
 * Wraps the shop-choose-assist endpoints of the user-center API host behind a lazily created
 * singleton. One GET fetches basic data, and two POSTs send a caller-built bean as the JSON body
 * for a search and for an evaluation result. Each method only forwards its Context, URL, body and
 * callback to OkHttpManager and returns at once, with results delivered through the callback.
 */
package com.quanetro.ffce.api;

import android.content.Context;

import com.quanetro.ffce.business.assistant.bean.EvaluationResultRequestBean;
import com.quanetro.ffce.business.assistant.bean.SearchResultRequestBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.net.http.OkHttpManager;

public class ShopChooseAssistApi {
    private static ShopChooseAssistApi instance;

    /**
     * Paths here are joined to the user-center API host, not the user-center host used by the
     * safety-call endpoints, and are fixed once at class initialization.
     */
    public static final String basicDataPath = HostUrls.getUserCenterApiUrl() + "user/shop-choose-assist/basic-data";
    public static final String basicDataTimestampPath = HostUrls.getUserCenterApiUrl() + "user/shop-choose-assist/basic-data?timestamp=%s";
    public static final String subjectRequirementsPath = HostUrls.getUserCenterApiUrl() + "user/shop-choose-assist/subject/requirements";
    public static final String evaluationPath = HostUrls.getUserCenterApiUrl() + "user/shop-choose-assist/evaluation";

    /**
     * Lazily creates the one instance; the method-level lock on the class keeps concurrent first
     * calls from creating two.
     */
    public static synchronized ShopChooseAssistApi getInstance() {
        if (instance == null) {
            synchronized (ShopChooseAssistApi.class) {
                if (instance == null) {
                    instance = new ShopChooseAssistApi();
                }
            }
        }
        return instance;
    }

    public void getBasicData(Context context, OkHttpCallback callback) {
        OkHttpManager.getAsync(context, basicDataPath, callback);
    }

    public void searchSubjectRequirements(Context context, SearchResultRequestBean body, OkHttpCallback callback) {
        // The search bean is sent unchanged as the body, so the caller decides every filter field.
        OkHttpManager.postJson(context, subjectRequirementsPath, body, callback);
    }

    public void submitEvaluationResult(Context context, EvaluationResultRequestBean body, OkHttpCallback callback) {
        OkHttpManager.postJson(context, evaluationPath, body, callback);
    }
}
