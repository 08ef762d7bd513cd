/*
 * Supplies the two pages of the contacts pager, frequent contacts followed by voice calls, each
 * built once from the activity and a shared argument bundle. getItem and getPageTitle index
 * parallel lists, so both must keep the same order and length. The remaining overrides only defer
 * to FragmentPagerAdapter.
 */
package com.quanetro.ffce.business.personal.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.quanetro.ffce.business.personal.fragment.PersonalContactFragment;
import com.quanetro.ffce.business.personal.fragment.PersonalVoipFragment;

import java.util.ArrayList;

public class ContactFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Index 0 titles the contact list and index 1 the voice-call page.
     */
    private String[] pageTitles = {"常用联系人", "语音电话"};
    private ArrayList<Fragment> fragments;

    public ContactFragmentPagerAdapter(Activity activity, FragmentManager fragmentManager, Bundle bundle) {
        super(fragmentManager);
        fragments = new ArrayList<>();

        // Both fragments receive the same bundle object, so an argument meant for one page is
        // visible to the other as well.
        fragments.add(PersonalContactFragment.instantiate(activity,
                PersonalContactFragment.class.getName(), bundle));
        fragments.add(PersonalVoipFragment.instantiate(activity,
                PersonalVoipFragment.class.getName(), bundle));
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
