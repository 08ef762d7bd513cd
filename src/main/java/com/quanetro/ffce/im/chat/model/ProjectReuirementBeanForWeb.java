/*
 * Holds the project requirement card that comes with a chat started from the web. It carries the
 * requirement id, subject id and name, a type object, picture ids, property area and whether the
 * area can be adjusted, an advertising position's width and height, a province, a city and
 * business types. Everything is plain getters and setters with no checks. A card built with only a
 * few fields leaves the rest at null, or at 0 for the primitive ints.
 */
package com.quanetro.ffce.im.chat.model;

import java.util.List;

/**
 * 网页发起聊天时带来的项目需求卡片（SHOW_ZS_NEED_PROJECT_IDENTIFICATION_NEW），
 * 如 UIHelper.openChatWithRequirement 拼出的 {id, subjectId, subjectName, type:{id}}。
 */
public class ProjectReuirementBeanForWeb {

    private int id;
    private int subjectId;
    private String subjectName;
    /**
     * type is an object, not a number, so its id is read through getType().getId(). A card that
     * gives only type:{id} leaves the type's name null.
     */
    private TypeBean type;
    private List<RequirementPicturesBean> requirementPictures;
    /**
     * propertyArea, advPositionWidth and advPositionHeight are boxed and stay null when unset,
     * unlike the int ids, which stay 0. Check them before unboxing.
     */
    private Double propertyArea;
    /**
     * Kept as a string; nothing here converts it to a boolean.
     */
    private String propertyAreaAdjustable;
    private Integer advPositionWidth;
    private Integer advPositionHeight;
    /**
     * province and city share AreaBean and are null when not set.
     */
    private AreaBean province;
    private AreaBean city;
    private List<BusinessTypesBean> businessTypes;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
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

    public List<RequirementPicturesBean> getRequirementPictures() {
        return requirementPictures;
    }

    public void setRequirementPictures(List<RequirementPicturesBean> requirementPictures) {
        this.requirementPictures = requirementPictures;
    }

    public Double getPropertyArea() {
        return propertyArea;
    }

    public void setPropertyArea(Double propertyArea) {
        this.propertyArea = propertyArea;
    }

    public String getPropertyAreaAdjustable() {
        return propertyAreaAdjustable;
    }

    public void setPropertyAreaAdjustable(String propertyAreaAdjustable) {
        this.propertyAreaAdjustable = propertyAreaAdjustable;
    }

    public Integer getAdvPositionWidth() {
        return advPositionWidth;
    }

    public void setAdvPositionWidth(Integer advPositionWidth) {
        this.advPositionWidth = advPositionWidth;
    }

    public Integer getAdvPositionHeight() {
        return advPositionHeight;
    }

    public void setAdvPositionHeight(Integer advPositionHeight) {
        this.advPositionHeight = advPositionHeight;
    }

    public AreaBean getProvince() {
        return province;
    }

    public void setProvince(AreaBean province) {
        this.province = province;
    }

    public AreaBean getCity() {
        return city;
    }

    public void setCity(AreaBean city) {
        this.city = city;
    }

    public List<BusinessTypesBean> getBusinessTypes() {
        return businessTypes;
    }

    public void setBusinessTypes(List<BusinessTypesBean> businessTypes) {
        this.businessTypes = businessTypes;
    }

    /**
     * TypeBean, AreaBean and BusinessTypesBean have the same id and name fields but are separate
     * classes, so a value of one cannot be assigned to another without copying.
     */
    public static class TypeBean {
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

    public static class RequirementPicturesBean {
        /**
         * Only the picture id is kept for each picture, in the order the list was set.
         */
        private String picId;

        public String getPicId() {
            return picId;
        }

        public void setPicId(String picId) {
            this.picId = picId;
        }
    }

    public static class AreaBean {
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

    public static class BusinessTypesBean {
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
