/*
 * Serves a fixed list of fragments and their tab titles to a ViewPager, matching them by position.
 * It also records which fragment the pager last made primary, so other code can reach the page on
 * screen.
 */
package com.quanetro.ffce.business.bigdata.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class BigDataPagerAdapter extends FragmentPagerAdapter {

    /**
     * Null until the pager first calls setPrimaryItem; afterwards it holds the page most recently
     * made primary.
     */
    public Fragment currentFragment;
    private List<Fragment> fragments;
    private String[] titles;

    public BigDataPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls this with the fragment now in front, so the field tracks the visible
        // page as the user swipes.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are looked up by the same index as fragments, so the array needs an entry for
        // every fragment position.
        return titles[position];
    }
}
