/*
 * Shows the investment introduction as tabbed pages. IntroFragmentPagerAdapter receives this
 * activity's intent extras unchanged, which from InvestmentActivity.startInvestActivity are
 * "investId" and "investDescBody". Swiping is turned off, so pages change only through the tab
 * strip, whose selection jumps the pager straight to the chosen page.
 */
package com.quanetro.ffce.business.investment.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.investment.adapter.IntroFragmentPagerAdapter;
import com.quanetro.ffce.business.search.dropmenu.NoScrollViewPager;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.view.PagerSlidingTabStrip;

public class InvestmentIntroActivity extends TranslucentBarsActivity {

    private IntroFragmentPagerAdapter pagerAdapter;
    private NoScrollViewPager contentPager;
    private PagerSlidingTabStrip tabStrip;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_investment_intro;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        setupPager();
    }

    private void bindViews() {
        contentPager = (NoScrollViewPager) findViewById(R.id.investment_intro_content);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.investment_intro_menu);
    }

    private void setupPager() {
        // The whole extras bundle is forwarded so each page can read the values passed to this
        // activity.
        pagerAdapter = new IntroFragmentPagerAdapter(this, getSupportFragmentManager(), getIntent().getExtras());
        contentPager.setAdapter(pagerAdapter);
        // With swiping disabled, the tab strip is the only way to change pages.
        contentPager.setScrollEnabled(false);
        contentPager.setCurrentItem(0);
        tabStrip.setTabTileLayout(false);
        tabStrip.setIndicatorDeficit(30);
        tabStrip.setViewPager(contentPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                contentPager.setCurrentItem(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
