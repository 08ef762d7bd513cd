package com.quanetro.ffce.util;

import android.content.Context;

/**
 * WeChat sharing under the name the share screens use; it is the ShareHelper (shareWebpage:
 * scene 0 chat, 1 moments).
 */
public class WXShareHelper extends ShareHelper {

    public WXShareHelper(Context context) {
        super(context);
    }
}
