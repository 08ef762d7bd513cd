package com.quanetro.ffce.business.certify.bean;

import java.io.Serializable;

/**
 * One of my certified brands or projects, as the list hands it to the detail screen. role is "0"
 * for a member and "1" for an admin, status the audit code as text (10 passed, 15 refused),
 * detailStatus the brand's or project's own status (1 = its detail page can be opened).
 */
public class MyCertifyBrandBean implements Serializable {
    private int id;
    private String url;
    private String name;
    private String role;
    private String status;
    private String des;
    private String isOwner;
    private String busiTypeFlag;
    private int authId;
    private int detailStatus;

    public MyCertifyBrandBean(long id, String url, String name, String role, String status, String des,
                              String isOwner, String busiTypeFlag, String authId, int detailStatus) {
        this.id = (int) id;
        this.url = url;
        this.name = name;
        this.role = role;
        this.status = status;
        this.des = des;
        this.isOwner = isOwner;
        this.busiTypeFlag = busiTypeFlag;
        // The list sends the certification id as text; an entry without one reads as 0.
        this.authId = authId == null || authId.length() == 0 ? 0 : Integer.parseInt(authId.trim());
        this.detailStatus = detailStatus;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getStatus() {
        return status;
    }

    public String getDes() {
        return des;
    }

    public String getIsOwner() {
        return isOwner;
    }

    public String getBusiTypeFlag() {
        return busiTypeFlag;
    }

    public int getAuthId() {
        return authId;
    }

    public int getDetailStatus() {
        return detailStatus;
    }
}
