/*
 * Feeds a ViewPager a list of prebuilt views: instantiateItem attaches the view at a position to
 * the container and returns that view as the page key, and destroyItem detaches the same view
 * again.
 */
package com.quanetro.ffce.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页 ViewPager 的适配器，每页一个已创建好的 View
 */
public class GuidePagerAdapter extends PagerAdapter {

    private List<View> pageViews;

    public GuidePagerAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager never asks instantiateItem for one.
        return pageViews == null ? 0 : pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, so identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pageViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
