/*
 * Wraps the safety-call endpoints of the user-center service as one-call methods on a lazily
 * created singleton. Each method builds its URL from a static path and fills a small map or takes
 * a caller's bean as the body when the endpoint needs one. It then hands the request to
 * OkHttpManager along with the caller's Context and callback, and returns at once, so results
 * arrive only through the callback. Paths with a %s slot get an account or call id spliced in by
 * literal text replacement before sending. The class keeps no state beyond the singleton and the
 * fixed URLs, so its methods can be called in any order.
 */
package com.quanetro.ffce.api;

import android.content.Context;

import com.quanetro.ffce.business.personal.model.VoipEvaluationRequestBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.net.http.OkHttpManager;

import java.util.HashMap;
import java.util.Map;

public class SafetyCallApi {
    private static SafetyCallApi instance;

    /**
     * Every path is concatenated with the user-center host once, when the class is initialized, so
     * whatever host HostUrls reports at that moment is the one all later calls use.
     */
    public static final String safetyNumberApplyPath = HostUrls.getUserCenterUrl() + "safetycalls/numbers/apply";
    public static final String callSettingsPath = HostUrls.getUserCenterUrl() + "safetycalls/callsettings";
    public static final String callSettingsSwitchPath = HostUrls.getUserCenterUrl() + "safetycalls/callsettings/switch";
    public static final String selfCallDetailsPath = HostUrls.getUserCenterUrl() + "safetycalls/calldetails/self";
    /**
     * The %s slots here and in the paths below are filled with String.replace, not String.format,
     * which swaps every literal %s; a null id makes replace throw NullPointerException before any
     * request is sent.
     */
    public static final String otherCallDetailsPath = HostUrls.getUserCenterUrl() + "safetycalls/calldetails/others/%s";
    public static final String shieldPath = HostUrls.getUserCenterUrl() + "safetycalls/callsettings/%s/shield";
    public static final String unshieldPath = HostUrls.getUserCenterUrl() + "safetycalls/callsettings/%s/unshield";
    public static final String callEndDetailsPath = HostUrls.getUserCenterUrl() + "safetycalls/callend/%s/details";
    public static final String evaluationSubmissionPath = HostUrls.getUserCenterUrl() + "safetycalls/evaluation/submission";

    /**
     * Creates the single instance on the first call; because the method itself is synchronized on
     * the class, concurrent first callers cannot end up with two instances.
     */
    public static synchronized SafetyCallApi getInstance() {
        if (instance == null) {
            synchronized (SafetyCallApi.class) {
                if (instance == null) {
                    instance = new SafetyCallApi();
                }
            }
        }
        return instance;
    }

    public void applySafetyNumber(Context context, String accountId, OkHttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The account id passed in is sent under the key calleeUserId, and it is the only field in
        // the body.
        params.put("calleeUserId", accountId);
        OkHttpManager.postJson(context, safetyNumberApplyPath, params, callback);
    }

    public void getCallSettings(Context context, OkHttpCallback callback) {
        OkHttpManager.getAsync(context, callSettingsPath, callback);
    }

    public void switchCallSetting(Context context, String type, boolean enabled, OkHttpCallback callback) {
        // The map is typed Object so that enabled goes in as a Boolean rather than being turned
        // into a string like the String-only maps elsewhere.
        Map<String, Object> params = new HashMap<>();
        params.put("switchType", type);
        params.put("enabled", enabled);
        OkHttpManager.putJson(context, callSettingsSwitchPath, params, callback);
    }

    public void getSelfCallDetails(Context context, int page, int size, OkHttpCallback callback) {
        // Page and size are forwarded as integers without any range check, so zero or negative
        // values reach the server unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", page);
        params.put("pageSize", size);
        OkHttpManager.postJson(context, selfCallDetailsPath, params, callback);
    }

    public void getOtherCallDetails(Context context, String accountId, int pageNo, int pageSize, OkHttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // The account id goes into the path, while the paging values travel in the JSON body of
        // the POST.
        OkHttpManager.postJson(context, otherCallDetailsPath.replace("%s", accountId), params, callback);
    }

    public void getCallEndDetails(Context context, String callEndId, OkHttpCallback callback) {
        OkHttpManager.getAsync(context, callEndDetailsPath.replace("%s", callEndId), callback);
    }


    public void shieldCallSetting(Context context, String accountId, OkHttpCallback callback) {
        // Shield and unshield send a null body, so the account id in the path is the only thing
        // that names the target.
        OkHttpManager.putJson(context, shieldPath.replace("%s", accountId), null, callback);
    }

    public void unshieldCallSetting(Context context, String accountId, OkHttpCallback callback) {
        OkHttpManager.putJson(context, unshieldPath.replace("%s", accountId), null, callback);
    }

    public void submitCallEvaluation(Context context, VoipEvaluationRequestBean evaluation, OkHttpCallback callback) {
        // The evaluation bean is passed whole as the request body, so its fields alone decide what
        // the server receives.
        OkHttpManager.postJson(context, evaluationSubmissionPath, evaluation, callback);
    }
}
