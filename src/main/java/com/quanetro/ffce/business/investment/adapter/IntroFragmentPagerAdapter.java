/*
 * Supplies a fragment pager with four pages whose fragments are created in the constructor, each
 * receiving the same Bundle as arguments, with titles taken from a string array resource by
 * position. Since getCount is the fragment count of four, the title array must hold at least four
 * entries, otherwise getPageTitle throws for the missing positions.
 */
package com.quanetro.ffce.business.investment.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.investment.fragment.InvestmentIntroFragment;
import com.quanetro.ffce.business.investment.fragment.InvestmentIntroFragment2;
import com.quanetro.ffce.business.investment.fragment.InvestmentIntroFragment3;
import com.quanetro.ffce.business.investment.fragment.InvestmentIntroFragment4;

import java.util.ArrayList;

public class IntroFragmentPagerAdapter extends FragmentPagerAdapter{
	private ArrayList<Fragment> fragments;
	private String[] titles;

	public IntroFragmentPagerAdapter(Context context,
			FragmentManager fragmentmanager,Bundle bundle) {
		super(fragmentmanager);
		titles = context.getResources().getStringArray(R.array.investment_intro);//页面的标题
		fragments = new ArrayList<Fragment>();
		// Adding order is page order: the plain intro fragment is position 0, then 2, 3 and 4 at
		// positions 1 to 3.
		fragments.add(InvestmentIntroFragment.instantiate(context, InvestmentIntroFragment.class.getName(), bundle));
		fragments.add(InvestmentIntroFragment2.instantiate(context, InvestmentIntroFragment2.class.getName(), bundle));
		fragments.add(InvestmentIntroFragment3.instantiate(context, InvestmentIntroFragment3.class.getName(), bundle));
		fragments.add(InvestmentIntroFragment4.instantiate(context, InvestmentIntroFragment4.class.getName(), bundle));
	}
	
	@Override
	public Fragment getItem(int position) {
		// Called by FragmentPagerAdapter only when it holds no attached fragment for this
		// position, so the list instance is handed out once and then kept by the fragment manager.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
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
	@Override
	public CharSequence getPageTitle(int position) {
		// No bounds check: a position beyond the resource array's length throws
		// ArrayIndexOutOfBoundsException.
		return titles[position];
	}

}
