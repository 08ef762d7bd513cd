/*
 * Holds the comparison payload for one subject. Its entity has three sections, business type,
 * brand and restaurant, and each is a list of SubjectPartnerPieData in which one element carries a
 * plaza's name and its slices. BDDetailSubjectBean.MultiPieData also uses PieData, the name and
 * value slice, so changing its fields changes both payloads. Lists start as null, so a missing
 * section reads as null rather than empty.
 */
package com.quanetro.ffce.business.bigdata.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 竞争项目数据 (bigdata/subjects/{id}/partner)
 */
public class CompetitonProjectBean extends BDBaseBean {
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Each list holds the two compared plazas, in order.
     */
    public static class EntityBean implements Serializable {
        private List<SubjectPartnerPieData> businessType;
        private List<SubjectPartnerPieData> brand;
        private List<SubjectPartnerPieData> restaurant;

        public List<SubjectPartnerPieData> getBusinessType() {
            return businessType;
        }

        public void setBusinessType(List<SubjectPartnerPieData> businessType) {
            this.businessType = businessType;
        }

        public List<SubjectPartnerPieData> getBrand() {
            return brand;
        }

        public void setBrand(List<SubjectPartnerPieData> brand) {
            this.brand = brand;
        }

        public List<SubjectPartnerPieData> getRestaurant() {
            return restaurant;
        }

        public void setRestaurant(List<SubjectPartnerPieData> restaurant) {
            this.restaurant = restaurant;
        }
    }

    /**
     * A single slice: name labels it, and value is a primitive double, so a slice without a value
     * reads 0.0; nothing here requires the slices to sum to any total.
     */
    public static class PieData implements Serializable {
        private String name;
        private double value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }

    /**
     * subjectName tells which compared plaza the slices in data belong to.
     */
    public static class SubjectPartnerPieData implements Serializable {
        private String subjectName;
        private List<PieData> data;

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public List<PieData> getData() {
            return data;
        }

        public void setData(List<PieData> data) {
            this.data = data;
        }
    }
}
