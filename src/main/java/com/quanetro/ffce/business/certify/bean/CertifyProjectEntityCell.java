/*
 * Carries a certification project as a BaseBean wrapper around one CertifyProjectEntryEntity,
 * which holds the project fields with its own nested CertifyType and MainBrand classes.
 * CertifyProjectEntity's copy constructor reads this entry: it keeps only the ids of the
 * CertifyType references, rebuilds the buildings and brands, and shares the picture list. The
 * nested types have no-arg constructors and full setters, so they can be filled field by field.
 * Buildings use the shared FloorIndustryEntity type rather than a nested class.
 */
package com.quanetro.ffce.business.certify.bean;

import com.quanetro.ffce.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CertifyProjectEntityCell extends BaseBean implements Serializable {
    /**
     * Null until setEntity is called; the entry itself, not this wrapper, is what gets passed to
     * CertifyProjectEntity's constructor.
     */
    private CertifyProjectEntryEntity entity;

    public CertifyProjectEntryEntity getEntity() {
        return entity;
    }

    public void setEntity(CertifyProjectEntryEntity entity) {
        this.entity = entity;
    }

    /**
     * Entry holding the project fields; every field except startBusinessTime is null until set.
     */
    public static class CertifyProjectEntryEntity implements Serializable {
        /** 认证项目实体 */
        private String                      fullName;
        /**
         * The shop type and regions carry both an id and a name, but only the id survives
         * conversion into CertifyProjectEntity.
         */
        private CertifyType         shopType;
        private CertifyType         province;
        private CertifyType         city;
        private CertifyType         district;
        private String                      address;            // 项目地址
        /**
         * Because this is a primitive, it reads as 0 when never set, and that 0 is copied as is.
         */
        private long                        startBusinessTime;  // 运营时间(时间戳)
        private String                      description;        // 项目描述
        private Double                      propertyArea;       // 物业面积
        private Integer                     parkingCount;       // 物业车位数量
        private Double                      propertyProportion; // 物业主力店铺比例
        /**
         * Handed over by reference during conversion, so both beans end up sharing this list.
         */
        private ArrayList<String>   subjectPictures;       // 实景照片

        /**
         * Conversion copies each building's name and floor list into a new FloorIndustryEntity,
         * but not its subjectId.
         */
        private ArrayList<FloorIndustryEntity> subjectBuildingEntrys;  // 楼栋信息
        /**
         * When this is null or empty, the converted entity gets a null brand list rather than an
         * empty one.
         */
        private ArrayList<MainBrand> subjectMainBrandEntitys;        // 项目主力品牌

        private String                      trafficSummary;     // 交通概述
        private String                      businessLicencePic; // 营业执照
        private String                      projectAuthorization;// 项目授权证明文件
        private String                      warrantPic;         // 委托授权文件
        private String                      frontIDPic;         // 身份证正面
        private String                      backIDPic;          // 身份证反面
        private String                      handIDPic;          // 手持身份证
        /**
         * publishType, isOwner and userId are not carried across by CertifyProjectEntity's
         * constructor.
         */
        private Integer                     publishType;        // 是否允许发布到平台品牌方
        private Integer                     isOwner;            // 是否业主
        private Integer                     userId;             // 用户ID

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public CertifyType getShopType() {
            return shopType;
        }

        public void setShopType(CertifyType shopType) {
            this.shopType = shopType;
        }

        public CertifyType getProvince() {
            return province;
        }

        public void setProvince(CertifyType province) {
            this.province = province;
        }

        public CertifyType getCity() {
            return city;
        }

        public void setCity(CertifyType city) {
            this.city = city;
        }

        public CertifyType getDistrict() {
            return district;
        }

        public void setDistrict(CertifyType district) {
            this.district = district;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Returns the stored list itself; the converted entity receives this same object.
         */
        public  ArrayList<String> getSubjectPictures() {
            return subjectPictures;
        }

        public void setSubjectPictures( ArrayList<String> subjectPictures) {
            this.subjectPictures = subjectPictures;
        }

        public long getStartBusinessTime() {
            return startBusinessTime;
        }

        public void setStartBusinessTime(long startBusinessTime) {
            this.startBusinessTime = startBusinessTime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Double getPropertyArea() {
            return propertyArea;
        }

        public void setPropertyArea(Double propertyArea) {
            this.propertyArea = propertyArea;
        }

        public Integer getParkingCount() {
            return parkingCount;
        }

        public void setParkingCount(Integer parkingCount) {
            this.parkingCount = parkingCount;
        }

        public Double getPropertyProportion() {
            return propertyProportion;
        }

        public void setPropertyProportion(Double propertyProportion) {
            this.propertyProportion = propertyProportion;
        }

        public String getTrafficSummary() {
            return trafficSummary;
        }

        public void setTrafficSummary(String trafficSummary) {
            this.trafficSummary = trafficSummary;
        }

        public String getBusinessLicencePic() {
            return businessLicencePic;
        }

        public void setBusinessLicencePic(String businessLicencePic) {
            this.businessLicencePic = businessLicencePic;
        }

        public String getProjectAuthorization() {
            return projectAuthorization;
        }

        public void setProjectAuthorization(String projectAuthorization) {
            this.projectAuthorization = projectAuthorization;
        }

        public String getWarrantPic() {
            return warrantPic;
        }

        public void setWarrantPic(String warrantPic) {
            this.warrantPic = warrantPic;
        }

        public String getFrontIDPic() {
            return frontIDPic;
        }

        public void setFrontIDPic(String frontIDPic) {
            this.frontIDPic = frontIDPic;
        }

        public String getBackIDPic() {
            return backIDPic;
        }

        public void setBackIDPic(String backIDPic) {
            this.backIDPic = backIDPic;
        }

        public String getHandIDPic() {
            return handIDPic;
        }

        public void setHandIDPic(String handIDPic) {
            this.handIDPic = handIDPic;
        }

        public Integer getPublishType() {
            return publishType;
        }

        public void setPublishType(Integer publishType) {
            this.publishType = publishType;
        }

        public ArrayList<FloorIndustryEntity> getSubjectBuildingEntrys() {
            return subjectBuildingEntrys;
        }

        public void setSubjectBuildingEntrys(ArrayList<FloorIndustryEntity> subjectBuildingEntrys) {
            this.subjectBuildingEntrys = subjectBuildingEntrys;
        }

        public ArrayList<MainBrand> getSubjectMainBrandEntitys() {
            return subjectMainBrandEntitys;
        }

        public void setSubjectMainBrandEntitys(ArrayList<MainBrand> subjectMainBrandEntitys) {
            this.subjectMainBrandEntitys = subjectMainBrandEntitys;
        }

        public Integer getIsOwner() {
            return isOwner;
        }

        public void setIsOwner(Integer isOwner) {
            this.isOwner = isOwner;
        }

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        /**
         * Brand on the incoming side: the no-arg constructor leaves all three fields null, and the
         * two-argument one leaves subjectId null.
         */
        public static class MainBrand implements Serializable {
            private Integer           subjectId;
            private String                      brandName;
            private String                      picId;

            public MainBrand(String brandName, String picId) {
                this.brandName = brandName;
                this.picId = picId;
            }

            public MainBrand() {

            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public String getPicId() {
                return picId;
            }

            public void setPicId(String picId) {
                this.picId = picId;
            }

            /**
             * This is passed as the first argument when the brand is converted, so a null here
             * yields a converted brand with a null subjectId.
             */
            public Integer getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(Integer subjectId) {
                this.subjectId = subjectId;
            }
        }

        /**
         * Id plus display name; the no-arg constructor leaves both null.
         */
        public static class CertifyType implements Serializable {
            private Long    id;
            private String  name;

            public CertifyType() {

            }

            public CertifyType(Long id, String name) {
                this.id   = id;
                this.name = name;
            }

            /**
             * This is the only value read during conversion, so a present CertifyType with a null
             * id still produces a converted reference whose id is null.
             */
            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            /**
             * Not read by CertifyProjectEntity's constructor, so the name stays on this side only.
             */
            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
