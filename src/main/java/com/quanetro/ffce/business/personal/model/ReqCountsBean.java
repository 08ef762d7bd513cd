package com.quanetro.ffce.business.personal.model;

import java.io.Serializable;

/**
 * How many requirements of one type a project or brand holds.
 */
public class ReqCountsBean implements Serializable {
    private int type;
    private int count;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
