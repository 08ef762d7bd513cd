/*
 * Supplies the favorites pager. Page 0 is the plaza search fragment and page 1 the brand search
 * fragment; both are created in favorite mode, and each gets a new presenter over the search
 * service. The page count follows the title array, so the two titles and the two branches in
 * getItem must stay aligned.
 */
package com.quanetro.ffce.business.personal.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quanetro.ffce.business.search.presenter.BrandSearchPresenter;
import com.quanetro.ffce.business.search.presenter.FavoritePlazaPresenter;
import com.quanetro.ffce.business.search.fragment.SearchBrandFragment;
import com.quanetro.ffce.business.search.fragment.SearchPlazaFragment;
import com.quanetro.ffce.repository.ServiceLocator;

public class FavoriteFragmentPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private String[] pageTitles = {"项目", "品牌"};

    public FavoriteFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        // Both pages pass null as the second newInstance argument, and positions past 1 fall
        // through and return null.
        if (position == 0) {
            fragment = SearchPlazaFragment.newInstance("favorite",null);
            new FavoritePlazaPresenter((SearchPlazaFragment) fragment, ServiceLocator.getSearch());
        } else if (position == 1) {
            fragment = SearchBrandFragment.newInstance("favorite",null);
            new BrandSearchPresenter((SearchBrandFragment) fragment, ServiceLocator.getSearch());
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
