/*
 * Maps the base dictionaries into one entity holding eight lists, and each list's entries share
 * ItemBean's int id and name. Regions nest three levels: a province holds its cities in items, and
 * each city holds its districts in items, so finding a district means walking province, then city,
 * then district. The other seven lists are flat. The entity and every list stay null until set, so
 * callers check before iterating.
 */
package com.quanetro.ffce.common;

import com.quanetro.ffce.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The base dictionaries of the datas request (and of the bundled basedata.txt): regions
 * (province, city, district), shop types, business types, property conditions, supports,
 * business properties, brand positions and requirement types, each an id and a name.
 */
public class GlobalDataBean extends BaseBean {

    /**
     * Null until set, so check getEntity() for null before reading any list from it.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Each getter returns the stored list itself, not a copy, so a change a caller makes to it is
     * seen by every other holder of this entity.
     */
    public static class EntityBean implements Serializable {
        private List<ProvincesBean> provinces;
        private List<ShopTypesBean> shopTypes;
        private List<BusinessTypesBean> businessTypes;
        private List<ConditionsBean> conditions;
        private List<SupportsBean> supports;
        private List<BusinessPropertiesBean> businessProperties;
        private List<BrandPositionsBean> brandPositions;
        private List<ReqTypesBean> reqTypes;

        public List<ProvincesBean> getProvinces() {
            return provinces;
        }

        public void setProvinces(List<ProvincesBean> provinces) {
            this.provinces = provinces;
        }

        public List<ShopTypesBean> getShopTypes() {
            return shopTypes;
        }

        public void setShopTypes(List<ShopTypesBean> shopTypes) {
            this.shopTypes = shopTypes;
        }

        public List<BusinessTypesBean> getBusinessTypes() {
            return businessTypes;
        }

        public void setBusinessTypes(List<BusinessTypesBean> businessTypes) {
            this.businessTypes = businessTypes;
        }

        public List<ConditionsBean> getConditions() {
            return conditions;
        }

        public void setConditions(List<ConditionsBean> conditions) {
            this.conditions = conditions;
        }

        public List<SupportsBean> getSupports() {
            return supports;
        }

        public void setSupports(List<SupportsBean> supports) {
            this.supports = supports;
        }

        public List<BusinessPropertiesBean> getBusinessProperties() {
            return businessProperties;
        }

        public void setBusinessProperties(List<BusinessPropertiesBean> businessProperties) {
            this.businessProperties = businessProperties;
        }

        public List<BrandPositionsBean> getBrandPositions() {
            return brandPositions;
        }

        public void setBrandPositions(List<BrandPositionsBean> brandPositions) {
            this.brandPositions = brandPositions;
        }

        public List<ReqTypesBean> getReqTypes() {
            return reqTypes;
        }

        public void setReqTypes(List<ReqTypesBean> reqTypes) {
            this.reqTypes = reqTypes;
        }

        /**
         * An id and a name; every dictionary entry has them.
         */
        public static class ItemBean implements Serializable {
            /**
             * A primitive int, so an entry that was never given an id reads as 0.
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

        public static class ProvincesBean extends ItemBean {
            /**
             * Both region levels use the field name items: here it holds cities, and in
             * CityItemsBean it holds districts.
             */
            private List<CityItemsBean> items;

            public List<CityItemsBean> getItems() {
                return items;
            }

            public void setItems(List<CityItemsBean> items) {
                this.items = items;
            }

            public static class CityItemsBean extends ItemBean {
                private List<DistrictItemsBean> items;

                public List<DistrictItemsBean> getItems() {
                    return items;
                }

                public void setItems(List<DistrictItemsBean> items) {
                    this.items = items;
                }

                /**
                 * A district is the last level and has no items list of its own.
                 */
                public static class DistrictItemsBean extends ItemBean {
                }
            }
        }

        /**
         * This class and the six that follow add nothing to ItemBean. They only give each
         * dictionary its own element type.
         */
        public static class ShopTypesBean extends ItemBean {
        }

        public static class BusinessTypesBean extends ItemBean {
        }

        public static class ConditionsBean extends ItemBean {
        }

        public static class SupportsBean extends ItemBean {
        }

        public static class BusinessPropertiesBean extends ItemBean {
        }

        public static class BrandPositionsBean extends ItemBean {
        }

        public static class ReqTypesBean extends ItemBean {
        }
    }
}
