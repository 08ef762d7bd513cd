package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;
import java.io.Serializable;
import java.util.ArrayList;

public class BrandResultBean extends BaseBean {
    private ArrayList<EntityBean> entity;

    public ArrayList<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(ArrayList<EntityBean> entity) {
        this.entity = entity;
    }

    public static class EntityBean implements Serializable {
        private long id;
        private String authId;
        private String logo;
        private String zhName;
        private String enName;
        private ArrayList<BusinessTypeEntityListBean> businessTypeEntityList;
        private int status;
        private int auditStatus;
        private String content;
        private int isOwner;
        private int authType;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getAuthId() {
            return authId;
        }

        public void setAuthId(String authId) {
            this.authId = authId;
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

        public ArrayList<BusinessTypeEntityListBean> getBusinessTypeEntityList() {
            return businessTypeEntityList;
        }

        public void setBusinessTypeEntityList(ArrayList<BusinessTypeEntityListBean> businessTypeEntityList) {
            this.businessTypeEntityList = businessTypeEntityList;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIsOwner() {
            return isOwner;
        }

        public void setIsOwner(int isOwner) {
            this.isOwner = isOwner;
        }

        public int getAuthType() {
            return authType;
        }

        public void setAuthType(int authType) {
            this.authType = authType;
        }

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
