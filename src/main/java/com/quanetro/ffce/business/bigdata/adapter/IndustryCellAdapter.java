/*
 * Lists industry names, each next to a color swatch taken from ReportCombinedChart.PALETTE by row
 * position. setCells swaps in the data and refreshes the view. getView recycles row views through
 * a ViewHolder, reading each row through getCell.
 */
package com.quanetro.ffce.business.bigdata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.bigdata.bean.BDDetailCityBean;
import com.quanetro.ffce.business.bigdata.view.ReportCombinedChart;

import java.util.ArrayList;

public class IndustryCellAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<BDDetailCityBean.IndustryCell> cells;

	public IndustryCellAdapter(Context context) {
		this.context = context;
		cells = new ArrayList<BDDetailCityBean.IndustryCell>();
	}

	/**
	 * A non-null list is kept by reference rather than copied. Null clears whatever list is held,
	 * and that may be a list an earlier caller passed in.
	 */
	public void setCells(ArrayList<BDDetailCityBean.IndustryCell> cells) {
		if (cells == null) {
			this.cells.clear();
		} else {
			this.cells = cells;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cells.size();
	}

	public BDDetailCityBean.IndustryCell getCell(int position) {
		// An empty list returns null instead of throwing; a non-empty list with an out-of-range
		// position still throws.
		return cells.size() == 0 ? null : cells.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getCell(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_combined_des, null, false);
			viewHolder.colorView = convertView.findViewById(R.id.item_combined_color);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_combined_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		BDDetailCityBean.IndustryCell cell = getCell(position);
		// The color index wraps every 16 rows, so position 17 gets the same swatch as position 1
		// (17 % 16 = 1).
		viewHolder.colorView.setBackgroundColor(ReportCombinedChart.PALETTE[position % 16]);
		viewHolder.nameView.setText(cell.getName());
		return convertView;
	}

	static class ViewHolder {

		View colorView;
		TextView nameView;
	}
}
