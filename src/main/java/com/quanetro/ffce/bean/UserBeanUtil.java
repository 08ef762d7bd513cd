/*
 * Copies a PersonalBean and its nested detail into a new UserBean, turning several numeric fields
 * into strings along the way.
 */
package com.quanetro.ffce.bean;

public class UserBeanUtil {
    /**
     * Both bean and bean.getSupplementAuthDetail() must be non-null, since the method calls
     * through each of them directly.
     */
    public static UserBean getUserBean(PersonalBean bean) {
        UserBean userBean = new UserBean();
        // Goes through the outer getter, so a missing level becomes "0" here rather than "null".
        userBean.setAuthLevel(bean.getAuthLevel() + "");
        userBean.setHeadImgId(bean.getPhotoId());
        userBean.setMobile(bean.getMobile());
        userBean.setId(bean.getId());
        userBean.setLastLogin(bean.getLastLogin() + "");
        userBean.setCreateTime(bean.getCreateTime());
        UserBean.SupplementAuthEntityBean entityBean = new UserBean.SupplementAuthEntityBean();
        PersonalBean.SupplementAuthDetailBean detailBean = bean.getSupplementAuthDetail();
        // String concatenation turns a null Integer into "null". When unset, the detail's auth
        // level, user id and sex come out as "null", while identity type comes out as "0" because
        // its getter defaults it.
        entityBean.setAuthLevel(detailBean.getAuthLevel() + "");
        entityBean.setUserId(detailBean.getUserId() + "");
        entityBean.setIdentityType(detailBean.getIdentityType() + "");
        entityBean.setName(detailBean.getUserAuthName());
        entityBean.setCompany(detailBean.getAuthCompanyName());
        entityBean.setPosition(detailBean.getAuthTitle());
        entityBean.setDepartment(detailBean.getAuthDep());
        entityBean.setId(detailBean.getId());
        entityBean.setIsEdited(detailBean.getIsEdited());
        entityBean.setSex(detailBean.getUserAuthSex() + "");
        entityBean.setIdentityNo(detailBean.getIdentityNo());
        entityBean.setIdentityFlag(detailBean.getIdentityFlag());
        entityBean.setCompanyId(detailBean.getCompanyId());
        userBean.setSupplementAuthEntity(entityBean);
        return userBean;
    }
}
