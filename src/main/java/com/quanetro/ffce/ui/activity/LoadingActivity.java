/*
 * Runs the launch screen: it asks for runtime permissions, then starts statistics, ad and data
 * preloading, and decides which screen comes next. Control runs onCreate → checkPermissions →
 * (onRequestPermissionsResult) → initApp → postNavigation → navigateNext. Two asynchronous
 * callbacks share state with the navigation step: the login check sets pageType, and the ad loader
 * sets adsLoaded and popupAds. navigateNext runs no earlier than 1500 ms after initApp began, so
 * an ad list that arrives after that moment is not shown.
 */
package com.quanetro.ffce.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.galvalio.o2o.stat.StatManager;
import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.model.PersonalCenterHomeDataBean;
import com.quanetro.ffce.common.BaseAggregateLoader;
import com.quanetro.ffce.common.SubjectAggregateLoader;
import com.quanetro.ffce.stats.UserTracker;
import com.quanetro.ffce.ui.AdUtil;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.base.ADPopupItemBean;
import com.quanetro.ffce.util.AppUtil;
import com.quanetro.ffce.util.PackageUtils;
import com.quanetro.ffce.util.PrefsUtils;
import com.quanetro.ffce.util.ZipUtil;
import com.tencent.android.tpush.XGPushManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载页, 用于广告数据的预载和一些初始化的工作
 */
public class LoadingActivity extends FragmentActivity {
    /**
     * Created when the field is initialised on the main thread, so the delayed navigation Runnable
     * runs on the UI thread.
     */
    protected Handler handler = new Handler();
    private List<ADPopupItemBean> popupAds;
    /**
     * Set in initApp and measured against endTime in postNavigation to enforce the minimum display
     * time.
     */
    private long startTime;
    private long endTime;

    private final int statePending = 1;
    private final int stateNone = 0;
    /**
     * pageType is passed on to the guide and ad screens; StartUpADActivity treats 2 as "open the
     * identity screen" and any other value as "open home".
     */
    private final int stateIdentityMissing = 1;
    private final int stateIdentityDone = 2;
    private final int stateNetworkError = -1;

    // 当前界面类型，stateNone 0;stateIdentityMissing 1;stateIdentityDone 2;stateNetworkError -1
    private int pageType = stateNone;
    /**
     * Stays 0 until the ad callback fires; navigateNext reads it to choose between the ad screen
     * and going straight on.
     */
    private int adsLoaded = 0;

    /**
     * On API 23 and above, gathers every listed permission not yet granted and requests them
     * together; if none are missing, or on older versions, it skips the dialog and calls initApp
     * directly.
     */
    private void checkPermissions() {
        List<String> permission = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permission.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permission.add(Manifest.permission.CAMERA);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permission.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permission.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (permission.size() == 0) {
                initApp();
            } else {
                // Request code 0 is the only case handled in onRequestPermissionsResult.
                requestPermissions(permission.toArray(new String[permission.size()]), 0);
            }
        } else {
            initApp();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // A denied location permission alone gives 1, any other denial gives -1, and -1 is
                // never lowered back to 1. Example: CAMERA granted and ACCESS_FINE_LOCATION denied
                // gives 1, so the app still starts.
                int permissionFlag = 0;// 是否有权限 0 有 -1 无 1位置权限
                // An empty or null result array leaves the flag at 0, so initialisation proceeds.
                if (grantResults != null && grantResults.length > 0) {
                    permissionFlag = 0;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION) || permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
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
                // Any denied non-location permission closes the launch screen without initialising
                // anything.
                if (permissionFlag == -1) {
                    finish();
                } else if (permissionFlag == 1) {
                    initApp();
                } else {
                    initApp();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        // 通过推送通知启动
        if (XGPushManager.onActivityStarted(this) != null) {
            if (!isTaskRoot()) {
                finish();
            } else {
                checkPermissions();
            }
        } else {
            checkPermissions();
        }
    }

    private void initApp() {
        // Reads the channel name from manifest meta-data and passes it, with the device UUID, to
        // the statistics initialiser.
        String channel = PackageUtils.getMetaDataString(this, "BaiduMobAd_CHANNEL");
        StatManager.init2(MyApplication.getInstance(), MyApplication.getInstance().getDeviceUuid(), channel);
        UserTracker.trackUserOpen();
        // Reference time for the 1500 ms minimum in postNavigation; it must be set before either
        // navigation path can call postNavigation.
        startTime = SystemClock.elapsedRealtime();
        // The ad, aggregate-data and unzip work is only started here; navigation does not wait for
        // it.
        loadPopupAds();
        BaseAggregateLoader.getInstance().load(this);
        SubjectAggregateLoader.getInstance().load(this);
        ZipUtil.unzip(LoadingActivity.this, "analysis.zip", null, true, null);
        // With no stored user, pageType becomes 1 and navigation is scheduled at once.
        if (MyApplication.getInstance().getUserBean() == null) {// 没有登录，只显示首页
            pageType = stateIdentityMissing;
            postNavigation();
        } else {// 登录时，请求是否完善身份信息
            MyApplication.getInstance().registerPushAlias();
            // For a logged-in user, the callback maps the result to pageType: null bean → -1, no
            // auth detail or identityType null/0 → 2, any other identityType → 1. Any exception
            // thrown while reading the bean also gives -1.
            new UIHelper.PersonalCenterLoader(MyApplication.getInstance(), true, new UIHelper.PersonalCenterLoader.OnPersonalCenterLoadedListener() {
                @Override
                public void onPersonalCenterLoaded(PersonalCenterHomeDataBean bean) {
                    try {
                        if (bean != null) {// 成功
                            MyApplication.getInstance().loginAnalytics();
                            if (bean.getEntity() != null && bean.getEntity().getUser() != null && bean.getEntity().getUser().getSupplementAuthDetail() != null) {
                                // 判断身份是否为空
                                Integer identityType = bean.getEntity().getUser().getSupplementAuthDetail().getIdentityType();
                                if (identityType == null || identityType == 0) {// 未填写身份页面
                                    pageType = stateIdentityDone;
                                } else {// 已填写身份页面
                                    pageType = stateIdentityMissing;
                                }
                            } else {
                                pageType = stateIdentityDone;// 未填写身份页面
                            }
                        } else {// 网络链接失败页面
                            pageType = stateNetworkError;
                        }
                        postNavigation(); // 发起跳转
                    } catch (Exception e) {
                        pageType = stateNetworkError;// 网络链接失败页面
                        postNavigation();
                    }
                }
            }).load();
        }
    }

    /**
     * Delays navigation so the launch screen is shown at least 1500 ms after initApp started.
     * Example: 400 ms elapsed gives an 1100 ms delay; 2000 ms elapsed is clamped to 0.
     */
    private void postNavigation() {
        endTime = SystemClock.elapsedRealtime();
        long duration = endTime - startTime;
        long delayed = 1500 - duration;
        if (delayed < 0) {
            delayed = 0;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateNext();
            }
        }, delayed);
    }

    /**
     * Every branch ends in finish, so this screen never stays in the back stack.
     */
    private void navigateNext() {
        if (pageType == stateNetworkError) {
            // A network error only shows the toast and closes the app screen; no next page is
            // opened.
            Toast.makeText(this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show(); // 弹出toast
            finish();
        } else {
            // The version code is stored as a long; the default of 0 means a first install always
            // differs and opens the guide.
            long lastVersion = PrefsUtils.getPrefs(this).getLong("lastVersion", 0);
            int currentVersion = AppUtil.getVersionCode(this);
            // On a version change, the new code is saved before the guide opens, so the guide
            // shows once per version, and ads are skipped on that launch.
            if (lastVersion != currentVersion) {
                PrefsUtils.getPrefs(this).edit().putLong("lastVersion", currentVersion).apply();
                UIHelper.openGuide(this, pageType);
            } else if (adsLoaded == 0) {
                if (pageType == stateIdentityDone) {
                    UIHelper.openIdentity(this);
                } else {
                    UIHelper.openMainWithChangeType(this, "home");
                }
            } else {
                Intent adIntent = new Intent(this, StartUpADActivity.class);
                // The list is read back in StartUpADActivity with getSerializableExtra, so its
                // runtime type must be serializable.
                adIntent.putExtra("adsBean", (Serializable) popupAds);
                adIntent.putExtra("pageType", pageType);
                startActivity(adIntent);
            }
            finish();
        }
    }

    /**
     * Loads ads for position 0. adsLoaded becomes 1 whenever the callback fires, whatever the list
     * size; an empty or null list makes StartUpADActivity's onCreate fail, and its catch then
     * skips straight to the next page.
     */
    private void loadPopupAds() {
        AdUtil.loadPositionAds(LoadingActivity.this, 0, new AdUtil.OnAdsLoadedListener() {
            @Override
            public void onAdsLoaded(List<ADPopupItemBean> popupAds) {
                adsLoaded = 1;
                LoadingActivity.this.popupAds = popupAds;
            }
        });
    }
}
