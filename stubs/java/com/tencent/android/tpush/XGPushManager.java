// Stand-in for XG push (com.tencent.android.tpush.XGPushManager): no push server. registerPush makes a
// local token and reports it to the app's receiver; deliver (for tests or a local sender) broadcasts a
// push result to the receiver; no notification is ever clicked, so onActivityStarted gives null.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public class XGPushManager {

    public static void registerPush(Context context) {
        registerPush(context, null);
    }

    public static void registerPush(Context context, String account) {
        deliver(context, new XGPushRegisterResult(XGPushConfig.obtainToken(context), account));
    }

    /** Broadcasts a register result, text message, showed or clicked result to the app's receiver. */
    public static void deliver(Context context, Serializable result) {
        String action = result instanceof XGPushRegisterResult
                ? XGPushBaseReceiver.ACTION_FEEDBACK : XGPushBaseReceiver.ACTION_PUSH_MESSAGE;
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(XGPushBaseReceiver.EXTRA_RESULT, result);
        context.sendBroadcast(intent);
    }

    public static XGPushClickedResult onActivityStarted(Activity activity) {
        return null;
    }
}
