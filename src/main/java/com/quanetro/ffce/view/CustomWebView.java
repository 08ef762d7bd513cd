/*
 * A WebView subclass that configures itself in every constructor and exposes a JsBridge object to
 * page script under the name galvalio, turning script calls into native screens, dialogs, a
 * network request and listener callbacks. The constructors store the Context, and nearly every
 * bridge method casts it to Activity, so the view has to be created with an Activity. Most bridge
 * methods navigate directly through UIHelper, UrlNavigator or intents, while h5CallNative is a
 * single entry point that dispatches on a type string inside a JSON payload. toVoip and toMakeCall
 * forward to an HtmlToNativeListener, and the information-page methods forward to an
 * InformationListener; when the listener is unset those calls do nothing, except openWebview,
 * which opens a web page itself. A TitleChromeClient copies each received page title into an
 * optional TextView set through setTitleView.
 */
package com.quanetro.ffce.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.api.ShopWebUrl;
import com.quanetro.ffce.api.UserApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.bean.SignUpResponseBean;
import com.quanetro.ffce.bean.WebCallNativeParams;
import com.quanetro.ffce.business.information.bean.InforDetailAlertParam;
import com.quanetro.ffce.business.information.bean.InformationDetailResponBean;
import com.quanetro.ffce.business.map3d.bean.WebToMapBean;
import com.quanetro.ffce.business.personal.activity.PerfectedUserActivity;
import com.quanetro.ffce.business.personal.dialog.ShareDialogFragment;
import com.quanetro.ffce.business.personal.model.VoipBean;
import com.quanetro.ffce.business.project.activity.PlazaNeighbouringAnalysisActivity;
import com.quanetro.ffce.business.seckill.activity.SeckillStoreDetailActivity;
import com.quanetro.ffce.business.subcrition.activity.EntrustActivity;
import com.quanetro.ffce.stats.NetworkUtils;
import com.quanetro.ffce.util.BannerNavigator;
import com.quanetro.ffce.util.ShareContent;
import com.quanetro.ffce.util.WXShareHelper;
import com.quanetro.ffce.im.chat.model.ImageBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.NavigationManager;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.base.BannerBean;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;

import java.util.List;

public class CustomWebView extends WebView {
    /**
     * Kept from the constructor and cast to Activity by the bridge for navigation, dialogs,
     * fragment managers and finish(), so a context that is not an Activity makes those calls throw
     * ClassCastException.
     */
    Context context;
    private boolean cacheEnabled;
    /**
     * Optional target for page titles; while it is null, TitleChromeClient ignores titles.
     */
    private TextView titleView;

    public void setCache(boolean enabled) {
        cacheEnabled = enabled;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    /**
     * Like the other two constructors, this stores the context and then runs initSettings, so
     * every inflation path gets the same settings, bridge and clients.
     */
    public CustomWebView(Context context) {
        super(context);
        this.context = context;
        initSettings();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initSettings();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initSettings();
    }

    /**
     * Runs once per construction: applies the WebView settings, empties the cache, then registers
     * the bridge and both clients.
     */
    private void initSettings() {
        WebSettings settings = this.getSettings();
        // Script has to be enabled for page code to reach the bridge at all; the next line also
        // lets script open windows without a user gesture.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 是否支持页面缩放
        settings.setSupportZoom(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        if(cacheEnabled){
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }else {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        settings.setAllowFileAccess(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        // Built-in zoom controls give pinch zoom, working together with setSupportZoom above.
        settings.setBuiltInZoomControls(true);
        // The WebView cache is per application, so constructing any instance of this view empties
        // the cache for every WebView in the app, including disk files because of the true
        // argument.
        this.clearCache(true);
        this.setFocusable(true);
        // Below API 17 the platform registers these three interface names itself; removing them
        // leaves the galvalio bridge as the only object added to page script on those versions.
        if (Build.VERSION.SDK_INT < 17) {
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        }
        // Page script reaches the bridge by this name, for example galvalio.toShare(title, img,
        // url); from API 17 on, only methods annotated @JavascriptInterface are visible to it.
        this.addJavascriptInterface(new JsBridge(), "galvalio");
        // webViewClient is a field initializer, which Java runs after the super constructor and
        // before the constructor body, so it is already set when initSettings reads it here.
        this.setWebViewClient(webViewClient);
        // TitleChromeClient is an inner class so that it can read this view's titleView field.
        this.setWebChromeClient(new TitleChromeClient());
    }

    /**
     * Each override just delegates to WebViewClient; setting a client at all keeps link navigation
     * inside this view, and the default shouldOverrideUrlLoading returns false so the WebView
     * loads the URL itself.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    };

    private class TitleChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // titleView may be set after construction or never; the check makes titles a no-op
            // until setTitleView is called.
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    }

    /**
     * Each method runs when page script calls it by name on the galvalio object; arguments arrive
     * as strings, and the structured ones are JSON that fastjson parses into bean classes.
     */
    public class JsBridge {
        /**
         * H5跳转聊天
         *
         * @param identify 知信owner_id
         * @param realName real_name名称
         * @param avatar   avatar头像
         */
        @JavascriptInterface
        public void toIm(final String identify, final String realName, final String avatar) {
            // The argument order changes when forwarding: openChat receives identify, avatar, then
            // realName.
            UIHelper.openChat((Activity) context, identify, avatar, realName);
        }

        /**
         * H5/透传给voip建立呼叫
         */
        @JavascriptInterface
        public void toVoip(final String ownerId) {
            // The starter gets ownerId and a callback; when it reports a VoipBean.EntityBean, the
            // safety number and call identifier go to htmlToNativeListener, whose null check runs
            // at callback time, not when the call was requested.
            UIHelper.VoipCallStarter voipCallStarter = new UIHelper.VoipCallStarter(context, ownerId,
                    new UIHelper.VoipCallStarter.OnVoipEntityListener() {
                        @Override
                        public void onVoipEntity(VoipBean.EntityBean entityBean) {
                            if(htmlToNativeListener != null){
                                htmlToNativeListener.onCall(entityBean.getSafetyNumber(),entityBean.getCallIdentifier());
                            }
                        }
                    });
            voipCallStarter.startVoipCall();
        }

        @JavascriptInterface
        public void toImSendNeed(final String subjectId, final String shopVerification, final String title, final String requirType, final String requirId) {
            // shopVerification and title swap places when forwarded, so openChatWithRequirement
            // receives the title third and the verification fourth.
            UIHelper.openChatWithRequirement((Activity) context, subjectId, title, shopVerification, requirType, requirId);
        }

        @JavascriptInterface
        public void person(String url) {
        }

        /**
         * 活动详情,banner的点击
         */
        @JavascriptInterface
        public void detailBannerHandle(String param) {
            // param is a JSON banner object parsed into BannerBean; the constant 5 is forwarded
            // unchanged to BannerNavigator along with it.
            BannerBean bannerBean = JSON.parseObject(param, BannerBean.class);
            BannerNavigator.navigate(context, bannerBean, 5);
        }

        /**
         * 去意见反馈界面
         *
         * @param code  意见类型
         * @param businessId 知信ID肚
         */
        @JavascriptInterface
        public void toFeedBack(String code, String businessId, String realName) {
            // A null or empty code opens nothing; otherwise code must hold a decimal integer, so
            // "3" becomes 3 before openFeedback, and a non-numeric value makes parseInt throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(code)) {
                int codeI = Integer.parseInt(code);
                UIHelper.openFeedback((Activity) context, codeI, businessId, realName);
            }
        }

        /**
         * 想活动界面分享数据
         */
        @JavascriptInterface
        public void toShare(final String title, final String imgurl, final String url) {
            ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance();
            final WXShareHelper shareHelper = new WXShareHelper(context);
            // shareContent is final so the anonymous listener below can read it; it is filled
            // once, before the dialog is shown.
            final ShareContent shareContent = new ShareContent();
            shareContent.setContent(ShopWebUrl.getShopPageUrl());
            shareContent.setUrl(imgurl);
            shareContent.setTitle(title);
            shareDialogFragment.setOnShareSelectedListener(new ShareDialogFragment.OnShareSelectedListener() {
                @Override
                public void onShareSelected(int type) {
                    WXShareHelper shareHelper = new WXShareHelper(context);
                    // The selected type is passed straight through, so 0 and 1 both call
                    // shareWebpage with that number and any other type shares nothing.
                    switch (type) {
                        case 0:
                            shareHelper.shareWebpage(0,shareContent);
                            break;
                        case 1:
                            shareHelper.shareWebpage(1,shareContent);
                            break;
                    }
                }
            });

            // Shown through the Activity's framework FragmentManager under the tag selectImage.
            shareDialogFragment.show(((Activity) context).getFragmentManager(), "selectImage");
        }

        /**
         * 周边布局分析
         */
        @JavascriptInterface
        public void toAround(String longitude, String latitude, String storeName, String from) {
            // Longitude and latitude stay strings here and are passed through unparsed.
            PlazaNeighbouringAnalysisActivity.start(context, longitude, latitude, storeName, from);
        }

        @JavascriptInterface
        public void doSignUp(String activityId) {
            // The callback is built with SignUpResponseBean.class, which is what lets onSuccess
            // cast the BaseBean it receives to that type.
            UserApi.getInstance().enrollActivity(context, activityId,
                    new OkHttpCallback(context, SignUpResponseBean.class) {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            handleSignUp((SignUpResponseBean) bean);
                        }

                        public void handleSignUp(SignUpResponseBean signUpResponseBean) {
                            // A null response or null entity shows nothing and leaves the Activity
                            // open.
                            if (signUpResponseBean != null && signUpResponseBean.getEntity() != null) {
                                // Every handled status shows a toast and finishes the Activity;
                                // status 2 first opens the profile tab, 3 falls through to 4 and
                                // both open the profile screen, and a status outside 1 to 5 does
                                // nothing.
                                switch (signUpResponseBean.getEntity().getStatus()) {
                                    case 1:
                                        Toast.makeText(context, "报名申请成功，我们会在1个工作日之内对您的报名申请进行审核", Toast.LENGTH_SHORT).show();
                                        ((Activity) context).finish();
                                        break;
                                    case 2:
                                        UIHelper.openProfileForResultTab((Activity) context);
                                        Toast.makeText(context, "完善个人信息后才能完成报名", Toast.LENGTH_SHORT).show();
                                        ((Activity) context).finish();
                                        break;
                                    case 3:
                                    case 4:
                                        UIHelper.openProfileForResult((Activity) context);
                                        Toast.makeText(context, "实名认证才能完成报名", Toast.LENGTH_SHORT).show();
                                        ((Activity) context).finish();
                                        break;
                                    case 5:
                                        Toast.makeText(context, "您已提交报名申请，无需重复操作", Toast.LENGTH_SHORT).show();
                                        ((Activity) context).finish();
                                        break;
                                }

                            }
                        }

                        @Override
                        protected void onError(int code, String msg) {
                            // Codes 60501 to 60503 each show their own message and close the
                            // Activity; any other code only shows a retry message and keeps the
                            // page open so sign-up can be tried again.
                            switch (code) {
                                case 60503:
                                    Toast.makeText(context, "活动不存在", Toast.LENGTH_SHORT).show();
                                    ((Activity) context).finish();
                                    break;
                                case 60502:
                                    Toast.makeText(context, "活动报名时间已结束", Toast.LENGTH_SHORT).show();
                                    ((Activity) context).finish();
                                    break;
                                case 60501:
                                    Toast.makeText(context, "活动还未开放报名", Toast.LENGTH_SHORT).show();
                                    ((Activity) context).finish();
                                    break;
                                default:
                                    Toast.makeText(context, "报名失败，请重试", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                    });
        }

        @JavascriptInterface
        public void toVr(String vrUrl) {
            // The network type string is compared with WIFI and NONE: Wi-Fi opens the player at
            // once, no network only shows a toast, and any other value shows a confirmation dialog
            // first.
            String netWorkType = NetworkUtils.getNetworkType();
            if("WIFI".equals(netWorkType)){
                UIHelper.openVrVideo((Activity) context,vrUrl);
            }else if("NONE".equals(netWorkType)){
                Toast.makeText((Activity) context,"无网络服务",Toast.LENGTH_SHORT).show();
            }else {
                AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                alertDialogFragment.setOnConfirmListener(new AlertDialogFragment.OnConfirmListener() {
                    @Override
                    public void onConfirm(boolean button) {
                        // Only a true result opens the player; a false result leaves the page as
                        // it is.
                        if(button){
                            // vrUrl can be read inside the listener because the parameter is never
                            // reassigned, which makes it effectively final in Java.
                            UIHelper.openVrVideo((Activity) context , vrUrl);
                        }
                    }
                });
                alertDialogFragment.setTitleAndContent("提示", "您当前正在使用移动流量,继续播放将消耗流量");
                alertDialogFragment.setButtonTexts("取消", "继续播放");
                alertDialogFragment.show(((Activity) context).getFragmentManager(), "date");
            }

        }


        /**
         * 到用户信息中心获取用户信息
         */
        @JavascriptInterface
        public void goUserCenter() {
            // Same target as sign-up statuses 3 and 4 and as MYINFO_AUTHENTICATION_H5 in
            // h5CallNative.
            UIHelper.openProfileForResult((Activity) context);

        }

        /**
         * 去3d地图
         */
        @JavascriptInterface
        public void toMap(String param) {
            // param must be a JSON object; map number, subject id and subject name are read from
            // the parsed WebToMapBean and passed on together.
            WebToMapBean toMapBean = JSON.parseObject(param, WebToMapBean.class);
            UIHelper.openGalvaLioMap((Activity) context, toMapBean.getMapNo(), toMapBean.getSubjectId(), toMapBean.getSubjectName());
        }

        /**
         * 接受参数，跳转VR的详情页，参数是vr的查询参数
         *
         * @param vrQuery 查询参数
         */
        @JavascriptInterface
        public void toVrDetail(String vrQuery) {
            // vrQuery is not parsed here and is forwarded as-is to the project web page.
            UrlNavigator.openProjectWebPage((Activity) context, vrQuery);
        }

        /**
         * 跳转大图模式
         */
        @JavascriptInterface
        public void toImageView(String imagesList, String location) {
            // A malformed image list or a non-numeric location throws inside the try, and the
            // empty catch drops it, so the viewer simply does not open; location "2" becomes
            // position 2.
            try {
                List<ImageBean> beanList = JSON.parseArray(imagesList, ImageBean.class);
                UIHelper.openImageViewer((Activity) context, beanList, Integer.parseInt(location));
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public void toMakeCall() {
            // Both arguments are null, unlike the toVoip path, so the listener has to handle a
            // call request that has no safety number or identifier.
            if(htmlToNativeListener != null){
                htmlToNativeListener.onCall(null,null);
            }
        }

        @JavascriptInterface
        public void toOpinion() {
            // The feedback type is fixed at 2 with no business id or name, unlike toFeedBack,
            // where the page supplies all three.
            UIHelper.openFeedback((Activity)context,2,null,null);
        }
        /**
         * params is a JSON WebCallNativeParams whose type picks the target; detail types carry a
         * second JSON string in getParams that is parsed into the matching nested bean. An empty
         * string, a null parse result or an unrecognised type does nothing.
         */
        @JavascriptInterface
        public void h5CallNative(String params) {

            if (!TextUtils.isEmpty(params)) {
                WebCallNativeParams nativeParams = JSON.parseObject(params, WebCallNativeParams.class);
                if (nativeParams != null) {
                    // Each branch compares as constant.equals(type), so a missing type is null and
                    // falls through every branch without throwing.
                    String type = nativeParams.getType();
                    if ("HOMEMENU_H5".equals(type)){
                        UIHelper.openMainWithChangeType((Activity) context, "home");
                    }else if ("BRAND_HOMEMENU_H5".equals(type)){
                        UIHelper.openBrandHome((Activity) context);
                    }else if("BRAND_DETAIL_H5".equals(type)){
                        String detailParams = nativeParams.getParams();
                        // Each detail parse sits in its own try; a parse failure only prints the
                        // stack trace and navigates nowhere.
                        try {
                            WebCallNativeParams.BrandDetail brandDetail = JSON.parseObject(detailParams, WebCallNativeParams.BrandDetail.class);
                            if (brandDetail != null){
                                // The second argument is an empty string here, as in the project
                                // detail branch.
                                UrlNavigator.openBrandDetail((Activity) context, brandDetail.getBrandId(),"");
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }else if ("SUBJECT_HOMEMENU_H5".equals(type)){
                        UIHelper.openProjectHome((Activity) context);
                    }else if ("SUBJECT_DETAIL_H5".equals(type)){
                        String detailParams = nativeParams.getParams();
                        try {
                            WebCallNativeParams.ProjectDetail projectDetail = JSON.parseObject(detailParams, WebCallNativeParams.ProjectDetail.class);
                            if (projectDetail != null){
                                UrlNavigator.openProjectDetail((Activity) context, projectDetail.getSubjectId()
                                ,"");
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }else if ("REQUIR_DETAIL_H5".equals(type)){
                        String detailParams = nativeParams.getParams();
                        try {
                            WebCallNativeParams.ReqDetail reqDetail = JSON.parseObject(detailParams, WebCallNativeParams.ReqDetail.class);
                            if (reqDetail != null){
                                // requirType selects one of six UrlNavigator targets, and both ids
                                // go through String.valueOf, so requirId 42 becomes "42"; values
                                // outside 1 to 6 open nothing.
                                int requirType = reqDetail.getRequirType();
                                switch (requirType){
                                    case 1:
                                        UrlNavigator.openBrandExpansion((Activity) context, String.valueOf(reqDetail.getRequirId()),String.valueOf(reqDetail.getReferenceId()));
                                        break;
                                    case 2:
                                        UrlNavigator.openBrandProxy((Activity) context,String.valueOf(reqDetail.getRequirId()),String.valueOf(reqDetail.getReferenceId()));
                                        break;
                                    case 3:
                                        UrlNavigator.openShopProject((Activity) context,String.valueOf(reqDetail.getRequirId()),String.valueOf(reqDetail.getReferenceId()));
                                        break;
                                    case 4:
                                        UrlNavigator.openIndustryProject((Activity) context,String.valueOf(reqDetail.getRequirId()),String.valueOf(reqDetail.getReferenceId()));
                                        break;
                                    case 5:
                                        UrlNavigator.openMeetingProject((Activity) context,String.valueOf(reqDetail.getRequirId()),String.valueOf(reqDetail.getReferenceId()));
                                        break;
                                    case 6:
                                        UrlNavigator.openAdProject((Activity) context,String.valueOf(reqDetail.getRequirId()),String.valueOf(reqDetail.getReferenceId()));
                                        break;
                                }
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }else if ("NEWS_LIST_H5".equals(type)){
                        UrlNavigator.openNewsList((Activity) context);
                    }else if ("NEW_DETAIL_H5".equals(type)){
                        String detailParams = nativeParams.getParams();
                        try {
                            WebCallNativeParams.NewsDetail newsDetail = JSON.parseObject(detailParams, WebCallNativeParams.NewsDetail.class);
                            if (newsDetail != null){
                                UrlNavigator.openNewsDetail((Activity) context, newsDetail.getNewId());
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }else if ("PUBLISH_MENU_H5".equals(type)){
                        UIHelper.openMainWithChangeType((Activity) context, "publish");
                    }else if ("SECKILL_MENU_H5".equals(type)){
                        UIHelper.openSeckillHome((Activity) context);
                    }else if ("SECKILL_LIST_H5".equals(type)){
                        String detailParams = nativeParams.getParams();
                        try {
                            WebCallNativeParams.SeckillList seckillList = JSON.parseObject(detailParams, WebCallNativeParams.SeckillList.class);
                            if (seckillList != null){
                                // Only the phase from the SeckillList bean is used for the list
                                // screen.
                                UIHelper.openSeckillHotStoreList((Activity) context , seckillList.getSecKillPhase());
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }else if ("SECKILL_DETAIL_H5".equals(type)){
                        String detailParams = nativeParams.getParams();
                        try {
                            // The detail branch reuses the SeckillList bean and takes both storeId
                            // and secKillPhase from it.
                            WebCallNativeParams.SeckillList seckillList = JSON.parseObject(detailParams, WebCallNativeParams.SeckillList.class);
                            if (seckillList != null){
                                // The intent is built with the application context, and its extras
                                // carry storeId under requirement_id and the phase under
                                // auction_id; NavigationManager starts it from the Activity.
                                Intent seckillDetailIntent = new Intent(MyApplication.getAppContext(), SeckillStoreDetailActivity.class);
                                seckillDetailIntent.putExtra("requirement_id",seckillList.getStoreId());
                                seckillDetailIntent.putExtra("auction_id",seckillList.getSecKillPhase());
                                NavigationManager.getInstance().navigateWithIntent(((Activity) context), seckillDetailIntent);
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }else if ("MYINFO_MENU_H5".equals(type)){
                        UIHelper.openMainWithChangeType((Activity) context, "personal");
                    }else if ("MYINFO_SECKILL_H5".equals(type)){
                        UIHelper.openMySeckill((Activity) context);
                    }else if ("MYINFO_AUTHENTICATION_H5".equals(type)){
                        UIHelper.openProfileForResult((Activity) context);
                    }else if ("STORE_ASSIT_H5".equals(type)){
                        UIHelper.openAddressAssistant((Activity) context);
                    }else if ("VRLIST_H5".equals(type)){
                        UIHelper.openMainWithChangeType((Activity) context , "vr");
                    }else if ("BUSSINESS_REWARD_H5".equals(type)){
                        // The types from here on need no params field, except that the final two
                        // branches start Activities directly instead of going through UIHelper.
                        UIHelper.openDealGiftHome((Activity) context);
                    }else if ("COMPLEMENT_USERINFO_H5".equals(type)){
                        ((Activity) context).startActivityForResult(new Intent(context, PerfectedUserActivity.class), 99);
                    }else if ("QUICK_DELEGATE_H5".equals(type)){
                        ((Activity) context).startActivity(new Intent(context, EntrustActivity.class));
                    }
                }
            }
        }

        /**
         * 点赞
         */
        @JavascriptInterface
        public void thumbsUp(){
            // Like the other information-page actions, this only forwards to
            // inforHtmlToNativeListener, and the call is dropped when none is set.
            if(inforHtmlToNativeListener != null){
                inforHtmlToNativeListener.onThumbsUp();
            }
        }

        /**
         * 收藏
         */
        @JavascriptInterface
        public void faverInformation(){
            // Forwards to onFavorite; nothing happens without a listener.
            if(inforHtmlToNativeListener != null){
                inforHtmlToNativeListener.onFavorite();
            }
        }

        /**
         * 分享
         */
        @JavascriptInterface
        public void shareInformation(){
            // Forwards to onShare; the page passes no share data here, unlike toShare.
            if(inforHtmlToNativeListener != null){
                inforHtmlToNativeListener.onShare();
            }
        }

        /**
         * 关闭大图
         */
        @JavascriptInterface
        public void closeImageView(){
            // Forwards to onCloseImage; nothing happens without a listener.
            if(inforHtmlToNativeListener != null){
                inforHtmlToNativeListener.onCloseImage();
            }
        }

        /**
         * 投稿须知点击事件
         */
        @JavascriptInterface
        public void toInfoTip(String tipUrl){
            // A null or empty tipUrl opens nothing; the page title shown is fixed rather than
            // taken from the page.
            if(!TextUtils.isEmpty(tipUrl) && !"".equals(tipUrl)){
                UrlNavigator.openPlainWebPage((Activity) context, "投稿须知" , tipUrl);
            }
        }

        /**
         * 点击图片,视频,详情调用
         */
        @JavascriptInterface
        public void alertVideoInfo(String params){
            if(!TextUtils.isEmpty(params)){
                InforDetailAlertParam detailAlertParam = JSON.parseObject(params, InforDetailAlertParam.class);
                if(detailAlertParam != null){
                    // The url field only decides whether to open anything; what opens is chosen by
                    // type and id, with video time and size passed along for the network check.
                    if(!TextUtils.isEmpty(detailAlertParam.getUrl()) && !"".equals(detailAlertParam.getUrl())){
                        UIHelper.openInformationDetailWithNetCheck((Activity) context , detailAlertParam.getType() , detailAlertParam.getId()
                        , detailAlertParam.getVideoTime(), detailAlertParam.getVideoSize());
                    }
                }
            }
        }

        /**
         * 关键字点击
         */
        @JavascriptInterface
        public void tagSearchInfo(String key){
            // key is passed through unchanged and may be null or empty.
            if(inforHtmlToNativeListener != null){
                inforHtmlToNativeListener.onTagSearch(key);
            }
        }

        /**
         * 跳转外部连接
         */
        @JavascriptInterface
        public void openWebview(final String url){
            // With a listener set, the listener decides how to open url; without one, a plain web
            // page opens with a fixed title and 0 as the last argument.
            if(inforHtmlToNativeListener != null){
                inforHtmlToNativeListener.onOpenWebview(url);
            }else{
                UIHelper.openWebPage((Activity) context, url, "资讯详情" ,0);
            }
        }

        /**
         * 传递数据
         */
        @JavascriptInterface
        public void deliverInfoToNative(String infoData){
            if(!TextUtils.isEmpty(infoData)){
                // The parsed detail is delivered only when the parse yields a bean and a listener
                // is set; otherwise it is discarded.
                InformationDetailResponBean detailResponBean = JSON.parseObject(infoData, InformationDetailResponBean.class);
                if(detailResponBean != null){
                    if(inforHtmlToNativeListener != null){
                        inforHtmlToNativeListener.onDetailLoaded(detailResponBean);
                    }
                }
            }
        }
    }

    /**
     * Set by the host and read at call time by toVoip's callback and by toMakeCall, so replacing
     * it also affects a VoIP request already in progress.
     */
    private HtmlToNativeListener htmlToNativeListener;

    public void setHtmlToNativeListener(HtmlToNativeListener htmlToNativeListener) {
        this.htmlToNativeListener = htmlToNativeListener;
    }

    /**
     * onCall receives both values from toVoip, or null for both from toMakeCall.
     */
    public interface HtmlToNativeListener{
        void onCall(final String safetyNumber,final String callIdentifier);
    }

    /**
     * Read at each bridge call, so it can be set or cleared while a page is loaded; while it is
     * null, the information actions other than openWebview do nothing.
     */
    private InformationListener inforHtmlToNativeListener;

    public void setInforHtmlToNativeListener(InformationListener inforHtmlToNativeListener) {
        this.inforHtmlToNativeListener = inforHtmlToNativeListener;
    }

    /**
     * The seven callbacks pair one-to-one, in order, with thumbsUp, faverInformation,
     * shareInformation, closeImageView, tagSearchInfo, openWebview and deliverInfoToNative.
     */
    public interface InformationListener{
        void onThumbsUp();
        void onFavorite();
        void onShare();
        void onCloseImage();
        void onTagSearch(String key);
        void onOpenWebview(String url);
        void onDetailLoaded(InformationDetailResponBean detailResponBean);
    }

}
