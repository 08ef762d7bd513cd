/*
 * Holds a response that groups store records by floor: entity is a list of EntityBean, each
 * pairing a floor number with the stores on that floor. Each store may carry a brand with Chinese
 * and English names and a logo. The classes are plain getter and setter holders with no logic of
 * their own. The nested classes implement Serializable, so they can be placed in an Intent or
 * Bundle as Serializable extras. Unset numeric fields read as 0 and unset object fields as null.
 */
package com.quanetro.ffce.business.map3d.bean;

import com.quanetro.ffce.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Of these classes, only the nested beans declare Serializable; this outer class adds just the
 * entity list to what BaseBean provides.
 */
public class StoreDisplayBean extends BaseBean {

    /**
     * Null until set, since nothing initializes it.
     */
    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    public static class EntityBean implements Serializable {

        private int floorNo;
        /**
         * Null until set, like every object field in these beans.
         */
        private List<StoreEntitiesBean> storeEntities;

        public int getFloorNo() {
            return floorNo;
        }

        public void setFloorNo(int floorNo) {
            this.floorNo = floorNo;
        }

        public List<StoreEntitiesBean> getStoreEntities() {
            return storeEntities;
        }

        public void setStoreEntities(List<StoreEntitiesBean> storeEntities) {
            this.storeEntities = storeEntities;
        }

        public static class StoreEntitiesBean implements Serializable {

            private int id;
            private String subjectStoreNo;
            /**
             * Has the same name as the mapStoreNo that MapBrandFragment returns to its caller,
             * though there it is read from MapStoreBean records.
             */
            private String mapStoreNo;
            /**
             * Null when no brand is attached; BrandAdapter handles the same case for MapStoreBean
             * records by clearing the row.
             */
            private StoreBrandEntityBean storeBrandEntity;
            private String reqId;
            private String reqArea;
            private int displayType;
            /**
             * A single String here, whereas the adapters read business types from MapStoreBean as
             * a list of named beans, so these records cannot be handed to BrandAdapter or
             * ShopAdapter as they are.
             */
            private String bussinessTyps;
            private long rentEndTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getSubjectStoreNo() {
                return subjectStoreNo;
            }

            public void setSubjectStoreNo(String subjectStoreNo) {
                this.subjectStoreNo = subjectStoreNo;
            }

            public String getMapStoreNo() {
                return mapStoreNo;
            }

            public void setMapStoreNo(String mapStoreNo) {
                this.mapStoreNo = mapStoreNo;
            }

            public StoreBrandEntityBean getStoreBrandEntity() {
                return storeBrandEntity;
            }

            public void setStoreBrandEntity(StoreBrandEntityBean storeBrandEntity) {
                this.storeBrandEntity = storeBrandEntity;
            }

            public String getReqId() {
                return reqId;
            }

            public void setReqId(String reqId) {
                this.reqId = reqId;
            }

            public String getReqArea() {
                return reqArea;
            }

            public void setReqArea(String reqArea) {
                this.reqArea = reqArea;
            }

            public int getDisplayType() {
                return displayType;
            }

            public void setDisplayType(int displayType) {
                this.displayType = displayType;
            }

            public String getBussinessTyps() {
                return bussinessTyps;
            }

            public void setBussinessTyps(String bussinessTyps) {
                this.bussinessTyps = bussinessTyps;
            }

            public long getRentEndTime() {
                return rentEndTime;
            }

            public void setRentEndTime(long rentEndTime) {
                this.rentEndTime = rentEndTime;
            }

            /**
             * Brand details nested inside a store record; its id is a separate field from the
             * enclosing store's id.
             */
            public static class StoreBrandEntityBean implements Serializable {

                private int id;
                private String zhName;
                private String enName;
                private String logo;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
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

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }
            }
        }
    }
}
