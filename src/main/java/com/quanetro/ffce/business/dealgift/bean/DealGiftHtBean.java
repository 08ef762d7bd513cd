/*
 * Models the list reply of saved transaction contracts. entity is a list of EntityBean. Each one
 * ties a contract to a subject and an intention requirement, and holds its start date, two lists
 * of picture ids and a nested RequirementInfoBean. All members are plain accessors: nothing is
 * validated or derived, and lists are handed out as stored.
 */
package com.quanetro.ffce.business.dealgift.bean;

import com.quanetro.ffce.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 交易合同列表
 */
public class DealGiftHtBean extends BaseBean {
    /**
     * Declared as List, so whatever implementation is set is returned unchanged. The list is null
     * until set.
     */
    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    /**
     * One saved contract. status: 1 passed, 2 waiting, 3 rejected (content holds the reason).
     */
    public static class EntityBean implements Serializable {
        private int id;
        /**
         * A primitive, so an unset status reads as 0, which matches none of the three codes in the
         * class note.
         */
        private int status;
        private String content;
        /**
         * subjectId and intentionRequirementId are text ids, the same pair of fields that
         * DealGiftNeedBean.EntityBean carries.
         */
        private String subjectId;
        private String intentionRequirementId;
        /**
         * Kept as a long with no conversion here. An unset date reads as 0.
         */
        private long contractStartdate;
        /**
         * Contract pictures and opening pictures are separate lists of text ids. Either may be
         * null when never set.
         */
        private List<String> contractPicIds;
        private List<String> openingPicIds;
        private RequirementInfoBean requirementInfo;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public String getIntentionRequirementId() {
            return intentionRequirementId;
        }

        public void setIntentionRequirementId(String intentionRequirementId) {
            this.intentionRequirementId = intentionRequirementId;
        }

        public long getContractStartdate() {
            return contractStartdate;
        }

        public void setContractStartdate(long contractStartdate) {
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

        public RequirementInfoBean getRequirementInfo() {
            return requirementInfo;
        }

        public void setRequirementInfo(RequirementInfoBean requirementInfo) {
            this.requirementInfo = requirementInfo;
        }

        /**
         * The requirement the contract was signed for.
         */
        public static class RequirementInfoBean implements Serializable {
            /**
             * Only the requirement's id and name are kept.
             */
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
