package com.quanetro.ffce.business.personal.model;

/**
 * 需求类型
 */
public class RequirementType {

    /**
     * 品牌地址需求
     */
    public static final int REQ_TYPE_BRAND_ADDRESS = 1;
    /**
     * 品牌加盟需求
     */
    public static final int REQ_TYPE_BRAND_JOIN = 2;
    /**
     * 商铺需求
     */
    public static final int REQ_TYPE_PLAZA_SHOP = 3;
    /**
     * 招商需求
     */
    public static final int REQ_TYPE_PLAZA_BUSINESS = 4;
    /**
     * 展会需求
     */
    public static final int REQ_TYPE_PLAZA_EXHIBITION = 5;
    /**
     * 广告位置需求
     */
    public static final int REQ_TYPE_PLAZA_AD = 6;
}
