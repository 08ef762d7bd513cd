package com.quanetro.ffce.business.seckill.model.model_myseckill;

import java.io.Serializable;

/**
 * One business type (业态); Serializable because lists of it travel in Intent extras.
 */
public class BusinessTypeBaseBean implements Serializable {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
