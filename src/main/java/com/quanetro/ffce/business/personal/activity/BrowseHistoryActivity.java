/*
 * Shows browse history as swipeable tabbed pages: a ViewPager fed by BrowseHistoryPagerAdapter,
 * with a PagerSlidingTabStrip as its tabs. The whole intent extras bundle goes to the adapter, and
 * the browse_type extra picks the starting page, defaulting to the first. Views must be bound
 * before setupPager runs, and the page listener is attached to the strip last.
 */
package com.quanetro.ffce.business.personal.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.adapter.BrowseHistoryPagerAdapter;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.view.PagerSlidingTabStrip;
import com.quanetro.ffce.view.TopBarView;

public class BrowseHistoryActivity extends TranslucentBarsActivity {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private BrowseHistoryPagerAdapter pagerAdapter;
    private TopBarView topBar;
    private int browseType;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_browse_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindViews();
        setupPager();

        bindPageListener();
    }

    private void bindViews() {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.browse_title_menu);
        viewPager = (ViewPager) findViewById(R.id.browse_vp);
        topBar = (TopBarView) findViewById(R.id.top_bar);
    }

    private void setupPager() {
        if (getIntent() != null) {
            // The getIntExtra default of 0 opens the first page when browse_type is absent.
            browseType = getIntent().getIntExtra("browse_type", 0);
        }
        // The adapter gets all extras, not just browse_type; getExtras returns null when the
        // intent carries none.
        pagerAdapter = new BrowseHistoryPagerAdapter(this, getSupportFragmentManager(), getIntent().getExtras());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setTabTileLayout(false);
        tabStrip.setIndicatorDeficit(100);
        tabStrip.setViewPager(viewPager);
        // Passing false skips the scroll animation, so a browse_type of 1 opens directly on the
        // second page.
        viewPager.setCurrentItem(browseType, false);
    }

    private void bindPageListener() {
        // The listener is set on the strip rather than the pager; on selection it moves the pager
        // to the same position without animation.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
