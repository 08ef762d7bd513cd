/*
 * Builds the parameters of an unbind request: each constructor fixes opType and may also set
 * categoryType and isBlackList, and the four user and transfer ids are then filled in through
 * setters. Every field is a String. Because only these constructors are declared, the class has no
 * no-argument constructor.
 */
package com.quanetro.ffce.business.personal.model;

/**
 * 解绑网络请求bean
 */
public class UnBindRequestBean {

    private String userId;

    private String userAuthInfoId;

    private String transferUserId;

    private String transferUserAuthInfoId;

    private String opType;

    private String categoryType;

    private String isBlackList;

    public String getOpType() {
        return opType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public String getIsBlackList() {
        return isBlackList;
    }

    public void setIsBlackList(String isBlackList) {
        this.isBlackList = isBlackList;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserAuthInfoId() {
        return userAuthInfoId;
    }

    public void setUserAuthInfoId(String userAuthInfoId) {
        this.userAuthInfoId = userAuthInfoId;
    }

    public String getTransferUserId() {
        return transferUserId;
    }

    public void setTransferUserId(String transferUserId) {
        this.transferUserId = transferUserId;
    }

    public String getTransferUserAuthInfoId() {
        return transferUserAuthInfoId;
    }

    public void setTransferUserAuthInfoId(String transferUserAuthInfoId) {
        this.transferUserAuthInfoId = transferUserAuthInfoId;
    }

    public UnBindRequestBean(String opType) {
        this.opType = opType;
    }

    /**
     * With two arguments, the second one is categoryType.
     */
    public UnBindRequestBean(String opType, String categoryType) {
        this.opType = opType;
        this.categoryType = categoryType;
    }

    /**
     * Here isBlackList comes second and categoryType third, unlike the two-argument form; both are
     * Strings, so swapping them still compiles and silently stores each value in the other field.
     */
    public UnBindRequestBean(String opType, String isBlackList, String categoryType) {
        this.opType = opType;
        this.isBlackList = isBlackList;
        this.categoryType = categoryType;
    }
}
