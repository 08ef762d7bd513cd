/*
 * Serializable profile record with top-level account fields and a nested SupplementAuthDetailBean
 * holding identity and employer details. The auth level lives only in the nested bean: the outer
 * getAuthLevel and setAuthLevel both reach through supplementAuthDetail, so that object must be
 * attached before the level is read. Several getters return an existing field under another name,
 * such as getHeadImgId returning photoId. UserBeanUtil reads this class to build a UserBean.
 */
package com.quanetro.ffce.bean;

import java.io.Serializable;

public class PersonalBean implements Serializable {

    private long createTime;
    private Integer id;
    private long lastLogin;
    private String mobile;
    private String photoId;

    /**
     * Needs supplementAuthDetail to be set before the call, because it is dereferenced directly. A
     * null level stored inside it is returned as 0, so an unset level yields 0 rather than null.
     */
    public Integer getAuthLevel() {
        return supplementAuthDetail.getAuthLevel() == null ? 0 : supplementAuthDetail.getAuthLevel();
    }

    /**
     * Stores the level in the nested detail only. When no detail is attached, the value is
     * dropped, so a detail attached later will not carry it.
     */
    public void setAuthLevel(Integer authLevel) {
        if (supplementAuthDetail != null)
            supplementAuthDetail.setAuthLevel(authLevel);

    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Returns the same photoId field as getPhotoId, under another name.
     */
    public String getHeadImgId() {
        return photoId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * The only holder of the auth level and the identity fields. It is null in a newly constructed
     * bean until setSupplementAuthDetail is called.
     */
    private SupplementAuthDetailBean supplementAuthDetail;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public long getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(long lastLogin) {
        this.lastLogin = lastLogin;
    }

    public SupplementAuthDetailBean getSupplementAuthDetail() {
        return supplementAuthDetail;
    }

    public void setSupplementAuthDetail(SupplementAuthDetailBean supplementAuthDetail) {
        this.supplementAuthDetail = supplementAuthDetail;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Nested identity and employer details. getPosition, getName, getDepartment and getCompany
     * return authTitle, userAuthName, authDep and authCompanyName under other names, and write
     * through the matching setAuthTitle, setUserAuthName, setAuthDep and setAuthCompanyName.
     */
    public static class SupplementAuthDetailBean implements Serializable {

        private String authDep;
        private String authTitle;
        private String authCompanyName;
        private String id;
        private Integer userId;
        private Integer identityType;
        private String userAuthName;
        private Integer userAuthSex;
        private String isEdited;
        private Integer identityFlag;
        private String identityNo;
        private Integer authLevel;
        private String companyId;


        public String getPosition() {
            return authTitle;
        }

        public String getName() {
            return userAuthName;
        }

        public String getDepartment() {
            return authDep;
        }

        public String getCompany() {
            return authCompanyName;
        }

        public String getId() {
            return id;

        }

        public void setId(String id) {
            this.id = id;
        }

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public Integer getIdentityType() {
            // A null identity type is returned as 0, so callers always receive a non-null Integer;
            // the stored field itself stays null.
            return identityType == null ? 0 : identityType;
        }

        public void setIdentityType(Integer identityType) {
            this.identityType = identityType;
        }

        public Integer getAuthLevel() {
            // Unlike getIdentityType, this returns the raw value, which may be null; only the
            // outer PersonalBean.getAuthLevel applies the 0 default.
            return authLevel;
        }

        public void setAuthLevel(Integer authLevel) {
            this.authLevel = authLevel;
        }

        public String getIsEdited() {
            return isEdited;
        }

        public void setIsEdited(String isEdited) {
            this.isEdited = isEdited;
        }

        public String getUserAuthName() {
            return userAuthName;
        }

        public void setUserAuthName(String userAuthName) {
            this.userAuthName = userAuthName;
        }

        public Integer getUserAuthSex() {
            return userAuthSex;
        }

        public void setUserAuthSex(Integer userAuthSex) {
            this.userAuthSex = userAuthSex;
        }

        public String getAuthTitle() {
            return authTitle;
        }

        public void setAuthTitle(String authTitle) {
            this.authTitle = authTitle;
        }

        public String getAuthDep() {
            return authDep;
        }

        public void setAuthDep(String authDep) {
            this.authDep = authDep;
        }

        public String getAuthCompanyName() {
            return authCompanyName;
        }

        public void setAuthCompanyName(String authCompanyName) {
            this.authCompanyName = authCompanyName;
        }

        public String getIdentityNo() {
            return identityNo;
        }

        public void setIdentityNo(String identityNo) {
            this.identityNo = identityNo;
        }

        public Integer getIdentityFlag() {
            return identityFlag;
        }

        public void setIdentityFlag(Integer identityFlag) {
            this.identityFlag = identityFlag;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }
    }
}
