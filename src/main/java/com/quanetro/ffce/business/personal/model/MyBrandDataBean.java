/*
 * Lists the brands tied to a user: an ArrayList of EntityBean, each carrying names, a logo,
 * authorisation and audit fields, an owner flag and a list of business types. Status-like values
 * are held as raw ints or strings. The types only store what their setters are given, with no
 * defaults beyond Java's own.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;
import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

public class MyBrandDataBean extends BaseBean {
    /**
     * Null until set, not an empty list, so iterating getEntity() needs a null check.
     */
    private ArrayList<EntityBean> entity;

    public ArrayList<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(ArrayList<EntityBean> entity) {
        this.entity = entity;
    }

    public static class EntityBean implements Serializable {
        private long id;
        private String logo;
        private String zhName;
        private String enName;
        /**
         * authType and busiTypeFlag are free strings while auditStatus, isOwner and status are
         * ints; this class defines no allowed values for any of them.
         */
        private String authType;
        private int auditStatus;
        private String description;
        /**
         * An int rather than a boolean, so callers compare it to a number; its getter getIsOwner
         * keeps the is prefix inside the property name.
         */
        private int isOwner;
        private String busiTypeFlag;
        /**
         * authId is a String while id is a long; the two are stored separately and never derived
         * from each other here.
         */
        private String authId;
        private int status;
        /**
         * Null until set; each element is the BusinessTypeEntityListBean nested below, not the
         * same-named class in ContactDetailBean or MyBrandDetailResultBean.
         */
        private List<BusinessTypeEntityListBean> businessTypeEntityList;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getZhName() {
            return zhName;
        }

        public void setZhName(String zhName) {
            this.zhName = zhName;
        }

        public String getEnName() {
            return enName;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        public String getAuthType() {
            return authType;
        }

        public void setAuthType(String authType) {
            this.authType = authType;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getIsOwner() {
            return isOwner;
        }

        public void setIsOwner(int isOwner) {
            this.isOwner = isOwner;
        }

        public String getBusiTypeFlag() {
            return busiTypeFlag;
        }

        public void setBusiTypeFlag(String busiTypeFlag) {
            this.busiTypeFlag = busiTypeFlag;
        }

        public String getAuthId() {
            return authId;
        }

        public void setAuthId(String authId) {
            this.authId = authId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<BusinessTypeEntityListBean> getBusinessTypeEntityList() {
            return businessTypeEntityList;
        }

        public void setBusinessTypeEntityList(List<BusinessTypeEntityListBean> businessTypeEntityList) {
            this.businessTypeEntityList = businessTypeEntityList;
        }

        /**
         * An id-and-name pair; as a nested class of this EntityBean it cannot be assigned to or
         * from the same-named types elsewhere in the package.
         */
        public static class BusinessTypeEntityListBean implements Serializable {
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
    }
}
