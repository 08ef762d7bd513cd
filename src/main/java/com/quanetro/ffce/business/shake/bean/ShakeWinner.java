package com.quanetro.ffce.business.shake.bean;

import java.io.Serializable;

/**
 * One winner of a shake event: the mobile number (shown masked) and the prize name.
 */
public class ShakeWinner implements Serializable {

    private String mobile;
    private String name;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
