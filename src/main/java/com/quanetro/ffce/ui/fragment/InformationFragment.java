/*
 * Builds the information home screen, with a banner strip, two tab rows and a pager of column
 * fragments inside a scroll view wrapped by a two-way refresh view. onCreateView inflates and
 * wires the views once, then starts a request whose response fills the banners and creates one
 * page per column. The view is cached and reused on later calls. A floating tab row is toggled as
 * the content scrolls, and the topTabShown flag it sets decides whether switching pages rescrolls
 * the header. Pull-down and pull-up gestures are forwarded to the column fragment on the current
 * page.
 */
package com.quanetro.ffce.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.InformationApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.information.adapter.InformationHomePagerAdapter;
import com.quanetro.ffce.business.information.bean.InfoBaseBean;
import com.quanetro.ffce.business.information.bean.InformationHomeAdsListEntity;
import com.quanetro.ffce.business.information.fragment.ColumnInformationFragment;
import com.quanetro.ffce.business.information.fragment.InformationBaseFragment;
import com.quanetro.ffce.business.information.view.WrapChildFragmentHigthViewPager;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.activity.MainActivity;
import com.quanetro.ffce.ui.base.BannerBean;
import com.quanetro.ffce.ui.view.InformationSrollView;
import com.quanetro.ffce.util.BannerNavigator;
import com.quanetro.ffce.view.BothwayRefreshView;
import com.quanetro.ffce.view.TopBarView;
import com.quanetro.ffce.view.banner.AdView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 资讯的home页面
 *
 */
public class InformationFragment extends Fragment implements BothwayRefreshView.OnHeaderRefreshListener, BothwayRefreshView.OnFooterRefreshListener {

    /**
     * Inflated once and kept across view recreations, so the loaded banners and pages survive.
     */
    private View rootView;

    private AdView adView;
    private TabLayout tabLayout;
    private TabLayout topTabLayout;
    private InformationSrollView scrollView;
    private BothwayRefreshView refreshView;

    /**
     * Banner entries from the last successful response; ad click positions index into it, so it
     * must stay in the same order as the image URLs given to adView.
     */
    private List<BannerBean> bannerList;

    /**
     * One fragment per column, index-aligned with the pager pages; null until the columns arrive,
     * which the refresh callbacks check.
     */
    private ArrayList<InformationBaseFragment> columnFragments;
    private WrapChildFragmentHigthViewPager viewPager;
    private TopBarView topBar;
    /**
     * Set by the scroll listener; true while the floating tab row is visible.
     */
    private boolean topTabShown;
    /**
     * Column index from the "type_info" argument, 0 when absent; applied again once the pager gets
     * its adapter.
     */
    private int typeInfo;

    public InformationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and starts loading; later calls reuse the same view and
        // state.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_information_home, container, false);
            bindViews();
            setListeners();
            // setupColumns reads typeInfo when the response arrives, so the index stored by
            // readArguments is what selects the starting page.
            loadHomeAds();
            readArguments();
        }

        // A cached view may still be attached to the previous container, and adding a view that
        // already has a parent throws, so it is detached first.
        ViewGroup group = (ViewGroup) rootView.getParent();
        if (group != null) {
            group.removeView(rootView);
        }
        return rootView;
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // getInt returns 0 when the key is missing, so the first column is the default.
            typeInfo = args.getInt("type_info");
            selectColumn(typeInfo);
        }
    }

    public void selectColumn(int typeInfo) {
        viewPager.setCurrentItem(typeInfo);
    }

    private void bindViews() {
        ((BaseActivity) getActivity()).showLoadingDialog("", true);
        topBar = (TopBarView) rootView.findViewById(R.id.topbar);
        topBar.setPadding(0, MyApplication.getNetworkState(), 0, 0);
        topBar.leftTv.setVisibility(View.GONE);

        refreshView = (BothwayRefreshView) rootView.findViewById(R.id.refresh_info_serach);
        adView = (AdView) rootView.findViewById(R.id.ad_info_home);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_info_home);
        topTabLayout = (TabLayout) rootView.findViewById(R.id.tab_info_home_top);
        scrollView = (InformationSrollView) rootView.findViewById(R.id.sv_info_home);
        viewPager = (WrapChildFragmentHigthViewPager) rootView.findViewById(R.id.vp_info_home);
    }

    private void setListeners() {
        scrollView.setScrollViewListener(new InformationSrollView.ScrollViewListener() {
            @Override
            public void onScrolled(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                // With banners showing, the inline tab row reaches the top after scrolling by the
                // banner height: for a 300 px banner, y = 300 shows the floating row and y = 299
                // hides it.
                if (adView.getVisibility() == View.VISIBLE) {
                    if (y >= adView.getHeight()) {
                        topTabLayout.setVisibility(View.VISIBLE);
                        topTabShown = true;
                    } else {
                        topTabLayout.setVisibility(View.GONE);
                        topTabShown = false;
                    }
                } else {
                    // Without banners the screen y positions are compared instead, and the
                    // floating row is shown once the inline tab row has moved above it.
                    int[] tabs = new int[2];
                    int[] top = new int[2];
                    tabLayout.getLocationOnScreen(tabs);
                    topTabLayout.getLocationOnScreen(top);
                    if (top[1] > tabs[1]) {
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
                // Clicks before the first response are ignored; the position indexes bannerList in
                // the order setupBanners built the URLs.
                if (bannerList != null) {
                    BannerNavigator.navigate(getActivity(), bannerList.get(position), 4);
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentPosition(position);

                // While the floating row is visible, the scroll is reset so the inline tabs sit at
                // the top (at the banner height, or at 0 without banners), and the new page starts
                // from its beginning.
                if (topTabShown) {
                    if (adView.getVisibility() == View.VISIBLE) {
                        scrollView.scrollTo(0, adView.getHeight());
                    } else {
                        scrollView.scrollTo(0, 0);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void loadHomeAds() {
        // Responses are parsed as InformationHomeAdsListEntity; on success the banners are set up
        // before the columns.
        InformationApi.getInstance().getColumns(getActivity(), new OkHttpCallback(getActivity(), InformationHomeAdsListEntity.class) {
            @Override
            public void onSuccess(BaseBean response) {
                handleAds((InformationHomeAdsListEntity) response);
            }

            @Override
            protected void onError(int status, String msg) {
                super.onError(status, msg);
                // The failure toast is shown after the base callback's own error handling.
                Toast.makeText(InformationFragment.this.getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
            }

            public void handleAds(InformationHomeAdsListEntity ads) {
                // A response without an entity changes nothing, leaving banners and pages as they
                // were.
                if (ads != null && ads.getEntity() != null) {
                    bannerList = ads.getEntity().getAdEntryList();
                    setupBanners();
                    setupColumns(ads);
                }
            }
        });
    }

    private void setupColumns(InformationHomeAdsListEntity ads) {
        // A null or empty column list leaves the pager without an adapter and columnFragments
        // null.
        if (ads.getEntity().getTheColumn() != null && ads.getEntity().getTheColumn().size() > 0) {
            final List<InfoBaseBean> columns = ads.getEntity().getTheColumn();
            columnFragments = new ArrayList<>();
            for (int i = 0; i < columns.size(); i++) {
                // Each page gets its index, its column bean and the shared pager.
                columnFragments.add(new ColumnInformationFragment(i, columns.get(i), viewPager));
            }
            InformationHomePagerAdapter adapter = new InformationHomePagerAdapter(getActivity(), getChildFragmentManager(), columns, columnFragments);
            viewPager.setAdapter(adapter);
            // Selected before the tab rows attach, so both rows start on the requested column.
            viewPager.setCurrentItem(typeInfo);
            tabLayout.setupWithViewPager(viewPager);
            // The limit equals the column count (5 columns give a limit of 5), so every page stays
            // attached and refresh forwarding can reach whichever one is current.
            viewPager.setOffscreenPageLimit(columns.size());
            // Both rows are bound to the same pager, so choosing a tab in either one moves the
            // pager and the other row with it.
            topTabLayout.setupWithViewPager(viewPager);
            // Margins are applied in a posted task, after setupWithViewPager has created the tab
            // views.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    setTabMargins(tabLayout, 16, 16);
                    setTabMargins(topTabLayout, 16, 16);
                }
            });
        }
    }

    private void setupBanners() {
        // Each banner picture id becomes an image URL built with width 200, in list order.
        if (bannerList != null && bannerList.size() > 0) {
            ArrayList<String> contents = new ArrayList<String>();
            for (BannerBean ad : bannerList) {
                contents.add(UIHelper.buildImageUrlWidth(ad.getPicId(), 200));
            }
            adView.setAdValue(contents);
        } else {
            // Hiding the banner also switches the scroll listener and the page-change handler to
            // their no-banner branches.
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).adjustContentPadding(true);
    }

    @Override
    public void onHeaderRefresh(BothwayRefreshView view) {
        // Gestures before the columns load are ignored.
        if (columnFragments == null) {
            return;
        }
        InformationBaseFragment fragment = columnFragments.get(viewPager.getCurrentItem());
        // Only a fragment that is attached and marked visible to the user refreshes; otherwise the
        // gesture is dropped.
        if (fragment.isAdded() && fragment.getUserVisibleHint()) {
            fragment.onRefresh();
        }
    }

    @Override
    public void onFooterRefresh(BothwayRefreshView view) {
        if (columnFragments == null) {
            return;
        }
        InformationBaseFragment fragment = columnFragments.get(viewPager.getCurrentItem());
        if (fragment.isAdded() && fragment.getUserVisibleHint()) {
            // Pull-up asks the current column for its next page of items.
            fragment.onLoadMore();
        }
    }

    /**
     * This reads TabLayout's private tab strip field ("slidingTabIndicator" in support 28). Each
     * tab gets zero width with weight 1, so the tabs split the row evenly, and its padding is
     * replaced by the margins. The margins are given in dp and converted using the system display
     * metrics. For example, 16 dp at density 2.0 gives 32 px.
     */
    public void setTabMargins(TabLayout tabLayout, int start, int end) {
        Field field = null;
        Class clazz = tabLayout.getClass();
        try {
            field = clazz.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        field.setAccessible(true);
        LinearLayout mTabStrips = null;
        try {
            mTabStrips = (LinearLayout) field.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Conversion uses the system display metrics and truncates to int: 16 dp at density 1.33
        // gives 21.28, stored as 21.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, start, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, end, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < mTabStrips.getChildCount(); i++) {
            View tabView = mTabStrips.getChildAt(i);
            tabView.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            tabView.setLayoutParams(params);
            tabView.invalidate();
        }
    }

    // Entry point of the around-advice closure InformationFragmentClosure: builds the view as
    // onCreateView does.
    static View onCreateViewBody(InformationFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        // Delegates straight to onCreateView, so the cached-view reuse applies here too.
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
