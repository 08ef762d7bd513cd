/*
 * Models the brand certification record in a nested, object-based form inside a BaseBean subclass.
 * The outer class holds one CertifyBrandEntryEntity, which holds lists of PicsObject,
 * PropertyObject and BunisObjecte plus an AuthEntity of document fields. CertifyBrandEntity's
 * copying constructor reads this shape and flattens each list to its ids. So only the fields read
 * there reach that form: picId, businessPropertyType, businessTypeId and the six document strings.
 * All members are plain accessors with no checks, so unset references stay null and unset ints
 * stay 0.
 */
package com.quanetro.ffce.business.certify.bean;

import com.quanetro.ffce.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * entity starts null, and getEntity returns null until setEntity runs. CertifyBrandEntity's
 * constructor throws NullPointerException if it is handed that null.
 */
public class CertifyBrandEntityCell extends BaseBean implements Serializable {

    public CertifyBrandEntryEntity getEntity() {
        return entity;
    }

    public void setEntity(CertifyBrandEntryEntity entity) {
        this.entity = entity;
    }

    private CertifyBrandEntryEntity entity;
    /**
     * Reference fields, including the three lists and authEntity, start null. CertifyBrandEntity
     * treats a null list and an empty list the same way.
     */
    public static class CertifyBrandEntryEntity implements Serializable {
        //品牌 id
        private int id;

        //品牌中文名
        private String zhName;

        //品牌英文名
        private String enName;

        //品牌简称
        private String shortName;

        //品牌LOGO
        private String logo;

        //品牌图片
        private ArrayList<PicsObject> brandPics;

        //门店数量
        private Integer shopCount;

        //门店名称（副）(门店别名)
        private String deputyShopName;
        //品牌定位数组List<Integer>
        private ArrayList<PropertyObject> businessPropertyList;

        //业态数组 List<Integer>
        private ArrayList<BunisObjecte> businessTypeEntityList;

        //月销售额
        private Double salesPerMonth;

        //品牌简介
        private String description;

        //品牌资质
        private AuthEntity authEntity;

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

        /**
         * The getter hands back the stored list itself, so adding to or removing from it changes
         * this entity. When the pictures are flattened to ids, the list keeps this order.
         */
        public ArrayList<PicsObject> getBrandPics() {
            return brandPics;
        }

        public void setBrandPics(ArrayList<PicsObject> brandPics) {
            this.brandPics = brandPics;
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

        /**
         * When flattened, each PropertyObject contributes only its businessPropertyType; the name
         * is not carried across.
         */
        public ArrayList<PropertyObject> getBusinessPropertyList() {
            return businessPropertyList;
        }

        public void setBusinessPropertyList(ArrayList<PropertyObject> businessPropertyList) {
            this.businessPropertyList = businessPropertyList;
        }

        public ArrayList<BunisObjecte> getBusinessTypeEntityList() {
            return businessTypeEntityList;
        }

        public void setBusinessTypeEntityList(ArrayList<BunisObjecte> businessTypeEntityList) {
            this.businessTypeEntityList = businessTypeEntityList;
        }

        /**
         * salesPerMonth is a boxed Double, so null means no figure was set. It is copied
         * unchanged, with no rounding or range check.
         */
        public Double getSalesPerMonth() {
            return salesPerMonth;
        }

        public void setSalesPerMonth(Double salesPerMonth) {
            this.salesPerMonth = salesPerMonth;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * May be null; in that case the flattening copy leaves its own authEntity null instead of
         * creating an empty one.
         */
        public AuthEntity getAuthEntity() {
            return authEntity;
        }

        public void setAuthEntity(AuthEntity authEntity) {
            this.authEntity = authEntity;
        }


        /**
         * Pairs a picture's own numeric id with its picId string. Only picId survives the
         * flattening, so two pictures with different ids but the same picId become two equal
         * entries.
         */
        public static class PicsObject implements Serializable {
            //品牌图片id
            private int id;
            //品牌图片
            private String picId;

            /**
             * id is a primitive int, so an unset value reads as 0 rather than null.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPicId() {
                return picId;
            }

            public void setPicId(String picId) {
                this.picId = picId;
            }
        }

        /**
         * businessPropertyType is a primitive int, so a PropertyObject built without it reports 0,
         * and that 0 is copied into the flattened list.
         */
        public static class PropertyObject implements Serializable {
            //品牌定位类型号
            private int businessPropertyType;
            //品牌定位名称
            private String name;

            public int getBusinessPropertyType() {
                return businessPropertyType;
            }

            public void setBusinessPropertyType(int businessPropertyType) {
                this.businessPropertyType = businessPropertyType;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Has the same shape as PropertyObject but for business types: businessTypeId is an int
         * defaulting to 0, and name is a free String.
         */
        public static class BunisObjecte implements Serializable {
            //品牌业态号
            private int businessTypeId;
            //品牌业态名称
            private String name;

            public int getBusinessTypeId() {
                return businessTypeId;
            }

            public void setBusinessTypeId(int businessTypeId) {
                this.businessTypeId = businessTypeId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Holds the six document strings and isOwner but, unlike CertifyBrandEntity.AuthEntity, no
         * userId. The flattening copy does not read isOwner here.
         */
        public static class AuthEntity implements Serializable {

            public String getBusinessLicense() {
                return businessLicense;
            }

            public void setBusinessLicense(String businessLicense) {
                this.businessLicense = businessLicense;
            }

            public String getBrandAuthorization() {
                return brandAuthorization;
            }

            public void setBrandAuthorization(String brandAuthorization) {
                this.brandAuthorization = brandAuthorization;
            }

            public String getBrandLicense() {
                return brandLicense;
            }

            public void setBrandLicense(String brandLicense) {
                this.brandLicense = brandLicense;
            }

            public String getFrontIDCard() {
                return frontIDCard;
            }

            public void setFrontIDCard(String frontIDCard) {
                this.frontIDCard = frontIDCard;
            }

            public String getBackIDCard() {
                return backIDCard;
            }

            public void setBackIDCard(String backIDCard) {
                this.backIDCard = backIDCard;
            }

            public String getHandheldIDCard() {
                return handheldIDCard;
            }

            public void setHandheldIDCard(String handheldIDCard) {
                this.handheldIDCard = handheldIDCard;
            }

            /**
             * isOwner is a boxed Integer with no range check, so null and any number are accepted.
             */
            public Integer getIsOwner() {
                return isOwner;
            }

            public void setIsOwner(Integer isOwner) {
                this.isOwner = isOwner;
            }

            //营业执照
            private String businessLicense;
            //品牌授权
            private String brandAuthorization;
            //品牌注册证
            private String brandLicense;
            //正面身份
            private String frontIDCard;
            //反面身份证
            private String backIDCard;
            //手持身份证
            private String handheldIDCard;
            //是否公司负责人
            private Integer isOwner;
        }
    }
}
