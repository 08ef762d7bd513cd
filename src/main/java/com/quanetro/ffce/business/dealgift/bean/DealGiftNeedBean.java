/*
 * Models the list reply of the requirements linked to one intention. Each EntityBean holds a
 * subject, a requirement picture, a property area, a location and its business types. Province and
 * city use TypeBean, and business types use the nested BusinessTypesBean with a text id and name.
 * Every field except isChecked is private behind a getter and setter. isChecked is a public field
 * with no accessor, read and written directly, and it starts false.
 */
package com.quanetro.ffce.business.dealgift.bean;

import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.ui.base.TypeBean;

import java.io.Serializable;
import java.util.List;

/**
 * 意向对应的招商需求列表
 */
public class DealGiftNeedBean extends BaseBean {
    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    /**
     * One requirement of the intention. isChecked marks a requirement already used by a contract.
     */
    public static class EntityBean implements Serializable {
        /**
         * id and type are primitives and read 0 when unset.
         */
        private int id;
        private int type;
        private String subjectId;
        private String subjectName;
        private String subjectRequirementPicture;
        /**
         * intentionRequirementId is text while id above is an int, so the two are separate
         * identifiers and cannot be compared directly.
         */
        private String intentionRequirementId;
        /**
         * propertyArea is a double. propertyAreaAdjustable is kept as an int rather than a
         * boolean, and reads 0 when unset.
         */
        private double propertyArea;
        private int propertyAreaAdjustable;
        /**
         * Province and city are TypeBean objects rather than names, so readers go through
         * TypeBean's accessors and must allow for null.
         */
        private TypeBean province;
        private TypeBean city;
        private List<BusinessTypesBean> businessTypes;
        /**
         * Sits outside the accessor pattern. As a primitive it starts false, and nothing in this
         * class sets it, so callers own its value.
         */
        public boolean isChecked;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getSubjectRequirementPicture() {
            return subjectRequirementPicture;
        }

        public void setSubjectRequirementPicture(String subjectRequirementPicture) {
            this.subjectRequirementPicture = subjectRequirementPicture;
        }

        public String getIntentionRequirementId() {
            return intentionRequirementId;
        }

        public void setIntentionRequirementId(String intentionRequirementId) {
            this.intentionRequirementId = intentionRequirementId;
        }

        public double getPropertyArea() {
            return propertyArea;
        }

        public void setPropertyArea(double propertyArea) {
            this.propertyArea = propertyArea;
        }

        public int getPropertyAreaAdjustable() {
            return propertyAreaAdjustable;
        }

        public void setPropertyAreaAdjustable(int propertyAreaAdjustable) {
            this.propertyAreaAdjustable = propertyAreaAdjustable;
        }

        public TypeBean getProvince() {
            return province;
        }

        public void setProvince(TypeBean province) {
            this.province = province;
        }

        public TypeBean getCity() {
            return city;
        }

        public void setCity(TypeBean city) {
            this.city = city;
        }

        public List<BusinessTypesBean> getBusinessTypes() {
            return businessTypes;
        }

        public void setBusinessTypes(List<BusinessTypesBean> businessTypes) {
            this.businessTypes = businessTypes;
        }

        /**
         * One business type of the requirement. Its id is text, unlike the int id of the enclosing
         * entry.
         */
        public static class BusinessTypesBean implements Serializable {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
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
