package com.quanetro.ffce.ui.base;

import java.io.Serializable;

/**
 * 广告/Banner 数据. category is the jump target type read by BannerNavigator (0/1 web page, 5-12
 * details, 16 seckill shop, 50-79 app pages, 78 3-D map with referenceAuth as JSON); url is the
 * web address, isLogin the open mode passed to UrlNavigator.openWebPage, referenceId the id of the
 * target and picId the image.
 */
public class BannerBean implements Serializable {

    private Integer category;
    private String url;
    private int isLogin;
    private String referenceId;
    private String referenceAuth;
    private String picId;

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public String getReferenceAuth() {
        return referenceAuth;
    }

    public void setReferenceAuth(String referenceAuth) {
        this.referenceAuth = referenceAuth;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }
}
