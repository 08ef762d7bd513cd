/*
 * Describes a user-center record: identity and flag ints, a photo id, four authentication detail
 * objects, a real-name detail and a consignee address, each built from the small static classes
 * below. Neither the outer class nor any nested class declares accessors, so these private fields
 * can be read or written only from inside the class or through reflection. CommonEntry, an id and
 * name pair, is used as the type of the province, city, shop type and business-type list fields.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class UserCenterBean extends BaseBean implements Serializable {

    private int identityType;

    private int primaryAccountFlag;

    private int companyAuthFlag;

    private String photoId;

    /**
     * The brand and subject details each come in a plain form and a Uid form; the Uid forms add
     * uidFlag and applicationDesc, while the plain forms carry identityNo and orgCode instead.
     */
    private MyAuthBrandDetail brandDetail;

    private MyAuthSubjectDetail subjectDetail;

    private MyAuthBrandUidDetail brandUidDetail;

    private MyAuthSubjectUidDetail subjectUidDetail;

    private int realNameAuthFlag;

    private RealNameAuthDetail realNameAuthDetail;

    /**
     * int, so an absent count reads as 0.
     */
    private int remainRealNameAuthCount;

    /**
     * Typed UserConsigneeAddressEntity; the UserConsigneeAddressDetail class at the end is a
     * separate type and declares no fields.
     */
    private UserConsigneeAddressEntity userConsigneeAddressDetail;

    public static class RealNameAuthDetail {
        private long id;

        private String userAuthName;

        private String identityNo;

        private int status;

        private int autoFlag;

        private int identityFlag;

        private String content;
    }

    public static class MyAuthSubjectDetail {
        private long id;

        private String userAuthName;

        private CommonEntry userAuthProvince;

        private String authCompanyName;

        private String fullName;

        private CommonEntry province;

        private CommonEntry city;

        private String authTitle;

        private String authDep;

        private String identityNo;

        private String subjectPicture;

        private long categoryId;

        private int categoryType;

        private CommonEntry shopType;

        private int status;

        private String taxNo;

        private String orgCode;

        private String content;
    }

    public static class MyAuthBrandUidDetail {
        private long id;

        private String userAuthName;

        private long categoryId;

        private int categoryType;

        private CommonEntry userAuthProvince;

        private List<CommonEntry> businessTypeEntityList;

        private String authCompanyName;

        private String authTitle;

        private AuthCommonEntry uidFlag;

        private String authDep;

        private String logo;

        private String zhName;

        private String enName;

        private String applicationDesc;

        private int status;

        private String content;
    }

    public static class MyAuthSubjectUidDetail {
        private long id;

        private String userAuthName;

        private CommonEntry shopType;

        private CommonEntry userAuthProvince;

        private AuthCommonEntry uidFlag;

        private String authCompanyName;

        private String fullName;

        private CommonEntry province;

        private CommonEntry city;

        private String authTitle;

        private String authDep;

        private String subjectPicture;

        private long categoryId;

        private int categoryType;

        private int status;

        private String applicationDesc;

        private String content;

    }

    /**
     * userAuthProvince is a String here but a CommonEntry in the other three detail classes, so
     * code that reads it cannot treat all four alike.
     */
    public static class MyAuthBrandDetail {
        private long id;

        private String userAuthName;

        private long categoryId;

        private int categoryType;

        private List<CommonEntry> businessTypeEntityList;

        private String authCompanyName;

        private String authTitle;

        private String authDep;

        private String logo;

        private String zhName;

        private String enName;

        private String identityNo;

        private String orgCode;

        private String userAuthProvince;

        private int status;

        private String content;
    }

    /**
     * Its id is an int, unlike CommonEntry's long id, and it holds its own consignee address.
     */
    public static class AuthCommonEntry {
        private int id;

        private String name;

        private UserConsigneeAddressEntity userConsigneeAddressDetail;
    }

    public static class CommonEntry {
        private long id;

        private String name;
    }

    /**
     * isDefault and type are ints with no values defined here, so an unset one reads as 0.
     */
    public static class UserConsigneeAddressEntity {
        private long id;

        private String name;

        private String phone;

        private CommonEntry province;

        private CommonEntry city;

        private String address;

        private int isDefault;

        private int type;
    }

    public static class UserConsigneeAddressDetail {
    }
}
