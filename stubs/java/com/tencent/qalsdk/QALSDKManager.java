// Stand-in for Tencent QAL (com.tencent.qalsdk.QALSDKManager): keeps its settings and hands the
// application context to QalService.context.
package com.tencent.qalsdk;

import android.content.Context;

import com.tencent.qalsdk.service.QalService;

public class QALSDKManager {
    private static final QALSDKManager instance = new QALSDKManager();
    private int appId;
    private int env;

    public static QALSDKManager getInstance() {
        return instance;
    }

    public void init(Context context, int appId) {
        this.appId = appId;
        QalService.context = context.getApplicationContext();
    }

    public void setEnv(int env) {
        this.env = env;
    }
}
