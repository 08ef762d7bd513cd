/*
 * Carries the data for a transaction request: an intention id kept as a String, an intentionAuth
 * int and a list of contract entities. Each contract entity holds ids for itself, its requirement,
 * its intention requirement and its subject, along with a start date held as text and two lists of
 * picture ids. The class only stores and returns these values and does no validation, formatting
 * or copying.
 */
package com.quanetro.ffce.business.dealgift.bean;

import java.io.Serializable;
import java.util.List;

public class DealGiftTranRequestBean {

    private String intentionId;
    private int intentionAuth;
    /**
     * Null until set; the setter keeps the given list reference rather than a copy.
     */
    private List<TransactionContractEntitiesBean> transactionContractEntities;

    public String getIntentionId() {
        return intentionId;
    }

    public void setIntentionId(String intentionId) {
        this.intentionId = intentionId;
    }

    public int getIntentionAuth() {
        return intentionAuth;
    }

    public void setIntentionAuth(int intentionAuth) {
        this.intentionAuth = intentionAuth;
    }

    public List<TransactionContractEntitiesBean> getTransactionContractEntities() {
        return transactionContractEntities;
    }

    public void setTransactionContractEntities(List<TransactionContractEntitiesBean> transactionContractEntities) {
        this.transactionContractEntities = transactionContractEntities;
    }

    public static class TransactionContractEntitiesBean implements Serializable {
        private String id;
        /**
         * An int, while the other ids in this entity are Strings, so callers must fill it from a
         * numeric value.
         */
        private int requirementId;
        private String intentionRequirementId;
        private String subjectId;
        /**
         * A String, not a parsed date, so its format is whatever the caller builds.
         */
        private String contractStartdate;
        /**
         * Each list holds ids as Strings and may be null or empty, since nothing here checks.
         */
        private List<String> contractPicIds;
        private List<String> openingPicIds;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getRequirementId() {
            return requirementId;
        }

        public void setRequirementId(int requirementId) {
            this.requirementId = requirementId;
        }

        public String getIntentionRequirementId() {
            return intentionRequirementId;
        }

        public void setIntentionRequirementId(String intentionRequirementId) {
            this.intentionRequirementId = intentionRequirementId;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public String getContractStartdate() {
            return contractStartdate;
        }

        public void setContractStartdate(String contractStartdate) {
            this.contractStartdate = contractStartdate;
        }

        public List<String> getContractPicIds() {
            return contractPicIds;
        }

        public void setContractPicIds(List<String> contractPicIds) {
            this.contractPicIds = contractPicIds;
        }

        public List<String> getOpeningPicIds() {
            return openingPicIds;
        }

        public void setOpeningPicIds(List<String> openingPicIds) {
            this.openingPicIds = openingPicIds;
        }
    }
}
