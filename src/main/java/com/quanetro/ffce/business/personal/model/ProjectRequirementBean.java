/*
 * Models a paged list of project requirements with location, business types, counts and an
 * optional transfer id. Data flows from getPage() to Page.getResult(), to each Requirement, and
 * from there through getUserDetail() to a UserCertify. Region serves both as location and as
 * business type. The nested classes are plain Serializable holders, so maintainers mainly need to
 * track which fields are boxed and may be null and which are primitive and read 0 or 0.0.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;
import java.io.Serializable;
import java.util.ArrayList;

public class ProjectRequirementBean extends BaseBean {
    /**
     * Null until setPage runs, unlike Page.result, which is initialized.
     */
    private Page page;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public static class Page implements Serializable {
        private int pageNo;
        /**
         * totalNum is stored independently of result.size(). For example, a page may report
         * totalNum 40 while holding 10 rows.
         */
        private int totalNum;
        /**
         * Each Page starts with its own empty list. setResult stores the caller's list by
         * reference and may set it to null.
         */
        private ArrayList<Requirement> result = new ArrayList<>();

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public ArrayList<Requirement> getResult() {
            return result;
        }

        public void setResult(ArrayList<Requirement> result) {
            this.result = result;
        }
    }

    public static class Region implements Serializable {
        private long id;
        private String name;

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
    }

    /**
     * Each primitive field reads 0 or 0.0 until set, while the object fields (picture string,
     * regions, list, transferId, userDetail) read null.
     */
    public static class Requirement implements Serializable {
        private long id;
        private long subjectId;
        private int type;
        private int status;
        private String subjectRequirementPicture;
        private double propertyArea;
        private double advPositionWidth;
        private double advPositionHeight;
        /**
         * An int rather than a boolean, accepted unrestricted.
         */
        private int propertyAreaAdjustable;
        private Region province;
        private Region city;
        /**
         * Business types reuse Region's id-and-name shape, so one class serves both location and
         * category entries.
         */
        private ArrayList<Region> businessTypes;
        private int favCount;
        /**
         * The only boxed number in Requirement, so its null means unset. Unboxing it to int
         * without a check throws NullPointerException.
         */
        private Integer transferId;
        private int intentionSuccess;
        /**
         * Reaching the auth title takes getUserDetail().getSupplementAuthDetail().getAuthTitle(),
         * with a null check at each of the first two steps.
         */
        private UserDetail userDetail;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(long subjectId) {
            this.subjectId = subjectId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSubjectRequirementPicture() {
            return subjectRequirementPicture;
        }

        public void setSubjectRequirementPicture(String subjectRequirementPicture) {
            this.subjectRequirementPicture = subjectRequirementPicture;
        }

        public double getPropertyArea() {
            return propertyArea;
        }

        public void setPropertyArea(double propertyArea) {
            this.propertyArea = propertyArea;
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

        public int getPropertyAreaAdjustable() {
            return propertyAreaAdjustable;
        }

        public void setPropertyAreaAdjustable(int propertyAreaAdjustable) {
            this.propertyAreaAdjustable = propertyAreaAdjustable;
        }

        public Region getProvince() {
            return province;
        }

        public void setProvince(Region province) {
            this.province = province;
        }

        public Region getCity() {
            return city;
        }

        public void setCity(Region city) {
            this.city = city;
        }

        public ArrayList<Region> getBusinessTypes() {
            return businessTypes;
        }

        public void setBusinessTypes(ArrayList<Region> businessTypes) {
            this.businessTypes = businessTypes;
        }

        public int getFavCount() {
            return favCount;
        }

        public void setFavCount(int favCount) {
            this.favCount = favCount;
        }

        public Integer getTransferId() {
            return transferId;
        }

        public void setTransferId(Integer transferId) {
            this.transferId = transferId;
        }

        public int getIntentionSuccess() {
            return intentionSuccess;
        }

        public void setIntentionSuccess(int intentionSuccess) {
            this.intentionSuccess = intentionSuccess;
        }

        public UserDetail getUserDetail() {
            return userDetail;
        }

        public void setUserDetail(UserDetail userDetail) {
            this.userDetail = userDetail;
        }
    }

    /**
     * id and userId are separate longs, both reading 0 when unset. The two name strings read null.
     */
    public static class UserCertify implements Serializable {
        private long id;
        private long userId;
        private String userAuthName;
        private String authTitle;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getUserAuthName() {
            return userAuthName;
        }

        public void setUserAuthName(String userAuthName) {
            this.userAuthName = userAuthName;
        }

        public String getAuthTitle() {
            return authTitle;
        }

        public void setAuthTitle(String authTitle) {
            this.authTitle = authTitle;
        }
    }

    /**
     * Wraps exactly one UserCertify under the field name supplementAuthDetail, which stays null
     * until set.
     */
    public static class UserDetail implements Serializable {
        private UserCertify supplementAuthDetail;

        public UserCertify getSupplementAuthDetail() {
            return supplementAuthDetail;
        }

        public void setSupplementAuthDetail(UserCertify supplementAuthDetail) {
            this.supplementAuthDetail = supplementAuthDetail;
        }
    }
}
