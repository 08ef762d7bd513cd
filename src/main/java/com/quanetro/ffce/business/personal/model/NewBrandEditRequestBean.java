/*
 * Carries a single authId; the no-argument constructor leaves it 0, and the other constructor sets
 * it directly.
 */
package com.quanetro.ffce.business.personal.model;

import java.io.Serializable;

public class NewBrandEditRequestBean implements Serializable {
    private long authId;

    public NewBrandEditRequestBean() {
    }

    public NewBrandEditRequestBean(long authId) {
        this.authId = authId;
    }

    public long getAuthId() {
        return authId;
    }

    public void setAuthId(long authId) {
        this.authId = authId;
    }
}
