/*
 * Pages the contact list and the contact-management fragment, with titles read from the
 * contact_managing string array. instantiateItem replaces each list entry with the fragment the
 * base class actually attaches, which can be one restored by the FragmentManager rather than the
 * one made in the constructor. forwardActivityResult relies on that list to pass an activity
 * result to every page, so the host must route its onActivityResult here.
 */
package com.quanetro.ffce.business.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.fragment.PersonalContactFragment;
import com.quanetro.ffce.business.personal.fragment.PersonalContactManagingFragment;

import java.util.ArrayList;

public class ContactMangingFragmentPagerAdapter extends FragmentPagerAdapter {
    private String[] pageTitles;
    private ArrayList<Fragment> fragments;

    public ContactMangingFragmentPagerAdapter(Context context, FragmentManager fragmentManager, Bundle bundle) {
        super(fragmentManager);
        // The resource array needs at least two entries, because the page count comes from the
        // fragment list and each position indexes this array.
        pageTitles = context.getResources().getStringArray(R.array.contact_managing);
        fragments = new ArrayList<>();

        fragments.add(PersonalContactFragment.instantiate(context,
                PersonalContactFragment.class.getName(), bundle));
        fragments.add(PersonalContactManagingFragment.instantiate(context,
                PersonalContactManagingFragment.class.getName(), bundle));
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
        // Keeping the attached instance in the list lets getItem and forwardActivityResult reach
        // the fragment actually on screen.
        Object item = super.instantiateItem(container, position);
        fragments.set(position, (Fragment) item);
        return item;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void forwardActivityResult(int requestCode, int resultCode, Intent data){
        // Every page receives every result, whichever page started the request, so each fragment
        // has to filter by request code itself.
        for(int i=0; i<getCount(); i++){
            Fragment fragment = getItem(i);
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
