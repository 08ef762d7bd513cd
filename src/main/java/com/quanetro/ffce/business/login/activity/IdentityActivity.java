/*
 * Shows a full-screen paged screen with a back key that does nothing. A ViewPager is fed by
 * IdentityPagerAdapter with a fixed list of four integer values, and a bottom indicator is kept in
 * step with the selected page. The list is created in the constructor and filled once in
 * initViews. setPageChangeListener wires the indicator after the pager exists.
 */
package com.quanetro.ffce.business.login.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.adapter.IdentityPagerAdapter;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.IdentityBottomView;

import java.util.ArrayList;
import java.util.List;

public class IdentityActivity extends TranslucentBarsActivity {
    private IdentityPagerAdapter pagerAdapter;
    private List<Integer> identities;
    private ViewPager viewPager;
    private IdentityBottomView bottomIndicator;
    private TextView topBar;
    public IdentityActivity() {
        identities = new ArrayList<>();
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_identity;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setPageChangeListener();
    }
    @Override
    protected int getTintColor() {
        // Tints the bars with the app style color, read from the application's resources rather
        // than this activity's.
        return  MyApplication.getInstance().getResources().getColor(R.color.color_app_style);
    }
    private void initViews() {
        topBar = (TextView) findViewById(R.id.top_bar);
        bottomIndicator = (IdentityBottomView) findViewById(R.id.bottomIndicator);
        viewPager = (ViewPager) findViewById(R.id.identity_viewpager);
        // With four pages, keeping three off screen on each side holds every page in memory, so
        // swiping never recreates one.
        viewPager.setOffscreenPageLimit(3);
        int pageMargin = getResources().getDimensionPixelSize(R.dimen.page_margin);
        viewPager.setPageMargin(pageMargin);
        identities.add(3);
        identities.add(2);
        identities.add(6);
        identities.add(1);
        pagerAdapter = new IdentityPagerAdapter(getSupportFragmentManager(), identities);
        viewPager.setAdapter(pagerAdapter);
        // Marks the first page in the indicator, since onPageSelected is not called for the page
        // shown at start.
        bottomIndicator.setSelect(0);
    }
    @Override
    public void onBackPressed() {
        //不允许返回键
    }
    private void setPageChangeListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Position is zero-based, matching the 0 passed to setSelect at start.
                bottomIndicator.setSelect(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

}
