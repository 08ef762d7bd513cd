// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory): there is no WeChat app
// and nobody is signed in by it. WeChat counts as installed only after setWXAppInstalled(true);
// sendReq keeps the last request (getLastReq); handleIntent hands the answer set with setResp to the
// handler, once.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    private static boolean wxAppInstalled;
    private static BaseReq lastReq;
    private static BaseResp pendingResp;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(appId);
    }

    public static void setWXAppInstalled(boolean installed) {
        wxAppInstalled = installed;
    }

    public static BaseReq getLastReq() {
        return lastReq;
    }

    /** The answer that the next handleIntent delivers (as WeChat would when it returns to the app). */
    public static void setResp(BaseResp resp) {
        pendingResp = resp;
    }

    private static class Api implements IWXAPI {
        private String appId;
        private boolean registered;

        Api(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            registered = true;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return wxAppInstalled;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            lastReq = req;
            return registered && wxAppInstalled;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            BaseResp resp = pendingResp;
            if (resp == null) {
                return false;
            }
            pendingResp = null;
            handler.onResp(resp);
            return true;
        }
    }
}
