package com.quanetro.ffce.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.quanetro.ffce.business.login.activity.LoginActivity;

/**
 * Older names of UIHelper members, kept for the screens that still call them.
 */
public class UiUtils {

    public static String getImageUrl(String url, int width) {
        return UIHelper.buildImageUrlWidth(url, width);
    }

    /** 登录流程页面，pageType 同 LoginActivity 的 "pageType" */
    public static void openPage(Activity activity, int pageType) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("pageType", pageType);
        activity.startActivity(intent);
    }

    public static class HandlerTextWatcher extends UIHelper.SendMessageTextWatcher {

        public HandlerTextWatcher(Handler handler) {
            super(handler);
        }
    }
}
