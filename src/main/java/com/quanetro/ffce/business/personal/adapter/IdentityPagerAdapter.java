/*
 * Shows one IdentityFragment per identity type code, with page state kept by
 * FragmentStatePagerAdapter; a null list gives an empty pager. Returning POSITION_NONE makes
 * notifyDataSetChanged rebuild every page, so edits to the shared list appear once the adapter is
 * notified.
 */
package com.quanetro.ffce.business.personal.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quanetro.ffce.business.login.fragment.IdentityFragment;

import java.util.List;

public class IdentityPagerAdapter extends FragmentStatePagerAdapter {
    List<Integer> identityTypes;

    public IdentityPagerAdapter(FragmentManager fm, List<Integer> identityTypes) {
        super(fm);
        this.identityTypes = identityTypes;
    }

    @Override
    public int getCount() {
        return identityTypes == null ? 0 : identityTypes.size();
    }

    @Override
    public Fragment getItem(int position) {
        return identityTypes == null ? null : IdentityFragment.newInstance(identityTypes.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
