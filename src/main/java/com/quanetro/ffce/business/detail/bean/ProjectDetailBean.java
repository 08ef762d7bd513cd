/*
 * Holds the detail record for one item as plain data. ProjectDetailBean adds a single Detail under
 * entity to BaseBean. Detail holds scalar fields, TypeBean references and lists, plus a UserDetail
 * that in turn nests a SupplementAuthDetail. No method computes anything: each accessor only reads
 * or writes its own field, so calls may come in any order and a stored value comes back unchanged.
 * All four nested classes implement Serializable.
 */
package com.quanetro.ffce.business.detail.bean;

import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.ui.base.TypeBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Beyond BaseBean it has only entity, which stays null until setEntity is called, so code that
 * reads getEntity must handle null before going into Detail.
 */
public class ProjectDetailBean extends BaseBean {

    private Detail entity;

    public Detail getEntity() {
        return entity;
    }

    /**
     * Stores the given reference without copying it, so a caller that keeps the passed Detail and
     * later changes it also changes what getEntity returns.
     */
    public void setEntity(Detail entity) {
        this.entity = entity;
    }

    /**
     * No constructor is declared and no setter checks its input: every setter stores its argument
     * unchanged. Until set, numeric fields read 0, booleans false and object fields null, so a 0
     * cannot be told apart from a value that was never set.
     */
    public static class Detail implements Serializable {

        /**
         * status and intentionSuccess, like isActive further down, are plain ints; nothing here
         * limits them to particular codes, so any int passes through the accessors as is.
         */
        private int status;
        private int intentionSuccess;

        /**
         * subjectId is an int while id below is a long, so a value above 2,147,483,647 fits id but
         * not subjectId; no code here links the two.
         */
        private int subjectId;
        private String subjectName;

        /**
         * shopType, province, city, district and type are TypeBean references held without
         * copying, so changing a TypeBean obtained from a getter changes what this Detail holds.
         */
        private TypeBean shopType;
        private String propertyProportion;
        /**
         * subjectPropertyArea is a double but propertyArea below is a float, so the same number
         * can come back with different precision from the two getters.
         */
        private double subjectPropertyArea;
        private long subjectBusinessTime;
        private String address;

        private int parkingCount;

        private TypeBean province;
        private TypeBean city;
        private TypeBean district;

        private long id;
        private String name;
        private String buildingName;
        private String propertyFloor;
        private String propertyNumber;

        /**
         * As a float, this keeps about seven significant digits: 123456.789 is stored as
         * 123456.7890625, which Float.toString prints as 123456.79.
         */
        private float propertyArea;

        private int propertyCount;
        private String propertyPosition;
        /**
         * This is an int rather than a boolean, so any int value is accepted and no mapping to
         * true or false is made here.
         */
        private int propertyAreaAdjustable;

        /**
         * costMin and costMax are set independently with no ordering check, so costMin may be
         * greater than costMax unless the code that fills them keeps the order.
         */
        private float costMin;

        private float costMax;

        /**
         * advPositionHeight and advPositionWidth are separate floats with no range enforced; both
         * read 0.0 until set.
         */
        private float advPositionHeight;
        private float advPositionWidth;

        /**
         * intentionEndDate, like subjectBusinessTime, createdTime, updatedTime and
         * intentionSuccessTime, is a raw long; this class never converts it to a date.
         */
        private long intentionEndDate;
        private long brandPositioning;

        /**
         * description here and content below are separate String fields; neither is derived from
         * the other.
         */
        private String description;

        /**
         * These lists, like the two picture lists below, are null until set. Getters hand back the
         * stored ArrayList itself, so adding to or clearing it through a getter alters this Detail
         * directly.
         */
        private ArrayList<TypeBean> businessTypes;
        private ArrayList<TypeBean> propertyConditions;

        private ArrayList<String> subjectPictures;
        /**
         * requirementPictures holds SubjectRequirementPictureEntity objects, whereas
         * subjectPictures above holds only String values.
         */
        private ArrayList<SubjectRequirementPictureEntity> requirementPictures;

        private TypeBean type;

        private int isActive;
        private long createdTime;
        private long updatedTime;
        private long intentionSuccessTime;

        /**
         * userAuthInfoId is stored on its own; nothing here checks it against the id inside
         * userDetail.
         */
        private int userAuthInfoId;

        /**
         * favCount is a stored int, not counted from any list here, so it changes only through
         * setFavCount.
         */
        private int favCount;
        private String content;

        /**
         * Both flags start false and are reached through isIsEdit/setEdit and
         * isIsOnlyContact/setOnlyContact.
         */
        private boolean isEdit;
        private boolean isOnlyContact;

        /**
         * userDetail is null until set, so a read such as
         * getUserDetail().getSupplementAuthDetail() needs a null check at each step.
         */
        private UserDetail userDetail;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIntentionSuccess() {
            return intentionSuccess;
        }

        public void setIntentionSuccess(int intentionSuccess) {
            this.intentionSuccess = intentionSuccess;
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

        public TypeBean getShopType() {
            return shopType;
        }

        public void setShopType(TypeBean shopType) {
            this.shopType = shopType;
        }

        public String getPropertyProportion() {
            return propertyProportion;
        }

        public void setPropertyProportion(String propertyProportion) {
            this.propertyProportion = propertyProportion;
        }

        public double getSubjectPropertyArea() {
            return subjectPropertyArea;
        }

        public void setSubjectPropertyArea(double subjectPropertyArea) {
            this.subjectPropertyArea = subjectPropertyArea;
        }

        public long getSubjectBusinessTime() {
            return subjectBusinessTime;
        }

        public void setSubjectBusinessTime(long subjectBusinessTime) {
            this.subjectBusinessTime = subjectBusinessTime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getParkingCount() {
            return parkingCount;
        }

        public void setParkingCount(int parkingCount) {
            this.parkingCount = parkingCount;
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

        public TypeBean getDistrict() {
            return district;
        }

        public void setDistrict(TypeBean district) {
            this.district = district;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public float getPropertyArea() {
            return propertyArea;
        }

        public void setPropertyArea(float propertyArea) {
            this.propertyArea = propertyArea;
        }

        public int getPropertyCount() {
            return propertyCount;
        }

        public void setPropertyCount(int propertyCount) {
            this.propertyCount = propertyCount;
        }

        public String getPropertyPosition() {
            return propertyPosition;
        }

        public void setPropertyPosition(String propertyPosition) {
            this.propertyPosition = propertyPosition;
        }

        public int getPropertyAreaAdjustable() {
            return propertyAreaAdjustable;
        }

        public void setPropertyAreaAdjustable(int propertyAreaAdjustable) {
            this.propertyAreaAdjustable = propertyAreaAdjustable;
        }

        public float getCostMin() {
            return costMin;
        }

        public void setCostMin(float costMin) {
            this.costMin = costMin;
        }

        public float getCostMax() {
            return costMax;
        }

        public void setCostMax(float costMax) {
            this.costMax = costMax;
        }

        public float getAdvPositionHeight() {
            return advPositionHeight;
        }

        public void setAdvPositionHeight(float advPositionHeight) {
            this.advPositionHeight = advPositionHeight;
        }

        public float getAdvPositionWidth() {
            return advPositionWidth;
        }

        public void setAdvPositionWidth(float advPositionWidth) {
            this.advPositionWidth = advPositionWidth;
        }

        public long getIntentionEndDate() {
            return intentionEndDate;
        }

        public void setIntentionEndDate(long intentionEndDate) {
            this.intentionEndDate = intentionEndDate;
        }

        public long getBrandPositioning() {
            return brandPositioning;
        }

        public void setBrandPositioning(long brandPositioning) {
            this.brandPositioning = brandPositioning;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public ArrayList<TypeBean> getBusinessTypes() {
            return businessTypes;
        }

        public void setBusinessTypes(ArrayList<TypeBean> businessTypes) {
            this.businessTypes = businessTypes;
        }

        public ArrayList<TypeBean> getPropertyConditions() {
            return propertyConditions;
        }

        public void setPropertyConditions(ArrayList<TypeBean> propertyConditions) {
            this.propertyConditions = propertyConditions;
        }

        public ArrayList<String> getSubjectPictures() {
            return subjectPictures;
        }

        public void setSubjectPictures(ArrayList<String> subjectPictures) {
            this.subjectPictures = subjectPictures;
        }

        public ArrayList<SubjectRequirementPictureEntity> getRequirementPictures() {
            return requirementPictures;
        }

        public void setRequirementPictures(ArrayList<SubjectRequirementPictureEntity> requirementPictures) {
            this.requirementPictures = requirementPictures;
        }

        public TypeBean getType() {
            return type;
        }

        public void setType(TypeBean type) {
            this.type = type;
        }

        public int getIsActive() {
            return isActive;
        }

        public void setIsActive(int isActive) {
            this.isActive = isActive;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
        }

        public long getUpdatedTime() {
            return updatedTime;
        }

        public void setUpdatedTime(long updatedTime) {
            this.updatedTime = updatedTime;
        }

        public long getIntentionSuccessTime() {
            return intentionSuccessTime;
        }

        public void setIntentionSuccessTime(long intentionSuccessTime) {
            this.intentionSuccessTime = intentionSuccessTime;
        }

        public int getUserAuthInfoId() {
            return userAuthInfoId;
        }

        public void setUserAuthInfoId(int userAuthInfoId) {
            this.userAuthInfoId = userAuthInfoId;
        }

        public int getFavCount() {
            return favCount;
        }

        public void setFavCount(int favCount) {
            this.favCount = favCount;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Reading goes through isIsEdit while writing goes through setEdit; both touch the same
         * isEdit field, so code that pairs accessors by matching names sees two differently named
         * properties.
         */
        public boolean isIsEdit() {
            return isEdit;
        }

        public void setEdit(boolean edit) {
            isEdit = edit;
        }

        /**
         * As with isEdit, the reader is isIsOnlyContact and the writer is setOnlyContact, both on
         * the one isOnlyContact field.
         */
        public boolean isIsOnlyContact() {
            return isOnlyContact;
        }

        public void setOnlyContact(boolean onlyContact) {
            isOnlyContact = onlyContact;
        }

        public UserDetail getUserDetail() {
            return userDetail;
        }

        public void setUserDetail(UserDetail userDetail) {
            this.userDetail = userDetail;
        }
    }

    /**
     * Keeps its own int id, separate from Detail's long id and from userAuthInfoId. mobile and
     * photoId are Strings, so leading zeros or a plus sign are kept exactly as given.
     */
    public static class UserDetail implements Serializable {
        private String mobile;
        private int id;
        private String photoId;
        /**
         * Spelled createTime, unlike Detail's createdTime; they are distinct fields on distinct
         * classes.
         */
        private long createTime;
        private SupplementAuthDetail supplementAuthDetail;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPhotoId() {
            return photoId;
        }

        public void setPhotoId(String photoId) {
            this.photoId = photoId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public SupplementAuthDetail getSupplementAuthDetail() {
            return supplementAuthDetail;
        }

        public void setSupplementAuthDetail(SupplementAuthDetail supplementAuthDetail) {
            this.supplementAuthDetail = supplementAuthDetail;
        }
    }

    /**
     * Flat record reached through UserDetail. identityType, authLevel, isEdited, userAuthSex and
     * identityFlag are ints with no allowed set of values enforced, so any int is stored as given.
     */
    public static class SupplementAuthDetail implements Serializable {
        private int id;
        private int userId;
        private int identityType;

        private int authLevel;

        private int isEdited;
        private String userAuthName;

        private int userAuthSex;

        private String authTitle;
        private String authDep;
        private String authCompanyName;
        /**
         * Held as a String, so leading zeros and non-digit characters survive exactly as set,
         * which an int field would not allow.
         */
        private String identityNo;
        private int identityFlag;
        /**
         * companyId and authCompanyName are independent; setting one does not update the other.
         */
        private int companyId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getIdentityType() {
            return identityType;
        }

        public void setIdentityType(int identityType) {
            this.identityType = identityType;
        }

        public int getAuthLevel() {
            return authLevel;
        }

        public void setAuthLevel(int authLevel) {
            this.authLevel = authLevel;
        }

        public int getIsEdited() {
            return isEdited;
        }

        public void setIsEdited(int isEdited) {
            this.isEdited = isEdited;
        }

        public String getUserAuthName() {
            return userAuthName;
        }

        public void setUserAuthName(String userAuthName) {
            this.userAuthName = userAuthName;
        }

        public int getUserAuthSex() {
            return userAuthSex;
        }

        public void setUserAuthSex(int userAuthSex) {
            this.userAuthSex = userAuthSex;
        }

        public String getAuthTitle() {
            return authTitle;
        }

        public void setAuthTitle(String authTitle) {
            this.authTitle = authTitle;
        }

        public String getAuthDep() {
            return authDep;
        }

        public void setAuthDep(String authDep) {
            this.authDep = authDep;
        }

        public String getAuthCompanyName() {
            return authCompanyName;
        }

        public void setAuthCompanyName(String authCompanyName) {
            this.authCompanyName = authCompanyName;
        }

        public String getIdentityNo() {
            return identityNo;
        }

        public void setIdentityNo(String identityNo) {
            this.identityNo = identityNo;
        }

        public int getIdentityFlag() {
            return identityFlag;
        }

        public void setIdentityFlag(int identityFlag) {
            this.identityFlag = identityFlag;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }
    }

    /**
     * Describes one entry of Detail's requirementPictures. referenceType, referenceId and
     * belongsType are ints stored as given, while picId and seqId are Strings.
     */
    public static class SubjectRequirementPictureEntity implements Serializable {

        private int referenceType;
        private int referenceId;
        private int belongsType;
        private String picId;
        /**
         * Because seqId is a String, ordering entries by its natural String order compares text,
         * not numbers: "10" sorts before "9".
         */
        private String seqId;

        public int getReferenceType() {
            return referenceType;
        }

        public void setReferenceType(int referenceType) {
            this.referenceType = referenceType;
        }

        public int getReferenceId() {
            return referenceId;
        }

        public void setReferenceId(int referenceId) {
            this.referenceId = referenceId;
        }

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

        public String getSeqId() {
            return seqId;
        }

        public void setSeqId(String seqId) {
            this.seqId = seqId;
        }
    }
}
