/*
 * Builds a paged sample view for other credentials, with previous and next buttons and a row of
 * indicator children. Pages come from OtherCardViewPagerAdapter. Selecting a page, whether by
 * swipe or by a button, calls onPageSelected, which refreshes the indicator. The class is its own
 * click listener for both buttons and keeps paging inside the adapter's range. The caller adds
 * getRootView() to its layout after construction.
 */
package com.quanetro.ffce.business.authenticate.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.authenticate.adapter.OtherCardViewPagerAdapter;

/**
 * <ul>
 * <li> 三证示例</li>
 * </ul>
 */
public class CardDemoOtherCredentialsView implements View.OnClickListener {
    private View rootView;
    private LinearLayout contentPre;
    private LinearLayout contentNext;
    private WrapChildHeightViewPager pager;
    private OtherCardViewPagerAdapter adapter;
    private LinearLayout indicatorLayout;
    private Context context;

    public CardDemoOtherCredentialsView(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_crad_demo_other_credentials, null);
        contentPre = (LinearLayout) rootView.findViewById(R.id.card_demo_content_pre);
        contentNext = (LinearLayout) rootView.findViewById(R.id.card_demo_content_next);
        pager = (WrapChildHeightViewPager) rootView.findViewById(R.id.other_card_pager);
        indicatorLayout = (LinearLayout) rootView.findViewById(R.id.other_card_indicator_layout);

        adapter = new OtherCardViewPagerAdapter(context);
        pager.setAdapter(adapter);
        // Runs before the page listener is added, so it does not call updateIndicator. No page
        // heights are cached yet, so the WrapChildHeightViewPager override only switches the page.
        pager.setCurrentItem(0);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        contentPre.setOnClickListener(this);
        contentNext.setOnClickListener(this);
    }

    /**
     * Disables the child at the same index as the page and enables every other child. For example,
     * page 1 with three children gives enabled, disabled, enabled. A page index past the last
     * child leaves all children enabled.
     */
    private void updateIndicator(int position) {
        int childCount = indicatorLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = indicatorLayout.getChildAt(i);
            if (position == i) {
                child.setEnabled(false);
            } else {
                child.setEnabled(true);
            }
        }
    }

    public View getRootView() {
        return rootView;
    }


    /**
     * Each button moves one page and stops at the ends. Previous does nothing on page 0, and next
     * does nothing on the last page (adapter.getCount() - 1). With an empty adapter that bound is
     * -1, so next does nothing.
     */
    @Override
    public void onClick(View v) {
        // Read once before the switch, so both branches step from the page that was shown when the
        // click happened.
        int currentItem = pager.getCurrentItem();
        switch (v.getId()) {
            case R.id.card_demo_content_pre:
                if (currentItem != 0) {
                    pager.setCurrentItem(currentItem - 1);
                }
                break;

            case R.id.card_demo_content_next:
                if (currentItem < adapter.getCount() - 1) {
                    pager.setCurrentItem(currentItem + 1);
                }
                break;
        }
    }
}
