/*
 * Supplies a pager with two pages, both created once in the constructor: the brand list fragment
 * at position 0 and the shop list fragment at position 1. getItem hands back those same instances
 * and getCount follows the list, so a new page must be added to the list in the constructor.
 */
package com.quanetro.ffce.business.map3d.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quanetro.ffce.business.map3d.fragment.MapBrandFragment;
import com.quanetro.ffce.business.map3d.fragment.MapShopFragment;

import java.util.ArrayList;

public class ChoiseShopFragmentPagerAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private ArrayList<Fragment> mFragmentList;

    public ChoiseShopFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.mContext = context;
        mFragmentList = new ArrayList<>();
        mFragmentList.add(MapBrandFragment.newInstance());
        mFragmentList.add(MapShopFragment.newInstance());
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
