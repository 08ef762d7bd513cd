package com.wbtech.ums.model;

/**
 * The A/B type a report is sent under ("ABType").
 */
public class HomeType {
    private String type;

    public HomeType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
