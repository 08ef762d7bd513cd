/*
 * Carries plazas grouped by region. The outer bean holds a list of EntityBean groups, each group
 * carries an id, a name and a list of DataBean plazas, and each plaza refers to NameBean objects
 * for its province, city and shop type. NameBean sits at the top level, not inside EntityBean, so
 * it is written FavoritePlazaDataBean.NameBean, while the plaza is
 * FavoritePlazaDataBean.EntityBean.DataBean. None of these classes overrides equals or hashCode.
 */
package com.quanetro.ffce.business.search.model;

import java.io.Serializable;
import java.util.List;
import com.quanetro.ffce.bean.BaseBean;

/**
 * 项目列表 grouped by region: the favourite plazas (user/favorites) and the plaza search
 * (search/subjects). Each group holds its plazas.
 */
public class FavoritePlazaDataBean extends BaseBean {
    /**
     * Null until setEntity runs, so check it before iterating.
     */
    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    /**
     * One group: a region id, its name and its plazas.
     */
    public static class EntityBean implements Serializable {
        /**
         * Primitive, so a group whose id was never set reads 0.
         */
        private int id;
        private String name;
        /**
         * Null until setData runs, which is not the same as an empty list.
         */
        private List<DataBean> data;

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

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One plaza: name, picture, favourite and requirement counts, location, shop type and area.
         */
        public static class DataBean implements Serializable {
            /**
             * Each plaza has its own id, separate from the group id in EntityBean.id.
             */
            private int id;
            private String fullName;
            private String subjectPicture;
            /**
             * favCount and reqCount are primitive ints and read 0 when never set.
             */
            private int favCount;
            /**
             * Province and city are separate objects, each null until set, so calling
             * getCity().getName() on a plaza without a city throws NullPointerException.
             */
            private NameBean province;
            private NameBean city;
            /**
             * shopType reuses NameBean, the same id-and-name shape as province and city.
             */
            private NameBean shopType;
            /**
             * A double, while the counts are ints; it reads 0.0 when never set.
             */
            private double propertyArea;
            private int reqCount;

            public int getId() {
                return id;
            }

            public void setId(int id) {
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

            public int getFavCount() {
                return favCount;
            }

            public void setFavCount(int favCount) {
                this.favCount = favCount;
            }

            public NameBean getProvince() {
                return province;
            }

            public void setProvince(NameBean province) {
                this.province = province;
            }

            public NameBean getCity() {
                return city;
            }

            public void setCity(NameBean city) {
                this.city = city;
            }

            public NameBean getShopType() {
                return shopType;
            }

            public void setShopType(NameBean shopType) {
                this.shopType = shopType;
            }

            public double getPropertyArea() {
                return propertyArea;
            }

            public void setPropertyArea(double propertyArea) {
                this.propertyArea = propertyArea;
            }

            public int getReqCount() {
                return reqCount;
            }

            public void setReqCount(int reqCount) {
                this.reqCount = reqCount;
            }
        }
    }

    /**
     * An id and a name: a province, a city or a shop type.
     */
    public static class NameBean implements Serializable {
        /**
         * No equals, so two NameBean objects with the same id compare as different.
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
}
