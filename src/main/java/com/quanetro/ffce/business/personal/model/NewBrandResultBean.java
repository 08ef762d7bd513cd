/*
 * Wraps one brand EntityBean in a BaseBean subclass, with nested beans for an auth department and
 * title, business properties, business types and brand pictures. The beans only store and return
 * values; nothing is derived, checked or copied, so a list obtained from a getter is the same
 * object the bean holds. The same list field names as in NewBrandRequestBean carry id-and-name
 * beans here instead of bare integers, and picId wrappers instead of strings. Where the request
 * has top-level dep and title, this entity has an AuthInfoBean with authDep and authTitle.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class NewBrandResultBean extends BaseBean {
    /**
     * Null until setEntity is called; getEntity does no null check.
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
         * A primitive long, so a bean whose id was never set reads 0 and looks the same as one
         * with a real id of 0.
         */
        private long id;
        /**
         * May be null when not set, so reading authDep through it needs a null check first.
         */
        private AuthInfoBean authInfo;
        private String zhName;
        private String enName;
        private String shortName;
        private String logo;
        /**
         * An Integer, as in the request bean, so it can be null, unlike the primitive ids.
         */
        private Integer shopCount;
        private String deputyShopName;
        private String description;
        private List<BusinessPropertyListBean> businessPropertyList;
        private List<BusinessTypeEntityListBean> businessTypeEntityList;
        /**
         * Elements are BrandPictureEntity wrappers, so a caller wanting plain picture id strings
         * must map each element through getPicId.
         */
        private List<BrandPictureEntity> brandPics;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public AuthInfoBean getAuthInfo() {
            return authInfo;
        }

        public void setAuthInfo(AuthInfoBean authInfo) {
            this.authInfo = authInfo;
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

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public Integer getShopCount() {
            return shopCount;
        }

        public void setShopCount(Integer shopCount) {
            this.shopCount = shopCount;
        }

        public String getDeputyShopName() {
            return deputyShopName;
        }

        public void setDeputyShopName(String deputyShopName) {
            this.deputyShopName = deputyShopName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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

        public List<BrandPictureEntity> getBrandPics() {
            return brandPics;
        }

        public void setBrandPics(List<BrandPictureEntity> brandPics) {
            this.brandPics = brandPics;
        }

        /**
         * The two strings are set independently, and either may be null.
         */
        public static class AuthInfoBean implements Serializable {
            private String authDep;
            private String authTitle;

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
        }

        /**
         * Single-field wrapper; the picture id stays a String and is not parsed.
         */
        public static class BrandPictureEntity implements Serializable {
            private String picId;

            public String getPicId() {
                return picId;
            }

            public void setPicId(String picId) {
                this.picId = picId;
            }
        }

        /**
         * BusinessPropertyListBean and BusinessTypeEntityListBean have identical fields but are
         * distinct types, so a list of one cannot be assigned to the other. Their id is an int,
         * narrower than the entity's long id.
         */
        public static class BusinessPropertyListBean implements Serializable {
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

        public static class BusinessTypeEntityListBean implements Serializable {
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
