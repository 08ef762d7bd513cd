/*
 * Carries a single long requirementId, which reads 0 when the no-argument constructor is used and
 * setRequirementId is never called.
 */
package com.quanetro.ffce.business.personal.model;

import java.io.Serializable;

public class ProjectRequDeactivateBean implements Serializable {
    private long requirementId;

    public ProjectRequDeactivateBean() {
    }

    public ProjectRequDeactivateBean(long requirementId) {
        this.requirementId = requirementId;
    }

    public long getRequirementId() {
        return requirementId;
    }

    public void setRequirementId(long requirementId) {
        this.requirementId = requirementId;
    }
}
