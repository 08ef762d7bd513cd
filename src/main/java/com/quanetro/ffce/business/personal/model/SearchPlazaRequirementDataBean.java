/*
 * Models a search response: the outer bean exposes one list named entity, typed with
 * PlazaRequirementItem, through a plain getter and setter. The nested static EntityBean describes
 * a record with its own nesting: a list of BusinessTypesBean and one UserDetailBean, which in turn
 * holds one SupplementAuthEntityBean. Many fields are typed Object, so whatever is stored there
 * comes back as Object and callers must test and cast it before use. Primitive fields fall back to
 * 0 when never set, while Object, String and List fields fall back to null, so each level of
 * nesting has to be null-checked before reading the next.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;

import java.util.List;

public class SearchPlazaRequirementDataBean extends BaseBean {

    /**
     * The list reference is kept as given and is null when never set; the getter hands back the
     * same list, so edits made through it change this bean.
     */
    private List<PlazaRequirementItem> entity;

    public List<PlazaRequirementItem> getEntity() {
        return entity;
    }

    public void setEntity(List<PlazaRequirementItem> entity) {
        this.entity = entity;
    }

    /**
     * Static nested class, so instances can be created without an outer
     * SearchPlazaRequirementDataBean and share no state with it.
     */
    public static class EntityBean {

        /**
         * Null until set, so code that iterates it must guard against null as well as against an
         * empty list.
         */
        private List<BusinessTypesBean> businessTypes;

        /**
         * Typed Object, so an id read back may be any reference type; equals only matches when
         * both sides hold the same type, for example an Integer 7 does not equal a Long 7.
         */
        private Object id;
        private Object subjectId;
        private Object subjectName;
        private Object province;
        private Object city;
        private String name;
        /**
         * Primitive double, so a missing area reads as 0.0 rather than null.
         */
        private double propertyArea;
        private Object propertyCount;
        private String propertyPosition;
        /**
         * int here but Double in RequirementProjectShopEntity; a fractional size cannot be held in
         * these two fields.
         */
        private int advPositionHeight;
        private int advPositionWidth;
        private Object brandPositioning;
        private String description;
        /**
         * long, so it reads 0 when unset; this class does not fix its unit.
         */
        private long updatedTime;
        private Object status;
        private int intentionCount;
        private Object subjectRequirementPicture;
        private Object createdBy;
        /**
         * int here while UnBindRequestBean keeps userAuthInfoId as a String, so passing it along
         * needs a conversion such as String.valueOf, which turns 42 into "42".
         */
        private int userAuthInfoId;
        /**
         * Null until set; check it before calling getSupplementAuthEntity on it.
         */
        private UserDetailBean userDetail;
        /**
         * Defaults to 0, which matches none of the RequirementType constants, since those run from
         * 1 to 6.
         */
        private int type;

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public Object getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(Object subjectId) {
            this.subjectId = subjectId;
        }

        public Object getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(Object subjectName) {
            this.subjectName = subjectName;
        }

        public Object getProvince() {
            return province;
        }

        public void setProvince(Object province) {
            this.province = province;
        }

        public Object getCity() {
            return city;
        }

        public void setCity(Object city) {
            this.city = city;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the primitive, so it is never null; 0.0 can mean either unset or a real zero.
         */
        public double getPropertyArea() {
            return propertyArea;
        }

        public void setPropertyArea(double propertyArea) {
            this.propertyArea = propertyArea;
        }

        public Object getPropertyCount() {
            return propertyCount;
        }

        public void setPropertyCount(Object propertyCount) {
            this.propertyCount = propertyCount;
        }

        public String getPropertyPosition() {
            return propertyPosition;
        }

        public void setPropertyPosition(String propertyPosition) {
            this.propertyPosition = propertyPosition;
        }

        public int getAdvPositionHeight() {
            return advPositionHeight;
        }

        public void setAdvPositionHeight(int advPositionHeight) {
            this.advPositionHeight = advPositionHeight;
        }

        public int getAdvPositionWidth() {
            return advPositionWidth;
        }

        public void setAdvPositionWidth(int advPositionWidth) {
            this.advPositionWidth = advPositionWidth;
        }

        public Object getBrandPositioning() {
            return brandPositioning;
        }

        public void setBrandPositioning(Object brandPositioning) {
            this.brandPositioning = brandPositioning;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public long getUpdatedTime() {
            return updatedTime;
        }

        public void setUpdatedTime(long updatedTime) {
            this.updatedTime = updatedTime;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public int getIntentionCount() {
            return intentionCount;
        }

        public void setIntentionCount(int intentionCount) {
            this.intentionCount = intentionCount;
        }

        public Object getSubjectRequirementPicture() {
            return subjectRequirementPicture;
        }

        public void setSubjectRequirementPicture(Object subjectRequirementPicture) {
            this.subjectRequirementPicture = subjectRequirementPicture;
        }

        public Object getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(Object createdBy) {
            this.createdBy = createdBy;
        }

        public int getUserAuthInfoId() {
            return userAuthInfoId;
        }

        public void setUserAuthInfoId(int userAuthInfoId) {
            this.userAuthInfoId = userAuthInfoId;
        }

        /**
         * May return null, and chaining getUserDetail().getSupplementAuthEntity() throws
         * NullPointerException in that case.
         */
        public UserDetailBean getUserDetail() {
            return userDetail;
        }

        public void setUserDetail(UserDetailBean userDetail) {
            this.userDetail = userDetail;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<BusinessTypesBean> getBusinessTypes() {
            return businessTypes;
        }

        public void setBusinessTypes(List<BusinessTypesBean> businessTypes) {
            this.businessTypes = businessTypes;
        }

        /**
         * A name and id pair for one entry of businessTypes; the name is a String, while the id is
         * an Object and needs a type check before use.
         */
        public static class BusinessTypesBean {

            private String name;
            private Object id;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Object getId() {
                return id;
            }

            public void setId(Object id) {
                this.id = id;
            }
        }

        /**
         * Static inside EntityBean, so it carries no reference to the EntityBean that holds it.
         */
        public static class UserDetailBean {

            private Object mobile;
            /**
             * An int id, unlike EntityBean's Object id, so it cannot be null and reads 0 when
             * unset.
             */
            private int id;
            private Object lastLogin;
            private String headImgId;
            private Object busiCardImgId;
            private Object domainUrl;
            /**
             * Object here but String in SupplementAuthEntityBean; the two authLevel fields are
             * separate, and setting one leaves the other unchanged.
             */
            private Object authLevel;
            /**
             * Null until set; it is the deepest level of the nesting.
             */
            private SupplementAuthEntityBean supplementAuthEntity;

            public Object getMobile() {
                return mobile;
            }

            public void setMobile(Object mobile) {
                this.mobile = mobile;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Object getLastLogin() {
                return lastLogin;
            }

            public void setLastLogin(Object lastLogin) {
                this.lastLogin = lastLogin;
            }

            public String getHeadImgId() {
                return headImgId;
            }

            public void setHeadImgId(String headImgId) {
                this.headImgId = headImgId;
            }

            public Object getBusiCardImgId() {
                return busiCardImgId;
            }

            public void setBusiCardImgId(Object busiCardImgId) {
                this.busiCardImgId = busiCardImgId;
            }

            public Object getDomainUrl() {
                return domainUrl;
            }

            public void setDomainUrl(Object domainUrl) {
                this.domainUrl = domainUrl;
            }

            public Object getAuthLevel() {
                return authLevel;
            }

            public void setAuthLevel(Object authLevel) {
                this.authLevel = authLevel;
            }

            public SupplementAuthEntityBean getSupplementAuthEntity() {
                return supplementAuthEntity;
            }

            public void setSupplementAuthEntity(SupplementAuthEntityBean supplementAuthEntity) {
                this.supplementAuthEntity = supplementAuthEntity;
            }

            /**
             * A flat holder with no nested types; the location fields come in pairs, proviceId
             * with proviceName and cityId with cityName, all typed Object, and nothing checks that
             * the two values in a pair agree.
             */
            public static class SupplementAuthEntityBean {

                private Object identityType;
                private String name;
                private Object proviceId;
                private Object proviceName;
                private Object cityId;
                private Object cityName;
                private Object sex;
                /**
                 * int, so it reads 0 when unset, whereas the userId beside it is Object and null
                 * when unset.
                 */
                private int authInfoId;
                private Object investmentOrientations;
                private String department;
                private String position;
                private String company;
                private Object userId;
                private String authLevel;
                /**
                 * Object, so the stored value may be a Boolean, a number or any other type; test
                 * its type before treating it as true or false.
                 */
                private Object isEdit;

                public Object getIdentityType() {
                    return identityType;
                }

                public void setIdentityType(Object identityType) {
                    this.identityType = identityType;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public Object getProviceId() {
                    return proviceId;
                }

                public void setProviceId(Object proviceId) {
                    this.proviceId = proviceId;
                }

                public Object getProviceName() {
                    return proviceName;
                }

                public void setProviceName(Object proviceName) {
                    this.proviceName = proviceName;
                }

                public Object getCityId() {
                    return cityId;
                }

                public void setCityId(Object cityId) {
                    this.cityId = cityId;
                }

                public Object getCityName() {
                    return cityName;
                }

                public void setCityName(Object cityName) {
                    this.cityName = cityName;
                }

                public Object getSex() {
                    return sex;
                }

                public void setSex(Object sex) {
                    this.sex = sex;
                }

                public int getAuthInfoId() {
                    return authInfoId;
                }

                public void setAuthInfoId(int authInfoId) {
                    this.authInfoId = authInfoId;
                }

                public Object getInvestmentOrientations() {
                    return investmentOrientations;
                }

                public void setInvestmentOrientations(Object investmentOrientations) {
                    this.investmentOrientations = investmentOrientations;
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

                public String getCompany() {
                    return company;
                }

                public void setCompany(String company) {
                    this.company = company;
                }

                public Object getUserId() {
                    return userId;
                }

                public void setUserId(Object userId) {
                    this.userId = userId;
                }

                public String getAuthLevel() {
                    return authLevel;
                }

                public void setAuthLevel(String authLevel) {
                    this.authLevel = authLevel;
                }

                public Object getIsEdit() {
                    return isEdit;
                }

                public void setIsEdit(Object isEdit) {
                    this.isEdit = isEdit;
                }
            }
        }
    }
}
