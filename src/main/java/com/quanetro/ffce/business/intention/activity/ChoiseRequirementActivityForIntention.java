/*
 * A tabbed requirement chooser built on a non-scrolling pager. initViews sets up the adapter and
 * tabs and picks the starting tab from the user's identity type. Tapping a tab switches pages
 * without animation and records the index in selectedTab. The confirm button returns that index to
 * the caller as the "type" extra, with result code 33.
 */
package com.quanetro.ffce.business.intention.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.intention.adapter.ChoiseRequirementAdapter;
import com.quanetro.ffce.business.search.dropmenu.NoScrollViewPager;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;

public class ChoiseRequirementActivityForIntention extends TranslucentBarsActivity implements View.OnClickListener {

    private TextView sendTextView;
    /**
     * Holds the tab that will be returned. It is updated on each tab selection and starts at 0.
     */
    private int selectedTab = 0;
    private NoScrollViewPager viewPager;
    private TabLayout tabLayout;
    private ChoiseRequirementAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chise_requirement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setListeners();
    }

    private void initViews() {
        sendTextView = (TextView) findViewById(R.id.send_tv);
        tabLayout = (TabLayout) findViewById(R.id.search_tablayout);
        viewPager = (NoScrollViewPager) findViewById(R.id.vp_search_content);

        adapter = new ChoiseRequirementAdapter(ChoiseRequirementActivityForIntention.this, this.getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive, so switching between tabs
        // does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(2);
        // Builds the tabs from the adapter's pages and keeps the tabs and pager linked.
        tabLayout.setupWithViewPager(viewPager);
        //根据身份权限设置tab
        try {
            int identityType = MyApplication.getInstance().getSupplementAuthDetail2().getIdentityType();
            // Identity type 2 starts on tab 0 and type 3 on tab 1. Any other value keeps 0.
            if (identityType == 2) {
                selectedTab = 0;
            } else if (identityType == 3) {
                selectedTab = 1;
            }
        } catch (Exception exception) {
        }
        viewPager.setCurrentItem(selectedTab);
    }

    private void setListeners() {
        sendTextView.setOnClickListener(this);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTab = tab.getPosition();
                // Passing false switches to the page immediately, without a smooth scroll.
                viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.send_tv:
                submitSelection();
                break;
        }
    }

    /**
     * 更新确认按钮上的数量
     */
    public void updateSendCount(int sum) {
        // For example, a sum of 3 shows 确认(3).
        sendTextView.setText("确认(" + sum + ")");
    }

    private void submitSelection() {
        // Reuses the launching intent, so its existing extras come back together with "type". For
        // example, with tab 1 selected the caller receives type=1 under result code 33.
        Intent intent = getIntent();
        intent.putExtra("type", selectedTab);
        setResult(33, intent);
        finish();
    }
}
