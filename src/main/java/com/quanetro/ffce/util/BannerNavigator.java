/*
 * Turns a tapped banner into a screen change: the banner's category picks the destination, and the
 * reference code of the page showing the banner can suppress or redirect it. Most targets are
 * opened through UrlNavigator, UIHelper or NavigationManager with the context cast to Activity, so
 * the caller must pass an Activity. Categories with no case do nothing.
 */
package com.quanetro.ffce.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quanetro.ffce.business.recommend.activity.RecommendActivity;
import com.quanetro.ffce.business.seckill.activity.SeckillStoreDetailActivity;
import com.quanetro.ffce.ui.NavigationManager;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.activity.MainActivity;
import com.quanetro.ffce.ui.activity.VRActivity;
import com.quanetro.ffce.ui.base.BannerBean;
import com.quanetro.ffce.ui.base.BannerMapBean;

/**
 * Banner跳转
 */
public class BannerNavigator {

    /**
     * A null bean or category returns at once; the category is then unboxed for the switch.
     */
    public static void navigate(Context con, BannerBean bean, int reference) {
        if (bean == null || bean.getCategory() == null)  return;
        // category 为跳转目标类型，reference 为展示 banner 的页面
        switch (bean.getCategory()) {
            case 0:
            case 1:
                // Web categories 0 and 1 with an empty URL do nothing; the banner's isLogin flag
                // is passed on to the web page opener.
                if(!TextUtils.isEmpty(bean.getUrl())) {
                    UrlNavigator.openWebPage(((Activity) con), "", bean.getUrl(),bean.getIsLogin());
                }
                break;
            case 5:
                UrlNavigator.openProjectDetail(((Activity)con), bean.getReferenceId(),"");
                break;
            case 6:
                UrlNavigator.openShopProject(((Activity)con), bean.getReferenceId(),"0");
                break;
            case 7:
                UrlNavigator.openIndustryProject(((Activity)con),  bean.getReferenceId(),"0");
                break;
            case 8:
                UrlNavigator.openMeetingProject(((Activity)con), bean.getReferenceId(),"0");
                break;
            case 9:
                UrlNavigator.openAdProject(((Activity)con), bean.getReferenceId(),"0");
                break;
            case 10:
                UrlNavigator.openBrandDetail(((Activity)con), bean.getReferenceId(),"");
                break;
            case 11:
                UrlNavigator.openBrandProxy(((Activity)con), bean.getReferenceId(),"0");
                break;
            case 12:
                UrlNavigator.openBrandExpansion(((Activity)con), bean.getReferenceId(),"0");
                break;
            case 15:
                UrlNavigator.openNewsDetail(((Activity)con), bean.getReferenceId());
                break;
            case 16: {
                Intent intent = new Intent(con, SeckillStoreDetailActivity.class);
                // The reference id must parse as a long; a non-numeric id throws
                // NumberFormatException out of this method, as in cases 60 and 77.
                intent.putExtra("requirement_id", Long.parseLong(bean.getReferenceId()));
                NavigationManager.getInstance().navigateWithIntent((Activity) con, intent);
                break;
            }
            case 50:
                // For category 50, reference 1 does nothing, the listed references open the main
                // screen on its home type, and any other reference, for example 5, finishes the
                // current activity.
                switch (reference) {
                    case 1:
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                        UIHelper.openMainWithChangeType(((Activity)con), "home");
                        break;
                    default:
                        ((Activity)con).finish();
                        break;
                }
                break;
            case 51:
                // References 2, 3 and 5, and any not listed, fall through without navigating; the
                // same list applies to category 52.
                switch (reference) {
                    case 1:
                    case 4:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                        UIHelper.openProjectHome((Activity) con);
                        break;
                };
                break;
            case 52:
                switch (reference) {
                    case 1:
                    case 4:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                        UIHelper.openBrandHome((Activity) con);
                        break;
                };
                break;
            case 53:
                // Every reference except 4 opens the information home with an empty argument.
                if(reference!=4) {
                    UIHelper.openInformationHome(((Activity) con), "");
                }
                break;
            case 55:
                // From reference 1 the context must be a MainActivity, whose tab host is switched
                // to tab 3 directly; other references except 8 open the main screen with the
                // publish type.
                if(reference==1) {
                    ((MainActivity) con).tabHost.setCurrentTab(3);
                    break;
                }
                if(reference!=8) {
                    UIHelper.openMainWithChangeType(((Activity)con), "publish");
                }
                break;
            case 56:
                // References 1 and 12 expect a MainActivity and switch it to tab 4; any other
                // reference starts MainActivity with changeType personal.
                if(reference!=1 && reference!=12) {
                    NavigationManager.getInstance().navigateWithIntent((Activity) con, new Intent(con, MainActivity.class).putExtra("changeType", "personal"));
                    break;
                }
                NavigationManager.getInstance().navigateToTab((MainActivity)con, 4);
                break;
            case 57:
                // Categories 57, 58, 59 and 54 are skipped only when shown on references 9, 10, 7
                // and 6 respectively.
                if(reference!=9)
               UIHelper.openMySeckill((Activity) con);
                break;
            case 58:
                if(reference!=10)
                UIHelper.openProfileForResult((Activity) con);
                break;
            case 75:
                // Categories 75 and 54 use plain startActivity rather than NavigationManager, so
                // con need not be an Activity for them.
                con.startActivity(new Intent(con, RecommendActivity.class));
                break;

                case 59:
                if(reference!=7) {
                    UIHelper.openSeckillHome((Activity) con);
                }
                break;
            case 60:
                UIHelper.openSeckillHotStoreList(((Activity)con), Long.parseLong(bean.getReferenceId()));
                break;
            case 61:
                    UIHelper.openDealGiftHome(((Activity)con));
                break;
            case 70:
                    UIHelper.openCaptureForResult((Activity)con);
                break;
            case 77:
                // Reference 11 suppresses the investment screen; the id must be numeric.
                if (reference != 11) {
                    UIHelper.openInvestment(con, Long.parseLong(bean.getReferenceId()));
                }
                break;
            case 78:
                try {
                    // Backslashes are stripped from the referenceAuth string before it is parsed
                    // as a BannerMapBean; a null string, bad JSON or a failed open is swallowed
                    // and nothing happens.
                    BannerMapBean mapBean = JSON.parseObject(bean.getReferenceAuth().replace("\\", ""),BannerMapBean.class);
                    UIHelper.openGalvaLioMap((Activity) con,mapBean.getMapNo(),mapBean.getSubjectId(),mapBean.getSubjectName());
                }catch (Exception e){}
                break;
            case 79:
                UIHelper.openAddressAssistant((Activity) con);
                break;
            case 72:
                    UIHelper.openBigDataHome((Activity) con);
                break;
            case 54:
                if (reference != 6) {
                    con.startActivity(new Intent(con, VRActivity.class));
                }
                break;
        }
    }
}
