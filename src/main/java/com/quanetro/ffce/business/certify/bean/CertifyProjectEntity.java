/*
 * Holds a project being certified as a mutable, serializable bean, built either empty and filled
 * through setters or by copying from CertifyProjectEntityCell's nested entry. The copy constructor
 * turns each shop type and region reference into an id-only CertifyType and rebuilds the building
 * and main brand lists. It also takes over the remaining scalar and picture fields. Its nested
 * CertifyType and MainBrand mirror the entry's nested classes but are separate types, so this
 * conversion is the way data moves from one bean to the other. id, authCategoryId, publishType,
 * isOwner and userId are not copied, so they stay null unless set afterwards.
 */
package com.quanetro.ffce.business.certify.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every field except startBusinessTime is a reference type, so each of them reads as null until it
 * is set.
 */
public class CertifyProjectEntity implements Serializable {

    /**
     * 认证项目实体, 更新项目传输数据格式
     */
    private Integer         id;
    private Integer         authCategoryId;     // 行业经营类型
    private String          fullName;
    /**
     * The shop type and the three region levels hold only an id, and the copy constructor drops
     * the name that the entry carries.
     */
    private CertifyType     shopType;
    private CertifyType     province;
    private CertifyType     city;
    private CertifyType     district;
    private ArrayList<String> subjectPictures;  // 实景照片
    private String          address;            // 项目地址
    /**
     * Because this is a primitive, an unset time reads as 0 rather than null.
     */
    private long            startBusinessTime;  // 运营时间(时间戳)
    private String          description;        // 项目描述
    private Double          propertyArea;       // 物业面积
    private Integer         parkingCount;       // 物业车位数量
    private Double          propertyProportion; // 物业主力店铺比例
        
    /**
     * After the copy constructor this list is a new list that is never null, though it may be
     * empty.
     */
    private ArrayList<FloorIndustryEntity> subjectBuildingEntrys;  // 楼栋信息
    
    /**
     * The copy constructor leaves this null, not empty, when the entry has no brands.
     */
    private ArrayList<MainBrand> subjectMainBrandEntitys;        // 项目主力品牌
    

    private String          trafficSummary;     // 交通概述
    private String          businessLicencePic; // 营业执照
    private String          projectAuthorization;// 项目授权证明文件
    private String          warrantPic;         // 委托授权文件
    private String          frontIDPic;         // 身份证正面
    private String          backIDPic;          // 身份证反面
    private String          handIDPic;          // 手持身份证
    private Integer         publishType;        // 是否允许发布到平台品牌方
    private Integer         isOwner;            // 是否业主
    private Integer         userId;             // 用户ID
    
    /**
     * Empty bean for callers that fill fields through setters: every field starts null and
     * startBusinessTime starts at 0.
     */
    public CertifyProjectEntity() {}
    
    /**
     * Copies from the entry field by field, converting nested types, and leaves id,
     * authCategoryId, publishType, isOwner and userId unset.
     */
    public CertifyProjectEntity(CertifyProjectEntityCell.CertifyProjectEntryEntity entityCell) {
        this.fullName = entityCell.getFullName();
        // Each reference is converted only when present, so a missing shop type or region stays
        // null instead of becoming a CertifyType with a null id.
        if (entityCell.getShopType() != null) {
            this.setShopType(new CertifyType(entityCell.getShopType().getId()));
        }
        if (entityCell.getProvince() != null) {
            this.setProvince(new CertifyType(entityCell.getProvince().getId()));
        }
        if (entityCell.getCity() != null) {
            this.setCity(new CertifyType(entityCell.getCity().getId()));
        }
        if (entityCell.getDistrict() != null) {
            this.setDistrict(new CertifyType(entityCell.getDistrict().getId()));
        }
        // The picture list is stored by reference, so later changes to the entry's list also show
        // up here.
        this.setSubjectPictures(entityCell.getSubjectPictures());
        this.setAddress(entityCell.getAddress());
        this.setStartBusinessTime(entityCell.getStartBusinessTime());
        this.setDescription(entityCell.getDescription());
        this.setPropertyArea(entityCell.getPropertyArea());
        this.setParkingCount(entityCell.getParkingCount());
        this.setPropertyProportion(entityCell.getPropertyProportion());
        
        // Buildings are rebuilt rather than reused: each new FloorIndustryEntity keeps the
        // building name and the same floor list object, but its subjectId is not carried over.
        ArrayList<FloorIndustryEntity> floorIndustryEntityList = new ArrayList<FloorIndustryEntity>(); 
        for (FloorIndustryEntity floorIndustryEntityCell: entityCell.getSubjectBuildingEntrys()) {
            FloorIndustryEntity floorIndustryEntity = new FloorIndustryEntity();
            floorIndustryEntity.setBuildingName(floorIndustryEntityCell.getBuildingName());
            floorIndustryEntity.setFloor(floorIndustryEntityCell.getFloor());
            floorIndustryEntityList.add(floorIndustryEntity);
        }
        this.setSubjectBuildingEntrys(floorIndustryEntityList);
        
        // Brands are converted only for a non-null, non-empty list; for example, an entry with
        // zero brands leaves subjectMainBrandEntitys null.
        if (entityCell.getSubjectMainBrandEntitys() != null && entityCell.getSubjectMainBrandEntitys().size() > 0) {
            ArrayList<MainBrand> mainBrandList = new ArrayList<MainBrand>();
            for (CertifyProjectEntityCell.CertifyProjectEntryEntity.MainBrand mainBrandCell: entityCell.getSubjectMainBrandEntitys()) {
                // The argument order is subject id, name, picture id, matching the three-argument
                // MainBrand constructor below.
                MainBrand mainBrand = new MainBrand(mainBrandCell.getSubjectId(), mainBrandCell.getBrandName(), mainBrandCell.getPicId());
                mainBrandList.add(mainBrand);
            }
            this.setSubjectMainBrandEntitys(mainBrandList);
        }
       
        this.setTrafficSummary(entityCell.getTrafficSummary());
        this.setBusinessLicencePic(entityCell.getBusinessLicencePic());
        this.setProjectAuthorization(entityCell.getProjectAuthorization());
        this.setWarrantPic(entityCell.getWarrantPic());
        this.setFrontIDPic(entityCell.getFrontIDPic());
        this.setBackIDPic(entityCell.getBackIDPic());
        this.setHandIDPic(entityCell.getHandIDPic());
    }
    
    /**
     * Id-only type or region reference; unlike the entry's CertifyType, it has no name and no
     * no-arg constructor.
     */
    public static class CertifyType implements Serializable {
        private Long              id;  
       
        public CertifyType(Long id) {
            this.id = id;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }
    }
    
    /**
     * Brand on the outgoing side: the two-argument constructor leaves subjectId null, and the copy
     * constructor uses the three-argument one.
     */
    public static class MainBrand implements Serializable {
        private Integer           subjectId;
        private String            brandName;          // 品牌名称
        private String            picId;              // 图片id
        
        public MainBrand(String brandName, String picId) {
            this.brandName= brandName;
            this.picId = picId;
        }
        
        public MainBrand(Integer subjectId, String brandName, String picId) {
            this.subjectId = subjectId;
            this.brandName= brandName;
            this.picId = picId;
        }

        public Integer getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(Integer subjectId) {
            this.subjectId = subjectId;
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
    }
    
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getAuthCategoryId() {
        return authCategoryId;
    }

    public void setAuthCategoryId(Integer authCategoryId) {
        this.authCategoryId = authCategoryId;
    }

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
     * Returns the stored list itself, which after the copy constructor is the same object the
     * entry holds.
     */
    public ArrayList<String> getSubjectPictures() {
        return subjectPictures;
    }

    public void setSubjectPictures(ArrayList<String> subjectPictures) {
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

    /**
     * Returns the list set last; after the copy constructor it is non-null.
     */
    public ArrayList<FloorIndustryEntity> getSubjectBuildingEntrys() {
        return subjectBuildingEntrys;
    }

    public void setSubjectBuildingEntrys(ArrayList<FloorIndustryEntity> subjectBuildingEntrys) {
        this.subjectBuildingEntrys = subjectBuildingEntrys;
    }

    /**
     * May be null when this entity was built from an entry without brands.
     */
    public ArrayList<MainBrand> getSubjectMainBrandEntitys() {
        return subjectMainBrandEntitys;
    }

    public void setSubjectMainBrandEntitys(ArrayList<MainBrand> subjectMainBrandEntitys) {
        this.subjectMainBrandEntitys = subjectMainBrandEntitys;
    }

    /**
     * isOwner, publishType and userId are set only through their setters, because the copy
     * constructor leaves them null.
     */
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
}
