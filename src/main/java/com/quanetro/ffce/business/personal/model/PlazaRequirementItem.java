/*
 * Holds one plaza requirement as a flat set of fields plus nested region, business-type and user
 * objects, all plain Serializable holders with getters and setters. Callers reach user information
 * through a chain, getUserDetail() then getSupplementAuthEntity(), where each link may be null.
 * Primitive fields read 0 or 0.0 when never set. Object fields, lists and strings read null, and
 * nothing in this class validates or derives any value.
 */
package com.quanetro.ffce.business.personal.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One row of a plaza (subject) requirement list.
 */
public class PlazaRequirementItem implements Serializable {
    /**
     * id is an int while subjectId is a long. Values above 2,147,483,647 fit only the latter.
     */
    private int id;
    private long subjectId;
    private int type;
    /**
     * type and status are ints passed through unchecked. This class gives no meaning to particular
     * values.
     */
    private int status;
    private String subjectName;
    /**
     * A single picture string rather than a list, and it is null until set.
     */
    private String subjectRequirementPicture;
    /**
     * favCount and intentionCount are plain ints with no bounds checks. A setter will store a
     * negative count as given, and an unset count reads 0.
     */
    private int favCount;
    /**
     * province and city are separate RegionBean references and may each be null.
     * getProvince().getName() needs a check first.
     */
    private RegionBean province;
    private RegionBean city;
    private double propertyArea;
    /**
     * Width and height read 0.0 when unset. Computing width × height then yields 0.0 rather than
     * failing.
     */
    private double advPositionWidth;
    private double advPositionHeight;
    /**
     * Stays null until set. The setter keeps the caller's list itself, so later edits to that list
     * change this item.
     */
    private ArrayList<BusinessTypesBean> businessTypes;
    /**
     * Two null checks are needed to read the user's auth name, one for this field and one for
     * getSupplementAuthEntity().
     */
    private UserDetailBean userDetail;
    private int brandPositioning;
    private String propertyPosition;
    private String description;
    private int intentionCount;
    /**
     * Primitive long, so it reads 0 when never set. Sorting items by this field puts unset ones
     * first in ascending order.
     */
    private long updatedTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectRequirementPicture() {
        return subjectRequirementPicture;
    }

    public void setSubjectRequirementPicture(String subjectRequirementPicture) {
        this.subjectRequirementPicture = subjectRequirementPicture;
    }

    public int getFavCount() {
        return favCount;
    }

    public void setFavCount(int favCount) {
        this.favCount = favCount;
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

    public double getPropertyArea() {
        return propertyArea;
    }

    public void setPropertyArea(double propertyArea) {
        this.propertyArea = propertyArea;
    }

    public double getAdvPositionWidth() {
        return advPositionWidth;
    }

    public void setAdvPositionWidth(double advPositionWidth) {
        this.advPositionWidth = advPositionWidth;
    }

    public double getAdvPositionHeight() {
        return advPositionHeight;
    }

    public void setAdvPositionHeight(double advPositionHeight) {
        this.advPositionHeight = advPositionHeight;
    }

    public ArrayList<BusinessTypesBean> getBusinessTypes() {
        return businessTypes;
    }

    public void setBusinessTypes(ArrayList<BusinessTypesBean> businessTypes) {
        this.businessTypes = businessTypes;
    }

    public UserDetailBean getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserDetailBean userDetail) {
        this.userDetail = userDetail;
    }

    public int getBrandPositioning() {
        return brandPositioning;
    }

    public void setBrandPositioning(int brandPositioning) {
        this.brandPositioning = brandPositioning;
    }

    public String getPropertyPosition() {
        return propertyPosition;
    }

    public void setPropertyPosition(String propertyPosition) {
        this.propertyPosition = propertyPosition;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIntentionCount() {
        return intentionCount;
    }

    public void setIntentionCount(int intentionCount) {
        this.intentionCount = intentionCount;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    /**
     * Its id is a primitive long, reading 0 when unset, unlike the Long id of the business-type
     * holder in PlazaRequirementEditResponseBean.
     */
    public static class BusinessTypesBean implements Serializable {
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

    /**
     * Shared by both province and city, with a long id and a name string.
     */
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

    /**
     * mobile and headImgId are strings stored as given. The nested supplementAuthEntity is null
     * until set.
     */
    public static class UserDetailBean implements Serializable {
        private long id;
        private String mobile;
        private String headImgId;
        private SupplementAuthEntityBean supplementAuthEntity;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getHeadImgId() {
            return headImgId;
        }

        public void setHeadImgId(String headImgId) {
            this.headImgId = headImgId;
        }

        public SupplementAuthEntityBean getSupplementAuthEntity() {
            return supplementAuthEntity;
        }

        public void setSupplementAuthEntity(SupplementAuthEntityBean supplementAuthEntity) {
            this.supplementAuthEntity = supplementAuthEntity;
        }

        /**
         * All five fields are strings with no defaults, so each getter returns null until its
         * setter runs.
         */
        public static class SupplementAuthEntityBean implements Serializable {
            private String name;
            private String identityType;
            private String company;
            private String department;
            private String position;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIdentityType() {
                return identityType;
            }

            public void setIdentityType(String identityType) {
                this.identityType = identityType;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getDepartment() {
                return department;
            }

            public void setDepartment(String department) {
                this.department = department;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }
        }
    }
}
