/*
 * Builds the two contact pages on demand, each paired with a presenter that is given the fragment
 * and the personal-center service from ServiceLocator. Page 0 manages a given owner's contacts
 * when an owner id is set; otherwise it lists the user's contacts using the includeAll flag. Page
 * 1 shows contact approvals for the owner. Both the page count and the titles come from
 * setPageTitles, which must be called before the pager reads the count.
 */
package com.quanetro.ffce.business.personal.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quanetro.ffce.business.personal.fragment.ContactsApproveFragment;
import com.quanetro.ffce.business.personal.fragment.ContactsFragment;
import com.quanetro.ffce.business.personal.fragment.ContactsManageFragment;
import com.quanetro.ffce.business.personal.presenter.ApprovePresenter;
import com.quanetro.ffce.business.personal.presenter.ContactManagePresenter;
import com.quanetro.ffce.business.personal.presenter.ContactsPresenter;
import com.quanetro.ffce.repository.ServiceLocator;

public class ContactsFragmentPagerAdapter extends FragmentPagerAdapter {
    private String[] pageTitles;
    private boolean includeAll;
    private Context context;
    private String ownerId;
    private String ownerName;
    private boolean editable = false;

    public ContactsFragmentPagerAdapter(FragmentManager fm, Context context, boolean includeAll, String ownerId, String ownerName, boolean editable) {
        super(fm);
        this.context = context;
        this.includeAll = includeAll;
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        this.editable = editable;
    }

    public void setPageTitles(String[] titles) {
        this.pageTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call creates a new fragment and a new presenter, and the presenter is not stored
        // here. Positions other than 0 and 1 return null.
        Fragment fragment = null;
        if (position == 0) {
            // A null owner id selects the plain contact list, so editable and ownerName matter
            // only when an owner is given.
            if (ownerId != null) {
                fragment = ContactsManageFragment.newInstance(ownerId, ownerName, editable);
                new ContactManagePresenter((ContactsManageFragment) fragment, ServiceLocator.getPersonalCenter());
            } else {
                fragment = ContactsFragment.newInstance(includeAll);
                new ContactsPresenter((ContactsFragment) fragment, ServiceLocator.getPersonalCenter());
            }
        } else if (position == 1) {
            fragment = ContactsApproveFragment.newInstance(ownerId, ownerName);
            new ApprovePresenter((ContactsApproveFragment) fragment, ServiceLocator.getPersonalCenter());
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return pageTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }
}
