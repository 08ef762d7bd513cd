package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;
import java.io.Serializable;
import java.util.ArrayList;
import com.quanetro.ffce.business.certify.bean.FloorIndustryEntity;

public class ProjectResultBean extends BaseBean {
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
        private String fullName;
        private String subjectPicture;
        private String mapNo;
        private int isAuth;
        private RegionBean shopType;
        private RegionBean province;
        private RegionBean city;
        private int status;
        private int auditStatus;
        private String content;
        private int isOwner;
        private int authType;
        private ArrayList<FloorIndustryEntity> building;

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

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getSubjectPicture() {
            return subjectPicture;
        }

        public void setSubjectPicture(String subjectPicture) {
            this.subjectPicture = subjectPicture;
        }

        public String getMapNo() {
            return mapNo;
        }

        public void setMapNo(String mapNo) {
            this.mapNo = mapNo;
        }

        public int getIsAuth() {
            return isAuth;
        }

        public void setIsAuth(int isAuth) {
            this.isAuth = isAuth;
        }

        public RegionBean getShopType() {
            return shopType;
        }

        public void setShopType(RegionBean shopType) {
            this.shopType = shopType;
        }

        public RegionBean getProvince() {
            return province;
        }

        public void setProvince(RegionBean province) {
            this.province = province;
        }

        public RegionBean getCity() {
            return city;
        }

        public void setCity(RegionBean city) {
            this.city = city;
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

        public ArrayList<FloorIndustryEntity> getBuilding() {
            return building;
        }

        public void setBuilding(ArrayList<FloorIndustryEntity> building) {
            this.building = building;
        }

        public static class RegionBean implements Serializable {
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
