package com.quanetro.ffce.im.chat.model;

import android.content.Context;

/**
 * 头像，昵称等展示接口。他的实现类被展示在不同界面上，例如聊天界面中的头像和昵称，会话列表中的头像和昵称等等，他的方法会在会话列表或者聊天界面中被调用
 */

public interface ProfileSummary {

    /**
     * 获取头像标识，代表会话，他可是用户的identify，也可以是群的groupid
     * @return 标识
     */
    String getIdentify();

    /**
     * 获取用户昵称
     * @return 欲显示的昵称
     */
    String getName();

    /**
     * 获取用户头像的资源id
     * @return 头像 res id
     */
    int getAvatarRes();

    /**
     * 获取用户头像url
     * @return url
     */
    String getAvatarUrl();

    /**
     * 会话描述
     * @return 描述
     */
    String getDescription();

    /**
     * 用户自定义的点击事件
     * @param context
     */
    void onClick(Context context);
}
