/*
 * Hosts the tabbed search list: a NoScrollViewPager fed by SearchContentAdapter and mirrored by a
 * TabLayout, with a search box, back button, title and subscribe button above it. applyIntent
 * reads the "filter", "specially_page", "search_link" and "search_title" extras to fill the search
 * box and choose the starting page; a brand or subject filter swaps the tabs for a plain title.
 * onNewIntent repeats this and also tells each FilterProvider page whether it is selected. Tab
 * changes keep specialPage and the hint in step, and the search box and subscribe button pass the
 * current page's filter to the next activity.
 */
package com.quanetro.ffce.business.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.stats.SearchListTracker;
import com.quanetro.ffce.stats.SubscriptionTracker;
import com.quanetro.ffce.business.search.adapter.SearchContentAdapter;
import com.quanetro.ffce.business.search.bean.FilterEntity;
import com.quanetro.ffce.business.search.dropmenu.FilterProvider;
import com.quanetro.ffce.business.search.dropmenu.NoScrollViewPager;
import com.quanetro.ffce.business.subcrition.activity.SubcritionRequireActivity;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SearchActivity extends TranslucentBarsActivity implements View.OnClickListener {

    //提示语类型
    public enum HINT {
        pro,//项目
        brand,//品牌
        proBase,//选址项目
        bBase,//选址品牌
        mainHome,//首页
        proHome,//店铺首页->项目,
        brandHome;//店铺首页->品牌
    }

    //tab页索引
    public enum PAGE {
        project,//项目
        brand,//品牌
        projectBase,//选址项目
        brandBase;//选址品牌
    }

    private TabLayout tabLayout;//TabLayout
    private NoScrollViewPager viewPager;
    private LinearLayout backView;//返回按钮
    private TextView searchInput;//搜索框
    private LinearLayout contentLayout;
    private TextView titleView;
    private TextView subscribeView;//定制
    private SearchContentAdapter adapter;//页面

    private final String tag = "SearchActivity";
    /**
     * Tracks the tab shown now: updateHint sets it from the tab index, and the search box click
     * sends it on as "specially_page".
     */
    protected PAGE specialPage = PAGE.project;//当前选中的tab index
    /**
     * Set only from the intent's "specially_page" extra in applyIntent, and it is what
     * getSpecialPage returns rather than the current tab; a bundle without that extra makes it
     * null, which applyIntent maps to page 0.
     */
    protected PAGE specialPage2 = PAGE.project;//intent传入的tab index
    /**
     * Read from the "search_link" extra and false when that extra is absent; it keeps its previous
     * value when the intent carries no extras at all.
     */
    private boolean isSearchLink;
    protected FilterEntity filter;

    /**
     * Static description of onClick, built once when the class loads; each onClick call pairs it
     * with the clicked view to form the join point handed to ViewOnClickListenerAspectj.
     */
    private static JoinPoint.StaticPart onClickJP = null;
    static {
        splitCodeProfileInit();
    }
    private static void splitCodeProfileInit() {
        Factory factory = new Factory("SearchActivity.java",
                SearchActivity.class);
        onClickJP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.quanetro.ffce.business.search.activity.SearchActivity",
                        "android.view.View", "v", "", "void"), 252);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first because applyIntent writes into searchInput and viewPager. The
        // tab listener is bound after applyIntent, so the page chosen from the intent does not
        // fire it, and updateHint is therefore called by hand for that first page.
        initViews();
        applyIntent(false);
        bindListeners();
        updateHint(viewPager.getCurrentItem());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent replaces the stored intent so that applyIntent, which reads getIntent(), sees
        // the new extras instead of the ones the activity was created with.
        setIntent(intent);
        applyIntent(true);
    }

    private void initViews() {
        backView = findViewById(R.id.search_back);
        searchInput = findViewById(R.id.search_input);
        contentLayout = findViewById(R.id.search_content_layout);
        titleView = findViewById(R.id.search_title);
        tabLayout = findViewById(R.id.search_tablayout);
        subscribeView = findViewById(R.id.search_subscribe);
        viewPager = findViewById(R.id.vp_search_content);
        adapter = new SearchContentAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // With a limit of 4, pages up to four positions from the current one stay created, so
        // moving among the four PAGE tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
    }


    //读取intent参数；由onNewIntent调用时同时通知各页面当前是否选中
    private void applyIntent(boolean fromNewIntent) {
        Bundle bundle = getIntent().getExtras();
        // With no extras, filter, specialPage2 and isSearchLink keep their earlier values; on the
        // first call that means no filter, PAGE.project and false.
        if (null != bundle) {
            filter = (FilterEntity) bundle.getSerializable("filter");//过滤条件
            specialPage2 = (PAGE) bundle.getSerializable("specially_page");
            isSearchLink = bundle.getBoolean("search_link", false);
            if (null != filter) {
                // A null or empty search key shows as an empty string in the box.
                String key = TextUtils.isEmpty(filter.getSearchKey()) == true ? "" : filter.getSearchKey();
                searchInput.setText(key);
                // A brand id or subject id switches the screen to a single titled view. The
                // content layout and tabs are hidden, and the bar title comes from "search_title"
                // when that is non-empty.
                if (filter.getBrandId() != null || filter.getSubjectId() != null) {//!=null，是品牌首页和项目首页
                    contentLayout.setVisibility(View.GONE);//内容布局隐藏
                    tabLayout.setVisibility(View.GONE);
                    titleView.setVisibility(View.VISIBLE);//bar上显示标题
                    String title = (String) bundle.getSerializable("search_title");
                    if (!TextUtils.isEmpty(title)) {
                        titleView.setText(title);
                    }
                }
            }
        }
        // The page index is the PAGE ordinal, so PAGE.brandBase opens page 3, and a null page
        // opens page 0.
        viewPager.setCurrentItem(specialPage2 == null ? 0 : specialPage2.ordinal());

        // On first creation no page is notified; on a new intent every FilterProvider page is told
        // whether it is now the selected one.
        if (fromNewIntent) {
            notifyFragmentsVisibility();
        }
    }

    private void notifyFragmentsVisibility() {
        // Walks every adapter position and passes true only to the page at the pager's current
        // item and false to the rest; pages that are not FilterProvider are skipped.
        for (int i = 0; i < adapter.getCount(); i++) {
            Fragment fragment = adapter.getItem(i);

            if (fragment instanceof FilterProvider) {
                ((FilterProvider) fragment).onMenuToggled(i == viewPager.getCurrentItem());
            }
        }
    }

    private void bindListeners() {
        backView.setOnClickListener(this);
        subscribeView.setOnClickListener(this);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switches pages without animation, then refreshes specialPage and the hint for
                // the new index.
                viewPager.setCurrentItem(tab.getPosition(), false);
                updateHint(tab.getPosition()); //更新提示
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        searchInput.setOnClickListener(new View.OnClickListener() {
            private static JoinPoint.StaticPart clickPoint = null;

            static {
               splitInitClick();
            }

            private static void splitInitClick() {
                Factory factory = new Factory("SearchActivity.java",
                        SearchActivity.class);
                clickPoint = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick",
                                "com.quanetro.ffce.business.search.activity.SearchActivity$2",
                                "android.view.View", "v", "", "void"), 190);
            }

            @Override
            public void onClick(View v) {
                JoinPoint clickJP = Factory.makeJP(clickPoint, this, this, v);
                try {
                    // Records the click, then takes the filter from the current page if it is a
                    // FilterProvider. When there is no such filter, it falls back to new
                    // FilterEntity(1).
                    SearchListTracker.trackSearchListSearchClick();
                    Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
                    FilterEntity filterEntity = fragment instanceof FilterProvider ? ((FilterProvider) fragment).getFilter() : null;

                    if (null == filterEntity) {
                        filterEntity = new FilterEntity(1);       //给默认值
                    }

                    //跳转到搜索主页，搜索框中带品牌名称和项目名称
                    Intent intent = new Intent(SearchActivity.this,
                            SearchMainPageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("filter", filterEntity);

                    // Sends specialPage, the tab visible now, rather than the intent-supplied
                    // specialPage2.
                    bundle.putSerializable("specially_page", specialPage);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } finally {
                    // Runs in finally so the click still reaches the analytics aspect if building
                    // or starting the intent throws.
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(clickJP);
                }
            }
        });

    }


    /**
     * Maps a tab index to specialPage and sets the matching hint, so index 1 gives PAGE.brand and
     * hints[1]. Any index above 3 sets PAGE.projectBase. R.array.search_hint must hold an entry at
     * every index passed in, or the array lookup throws.
     */
    private void updateHint(int index) {
        String[] hints = getResources().getStringArray(R.array.search_hint);
        switch (index) {
            case 0:
                specialPage = PAGE.project;
                break;
            case 1:
                specialPage = PAGE.brand;
                break;
            case 2:
                specialPage = PAGE.projectBase;
                break;
            case 3:
                specialPage = PAGE.brandBase;
                break;
            default:
                specialPage = PAGE.projectBase;
                break;
        }
        searchInput.setHint(hints[index]);
    }

    /**
     * Returns the page requested by the intent, which can differ from the tab now selected and can
     * be null.
     */
    public PAGE getSpecialPage() {
        return specialPage2;
    }

    public boolean isSearchLink() {
        return isSearchLink;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    /**
     * The filter from the last intent's extras, or null if none was supplied.
     */
    public FilterEntity getFilter() {
        return filter;
    }

    /***
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        JoinPoint clickJP = Factory.makeJP(onClickJP, this, this, v);
        try {
            // Only back and subscribe are handled; clicks on any other id do nothing here but are
            // still reported in finally.
            switch (v.getId()) {
                case R.id.search_back:
                    finish();
                    break;
                case R.id.search_subscribe:
                    // Uses the same lookup as the search box: the current page's FilterProvider
                    // filter, or new FilterEntity(1) when there is none.
                    Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
                    FilterEntity filterEntity = fragment instanceof FilterProvider ? ((FilterProvider) fragment).getFilter() : null;

                    if (null == filterEntity) {
                        filterEntity = new FilterEntity(1);       //给默认值
                    }
                    Intent intent = new Intent(this, SubcritionRequireActivity.class);
                    intent.putExtra("filter", filterEntity);
                    startActivity(intent);
                    SubscriptionTracker.trackSearchListSubscribeClick();
                    break;
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(clickJP);
        }
    }
}
