/*
 * Supplies a ViewPager with four search pages, held as fixed fragment instances built once in the
 * constructor: project, brand, base project and base brand, in that order. getItem hands back the
 * held instance for a position, and getPageTitle reads the matching entry of the search_title
 * string array, so that array must list its titles in the same order and have at least four of
 * them.
 */
package com.quanetro.ffce.business.search.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.search.fragment.BrandBaseSearchFragment;
import com.quanetro.ffce.business.search.fragment.BrandSearchFragment;
import com.quanetro.ffce.business.search.fragment.ProjectBaseSearchFragment;
import com.quanetro.ffce.business.search.fragment.ProjectSearchFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchContentAdapter extends FragmentStatePagerAdapter {
    //1,项目
    //2,品牌
    //3,基础项目
    //4,基础品牌

    private List<Fragment> fragments;


    private Context context;
    private ProjectSearchFragment projectFragment;
    private BrandSearchFragment brandFragment;

    private ProjectBaseSearchFragment projectBaseFragment;
    private BrandBaseSearchFragment brandBaseFragment;

    public SearchContentAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        fragments = new ArrayList<>();
        projectFragment = ProjectSearchFragment.newInstance();
        brandFragment = BrandSearchFragment.newInstance();

        projectBaseFragment = ProjectBaseSearchFragment.newInstance();
        brandBaseFragment = BrandBaseSearchFragment.newInstance();

        // Insertion order fixes each page's position, matching the numbered list above.
        fragments.add(projectFragment);
        fragments.add(brandFragment);
        fragments.add(projectBaseFragment);
        fragments.add(brandBaseFragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * POSITION_NONE makes the pager drop and rebuild every page on each notifyDataSetChanged; the
     * rebuilt page asks getItem again and receives the same held fragment.
     */
    @Override
    public int getItemPosition(Object object) {
        // 刷新界面用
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
        // The array is loaded on every call; a position past its end throws.
        String[] searchTitles = context.getResources().getStringArray(R.array.search_title);
        return searchTitles[position];
    }
}
