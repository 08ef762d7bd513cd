/*
 * Hosts a tabbed contact-management pager built from the launching intent's extras, where the top
 * bar's right text opens AddContactActivity. The same extras are passed on to that screen, and
 * every activity result is handed to the pager adapter so its pages can react.
 */
package com.quanetro.ffce.business.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.adapter.ContactMangingFragmentPagerAdapter;
import com.quanetro.ffce.business.search.dropmenu.NoScrollViewPager;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.view.PagerSlidingTabStrip;
import com.quanetro.ffce.view.TopBarView;

public class PersonalContactManagingActivity extends TranslucentBarsActivity implements View.OnClickListener {


    private PagerSlidingTabStrip tabStrip;
    private NoScrollViewPager viewPager;
    private ContactMangingFragmentPagerAdapter pagerAdapter;
    /**
     * Request code used when starting AddContactActivity. onActivityResult receives its own
     * requestCode parameter and passes that through unchanged.
     */
    private final int requestCode = 0x60;
    private TopBarView topBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setupPager();
    }

    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.contact_managing_top_bar);
        viewPager = (NoScrollViewPager) findViewById(R.id.contact_managing_content);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.contact_managing_title_menu);
    }

    private void setupPager() {
        pagerAdapter = new ContactMangingFragmentPagerAdapter(this, getSupportFragmentManager(), getIntent().getExtras());
        viewPager.setAdapter(pagerAdapter);
        // Swiping is enabled, so pages change both by swipe and through the tab strip listener
        // below.
        viewPager.setScrollEnabled(true);
        viewPager.setCurrentItem(0);
        topBar.rightTv.setOnClickListener(this);
        tabStrip.setTabTileLayout(false);
        tabStrip.setIndicatorDeficit(170);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Switches with the default smooth scroll when a tab is chosen.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        }
                                              );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The top bar's right text is the only view given this listener, so this id is
            // expected to be its id.
            case R.id.topbar_right_tv:
                Intent intent = new Intent(this, AddContactActivity.class);
                // Copies the launching extras onto the new intent.
                intent.putExtras(getIntent().getExtras());
                startActivityForResult(intent, requestCode);
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_contact_managing;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, goes to the adapter after the base class has
        // handled it.
        pagerAdapter.forwardActivityResult(requestCode, resultCode, data);
    }
}
