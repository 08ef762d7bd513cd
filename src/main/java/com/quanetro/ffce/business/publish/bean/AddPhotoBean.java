package com.quanetro.ffce.business.publish.bean;

import java.io.Serializable;

/**
 * One photo slot of a publish form: its title, hint and demo type, the local path of a picked
 * photo, the upload status (0 empty, 1 uploading, 2 failed, 3 uploaded) and the server entry once
 * uploaded. Serializable so the slots can be kept as a draft in ObjectCache.
 */
public class AddPhotoBean implements Serializable {

    private String title;
    private String hint;
    private int demoType;
    private String path;
    private int status;
    private PublishPicEntity serverName;

    public AddPhotoBean(String title, String hint, int demoType, String path, int status, PublishPicEntity serverName) {
        this.title = title;
        this.hint = hint;
        this.demoType = demoType;
        this.path = path;
        this.status = status;
        this.serverName = serverName;
    }

    public AddPhotoBean(AddPhotoBean other) {
        this(other.title, other.hint, other.demoType, other.path, other.status, other.serverName);
    }

    public String getTitle() {
        return title;
    }

    public String getHint() {
        return hint;
    }

    public int getDemoType() {
        return demoType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public PublishPicEntity getServerName() {
        return serverName;
    }

    public void setServerName(PublishPicEntity serverName) {
        this.serverName = serverName;
    }
}
