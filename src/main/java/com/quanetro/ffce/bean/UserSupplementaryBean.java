/*
 * Response holder extending BaseBean whose entity is a single int, 0 until set.
 */
package com.quanetro.ffce.bean;

import java.io.Serializable;

public class UserSupplementaryBean extends BaseBean implements Serializable {
    public int getEntity() {
        return entity;
    }

    public void setEntity(int entity) {
        this.entity = entity;
    }

    private int entity;
}
