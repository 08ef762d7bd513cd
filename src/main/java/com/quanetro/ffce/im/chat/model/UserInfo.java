/*
 * Serializable holder pairing an IM user name with its signature; both fields start null and
 * change only through the plain setters, with no checks on what is stored.
 */
package com.quanetro.ffce.im.chat.model;

import java.io.Serializable;

/**
 * IM 登录信息：IM 用户名（"手机号$用户id"）及其签名。IMHelper 以 "IMSig" 为名序列化缓存。
 */
public class UserInfo implements Serializable {

    private String id;
    private String userSig;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
