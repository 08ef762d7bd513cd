/*
 * Describes one contact in depth: an EntityBean joins the contact's numeric id and PersonalBean
 * with two nullable flags and two lists, one of brands and one of subjects. Brands carry business
 * types and request counts, and subjects carry a city and request counts, so the nested types form
 * a tree rooted at EntityBean. Every field starts at its Java default (null or 0) and is replaced
 * wholesale by its setter; none of the types validate, copy or derive anything.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;
import java.io.Serializable;
import java.util.List;
import com.quanetro.ffce.bean.PersonalBean;

public class ContactDetailBean extends BaseBean {
    /**
     * Null until set; callers reaching into getEntity().getUser() or the lists need a null check
     * first.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean implements Serializable {
        /**
         * contactID is a primitive int, so a missing value reads as 0 rather than null.
         */
        private int contactID;
        private PersonalBean user;
        /**
         * friend and callShielded are Boolean wrappers rather than primitives, so a value that was
         * never set stays null; unboxing it into a boolean, as in if (getFriend()), throws
         * NullPointerException.
         */
        private Boolean friend;
        private Boolean callShielded;
        /**
         * Both lists are null until set, not empty; an absent list and an empty one are different
         * states to callers.
         */
        private List<BrandsBean> brands;
        private List<SubjectsBean> subjects;

        public int getContactID() {
            return contactID;
        }

        public void setContactID(int contactID) {
            this.contactID = contactID;
        }

        public PersonalBean getUser() {
            return user;
        }

        public void setUser(PersonalBean user) {
            this.user = user;
        }

        public Boolean getFriend() {
            return friend;
        }

        public void setFriend(Boolean friend) {
            this.friend = friend;
        }

        public Boolean getCallShielded() {
            return callShielded;
        }

        public void setCallShielded(Boolean callShielded) {
            this.callShielded = callShielded;
        }

        public List<BrandsBean> getBrands() {
            return brands;
        }

        public void setBrands(List<BrandsBean> brands) {
            this.brands = brands;
        }

        public List<SubjectsBean> getSubjects() {
            return subjects;
        }

        public void setSubjects(List<SubjectsBean> subjects) {
            this.subjects = subjects;
        }

        /**
         * One brand of the contact; its ids are long while contactID above is an int.
         */
        public static class BrandsBean implements Serializable {
            private long id;
            private String logo;
            private String zhName;
            private String enName;
            private List<BusinessTypeEntityListBean> businessTypeEntityList;
            /**
             * Shares the ReqCountsBean element type with SubjectsBean.reqCounts, so the same kind
             * of count record can hang off a brand or a subject.
             */
            private List<ReqCountsBean> reqCounts;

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

            public List<BusinessTypeEntityListBean> getBusinessTypeEntityList() {
                return businessTypeEntityList;
            }

            public void setBusinessTypeEntityList(List<BusinessTypeEntityListBean> businessTypeEntityList) {
                this.businessTypeEntityList = businessTypeEntityList;
            }

            public List<ReqCountsBean> getReqCounts() {
                return reqCounts;
            }

            public void setReqCounts(List<ReqCountsBean> reqCounts) {
                this.reqCounts = reqCounts;
            }
        }

        /**
         * Declared inside ContactDetailBean.EntityBean, so it is not the same class as the
         * identically named types in the brand beans of this package, and values cannot be
         * assigned across them.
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

        /**
         * Only referenced by SubjectsBean.city; it has the same id-and-name shape as
         * BusinessTypeEntityListBean but is a separate type.
         */
        public static class CityBean implements Serializable {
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
         * One subject linked to the contact, with its location held as a nested CityBean rather
         * than a flat city id.
         */
        public static class SubjectsBean implements Serializable {
            private long id;
            private String fullName;
            private String subjectPicture;
            /**
             * Null when not set, so getCity().getName() needs a guard.
             */
            private CityBean city;
            private List<ReqCountsBean> reqCounts;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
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

            public CityBean getCity() {
                return city;
            }

            public void setCity(CityBean city) {
                this.city = city;
            }

            public List<ReqCountsBean> getReqCounts() {
                return reqCounts;
            }

            public void setReqCounts(List<ReqCountsBean> reqCounts) {
                this.reqCounts = reqCounts;
            }
        }
    }
}
