/*
 * Lists industries as a single-choice picker whose row colours depend on the mode given at
 * construction. In mode 0 the chosen row has blue text on white and the other rows grey text on
 * light grey. In mode 1 the chosen row has blue text on pale blue and the other rows grey on
 * white. The selection is kept in a separate list holding at most one entry, which selectPosition
 * and selectIndustry reset and getSelectedIndustry reads back. A mode other than 0 or 1 sets no
 * colours, so rows keep the colours from the layout or from their last use.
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
import com.quanetro.ffce.business.assistant.bean.BaseDataBean.Industry;

import java.util.ArrayList;

public class IndustryFilterAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<Industry> industries;
	/**
	 * Holds zero or one industry. The getView highlight depends on contains(), so the match is
	 * made through Industry.equals.
	 */
	private ArrayList<Industry> selectedIndustries;
	/**
	 * Set only in the constructor; it selects one of the two colour schemes in getView.
	 */
	private int mode = 0;

	public IndustryFilterAdapter(Context context, int mode) {
		inflater = LayoutInflater.from(context);
		industries = new ArrayList<Industry>();
		selectedIndustries = new ArrayList<Industry>();
		this.mode = mode;
	}

	public void setIndustries(ArrayList<Industry> industries) {
		if (industries == null) {
			this.industries.clear();
		} else {
			// Kept by reference, so getIndustries hands back this same caller list.
			this.industries = industries;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return industries.size();
	}

	@Override
	public Object getItem(int position) {
		Industry industry = null;
		// Null for an empty list; otherwise the position must be in range.
		if (getCount() != 0) {
			industry = industries.get(position);
		}
		return industry;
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
		Industry industry = industries.get(position);
		// 设置数据的绘制
		holder.nameView.setText(industry.getName());

		// Both text and background are set for the selected and the unselected case, because a
		// recycled row may still carry the colours of the row it showed before.
		switch (mode) {
			case 0:
				// 背景的绘制,筛选选中的
				if (selectedIndustries.contains(industry)) {
					holder.nameView.setTextColor(Color.rgb(0x2b, 0xaa, 0xfa));
					holder.layout.setBackgroundColor(Color.rgb(0xff, 0xff, 0xff));
				} else {
					holder.nameView.setTextColor(Color.rgb(0x66, 0x66, 0x66));
					holder.layout.setBackgroundColor(Color.rgb(0xf8, 0xf8, 0xf8));
				}
				break;
			case 1:
				// 背景的绘制,选择界面对应的选中状态
				if (selectedIndustries.contains(industry)) {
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
		selectedIndustries.clear();
		// On an empty list getItem returns null, and that null is stored, so getSelectedIndustry
		// also returns null.
		Industry industry = (Industry) getItem(position);
		selectedIndustries.add(industry);
		notifyDataSetChanged();
	}

	/**
	 * Stores the matching element from the current list, not the argument itself. With no match
	 * the selection stays empty after the clear, and every row is drawn unselected.
	 */
	public void selectIndustry(Industry postion) {
		selectedIndustries.clear();
		for (Industry industry : industries) {
			if (industry.equals(postion)) {
				selectedIndustries.add(industry);
				break;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Only the first entry is read; the select methods never store more than one.
	 */
	public Industry getSelectedIndustry() {
		if (selectedIndustries.size() > 0) {
			return selectedIndustries.get(0);
		}
		return null;
	}

	public ArrayList<Industry> getIndustries() {
		return industries;
	}

	class ViewHolder {
		LinearLayout layout;
		TextView nameView;
	}
}
