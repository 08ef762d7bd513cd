package com.quanetro.ffce.business.certify.bean;

import java.io.Serializable;

/**
 * One photo of a multi-photo picker: its local path, the name the image server gave it, and the
 * upload status (0 not uploaded, 1 uploading, 2 failed, 3 uploaded).
 */
public class MultiplePhotoBean implements Serializable {
    private String path;
    private String serverName;
    private int status;

    public MultiplePhotoBean() {
    }

    public MultiplePhotoBean(String path, String serverName, int status) {
        this.path = path;
        this.serverName = serverName;
        this.status = status;
    }

    /**
     * Copy, so that a list entry can be replaced rather than changed in place.
     */
    public MultiplePhotoBean(MultiplePhotoBean other) {
        this(other.path, other.serverName, other.status);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
