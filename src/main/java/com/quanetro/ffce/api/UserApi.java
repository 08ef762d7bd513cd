/*
 * Collects most user-center client calls as methods on one lazily created singleton, covering
 * activities, blacklist, contacts, favorites, subject and brand requirements, category members,
 * feedback, transfers and intentions. All URLs are static strings joined to a HostUrls host at
 * class initialization, spread over the user-center, user-center API, authentication, auction,
 * information, subject and brand hosts. A method builds a small map or takes a caller's bean as
 * the body, fills any %s slot by literal replacement, and hands everything to OkHttpManager with
 * the callback, returning at once. Branching occurs only in updateIntentionStatus and the two
 * status-filtered intention queries.
 */
package com.quanetro.ffce.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quanetro.ffce.bean.SignUpRequestBean;
import com.quanetro.ffce.business.information.bean.InformationRequestEntity;
import com.quanetro.ffce.business.personal.model.AddContactReqDatabean;
import com.quanetro.ffce.business.personal.model.BrowseRequestBean;
import com.quanetro.ffce.business.personal.model.FeedBacksBean;
import com.quanetro.ffce.business.personal.model.ManageContactRequestBean;
import com.quanetro.ffce.business.personal.model.ManageTransfersBean;
import com.quanetro.ffce.business.personal.model.ProjectRequestBean;
import com.quanetro.ffce.business.personal.model.UnBindRequestBean;
import com.quanetro.ffce.business.publish.bean.ProjectEntity;
import com.quanetro.ffce.business.search.bean.FilterEntity;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.net.http.OkHttpManager;
import com.quanetro.ffce.net.parser.BooleanParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UserApi {


    private static UserApi instance;

    /**
     * Authentication-host paths; their %s is filled with an id by String.replace, which swaps
     * every literal %s and throws NullPointerException when the id is null.
     */
    public static final String userDetailPath = HostUrls.getAuthenticationUrl() + "users/%s";
    public static final String userAuthTypePath = HostUrls.getAuthenticationUrl() + "auth/user/%s/type";

    public static final String activityEntryPath = HostUrls.getUserCenterUrl() + "activity/entry";
    public static final String activitySignPath = HostUrls.getUserCenterUrl() + "activity/sign";

    /**
     * Built on the auction host; getExternalActivity appends the activity id straight after the
     * trailing slash instead of filling a %s slot.
     */
    public static final String externalActivityPath = HostUrls.getAuctionUrl() + "/external/activity/";

    public static final String activityPath = HostUrls.getUserCenterUrl() + "activity";

    /**
     * blacklistPath and blacklistAddPath hold the same URL; getBlacklist reads it with a GET and
     * addToBlacklist writes to it with a POST.
     */
    public static final String blacklistPath = HostUrls.getUserCenterUrl() + "user/blacklst";
    public static final String blacklistAddPath = HostUrls.getUserCenterUrl() + "user/blacklst";
    public static final String blacklistDeactivatePath = HostUrls.getUserCenterUrl() + "user/blacklst/deactivate";
    public static final String blacklistValidatePath = HostUrls.getUserCenterUrl() + "user/blacklst/validate";

    public static final String subjectsPath = HostUrls.getUserCenterUrl() + "user/subjects";
    public static final String brandsPath = HostUrls.getUserCenterUrl() + "user/brands";

    /**
     * contactsPath, contactsCreatePath and contactAddPath hold the same URL; getContacts reads it
     * with a GET and addContactUser writes to it with a POST.
     */
    public static final String contactsPath = HostUrls.getUserCenterUrl() + "user/contacts";
    public static final String notifyRegisterPath = HostUrls.getUserCenterUrl() + "messages/sms/notifyRegister";

    public static final String contactsCreatePath = HostUrls.getUserCenterUrl() + "user/contacts";

    public static final String memberDetailPath = HostUrls.getUserCenterUrl() + "user/members/%s";

    public static final String favoriteUsersPath = HostUrls.getUserCenterUrl() + "user/favorites/users";

    public static final String contactDeactivatePath = HostUrls.getUserCenterUrl() + "user/contacts/%s/deactivate";

    /**
     * These two favorites paths use the user-center API host, unlike the user-center host behind
     * most other paths in this class.
     */
    public static final String favoriteSubjectRequirementsPath = HostUrls.getUserCenterApiUrl() + "user/favorites/sbj-requirements";
    public static final String favoriteBrandRequirementsPath = HostUrls.getUserCenterApiUrl() + "user/favorites/brd-requirements";
    public static final String favoriteInfosPagePath = HostUrls.getInformationUrl() + "infos/favorite/page";
    public static final String infoFavoritePath = HostUrls.getInformationUrl() + "infos/%s/favorite";
    public static final String brandFavoriteRequirementsPath = HostUrls.getUserCenterUrl() + "user/favorites/brands/%s/requirements";
    public static final String subjectFavoriteRequirementsPath = HostUrls.getUserCenterUrl() + "user/favorites/subjects/%s/requirements";

    public static final String favoritesPath = HostUrls.getUserCenterUrl() + "user/favorites";
    public static final String favoritesUpdatePath = HostUrls.getUserCenterUrl() + "user/favorites";
    public static final String favoritesCountPath = HostUrls.getUserCenterUrl() + "user/favorites/count";

    public static final String datasPath = HostUrls.getUserCenterUrl() + "datas";
    public static final String datasRefreshPath = HostUrls.getUserCenterUrl() + "datas/refresh";
    public static final String datasTestPath = HostUrls.getUserCenterUrl() + "datas/test";

    public static final String userCenterIndexPath = HostUrls.getUserCenterUrl() + "index/usercenter";


    /**
     * Requirement paths live on the separate subject and brand hosts; each %s takes a subject,
     * brand or requirement id.
     */
    public static final String subjectRequirementViewPath = HostUrls.getSubjectUrl() + "subjects/%s/requirements/view";
    public static final String brandRequirementViewPath = HostUrls.getBrandUrl() + "brands/%s/requirement/view";
    public static final String subjectRequirementActivatePath = HostUrls.getSubjectUrl() + "sbj-requirements/%s/activate";
    public static final String subjectRequirementDeactivatePath = HostUrls.getSubjectUrl() + "sbj-requirements/%s/deactivate";
    public static final String brandRequirementActivatePath = HostUrls.getBrandUrl() + "brd-requirements/%s/activate";
    public static final String brandRequirementDeactivatePath = HostUrls.getBrandUrl() + "brd-requirements/%s/deactivate";


    /**
     * In the category paths the %s takes the category id, while the category type travels
     * separately in the body as categoryType.
     */
    public static final String categoryMembersViewPath = HostUrls.getAuthenticationUrl() + "users/category/%s/members/view";
    public static final String categoryMemberPath = HostUrls.getAuthenticationUrl() + "users/category/%s/members/%s";
    public static final String auditPath = HostUrls.getAuthenticationUrl() + "auth/audit/%s";
    public static final String categoryContactCheckPath = HostUrls.getAuthenticationUrl() + "users/category/%s/contact/check";
    public static final String categoryMembersPath = HostUrls.getAuthenticationUrl() + "users/category/%s/members";
    public static final String contactAddPath = HostUrls.getUserCenterUrl() + "user/contacts";
    public static final String membersPath = HostUrls.getUserCenterUrl() + "user/members";

    public static final String appVersionPath = HostUrls.getUserCenterUrl() + "appversion";

    public static final String feedbacksPath = HostUrls.getUserCenterUrl() + "user/feedbacks";

    public static final String categoryUnbindPath = HostUrls.getUserCenterUrl() + "user/category/%s/unbind";
    public static final String categoryContactsPath = HostUrls.getUserCenterUrl() + "user/category/%s/contacts";
    public static final String transfersPath = HostUrls.getUserCenterUrl() + "transfers";

    /**
     * The four status paths are chosen by number in updateIntentionStatus, and each one's %s takes
     * the intention id.
     */
    public static final String intentionsPath = HostUrls.getUserCenterUrl() + "v2/intentions";
    public static final String intentionConfirmPath = HostUrls.getUserCenterUrl() + "v2/intentions/%s/confirm";
    public static final String intentionRefusePath = HostUrls.getUserCenterUrl() + "v2/intentions/%s/refuse";
    public static final String intentionSuccessPath = HostUrls.getUserCenterUrl() + "v2/intentions/%s/success";
    public static final String intentionFailedPath = HostUrls.getUserCenterUrl() + "v2/intentions/%s/failed";

    public static final String intentionSendRequirementsPath = HostUrls.getUserCenterUrl() + "v2/intentions/send/requirements";
    public static final String intentionCheckPath = HostUrls.getUserCenterUrl() + "v2/intentions/check/intention";
    public static final String intentionOptRequirementsPath = HostUrls.getUserCenterUrl() + "v2/intentions/opt/requirements";
    public static final String intentionOptReceivedPath = HostUrls.getUserCenterUrl() + "v2/intentions/opt/received";

    public static final String pushTagsPath = HostUrls.getUserCenterUrl() + "xinge/tags";

    public static final String unreadPath = HostUrls.getUserCenterUrl() + "v3/user/unread";
    public static final String unreadMessagePath = HostUrls.getUserCenterUrl() + "v3/user/message/unread";

    public static final String prizeActivityIndexPath = HostUrls.getUserCenterUrl() + "prize/activity/index";
    public static final String favoriteRequirementsPath = HostUrls.getUserCenterUrl() + "user/favorites/requirements";
    public static final String browsingHistoryPath = HostUrls.getUserCenterUrl() + "user/browsing/history";
    public static final String favoritesDeactivatePath = HostUrls.getUserCenterUrl() + "user/favorites/deactivate";

    /**
     * Creates the single instance on first use; the method is synchronized on the class, so
     * concurrent first callers share one instance.
     */
    public static synchronized UserApi getInstance() {
        if (instance == null) {
            synchronized (UserApi.class) {
                if (instance == null) {
                    instance = new UserApi();
                }
            }
        }
        return instance;
    }

    /**
     * 获取登录用户未读消息数量
     */
    public void getUnreadMessageCount(Context context, OkHttpCallback callback) {
        OkHttpManager.getAsync(context, unreadMessagePath, callback);
    }

    /**
     * 获取登录用户未读数量
     */
    public void getUnreadCount(Context context, OkHttpCallback callback) {
        // Differs from getUnreadMessageCount only in its path; both are plain GETs with no body.
        OkHttpManager.getAsync(context, unreadPath, callback);
    }

    /**
     * 获取用户专题
     */
    public void getSubjects(Context context, OkHttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Posts an empty map, which makes this a read against the same URL that saveSubjects and
        // saveSubjectRequests write to.
        OkHttpManager.postJson(context, subjectsPath, params, callback);
    }

    public void signActivity(Context context, String id, OkHttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // The activity id is the only body field, under the key signId.
        params.put("signId", id);
        OkHttpManager.postJson(context, activitySignPath, params, callback);
    }

    public void getExternalActivity(Context context, String id, OkHttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The id is used twice, once appended to the URL and once in the body under the key id.
        OkHttpManager.postJson(context, externalActivityPath + id, params, callback);
    }

    public void enrollActivity(Context context, String jsonBody, OkHttpCallback callback) {
        // The caller supplies raw JSON, which is parsed with fastjson only to take the id; every
        // other field of the parsed bean is dropped, and the id is sent as enrollId.
        SignUpRequestBean signUpRequest = JSON.parseObject(jsonBody, SignUpRequestBean.class);
        Map<String, Object> params = new HashMap<>();
        params.put("enrollId", signUpRequest.getId());
        OkHttpManager.postJson(context, activityEntryPath, params, callback);
    }

    public void listActivities(Context context, int pageNo, OkHttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // Page number and a fixed page size of 20 are both sent as strings; for example pageNo 3
        // becomes "3".
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "20");
        OkHttpManager.postJson(context, activityPath, params, callback);
    }

    public void saveSubjects(Context context, ProjectEntity projectEntity, OkHttpCallback callback) {
        // Writes a full ProjectEntity to the URL that getSubjects reads with an empty body, so the
        // body alone separates the two calls.
        OkHttpManager.postJson(context, subjectsPath, projectEntity, callback);
    }

    public void getBrands(Context context, OkHttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Same pattern as getSubjects, but against the brand path that saveBrands and
        // saveBrandRequests also post to.
        OkHttpManager.postJson(context, brandsPath, params, callback);
    }

    public void saveBrands(Context context, ProjectEntity projectEntity, OkHttpCallback callback) {
        OkHttpManager.postJson(context, brandsPath, projectEntity, callback);
    }

    public void getContacts(Context context, OkHttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        OkHttpManager.getAsync(context, contactsPath, callback);
    }

    public void getUserAuthType(Context context, String id, OkHttpCallback callback) {
        OkHttpManager.getAsync(context, userAuthTypePath.replace("%s", id), callback);
    }

    public void getMember(Context context, String id, OkHttpCallback callback) {
        OkHttpManager.getAsync(context, memberDetailPath.replace("%s", id), callback);
    }

    public void deactivateContact(Context context, String memberId, OkHttpCallback callback) {
        // PUT with a null body; the member id in the path alone names the contact to deactivate.
        OkHttpManager.putJson(context, contactDeactivatePath.replace("%s", memberId), null, callback);
    }

    public void getSubjectFavorites(Context context, OkHttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // This overload sends an empty map as the body; the overload taking a FilterEntity posts
        // to the same URL with the caller's filter.
        OkHttpManager.postJson(context, favoriteSubjectRequirementsPath, params, callback);
    }

    public void getBrandFavorites(Context context, OkHttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        OkHttpManager.postJson(context, favoriteBrandRequirementsPath, params, callback);
    }

    public void getSubjectFavorites(Context context, FilterEntity filter, OkHttpCallback callback) {
        // Filtered variant that sends the caller's FilterEntity as the body of the same POST.
        OkHttpManager.postJson(context, favoriteSubjectRequirementsPath, filter, callback);
    }

    public void getBrandFavorites(Context context, FilterEntity filter, OkHttpCallback callback) {
        OkHttpManager.postJson(context, favoriteBrandRequirementsPath, filter, callback);
    }

    public void addInfoFavorite(Context context, InformationRequestEntity requestEntity, OkHttpCallback callback) {
        OkHttpManager.postJson(context, favoriteInfosPagePath, requestEntity, callback);
    }

    public void updateInfoFavorite(Context context, String favoriteId, OkHttpCallback callback) {
        // PUT with a null body, so the favorite id in the path is all that identifies the target.
        OkHttpManager.putJson(context, infoFavoritePath.replace("%s", favoriteId), null, callback);
    }

    public void getBrandFavoriteRequirements(Context context, String id, String pageNo, String pageSize, OkHttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // Paging values arrive as strings and are forwarded unchanged; the brand id fills the %s
        // of the path.
        OkHttpManager.postJson(context, brandFavoriteRequirementsPath.replace("%s", id), params, callback);
    }

    public void getSubjectFavoriteRequirements(Context context, String id, String pageNo, String pageSize, OkHttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // Mirrors getBrandFavoriteRequirements, with the subject id filling the %s instead.
        OkHttpManager.postJson(context, subjectFavoriteRequirementsPath.replace("%s", id), params, callback);
    }

    /**
     * The callback parameter is typed BooleanParser rather than OkHttpCallback, so only that
     * parser type can receive this response; the body holds referenceType and referenceSrcId.
     */
    public void updateFavorites(Context context, String referenceType, String referenceSrcId, BooleanParser callback) {
        Map<String, String> params = new HashMap<>();
        params.put("referenceType", referenceType);
        params.put("referenceSrcId", referenceSrcId);
        OkHttpManager.putJson(context, favoritesUpdatePath, params, callback);
    }

    public void getDatas(Context context, OkHttpCallback callback) {
        OkHttpManager.getAsync(context, datasPath, callback);
    }

    public void getUserCenterIndex(Context context, OkHttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        OkHttpManager.getAsync(context, userCenterIndexPath, callback);
    }

    public void getSubjectRequirementView(Context context, String subjectId, String areaCode, String pageNo, String pageSize, OkHttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userAuthInfoId", areaCode);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // The subject id fills the path, while the remaining three values go into the POST body as
        // strings.
        OkHttpManager.postJson(context, subjectRequirementViewPath.replace("%s", subjectId), params, callback);
    }

    public void getBrandRequirementView(Context context, String brandId, String areaCode, OkHttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userAuthInfoId", areaCode);
        OkHttpManager.postJson(context, brandRequirementViewPath.replace("%s", brandId), params, callback);
    }

    public void activateSubjectRequirement(Context context, String id, OkHttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Requirement activation and deactivation send an empty map as the PUT body, whereas the
        // shield and contact-deactivate calls send null; the requirement id in the path carries
        // the action.
        OkHttpManager.putJson(context, subjectRequirementActivatePath.replace("%s", id), params, callback);
    }

    public void deactivateSubjectRequirement(Context context, String id, OkHttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        OkHttpManager.putJson(context, subjectRequirementDeactivatePath.replace("%s", id), params, callback);
    }

    public void activateBrandRequirement(Context context, String id, OkHttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        OkHttpManager.putJson(context, brandRequirementActivatePath.replace("%s", id), params, callback);
    }

    public void deactivateBrandRequirement(Context context, String id, OkHttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        OkHttpManager.putJson(context, brandRequirementDeactivatePath.replace("%s", id), params, callback);
    }

    public void getCategoryMembersView(Context context, String id, String categoryId, OkHttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // The values status "10" and userType "2" are sent on every call; the first argument
        // becomes categoryType, and categoryId fills the path.
        params.put("status", "10");
        params.put("categoryType", id);
        params.put("userType", "2");
        OkHttpManager.postJson(context, categoryMembersViewPath.replace("%s", categoryId), params, callback);
    }

    public void getCategoryMembers(Context context, String type, String categoryId, OkHttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("categoryType", type);
        //查询对应类型下的所有用户，传0
        params.put("userType", "0");
        // Posts to the same view path as getCategoryMembersView but leaves out status, so the body
        // carries only categoryType and userType.
        OkHttpManager.postJson(context, categoryMembersViewPath.replace("%s", categoryId), params, callback);
    }

    public void auditUser(Context context, String status, String memberId, OkHttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        // The status string is forwarded as given, with no check on its value, and the member id
        // fills the %s of auditPath.
        OkHttpManager.putJson(context, auditPath.replace("%s", memberId), params, callback);
    }

    public void checkCategoryContact(Context context, String id, String mobile, String categoryId, OkHttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("categoryType", id);
        params.put("mobile", mobile);
        // The first argument is sent as categoryType together with the mobile number, and
        // categoryId selects the path.
        OkHttpManager.postJson(context, categoryContactCheckPath.replace("%s", categoryId), params, callback);
    }

    public void addContact(Context context, AddContactReqDatabean dataBean, String categoryId, OkHttpCallback callback) {
        // Copies seven fields from the bean into a fresh map, so any other bean field is not sent.
        Map<String, Object> params = new HashMap<>();
        params.put("identityType", dataBean.getIdentityType());
        params.put("department", dataBean.getDepartment());
        params.put("position", dataBean.getPosition());
        params.put("company", dataBean.getCompany());
        params.put("mobile", dataBean.getMobile());
        params.put("name", dataBean.getName());
        // categoryType is sent as its String.valueOf form, while the other six fields keep
        // whatever type their getters return.
        params.put("categoryType", String.valueOf(dataBean.getCategoryType()));
        OkHttpManager.postJson(context, categoryMembersPath.replace("%s", categoryId), params, callback);
    }

    public void addContactUser(Context context, String id, OkHttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // The body holds only contactUserId, posted to the same URL that getContacts reads.
        params.put("contactUserId", id);
        OkHttpManager.postJson(context, contactAddPath, params, callback);
    }

    public void getMembers(Context context, OkHttpCallback callback) {
        OkHttpManager.getAsync(context, membersPath, callback);
    }

    public void getUser(Context context, String id, OkHttpCallback callback) {
        OkHttpManager.getAsync(context, userDetailPath.replace("%s", id), callback);
    }

    /**
     * Fire-and-forget: a fixed string stands in for the Context, and both raw okhttp3 callbacks
     * are empty, so the caller never sees a failure or the response.
     */
    public void notifyImRegister(String accountId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", accountId);
        OkHttpManager.postJson("ImNotifyRegister", notifyRegisterPath, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

            }
        });
    }

    public void getBlacklist(Context context, OkHttpCallback callback) {
        OkHttpManager.getAsync(context, blacklistPath, callback);
    }

    public void addToBlacklist(Context context, String accountId, OkHttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Adding and removing both key the target as referenceUserId and differ only in path.
        params.put("referenceUserId", accountId);
        OkHttpManager.postJson(context, blacklistAddPath, params, callback);
    }

    public void removeFromBlacklist(Context context, String accountId, OkHttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("referenceUserId", accountId);
        OkHttpManager.postJson(context, blacklistDeactivatePath, params, callback);
    }

    public void validateBlacklist(Context context, String accountId, OkHttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("referenceUserId", accountId);
        // Besides the account, validation always sends type "1".
        params.put("type", "1");
        OkHttpManager.postJson(context, blacklistValidatePath, params, callback);
    }

    public void addFavoriteUser(Context context, String type, String accountId, OkHttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The type and account become referenceType and referenceId, the same keys that
        // deactivateFavorites sends.
        params.put("referenceType", type);
        params.put("referenceId", accountId);
        OkHttpManager.postJson(context, favoriteUsersPath, params, callback);
    }

    public void saveSubjectRequests(Context context, ProjectRequestBean requestBean, OkHttpCallback callback) {
        // A third writer to subjectsPath, here with a ProjectRequestBean as the body instead of a
        // ProjectEntity.
        OkHttpManager.postJson(context, subjectsPath, requestBean, callback);
    }


    public void saveBrandRequests(Context context, ProjectRequestBean requestBean, OkHttpCallback callback) {
        OkHttpManager.postJson(context, brandsPath, requestBean, callback);
    }

    public void submitFeedback(Context context, FeedBacksBean feedbacks, OkHttpCallback callback) {
        OkHttpManager.postJson(context, feedbacksPath, feedbacks, callback);
    }

    public void unbindCategory(Context context, String categoryId, UnBindRequestBean requestBean, OkHttpCallback callback) {
        // A PUT whose category id fills the path and whose bean is sent whole as the body.
        OkHttpManager.putJson(context, categoryUnbindPath.replace("%s", categoryId), requestBean, callback);
    }

    public void manageCategoryContacts(Context context, String categoryId, ManageContactRequestBean requestBean, OkHttpCallback callback) {
        // Posts the bean to the category contacts path, with categoryId filling the %s.
        OkHttpManager.postJson(context, categoryContactsPath.replace("%s", categoryId), requestBean, callback);
    }

    public void manageTransfers(Context context, ManageTransfersBean requestBean, OkHttpCallback callback) {
        OkHttpManager.postJson(context, transfersPath, requestBean, callback);
    }

    public void updateCategoryMember(Context context, String memberId, OkHttpCallback callback) {
        // Uses a URL from SubjectBrandUrls rather than a path of this class; memberId fills its
        // %s, and the PUT has a null body.
        OkHttpManager.putJson(context, SubjectBrandUrls.acceptTransferUrl.replace("%s", memberId), null, callback);
    }

    public void updateCategoryAudit(Context context, String memberId, OkHttpCallback callback) {
        // Same shape as updateCategoryMember, with memberId filling the %s of
        // SubjectBrandUrls.rejectTransferUrl instead.
        OkHttpManager.putJson(context, SubjectBrandUrls.rejectTransferUrl.replace("%s", memberId), null, callback);
    }

    public void getPrizeActivityIndex(Context context, OkHttpCallback callback) {
        OkHttpManager.getAsync(context, prizeActivityIndexPath, callback);
    }

    public void getFavoriteRequirements(Context context, String pageNo, String pageSize, OkHttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // The page values are strings forwarded unchanged in the POST body.
        OkHttpManager.postJson(context, favoriteRequirementsPath, params, callback);
    }

    public void getBrowsingHistory(Context context, BrowseRequestBean requestBean, OkHttpCallback callback) {
        OkHttpManager.postJson(context, browsingHistoryPath, requestBean, callback);
    }

    public void deactivateFavorites(Context context, String referenceType, String referenceId, OkHttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("referenceType", referenceType);
        params.put("referenceId", referenceId);
        // A PUT rather than a POST, with referenceType and referenceId naming the favorite to
        // deactivate.
        OkHttpManager.putJson(context, favoritesDeactivatePath, params, callback);
    }

    public void checkIntention(Context context, int referenceType, String id, OkHttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The int reference type is sent as a string under requirementType, so a value of 2
        // becomes "2".
        params.put("requirementType", "" + referenceType);
        params.put("requirementId", id);
        OkHttpManager.postJson(context, intentionCheckPath, params, callback);
    }

    public void updateIntentionStatus(Context context, int status, String id, String reason, int requirementType, String requirementId, OkHttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("content", reason);
        params.put("type", "" + requirementType);
        params.put("requirementId", requirementId);
        // path starts empty and stays empty unless status is 1 to 4; the four values map in order
        // to confirm, refuse, success and failed.
        String path = "";
        if (status == 1) {
            path = intentionConfirmPath;
        } else if (status == 2) {
            path = intentionRefusePath;
        } else if (status == 3) {
            path = intentionSuccessPath;
        } else if (status == 4) {
            path = intentionFailedPath;
        }
        // For any other status, for example 0 or 5, the method returns before sending anything, so
        // the callback is never invoked.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The chosen path gets the intention id in its %s, while requirementId travels separately
        // in the body.
        OkHttpManager.putJson(context, path.replace("%s", id), params, callback);
    }

    public void getSendRequirementIntentions(Context context, String status, int pageNo, OkHttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // A status of "0" means no filter, so the key is left out; any other value, including null
        // or empty, is sent as given.
        if (!"0".equals(status)) {
            params.put("status", status);
        }
        params.put("pageNo", "" + pageNo);
        // The page size is fixed at 10, and the page number is sent as a string.
        params.put("pageSize", "10");
        OkHttpManager.postJson(context, intentionSendRequirementsPath, params, callback);
    }

    public void getOptRequirementIntentions(Context context, int pageNo, OkHttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", "" + pageNo);
        // The page size is fixed at 10 here as well, with no status filter.
        params.put("pageSize", "10");
        OkHttpManager.postJson(context, intentionOptRequirementsPath, params, callback);
    }

    public void getReceivedIntentions(Context context, String status, int type, String referenceId, int markAsRead, OkHttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // A status of "0" leaves out the filter, in the same way as getSendRequirementIntentions.
        if (!"0".equals(status)) {
            params.put("status", status);
        }
        // markAsRead is sent as a string under unreadIntentionCount, so passing 1 sends "1".
        params.put("unreadIntentionCount", "" + markAsRead);
        params.put("referenceType", "" + type);
        params.put("requirementId", referenceId);
        OkHttpManager.postJson(context, intentionOptReceivedPath, params, callback);
    }

    public void loadBusinessCardContacts(Context context, OkHttpCallback callback) {
        // A GET on favoriteUsersPath, the same URL that addFavoriteUser posts to.
        OkHttpManager.getAsync(context, favoriteUsersPath, callback);
    }
}
