/*
 * Hosts a tabbed, paged collection screen whose pages come from PersonalCollectAdapter. The
 * optional "collect_type" extra picks the starting page, and the tab strip drives later page
 * changes.
 */
package com.quanetro.ffce.business.personal.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.adapter.PersonalCollectAdapter;
import com.quanetro.ffce.business.search.dropmenu.NoScrollViewPager;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.view.PagerSlidingTabStrip;
import com.quanetro.ffce.view.TopBarView;

/**
 * 收藏夹
 */

public class PersonalCollectActivity extends TranslucentBarsActivity {

    private String TAG = PersonalCollectActivity.class.getSimpleName();
    private PagerSlidingTabStrip tabStrip;
    private NoScrollViewPager viewPager;
    private PersonalCollectAdapter pagerAdapter;
    private TopBarView topBar;
    /**
     * Index of the page to open first; it stays 0 when the extra is absent.
     */
    private int collectType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setupPager();
    }

    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.top_bar);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.vp_personal_collect_tab);
        viewPager = (NoScrollViewPager) findViewById(R.id.vp_personal_collect_content);
    }

    private void setupPager() {
        if (getIntent() != null) {
            // The extra is used directly as a page index, so 1 opens the second page and a missing
            // extra gives 0.
            collectType = getIntent().getIntExtra("collect_type", 0);
        }
        pagerAdapter = new PersonalCollectAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setTabTileLayout(false);
        tabStrip.setIndicatorDeficit(150);
        // The pager gets its adapter before the tab strip is attached, and the starting page is
        // set only after that.
        tabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(collectType);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Jumps to the page without the slide animation when the strip reports a newly
                // selected page.
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_collect_fix;
    }
}
