/*
 * Describes an editable requirement record returned inside one entity, reached through
 * getEntity(). The entity mixes boxed fields (Integer, Long), which read as null when never set,
 * with primitive fields that read as 0 or 0.0. Callers must know which kind a field is before
 * unboxing or comparing. Nested holder types describe the record's business types, its property
 * conditions and its pictures. TypeBean serves both the single type field and the
 * propertyConditions list.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class PlazaRequirementEditResponseBean extends BaseBean {
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Before a boxed getter's result is assigned to a primitive, check it for null. Unboxing a
     * null Integer or Long throws NullPointerException.
     */
    public static class EntityBean implements Serializable {
        private long id;
        /**
         * Integer, so null when unset. int id = getSubjectId() throws if it was never set, while
         * the primitive id above simply reads 0.
         */
        private Integer subjectId;
        private String subjectName;
        /**
         * Held as a TypeBean object with an id and name rather than a bare int. getType() may be
         * null and needs a check before reading its id.
         */
        private TypeBean type;
        private String name;
        private String propertyNumber;
        private String propertyPosition;
        private String propertyFloor;
        /**
         * Reads 0.0 when unset, so an absent area and a real zero look the same. The boxed
         * propertyCount below does distinguish absence as null.
         */
        private double propertyArea;
        private Integer propertyCount;
        /**
         * Primitive int, so an unset value reads 0, which differs from the boxed fields around it.
         */
        private int brandPositioning;
        /**
         * Both time values are boxed Longs and may each be null independently. Neither setter
         * checks the order between them.
         */
        private Long intentionEndDate;
        private Long startBusinessTime;
        private Integer propertyAreaAdjustable;
        /**
         * costMin and costMax are independent boxed Integers. Nothing here requires min ≤ max or
         * both present, so a range with one null end is possible.
         */
        private Integer costMin;
        private Integer costMax;
        private double advPositionWidth;
        private double advPositionHeight;
        private String description;
        /**
         * Uses BusinessTypesBean, whose id is a nullable Long, while propertyConditions reuses
         * TypeBean, whose id is a primitive int defaulting to 0.
         */
        private List<BusinessTypesBean> businessTypes;
        private List<TypeBean> propertyConditions;
        /**
         * Here the field and its element type share the name requirementPictures. Java allows this
         * because type names and variable names are resolved separately.
         */
        private List<requirementPictures> requirementPictures;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public Integer getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(Integer subjectId) {
            this.subjectId = subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public TypeBean getType() {
            return type;
        }

        public void setType(TypeBean type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPropertyNumber() {
            return propertyNumber;
        }

        public void setPropertyNumber(String propertyNumber) {
            this.propertyNumber = propertyNumber;
        }

        public String getPropertyPosition() {
            return propertyPosition;
        }

        public void setPropertyPosition(String propertyPosition) {
            this.propertyPosition = propertyPosition;
        }

        public String getPropertyFloor() {
            return propertyFloor;
        }

        public void setPropertyFloor(String propertyFloor) {
            this.propertyFloor = propertyFloor;
        }

        public double getPropertyArea() {
            return propertyArea;
        }

        public void setPropertyArea(double propertyArea) {
            this.propertyArea = propertyArea;
        }

        public Integer getPropertyCount() {
            return propertyCount;
        }

        public void setPropertyCount(Integer propertyCount) {
            this.propertyCount = propertyCount;
        }

        public int getBrandPositioning() {
            return brandPositioning;
        }

        public void setBrandPositioning(int brandPositioning) {
            this.brandPositioning = brandPositioning;
        }

        public Long getIntentionEndDate() {
            return intentionEndDate;
        }

        public void setIntentionEndDate(Long intentionEndDate) {
            this.intentionEndDate = intentionEndDate;
        }

        public Long getStartBusinessTime() {
            return startBusinessTime;
        }

        public void setStartBusinessTime(Long startBusinessTime) {
            this.startBusinessTime = startBusinessTime;
        }

        public Integer getPropertyAreaAdjustable() {
            return propertyAreaAdjustable;
        }

        public void setPropertyAreaAdjustable(Integer propertyAreaAdjustable) {
            this.propertyAreaAdjustable = propertyAreaAdjustable;
        }

        public Integer getCostMin() {
            return costMin;
        }

        public void setCostMin(Integer costMin) {
            this.costMin = costMin;
        }

        public Integer getCostMax() {
            return costMax;
        }

        public void setCostMax(Integer costMax) {
            this.costMax = costMax;
        }

        public double getAdvPositionWidth() {
            return advPositionWidth;
        }

        public void setAdvPositionWidth(double advPositionWidth) {
            this.advPositionWidth = advPositionWidth;
        }

        public double getAdvPositionHeight() {
            return advPositionHeight;
        }

        public void setAdvPositionHeight(double advPositionHeight) {
            this.advPositionHeight = advPositionHeight;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<BusinessTypesBean> getBusinessTypes() {
            return businessTypes;
        }

        public void setBusinessTypes(List<BusinessTypesBean> businessTypes) {
            this.businessTypes = businessTypes;
        }

        public List<TypeBean> getPropertyConditions() {
            return propertyConditions;
        }

        public void setPropertyConditions(List<TypeBean> propertyConditions) {
            this.propertyConditions = propertyConditions;
        }

        public List<requirementPictures> getRequirementPictures() {
            return requirementPictures;
        }

        public void setRequirementPictures(List<requirementPictures> requirementPictures) {
            this.requirementPictures = requirementPictures;
        }

        /**
         * Its id is a boxed Long, so an element can carry a null id. Compare ids with equals or
         * unbox only after a null check.
         */
        public static class BusinessTypesBean implements Serializable {
            private Long id;
            private String name;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Its int id reads 0 when unset, both when used as the record's type and as a property
         * condition.
         */
        public static class TypeBean implements Serializable {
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

        /**
         * Each picture pairs an int belongsType, accepted unrestricted, with a picId string.
         */
        public static class requirementPictures implements Serializable {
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
