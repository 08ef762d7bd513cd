/*
 * Response holder extending BaseBean with a single boolean entity flag, which is false until set.
 */
package com.quanetro.ffce.bean;

public class SuccessBean extends BaseBean{
    public boolean isEntity() {
        return entity;
    }

    public void setEntity(boolean entity) {
        this.entity = entity;
    }

    private boolean entity;
}
