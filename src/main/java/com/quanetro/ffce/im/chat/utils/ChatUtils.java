/*
 * Starting point for chat: init only obtains the IMHelper singleton and keeps no reference to it.
 */
package com.quanetro.ffce.im.chat.utils;

import android.content.Context;

import com.quanetro.ffce.im.IMHelper;

/**
 * 聊天初始化：应用启动时初始化即时通讯 SDK（IMHelper 首次创建时完成 SDK 配置）。
 */
public class ChatUtils {

    public static void init(Context context) {
        IMHelper.getInstance();
    }
}
