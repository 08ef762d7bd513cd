/*
 * Holds process-wide state for a WeChat sign-in: the last received code in a static field, plus
 * one listener for code arrival and one for account binding. Callers register listeners.
 * onWeChatCodeReceived stores the code and fires the login listener. requestWeChatLogin sends a
 * code to the server through UserApi2. notifyBindSuccess fires the bind listener.
 */
package com.quanetro.ffce.business.login;

import android.content.Context;

import com.quanetro.ffce.api.UserApi2;
import com.quanetro.ffce.net.OkHttpCallback;

public class WeChatLoginHelper {
    public static int loginType = 1;

    private static WeChatLoginHelper instance = null;
    /**
     * Creates the single instance lazily; synchronized so two threads making the first call cannot
     * each build one.
     */
    public static synchronized WeChatLoginHelper getInstance() {
        if (instance == null) {
            instance = new WeChatLoginHelper();
        }
        return instance;
    }

    public static String wechatCode;


    /**
     * The parameter shadows the static wechatCode, so the request uses the value passed in, not
     * the stored one.
     */
    public void requestWeChatLogin(Context context, String wechatCode, OkHttpCallback callback) {
        UserApi2.getInstance().loginByCode(context, wechatCode, callback);
    }

    /**
     * 微信登录成功后，绑定账户成功会调用
     * @param wechatCode
     */
    public void notifyBindSuccess(String wechatCode) {
        if (bindSuccessListener != null) {
            bindSuccessListener.onBindSuccess(wechatCode);
        }
    }

    private WeChatLoginSuccessListener wechatLoginListener;
    public interface WeChatLoginSuccessListener {
        void onWeChatLoginSuccess(String code);
    }

    private BindSuccessListener bindSuccessListener;
    public interface BindSuccessListener {
        void onBindSuccess(String wechatCode);
    }

    public void onWeChatCodeReceived(String code) {
        wechatCode = code;
        if (wechatLoginListener != null) {
            wechatLoginListener.onWeChatLoginSuccess(code);
        }
    }

    /**
     * Only one listener is kept: a new call replaces the old one, and passing null turns these
     * notifications off.
     */
    public void setOnWeChatLoginSuccessListener(WeChatLoginSuccessListener listener) {
        wechatLoginListener = listener;
    }

    public void setOnBindSuccessListener(BindSuccessListener listener) {
        bindSuccessListener = listener;
    }
}
