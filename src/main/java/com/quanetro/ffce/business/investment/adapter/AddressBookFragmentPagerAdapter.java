/*
 * Supplies a fragment pager with three pages whose fragments are all built up front in the
 * constructor, each given the same Bundle as its arguments, with page titles read from a string
 * array resource. Pages and titles are both looked up by position, so the title array needs at
 * least three entries or getPageTitle throws for the later pages.
 */
package com.quanetro.ffce.business.investment.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.investment.fragment.AddressBookBrandFragment;
import com.quanetro.ffce.business.investment.fragment.AddressBookGuestFragment;
import com.quanetro.ffce.business.investment.fragment.AddressBookProjectFragment;

import java.util.ArrayList;

public class AddressBookFragmentPagerAdapter extends FragmentPagerAdapter{
	private ArrayList<Fragment> fragments;
	private String[] titles;

	public AddressBookFragmentPagerAdapter(Context context,
			FragmentManager fragmentmanager,Bundle bundle) {
		super(fragmentmanager);
		titles = context.getResources().getStringArray(R.array.address_book);//页面的标题
		fragments = new ArrayList<Fragment>();
		// The order of these adds fixes page order: position 0 is the project fragment, 1 the
		// brand fragment, 2 the guest fragment.
		fragments.add(AddressBookProjectFragment.instantiate(context, AddressBookProjectFragment.class.getName(), bundle));//项目
		fragments.add(AddressBookBrandFragment.instantiate(context, AddressBookBrandFragment.class.getName(), bundle));//品牌
		fragments.add(AddressBookGuestFragment.instantiate(context, AddressBookGuestFragment.class.getName(), bundle));//嘉宾
	}
	
	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter asks for an item only when no fragment is already attached under
		// that position's tag, so each prebuilt instance is handed over at most once per attach
		// and then reused by the manager.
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
		return titles[position];
	}

}
