/*
 * Pager adapter that pages through a caller-supplied list of ready-made views, adding a view to
 * the container when its page is created and removing it again when the page is destroyed.
 */
package com.quanetro.ffce.business.investment.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class AddressBookGuestAdapter extends PagerAdapter{
	private ArrayList<View> views;
	
	public AddressBookGuestAdapter(Context context) {
		views = new ArrayList<View>();
	}
	
	@Override
	public int getCount() {
		return views.size();
	}
	
	/**
	 * A null or empty list clears the current list in place; any other list is kept by reference,
	 * so the caller's later changes to it show after the next refresh.
	 */
	public void setViews(ArrayList<View> views) {
		if (views == null || views.size() <= 0) {
			this.views.clear();
		} else {
			this.views = views; 
		}
		notifyDataSetChanged();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are keyed by the View itself, which is what instantiateItem returns.
		return view == object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

}
