/*
 * Shows the image paths from the image_watcher_path extra as a full-screen swipeable pager, with
 * one dot indicator per path. Only the dot that matches the selected page is enabled.
 * onPageSelected moves that state from currentPage to the new position. With a null or empty list,
 * nothing is set up.
 */
package com.quanetro.ffce.business.publish.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.publish.adapter.ImageWatcherFragmentPagerAdapter;

import java.util.ArrayList;

public class ImageWatchActivity extends FragmentActivity {

    private LinearLayout indicatorLayout;
    private ViewPager pager;

    private ArrayList<String> imagePaths = new ArrayList<>();
    private ImageWatcherFragmentPagerAdapter pagerAdapter;
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window feature and fullscreen flag are set before setContentView, which is the order
        // Android requires for requestWindowFeature.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_watch);

        pager = (ViewPager) findViewById(R.id.image_watcher_pager);
        indicatorLayout = (LinearLayout) findViewById(R.id.image_watcher_indication);
        loadImagePaths();
    }

    private void loadImagePaths() {
        // Replaces the empty initial list. It can be null when the extra is missing.
        imagePaths = getIntent().getStringArrayListExtra("image_watcher_path");
        if (imagePaths == null || imagePaths.size() == 0) {
            return;
        }
        addIndicators();
        setupPager();
    }

    private void addIndicators() {
        for (int i = 0; i < imagePaths.size(); i++) {
            ImageView indicator = new ImageView(this);
            indicator.setBackgroundResource(R.drawable.point_selector);
            // Sizes are raw pixels: 12 by 12 dots with a 12-pixel gap.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
            params.rightMargin = 12;
            indicator.setLayoutParams(params);
            indicator.setEnabled(false);
            // Only the first dot starts enabled, and only while currentPage is still 0.
            if (currentPage == 0 && i == 0) {
                indicator.setEnabled(true);
            }
            indicatorLayout.addView(indicator);
        }
    }

    private void setupPager() {
        // The adapter and listener are attached once. A later call only refreshes the data.
        if (pagerAdapter == null) {
            pagerAdapter = new ImageWatcherFragmentPagerAdapter(getSupportFragmentManager(), imagePaths);
            pager.setAdapter(pagerAdapter);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Child indices match page positions because one dot was added per path.
                    indicatorLayout.getChildAt(currentPage).setEnabled(false);
                    indicatorLayout.getChildAt(position).setEnabled(true);
                    currentPage = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        pager.setCurrentItem(currentPage);
    }
}
