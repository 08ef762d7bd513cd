/*
 * Holds the editable content of one brand requirement: BrandRequirementEditResponseBean wraps a
 * single EntityBean, and EntityBean groups scalar terms (counts, min/max ranges, years, capital)
 * with lists of nested entries for expand areas, preferred shop types, property conditions,
 * supports and pictures. The nested entry types live inside EntityBean, so code outside names them
 * as EntityBean.BrdReqExpandAreaListBean and so on. Every member is a stored field with a getter
 * and setter; no method checks ranges, fills defaults or converts between the nested types.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;
import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

public class BrandRequirementEditResponseBean extends BaseBean {
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Each nested type, EntityBean included, implements Serializable, and every field is a String,
     * a primitive, a boxed number or an ArrayList or List of such types, so an EntityBean can be
     * written with Java serialization as long as the List given to setRequirementPics is itself
     * serializable.
     */
    public static class EntityBean implements Serializable {
        /**
         * id is an int here while the row bean in BrandRequirementBean keeps its id as a long, so
         * moving an id from there needs an explicit narrowing cast.
         */
        private int id;
        private long brandId;
        private int type;
        private String zhName;
        private String enName;
        /**
         * Holds this file's own BrdReqExpandAreaListBean, which adds countryId; lists of the
         * same-named classes from BrandRequirementBean or BrandReuirementDetailDataBean cannot be
         * assigned here without copying each entry.
         */
        private ArrayList<BrdReqExpandAreaListBean> brdReqExpandAreaList;
        /**
         * propertyCount is an int with no range check and reads 0 by default.
         */
        private int propertyCount;
        /**
         * Each bound of the area and cost ranges is stored by its own setter; nothing here keeps
         * min at or below max, and all four read 0.0 until set.
         */
        private double propertyAreaMin;
        private double propertyAreaMax;
        private double costMin;
        private double costMax;
        /**
         * cooperationYears and authorizationYears are plain ints, both 0 when never set, with no
         * lower or upper bound enforced.
         */
        private int cooperationYears;
        private int authorizationYears;
        /**
         * Boxed Double, unlike the primitive double used for investmentCapital in the list and
         * detail beans, so here an absent value stays null and a null check is needed before
         * unboxing.
         */
        private Double investmentCapital;
        /**
         * These ArrayList fields start as null, not empty, and their setters demand an ArrayList,
         * so a List of another kind has to be copied into one first.
         */
        private ArrayList<BrdPreferShopTypeEntityListBean> brdPreferShopTypeEntityList;
        private ArrayList<BrdReqPropertyConditionListBean> brdReqPropertyConditionList;
        private ArrayList<BrdReqSupportEntity> brdReqSupportEntityList;
        private String description;
        /**
         * Declared as List rather than ArrayList, so setRequirementPics accepts any List
         * implementation and getRequirementPics promises only the List interface.
         */
        private List<RequirementPicsBean> requirementPics;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getBrandId() {
            return brandId;
        }

        public void setBrandId(long brandId) {
            this.brandId = brandId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public ArrayList<BrdReqExpandAreaListBean> getBrdReqExpandAreaList() {
            return brdReqExpandAreaList;
        }

        public void setBrdReqExpandAreaList(ArrayList<BrdReqExpandAreaListBean> brdReqExpandAreaList) {
            this.brdReqExpandAreaList = brdReqExpandAreaList;
        }

        public int getPropertyCount() {
            return propertyCount;
        }

        public void setPropertyCount(int propertyCount) {
            this.propertyCount = propertyCount;
        }

        public double getPropertyAreaMin() {
            return propertyAreaMin;
        }

        public void setPropertyAreaMin(double propertyAreaMin) {
            this.propertyAreaMin = propertyAreaMin;
        }

        public double getPropertyAreaMax() {
            return propertyAreaMax;
        }

        public void setPropertyAreaMax(double propertyAreaMax) {
            this.propertyAreaMax = propertyAreaMax;
        }

        public double getCostMin() {
            return costMin;
        }

        public void setCostMin(double costMin) {
            this.costMin = costMin;
        }

        public double getCostMax() {
            return costMax;
        }

        public void setCostMax(double costMax) {
            this.costMax = costMax;
        }

        public int getCooperationYears() {
            return cooperationYears;
        }

        public void setCooperationYears(int cooperationYears) {
            this.cooperationYears = cooperationYears;
        }

        public int getAuthorizationYears() {
            return authorizationYears;
        }

        public void setAuthorizationYears(int authorizationYears) {
            this.authorizationYears = authorizationYears;
        }

        public Double getInvestmentCapital() {
            return investmentCapital;
        }

        public void setInvestmentCapital(Double investmentCapital) {
            this.investmentCapital = investmentCapital;
        }

        public ArrayList<BrdPreferShopTypeEntityListBean> getBrdPreferShopTypeEntityList() {
            return brdPreferShopTypeEntityList;
        }

        public void setBrdPreferShopTypeEntityList(ArrayList<BrdPreferShopTypeEntityListBean> brdPreferShopTypeEntityList) {
            this.brdPreferShopTypeEntityList = brdPreferShopTypeEntityList;
        }

        public ArrayList<BrdReqPropertyConditionListBean> getBrdReqPropertyConditionList() {
            return brdReqPropertyConditionList;
        }

        public void setBrdReqPropertyConditionList(ArrayList<BrdReqPropertyConditionListBean> brdReqPropertyConditionList) {
            this.brdReqPropertyConditionList = brdReqPropertyConditionList;
        }

        public ArrayList<BrdReqSupportEntity> getBrdReqSupportEntityList() {
            return brdReqSupportEntityList;
        }

        public void setBrdReqSupportEntityList(ArrayList<BrdReqSupportEntity> brdReqSupportEntityList) {
            this.brdReqSupportEntityList = brdReqSupportEntityList;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<RequirementPicsBean> getRequirementPics() {
            return requirementPics;
        }

        public void setRequirementPics(List<RequirementPicsBean> requirementPics) {
            this.requirementPics = requirementPics;
        }

        /**
         * This id-and-name pair, BrdReqPropertyConditionListBean and BrdReqSupportEntity share a
         * shape but are distinct types, so an entry of one cannot be put in another's list.
         */
        public static class BrdPreferShopTypeEntityListBean implements Serializable {
            private Long shopTypeId;
            private String name;

            public Long getShopTypeId() {
                return shopTypeId;
            }

            public void setShopTypeId(Long shopTypeId) {
                this.shopTypeId = shopTypeId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Same fields as the area entry in BrandRequirementBean plus countryId; all ids are Long
         * and null when unset.
         */
        public static class BrdReqExpandAreaListBean implements Serializable {
            private Long countryId;
            private Long provinceId;
            private String provinceName;
            private Long cityId;
            private String cityName;

            public Long getCountryId() {
                return countryId;
            }

            public void setCountryId(Long countryId) {
                this.countryId = countryId;
            }

            public Long getProvinceId() {
                return provinceId;
            }

            public void setProvinceId(Long provinceId) {
                this.provinceId = provinceId;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            public Long getCityId() {
                return cityId;
            }

            public void setCityId(Long cityId) {
                this.cityId = cityId;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }
        }

        /**
         * propertyConditionId is a Long, so an entry can exist with a name and a null id.
         */
        public static class BrdReqPropertyConditionListBean implements Serializable {
            private Long propertyConditionId;
            private String name;

            public Long getPropertyConditionId() {
                return propertyConditionId;
            }

            public void setPropertyConditionId(Long propertyConditionId) {
                this.propertyConditionId = propertyConditionId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class BrdReqSupportEntity implements Serializable {
            private Long supportId;
            private String name;

            public Long getSupportId() {
                return supportId;
            }

            public void setSupportId(Long supportId) {
                this.supportId = supportId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * belongsType is a primitive int, so an entry without it reads 0; picId is a String and
         * null when unset.
         */
        public static class RequirementPicsBean implements Serializable {
            private int belongsType;
            private String picId;

            public int getBelongsType() {
                return belongsType;
            }

            public void setBelongsType(int belongsType) {
                this.belongsType = belongsType;
            }

            public String getPicId() {
                return picId;
            }

            public void setPicId(String picId) {
                this.picId = picId;
            }
        }
    }
}
