/*
 * Shows the first ad from the list passed by the launch screen for a three-second countdown, then
 * opens either the identity screen or the home page. onCreate builds the views, where a Timer
 * starts ticking once a second into countdownHandler, then reads the intent extras, shows the
 * image and lowers the locally cached display count. The screen is left when the countdown reaches
 * 3, when the skip control is tapped, when setup throws, or after a tapped ad's target returns via
 * onResume. Each user-driven exit calls cancelCountdown first, so the timer cannot trigger a
 * second navigation.
 */
package com.quanetro.ffce.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.quanetro.ffce.R;
import com.quanetro.ffce.stats.HomeAdTracker;
import com.quanetro.ffce.ui.AdUtil;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.base.ADPopupItemBean;
import com.quanetro.ffce.ui.base.BannerMapBean;
import com.quanetro.ffce.ui.base.LocalAdsBean;
import com.quanetro.ffce.ui.view.RoundProgressBar;
import com.quanetro.ffce.util.BannerNavigator;
import com.quanetro.ffce.util.ImageLoader2;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StartUpADActivity extends FragmentActivity implements View.OnClickListener {
    private RoundProgressBar progressBar;
    private ImageView adImage;
    private ImageLoader2 imageLoader;
    private Timer countdownTimer;
    private int elapsedSeconds;
    private List<ADPopupItemBean> adsList;
    /**
     * Overwritten from the intent; 2 means the identity screen and other values mean home.
     */
    private int pageType = 1;
    /**
     * Set once a tap has opened the ad's target; onResume then moves on when the user comes back.
     */
    private boolean adClicked;

    private final int pageTypeDefault = 1;
    private final int pageTypeIdentity = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_ad);
        try {
            initViews();
            bindAdData();
            // If the extra list is missing or empty, get(0) here or in bindAdData throws, and the
            // catch sends the user on without showing an ad.
            HomeAdTracker.trackHomeOpenAdShow("" + adsList.get(0).getId());
        } catch (Exception e) {
            finishToNextPage();
        }
    }

    private void initViews() {
        progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
        // A maximum of 3 matches the three ticks counted in countdownHandler, so the ring fills
        // exactly when the screen closes.
        progressBar.setMax(3);
        adImage = (ImageView) findViewById(R.id.ad_image);
        progressBar.setOnClickListener(this);
        adImage.setOnClickListener(this);
        // The splash drawable is the placeholder shown until the ad image has loaded.
        imageLoader = new ImageLoader2(BitmapFactory.decodeResource(getResources(), R.drawable.splash), false);
        imageLoader.setAlwaysReplace(false);
        countdownTimer = new Timer();
        // TimerTask runs on a background thread, so it only posts a message; the views are updated
        // in the main-thread handler. The first tick comes after 1 s.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                countdownHandler.sendMessage(countdownHandler.obtainMessage(1));
            }
        }, 1000, 1000);
    }

    private void bindAdData() {
        pageType = getIntent().getIntExtra("pageType", pageTypeDefault);
        adsList = (List<ADPopupItemBean>) getIntent().getSerializableExtra("adsBean");
        // The image is cached under "icon_s" plus the picture id.
        imageLoader.displayImage(UIHelper.buildImageUrl(adsList.get(0).getPicId()), adImage, "icon_s" + adsList.get(0).getPicId());
        checkLocalAdCount(); // 启动广告次数 -1
    }

    /**
     * Lowers the local count for slot 0 only while it is above 0, so this path never drives it
     * negative.
     */
    private void checkLocalAdCount(){
        LocalAdsBean localAds = AdUtil.loadLocalAds(this);
        LocalAdsBean.AdsCaheBean adsCaheBean = localAds
                .getAdsCaheBean(0);
        if (adsCaheBean != null && adsCaheBean.getCount() > 0) {
            AdUtil.decrementAdsCount(this, localAds, 0);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            elapsedSeconds += 1;
            progressBar.setProgress(elapsedSeconds);
            if (elapsedSeconds == 3) {
                cancelCountdown();
                finishToNextPage();
            }
        }
    };

    /**
     * Opens the next screen, then finishes this one so Back cannot return to the ad.
     */
    private void finishToNextPage() {
        if (pageType == pageTypeIdentity) {
            UIHelper.openIdentity(this);
        } else {
            UIHelper.openMainWithChangeType(this, "home");
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ad_image:
                if (adsList != null && adsList.size() > 0) {
                    // A web ad acts only when its URL is non-empty; otherwise the tap is ignored
                    // and the countdown continues.
                    if (adsList.get(0).getCategory() == 1) { // 网页
                        if (!TextUtils.isEmpty(adsList.get(0).getUrl())) {
                            BannerNavigator.navigate(this, adsList.get(0), 1);
                            cancelCountdown();
                            adClicked = true;
                        }
                    } else if (adsList.get(0).getCategory() == 78) { // 地图
                        try {
                            BannerMapBean bannerMapBean = JSON
                                    .parseObject(adsList.get(0)
                                                    .getReferenceAuth().replace("\\", ""),
                                            BannerMapBean.class);
                            UIHelper.openGalvaLioMap(this, bannerMapBean.getMapNo(), bannerMapBean.getSubjectId(), bannerMapBean.getSubjectName());
                            cancelCountdown();
                            adClicked = true;
                        } catch (Exception e) {
                            cancelCountdown();
                            finishToNextPage();
                        }
                    } else {
                        BannerNavigator.navigate(this, adsList.get(0), 1);
                        cancelCountdown();
                        adClicked = true;
                    }
                }
                break;
            case R.id.roundProgressBar:
                // The skip tap is tracked before the countdown stops and the next page opens.
                HomeAdTracker.trackHomeOpenAdSkipClick(""+adsList.get(0).getId());
                cancelCountdown();
                finishToNextPage();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the ad's target page continues straight to the next screen.
        if (adClicked) {
            finishToNextPage();
        }
    }

    /**
     * Left empty so Back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
        //不允许在启动页按返回键
    }

    /**
     * Nulling the timer makes later calls no-ops.
     */
    public void cancelCountdown(){
        if (countdownTimer != null){
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }
}
