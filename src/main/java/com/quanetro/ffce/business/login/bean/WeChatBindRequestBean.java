package com.quanetro.ffce.business.login.bean;

/**
 * Body of account/bind: a phone and SMS code for a WeChat login (unionId and code), or a WeChat
 * code for bindType 2 from the account-binding screen. confirmCoverBind 1 replaces an existing
 * binding.
 */
public class WeChatBindRequestBean {
    private String mobile;
    private String authCode;
    private int confirmCoverBind;
    private String unionId;
    private String code;
    private int bindType;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public int getConfirmCoverBind() {
        return confirmCoverBind;
    }

    public void setConfirmCoverBind(int confirmCoverBind) {
        this.confirmCoverBind = confirmCoverBind;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }
}
