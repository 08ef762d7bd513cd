/*
 * Fills a radar chart legend in which each cell shows an item's name and its value formatted to
 * two decimals. Every cell gets the same fixed width, given to the constructor, and wraps its
 * height. setLegendItems copies new items into the adapter's own list and refreshes, and getView
 * recycles cells through a ViewHolder.
 */
package com.quanetro.ffce.business.bigdata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.bigdata.bean.ChartBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RadarLegendAdapter extends BaseAdapter {

    private Context context;
    private List<ChartBean.LegendItem> legendItems;
	/**
	 * Needed because the row is inflated with no parent, so the root layout's size attributes are
	 * dropped; without this the cells would not share one width.
	 */
	private AbsListView.LayoutParams layoutParams;
    /**
     * Always prints two decimals and at least one integer digit: 3.14159 becomes 3.14, and 0.5
     * becomes 0.50.
     */
    private DecimalFormat formatter = new DecimalFormat("#0.00");

	public RadarLegendAdapter(Context context, int width) {
        this.context = context;
        this.legendItems = new ArrayList<>();
		this.layoutParams = new AbsListView.LayoutParams(width, AbsListView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The items are copied rather than kept by reference; a null list makes addAll throw.
     */
    public void setLegendItems(List<ChartBean.LegendItem> list) {
        this.legendItems.clear();
        this.legendItems.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return legendItems == null ? 0 : legendItems.size();
    }

    @Override
    public Object getItem(int position) {
        return legendItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_radar_tab, null);
			holder.valueView = (TextView) convertView.findViewById(R.id.radar_tab_value);
			holder.nameView = (TextView) convertView.findViewById(R.id.radar_tab_name);
			// Set only when a cell is first inflated, since a recycled cell keeps the params it
			// already has.
			convertView.setLayoutParams(layoutParams);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ChartBean.LegendItem legendItem = legendItems.get(position);
		holder.nameView.setText(legendItem.getContent());
		holder.valueView.setText( "" + formatter.format(legendItem.getValues()));
		return convertView;
    }

    class ViewHolder {

        TextView valueView;
        TextView nameView;
    }
}
