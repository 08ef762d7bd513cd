/*
 * Builds a tabbed news home screen. On create it shows a loading dialog, wires the scroll,
 * refresh, banner and page listeners, and reads the wanted column from the intent. It then fetches
 * banner ads and columns in one request. The response fills the banner and creates one fragment
 * per column in a ViewPager. Two TabLayouts share that pager: one inline, and one pinned copy that
 * is toggled by scroll position. Pull-to-refresh and load-more go to the current page's fragment,
 * and adBanners and fragments are checked for null before use.
 */
package com.quanetro.ffce.business.information.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.analytics.NewsTracker;
import com.quanetro.ffce.api.InformationApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.information.adapter.InformationHomePagerAdapter;
import com.quanetro.ffce.business.information.bean.InfoBaseBean;
import com.quanetro.ffce.business.information.bean.InformationHomeAdsListEntity;
import com.quanetro.ffce.business.information.fragment.ColumnInformationFragment;
import com.quanetro.ffce.business.information.fragment.InformationBaseFragment;
import com.quanetro.ffce.business.information.view.WrapChildFragmentHigthViewPager;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.stats.NewsReporter;
import com.quanetro.ffce.ui.AdUtil;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.base.BannerBean;
import com.quanetro.ffce.ui.view.InformationSrollView;
import com.quanetro.ffce.util.BannerNavigator;
import com.quanetro.ffce.view.BothwayRefreshView;
import com.quanetro.ffce.view.TopBarView;
import com.quanetro.ffce.view.banner.AdView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class InformationHomeActivity extends TranslucentBarsActivity implements BothwayRefreshView.OnHeaderRefreshListener, BothwayRefreshView.OnFooterRefreshListener {

    /**
     * Banner entries from the columns response. Ad clicks index into this list by position, so it
     * must keep the same order as the URL list given to adView in updateAdView.
     */
    private List<BannerBean> adBanners;

    /**
     * One fragment per column, in the same order as the columns given to the pager adapter. It
     * stays null until setupColumns runs with a non-empty list, and the refresh callbacks and
     * reportColumnSelected check for that.
     */
    private ArrayList<InformationBaseFragment> fragments;
    private TopBarView topBar;
    private BothwayRefreshView refreshView;
    private InformationSrollView scrollView;
    private WrapChildFragmentHigthViewPager viewPager;
    private TabLayout tabLayout;
    private TabLayout topTabLayout;
    private AdView adView;
    /**
     * Taken from the intent extra "column" and compared with String.valueOf of each column id in
     * selectColumnFromTag.
     */
    private String column;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews must run before setListeners, because the listeners are attached to the views
        // it looks up. initFromIntent runs before loadAds, so column is already set when the
        // asynchronous response picks the starting tab.
        findViews();
        setListeners();
        initFromIntent();
        loadAds();
        NewsTracker.trackShowNews("COLUMN", "", "");
    }

    private void initFromIntent(){
        Intent intent = getIntent();
        if(intent!=null){
            column = intent.getStringExtra("column");
        }
        AdUtil.showPositionAds(this, 51, 4);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_information_home;
    }

    private void findViews() {
        showLoadingDialog("", true);

        topBar = (TopBarView) findViewById(R.id.topbar);
        refreshView = (BothwayRefreshView) findViewById(R.id.refresh_info_serach);
        adView = (AdView) findViewById(R.id.ad_info_home);
        tabLayout = (TabLayout) findViewById(R.id.tab_info_home);
        topTabLayout = (TabLayout) findViewById(R.id.tab_info_home_top);
        scrollView = (InformationSrollView) findViewById(R.id.sv_info_home);
        viewPager = (WrapChildFragmentHigthViewPager) findViewById(R.id.vp_info_home);
    }

    /**
     * True while the pinned topTabLayout is visible. onPageSelected reads it to scroll back, so a
     * newly chosen page starts right below the tabs.
     */
    private boolean topTabShown;

    private void setListeners() {
        scrollView.setScrollViewListener(new InformationSrollView.ScrollViewListener() {

            @Override
            public void onScrolled(ScrollView scrollView, int x, int y, int oldx,
                                   int oldy) {
                // With the banner visible, the inline tabs sit directly under it, so the pinned
                // bar appears once scroll y reaches the banner height. For a 180 px banner it
                // appears at y = 180 and hides again at y = 179. Without the banner, the two bars'
                // screen y positions are compared instead.
                if (adView.getVisibility() == View.VISIBLE){
                    if (y >= adView.getHeight()) {
                        topTabLayout.setVisibility(View.VISIBLE);
                        topTabShown = true;
                    } else {
                        topTabLayout.setVisibility(View.GONE);
                        topTabShown = false;
                    }
                }else {
                    int[] references = new int[2];
                    int[] target = new int[2];
                    tabLayout.getLocationOnScreen(references);
                    topTabLayout.getLocationOnScreen(target);
                    if (target[1] > references[1]) {
                        topTabLayout.setVisibility(View.VISIBLE);
                        topTabShown = true;
                    } else {
                        topTabLayout.setVisibility(View.GONE);
                        topTabShown = false;
                    }
                }
            }
        });
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        adView.setOnAdItemClickListener(new AdView.OnAdItemClickListener() {
            @Override
            public void onAdItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks that arrive before the ads load are ignored. position maps straight to
                // adBanners because updateAdView built the URLs in the same order.
                if (adBanners == null) {
                    return;
                }
                NewsReporter.clickNewsHomeBanner();
                BannerNavigator.navigate(InformationHomeActivity.this, adBanners.get(position), 4);
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {
                // Only while the pinned bar shows, the scroll jumps back to where the inline tabs
                // reach the top: the banner height, or 0 with no banner. The new page then opens
                // at its start instead of at the old page's offset.
                if (topTabShown) {
                    if (adView.getVisibility() == View.VISIBLE){
                        scrollView.scrollTo(0, adView.getHeight());
                    }else {
                        scrollView.scrollTo(0,0);
                    }
                }
                // setCurrentPosition is called 300 ms later through the main-thread Handler, not
                // right away. The runnable uses the final position captured here.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        viewPager.setCurrentPosition(position);
                    }
                }, 300);

                reportColumnSelected(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    //切换页面时，上报当前栏目的展示
    private void reportColumnSelected(int position) {
        if (fragments!=null&&fragments.size()>0){
            // position indexes fragments, which match the pager pages one to one because both come
            // from the same columns list. Ids 101 to 104 each send their own label to NewsReporter
            // and NewsTracker, and any other id reports nothing.
            long id = fragments.get(position).getColumnId();
                if (id==101){
                    NewsReporter.showNewsHome("COLUMN");
                    NewsTracker.trackShowNews("COLUMN", "", "");
                }else if (id==102){
                    NewsReporter.showNewsHome("BRAND");
                    NewsTracker.trackShowNews("BRAND", "", "");
                }else if (id==103){
                    NewsReporter.showNewsHome("SUBJECT");
                    NewsTracker.trackShowNews("SUBJECT", "", "");
                }else if (id==104){
                    NewsReporter.showNewsHome("INDUSTRY");
                    NewsTracker.trackShowNews("INDUSTRY", "", "");
                }
        }
    }

    private void loadAds() {
        // A single request returns both the banners and the columns. Success fills the banner and
        // then builds the tabs. An error runs the base handling and shows a toast, leaving
        // adBanners and fragments unset.
        InformationApi.getInstance().getColumns(this, new OkHttpCallback(this, InformationHomeAdsListEntity.class){

            @Override
            public void onSuccess(BaseBean response) {
                handleAds((InformationHomeAdsListEntity)response);
            }

            @Override
            protected void onError(int status, String msg) {
                super.onError(status, msg);
                Toast.makeText(InformationHomeActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            public void handleAds(InformationHomeAdsListEntity response) {
                // A null response or entity returns early, so the banner stays as laid out and no
                // tabs are built.
                if (response == null || response.getEntity() == null) {
                    return;
                }

                adBanners = response.getEntity().getAdEntryList();
                updateAdView();
                setupColumns(response);
            }
        });
    }

    private void updateAdView() {
        // A null or empty list hides the banner, which also moves the scroll listener onto its
        // screen-position branch.
        if (adBanners == null || adBanners.size() <= 0) {
            adView.setVisibility(View.GONE);
            return;
        }
        ArrayList<String> adurls = new ArrayList<>();
        // Each banner gives one image URL in the same order, so a clicked index maps back to its
        // BannerBean.
        for (BannerBean banner : adBanners) {
            adurls.add(UIHelper.buildImageUrl(banner.getPicId()));
        }
        adView.setAdValue(adurls);
    }
    private void setupColumns(InformationHomeAdsListEntity entities) {
        // With no columns this returns before fragments is created, so the refresh callbacks only
        // finish their indicators.
        if (entities.getEntity().getTheColumn()==null||entities.getEntity().getTheColumn().size()<=0)
            return;
        List<InfoBaseBean> columns = entities.getEntity().getTheColumn();
        fragments = new ArrayList<>();
        for (int i = 0; i < columns.size(); i++) {
            // Each fragment receives its index, its column bean and the shared pager.
            fragments.add(new ColumnInformationFragment(i, columns.get(i), viewPager));
        }
        InformationHomePagerAdapter mAdapter = new InformationHomePagerAdapter(this,getSupportFragmentManager(), columns, fragments);
        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The offscreen limit equals the column count, so every column's fragment stays alive
        // while tabs are switched.
        viewPager.setOffscreenPageLimit(columns.size());
        // Both tab layouts are bound to the same pager. Picking a tab in either one changes the
        // page, and both indicators follow.
        topTabLayout.setupWithViewPager(viewPager);
        // Posted to the inline tab layout's queue, so the margins are applied after this setup
        // finishes rather than in the middle of it.
        tabLayout.post(new Runnable() {

            @Override
            public void run() {
                setTabStripPadding(tabLayout,16,16);
                setTabStripPadding(topTabLayout,16,16);
            }
        });
        // Runs after the adapter is set, so setCurrentItem has pages to select.
        selectColumnFromTag(columns);
    }

    private void selectColumnFromTag(List<InfoBaseBean> columns) {
        // Selects the first column whose id, as a string, equals column. For example, "102"
        // selects the tab whose getId() is 102. With no match, or with no column extra, the pager
        // stays on page 0.
        if (columns!=null&&columns.size()>0&& !TextUtils.isEmpty(column)&&!"".equals(column)){
            for (int i = 0; i < columns.size(); i++) {
                if (String.valueOf(columns.get(i).getId()).equals(column)){
                    if (viewPager!=null){
                        viewPager.setCurrentItem(i);
                    }
                    break;
                }
            }
        }
    }
    @Override
    public void onHeaderRefresh(BothwayRefreshView view) {

        // Before the columns load there is no fragment, so the header spinner is stopped here.
        // Otherwise the current page's fragment gets onRefresh, but only while it is added and
        // marked visible.
        if (fragments == null) {
            view.finishHeaderRefresh();
            return;
        }
        int index = viewPager.getCurrentItem();
        InformationBaseFragment f = fragments.get(index);
        if (f.isAdded() && f.getUserVisibleHint()) {
            f.onRefresh();
        }
    }

    @Override
    public void onFooterRefresh(BothwayRefreshView view) {

        // Same path as onHeaderRefresh, but the fragment receives onLoadMore instead.
        if (fragments == null) {
            view.finishFooterRefresh();
            return;
        }
        int index = viewPager.getCurrentItem();
        InformationBaseFragment f = fragments.get(index);
        if (f.isAdded() && f.getUserVisibleHint()) {
            f.onLoadMore();
        }

    }

    /** 设置tab的padding与间隔
     */
    public void setTabStripPadding(final TabLayout tabs, int paddingLeft, int paddingRight) {
        // Reaches the private "slidingTabIndicator" field of the TabLayout by reflection. Each tab
        // then gets equal width and the given left and right margins.
        final Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout layout = null;
        try {
            layout = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The dp values are turned into pixels with the system display metrics. For example, 16 dp
        // at density 3.0 gives 48 px on each side.
        paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingLeft, Resources.getSystem().getDisplayMetrics());
        paddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingRight, Resources.getSystem().getDisplayMetrics());

        // Each tab view loses its padding and gets width 0 with weight 1, so the tabs split the
        // strip equally, each with the given left and right margins.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = paddingLeft;
            params.rightMargin = paddingRight;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
