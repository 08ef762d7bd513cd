/*
 * Carries the whole authentication home in one entity: the identity type, presence flags, the
 * real-name check, the project and brand authentications, the two primary-account requests, the
 * head photo and the consignee address. Every nested class implements Serializable, so a single
 * record can be put into a Bundle. AuthBrandFillCardActivity, for example, reads a BrandDetailBean
 * from the "brandData" extra. RegionBean and UidFlagBean are shared by several records rather than
 * repeated in each one.
 */
package com.quanetro.ffce.business.authenticate.bean;

import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.personal.model.MyAddressBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the authentication home (UserAuthApi / AuthApi.fetchUserAuth, {UC}v3/user/auth).
 */
public class MyAuthHomeResponseBean extends BaseBean {
    /**
     * Null when the reply carries no entity; every record below is reached through it.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * A province or city: its id and name.
     */
    public static class RegionBean implements Serializable {
        /**
         * Region ids are long, while UidFlagBean's id is an int.
         */
        private long id;
        private String name;

        /**
         * Returns 0 when the reply gave no id, because that is a long's default.
         */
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
     * The chosen role of a primary-account request: 31 boss, 32 principal, 39 other.
     */
    public static class UidFlagBean implements Serializable {
        /**
         * Stored as a plain int, so a missing id reads as 0, which matches none of the three
         * roles.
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

    /**
     * The user's authentication home: identity type (1 person, 2 brand, 3 project), which records
     * exist (the *Flag fields are 1 when they do), each record, the attempts left for the automatic
     * real-name check, the head photo and the consignee address.
     */
    public static class EntityBean implements Serializable {
        /**
         * A String, unlike the numeric ids elsewhere in this reply.
         */
        private String photoId;
        /**
         * Reads 0 when the reply leaves it out, which is none of 1, 2 or 3.
         */
        private int identityType;
        /**
         * Each of these three flags reads 0 when absent, the same as "no record", so a missing
         * field cannot be told apart from a negative answer.
         */
        private int realNameAuthFlag;
        private int companyAuthFlag;
        private int primaryAccountFlag;
        /**
         * An int count that reads 0 when the reply leaves it out.
         */
        private int remainRealNameAuthCount;
        /**
         * Each of these record references stays null when the reply omits that record, so callers
         * check for null, or the matching flag, before reading from it.
         */
        private RealNameAuthDetailBean realNameAuthDetail;
        private SubjectDetailBean subjectDetail;
        /**
         * The record that AuthBrandFillCardActivity receives as "brandData": its id goes to
         * fetchAuthView, and its logo, zhName and business types fill the header.
         */
        private BrandDetailBean brandDetail;
        private SubjectUidDetailBean subjectUidDetail;
        private BrandUidDetailBean brandUidDetail;
        /**
         * Serializing this EntityBean also writes this field, so a non-null value must be of a
         * Serializable type or writing the whole entity fails.
         */
        private MyAddressBean.UserConsigneeAddressEntity userConsigneeAddressDetail;

        public String getPhotoId() {
            return photoId;
        }

        public void setPhotoId(String photoId) {
            this.photoId = photoId;
        }

        public int getIdentityType() {
            return identityType;
        }

        public void setIdentityType(int identityType) {
            this.identityType = identityType;
        }

        public int getRealNameAuthFlag() {
            return realNameAuthFlag;
        }

        public void setRealNameAuthFlag(int realNameAuthFlag) {
            this.realNameAuthFlag = realNameAuthFlag;
        }

        public int getCompanyAuthFlag() {
            return companyAuthFlag;
        }

        public void setCompanyAuthFlag(int companyAuthFlag) {
            this.companyAuthFlag = companyAuthFlag;
        }

        public int getPrimaryAccountFlag() {
            return primaryAccountFlag;
        }

        public void setPrimaryAccountFlag(int primaryAccountFlag) {
            this.primaryAccountFlag = primaryAccountFlag;
        }

        public int getRemainRealNameAuthCount() {
            return remainRealNameAuthCount;
        }

        public void setRemainRealNameAuthCount(int remainRealNameAuthCount) {
            this.remainRealNameAuthCount = remainRealNameAuthCount;
        }

        public RealNameAuthDetailBean getRealNameAuthDetail() {
            return realNameAuthDetail;
        }

        public void setRealNameAuthDetail(RealNameAuthDetailBean realNameAuthDetail) {
            this.realNameAuthDetail = realNameAuthDetail;
        }

        public SubjectDetailBean getSubjectDetail() {
            return subjectDetail;
        }

        public void setSubjectDetail(SubjectDetailBean subjectDetail) {
            this.subjectDetail = subjectDetail;
        }

        public BrandDetailBean getBrandDetail() {
            return brandDetail;
        }

        public void setBrandDetail(BrandDetailBean brandDetail) {
            this.brandDetail = brandDetail;
        }

        public SubjectUidDetailBean getSubjectUidDetail() {
            return subjectUidDetail;
        }

        public void setSubjectUidDetail(SubjectUidDetailBean subjectUidDetail) {
            this.subjectUidDetail = subjectUidDetail;
        }

        public BrandUidDetailBean getBrandUidDetail() {
            return brandUidDetail;
        }

        public void setBrandUidDetail(BrandUidDetailBean brandUidDetail) {
            this.brandUidDetail = brandUidDetail;
        }

        public MyAddressBean.UserConsigneeAddressEntity getUserConsigneeAddressDetail() {
            return userConsigneeAddressDetail;
        }

        public void setUserConsigneeAddressDetail(MyAddressBean.UserConsigneeAddressEntity userConsigneeAddressDetail) {
            this.userConsigneeAddressDetail = userConsigneeAddressDetail;
        }
        /**
         * The real-name check: status 10 passed, 15 refused; autoFlag 1 when it was checked
         * automatically.
         */
        public static class RealNameAuthDetailBean implements Serializable {
            /**
             * The id of this real-name record, held as long like the other record ids.
             */
            private long id;
            /**
             * Codes other than the two listed above are possible values of this int; a missing
             * status reads 0.
             */
            private int status;
            private int identityFlag;
            /**
             * An int, not a boolean, so any value other than 1 counts as not automatic.
             */
            private int autoFlag;
            private String userAuthName;
            /**
             * Held as a String, so leading zeros and letters in the number are kept exactly.
             */
            private String identityNo;
            private String content;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getIdentityFlag() {
                return identityFlag;
            }

            public void setIdentityFlag(int identityFlag) {
                this.identityFlag = identityFlag;
            }

            public int getAutoFlag() {
                return autoFlag;
            }

            public void setAutoFlag(int autoFlag) {
                this.autoFlag = autoFlag;
            }

            public String getUserAuthName() {
                return userAuthName;
            }

            public void setUserAuthName(String userAuthName) {
                this.userAuthName = userAuthName;
            }

            public String getIdentityNo() {
                return identityNo;
            }

            public void setIdentityNo(String identityNo) {
                this.identityNo = identityNo;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
        /**
         * The project (developer) authentication: the auth record id, the project (categoryId), the
         * audit status and what was filed. identityFlag 11 is a three-in-one licence, 12 separate
         * certificates.
         */
        public static class SubjectDetailBean implements Serializable {
            /**
             * id is the auth record and categoryId the project. Both are long, so the compiler
             * will not catch one passed in place of the other.
             */
            private long id;
            private long categoryId;
            /**
             * Reads 0 when the reply leaves it out.
             */
            private int status;
            /**
             * Only the two codes listed above are described; any other value, including 0 when
             * absent, is neither.
             */
            private int identityFlag;
            private String content;
            private String fullName;
            /**
             * A String like the brand logo; how it becomes an image address is left to the code
             * that shows it.
             */
            private String subjectPicture;
            /**
             * Province and city each carry both an id and a name through the shared RegionBean,
             * and either may be null.
             */
            private RegionBean province;
            private RegionBean city;
            private String userAuthName;
            private String authCompanyName;
            private String authDep;
            private String authTitle;
            /**
             * These three numbers are Strings, so leading zeros and letters are kept exactly as
             * filed.
             */
            private String identityNo;
            private String taxNo;
            private String orgCode;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(long categoryId) {
                this.categoryId = categoryId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getIdentityFlag() {
                return identityFlag;
            }

            public void setIdentityFlag(int identityFlag) {
                this.identityFlag = identityFlag;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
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

            public String getUserAuthName() {
                return userAuthName;
            }

            public void setUserAuthName(String userAuthName) {
                this.userAuthName = userAuthName;
            }

            public String getAuthCompanyName() {
                return authCompanyName;
            }

            public void setAuthCompanyName(String authCompanyName) {
                this.authCompanyName = authCompanyName;
            }

            public String getAuthDep() {
                return authDep;
            }

            public void setAuthDep(String authDep) {
                this.authDep = authDep;
            }

            public String getAuthTitle() {
                return authTitle;
            }

            public void setAuthTitle(String authTitle) {
                this.authTitle = authTitle;
            }

            public String getIdentityNo() {
                return identityNo;
            }

            public void setIdentityNo(String identityNo) {
                this.identityNo = identityNo;
            }

            public String getTaxNo() {
                return taxNo;
            }

            public void setTaxNo(String taxNo) {
                this.taxNo = taxNo;
            }

            public String getOrgCode() {
                return orgCode;
            }

            public void setOrgCode(String orgCode) {
                this.orgCode = orgCode;
            }
        }
        /**
         * The brand authentication: the auth record id, the brand (categoryId), the audit status
         * and what was filed. identityFlag 25/26 is a company (three-in-one / separate), 21/22 a
         * person (three-in-one / separate).
         */
        public static class BrandDetailBean implements Serializable {
            /**
             * AuthBrandFillCardActivity sends this record id, not categoryId, to fetchAuthView
             * when a refused authentication is redone.
             */
            private long id;
            private long categoryId;
            private int status;
            /**
             * The fill-card screen picks its page from the identityFlag of the fetched detail, not
             * from this copy.
             */
            private int identityFlag;
            private String content;
            private String zhName;
            /**
             * AuthBrandFillCardActivity passes this value through UIHelper.buildImageUrl for the
             * header image.
             */
            private String logo;
            /**
             * Read through AuthBrandFillCardActivity.brandTypes, which joins the names with "/"; a
             * null list shows an empty type line.
             */
            private ArrayList<BusinessTypeEntityListBean> businessTypeEntityList;
            private String userAuthName;
            private String authCompanyName;
            private String authDep;
            private String authTitle;
            /**
             * Like the project record, these numbers are Strings, so their exact characters are
             * kept.
             */
            private String identityNo;
            private String taxNo;
            private String orgCode;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(long categoryId) {
                this.categoryId = categoryId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getIdentityFlag() {
                return identityFlag;
            }

            public void setIdentityFlag(int identityFlag) {
                this.identityFlag = identityFlag;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getZhName() {
                return zhName;
            }

            public void setZhName(String zhName) {
                this.zhName = zhName;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public ArrayList<BusinessTypeEntityListBean> getBusinessTypeEntityList() {
                return businessTypeEntityList;
            }

            public void setBusinessTypeEntityList(ArrayList<BusinessTypeEntityListBean> businessTypeEntityList) {
                this.businessTypeEntityList = businessTypeEntityList;
            }

            public String getUserAuthName() {
                return userAuthName;
            }

            public void setUserAuthName(String userAuthName) {
                this.userAuthName = userAuthName;
            }

            public String getAuthCompanyName() {
                return authCompanyName;
            }

            public void setAuthCompanyName(String authCompanyName) {
                this.authCompanyName = authCompanyName;
            }

            public String getAuthDep() {
                return authDep;
            }

            public void setAuthDep(String authDep) {
                this.authDep = authDep;
            }

            public String getAuthTitle() {
                return authTitle;
            }

            public void setAuthTitle(String authTitle) {
                this.authTitle = authTitle;
            }

            public String getIdentityNo() {
                return identityNo;
            }

            public void setIdentityNo(String identityNo) {
                this.identityNo = identityNo;
            }

            public String getTaxNo() {
                return taxNo;
            }

            public void setTaxNo(String taxNo) {
                this.taxNo = taxNo;
            }

            public String getOrgCode() {
                return orgCode;
            }

            public void setOrgCode(String orgCode) {
                this.orgCode = orgCode;
            }
            /**
             * Only the name is carried. It is a separate type from the list bean's and from
             * BusinessTypeEntityListBeanX, even though each holds only a name.
             */
            public static class BusinessTypeEntityListBean implements Serializable {
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
        /**
         * The primary-account request for a project.
         */
        public static class SubjectUidDetailBean implements Serializable {
            /**
             * id is the request record and categoryId the project it targets; both are long.
             */
            private long id;
            private long categoryId;
            private int status;
            /**
             * The role arrives as a UidFlagBean object with both id and name, unlike the plain int
             * identityFlag of the authentication records, and it is null when absent.
             */
            private UidFlagBean uidFlag;
            private String content;
            private String fullName;
            /**
             * Together with fullName, province and city, this describes the project, as in
             * SubjectDetailBean, while the requester's side is given by userAuthName and
             * authCompanyName.
             */
            private String subjectPicture;
            private RegionBean province;
            private RegionBean city;
            private String userAuthName;
            private String authCompanyName;
            /**
             * A String carrying the request's description; it is null when the reply leaves it
             * out.
             */
            private String applicationDesc;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(long categoryId) {
                this.categoryId = categoryId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public UidFlagBean getUidFlag() {
                return uidFlag;
            }

            public void setUidFlag(UidFlagBean uidFlag) {
                this.uidFlag = uidFlag;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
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

            public String getUserAuthName() {
                return userAuthName;
            }

            public void setUserAuthName(String userAuthName) {
                this.userAuthName = userAuthName;
            }

            public String getAuthCompanyName() {
                return authCompanyName;
            }

            public void setAuthCompanyName(String authCompanyName) {
                this.authCompanyName = authCompanyName;
            }

            public String getApplicationDesc() {
                return applicationDesc;
            }

            public void setApplicationDesc(String applicationDesc) {
                this.applicationDesc = applicationDesc;
            }
        }
        /**
         * The primary-account request for a brand.
         */
        public static class BrandUidDetailBean implements Serializable {
            /**
             * id is the request record and categoryId the brand it targets; both are long.
             */
            private long id;
            private long categoryId;
            private int status;
            /**
             * Holds the chosen role as a UidFlagBean object rather than an int code; it is null
             * when absent.
             */
            private UidFlagBean uidFlag;
            private String content;
            private String zhName;
            private String logo;
            /**
             * Typed with BusinessTypeEntityListBeanX, so it cannot be passed to
             * AuthBrandFillCardActivity.brandTypes, which takes BrandDetailBean's type.
             */
            private ArrayList<BusinessTypeEntityListBeanX> businessTypeEntityList;
            private String userAuthName;
            private String authCompanyName;
            private String applicationDesc;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(long categoryId) {
                this.categoryId = categoryId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public UidFlagBean getUidFlag() {
                return uidFlag;
            }

            public void setUidFlag(UidFlagBean uidFlag) {
                this.uidFlag = uidFlag;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getZhName() {
                return zhName;
            }

            public void setZhName(String zhName) {
                this.zhName = zhName;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public ArrayList<BusinessTypeEntityListBeanX> getBusinessTypeEntityList() {
                return businessTypeEntityList;
            }

            public void setBusinessTypeEntityList(ArrayList<BusinessTypeEntityListBeanX> businessTypeEntityList) {
                this.businessTypeEntityList = businessTypeEntityList;
            }

            public String getUserAuthName() {
                return userAuthName;
            }

            public void setUserAuthName(String userAuthName) {
                this.userAuthName = userAuthName;
            }

            public String getAuthCompanyName() {
                return authCompanyName;
            }

            public void setAuthCompanyName(String authCompanyName) {
                this.authCompanyName = authCompanyName;
            }

            public String getApplicationDesc() {
                return applicationDesc;
            }

            public void setApplicationDesc(String applicationDesc) {
                this.applicationDesc = applicationDesc;
            }
            /**
             * Another name-only business type. Because it is a distinct class, each of the three
             * business-type lists needs its own loop to collect names.
             */
            public static class BusinessTypeEntityListBeanX implements Serializable {
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
