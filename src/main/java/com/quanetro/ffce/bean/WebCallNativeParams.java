/*
 * Serializable message made of a type string and a params string, plus string constants for the
 * type values and small nested holders for per-type fields. The class only stores values: it never
 * compares type against the constants or turns params into a nested holder, so callers must do
 * both.
 */
package com.quanetro.ffce.bean;

import java.io.Serializable;

public class WebCallNativeParams implements Serializable{

    /**
     * Since type is a String, compare it against these constants with equals rather than ==.
     */
    public static final String TYPE_ENTRUST = "QUICK_DELEGATE_H5";
    private String type;// 类型
    /**
     * Per-type data kept as one string; nothing in this class parses or validates it.
     */
    private String params;

    public static final String TYPE_SECKILL_LIST_H5 = "SECKILL_LIST_H5";

    /**
     * Both setters take an int while the fields and getters use long, so values are widened on
     * store and anything beyond the int range cannot be set through them.
     */
    public static class SeckillList {
        private long storeId;

        public long getSecKillPhase() {
            return secKillPhase;
        }

        public void setSecKillPhase(int secKillPhase) {
            this.secKillPhase = secKillPhase;
        }

        public long getStoreId() {
            return storeId;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        private long secKillPhase;

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public static final String TYPE_NEWS_LIST_H5 = "NEWS_LIST_H5";


    public static final String TYPE_NEW_DETAIL_H5 = "NEW_DETAIL_H5";

    /**
     * Holds a single news id as a String, null until set.
     */
    public static class NewsDetail {

        private String newId;

        public String getNewId() {
            return newId;
        }

        public void setNewId(String newId) {
            this.newId = newId;
        }
    }

    public static final String TYPE_REQUIR_DETAIL_H5 = "REQUIR_DETAIL_H5";

    /**
     * Three int fields, each 0 until its setter is called.
     */
    public static class ReqDetail {
        private int requirType;
        private int referenceId;
        private int requirId;

        public int getRequirType() {
            return requirType;
        }

        public void setRequirType(int requirType) {
            this.requirType = requirType;
        }

        public int getReferenceId() {
            return referenceId;
        }

        public void setReferenceId(int referenceId) {
            this.referenceId = referenceId;
        }

        public int getRequirId() {
            return requirId;
        }

        public void setRequirId(int requirId) {
            this.requirId = requirId;
        }
    }
// 专题详情页
    public static final String TYPE_SUBJECT_DETAIL_H5 = "SUBJECT_DETAIL_H5";

    /**
     * Holds only a subject id string, null until set.
     */
    public static class ProjectDetail {

        private String subjectId;

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }
    }

    public static final String TYPE_BRAND_DETAIL_H5 = "BRAND_DETAIL_H5";

    /**
     * Payload field for TYPE_BRAND_DETAIL_H5.
     */
    public static class BrandDetail {

        private String brandId;

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }
    }

    /**
     * None of these remaining type values has a nested holder in this class, so any params sent
     * with them is left entirely to the caller to interpret.
     */
    public static final String TYPE_MYINFO_AUTHENTICATION_H5 = "MYINFO_AUTHENTICATION_H5";
    public static final String TYPE_MYINFO_SECKILL_H5 = "MYINFO_SECKILL_H5";
    public static final String TYPE_BUSSINESS_REWARD_H5 = "BUSSINESS_REWARD_H5";
    public static final String TYPE_STORE_ASSIT_H5 = "STORE_ASSIT_H5";
    public static final String TYPE_VRLIST_H5 = "VRLIST_H5";


    public static final String TYPE_HOMEMENU_H5 = "HOMEMENU_H5";

    public static final String TYPE_SUBJECT_HOMEMENU_H5 = "SUBJECT_HOMEMENU_H5";

    public static final String TYPE_MYINFO_MENU_H5 = "MYINFO_MENU_H5";

    public static final String TYPE_BRAND_HOMEMENU_H5 = "BRAND_HOMEMENU_H5";

    public static final String TYPE_PUBLISH_MENU_H5 = "PUBLISH_MENU_H5";

    public static final String TYPE_SECKILL_MENU_H5 = "SECKILL_MENU_H5";
    public static final String TYPE_SECKILL_DETAIL_H5 = "SECKILL_DETAIL_H5";
    public static final String TYPE_COMPLEMENT__USERINFO_H5 = "COMPLEMENT_USERINFO_H5";
}
