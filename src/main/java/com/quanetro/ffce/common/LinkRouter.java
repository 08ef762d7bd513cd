/*
 * Maps a link-type string from a notification or URL to the screen it should open, taking ids from
 * a LinkBean. One switch on linkType calls a UIHelper, UrlNavigator or NavigationManager method,
 * or starts an activity directly. Link types with no matching case do nothing. Cases that need an
 * id first check that it is present and skip navigation when it is not. Some numeric ids arrive as
 * strings and are parsed here, and two of those parses are wrapped in a catch.
 */
package com.quanetro.ffce.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.quanetro.ffce.business.seckill.activity.SeckillStoreDetailActivity;
import com.quanetro.ffce.ui.NavigationManager;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.activity.VRActivity;

/**
 * Router for links in notifications or urls
 */

public class LinkRouter {

    /**
     * Handle link in notification
     *
     * @param activity context to open pages
     * @param linkType type of link
     * @param linkBean link content
     */
    public static void handleLink(Activity activity, String linkType, LinkBean linkBean) {
        // linkType must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (linkType) {
            case "FFZS_APP_FFANGIP_HOME":
                // 首页
                UIHelper.openMainWithChangeType(activity, "home");
                break;

            case "FFZS_APP_FFANGIP_MYHOME":
                // 首页-我的
                UIHelper.openMainWithChangeTypeViaRouter(activity, "personal");
                break;

            case "FFZS_APP_FFANGIP_BRANDINFODETAIL":
                // 品牌详情 'id' String
                String brandId = linkBean.getBrandId();
                // A null or empty brand id opens nothing. The literal "1" is passed to the opener
                // as it stands.
                if (!TextUtils.isEmpty(brandId)) {
                    UrlNavigator.openBrandDetail(activity, brandId, "1");
                }
                break;

            case "FFZS_APP_FFANGIP_DEVELOPERSINFODETAIL":
                // 项目详情 'id' String
                String projectId = linkBean.getSubjectId();
                if (!TextUtils.isEmpty(projectId)) {
                    UrlNavigator.openProjectDetail(activity, projectId, "1");
                }
                break;

            case "FFZS_APP_FFANGIP_REQUIREMENTINFODETAIL":
                // 项目详情 'id' + 从列表哪个页面过来 'pid' String
                String requirId = linkBean.getRequirId();
                String referenceId = linkBean.getReferenceId();

                // Both the requirement id and the reference id must be non-empty. The requirement
                // type, 1 through 6, then picks the opener, and any other value opens nothing.
                if (!TextUtils.isEmpty(requirId) && !TextUtils.isEmpty(referenceId)) {

                    switch (linkBean.getRequirType()) {
                        case 1://品牌拓展
                            UrlNavigator.openBrandExpansion(activity, requirId, referenceId);
                            break;
                        case 2://品牌代理
                            UrlNavigator.openBrandProxy(activity, requirId, referenceId);
                            break;
                        case 3://店面项目
                            UrlNavigator.openShopProject(activity, requirId, referenceId);
                            break;
                        case 4://产业项目
                            UrlNavigator.openIndustryProject(activity, requirId, referenceId);
                            break;
                        case 5://会展项目
                            UrlNavigator.openMeetingProject(activity, requirId, referenceId);
                            break;
                        case 6://广告项目
                            UrlNavigator.openAdProject(activity, requirId, referenceId);
                            break;
                    }

                }

                break;

            case "FFZS_APP_FFANGIP_BRANDHOME":
                // 品牌首页
                UIHelper.openBrandHome(activity);
                break;

            case "FFZS_APP_FFANGIP_DEVELOPERSHOME":
                // 项目首页
                UIHelper.openProjectHome(activity);
                break;

            case "FFZS_APP_FFANGIP_NEWSHOME":
                // 资讯首页
                UIHelper.openInformationHome(activity, "");
                break;

            case "FFZS_APP_FFANGIP_NEWSDETAIL":
                // 资讯详情 'id' long
                try {
                    // The news id arrives as a string and is parsed to long. Long.parseLong throws
                    // NumberFormatException for a null or non-numeric id, the catch swallows it,
                    // and nothing opens. The literal 101L is passed as it stands.
                    UIHelper.openInformationDetail(activity, 101L, Long.parseLong(linkBean.getNewId()));
                } catch (NumberFormatException nfe) {

                }
                break;

            // These two link types open the same screen.
            case "FFZS_APP_FFANGIP_BUSINESS_REWARD":
            case "FFZS_APP_FFANGIP_INVESTMENT_BUSREWARD":
                // 经纪人奖励
                UIHelper.openDealGiftHome(activity);
                break;

            case "FFZS_APP_FFANGIP_STORE_ASSIT":
                // 选址助手
                UIHelper.openAddressAssistant(activity);
                break;

            case "FFZS_APP_FFANGIP_INVESTMENTHOME":
                // 秒杀
                UIHelper.openMainWithChangeTypeViaRouter(activity, "seckill");
                break;

            case "FFZS_APP_FFANGIP_INVESTMENT_SIGNUP_LIST":
                // 佣金申请营业额证明
                if (linkBean.getInvestId() != null) {
                    UIHelper.openApply(activity, linkBean.getInvestId().longValue());
                }
                break;

            case "FFZS_APP_FFANGIP_SHAKEHOME":
                // 摇一摇
                UIHelper.openCapture(activity);
                break;

            // This case opens the same address assistant as FFZS_APP_FFANGIP_STORE_ASSIT.
            case "FFZS_APP_FFANGIP_INVESTMENT_EXPAND":
                // 完善门店资料
                UIHelper.openAddressAssistant(activity);
                break;

            case "FFZS_APP_FFANGIP_INVESTMENT_AUTHREWARD":
                // 经纪人申请
                UIHelper.openProfile(activity);
                break;

            case "FFZS_APP_FFANGIP_INVESTMENT_RECOMREWARD":
                // 推荐经纪人
                UIHelper.openRecommend(activity);
                break;

            case "FFZS_APP_FFANGIP_VRLIST":
                // VR全景
                activity.startActivity(new Intent(activity, VRActivity.class));
                break;

            /**
             * 秒杀入口
             */
            case "FFZS_APP_FFANGIP_SECKILL_MENU":
                UIHelper.openSeckillHome(activity);
                break;

            /**
             * 秒杀列表
             */
            case "FFZS_APP_FFANGIP_SECKILL_LIST":
                // A missing or non-numeric seckill phase is caught, so nothing opens.
                try {
                    UIHelper.openSeckillHotStoreList(activity, Long.parseLong(linkBean.getSecKillPhase()));
                } catch (NumberFormatException nfe) {

                }
                break;

            /**
             * 秒杀详情
             */
            case "FFZS_APP_FFANGIP_SECKILL_DETAIL":
                // The detail screen needs a store id. A null or empty id skips navigation.
                String storeId = linkBean.getStoreId();
                if (!TextUtils.isEmpty(storeId)) {
                    Intent skIntent = new Intent(activity, SeckillStoreDetailActivity.class);
                    // The store id is parsed to long and stored under "requirement_id". The
                    // seckill phase goes under "auction_id" as the raw string, unlike the list
                    // case, which parses it.
                    skIntent.putExtra("requirement_id", Long.parseLong(storeId));
                    skIntent.putExtra("auction_id", linkBean.getSecKillPhase());
                    // Navigation goes through NavigationManager with the built Intent rather than
                    // a direct startActivity.
                    NavigationManager.getInstance().navigateWithIntent(activity, skIntent);
                }
                break;

            /**
             * 发布入口
             */
            case "FFZS_APP_FFANGIP_PUBLISH_MENU":
                UIHelper.openMainWithChangeTypeViaRouter(activity, "publish");
                break;

            /**
             * 我的秒杀
             */
            case "FFZS_APP_FFANGIP_MYSECKILL":
                UIHelper.openMySeckill(activity);
                break;

            // All five user-center link types open the same profile screen.
            case "FFZS_APP_FFANGIP_USERCENTER_PERSON_INFO":
            case "FFZS_APP_FFANGIP_USERCENTER_REALNAME_AUTH":
            case "FFZS_APP_FFANGIP_USERCENTER_COMPANY_AUTH":
            case "FFZS_APP_FFANGIP_USERCENTER_ADMIN_AUTH":
            case "FFZS_APP_FFANGIP_USERCENTER_MYADDRESS":
                UIHelper.openProfile(activity);
                break;

            case "FFZS_APP_FFANGIP_USERCENTER_INVESTMENT":
                UIHelper.openProfileInvestment(activity);
                break;

            case "FFZS_APP_FFANGIP_USERCENTER_ACTIVITY":
                UIHelper.openPersonalActivities(activity);
                break;

            case "FFZS_APP_FFANGIP_USERCENTER_INTENTION_RECV":
                // Received and sent intentions share one screen, selected by the second argument:
                // 0 for the RECV link and 1 for the SEND link.
                UIHelper.openPersonalIntention(activity, 0);
                break;

            case "FFZS_APP_FFANGIP_USERCENTER_INTENTION_SEND":
                UIHelper.openPersonalIntention(activity, 1);
                break;

            case "FFZS_APP_FFANGIP_CUSTOMIZED_INDEX":
                UIHelper.openBigDataHome(activity);
                break;

            case "FFZS_APP_FFANGIP_QUICK_DELEGATE":
                // The entrust page is opened with an empty string as its second argument.
                UrlNavigator.openEntrustPage(activity, "");
                break;
            case "FFZS_APP_FFANGIP_USERCENTER_VOICE":
                // The personal center opens on tab 1 for this link and on tab 0 for
                // FFZS_APP_FFANGIP_USERCENTER_MYCONTACTS.
                UIHelper.openPersonalCenterTab(activity, 1);
                break;
            case "FFZS_APP_FFANGIP_USERCENTER_CONTACT_DETAIL":
                // The null check comes before intValue(), so a missing contact id opens nothing.
                if (linkBean.getContactId() != null) {
                    UIHelper.openContactDetail(activity, linkBean.getContactId().intValue());
                }
                break;
            case "FFZS_APP_FFANGIP_USERCENTER_SETTING":
                UIHelper.openSettings(activity);
                break;

            case "FFZS_APP_FFANGIP_USERCENTER_MYCONTACTS":
                UIHelper.openPersonalCenterTab(activity, 0);
                break;

            case "FFZS_APP_FFANGIP_USERCENTER_MYMESSAGES":
                UIHelper.openConversation(activity);
                break;

            case "FFZS_APP_FFANGIP_USERCENTER_MYMESSAGES_SYSTEM":
                UIHelper.openSystemMessage(activity);
                break;

            case "FFZS_APP_FFANGIP_USERCENTER_MYMESSAGES_ACTIVITY":
                UIHelper.openEventMessage(activity);
                break;
        }
    }
}
