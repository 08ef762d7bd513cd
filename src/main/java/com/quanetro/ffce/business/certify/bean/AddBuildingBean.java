package com.quanetro.ffce.business.certify.bean;

import java.io.Serializable;

/**
 * One named row with one picture: a floor of a building or a main brand with its logo. status is
 * the picture's upload state (0 none, 1 uploading, 2 failed, 3 uploaded).
 */
public class AddBuildingBean implements Serializable {
    private String name;
    private String picName;
    private String path;
    private int status;
    private String serverName;

    public AddBuildingBean() {
    }

    /**
     * A row whose picture is already on the server.
     */
    public AddBuildingBean(String name, int status, String serverName) {
        this.name = name;
        this.status = status;
        this.serverName = serverName;
    }

    /**
     * Copy, so that a list entry can be replaced rather than changed in place.
     */
    public AddBuildingBean(AddBuildingBean other) {
        this.name = other.name;
        this.picName = other.picName;
        this.path = other.path;
        this.status = other.status;
        this.serverName = other.serverName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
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

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
