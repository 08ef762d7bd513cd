/*
 * Static helpers that open the app's screens and run the small network flows those screens need.
 * Each opener builds an Intent with named extras and starts it in one of three ways: through a
 * shared 500 ms tap throttle (startActivityGuarded), through NavigationManager
 * (startActivityViaRouter), or directly or for a result with a fixed request code. The chat
 * starters chain two auth-level lookups (the signed-in user's own, then the other user's) before a
 * chat Intent is handed to BlacklistHelper; the voice-call starter branches on server error codes.
 * Nested loader and checker classes report through one-method listeners, and a few helpers build
 * image URLs and format numbers.
 */
package com.quanetro.ffce.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.ImageUrls;
import com.quanetro.ffce.api.SafetyCallApi;
import com.quanetro.ffce.api.UserApi;
import com.quanetro.ffce.api.UserApi2;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.bean.PersonalBean;
import com.quanetro.ffce.bean.SuccessBean;
import com.quanetro.ffce.bean.UploadImageBean;
import com.quanetro.ffce.bean.UserBean;
import com.quanetro.ffce.bean.UserInfoBean;
import com.quanetro.ffce.bean.UserSupplementaryBean;
import com.quanetro.ffce.business.assistant.activity.AddressAssistantActivity;
import com.quanetro.ffce.business.bigdata.activity.ApplyForCustomizationReportActivity;
import com.quanetro.ffce.business.bigdata.activity.AroundMapActivity;
import com.quanetro.ffce.business.bigdata.activity.BigDataCityReportActivity;
import com.quanetro.ffce.business.bigdata.activity.BigDataHomeActivity;
import com.quanetro.ffce.business.bigdata.activity.BigDataReportDetailActivity;
import com.quanetro.ffce.business.bigdata.activity.OpinionDetailActivity;
import com.quanetro.ffce.business.bigdata.bean.BDDetailSubjectBean;
import com.quanetro.ffce.business.brand.activity.BrandHomeActivity;
import com.quanetro.ffce.business.dealgift.activity.DealGiftDetailActivity;
import com.quanetro.ffce.business.dealgift.activity.DealGiftHomeActivity;
import com.quanetro.ffce.business.dealgift.activity.DealGiftInputActivity;
import com.quanetro.ffce.business.dealgift.activity.DealGiftReceiptActivity;
import com.quanetro.ffce.business.dealgift.activity.SendRequirementForDealActivity;
import com.quanetro.ffce.business.dealgift.bean.DealGiftDetailBean;
import com.quanetro.ffce.business.information.activity.InformationDetailActivity;
import com.quanetro.ffce.business.information.activity.InformationHomeActivity;
import com.quanetro.ffce.business.information.activity.InformationSearchActivity;
import com.quanetro.ffce.business.intention.activity.ChoiseBrandProjectActivity;
import com.quanetro.ffce.business.intention.activity.ChoiseRequirementActivityForIntention;
import com.quanetro.ffce.business.intention.activity.IntentionDetailActivity;
import com.quanetro.ffce.business.investment.activity.ApplyActivity;
import com.quanetro.ffce.business.investment.activity.InvestmentActivity;
import com.quanetro.ffce.business.login.activity.CountryActivity;
import com.quanetro.ffce.business.login.activity.IdentityActivity;
import com.quanetro.ffce.business.login.activity.LoginActivity;
import com.quanetro.ffce.business.login.bean.ImSigBean;
import com.quanetro.ffce.business.login.bean.SendSmsBean;
import com.quanetro.ffce.business.map3d.activity.GalvaLioMapActivity;
import com.quanetro.ffce.business.map3d.activity.MapChoiseShopActivity;
import com.quanetro.ffce.business.map3d.activity.MapProjectFeedbackActivity;
import com.quanetro.ffce.business.map3d.activity.PublishMapActivity;
import com.quanetro.ffce.business.personal.activity.AboutUsActivity;
import com.quanetro.ffce.business.personal.activity.BrowseHistoryActivity;
import com.quanetro.ffce.business.personal.activity.ConfirmPwdSettingActivity;
import com.quanetro.ffce.business.personal.activity.ContactDetailActivity;
import com.quanetro.ffce.business.personal.activity.EventMessageActivity;
import com.quanetro.ffce.business.personal.activity.FeedbackActivity;
import com.quanetro.ffce.business.personal.activity.MyIntentionDetailActivity;
import com.quanetro.ffce.business.personal.activity.PersonalActivitiesActivity;
import com.quanetro.ffce.business.personal.activity.PersonalContactActivity;
import com.quanetro.ffce.business.personal.activity.PersonalIntentionActivity;
import com.quanetro.ffce.business.personal.activity.PwdSettingActivity;
import com.quanetro.ffce.business.personal.activity.ReadSettingActivity;
import com.quanetro.ffce.business.personal.activity.SettingActivity;
import com.quanetro.ffce.business.personal.activity.SystemMessageActivity;
import com.quanetro.ffce.business.personal.activity.VoipSettingActivity;
import com.quanetro.ffce.business.personal.fragment.PersonalContactFragment;
import com.quanetro.ffce.business.personal.model.PersonalCenterHomeDataBean;
import com.quanetro.ffce.business.personal.model.VoipBean;
import com.quanetro.ffce.business.profile.activity.ProfileActivity;
import com.quanetro.ffce.business.profile.activity.ProfileInvestmentActivity;
import com.quanetro.ffce.business.project.activity.ProjectHomeActivity;
import com.quanetro.ffce.business.recommend.activity.RecommendActivity;
import com.quanetro.ffce.business.seckill.activity.SeckillAncientlyListActivity;
import com.quanetro.ffce.business.seckill.activity.SeckillAuctionRuleActivity;
import com.quanetro.ffce.business.seckill.activity.SeckillFeedbackActivity;
import com.quanetro.ffce.business.seckill.activity.SeckillHomeActivity;
import com.quanetro.ffce.business.seckill.activity.SeckillHotStoreListActivity;
import com.quanetro.ffce.business.seckill.activity.SeckillMySeckillNewActivity;
import com.quanetro.ffce.business.vr.activity.VrVideoActivity;
import com.quanetro.ffce.stats.NetworkUtils;
import com.quanetro.ffce.util.FormatUtils;
import com.quanetro.ffce.util.PrefsUtils;
import com.quanetro.ffce.im.IMHelper;
import com.quanetro.ffce.im.chat.model.Conversation;
import com.quanetro.ffce.im.chat.model.ImageBean;
import com.quanetro.ffce.im.chat.model.OnLineRequest;
import com.quanetro.ffce.im.chat.model.OnLineResponse;
import com.quanetro.ffce.im.chat.ui.ChatActivity;
import com.quanetro.ffce.im.chat.ui.ConversationActivity;
import com.quanetro.ffce.im.chat.ui.ImageActivity;
import com.quanetro.ffce.im.chatdetail.ChatDetailActivity;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.net.http.OkHttpManager;
import com.quanetro.ffce.ui.activity.EmptySignActivity;
import com.quanetro.ffce.ui.activity.GuideActivity;
import com.quanetro.ffce.ui.activity.MainActivity;
import com.quanetro.ffce.ui.base.UserUnreadBean;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment2;
import com.quanetro.ffce.ui.fragment.dialog.LoadingDialogFragment;
import com.quanetro.ffce.ui.fragment.dialog.ToastDialogFragment;
import com.quanetro.ffce.view.EmojiEditText;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * 页面跳转
 */
public class UIHelper {

    /**
     * Elapsed-realtime stamp of the last start the throttle let through. It is static, so it is
     * shared by every guarded start in the process; a rejected tap does not move it, which means a
     * burst of taps is measured from the first accepted one.
     */
    private static long lastClickTime;
    private static long currentClickTime;
    private static boolean isRapidClick() {
        // Returns false (let the start through) only when more than 500 ms have passed since the
        // last accepted start. Example: a start accepted at 10,000 ms sets the mark; a tap at
        // 10,300 is rejected (300 is not above 500); a tap at 10,600 passes and becomes the new
        // mark. elapsedRealtime counts from boot and does not move with wall-clock changes.
        currentClickTime = SystemClock.elapsedRealtime();
        if (currentClickTime - lastClickTime > 500 && currentClickTime > lastClickTime) {
            lastClickTime = currentClickTime;
            return false;
        }
        return true;
    }

    private static void startActivityGuarded(Activity activity, Intent intent) {
        // The throttle is global, not per screen. A guarded start anywhere blocks every other
        // guarded start for the next 500 ms, and the dropped start gives the caller no sign that
        // it was skipped.
        if (isRapidClick()) {
            return;
        }
        activity.startActivity(intent);
    }

    private static void startActivityViaRouter(Activity activity, Intent intent) {
        // Router starts never touch the tap throttle; the Intent is passed to NavigationManager as
        // built, and that class decides how and whether it is started.
        NavigationManager.getInstance().navigateWithIntent(activity, intent);
    }

    /** 跳转登录页面 */
    public static void openLogin(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("pageType", 0);
        startActivityGuarded(activity, intent);
        // The transition override runs whether or not the throttle let the start through.
        activity.overridePendingTransition(R.animator.login_in_animator, R.animator.login_out_animator);
    }

    /** 跳转身份验证 */
    public static void openIdentity(Activity activity) {
        Intent intent = new Intent(activity, IdentityActivity.class);
        startActivityGuarded(activity, intent);
    }

    /** 跳转语音电话设置 */
    public static void openVoipSettings(Activity activity) {
        Intent intent = new Intent(activity, VoipSettingActivity.class);
        startActivityGuarded(activity, intent);
    }

    public static void openProfileInvestment(Activity activity) {
        Intent intent = new Intent(activity, ProfileInvestmentActivity.class);
        startActivityViaRouter(activity, intent);
    }

    /** 跳转意向管理 */
    public static void openPersonalIntention(Activity activity, int type) {
        Intent intent = new Intent(activity, PersonalIntentionActivity.class);
        intent.putExtra("type", type);
        startActivityViaRouter(activity, intent);
    }

    public static void doNothing(Activity activity, int requestCode) {

    }

    /** open品牌项目选择 */
    public static void openBrandProjectChoice(Activity activity, int intentionType, int pageType) {
        Intent intent = new Intent(activity, ChoiseBrandProjectActivity.class);
        intent.putExtra("intentionType", intentionType);
        // pageType is used twice: as the "pageFrom" extra and as the request code, so the caller's
        // onActivityResult sees the same number it passed in.
        intent.putExtra("pageFrom", pageType);
        activity.startActivityForResult(intent, pageType);
    }

    /** 联系人详情 */
    public static void openContactDetailForResult(Activity activity, int userId, int requestCode) {
        Intent intent = new Intent(activity, ContactDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("userid", userId);
        // The user id sits in a Bundle nested under the "args" extra, not at top level, so
        // ContactDetailActivity must read it through getBundleExtra("args"). Both contact-detail
        // openers build this same shape.
        intent.putExtra("args", bundle);
        // The result comes back under the caller's own requestCode, and this start bypasses the
        // tap throttle.
        activity.startActivityForResult(intent, requestCode);
    }

    /** 联系人详情 */
    public static void openContactDetail(Activity activity, int userId) {
        Intent intent = new Intent(activity, ContactDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("userid", userId);
        intent.putExtra("args", bundle);
        startActivityViaRouter(activity, intent);
    }

    /** 跳转主页面 */
    public static void openMainWithChangeType(Activity activity, String changeType) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("changeType", changeType);
        startActivityGuarded(activity, intent);
    }

    /** 跳转主页面 */
    public static void openMainWithChangeTypeViaRouter(Activity activity, String changeType) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("changeType", changeType);
        startActivityViaRouter(activity, intent);
    }

    /** 跳转到联系人 */
    public static void openPersonalContact(Activity activity, PersonalContactFragment.CONTACT_TYPE type, String referenceType, String managingId) {
        Intent intent = new Intent(activity, PersonalContactActivity.class);
        Bundle bundle = new Bundle();
        // The PersonalContactActivity openers use putExtras, so "theType", "managingId",
        // "referenceType" and "tabId" arrive as top-level extras. CONTACT_TYPE is an enum, and
        // Java enums are always Serializable, so it can travel through putSerializable.
        bundle.putSerializable("theType", type);
        bundle.putString("managingId", managingId);
        bundle.putString("referenceType", referenceType);
        intent.putExtras(bundle);
        // Starts directly, with no tap throttle and no router.
        activity.startActivity(intent);
    }

    /** 跳转到联系人 */
    public static void openPersonalCenterTab(Activity activity, int tabId) {
        Intent intent = new Intent(activity, PersonalContactActivity.class);
        Bundle bundle = new Bundle();
        // The type is fixed to personal_center and only the tab varies; openPersonalContactTab
        // below takes any type and starts directly instead of through the router.
        bundle.putSerializable("theType", PersonalContactFragment.CONTACT_TYPE.personal_center);
        bundle.putInt("tabId", tabId);
        intent.putExtras(bundle);
        startActivityViaRouter(activity, intent);
    }

    /** 跳转到联系人 */
    public static void openPersonalContactTab(Activity activity, PersonalContactFragment.CONTACT_TYPE type, int tabId) {
        Intent intent = new Intent(activity, PersonalContactActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("theType", type);
        bundle.putInt("tabId", tabId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /** 跳转设置 */
    public static void openSettings(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        startActivityViaRouter(activity, intent);
    }

    /** 跳转聊天详情 */
    public static void openChatDetail(Activity activity, String normalAccount, String userName, String imgUrl, String createTime) {
        Intent intent = new Intent(activity, ChatDetailActivity.class);
        intent.putExtra("userId", normalAccount);
        intent.putExtra("userName", userName);
        intent.putExtra("leftHeadUrl", imgUrl);
        intent.putExtra("lastTime", createTime);
        startActivityGuarded(activity, intent);
    }

    /** 跳转选择合作项目是自己的项目还是别人的项目 */
    public static void openChoiseRequirement(Activity activity) {
        Intent intent = new Intent(activity, ChoiseRequirementActivityForIntention.class);
        // Request code 32 is also used by openSendRequirementForDeal and openProfileForResultTab.
        // An activity that launches more than one of these cannot tell their results apart by
        // request code alone.
        activity.startActivityForResult(intent, 32);
    }

    /** 跳转到我要了点 */
    public static void openSendRequirementForDeal(Activity activity, int type) {
        Intent intent = new Intent(activity, SendRequirementForDealActivity.class);
        // The caller's type travels as "positionType"; the result returns under request code 32.
        intent.putExtra("positionType", type);
        activity.startActivityForResult(intent, 32);
    }

    /** 交易-获得投资大礼包 */
    public static void openDealGiftHome(Activity activity) {
        Intent intent = new Intent(activity, DealGiftHomeActivity.class);
        startActivityGuarded(activity, intent);
    }

    /** 跳转选择店铺 */
    public static void openMapChoiseShop(Activity activity, String titleStr, String subjectId, int pageType) {
        Intent intent = new Intent(activity, MapChoiseShopActivity.class);
        intent.putExtra("titleStr", titleStr);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("pageType", pageType);
        // The result returns under request code 55. This start does not go through the tap
        // throttle.
        activity.startActivityForResult(intent, 55);
    }

    /** 地图首页跳转 */
    public static void openGalvaLioMap(Activity activity, String mapNo, String subjectId, String subjectName) {
        Intent intent = new Intent(activity, GalvaLioMapActivity.class);
        intent.putExtra("mapNo", mapNo);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("subjectName", subjectName);
        startActivityGuarded(activity, intent);
    }

    /** 发布上传地图 */
    public static void openPublishMap(Activity activity, String mapNo, String subjectName, String subjectId, String selectMapStoreNo, int selectMapFloorNo, int pointType) {
        // The parameter order is mapNo, subjectName, subjectId, unlike openGalvaLioMap, which takes
        // subjectId before subjectName.
        Intent intent = new Intent(activity, PublishMapActivity.class);
        intent.putExtra("mapNo", mapNo);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("subjectName", subjectName);
        intent.putExtra("selectMapStoreNo", selectMapStoreNo);
        intent.putExtra("selectMapFloorNo", selectMapFloorNo);
        intent.putExtra("pointType", pointType);
        // The result returns under request code 51.
        activity.startActivityForResult(intent, 51);
    }

    /** 秒杀  跳转竞价人数页 */
    public static void openSeckillHotStoreList(Activity activity, long auctionId) {
        Intent intent = new Intent(activity, SeckillHotStoreListActivity.class);
        intent.putExtra("auctionId", auctionId);
        startActivityViaRouter(activity, intent);
    }

    /** 秒杀  跳转历史秒杀 */
    public static void openSeckillAncientlyList(Activity activity) {
        Intent intent = new Intent(activity, SeckillAncientlyListActivity.class);
        startActivityViaRouter(activity, intent);
    }

    /** 秒杀 跳转竞拍规则 */
    public static void openSeckillAuctionRule(Activity activity, long auctionId) {
        Intent intent = new Intent(activity, SeckillAuctionRuleActivity.class);
        intent.putExtra("auctionId", auctionId);
        startActivityGuarded(activity, intent);
    }

    /** 秒杀  个人中心秒杀 */
    public static void openMySeckill(Activity activity) {
        Intent intent = new Intent(activity, SeckillMySeckillNewActivity.class);
        startActivityViaRouter(activity, intent);
    }

    public static void openProfileForResult(Activity activity) {
        // Only forwards, so this opener also uses request code 32. Its results reach the same
        // onActivityResult branch as those from the profile dialogs below.
        openProfileForResultTab(activity);
    }

    public static void openInvestment(Context activity, long investment) {
        Intent intent = new Intent(activity, InvestmentActivity.class);
        // A zero or negative id leaves "investId" out entirely, so InvestmentActivity sees the
        // extra as absent rather than as 0.
        if (investment > 0) {
            intent.putExtra("investId", investment);
        }
        // The Context must really be an Activity; any other Context fails this cast with
        // ClassCastException before anything is started.
        startActivityViaRouter((Activity) activity, intent);
    }

    public static void openEmptySign(Activity activity, String resultStr) {
        Intent intent = new Intent(activity, EmptySignActivity.class);
        intent.putExtra("resultStr", resultStr);
        startActivityGuarded(activity, intent);
    }

    /** 跳转密码 */
    public static void openPwdSetting(Activity activity) {
        Intent intent = new Intent(activity, PwdSettingActivity.class);
        startActivityGuarded(activity, intent);
    }

    /** 跳转到意向方详情 */
    public static void openIntentionDetail(Activity activity, String intentionID, boolean isFromChatActivity) {
        Intent intent = new Intent(activity, IntentionDetailActivity.class);
        // The empty-string concatenation turns a null id into the text "null" instead of a null
        // extra.
        intent.putExtra("intentionID", "" + intentionID);
        intent.putExtra("isFromChatActivity", isFromChatActivity);

        // Opened from the chat screen, the detail starts for a result under code 901 and bypasses
        // the throttle, so the chat can react when it closes. From anywhere else it is a plain
        // throttled start.
        if (isFromChatActivity) {
            activity.startActivityForResult(intent, 901);
        } else {
            startActivityGuarded(activity, intent);
        }
    }

    /** 跳转到合作详情意向方列表 */
    public static void openMyIntentionDetail(Activity activity, int referenceType, int num, String requirementId, int requirmentType) {
        Intent intent = new Intent(activity, MyIntentionDetailActivity.class);
        intent.putExtra("referenceType", referenceType);
        intent.putExtra("unreadIntentionCount", num);
        intent.putExtra("requirementId", requirementId);
        intent.putExtra("requirmentType", requirmentType);
        startActivityGuarded(activity, intent);
    }

    /** 跳转阅读设置 */
    public static void openReadSetting(Activity activity) {
        Intent intent = new Intent(activity, ReadSettingActivity.class);
        startActivityGuarded(activity, intent);
    }

    /** 设置>>>> app关于 */
    public static void openAboutUs(Activity activity) {
        Intent intent = new Intent(activity, AboutUsActivity.class);
        startActivityGuarded(activity, intent);
    }

    /** 发现页面>>>>浏览历史 */
    public static void openBrowseHistory(Activity activity) {
        // The plain browse-history entry opens tab position 0.
        openBrowseHistoryType(activity, 0);
    }

    public static void openBrowseHistoryType(Activity activity, int position) {
        Intent intent = new Intent(activity, BrowseHistoryActivity.class);
        intent.putExtra("browse_type", position);
        startActivityGuarded(activity, intent);
    }

    /** 大图浏览 */
    public static void openImageViewer(Activity activity, List<ImageBean> imageBeen, int nowposition) {
        Intent intent = new Intent(activity, ImageActivity.class);
        Bundle bundle = new Bundle();
        // The cast needs an ArrayList or a subclass of it; any other List implementation throws
        // ClassCastException here, because putSerializable needs a Serializable and the List
        // interface is not one.
        bundle.putSerializable("imageList", (ArrayList) imageBeen);
        bundle.putInt("nowPosition", nowposition);
        intent.putExtras(bundle);
        startActivityGuarded(activity, intent);
    }

    /** 反馈 */
    public static void openFeedback(Activity activity, int type, String referenceId, String referenceName) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("referenceId", referenceId);
        intent.putExtra("referenceName", referenceName);
        startActivityGuarded(activity, intent);
    }

    public static void openMapProjectFeedback(Activity activity, int type, String referenceId, String titlename) {
        Intent intent = new Intent(activity, MapProjectFeedbackActivity.class);
        intent.putExtra("referenceId", referenceId);
        intent.putExtra("titleName", titlename);
        intent.putExtra("type", type);
        startActivityGuarded(activity, intent);
    }

    public static void openVrVideo(Activity activity, String vrUrl) {
        Intent intent = new Intent(activity, VrVideoActivity.class);
        // A null or empty vrUrl is replaced by a fixed demo video address, so the player always
        // receives a URL.
        intent.putExtra("VrUrl", TextUtils.isEmpty(vrUrl) ? "http://video.example/demo.mp4" : vrUrl);
        startActivityGuarded(activity, intent);
    }

    /** 跳转会话列表 */
    public static void openConversation(Activity activity) {
        Intent intent = new Intent(activity, ConversationActivity.class);
        startActivityViaRouter(activity, intent);
    }

    /** 跳转系统消息 */
    public static void openSystemMessage(Activity activity) {
        Intent intent = new Intent(activity, SystemMessageActivity.class);
        startActivityViaRouter(activity, intent);
    }

    /** 跳转秒杀主页 */
    public static void openSeckillHome(Activity activity) {
        Intent intent = new Intent(activity, SeckillHomeActivity.class);
        startActivityViaRouter(activity, intent);
    }

    /** 跳转确认修改密码 */
    public static void openConfirmPwdSetting(Activity activity, String countryCode, String mobile, String checkNum, String token) {
        Intent intent = new Intent(activity, ConfirmPwdSettingActivity.class);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("mobile", mobile);
        intent.putExtra("checkNum", checkNum);
        intent.putExtra("token", token);
        // The result returns under request code 66, the same code openDealGiftInput uses.
        activity.startActivityForResult(intent, 66);
    }

    /** 家飞小助手 */
    public static void openAddressAssistant(Activity activity) {
        Intent intent = new Intent(activity, AddressAssistantActivity.class);
        startActivityViaRouter(activity, intent);
    }

    /** 跳转交易消息 */
    public static void openEventMessage(Activity activity) {
        Intent intent = new Intent(activity, EventMessageActivity.class);
        startActivityViaRouter(activity, intent);
    }

    /** 获取大礼包录入 */
    public static void openDealGiftInput(Activity activity, DealGiftDetailBean.EntityBean.TransactionIntentionEntriesBean intentionBean) {
        Intent intent = new Intent(activity, DealGiftInputActivity.class);
        intent.putExtra("intentionBean", intentionBean);
        // The result returns under request code 66.
        activity.startActivityForResult(intent, 66);
    }

    /** 破局详情 */
    public static void openDealGiftDetail(Activity activity) {
        Intent intent = new Intent(activity, DealGiftDetailActivity.class);
        startActivityViaRouter(activity, intent);
    }

    public static void openProfileForResultTab(Activity activity) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        // Unlike openProfile, which goes through the router with no result, this starts
        // ProfileActivity for a result under request code 32.
        activity.startActivityForResult(intent, 32);
    }

    /** 跳转找推荐 */
    public static void openRecommend(Activity activity) {
        Intent intent = new Intent(activity, RecommendActivity.class);
        startActivityViaRouter(activity, intent);
    }

    /** profile */
    public static void openProfile(Activity activity) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        startActivityViaRouter(activity, intent);
    }

    /** apply */
    public static void openApply(Activity activity, long id) {
        Intent intent = new Intent(activity, ApplyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("investId", id);
        intent.putExtras(bundle);
        startActivityViaRouter(activity, intent);
    }

    /** 获取大礼包回执 */
    public static void openDealGiftReceipt(Activity activity, int isGetBuyTab, String buyUserId) {
        Intent intent = new Intent(activity, DealGiftReceiptActivity.class);
        intent.putExtra("type", isGetBuyTab);
        intent.putExtra("numStr", buyUserId);
        // The buy-tab flag travels as "type" and buyUserId as "numStr"; the result returns under
        // request code 100.
        activity.startActivityForResult(intent, 100);
    }

    /**
     * 品牌首页
     */
    public static void openBrandHome(Activity activity) {
        Intent intent = new Intent(activity, BrandHomeActivity.class);
        startActivityGuarded(activity, intent);
    }

    public static void startChatWithUser(Activity activity, final String userId, final String prefix, final String name) {
        // A user who is not signed in is handed to NavigationManager with the raw ids before any
        // check. Only a signed-in user reaches the empty-id guard and the two auth checks below.
        if (NavigationManager.isNotLoggedIn()) {
            NavigationManager.getInstance().navigateToDetail(activity, userId, prefix, name);
        } else {
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(prefix))
                return;
            // The IM account id is built once from prefix and userId before the asynchronous
            // checks start, so the callbacks all capture the same value.
            final String identify = IMHelper.buildImUserId(prefix, userId);
            // The dialog work is posted to the UI thread because the loading dialog is shown
            // through the fragment manager, so this method can be called from a background
            // callback.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final LoadingDialogFragment loading = LoadingDialogFragment.newInstance("", true);
                    loading.show(activity.getFragmentManager(), "loading");
                    // Two checks run in sequence. First the signed-in user's own level must be 5
                    // or more (AuthLevelChecker). Then the other user's level must be 5 or more
                    // (UserAuthChecker). The loading dialog is dismissed on the first check's
                    // failure and at the start of the second check's callback.
                    new AuthLevelChecker(new AuthLevelChecker.OnAuthLevelListener() {
                        @Override
                        public void onAuthLevel(boolean status) {
                            if (status) {
                                new UserAuthChecker(userId, new UserAuthChecker.OnUserAuthListener() {
                                    @Override
                                    public void onUserAuth(boolean status) {
                                        loading.dismiss();
                                        if (status) {
                                            // The own id is turned into a string by concatenation,
                                            // so a numeric id of 42 becomes "42" and matches a
                                            // userId of "42". Trying to chat with yourself only
                                            // shows a toast.
                                            if (("" + MyApplication.getInstance().getUserId2()).equals(userId)) {
                                                Toast.makeText(activity, MyApplication.getInstance().getString(R.string.string_chat_my_error), Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            Intent intent = new Intent(activity, ChatActivity.class);
                                            intent.putExtra("identify", identify);
                                            intent.putExtra("name", name);
                                            // BlacklistHelper receives the prepared Intent and the
                                            // other user's id, and decides whether ChatActivity is
                                            // started.
                                            BlacklistHelper.startChatIfAllowed(activity, intent, userId);
                                        } else {
                                            Toast.makeText(activity, MyApplication.getInstance().getString(R.string.string_user_error), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }).checkUserAuth();
                            } else {
                                loading.dismiss();
                                // Reached when the signed-in user's level is below 5 or the
                                // personal-center data could not be loaded.
                                showCompleteProfileDialog(activity);
                            }
                        }
                    }).fetchAuthLevel();
                }
            });
        }
    }

    public static void startChatWithUserAndNeed(Activity activity, final String userId, final String prefix, final String name, final String requirementType, final String requirementJson) {
        // Runs the same two-stage check as startChatWithUser but has no signed-out branch. Empty
        // ids return silently, with no dialog and no toast.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(prefix))
            return;
        final String identify = IMHelper.buildImUserId(prefix, userId);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final LoadingDialogFragment loading = LoadingDialogFragment.newInstance("", true);
                loading.show(activity.getFragmentManager(), "loading");
                new AuthLevelChecker(new AuthLevelChecker.OnAuthLevelListener() {
                    @Override
                    public void onAuthLevel(boolean status) {
                        if (status) {
                            new UserAuthChecker(userId, new UserAuthChecker.OnUserAuthListener() {
                                @Override
                                public void onUserAuth(boolean status) {
                                    loading.dismiss();
                                    if (status) {
                                        if (("" + MyApplication.getInstance().getUserId2()).equals(userId)) {
                                            Toast.makeText(activity, MyApplication.getInstance().getString(R.string.string_chat_my_error), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        Intent intent = new Intent(activity, ChatActivity.class);
                                        intent.putExtra("identify", identify);
                                        intent.putExtra("name", name);
                                        // needType and needJson let ChatActivity send a
                                        // requirement card once it opens; openChatWithRequirement
                                        // passes needType "1".
                                        intent.putExtra("needType", requirementType);
                                        intent.putExtra("needJson", requirementJson);
                                        BlacklistHelper.startChatIfAllowed(activity, intent, userId);
                                    } else {
                                        Toast.makeText(activity, MyApplication.getInstance().getString(R.string.string_user_error), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }).checkUserAuth();
                        } else {
                            loading.dismiss();
                            showCompleteProfileDialog(activity);
                        }
                    }
                }).fetchAuthLevel();
            }
        });
    }
    private static void showCompleteProfileDialog(final Activity activity) {
        // Confirming opens ProfileActivity for a result under code 32; cancelling only closes the
        // dialog.
        AlertDialogFragment dateDialog = new AlertDialogFragment();
        dateDialog.setOnConfirmListener(new AlertDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm(boolean confirm) {
                if (confirm) {
                    openProfileForResultTab(activity);
                }
            }
        });
        dateDialog.setTitleAndContent("提示", "完善个人信息后才能使用在线沟通功能！");
        dateDialog.setButtonTexts("取消", "完善信息");
        dateDialog.show(activity.getFragmentManager(), "date");
    }

    public static void startChatWithIntention(Activity activity, final String userId, final String prefix, final String name, final String intentionJson) {
        // Unlike the other two chat starters, this one shows the loading dialog directly rather
        // than through runOnUiThread, so it must be called on the UI thread.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(prefix))
            return;
        final String identify = IMHelper.buildImUserId(prefix, userId);
        final LoadingDialogFragment loading = LoadingDialogFragment.newInstance("", true);
        loading.show(activity.getFragmentManager(), "loading");
        new AuthLevelChecker(new AuthLevelChecker.OnAuthLevelListener() {
            @Override
            public void onAuthLevel(boolean status) {
                if (status) {
                    new UserAuthChecker(userId, new UserAuthChecker.OnUserAuthListener() {
                        @Override
                        public void onUserAuth(boolean status) {
                            loading.dismiss();
                            if (status) {

                                if (("" + MyApplication.getInstance().getUserId2()).equals(userId)) {
                                    Toast.makeText(activity, MyApplication.getInstance().getString(R.string.string_chat_my_error), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Intent intent = new Intent(activity, ChatActivity.class);
                                intent.putExtra("identify", identify);
                                intent.putExtra("name", name);
                                // The intention JSON is passed to the chat screen unchanged; this
                                // method neither parses nor checks it.
                                intent.putExtra("intentionJson", intentionJson);
                                BlacklistHelper.startChatIfAllowed(activity, intent, userId);
                            } else {
                                Toast.makeText(activity, MyApplication.getInstance().getString(R.string.string_user_error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).checkUserAuth();
                } else {
                    loading.dismiss();
                    showCompleteProfileDialog(activity);
                }
            }
        }).fetchAuthLevel();
    }

    public static void openProjectHome(Activity activity) {
        Intent intent = new Intent(activity, ProjectHomeActivity.class);
        startActivityGuarded(activity, intent);
    }

    public static void openGuide(Activity activity, int pageType) {
        Intent intent = new Intent(activity, GuideActivity.class);
        intent.putExtra("pageType", pageType);
        startActivityGuarded(activity, intent);
    }

    public static void openSeckillFeedback(Activity activity, long feedbackType, long auctionReqId, String vendorCategoryName) {
        Intent intent = new Intent(activity, SeckillFeedbackActivity.class);
        intent.putExtra("feedbackType", feedbackType);
        intent.putExtra("auctionReqId", auctionReqId);
        intent.putExtra("categoryName", vendorCategoryName);
        // The result returns under request code 79; the vendor category name travels as
        // "categoryName".
        activity.startActivityForResult(intent, 79);
    }

    /**
     * 信息主页
     */
    public static void openInformationHome(Activity activity, String column) {
        Intent intent = new Intent(activity, InformationHomeActivity.class);
        intent.putExtra("column", column);
        activity.startActivity(intent);
    }

    public static void openInformationSearch(Activity activity, String tag) {
        Intent intent = new Intent(activity, InformationSearchActivity.class);
        intent.putExtra("info_tag", tag);
        activity.startActivity(intent);
    }

    public static void openCaptureForResult(Activity activity) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        activity.startActivityForResult(intent, 52);
    }

    public static void openCapture(Activity activity) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        startActivityViaRouter(activity, intent);
    }

    /**
     * 信息详情
     */
    public static void openInformationDetail(Activity activity, long form, long id) {
        Intent intent = new Intent(activity, InformationDetailActivity.class);
        intent.putExtra("info_id", id);
        intent.putExtra("info_form", form);
        activity.startActivity(intent);
    }

    /**
     * 信息详情（不指定 form）
     */
    public static void openInformationDetail(Context context, long id) {
        Intent intent = new Intent(context, InformationDetailActivity.class);
        intent.putExtra("info_id", id);
        context.startActivity(intent);
    }

    /**
     * 信息详情，form 为 103 时先检查网络类型，非 WIFI 下弹窗确认
     */
    public static void openInformationDetailWithNetCheck(final Activity activity, final long form, final long id, String duration, String fileSize) {
        // Only form 103 gets the network-type check; every other form opens at once.
        if (form == 103) {
            String connectionType = NetworkUtils.getNetworkType();
            // "WIFI" opens directly, "NONE" only shows a toast, and any other label from
            // NetworkUtils asks for confirmation before opening.
            if ("WIFI".equals(connectionType)) {
                openInformationDetail(activity, form, id);
            } else if ("NONE".equals(connectionType)) {
                Toast.makeText(activity, "无网络服务", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialogFragment dateDialog = new AlertDialogFragment();
                dateDialog.setOnConfirmListener(new AlertDialogFragment.ConfirmListener() {
                    @Override
                    public void onConfirm(boolean confirm) {
                        if (confirm)
                            openInformationDetail(activity, form, id);
                    }
                });
                // The size text is parsed as a long (0 if it is not a number) and then formatted.
                // Every "00:" is removed from the duration, so "00:03:25" shows as "03:25" and
                // "00:00:45" as "45". A null duration throws NullPointerException here.
                fileSize = FormatUtils.formatSize(FormatUtils.parseLongOrDefault(fileSize, 0L));
                dateDialog.setTitleAndContent(MyApplication.getAppContext().getString(R.string.info_detail_net_hit), String.format(MyApplication.getAppContext().getString(R.string.info_detail_net_hit_context), duration.replace("00:", ""), fileSize));
                dateDialog.setButtonTexts("取消", "确认");
                dateDialog.show(activity.getFragmentManager(), "date");
            }
        } else {
            openInformationDetail(activity, form, id);
        }
    }

    /**
     * 信息详情
     */
    public static void openInformationDetailByUrl(Activity activity, String channelUrl, String title, int form) {
        Intent intent = new Intent(activity, InformationDetailActivity.class);
        // This variant identifies the page by URL and title only, so InformationDetailActivity
        // gets no "info_id" extra and no "info_form" extra.
        intent.putExtra("info_url", channelUrl);
        intent.putExtra("info_title", title);
        activity.startActivity(intent);
    }

    /**
     * 直接拨号
     */
    public static void dialPhone(Activity activity, String number) {
        // ACTION_CALL places the call without a dial-pad confirmation and needs the CALL_PHONE
        // permission to be granted. A null number becomes "tel:null".
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        startActivityGuarded(activity, intent);
    }

    /**
     * 直接拨号
     */
    public static void dialPhoneWithTip(Activity activity, String number, String text) {
        if (!TextUtils.isEmpty(text) && !"".equals(text)) {
            ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
            // The tip popup is shown before the call Intent is sent, anchored to the first child
            // of the activity's content view.
            PopupHelper.showPopupAfterCall(activity, text, root.getChildAt(0));
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        startActivityGuarded(activity, intent);
    }

    /**
     * 跳转我的活动
     */
    public static void openPersonalActivities(Activity activity) {
        Intent intent = new Intent(activity, PersonalActivitiesActivity.class);
        startActivityViaRouter(activity, intent);
    }

    /**
     * 跳转大数据
     */
    public static void openBigDataHome(Activity activity) {
        Intent intent = new Intent(activity, BigDataHomeActivity.class);
        startActivityViaRouter(activity, intent);
    }

    public static void openBigDataReportDetail(Activity activity, String cityName, int mode) {
        Intent intent = new Intent(activity, BigDataReportDetailActivity.class);
        intent.putExtra("city_name", cityName);
        intent.putExtra("mode", mode);
        startActivityGuarded(activity, intent);
    }

    public static void openAroundMap(Activity activity, Bundle args) {
        Intent intent = new Intent(activity, AroundMapActivity.class);
        // Every entry of args is copied into top-level extras of the Intent.
        intent.putExtras(args);
        startActivityGuarded(activity, intent);
    }

    public static void openOpinionDetail(Activity activity,
                                         List<BDDetailSubjectBean.SubjectCommentDetail> opinions,
                                         int column) {
        Intent intent = new Intent(activity, OpinionDetailActivity.class);
        intent.putExtra("column", column);
        // The list must be a Serializable implementation such as ArrayList; any other list throws
        // ClassCastException at this cast.
        intent.putExtra("comments", (Serializable) opinions);
        startActivityGuarded(activity, intent);
    }

    public static void openApplyForCustomizationReport(Activity activity, int position) {
        Intent intent = new Intent(activity, ApplyForCustomizationReportActivity.class);
        intent.putExtra("scroll_position", position);
        startActivityGuarded(activity, intent);
    }

    /** 大数据城市报告，position 为滚动到的栏目 */
    public static void openBigDataPage(Activity activity, int position) {
        Intent intent = new Intent(activity, BigDataCityReportActivity.class);
        intent.putExtra("scroll_position", position);
        startActivityGuarded(activity, intent);
    }

    /** 选择国家/地区 */
    public static void openCountrySelect(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CountryActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 网页, openMode 0 直接打开，1 需要登录 */
    public static void openWebPage(Activity activity, String url, String title, int openMode) {
        // UrlNavigator takes the title before the url, which is the reverse of this method's
        // parameter order.
        UrlNavigator.openWebPage(activity, title, url, openMode);
    }

    /** H5跳转聊天, identify 为聊天账号 "手机号$用户id" */
    public static void openChat(Activity activity, String identify, String avatar, String realName) {
        // The account text is split by IMHelper: its suffix becomes the user id and its other part
        // the prefix, and then the normal startChatWithUser flow runs.
        startChatWithUser(activity, IMHelper.getUserIdSuffix(identify), IMHelper.getUserIdPart(identify), realName);
    }

    /**
     * H5跳转聊天并发送项目需求卡片. shopVerification 为对方聊天账号 "手机号$用户id"; 卡片按
     * ChatActivity 的 needType "1"（项目需求）发送.
     */
    public static void openChatWithRequirement(Activity activity, String subjectId, String title, String shopVerification, String requirType, String requirId) {
        // Builds the card with fastjson as {"id": requirId, "subjectId": subjectId, "subjectName":
        // title, "type": {"id": requirType}}. For example, requirId "7" and requirType "2" give a
        // card whose type.id is "2". The title is also used as the chat partner's display name.
        JSONObject type = new JSONObject();
        type.put("id", requirType);
        JSONObject need = new JSONObject();
        need.put("id", requirId);
        need.put("subjectId", subjectId);
        need.put("subjectName", title);
        need.put("type", type);
        startChatWithUserAndNeed(activity, IMHelper.getUserIdSuffix(shopVerification), IMHelper.getUserIdPart(shopVerification), title, "1", need.toJSONString());
    }

    /** 隐藏手机号 */
    public static String maskPhoneNumber(String normalNumber) {
        // The first substring's end is length − (length − 3), which is always 3. The result
        // therefore keeps characters 0 to 2, adds four stars and keeps everything from index 7 on:
        // "13812345678" becomes "138****5678". Input shorter than 7 characters throws
        // StringIndexOutOfBoundsException, and null throws NullPointerException.
        return normalNumber.substring(0, normalNumber.length() - normalNumber.substring(3).length()) + "****" + normalNumber.substring(7);
    }

    public static void showInputErrorToast(Activity activity) {
        ToastDialogFragment toastDialog = new ToastDialogFragment();
        toastDialog.setContent("提示信息", MyApplication.getInstance().getResources().getString(R.string.input_error));
        toastDialog.show(activity.getFragmentManager(), "date");
    }

    public static void showImageErrorToast(Activity activity) {
        ToastDialogFragment toastDialog = new ToastDialogFragment();
        toastDialog.setContent("提示信息", MyApplication.getInstance().getResources().getString(R.string.image_error));
        toastDialog.show(activity.getFragmentManager(), "date");
    }

    public static String buildImageUrl(String url) {
        // Width 0 means no resize suffix is added.
        return buildImageUrlWidth(url, 0);
    }

    public static String buildImageUrlWidth(String url, int width) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // randomImageUrl gives a template with a "%s" slot, and every "%s" in it is replaced by
        // the image key. A non-zero width adds a resize suffix: width 200 appends
        // "?imageView2/2/w/200".
        String newUrl = ImageUrls.randomImageUrl().replace("%s", url);
        if (width != 0) {
            newUrl += "?imageView2/2/w/" + width;
        }
        return newUrl;
    }

    public static String buildCroppedImageUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String newUrl = ImageUrls.randomImageUrl().replace("%s", url);
        // The crop suffix is added only when width is non-zero; height is then used as given. For
        // example, 300 and 200 give "-c.300.200", while 300 and 0 give "-c.300.0".
        if (width != 0) {
            newUrl += "-c." + width + "." + height;
        }
        return newUrl;
    }

    /** 格式化余额 */
    public static String formatCount(String count) {
        // Null or empty input returns "". Any other input must parse as a double, or
        // NumberFormatException is thrown. Values up to 10000 come back as the original text.
        // Above that, (n − 499) / 10000 is formatted to one decimal place and the currency unit is
        // appended: 25600 gives 2.5101, which shows as "2.5" plus the unit. DecimalFormat rounds
        // HALF_EVEN by default.
        if (TextUtils.isEmpty(count)) {
            count = "";
        } else {
            double number = Double.parseDouble(count);
            DecimalFormat dft = new DecimalFormat("#.0");
            if (number > 10000) {
                count = dft.format((number - 499) / 10000) + MyApplication.getInstance().getResources().getString(R.string.string_currency_unit);
            }
        }
        return count;
    }

    /**
     * Decides whether the signed-in user's supplementary auth level is 5 or more, using the
     * personal-center data, and reports a single boolean to the listener.
     */
    public static class AuthLevelChecker {

        private OnAuthLevelListener mListener;

        public AuthLevelChecker(OnAuthLevelListener listener) {
            mListener = listener;
        }

        public void fetchAuthLevel() {
            // A fresh server load is tried first. If it reports null (a request error), a second
            // loader runs in cached mode: it uses the app's stored copy only when supplement
            // detail is cached, and otherwise asks the server again. A failed first call can
            // therefore lead to a second request.
            new PersonalCenterLoader(MyApplication.getInstance(), true, new PersonalCenterLoader.OnPersonalCenterLoadedListener() {
                @Override
                public void onPersonalCenterLoaded(PersonalCenterHomeDataBean bean) {
                    if (bean == null) {
                        new PersonalCenterLoader(MyApplication.getInstance(), false, new PersonalCenterLoader.OnPersonalCenterLoadedListener() {
                            @Override
                            public void onPersonalCenterLoaded(PersonalCenterHomeDataBean bean) {
                                dispatchAuthLevel(bean == null ? null : bean.getEntity());
                            }
                        }).load();
                    } else {
                        dispatchAuthLevel(bean.getEntity());
                    }
                }
            }).load();
        }

        private void dispatchAuthLevel(PersonalCenterHomeDataBean.EntityBean entity) {
            // Any missing piece (no entity, no user or no supplement detail) counts as a level
            // below 5, so the listener hears false rather than seeing an exception.
            PersonalBean user = entity == null ? null : entity.getUser();
            boolean status = false;
            if (user != null && user.getSupplementAuthDetail() != null) {
                if (user.getSupplementAuthDetail().getAuthLevel() >= 5) {
                    status = true;
                }
            }
            if (mListener != null) {
                mListener.onAuthLevel(status);
            }
        }

        public interface OnAuthLevelListener {
            void onAuthLevel(boolean status);
        }
    }

    /**
     * Looks up another user by id and reports whether that user's authLevel text parses to 5 or
     * more.
     */
    public static class UserAuthChecker {

        private String userId;
        private OnUserAuthListener mListener;

        public UserAuthChecker(String userId, OnUserAuthListener listener) {
            this.userId = userId;
            mListener = listener;
        }

        public void checkUserAuth() {
            UserApi.getInstance().getUser(MyApplication.getInstance(), userId, new OkHttpCallback(MyApplication.getInstance(), UserInfoBean.class) {
                @Override
                public void onSuccess(BaseBean bean) {
                    handleResult((UserInfoBean) bean);
                }

                // A failed lookup reports false to the listener.
                protected void onError(int status, String error) {
                    if (mListener != null) {
                        mListener.onUserAuth(false);
                    }
                }

                public void handleResult(UserInfoBean bean) {
                    UserBean user = bean == null ? null : bean.getEntity();
                    boolean status = false;
                    if (user != null) {
                        if (!TextUtils.isEmpty(user.getAuthLevel())) {
                            // authLevel arrives as text; a non-numeric value throws
                            // NumberFormatException inside this callback, and then the listener is
                            // never called.
                            if (Integer.parseInt(user.getAuthLevel()) >= 5) {
                                status = true;
                            }
                        }
                    }
                    if (!status) {
                        // A user below the threshold, or one with no level, triggers
                        // notifyImRegister for that id before the listener hears false. A lookup
                        // that fails through onError does not trigger it.
                        UserApi.getInstance().notifyImRegister(userId);
                    }
                    if (mListener != null) {
                        mListener.onUserAuth(status);
                    }
                }
            });
        }

        public interface OnUserAuthListener {
            void onUserAuth(boolean status);
        }
    }

    /**
     * Turns every edit of a text field into an empty message 110 on the given Handler. What 110
     * means is up to the code that handles the Handler's messages.
     */
    public static class SendMessageTextWatcher implements TextWatcher {

        private Handler mHandler;

        public SendMessageTextWatcher(Handler handler) {
            this.mHandler = handler;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This fires on every change, including deletions and programmatic setText, and the
            // messages are not merged, so a paste of many characters still sends only one message.
            mHandler.sendEmptyMessage(110);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Loads the supplementary auth detail for one id and keeps the entity in preferences for the
     * current user.
     */
    public static class SupplementaryFetcher {

        private Context context;
        private String userInfoId;

        public SupplementaryFetcher(Context context, String userInfoId) {
            this.context = context;
            this.userInfoId = userInfoId;
        }

        public void fetch() {
            UserApi.getInstance().getUserAuthType(context, userInfoId, new OkHttpCallback(context, UserSupplementaryBean.class) {
                @Override
                public void onSuccess(BaseBean bean) {
                    handleResult((UserSupplementaryBean) bean);
                }

                protected void onError(int status, String error) {

                }

                public void handleResult(UserSupplementaryBean bean) {
                    if (bean != null) {
                        // The key is built from the signed-in user's id: user 42 writes
                        // "42_personal_Supplementary". Errors and null beans leave the stored copy
                        // unchanged.
                        PrefsUtils.saveObject(MyApplication.getInstance().getUserId2() + "_personal_Supplementary", bean.getEntity(), context);
                    }
                }
            });
        }
    }

    /**
     * Supplies the personal-center home data, either fresh from the server (refresh true) or from
     * the app's stored copy, and refreshes that stored copy on each successful server load.
     */
    public static class PersonalCenterLoader {

        private Context context;
        private boolean refresh;
        private OnPersonalCenterLoadedListener listener;

        public PersonalCenterLoader(Context context, boolean refresh, OnPersonalCenterLoadedListener listener) {
            this.context = context;
            this.refresh = refresh;
            this.listener = listener;
        }

        public void load() {
            if (refresh) {
                loadFromServer();
            } else {
                PersonalCenterHomeDataBean data = MyApplication.getInstance().getPersonalCenterHome();
                // Cached mode relies on the stored copy only when supplement auth detail is also
                // cached; the stored home data is then passed as it is, without a null check.
                // Otherwise it falls back to the server.
                if (MyApplication.getInstance().getSupplementAuthDetail2() != null) {
                    if (listener != null) {
                        listener.onPersonalCenterLoaded(data);
                    }
                } else {
                    loadFromServer();
                }
            }
        }

        private void loadFromServer() {
            UserApi.getInstance().getUserCenterIndex(context, new OkHttpCallback(context, PersonalCenterHomeDataBean.class) {
                @Override
                public void onSuccess(BaseBean bean) {
                    handleResult((PersonalCenterHomeDataBean) bean);
                }

                // A request error reports null. AuthLevelChecker treats that null as its signal to
                // try again in cached mode.
                protected void onError(int status, String error) {
                    if (listener != null) {
                        listener.onPersonalCenterLoaded(null);
                    }
                }

                public void handleResult(PersonalCenterHomeDataBean bean) {
                    // A null bean on success updates nothing and calls no listener.
                    if (bean != null) {
                        try {
                            // The getter chain throws if any link is null; the catch swallows
                            // that, so a missing supplement id only skips the fetch while the bean
                            // is still stored and delivered.
                            new SupplementaryFetcher(context, "" + bean.getEntity().getUser().getSupplementAuthDetail().getId()).fetch();
                        } catch (Exception ex) {

                        }
                        // The bean is stored before the listener runs, so the listener and any
                        // later cached-mode load see the new copy.
                        MyApplication.getInstance().setPersonalCenterHome(bean);
                        if (listener != null) {
                            listener.onPersonalCenterLoaded(bean);
                        }
                    }
                }
            });
        }

        public interface OnPersonalCenterLoadedListener {
            void onPersonalCenterLoaded(PersonalCenterHomeDataBean bean);
        }
    }

    /**
     * Starts a voice call to another user through a server-issued call number. The Context must be
     * an Activity, because every dialog here casts it in order to reach the fragment manager.
     */
    public static class VoipCallStarter {

        private Context context;
        private String userId;
        private OnVoipEntityListener listener;

        public VoipCallStarter(Context context, String userId, OnVoipEntityListener listener) {
            this.context = context;
            this.userId = userId;
            this.listener = listener;
        }

        public void startVoipCall() {
            // Voice calls need a level of 6 or more, one above the chat threshold.
            // getSupplementAuthDetail2 must be non-null at this point, or this line throws
            // NullPointerException. Below 6, the dialog offers to open the profile for a result.
            if (MyApplication.getInstance().getSupplementAuthDetail2().getAuthLevel() < 6) {
                AlertDialogFragment dateDialog = new AlertDialogFragment();
                dateDialog.setOnConfirmListener(new AlertDialogFragment.ConfirmListener() {
                    @Override
                    public void onConfirm(boolean confirm) {
                        if (confirm) {
                            openProfileForResult((Activity) context);
                        }
                    }
                });
                dateDialog.setTitleAndContent("提示", "只有实名认证用户才可以使用语音电话联系平台内其他用户");
                dateDialog.setButtonTexts("取消", "去认证");
                dateDialog.show(((Activity) context).getFragmentManager(), "date");
                return;
            }
            // The loading dialog is dismissed first thing in both the error path and the success
            // path.
            final LoadingDialogFragment loading = LoadingDialogFragment.newInstance("电话转接中", true);
            loading.show(((Activity) context).getFragmentManager(), "loading");
            SafetyCallApi.getInstance().applySafetyNumber(context, userId, new OkHttpCallback(context, VoipBean.class) {
                @Override
                public void onSuccess(BaseBean bean) {
                    handleResult((VoipBean) bean);
                }

                protected void onError(int status, String error) {
                    loading.dismiss();
                    // Error 400416 offers to turn the service on through switchCallSetting with
                    // "0" and true.
                    if (status == 400416) {
                        AlertDialogFragment dateDialog = new AlertDialogFragment();
                        dateDialog.setOnConfirmListener(new AlertDialogFragment.ConfirmListener() {
                            @Override
                            public void onConfirm(boolean confirm) {
                                if (confirm) {
                                    SafetyCallApi.getInstance().switchCallSetting(context, "0", true, new OkHttpCallback(context, SuccessBean.class) {
                                        @Override
                                        public void onSuccess(BaseBean bean) {
                                            handleResult((SuccessBean) bean);
                                        }

                                        protected void onError(int status, String error) {
                                            Toast.makeText(context, "开启语音电话功能失败，请重试", Toast.LENGTH_SHORT).show();
                                        }

                                        public void handleResult(SuccessBean bean) {
                                            Toast.makeText(context, "您已开启语音电话功能", Toast.LENGTH_SHORT).show();
                                            // After turning the service on, a new entity with
                                            // callIdentifier "open_call" goes to the listener so
                                            // the caller can tell this case apart from an issued
                                            // number. There is no null check on the listener here.
                                            VoipBean.EntityBean entityBean = new VoipBean.EntityBean();
                                            entityBean.setCallIdentifier("open_call");
                                            listener.onVoipEntity(entityBean);
                                        }
                                    });
                                }
                            }
                        });
                        dateDialog.setTitleAndContent("提示", "您需要开启服务，才可以使用“语音电话”功能");
                        dateDialog.setButtonTexts("取消", "开启服务");
                        dateDialog.show(((Activity) context).getFragmentManager(), "date");
                    } else if (status == 400415) {
                        AlertDialogFragment dateDialog = new AlertDialogFragment();
                        dateDialog.setOnConfirmListener(new AlertDialogFragment.ConfirmListener() {
                            @Override
                            public void onConfirm(boolean confirm) {
                                if (confirm) {
                                    SafetyCallApi.getInstance().unshieldCallSetting(context, userId, new OkHttpCallback(context, SuccessBean.class) {
                                        @Override
                                        public void onSuccess(BaseBean bean) {
                                            handleResult((SuccessBean) bean);
                                        }

                                        protected void onError(int status, String error) {
                                            Toast.makeText(context, "解除屏蔽失败，请重试", Toast.LENGTH_SHORT).show();
                                        }

                                        public void handleResult(SuccessBean bean) {
                                            Toast.makeText(context, "您已解除该用户屏蔽", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        });
                        dateDialog.setTitleAndContent("提示", "对方被您屏蔽，是否要解除屏蔽，让对方能够通过语音电话联系您？");
                        dateDialog.setButtonTexts("取消", "解除屏蔽");
                        dateDialog.show(((Activity) context).getFragmentManager(), "date");
                    } else {
                        // Every other error code shows the server's error text as a toast.
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    }
                }

                public void handleResult(final VoipBean bean) {
                    loading.dismiss();
                    // The continue dialog appears only when both the entity and the listener
                    // exist, and it shows getRestCallTime. The listener receives the entity only
                    // when the user confirms with "继续呼叫".
                    if (bean != null && bean.getEntity() != null) {
                        if (listener != null) {
                            AlertDialogFragment2 restDialog = new AlertDialogFragment2();
                            restDialog.setOnConfirmListener(new AlertDialogFragment2.ConfirmListener() {
                                @Override
                                public void onConfirm(boolean confirm) {
                                    if (confirm) {
                                        listener.onVoipEntity(bean.getEntity());
                                    }
                                }
                            });
                            restDialog.setNumber(null, "" + bean.getEntity().getRestCallTime());
                            restDialog.setButtonTexts("稍后再说", "继续呼叫");
                            restDialog.show(((Activity) context).getFragmentManager(), "date");
                        }
                    }
                }
            });
        }

        public interface OnVoipEntityListener {
            void onVoipEntity(VoipBean.EntityBean entityBean);
        }
    }

    /**
     * Asks the IM service which conversation partners are online and writes the answer into each
     * Conversation's online flag.
     */
    public static class OnlineStatusChecker {
        private List<Conversation> datas;
        private OnLineRequest onLineRequest;
        private OnOnlineCheckedListener listener;

        public OnlineStatusChecker(List<Conversation> datas, OnOnlineCheckedListener listener) {
            this.listener = listener;
            this.datas = datas;
        }

        public void checkOnline() {
            // A null or empty list sends no request and never calls the listener.
            if (datas != null && datas.size() != 0) {
                onLineRequest = new OnLineRequest();
                for (Conversation conversation : datas) {
                    // Each conversation's identify is added to To_Account in list order; the same
                    // identify appears twice if two conversations share it.
                    onLineRequest.To_Account.add(conversation.getIdentify());
                }
                // The state query needs a signature, so one is fetched first for the
                // "IM_ADMIN_IDENTIFIER" account, and the query runs inside that callback.
                UserApi2.getInstance().getSig(MyApplication.getInstance(), "IM_ADMIN_IDENTIFIER", new OkHttpCallback(MyApplication.getInstance(), ImSigBean.class) {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        handleSig((ImSigBean) bean);
                    }

                    public void handleSig(ImSigBean bean) {
                        // A signature response with no entity throws here, and the query is never
                        // sent.
                        String sig = bean.getEntity().getSig();
                        UserApi2.getInstance().queryOnlineState(MyApplication.getInstance(), sig, onLineRequest, new okhttp3.Callback() {
                            @Override
                            public void onFailure(okhttp3.Call call, IOException e) {

                            }

                            @Override
                            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                                try {
                                    String retString = response.body().string();
                                    OnLineResponse onLineResponse = JSON.parseObject(retString, OnLineResponse.class);

                                    if ("OK".equals(onLineResponse.getActionStatus())) {
                                        List<OnLineResponse.QueryResultBean> queryResultBeen = onLineResponse.getQueryResult();
                                        if (queryResultBeen != null && queryResultBeen.size() > 0) {
                                            for (OnLineResponse.QueryResultBean queryResultBean : queryResultBeen) {
                                                for (Conversation conversation : datas) {
                                                    // Matching is an exact string comparison of identify
                                                    // against To_Account. A state of exactly "Online"
                                                    // sets true and any other state sets false;
                                                    // conversations missing from the result keep their
                                                    // old flag.
                                                    if (conversation.getIdentify().equals(queryResultBean.getTo_Account())) {
                                                        conversation.setOnlineState("Online".equals(queryResultBean.getState()));
                                                    }
                                                }
                                            }
                                            // The listener runs only for an "OK" status with at
                                            // least one result, and it runs on whatever thread
                                            // OkHttp calls onResponse on. Network failures, other
                                            // statuses and empty results produce no callback.
                                            if (listener != null) {
                                                listener.onOnlineChecked();
                                            }
                                        }
                                    }
                                } catch (IOException e) {

                                }
                            }
                        });
                    }
                });
            }
        }

        public interface OnOnlineCheckedListener {
            void onOnlineChecked();
        }
    }

    /**
     * Requests an SMS code for a mobile number and region and reports either success or the error
     * status.
     */
    public static class SmsSender {

        private Context context;
        private String mobile;
        private String regionCode;
        private OnSmsResultListener mListener;

        public SmsSender(Context context, String mobile, String regionCode, OnSmsResultListener listener) {
            this.context = context;
            this.mobile = mobile;
            this.regionCode = regionCode;
            this.mListener = listener;
        }

        public void sendSms() {
            UserApi2.getInstance().sendSmsCode(context, mobile, regionCode, new OkHttpCallback(context, SendSmsBean.class) {
                @Override
                public void onSuccess(BaseBean bean) {
                    handleResult((SendSmsBean) bean);
                }

                protected void onError(int status, String error) {
                    if (mListener != null) {
                        // Only the status code reaches the listener; the error text is dropped.
                        mListener.onSmsError(status);
                    }
                }

                public void handleResult(SendSmsBean result) {
                    if (mListener != null) {
                        // The response body is not inspected; any successful response counts as
                        // sent.
                        mListener.onSmsSent();
                    }
                }
            });
        }

        public interface OnSmsResultListener {
            void onSmsSent();

            void onSmsError(int code);
        }
    }

    /**
     * Signs in with mobile and password and keeps the resulting user in MyApplication, or clears
     * it on any failure.
     */
    public static class LoginUserFetcher {

        private Context context;
        private OnLoginResultListener mListener;
        private String mobile;
        private String password;

        public LoginUserFetcher(Context context, String mobile, String password, OnLoginResultListener listener) {
            this.context = context;
            this.mListener = listener;
            this.mobile = mobile;
            this.password = password;
        }

        public void login() {
            // Login
            UserApi2.getInstance().login(context, mobile, password, new OkHttpCallback(context, com.quanetro.ffce.business.login.bean.UserBean.class) {
                public void onSuccess(BaseBean bean) {
                    handleResult((com.quanetro.ffce.business.login.bean.UserBean) bean);
                }

                protected void onError(int status, String error) {
                    // A failed sign-in clears the stored user, so no earlier user stays in place
                    // after the error.
                    MyApplication.getInstance().setUserBean((com.quanetro.ffce.business.login.bean.UserBean) null);
                    if (mListener != null) {
                        mListener.onLoginError(status, error);
                    }
                }

                public void handleResult(com.quanetro.ffce.business.login.bean.UserBean result) {
                    if (result == null || result.getEntity() == null) {
                        // A success response without an entity is treated as a failure with code
                        // -1 and the text "error".
                        MyApplication.getInstance().setUserBean((com.quanetro.ffce.business.login.bean.UserBean) null);
                        if (mListener != null) {
                            mListener.onLoginError(-1, "error");
                        }
                    } else {
                        // The mobile typed by the user is written into the entity before it is
                        // stored, so the stored user carries the number used to sign in.
                        result.getEntity().setMobile(mobile);
                        MyApplication.getInstance().setUserBean(result);
                        if (mListener != null) {
                            mListener.onLoginSuccess(result);
                        }
                    }
                }
            });
        }

        public interface OnLoginResultListener {
            void onLoginSuccess(com.quanetro.ffce.business.login.bean.UserBean userBean);

            void onLoginError(int code, String error);
        }
    }

    public static class EmptyTask {
        public void perform() {
        }
    }

    /** 图片上传结果的回调，ImageUploader 与 ImageUploadHelper.ImageUploader 共用 */
    public static class ImageUpload {
        public interface OnImageUploadListener {
            void onUploadResult(int requestCode, String result);
        }
    }

    /**
     * Uploads one image file and hands back the server's image id, or null on any failure, always
     * on the main thread.
     */
    public static class ImageUploader {

        /**
         * Always 0; nothing in this class changes it.
         */
        private int uploadType = 0;
        private Activity activity;
        private OnImageUploadListener listener;
        private Handler uiHandler;

        public ImageUploader(Activity activity, OnImageUploadListener listener) {
            this.activity = activity;
            this.listener = listener;
            // The Handler is bound to the activity's main looper, so deliver moves every result
            // onto the UI thread whatever thread the network callback used.
            uiHandler = new Handler(activity.getMainLooper());
        }

        public void deliver(final int requestCode, final String result) {
            // With no listener, nothing is posted and the result is dropped.
            if (listener != null) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUploadResult(requestCode, result);
                    }
                });
            }
        }

        public void upload(final int requestCode, String filePath) {
            // Each upload call ends in one deliver when a listener exists: the image id on status
            // 20000, or null for a network failure, an empty body, an unparseable result, another
            // status or a read error.
            OkHttpManager.postImageFiles(activity, uploadType, filePath, new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    deliver(requestCode, null);
                }

                @Override
                public void onResponse(okhttp3.Call call, Response response) throws IOException {
                    if (listener != null) {
                        try {
                            String ret = response.body().string();
                            if (!TextUtils.isEmpty(ret)) {
                                UploadImageBean bean = JSON.parseObject(ret, UploadImageBean.class);
                                if (bean != null) {
                                    // 20000 is the only status that yields an image id; 60601
                                    // yields null and also shows the image-error dialog.
                                    if (bean.getStatus() == 20000) {
                                        String angel = bean.getImgId();
                                        deliver(requestCode, angel);
                                    } else if (bean.getStatus() == 60601) {
                                        deliver(requestCode, null);
                                        showImageErrorToast(activity);
                                    } else {
                                        deliver(requestCode, null);
                                    }
                                } else {
                                    deliver(requestCode, null);
                                }
                            } else {
                                deliver(requestCode, null);
                            }
                        } catch (IOException e) {
                            deliver(requestCode, null);
                        }
                    }
                }
            });
        }

        /**
         * Extending the shared interface keeps listeners of this type usable wherever
         * ImageUpload.OnImageUploadListener is expected.
         */
        public interface OnImageUploadListener extends ImageUpload.OnImageUploadListener {
        }
    }

    /**
     * Fetches the unread counts and reports the entity only when the request succeeds with a
     * non-null entity.
     */
    public static class UnreadLoader {

        private OnUnreadLoadedListener listener;

        public UnreadLoader(OnUnreadLoadedListener listener) {
            this.listener = listener;
        }

        public void load() {
            // There is no onError override here, so a failed request never reaches this listener.
            UserApi.getInstance().getUnreadCount(MyApplication.getInstance(), new OkHttpCallback(MyApplication.getInstance(), UserUnreadBean.class) {
                @Override
                public void onSuccess(BaseBean bean) {
                    handleResult((UserUnreadBean) bean);
                }

                public void handleResult(UserUnreadBean bean) {
                    if (bean != null && bean.getEntity() != null) {
                        if (listener != null) {
                            listener.onUnreadLoaded(bean.getEntity());
                        }
                    }
                }
            });
        }

        public interface OnUnreadLoadedListener {
            void onUnreadLoaded(UserUnreadBean.EntityBean bean);
        }
    }

    /**
     * Toggles a password field between visible and hidden text when the linked check box changes.
     */
    public static class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

        private EmojiEditText editText;

        public PasswordVisibilityListener(EmojiEditText editText) {
            this.editText = editText;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                // ignoreNextChange is called just before each input-type change.
                editText.ignoreNextChange();
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                editText.ignoreNextChange();
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // The cursor is moved to the end of the text after the input type changes, so the user
            // keeps typing at the end.
            editText.setSelection(editText.getText().length());
        }
    }
}
