/*
 * Provides the three pages of the browsing history pager: brand, project and information history,
 * in that order. Each fragment is built once in the constructor from the same argument bundle.
 * getItem and getPageTitle use the same index into two lists, so the fixed title array must keep
 * the fragment order. The overridden pager callbacks only pass through to FragmentPagerAdapter.
 */
package com.quanetro.ffce.business.personal.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.quanetro.ffce.business.personal.fragment.BrowseBrandFragment;
import com.quanetro.ffce.business.personal.fragment.BrowseInformationFragment;
import com.quanetro.ffce.business.personal.fragment.BrowsePlazaFragment;

import java.util.ArrayList;

public class BrowseHistoryPagerAdapter extends FragmentPagerAdapter {
    private String[] pageTitles = {"品牌", "项目", "资讯"};
    private ArrayList<Fragment> fragments;

    public BrowseHistoryPagerAdapter(Context context, FragmentManager fragmentManager, Bundle bundle) {
        super(fragmentManager);
        // The fragments are created up front. FragmentPagerAdapter calls getItem only when its
        // FragmentManager holds no fragment for that position, so after a restore the fragments on
        // screen may not be these instances.
        fragments = new ArrayList<>();

        fragments.add(BrowseBrandFragment.instantiate(context, BrowseBrandFragment.class.getName(), bundle));
        fragments.add(BrowsePlazaFragment.instantiate(context, BrowsePlazaFragment.class.getName(), bundle));
        fragments.add(BrowseInformationFragment.instantiate(context, BrowseInformationFragment.class.getName(), bundle));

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
    public CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


}
