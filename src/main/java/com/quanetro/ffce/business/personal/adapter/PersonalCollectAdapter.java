/*
 * Pages the collected requirements and collected information fragments. Both are created once
 * without arguments and titled from a fixed two-entry array in the same order. Because
 * getItemPosition returns POSITION_NONE, notifyDataSetChanged makes FragmentStatePagerAdapter drop
 * every page and request it again, and getItem then returns the same prebuilt instances. The other
 * overrides only call through to the base class.
 */
package com.quanetro.ffce.business.personal.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.quanetro.ffce.business.personal.fragment.CollectInfoFragment;
import com.quanetro.ffce.business.personal.fragment.CollectRequirementFragment;

import java.util.ArrayList;
import java.util.List;

public class PersonalCollectAdapter extends FragmentStatePagerAdapter {
    private String[] pageTitles = {"需求", "资讯"};
    /**
     * Prebuilt pages indexed by position; getCount follows this list, so the title array must have
     * at least as many entries.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public PersonalCollectAdapter(Context context,FragmentManager fm) {
        super(fm);

        fragments.add(CollectRequirementFragment.instantiate(context, CollectRequirementFragment.class.getName(), null));
        fragments.add(CollectInfoFragment.instantiate(context, CollectInfoFragment.class.getName(), null));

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
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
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
    public CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }
}
