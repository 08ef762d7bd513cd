/*
 * Declares the personal-center operations as void methods that report back only through a listener
 * passed as the last argument. The operations cover contacts, plaza and brand requirements,
 * friends and supplementary auth info. Each nested listener has one method for a loaded bean, list
 * or boolean and one for failure. Every failure method except approveCallback's receives an error
 * code. Several listeners are shared by more than one operation, so one listener implementation
 * can serve related requests. PersonalCenterRepository is the implementing class, forwarding calls
 * to remote API singletons.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.AuthSupplementRequestBean;
import com.quanetro.ffce.business.search.model.SearchBrandReqParamDataBean;
import com.quanetro.ffce.business.search.model.SearchPlazaReqParamDataBean;

import java.util.List;

public interface PersonalCenterInterface {
    /**
     * The loaded data is typed only as Object, so a listener must cast it to whatever type the
     * implementation delivers.
     */
    void getPersonalHomeData(getPersonalHomeInfoCallback callback);

    /**
     * 获取广场需求列表
     */
    void getMyPlaza(getMyPlazaCallback callback);
    /**
     * 获取品牌需求列表
     */
    void getMyBrand(getMyBrandCallback callback);
    /**
     * 获取联系人列表
     */
    void loadMyContacts(loadContactsCallback  callback);

    /**
     * The id is an int here, while the other operations take String ids; the repository converts
     * it with String.valueOf before the request.
     */
    void getContactDetail(int contactId,getContactDetailCallback callback);

    /**
     * The result arrives as the whole ContactManagerDataBean, not an unwrapped list.
     */
    void getContactManageList(String talentId, String categoryId, getContactManageListCallBack callBack);

    /**
     * Shares getContactManageListCallBack with getContactManageList, so both results arrive
     * through onContactManageLoaded as a ContactManagerDataBean.
     */
    void loadApproveRecord(String requirementId, String talentId, getContactManageListCallBack callBack);

    void loadAddedContacts(loadAddedContactsCallback callback);
    /**
     * 审批新增联系人
     * @param requirementId 需求ID
     * @param contactId 联系人ID
     */
    void approveContact(String requirementId,String contactId, approveCallback callback);

    /**
     * The outcome is the full ContactCheckResponseDataBean handed to onChecked; the three ids are
     * forwarded in the order given.
     */
    void checkContactAdd(String requirementId, String contactId,String talentId, checkContactAddCallBack callback);

    /**
     * Success reports the server's boolean entity flag, so onSuccess can be called with false.
     */
    void addContactMember(AddContactReqDatabean contactBean, String categoryId, addContactCallback callback);

    /**
     * In the repository a reply whose entity flag is false goes to onError with code 0 rather than
     * to onSuccess.
     */
    void deleteContact(String contactId, deleteContactCallback callback);

    /**
     * The four strings are passed through unchanged, in this order, to the remote request.
     */
    void getMyPlazaRequirements(String requirementId, String talentId, String version,String type, getMyPlazaRequirementsCallback callback);
    /**
     * 获取我的需求品牌
     */
    void getMyBrandRequirements(String requirementId, String talentId,getMyBrandRequirementsCallback callback);

    /**
     * The four activate/deactivate methods share operateRequirementCallback; onOperateSuccess
     * receives the server's boolean flag, so a completed request can still report false.
     */
    void activateMyPlazaRequirements(String requirementId,operateRequirementCallback callback);
    void deactivateMyPlazaRequirements(String requirementId,operateRequirementCallback callback);
    void activateMyBrandRequirements(String requirementId,operateRequirementCallback callback);
    void deactivateMyBrandRequirements(String requirementId,operateRequirementCallback callback);

    /**
     * Favorites and searchPlazaRequirement share getPlazaRequirementsCallback and both deliver a
     * MyPlazaRequirementDataBean.
     */
    void getFavoritePlazaRequirement(String requirementId, String talentId, String version, getPlazaRequirementsCallback callback);
    /**
     * Brand favorites and brand search deliver MyFavoriteBrandRequirementDataBean, a different
     * bean from the one getMyBrandRequirements returns.
     */
    void getFavoriteBrandRequirement(String requirementId, String talentId, String version, getBrandRequirementsCallback callback);
    void searchPlazaRequirement(SearchPlazaReqParamDataBean searchPlazaReqParamDataBean, getPlazaRequirementsCallback callback);
    void searchBrandRequirement(SearchBrandReqParamDataBean searchBrandReqParamDataBean, getBrandRequirementsCallback callback);
    void addFriend(String talentId,addFriendCallback callback);

    /**
     * Adding and modifying share supplementaryInfoCallback, whose onSuccess carries no data.
     */
    void addSupplementaryInfo(AuthSupplementRequestBean bean, supplementaryInfoCallback callback);
    void modifySupplementaryInfo(AuthSupplementRequestBean bean, supplementaryInfoCallback callback);
    /**
     * Uses the same loadContactsCallback as loadMyContacts, so the list arrives through
     * onContactsLoaded.
     */
    void loadBusinessCardContacts(loadContactsCallback callback);

    /**
     * onDataNotAvailable receives only the error code; no message is passed.
     */
    interface  loadContactsCallback {
        void onContactsLoaded(List<ContactsDataBean.ContactBean> contacts);
        void onDataNotAvailable(int code);
    }
    interface  getContactDetailCallback{
        void onContactsDetailLoaded(ContactDetailBean bean);
        void onError(int errorCode,String errorMsg);
    }
    interface  addContactCallback{
        void onSuccess(boolean isSuccess);
        void onError(int errorCode,String errorMsg);
    }
    interface  deleteContactCallback{
        void onSuccess();
        void onError(int errorCode,String errorMsg);
    }

    interface getMyPlazaCallback {
        void onMyPlazaLoaded(List<?> places);

        void onDataNotAvailable(int code);
    }
    interface getMyBrandCallback {
        void onMyBrandLoaded(List<?> brands);

        void onDataNotAvailable(int code);
    }
    /**
     * onError here takes no arguments, unlike the failure methods of the other listeners.
     */
    interface approveCallback{
        void onApproved(boolean approved);
        void onError();
    }
    interface loadAddedContactsCallback{
        void onAddedContactsLoaded(List<?> contacts);
        void onDataNotAvailable(int code);
    }
    interface loadApproveRecordCallback{
        void onApproveRecordLoaded(List<?> approveRecordAgents);
        void onDataNotAvailable(int code);
    }
    interface getContactManageListCallBack{
        void onContactManageLoaded(ContactManagerDataBean bean);

        void onError(int errorCode,String errorMsg);

    }
    interface checkContactAddCallBack{
        void onChecked(ContactCheckResponseDataBean bean);

        void onError(int errorCode,String errorMsg);
    }
    interface getMyPlazaRequirementsCallback{
        void onMyPlazaRequirementsLoad(MyPlazaRequirementDataBean data);
        void onError(int errorCode,String errorMsg);
    }
    interface getMyBrandRequirementsCallback{
        void onMyBrandRequirementsLoad(MyBrandRequirementDataBean data);
        void onError(int errorCode,String errorMsg);
    }
    interface addFriendCallback{
        void onSuccess(boolean isSuccess);
        void onError(int errorCode,String errorMsg);
    }

    interface searchPlazaReuirementCallback{
        void onSearchPlazaReuirementLoad(SearchPlazaRequirementDataBean data);
        void onError(int errorCode,String errorMsg);
    }
    /**
     * onOperateError carries the same code and message that the other listeners' onError methods
     * receive.
     */
    interface operateRequirementCallback{
        void onOperateSuccess(boolean isSuccess);
        void onOperateError(int errorCode,String errorMsg);
    }

    interface getPlazaRequirementsCallback{
        void onPlazaRequirementsLoad(MyPlazaRequirementDataBean data);
        void onError(int errorCode,String errorMsg);
    }
    interface getBrandRequirementsCallback{
        void onBrandRequirementsLoad(MyFavoriteBrandRequirementDataBean data);
        void onError(int errorCode,String errorMsg);
    }

    interface getPersonalHomeInfoCallback{
        void onPersonalHomeDataLoaded(Object obj);
        void onError(int errorCode,String errorMsg);
    }
    interface supplementaryInfoCallback{
        void onSuccess();
        void onError(int errorCode,String errorMsg);
    }
}
