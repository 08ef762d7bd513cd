/*
 * Describes one brand in full: a single EntityBean carries the brand's names, logo, shop data and
 * description, three boolean flags, the PersonalBean of a linked user, and lists of pictures,
 * business properties and business types. The three list element types are small nested holders,
 * two of which share the same id-and-name shape. Every field keeps Java's default until its setter
 * runs, and nothing here validates, copies or combines values.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;
import java.io.Serializable;
import java.util.List;
import com.quanetro.ffce.bean.PersonalBean;

public class MyBrandDetailResultBean extends BaseBean {
    /**
     * Null until set; every read of brand data goes through getEntity() first.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean implements Serializable {
        private long id;
        private String logo;
        private String zhName;
        private String enName;
        /**
         * shortName and deputyShopName are stored next to zhName and enName as independent
         * strings; nothing here derives one name from another.
         */
        private String shortName;
        private String deputyShopName;
        /**
         * Stored as given and not tied to any list in this bean, so it can differ from the number
         * of pictures or properties.
         */
        private int shopCount;
        private String description;
        /**
         * The three flags are primitive booleans, so any left unset read as false rather than
         * null.
         */
        private boolean onlyContact;
        private boolean isPrimaryAccount;
        private boolean auth;
        private PersonalBean userDetail;
        /**
         * All three lists are null until set rather than empty.
         */
        private List<BrandPicsBean> brandPics;
        private List<BusinessPropertyListBean> businessPropertyList;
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

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getDeputyShopName() {
            return deputyShopName;
        }

        public void setDeputyShopName(String deputyShopName) {
            this.deputyShopName = deputyShopName;
        }

        public int getShopCount() {
            return shopCount;
        }

        public void setShopCount(int shopCount) {
            this.shopCount = shopCount;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isOnlyContact() {
            return onlyContact;
        }

        public void setOnlyContact(boolean onlyContact) {
            this.onlyContact = onlyContact;
        }

        /**
         * Under JavaBeans naming, isIsPrimaryAccount and setIsPrimaryAccount both map to a
         * property named isPrimaryAccount, matching the field; renaming the getter to
         * isPrimaryAccount would change the property to primaryAccount and split it from the
         * setter.
         */
        public boolean isIsPrimaryAccount() {
            return isPrimaryAccount;
        }

        public void setIsPrimaryAccount(boolean isPrimaryAccount) {
            this.isPrimaryAccount = isPrimaryAccount;
        }

        public boolean isAuth() {
            return auth;
        }

        public void setAuth(boolean auth) {
            this.auth = auth;
        }

        public PersonalBean getUserDetail() {
            return userDetail;
        }

        public void setUserDetail(PersonalBean userDetail) {
            this.userDetail = userDetail;
        }

        public List<BrandPicsBean> getBrandPics() {
            return brandPics;
        }

        public void setBrandPics(List<BrandPicsBean> brandPics) {
            this.brandPics = brandPics;
        }

        public List<BusinessPropertyListBean> getBusinessPropertyList() {
            return businessPropertyList;
        }

        public void setBusinessPropertyList(List<BusinessPropertyListBean> businessPropertyList) {
            this.businessPropertyList = businessPropertyList;
        }

        public List<BusinessTypeEntityListBean> getBusinessTypeEntityList() {
            return businessTypeEntityList;
        }

        public void setBusinessTypeEntityList(List<BusinessTypeEntityListBean> businessTypeEntityList) {
            this.businessTypeEntityList = businessTypeEntityList;
        }

        /**
         * Holds only a picture id string; the image itself is not stored here.
         */
        public static class BrandPicsBean implements Serializable {
            private String picId;

            public String getPicId() {
                return picId;
            }

            public void setPicId(String picId) {
                this.picId = picId;
            }
        }

        /**
         * Has the same id and name fields as BusinessTypeEntityListBean below, but the two are
         * separate types, and a list of one cannot be assigned to a field of the other.
         */
        public static class BusinessPropertyListBean implements Serializable {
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
         * Nested in this EntityBean, so it is a different class from the same-named ones in
         * MyBrandDataBean and ContactDetailBean even though the fields match.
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
