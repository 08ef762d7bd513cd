/*
 * Shows the personal-center offers page: a banner carousel above a list of activities inside a
 * ScrollView. A single request fills both the banners and the list. Tapping a banner or a list
 * item navigates through BannerNavigator and records a MyAwardTracker event. The top bar's right
 * button opens UIHelper.openMySeckill.
 */
package com.quanetro.ffce.business.personal.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserApi;
import com.quanetro.ffce.stats.MyAwardTracker;
import com.quanetro.ffce.business.investment.ItemViewBinder;
import com.quanetro.ffce.business.investment.NoScrollLinearLayoutManager;
import com.quanetro.ffce.business.personal.adapter.PersonalActivitiesAdapter;
import com.quanetro.ffce.business.personal.model.PersonalActivitiesBean;
import com.quanetro.ffce.business.profile.ProfileInvestmentSpacesItemDecoration;
import com.quanetro.ffce.util.BannerNavigator;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.base.BannerBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.view.TopBarView;
import com.quanetro.ffce.view.banner.AdView;

import java.util.ArrayList;

/**
 * desc 个人中心-优惠活动
 */
public class PersonalActivitiesActivity extends TranslucentBarsActivity implements View.OnClickListener, ItemViewBinder {

    private TopBarView topBar;
    private AdView adView;
    /**
     * Lets ad clicks map a carousel position to its bean. It stays null until a load returns
     * banners, and while null, clicks are ignored.
     */
    private ArrayList<BannerBean> bannerList;
    private RecyclerView activitiesRecycler;
    private ScrollView scrollView;
    private PersonalActivitiesAdapter adapter;
    /**
     * The same list the adapter receives, so bind can index into it by adapter position.
     */
    private ArrayList<BannerBean> activityList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_activities;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadActivities();
    }

    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.top_bar);
        adView = (AdView) findViewById(R.id.personal_activities_adv);
        activitiesRecycler = (RecyclerView) findViewById(R.id.personal_activities_lv);
        scrollView = (ScrollView) findViewById(R.id.personal_activities_scrollView);

        adapter = new PersonalActivitiesAdapter(this);
        adapter.setOnItemClickListener(this);
        // The list sits inside a ScrollView, so nested scrolling is turned off below to leave
        // scrolling to the outer view.
        LinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        activitiesRecycler.setLayoutManager(linearLayoutManager);
        ProfileInvestmentSpacesItemDecoration spaces = new ProfileInvestmentSpacesItemDecoration(30);
        activitiesRecycler.addItemDecoration(spaces);
        activitiesRecycler.setAdapter(adapter);
        activitiesRecycler.setNestedScrollingEnabled(false);

        adView.setOnAdItemClickListener(new AdView.OnAdItemClickListener() {
            @Override
            public void onAdItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (bannerList != null) {
                    // Banner clicks are reported with a 1-based position, so the first banner is
                    // tracked as "1".
                    MyAwardTracker.trackBannerClick((position + 1) + "");
                    BannerNavigator.navigate(PersonalActivitiesActivity.this, bannerList.get(position), 1);
                }
            }
        });

        topBar.rightTv.setOnClickListener(this);

        // Puts the page back at the top after the views are set up.
        scrollView.smoothScrollTo(0, 0);
    }

    private void loadActivities() {
        showLoadingView("加载中...", true);
        UserApi.getInstance().getPrizeActivityIndex(this, new OkHttpCallback<PersonalActivitiesBean>(this, PersonalActivitiesBean.class) {
            @Override
            public void onSuccess(PersonalActivitiesBean response) {
                handleResponse(response);
            }

            public void handleResponse(PersonalActivitiesBean response) {
                // The loading view is hidden before the null checks, so it also goes away when the
                // response has no entity.
                hiddenLoadingView();
                if (response != null && response.getEntity() != null) {
                    // activityList and the adapter get the same activities list, which keeps bind
                    // positions in line with adapter rows.
                    activityList = response.getEntity().getActivities();

                    showBanners(response.getEntity().getBanners());

                    adapter.setBanners(response.getEntity().getActivities());

                    // Recorded only when a response with an entity arrives, not on error.
                    MyAwardTracker.trackAwardShow();
                }
            }

            @Override
            protected void onError(int code, String error) {
                // On error the superclass handling runs first, then the loading view is hidden;
                // the list and banners stay empty.
                super.onError(code, error);
                hiddenLoadingView();
            }
        });
    }

    private void showBanners(ArrayList<BannerBean> banners) {
        bannerList = banners;
        // Null banners leave the carousel as it was but still set bannerList to null, so later
        // banner clicks do nothing.
        if (banners != null) {
            ArrayList<String> urlList = new ArrayList<>();
            for (BannerBean banner : banners) {
                // URLs are built in banner order, so a carousel position indexes the matching bean
                // in bannerList.
                urlList.add(UIHelper.buildImageUrl(banner.getPicId()));
            }
            adView.setAdValue(urlList);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_right_tv:
                UIHelper.openMySeckill(PersonalActivitiesActivity.this);
                MyAwardTracker.trackAuctionClick();
                break;
        }
    }

    @Override
    public void bind(View view, int position) {
        // Navigates to the tapped activity, then tracks the click with that activity's reference
        // id.
        BannerNavigator.navigate(this, activityList.get(position), 1);
        MyAwardTracker.trackActionListClick(activityList.get(position).getReferenceId());
    }
}
