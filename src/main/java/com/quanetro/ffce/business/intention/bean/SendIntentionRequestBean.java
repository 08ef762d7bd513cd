/*
 * Request body for sending an intention: a nested object naming the receiver by user id, free text
 * content, and a list of requirement references. Each reference pairs a requirement id with a
 * reference type number. The class only stores these values and does no checking, so an unset list
 * stays null and an unset number stays 0.
 */
package com.quanetro.ffce.business.intention.bean;

import java.util.List;

/**
 * description: 发送合作意向的请求bean
 */

public class SendIntentionRequestBean {


    /**
     * intention : {"receiverUserId":""}
     * requirements : [{"requirementId":96,"referenceType":1}]
     * content :
     */

    private IntentionBean intention;
    private String content;
    private List<RequirementsBean> requirements;

    public IntentionBean getIntention() {
        return intention;
    }

    public void setIntention(IntentionBean intention) {
        this.intention = intention;
    }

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

    /**
     * Keeping the receiver id in its own object nests it one level below content and requirements.
     */
    public static class IntentionBean {
        /**
         * receiverUserId :
         */
        private String receiverUserId;

        public String getReceiverUserId() {
            return receiverUserId;
        }

        public void setReceiverUserId(String receiverUserId) {
            this.receiverUserId = receiverUserId;
        }
    }

    /**
     * Holds one entry per chosen requirement. The same requirement id may appear more than once,
     * since nothing here filters duplicates.
     */
    public static class RequirementsBean {
        /**
         * requirementId : 96
         * referenceType : 1
         */

        private int requirementId;
        private int referenceType;

        public int getReferenceType() {
            return referenceType;
        }

        public void setReferenceType(int referenceType) {
            this.referenceType = referenceType;
        }

        public int getRequirementId() {
            return requirementId;
        }

        public void setRequirementId(int requirementId) {
            this.requirementId = requirementId;
        }
    }
}
