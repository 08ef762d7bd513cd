/*
 * Reports user sign-up and login as analytics events via track2, and pushes the current user's
 * identity fields to the SDK as profile properties. Each method swallows its own exceptions.
 */
package com.quanetro.ffce.analytics;

import com.quanetro.ffce.MyApplication;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * 用户
 */
public class UserTracker extends TrackerBase {

    /**
     * 注册
     *
     * @param signUpMethod 注册方式（未使用，固定上报 "1"）
     */
    public static void trackSignUp(String signUpMethod) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("signUpMethod", "1"); // 注册方式
            track2("signUp", jsonObject);
        }
        catch (Exception e) {
        }
    }

    /**
     * 登录
     *
     * @param loginMethod 登录方式
     */
    public static void trackLogin(String loginMethod) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("loginMethod", loginMethod); // 登录方式
            track2("login", jsonObject);

        }
        catch (Exception e) {
        }
    }

    /**
     * 个人信息
     *
     */
    public static void trackProfile() {
        try {
            // String concatenation turns a null user id into the text "null" rather than throwing.
            String ID = MyApplication.getInstance().getUserId2() + "";
            String realname = "";
            // Without auth details, realname and IndentType stay empty strings; with them, a null
            // name or identity type also becomes "null".
            if (MyApplication.getInstance().getSupplementAuthDetail2() !=null)
            {
                realname = MyApplication.getInstance().getSupplementAuthDetail2().getName()+"";
            }

            // The mobile number is not converted, so if it is null JSONObject.put removes the key
            // and the phone property is left out.
            String phone = MyApplication.getInstance().getMobile2();
            String IndentType = "";
            if (MyApplication.getInstance().getSupplementAuthDetail2() !=null)
            {
                IndentType = MyApplication.getInstance().getSupplementAuthDetail2().getIdentityType()+"";
            }
            String RegisterTime = "";
            if (MyApplication.getInstance().getPersonalBean() !=null)
            {
                RegisterTime = MyApplication.getInstance().getPersonalBean().getCreateTime()+"";
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ID", ID);
            jsonObject.put("realname", realname);
            jsonObject.put("phone", phone);
            jsonObject.put("IndentType", IndentType);
            jsonObject.put("RegisterTime", RegisterTime);

            // Goes straight to profileSet instead of track2, so the fields are sent as user
            // profile properties rather than as a named event, and failures are swallowed by this
            // method's catch.
            SensorsDataAPI.sharedInstance(MyApplication.getInstance()).profileSet(jsonObject);

        }
        catch (Exception e) {
        }
    }


}
