package com.quanetro.ffce.business.intention.bean;

import java.util.List;

/**
 * Body of confirming an intention (intentions/{id}/confirm): the message and the requirements the
 * user refers to, each with its reference type (1 brand requirement, 2 project requirement).
 */
public class ConfirmIntentionRequestBean {

    private String content;
    private List<RequirementsBean> requirements;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<RequirementsBean> getRequirements() {
        return requirements;
    }

    public void setRequirements(List<RequirementsBean> requirements) {
        this.requirements = requirements;
    }

    public static class RequirementsBean {
        private int requirementId;
        private int referenceType;

        public int getRequirementId() {
            return requirementId;
        }

        public void setRequirementId(int requirementId) {
            this.requirementId = requirementId;
        }

        public int getReferenceType() {
            return referenceType;
        }

        public void setReferenceType(int referenceType) {
            this.referenceType = referenceType;
        }
    }
}
