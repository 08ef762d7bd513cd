/*
 * Builds legend rows for a chart, each a colored block beside a name, from a list of
 * CharBrBottomBean handed in at construction. getView inflates a row once, keeps its two views in
 * a ViewHolder tag, and repaints them from the bean at each position.
 */
package com.quanetro.ffce.business.bigdata.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.bigdata.bean.CharBrBottomBean;

import java.util.ArrayList;
import java.util.List;

public class CharBrBottomAdapter extends BaseAdapter {

	private List<CharBrBottomBean> items = new ArrayList<CharBrBottomBean>();
	private Context context;

	public CharBrBottomAdapter(Context context, List<CharBrBottomBean> items) {
		this.context = context;
		// The caller's list replaces the empty default, so later changes to that list show up
		// after a refresh; a null list gives zero rows.
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.char_br_view_bottom_item, null);
			holder = new ViewHolder();
			holder.leftView = convertView.findViewById(R.id.leftView);
			holder.nameView = (TextView) convertView.findViewById(R.id.nameTxt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// viewColor is passed straight to setBackgroundColor, so it must already be a packed color
		// int rather than a resource id.
		holder.leftView.setBackgroundColor(items.get(position).viewColor);
		holder.nameView.setText(items.get(position).name);
		return convertView;
	}

	static class ViewHolder {
		private View leftView;
		private TextView nameView;
	}

}
