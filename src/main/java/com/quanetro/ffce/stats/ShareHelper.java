package com.quanetro.ffce.stats;

import com.quanetro.ffce.MyApplication;

/**
 * Device facts shared by every reported event.
 */
public class ShareHelper {

    /**
     * The device id sent as IMEI: the app's device UUID (built from the phone ids), "" when the
     * ids can't be read.
     */
    public static String getImei() {
        try {
            return MyApplication.getInstance().getDeviceUuid();
        } catch (RuntimeException e) {
            return "";
        }
    }
}
