package com.quanetro.ffce.business.shake.bean;

import java.io.Serializable;

/**
 * The JSON after "ffan:" in an event QR code (BaseActivity, scan result): type 1 sign-in, 2 shake
 * (this bean goes to ShakeActivity as the "shake" extra), 4 activity sign-in with actid and machId.
 */
public class QRCodeBean implements Serializable {

    private int id;
    private int type;
    private String name;
    private String actid;
    private String machId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActid() {
        return actid;
    }

    public void setActid(String actid) {
        this.actid = actid;
    }

    public String getMachId() {
        return machId;
    }

    public void setMachId(String machId) {
        this.machId = machId;
    }
}
