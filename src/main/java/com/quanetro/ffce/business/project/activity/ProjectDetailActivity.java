/*
 * Shows one project's detail screen: it reads the project id from the launching intent, requests
 * the detail through ProjectApi, and on success fills the header texts, the banner image and a
 * three-tab pager of survey, requirement and contact fragments. The loading layout stays up until
 * the request returns, and detailResult stays null until then; the image, neighbourhood and tab
 * code read it only afterwards. Two TabLayouts are bound to the same pager: the inline one scrolls
 * with the page, and a pinned copy is shown by the scroll listener once the inline tabs pass a
 * threshold. Tab changes and several clicks report view events to DevelopersInfoTracker keyed by
 * the static projectId.
 */
package com.quanetro.ffce.business.project.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.ProjectApi;
import com.quanetro.ffce.stats.DevelopersInfoTracker;
import com.quanetro.ffce.stats.NewsReporter;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.information.adapter.InformationHomePagerAdapter;
import com.quanetro.ffce.business.information.bean.InfoBaseBean;
import com.quanetro.ffce.business.information.fragment.InformationBaseFragment;
import com.quanetro.ffce.business.information.view.WrapChildFragmentHigthViewPager;
import com.quanetro.ffce.business.personal.model.MyProjectDetailResultBean;
import com.quanetro.ffce.business.personal.model.ProjectRequirementBean;
import com.quanetro.ffce.business.project.fragment.ProjectContactsFragment;
import com.quanetro.ffce.business.project.fragment.ProjectRequireFragment;
import com.quanetro.ffce.business.project.fragment.ProjectSurveyFragment;
import com.quanetro.ffce.business.search.activity.SearchActivity;
import com.quanetro.ffce.business.search.bean.FilterEntity;
import com.quanetro.ffce.util.ScreenUtils;
import com.quanetro.ffce.im.chat.model.ImageBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.base.BannerBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.view.BrankProjectTopBarView;
import com.quanetro.ffce.ui.view.InformationSrollView;
import com.quanetro.ffce.view.BothwayRefreshView;
import com.quanetro.ffce.view.DetailFilterView;
import com.quanetro.ffce.view.banner.AdView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 项目详情页面
 */
public class ProjectDetailActivity extends AppCompatActivity implements View.OnClickListener, BothwayRefreshView
        .OnHeaderRefreshListener, BothwayRefreshView.OnFooterRefreshListener {

    private BothwayRefreshView refreshView;//上下拉刷新组件

    private AdView adView;//顶部广告

    private TabLayout tabLayout;//tab标签容器

    private TabLayout topTabLayout;//置顶标签容器

    private InformationSrollView scrollView;//tab父容器，带滚动

    private WrapChildFragmentHigthViewPager viewPager;//装载fragment

    private BrankProjectTopBarView topBarView;

    private List<BannerBean> bannerList;

    private ArrayList<InformationBaseFragment> fragments;


    /**
     * 顶部栏是否处于被展示状态
     */
    private boolean isTopBarShown = false;

    /**
     * Static, so every instance of this activity shares one value; onCreate and onResume both
     * reload it from the intent.
     */
    public static String projectId;


    private DetailFilterView userMsgView;

    /**
     * 现在所在tab的id
     */
    private String selectedTabId;

    private TextView fullNameText;
    private TextView placeNameText;
    private TextView shopTypeText;
    private TextView shopAreaText;

    private TextView imgNumText;

    private View bgView;

    private RelativeLayout headImgLayout;

    private LinearLayout tabTopLayout;

    private View topLineView;

    private TextView zhouBianTopText;

    private TextView zhouBianText;

    private LinearLayout loadingLayout;

    private String searchTitle;

    /**
     * Null until the detail request succeeds; it is set before initTabs so the survey fragment is
     * constructed with it.
     */
    private MyProjectDetailResultBean detailResult;

    /**
     * Index of the selected pager page, updated in onPageSelected; index 1 is the requirement
     * fragment added in initTabs, which is why the more-requirements link checks for 1.
     */
    private int currentPage = 0;

    /**
     * Public, and only its size() is read in this class; the more-requirements link is shown on
     * page 1 when it holds at least 10 entries.
     */
    public ArrayList<ProjectRequirementBean.Requirement> requirements = new ArrayList<ProjectRequirementBean
            .Requirement>();

    private TextView moreRequireText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the window flag and fitsSystemWindows changes happen
        // before the layout is attached.
        setupTranslucentStatusBar();
        setContentView(R.layout.project_detail_activity);
        // Must come before initViews, which passes projectId to the top bar, and before
        // loadProjectDetail, which requests it.
        projectId = getIntent().getStringExtra("projectId");
        initViews();
        initListeners();
        initDefaults();
        loadProjectDetail();
        DevelopersInfoTracker.trackDevelopersInfoShow(projectId, "BRIEF");
    }



    private void initDefaults() {
    }

    private void initViews() {
        refreshView = (BothwayRefreshView) findViewById(R.id.refresh_info_serach);
        adView = (AdView) findViewById(R.id.ad_info_home);
        tabLayout = (TabLayout) findViewById(R.id.tab_info_home);
        topTabLayout = (TabLayout) findViewById(R.id.tab_info_home_top);
        scrollView = (InformationSrollView) findViewById(R.id.sv_info_home);
        viewPager = (WrapChildFragmentHigthViewPager) findViewById(R.id.vp_info_home);
        topBarView = (BrankProjectTopBarView) findViewById(R.id.usercenter_topbar);
        moreRequireText = (TextView) findViewById(R.id.moreRequireLayout);

        topBarView.updateMessages("project", projectId);

        fullNameText = (TextView) findViewById(R.id.fullNameTxt);
        placeNameText = (TextView) findViewById(R.id.placeNameTxt);
        shopTypeText = (TextView) findViewById(R.id.shopTypeTxt);
        shopAreaText = (TextView) findViewById(R.id.shopAreaTxt);

        imgNumText = (TextView) findViewById(R.id.imgNumTxt);

        bgView = findViewById(R.id.bgView);

        // setAlpha takes 0 to 255, so 80 leaves this background drawable mostly transparent.
        bgView.getBackground().setAlpha(80);

        headImgLayout = (RelativeLayout) findViewById(R.id.headImgLayout);

        tabTopLayout = (LinearLayout) findViewById(R.id.tab_info_home_top_layout);

        topLineView = findViewById(R.id.topLine);

        zhouBianTopText = (TextView) findViewById(R.id.zhouBianTopTxt);
        zhouBianText = (TextView) findViewById(R.id.zhouBianTxt);


        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);


        // Both pull gestures start disabled, although initListeners still registers the header and
        // footer refresh callbacks.
        refreshView.setEnablePullLoadMoreDataStatus(false);
        refreshView.setEnablePullTorefresh(false);
    }

    /**
     * Threshold used by the scroll listener: the status bar height plus 45 dp in pixels, for
     * example 48 + 90 = 138 px at density 2.
     */
    private int getStatusBarOffset() {
        return getStatusBarHeight() + ScreenUtils.dpToPx(this, 45.0F);
    }

    private void initListeners() {
        scrollView.setScrollViewListener(new InformationSrollView.ScrollViewListener() {
            @Override
            public void onScrolled(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                // With the banner shown, the pinned tabs appear once the scroll y reaches the
                // banner height minus the offset; for example, a 600 px banner with a 138 px
                // offset switches at y = 462.
                if (adView.getVisibility() == View.VISIBLE) {
                    if (y >= adView.getHeight() - getStatusBarOffset()) {
                        adView.getHeight();
                        tabTopLayout.setVisibility(View.VISIBLE);
                        // The more-requirements link appears with the pinned tabs only on page 1
                        // and only with at least 10 requirements; the else branch hides it only on
                        // page 1, leaving other pages to onPageSelected.
                        if (currentPage == 1 && requirements.size() >= 10) {
                            moreRequireText.setVisibility(View.VISIBLE);
                        }

                        topLineView.setVisibility(View.VISIBLE);
                        isTopBarShown = true;
                    } else {
                        tabTopLayout.setVisibility(View.GONE);
                        if (currentPage == 1) {
                            moreRequireText.setVisibility(View.GONE);
                        }
                        topLineView.setVisibility(View.GONE);
                        isTopBarShown = false;
                    }
                } else {
                    // Without the banner, the threshold is measured on screen: the pinned tabs
                    // show once the inline tabLayout's y lies above the pinned copy's y, meaning
                    // the inline tabs have scrolled past it.
                    int[] locationBody = new int[2];//原始tablayout的y坐标
                    int[] location = new int[2]; //置顶tablayout的y坐标
                    tabLayout.getLocationOnScreen(locationBody);
                    topTabLayout.getLocationOnScreen(location);
                    if (location[1] > locationBody[1]) {
                        tabTopLayout.setVisibility(View.VISIBLE);
                        topLineView.setVisibility(View.VISIBLE);
                        isTopBarShown = true;
                    } else {
                        tabTopLayout.setVisibility(View.GONE);
                        topLineView.setVisibility(View.GONE);
                        isTopBarShown = false;
                    }
                }
                // Forwarded on every scroll event, whichever branch ran.
                topBarView.setScrollY(y);
            }
        });
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        adView.setOnAdItemClickListener(new AdView.OnAdItemClickListener() {
            @Override
            public void onAdItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only reports the click, and only when bannerList is non-null; no navigation
                // happens here.
                if (bannerList != null) {
                    NewsReporter.clickNewsHomeBanner();
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {

                currentPage = position;

                // While the pinned tabs are visible, a page change resets the scroll to the banner
                // height when the banner is shown, otherwise to the top.
                if (isTopBarShown) {
                    if (adView.getVisibility() == View.VISIBLE) {
                        scrollView.scrollTo(0, adView.getHeight());
                    } else {
                        scrollView.scrollTo(0, 0);
                    }
                }

                // Leaving page 1 hides the link here, because the scroll listener only hides it
                // while page 1 is current.
                if (currentPage != 1) {
                    moreRequireText.setVisibility(View.GONE);
                }

                // The Handler binds to the calling thread's looper, the UI thread for pager
                // callbacks; setCurrentPosition then runs 300 ms later with the selected position.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        viewPager.setCurrentPosition(position);
                    }
                }, 300);
                trackTabClick(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        headImgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ImageBean> imageBeans = new ArrayList<>();
                // Returns when the detail has not loaded or has no picture list; each URL is
                // rebuilt at width 1600, and the viewer opens at the first picture only if the
                // list was non-empty.
                if (detailResult == null || detailResult.getEntity().getSubjectPictures() == null) {
                    return;
                }
                ArrayList<String> list = detailResult.getEntity().getSubjectPictures();

                for (int i = 0; i < list.size(); ++i) {
                    ImageBean imageBean = new ImageBean();
                    imageBean.setImageUrl(UIHelper.buildImageUrlWidth(list.get(i), 1600));
                    imageBean.setImageIntroduce(0);
                    imageBeans.add(imageBean);
                }
                if (imageBeans.size() > 0) {
                    UIHelper.openImageViewer(ProjectDetailActivity.this, imageBeans, 0);
                }
            }
        });

        zhouBianTopText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DevelopersInfoTracker.trackDevelopersInfoShow(projectId, "BIGDATA");
                // Records a BIGDATA view and opens the neighbouring analysis with the entity id as
                // a string, its name, address and city.
                PlazaNeighbouringAnalysisActivity.start(ProjectDetailActivity.this, detailResult.getEntity().getId() +
                        "", detailResult.getEntity().getFullName(), detailResult.getEntity().getAddress(),
                        detailResult.getEntity().getCity().getName());
            }
        });

        // Same tracking and navigation as zhouBianTopText's listener.
        zhouBianText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DevelopersInfoTracker.trackDevelopersInfoShow(projectId, "BIGDATA");
                PlazaNeighbouringAnalysisActivity.start(ProjectDetailActivity.this, detailResult.getEntity().getId() +
                        "", detailResult.getEntity().getFullName(), detailResult.getEntity().getAddress(),
                        detailResult.getEntity().getCity().getName());
            }
        });


        moreRequireText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SearchActivity on its project page, filtered to this project;
                // Integer.parseInt throws NumberFormatException unless projectId is a decimal
                // integer string, and searchTitle is the full name set by bindEntity.
                Bundle b = new Bundle();
                FilterEntity filterEntityBean = new FilterEntity(1);
                filterEntityBean.setSubjectId(Integer.parseInt(projectId));
                b.putSerializable("filter", filterEntityBean);
                b.putSerializable("specially_page", SearchActivity.PAGE.project);
                b.putSerializable("search_title", searchTitle);
                Intent intent = new Intent(ProjectDetailActivity.this, SearchActivity.class);
                intent.putExtras(b);
                startActivity(intent);

            }
        });

    }

    /**
     * 统计项目详情tab点击数据
     *
     * @param position 被点击tab的位置
     */
    private void trackTabClick(int position) {
        // Reports nothing until initTabs has built the fragments; positions 0 to 3 map in order to
        // the BRIEF, INFO, CONTACTER and BIGDATA labels, and other positions are ignored.
        if (fragments != null && fragments.size() > 0) {
            if (position == 0) {
                DevelopersInfoTracker.trackDevelopersInfoShow(projectId, "BRIEF");
            } else if (position == 1) {
                DevelopersInfoTracker.trackDevelopersInfoShow(projectId, "INFO");
            } else if (position == 2) {
                DevelopersInfoTracker.trackDevelopersInfoShow(projectId, "CONTACTER");
            } else if (position == 3) {
                DevelopersInfoTracker.trackDevelopersInfoShow(projectId, "BIGDATA");
            }
        }
    }


    /**
     * Shows the loading layout before the request; only the callback hides it again.
     */
    private void loadProjectDetail() {
        showLoading("", true);
        ProjectApi.getInstance().getProjectDetail(this, projectId, new OkHttpCallback
                (this, MyProjectDetailResultBean.class) {


            @Override
            public void onSuccess(final BaseBean o) {
                handleResult((MyProjectDetailResultBean) o);
            }

            public void handleResult(MyProjectDetailResultBean result) {
                // A null result leaves the loading layout visible and nothing bound.
                if (result != null) {
                    String data = result.data;
                    // Stored before initTabs because the survey fragment is constructed with
                    // detailResult.
                    detailResult = result;

                    hideLoading();

                    initTabs();
                    bindEntity(result.getEntity());

                }
            }

            @Override
            protected void onError(int errorCode, String desc) {
                super.onError(errorCode, desc);
                // On failure the loading layout is hidden and a retry toast is shown, while the
                // tabs and header stay empty.
                hideLoading();
                Toast.makeText(ProjectDetailActivity.this, getString(R.string.string_net_error_retry), Toast
                        .LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Also records the full name as searchTitle, which the more-requirements search passes on.
     */
    private void bindEntity(MyProjectDetailResultBean.EntityBean entityBean) {

        searchTitle = entityBean.getFullName();

        fullNameText.setText(entityBean.getFullName());
        // The city name and address are joined with no separator.
        placeNameText.setText(entityBean.getCity().getName() + entityBean.getAddress());
        shopTypeText.setText(entityBean.getShopType().getName());
        // getPropertyArea is printed as-is, with a unit suffix appended.
        shopAreaText.setText(String.valueOf(entityBean.getPropertyArea()) + "万平米");

        // A null or empty picture list shows 0; otherwise the text is the list size.
        if (entityBean.getSubjectPictures() != null && entityBean.getSubjectPictures().size() != 0) {
            imgNumText.setText(String.valueOf(entityBean.getSubjectPictures().size()));
        } else {
            imgNumText.setText("0");
        }

        showAdImages(entityBean.getSubjectPictures());
    }

    /**
     * Returns without touching adView when there are no pictures; otherwise only the last picture
     * is shown, cropped to 1125 by 554, as a one-item list.
     */
    private void showAdImages(ArrayList<String> images) {
        if (images == null || images.size() == 0) {
            return;
        }

        ArrayList<String> adUrls = new ArrayList<String>();
        String url = UIHelper.buildCroppedImageUrl(images.get(images.size()-1), 1125, 554);
        adUrls.add(url);

        adView.setAdValue(adUrls);
    }

    /**
     * Tab ids 0 to 2 equal their list positions, and the fragments are added in the same order, so
     * a pager index, a tab id and a fragment index always match.
     */
    private void initTabs() {
        List<InfoBaseBean> tab = new ArrayList<>();

        InfoBaseBean tabBean = new InfoBaseBean();
        tabBean.setName("项目概况");
        tabBean.setId(0);
        tab.add(tabBean);

        InfoBaseBean tabBean1 = new InfoBaseBean();
        tabBean1.setName("招商信息");
        tabBean1.setId(1);
        tab.add(tabBean1);

        InfoBaseBean tabBean2 = new InfoBaseBean();
        tabBean2.setName("联系人");
        tabBean2.setId(2);
        tab.add(tabBean2);

        fragments = new ArrayList<>();

        fragments.add(new ProjectSurveyFragment(0, tab.get(0), viewPager, detailResult));
        fragments.add(new ProjectRequireFragment(1, tab.get(1), viewPager));
        fragments.add(new ProjectContactsFragment(2, tab.get(2), viewPager));



        InformationHomePagerAdapter adapter = new InformationHomePagerAdapter(this, getSupportFragmentManager(), tab, fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // The limit equals the tab count, 3, so the pager keeps every page alive once it has been
        // created.
        viewPager.setOffscreenPageLimit(tab.size());

        // Binding the pinned layout to the same pager keeps both tab strips on the same selection.
        topTabLayout.setupWithViewPager(viewPager);

        // Posted to run later on the UI thread's queue; both strips get 16 dp margins per tab.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setTabPadding(tabLayout, 16, 16);
                setTabPadding(topTabLayout, 16, 16);
            }
        });
        selectTabById(tab);
    }

    /**
     * 根据ID选择对应的页签
     *
     * @param tabs 全部的页签
     */
    private void selectTabById(List<InfoBaseBean> tabs) {
        // TextUtils.isEmpty already covers null and the empty string; ids are compared as strings,
        // so a selectedTabId of 1 selects index 1.
        if (tabs == null || tabs.size() <= 0 || TextUtils.isEmpty(selectedTabId) || "".equals(selectedTabId)) {
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            if (String.valueOf(tabs.get(i).getId()).equals(selectedTabId)) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(i);
                }
                break;
            }
        }
    }


    @Override
    public void onHeaderRefresh(BothwayRefreshView view) {
        // Refreshes only the page at the pager's current index, and only while that fragment is
        // attached and marked visible; fragments is null before initTabs runs.
        InformationBaseFragment fragment = fragments.get(viewPager.getCurrentItem());
        if (fragment.isAdded() && fragment.getUserVisibleHint()) {
            fragment.onRefresh();
        }
    }

    @Override
    public void onFooterRefresh(BothwayRefreshView view) {
        // Same guard as onHeaderRefresh, but forwards to onLoadMore.
        InformationBaseFragment fragment = fragments.get(viewPager.getCurrentItem());
        if (fragment.isAdded() && fragment.getUserVisibleHint()) {
            fragment.onLoadMore();
        }
    }

    /**
     * 使TabLayout的TabIndicator和Tab等宽
     */
    public void setTabPadding(TabLayout tabLayout, int leftDip, int rightDip) {
        // Reads TabLayout's private slidingTabIndicator field by reflection to reach the
        // LinearLayout that holds the tab views.
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Dip values are converted with the system display metrics and truncated by the cast; 16
        // dip at density 2.0 gives 32 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip evenly; with 3 tabs on a 1080 px strip, each
            // tab gets (1080 - 3 × 64) / 3 = 296 px after margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // projectId is static and shared by all instances, so resuming re-reads this instance's
        // own intent; otherwise a later instance's onCreate would leave its id in place.
        projectId = getIntent().getStringExtra("projectId");
    }

    //设置状态栏透明
    private void setupTranslucentStatusBar() {
        // Lets the window's content draw beneath the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup contentBody = (ViewGroup) findViewById(android.R.id.content);
        ViewGroup contentParent = (ViewGroup) contentBody.getParent();

        View firstContent = contentParent.getChildAt(0);
        // Removes a leading sibling of the content view whose height equals the status bar height,
        // then turns off fitsSystemWindows so no inset padding is added.
        if (firstContent != null && firstContent.getLayoutParams() != null && firstContent.getLayoutParams()
                .height == getStatusBarHeight()) {
            contentParent.removeView(firstContent);
        }

        if (contentParent.getChildAt(0) != null) {
            //参数：需要布局预留系统窗口的View
            ViewCompat.setFitsSystemWindows(contentParent.getChildAt(0), false);
        }

        // The null check covers a content view that has no child yet.
        View view = contentBody.getChildAt(0);
        if (view != null) {
            ViewCompat.setFitsSystemWindows(view, false);
        }
    }

    /**
     * Looks up the status_bar_height resource id through the internal R$dimen class by reflection
     * and converts it to pixels; any failure returns 0, which reduces getStatusBarOffset to the 45
     * dp alone.
     */
    private int getStatusBarHeight() {
        int result = 0;
        try {
            Class<?> threadClass = Class.forName("com.android.internal.R$dimen");
            Object object = threadClass.newInstance();
            int height = Integer.parseInt(threadClass.getField("status_bar_height").get(object).toString());
            result = getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            result = 0;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Both parameters are ignored; only the loading layout's visibility changes.
     */
    public void showLoading(String tips, boolean animLoading) {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.user_msg_view2:
            case R.id.user_msg_view:
                // Anything other than VISIBLE, including INVISIBLE, becomes VISIBLE.
                int visible = userMsgView.getVisibility();
                if (visible == View.VISIBLE)
                    userMsgView.setVisibility(View.GONE);
                else
                    userMsgView.setVisibility(View.VISIBLE);
                break;

        }
    }
}
