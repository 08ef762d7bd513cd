package com.quanetro.ffce.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galvalio.o2o.stat.StatManager;
import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.amap.LocationManager;
import com.quanetro.ffce.api.UserApi2;
import com.quanetro.ffce.business.investment.fragment.InvestmentFragment;
import com.quanetro.ffce.common.GlobalDataRepository;
import com.quanetro.ffce.common.LinkBean;
import com.quanetro.ffce.common.LinkRouter;
import com.quanetro.ffce.common.LoaderCallback;
import com.quanetro.ffce.im.IMHelper;
import com.quanetro.ffce.stats.HomeReporter;
import com.quanetro.ffce.ui.BlacklistHelper;
import com.quanetro.ffce.ui.DoubleBackExit;
import com.quanetro.ffce.ui.NavigationManager;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.base.UserUnreadBean;
import com.quanetro.ffce.ui.fragment.HomeFragment;
import com.quanetro.ffce.ui.fragment.PublishFragment;
import com.quanetro.ffce.ui.fragment.UserCenterFragment;
import com.quanetro.ffce.ui.fragment.VRFragment;
import com.quanetro.ffce.update.UpdateManager;
import com.quanetro.ffce.util.PackageUtils;
import com.quanetro.ffce.view.MyFragmentTabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 首页Activity
 */
public class MainActivity extends TranslucentBarsActivity implements UpdateManager.ForceUpdateListener {
    public MyFragmentTabHost tabHost;
    private DoubleBackExit doubleBackExit;
    private String[] tabTitles;
    private final int defaultTab = 0;
    private ImageView unreadPointView;

    /**
     * fragmentClasses, tabIconRes and R.array.tab_title are indexed together, so they must keep
     * the same order and length. onNewIntent and createTabView use the fixed indices 0 to 4.
     */
    private Class[] fragmentClasses = new Class[]{HomeFragment.class, VRFragment.class, InvestmentFragment.class,
            PublishFragment.class, UserCenterFragment.class};

    private int[] tabIconRes = new int[]{R.drawable.tab_home_btn, R.drawable.tab_vr_btn, R.drawable.tab_news_btn,
            R.drawable.tab_publish_btn, R.drawable.tab_personal_btn};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateManager updateManager = UpdateManager.getInstance(this);
        updateManager.checkUpdate();
        LocationManager.getInstance().startLocation();
        doubleBackExit = new DoubleBackExit(this);
        // initTabs must run before loadUnreadCount, because the unread callback uses
        // unreadPointView, which createTabView sets for tab 4.
        initTabs();
        checkLoginAndInitIm();
        loadGlobalData();
        handleViewIntent();
        loadUnreadCount();
    }

    /**
     * Handles a VIEW link that carries a "pageId" query parameter and an optional "params" JSON
     * for LinkBean. Without pageId nothing happens. Empty params give a blank LinkBean.
     */
    private void handleViewIntent() {
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                String pageId = uri.getQueryParameter("pageId");
                if (!TextUtils.isEmpty(pageId)) {
                    String strParams = uri.getQueryParameter("params");
                    LinkBean link = new LinkBean();
                    if (!TextUtils.isEmpty(strParams)) {
                        link = JSON.parseObject(strParams, LinkBean.class);
                    }
                    // StatManager is initialized here the same way LoadingActivity does it. Any
                    // exception is swallowed so the link still routes.
                    try {
                        String channel = PackageUtils.getMetaDataString(this, "BaiduMobAd_CHANNEL");
                        StatManager.init2(MyApplication.getInstance(), MyApplication.getInstance().getDeviceUuid(), channel);
                    } catch (Exception e) {
                    }
                    LinkRouter.handleLink(this, pageId, link);
                }
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleViewIntent reads getIntent(), so the new intent must be stored first or the old
        // link would be handled again.
        setIntent(intent);
        handleViewIntent();
        // Maps changeType to a tab index. A missing or unknown value leaves the current tab
        // unchanged.
        String changeType = intent.getStringExtra("changeType");
        if ("vr".equals(changeType)) {
            tabHost.setCurrentTab(1);
        } else if ("seckill".equals(changeType)) {
            tabHost.setCurrentTab(2);
        } else if ("publish".equals(changeType)) {
            tabHost.setCurrentTab(3);
        } else if ("personal".equals(changeType)) {
            tabHost.setCurrentTab(4);
        } else if ("home".equals(changeType)) {
            tabHost.setCurrentTab(0);
        }

        //登出时单独处理
        if (intent.getBooleanExtra("isOutLogin", false)) {
            // On logout, navigation goes through NavigationManager to this activity again with the
            // home tab.
            Intent mainIntent = new Intent(MainActivity.this, MainActivity.class);
            mainIntent.putExtra("changeType", "home");
            NavigationManager.getInstance().navigateWithIntent(this, mainIntent);
        }
    }

    /**
     * Runs only when logged in. IM login waits until phone state and storage permissions are
     * granted. Below API 23 it logs in directly.
     */
    private void checkLoginAndInitIm() {
        if (!NavigationManager.isNotLoggedIn()) {
            BlacklistHelper.loadBlacklist();
            UserApi2.getInstance().uploadDeviceToken(MyApplication.getInstance());
            List<String> permission = new ArrayList<String>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    permission.add(Manifest.permission.READ_PHONE_STATE);
                }
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (permission.size() == 0) {
                    IMHelper.getInstance().login(null);
                } else {
                    requestPermissions(permission.toArray(new String[permission.size()]), 0);
                }
            } else {
                IMHelper.getInstance().login(null);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                int permissionFlag = 0;// 是否有权限 0 有 -1 无 1位置权限
                if (grantResults != null && grantResults.length > 0) {
                    permissionFlag = 0;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)
                                    || permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                if (permissionFlag == -1) {
                                    permissionFlag = -1;
                                } else {
                                    permissionFlag = 1;
                                }
                            } else {
                                permissionFlag = -1;
                            }
                        }
                    }
                }
                if (permissionFlag != -1) {
                    IMHelper.getInstance().login(null);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void loadGlobalData() {
        // Both callbacks are empty, so a failed global data load is ignored here.
        GlobalDataRepository.getInstance().fetchAll(new LoaderCallback.RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int httpCode, String message) {
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    private void initTabs() {
        tabTitles = getResources().getStringArray(R.array.tab_title);
        tabHost = (MyFragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.tab_content);
        // ColorDrawable(0) is fully transparent, which hides the dividers between tabs.
        tabHost.getTabWidget().setDividerDrawable(new ColorDrawable(0));
        int size = fragmentClasses.length;
        for (int i = 0; i < size; i++) {
            // Each tab's tag is its title, and onTabChanged matches tags against tabTitles, so the
            // titles must be distinct.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(createTabView(i));
            tabHost.addTab(tabSpec, fragmentClasses[i], null);
        }

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals(tabTitles[0])) {
                    HomeReporter.clickHomeHome();
                    // Coming back to the home tab refreshes the unread badge.
                    loadUnreadCount();
                } else if (tabId.equals(tabTitles[1])) {
                    HomeReporter.clickHomeBarNews();
                } else if (tabId.equals(tabTitles[2])) {
                    HomeReporter.clickHomeInvestment();
                } else if (tabId.equals(tabTitles[3])) {
                    HomeReporter.clickHomePublish();
                } else if (tabId.equals(tabTitles[4])) {
                    HomeReporter.clickHomeMy();
                }
            }
        });
    }

    /**
     * Tabs 2 and 4 use their own layouts and skip the shared icon and title. Only tab 4 sets
     * unreadPointView.
     */
    private View createTabView(int index) {
        View view;
        if (index == 2) {
            view = LayoutInflater.from(this).inflate(R.layout.tab_item_shop_view, null);
        } else if (index == 4) {
            view = LayoutInflater.from(this).inflate(R.layout.tab_item_user_view, null);

            unreadPointView = (ImageView) view.findViewById(R.id.unread_point_iv);
        } else {
            view = LayoutInflater.from(this).inflate(R.layout.tab_item_view, null);
            ImageView iv = (ImageView) view.findViewById(R.id.tab_item_icon);
            iv.setImageResource(tabIconRes[index]);
            TextView title = (TextView) view.findViewById(R.id.tab_item_name);
            title.setText(tabTitles[index]);
        }
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the current tab's fragment, and only if it is UserCenterFragment or
        // HomeFragment. A result that arrives while another tab is showing is not forwarded.
        String tag = tabHost.getCurrentTabTag();
        android.support.v4.app.Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment instanceof UserCenterFragment) {
            ((UserCenterFragment) fragment).onActivityResult(requestCode, resultCode, data);
        } else if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        doubleBackExit.handleBackPressed();
    }

    public void adjustContentPadding(boolean fitsSystemWindows) {

        ViewGroup androidContentView = (ViewGroup) findViewById(android.R.id.content);
        // Child 0 of the content frame is the layout set from getLayoutResId.
        View childView = androidContentView.getChildAt(0);
        // setFitsSystemWindows is available from API 14.
        if (childView != null && Build.VERSION.SDK_INT >= 14) {
            childView.setFitsSystemWindows(fitsSystemWindows);
        }
        if (childView != null && requestPaddingTopStatusBar()) {
            // The top padding equals the status bar height, so the content starts below the bar.
            childView.setPadding(0, MyApplication.getStatusBarHeight(), 0, 0);
        }
    }

    public boolean isLoadingShown() {
        return loadingDialog != null && loadingDialog.isVisible();
    }

    @Override
    protected int getTintColor() {
        return getResources().getColor(R.color.color_empty);
    }

    /**
     * forceUpdateReceived tells "no answer yet" apart from "answer received, not forced".
     */
    private boolean forceUpdateReceived = false;
    private boolean forceUpdate = false;

    @Override
    public void onForceUpdateChanged(boolean isForce) {
        forceUpdateReceived = true;
        forceUpdate = isForce;
    }

    public boolean isForceUpdateReceived() {
        return forceUpdateReceived;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setUnreadPointVisible(int unreadCount) {
        if (unreadCount > 0) {
            unreadPointView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the dot's space in the layout, so the tab does not shift.
            unreadPointView.setVisibility(View.INVISIBLE);
        }
    }

    public void loadUnreadCount() {
        UIHelper.UnreadLoader loader = new UIHelper.UnreadLoader(new UIHelper.UnreadLoader.OnUnreadLoadedListener() {
            @Override
            public void onUnreadLoaded(UserUnreadBean.EntityBean homeBean) {
                updateUnreadBadge(homeBean);
            }
        });
        loader.load();
    }

    private void updateUnreadBadge(UserUnreadBean.EntityBean homeBean) {
        // Sums three counters. For example, 0 + 2 + 0 = 2 shows the dot; all zeros hide it.
        setUnreadPointVisible(homeBean.getUnreadIntentions() + homeBean.getUnreadCalls() + homeBean.getUnreadSubscribes() );
    }

}
