package com.quanetro.ffce.im.chat.core;

import android.content.Context;

import com.quanetro.ffce.im.chat.tls.ImInitializer;

/**
 * IM 账号体系（TLS / QAL）初始化，在 IM SDK 初始化之后由 IMHelper 调用。
 */
public class ChatInitializer {

    private ChatInitializer() {
    }

    public static void init(Context context) {
        ImInitializer.initIm(context);
    }
}
