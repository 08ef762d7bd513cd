/*
 * Builds the brand certification payload in a flatter form than
 * CertifyBrandEntityCell.CertifyBrandEntryEntity. Picture, property and business-type objects are
 * reduced to lists of their ids, and the qualification documents go into a nested AuthEntity. The
 * copying constructor does that conversion once. The no-argument constructor and the setters let
 * callers fill or adjust fields afterwards, such as categoryId, which the copy does not set. No
 * field is validated, and getters return the stored lists themselves, so changes made through them
 * affect this object.
 */
package com.quanetro.ffce.business.certify.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CertifyBrandEntity implements Serializable {

    /**
     * Leaves every field null, including the three lists and authEntity.
     */
    public CertifyBrandEntity() {}

    /**
     * The entity argument must be non-null, because the first line calls its getters directly and
     * would throw NullPointerException. Scalar fields, boxed values included, are copied as they
     * are, so nulls pass through.
     */
    public CertifyBrandEntity(CertifyBrandEntityCell.CertifyBrandEntryEntity entity) {
        zhName = entity.getZhName();
        enName = entity.getEnName();
        shortName = entity.getShortName();
        logo = entity.getLogo();

        // A null or empty source list leaves brandPics null rather than an empty list, so readers
        // must treat null as no pictures. Otherwise order is kept: two PicsObjects with picIds p1
        // and p2 become the list [p1, p2], and each picture's own id is dropped.
        if (entity.getBrandPics() != null && entity.getBrandPics().size() > 0) {
            ArrayList<String> brandPics = new ArrayList<>();
            for (CertifyBrandEntityCell.CertifyBrandEntryEntity.PicsObject object :entity.getBrandPics()) {
                // A PicsObject whose picId was never set adds a null entry; the list is not
                // filtered.
                brandPics.add(object.getPicId());
            }
            this.brandPics = brandPics;
        }

        shopCount = entity.getShopCount();
        deputyShopName = entity.getDeputyShopName();

        // The pictures rule applies here too: a null or empty list leaves businessPropertyList
        // null. Each int type is boxed into the new list. A PropertyObject whose type was never
        // set contributes 0, the int default, and its name is dropped.
        if (entity.getBusinessPropertyList() != null && entity.getBusinessPropertyList().size() > 0) {
            ArrayList<Integer> businessProperty = new ArrayList<>();
            for (CertifyBrandEntityCell.CertifyBrandEntryEntity.PropertyObject object : entity.getBusinessPropertyList()) {
                businessProperty.add(object.getBusinessPropertyType());
            }
            this.businessPropertyList = businessProperty;
        }

        // Business types follow the same pattern and keep only businessTypeId, in source order.
        // For example, types with ids 3 and 7 become [3, 7], and their names are not copied.
        if (entity.getBusinessTypeEntityList() != null && entity.getBusinessTypeEntityList().size() > 0) {
            ArrayList<Integer> businessTypes = new ArrayList<>();
            for (CertifyBrandEntityCell.CertifyBrandEntryEntity.BunisObjecte objecte : entity.getBusinessTypeEntityList()) {
                businessTypes.add(objecte.getBusinessTypeId());
            }
            this.businessTypeEntityList = businessTypes;
        }

        salesPerMonth = entity.getSalesPerMonth();
        description = entity.getDescription();

        // authEntity is created only when the source has one, so otherwise it stays null. Only the
        // six String document fields are copied; isOwner and userId of the new AuthEntity stay
        // null until set separately.
        if (entity.getAuthEntity() != null) {
            authEntity = new AuthEntity();
            authEntity.setBusinessLicense(entity.getAuthEntity().getBusinessLicense());
            authEntity.setBrandAuthorization(entity.getAuthEntity().getBrandAuthorization());
            authEntity.setBrandLicense(entity.getAuthEntity().getBrandLicense());
            authEntity.setFrontIDCard(entity.getAuthEntity().getFrontIDCard());
            authEntity.setBackIDCard(entity.getAuthEntity().getBackIDCard());
            authEntity.setHandheldIDCard(entity.getAuthEntity().getHandheldIDCard());
        }
    }

    /**
     * categoryId has no counterpart in the source entity and is filled only through setCategoryId.
     */
    private Integer categoryId;
    //品牌中文名
    private String zhName;

    //品牌英文名
    private String enName;

    //品牌简称
    private String shortName;

    //品牌LOGO
    private String logo;

    //品牌图片
    private ArrayList<String> brandPics;

    //门店数量
    private Integer shopCount;

    //门店名称（副）(门店别名)
    private String deputyShopName;
    //品牌定位数组List<Integer>
    private ArrayList<Integer> businessPropertyList;

    //业态数组 List<Integer>
    private ArrayList<Integer> businessTypeEntityList;

    //月销售额
    private Double salesPerMonth;

    //品牌简介
    private String description;

    //品牌资质
    private AuthEntity authEntity;

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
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

    /**
     * Returns the stored list itself, which is null when the copied source had no pictures.
     */
    public ArrayList<String> getBrandPics() {
        return brandPics;
    }

    public void setBrandPics(ArrayList<String> brandPics) {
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

    public ArrayList<Integer> getBusinessPropertyList() {
        return businessPropertyList;
    }

    public void setBusinessPropertyList(ArrayList<Integer> businessPropertyList) {
        this.businessPropertyList = businessPropertyList;
    }

    public ArrayList<Integer> getBusinessTypeEntityList() {
        return businessTypeEntityList;
    }

    public void setBusinessTypeEntityList(ArrayList<Integer> businessTypeEntityList) {
        this.businessTypeEntityList = businessTypeEntityList;
    }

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

    public AuthEntity getAuthEntity() {
        return authEntity;
    }

    public void setAuthEntity(AuthEntity authEntity) {
        this.authEntity = authEntity;
    }

    /**
     * Unlike the source AuthEntity, this one also carries userId. Both are plain holders whose
     * fields are null until set.
     */
    public static class AuthEntity implements Serializable {

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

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
        private Integer userId;
    }
}
