/*
 * Carries the values of one requirement as a plain mutable bean: a shared block of fields, then
 * fields marked for projects and for advertising positions, all stored and returned unchanged by
 * their accessors. No accessor checks or converts anything, so every range or consistency rule has
 * to be kept by the code that fills the bean. Boxed fields start as null, and the one primitive
 * field, intentionEndDate, starts at 0, so an unset boxed value can be told apart from a real one
 * but an unset date cannot. Because the class is Serializable, its field set also defines what a
 * serialized copy carries.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.publish.bean.PublishPicEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 项目、商铺通用类
 */
public class RequirementProjectShopEntity extends BaseBean implements Serializable {

    private String name;

    private String description;

    private Integer subjectId;

    private String buildingName;

    private String propertyFloor;

    private String propertyNumber;

    /**
     * The list is stored by reference, so later changes to the caller's list show up here and the
     * reverse; an unset list stays null, not empty.
     */
    private ArrayList<Long> propertyConditionIds;

    private ArrayList<Long> businessTypeIds;

    private Double propertyArea;

    /**
     * Integer rather than boolean, with no allowed values defined in this class; unboxing a null
     * into an int throws NullPointerException.
     */
    private Integer propertyAreaAdjustable;

    /**
     * Neither setter compares costMin with costMax, so a pair such as 500 and 300 is stored
     * exactly as given.
     */
    private Integer costMin;

    private Integer costMax;

    /**
     * Primitive long, so an unset date reads as 0 and cannot be told apart from an explicit 0.
     */
    private long intentionEndDate;

    /**
     * Held by reference like the id lists; an unset value is null, not an empty list.
     */
    private ArrayList<PublishPicEntity> requirementPictures;

    private Integer type;

//项目

    private Long propertyCount;

    private Long brandPositioning;

//广告位

    private String propertyPosition;

    /**
     * Height and width are Double here but int in SearchPlazaRequirementDataBean.EntityBean, so
     * copying between the two needs an explicit conversion that drops any fraction, for example
     * 2.5 becomes 2.
     */
    private Double advPositionHeight;

    private Double advPositionWidth;


    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getPropertyFloor() {
        return propertyFloor;
    }

    public void setPropertyFloor(String propertyFloor) {
        this.propertyFloor = propertyFloor;
    }

    public String getPropertyNumber() {
        return propertyNumber;
    }

    public void setPropertyNumber(String propertyNumber) {
        this.propertyNumber = propertyNumber;
    }


    public ArrayList<Long> getBusinessTypeIds() {
        return businessTypeIds;
    }

    public void setBusinessTypeIds(ArrayList<Long> businessTypeIds) {
        this.businessTypeIds = businessTypeIds;
    }

    /**
     * Returns null when unset; assigning the result to a double unboxes it and throws
     * NullPointerException in that case.
     */
    public Double getPropertyArea() {
        return propertyArea;
    }

    public void setPropertyArea(Double propertyArea) {
        this.propertyArea = propertyArea;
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

    /**
     * Returns 0 when no date was set, never null.
     */
    public long getIntentionEndDate() {
        return intentionEndDate;
    }

    public void setIntentionEndDate(long intentionEndDate) {
        this.intentionEndDate = intentionEndDate;
    }


    public ArrayList<Long> getPropertyConditionIds() {
        return propertyConditionIds;
    }

    public void setPropertyConditionIds(ArrayList<Long> propertyConditionIds) {
        this.propertyConditionIds = propertyConditionIds;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public ArrayList<PublishPicEntity> getRequirementPictures() {
        return requirementPictures;
    }

    public void setRequirementPictures(ArrayList<PublishPicEntity> requirementPictures) {
        this.requirementPictures = requirementPictures;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getPropertyCount() {
        return propertyCount;
    }

    public void setPropertyCount(Long propertyCount) {
        this.propertyCount = propertyCount;
    }

    public Long getBrandPositioning() {
        return brandPositioning;
    }

    public void setBrandPositioning(Long brandPositioning) {
        this.brandPositioning = brandPositioning;
    }

    //广告位

    public String getPropertyPosition() {
        return propertyPosition;
    }

    public void setPropertyPosition(String propertyPosition) {
        this.propertyPosition = propertyPosition;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getAdvPositionHeight() {
        return advPositionHeight;
    }

    public void setAdvPositionHeight(Double advPositionHeight) {
        this.advPositionHeight = advPositionHeight;
    }

    public Double getAdvPositionWidth() {
        return advPositionWidth;
    }

    public void setAdvPositionWidth(Double advPositionWidth) {
        this.advPositionWidth = advPositionWidth;
    }


}
