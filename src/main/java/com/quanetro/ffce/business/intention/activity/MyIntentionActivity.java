/*
 * The "my intentions" screen, which finds its top bar, tab strip and pager after the base class
 * has run onCreate. The lookups in initViews depend on the content view from getLayoutResId
 * already being set when it runs.
 */
package com.quanetro.ffce.business.intention.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.quanetro.ffce.R;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.TopBarView;

/**
 * 我的意向
 */
public class MyIntentionActivity extends TranslucentBarsActivity {
    /**
     * Found in initViews. None of these three views is configured further in this class.
     */
    private TopBarView topBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_intention;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.my_intention_top_bar);

        tabLayout = (TabLayout) findViewById(R.id.my_intention_tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }
}
