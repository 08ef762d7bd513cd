/*
 * Shows a list of ShowBean entries; setDataInfo replaces the held entries and creates the adapter
 * on first call.
 */
package com.quanetro.ffce.business.brand.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.brand.adapter.BrandShowAdapter;
import com.quanetro.ffce.business.brand.bean.ShowBean;
import com.quanetro.ffce.ui.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌看点
 */
public class BrandShowView extends LinearLayout {

	private Context context;

	private MyListView listView;

	private BrandShowAdapter adapter;

	private List<ShowBean> items = new ArrayList<>();

	public BrandShowView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public BrandShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View sub = inflater.inflate(R.layout.view_brand_show, this);
		listView = (MyListView) sub.findViewById(R.id.brand_show_lv);
	}

	public void setDataInfo(List<ShowBean> items) {
		// Clears the list in place, since removing a list's own elements empties it, then refills
		// it from the argument; null leaves it empty.
		this.items.removeAll(this.items);
		if (items != null) {
			this.items.addAll(items);
		}
		if (adapter == null) {
			adapter = new BrandShowAdapter(context, this.items);
			listView.setAdapter(adapter);
		} else {
			// The adapter was built over this same list object, so later calls refill it and only
			// signal a change.
			adapter.notifyDataSetChanged();
		}
	}

}
