/*
 * Lists regions as a single-choice picker; mode is fixed at construction and picks the colour
 * scheme. Mode 0 shows the chosen region in blue on white among grey-on-light-grey rows. Mode 1
 * shows it in blue on pale blue among grey-on-white rows. The choice is kept in its own list of at
 * most one entry, reset by selectPosition or selectRegion and read by getSelectedRegion, and each
 * change triggers a redraw.
 */
package com.quanetro.ffce.business.assistant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.assistant.bean.BaseDataBean.Region;

import java.util.ArrayList;

public class RegionFilterAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<Region> regions;
	/**
	 * Zero or one region; matching in getView and selectRegion goes through Region.equals.
	 */
	private ArrayList<Region> selectedRegions;
	private int mode = 0;

	public RegionFilterAdapter(Context context, int mode) {
		inflater = LayoutInflater.from(context);
		regions = new ArrayList<Region>();
		selectedRegions = new ArrayList<Region>();
		this.mode = mode;
	}

	public void setRegions(ArrayList<Region> regions) {
		if (regions == null) {
			this.regions.clear();
		} else {
			// Kept by reference; getRegions returns this same list.
			this.regions = regions;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return regions.size();
	}

	@Override
	public Object getItem(int position) {
		Region region = null;
		// An empty list gives null instead of throwing; a non-empty list still needs a valid
		// position.
		if (getCount() != 0) {
			region = regions.get(position);
		}
		return region;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_assistant_filter, null);
			holder = new ViewHolder();
			holder.layout = (LinearLayout) convertView.findViewById(R.id.item_assistant_filter_layout);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_assistant_filter_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 获取item对应的数据
		Region region = regions.get(position);
		// 设置数据的绘制
		holder.nameView.setText(region.getName());
		// Colours are set in both branches so a recycled row does not keep another region's
		// highlight. An unknown mode leaves whatever colours the view already had.
		switch (mode) {
			case 0:
				if (selectedRegions.contains(region)) {
					// 背景的绘制
					holder.nameView.setTextColor(Color.rgb(0x2b, 0xaa, 0xfa));
					holder.layout.setBackgroundColor(Color.rgb(0xff, 0xff, 0xff));
				} else {
					holder.nameView.setTextColor(Color.rgb(0x66, 0x66, 0x66));
					holder.layout.setBackgroundColor(Color.rgb(0xf8, 0xf8, 0xf8));
				}
				break;
			case 1:
				// 背景的绘制,选择界面对应的选中状态
				if (selectedRegions.contains(region)) {
					holder.nameView.setTextColor(Color.rgb(0x2b, 0xaa, 0xfa));
					holder.layout.setBackgroundColor(Color.rgb(0xe9, 0xf7, 0xff));
				} else {
					holder.nameView.setTextColor(Color.rgb(0x66, 0x66, 0x66));
					holder.layout.setBackgroundColor(Color.rgb(0xff, 0xff, 0xff));
				}
				break;
		}

		return convertView;
	}

	public void selectPosition(int position) {
		selectedRegions.clear();
		// If the list is empty, a null entry is stored and later read back as null by
		// getSelectedRegion.
		Region region = (Region) getItem(position);
		selectedRegions.add(region);
		notifyDataSetChanged();
	}

	/**
	 * The stored entry is the list's own element that equals the argument. If nothing matches, the
	 * cleared selection stays empty.
	 */
	public void selectRegion(Region postion) {
		selectedRegions.clear();
		for (Region region : regions) {
			if (region.equals(postion)) {
				selectedRegions.add(region);
				break;
			}
		}
		notifyDataSetChanged();
	}

	public Region getSelectedRegion() {
		if (selectedRegions.size() > 0) {
			return selectedRegions.get(0);
		}
		return null;
	}

	public ArrayList<Region> getRegions() {
		return regions;
	}

	class ViewHolder {
		LinearLayout layout;
		TextView nameView;
	}
}
