package com.quanetro.ffce.business.authenticate.bean;

import java.io.Serializable;

/**
 * One certificate photo of an authentication form: its title (which certificate it is), the
 * hint under it, the local file and the URL the image server gave it.
 */
public class AddPhotoDataBean implements Serializable {
    private String title;
    private String extra;
    private String path;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
