/*
 * Pages through image paths, creating an ImageWatcherFragment for each path on demand. Because
 * getItemPosition always answers POSITION_NONE, notifyDataSetChanged rebuilds every page from the
 * current list.
 */
package com.quanetro.ffce.business.publish.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quanetro.ffce.business.publish.fragment.ImageWatcherFragment;

import java.util.ArrayList;

public class ImageWatcherFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> imagePaths;

    public ImageWatcherFragmentPagerAdapter(FragmentManager fm, ArrayList<String> imagePaths) {
        super(fm);
        // The list is kept by reference, and a null list yields zero pages.
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths == null ? 0 : imagePaths.size();
    }

    @Override
    public Fragment getItem(int position) {
        return imagePaths == null ? null : ImageWatcherFragment.newInstance(imagePaths.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // 不缓存Fragment,数据变化时更新
        return POSITION_NONE;
    }

}
