/*
 * Shows each evaluation cell as an optional title above a ForecastView that is given the cell's
 * data. The cell list is taken once in the constructor and never replaced, so it must be non-null
 * before the list asks for a count. Rows are recycled through a ViewHolder stored as the view tag.
 */
package com.quanetro.ffce.business.assistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.assistant.bean.EvaluationResultResponseBean.EvaluationCell;
import com.quanetro.ffce.business.assistant.widget.ForecastView;

import java.util.ArrayList;

public class ForecastAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<EvaluationCell> cells;
	private Context context;

	public ForecastAdapter(Context context, ArrayList<EvaluationCell> cells) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// Kept by reference; changes the caller makes to this list show up after the list redraws.
		this.cells = cells;
	}

	@Override
	public int getCount() {
		return cells.size();
	}

	@Override
	public Object getItem(int position) {
		return getCell(position);
	}

	public EvaluationCell getCell(int position) {
		// No range or empty check, unlike some sibling adapters, so the position must be valid.
		return cells.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_assistant_forecast, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.item_assistant_forecast_title);
			holder.contentView = (ForecastView) convertView.findViewById(R.id.item_assistant_forecast_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 获取item的数据
		EvaluationCell data = cells.get(position);
		// 设置绘制

		if (!TextUtils.isEmpty(data.getTitle())) {
			// Visibility is set in both branches because a recycled row may come from a cell with
			// no title, which was left GONE.
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(data.getTitle());
		} else {
			// TextUtils.isEmpty treats both null and "" as empty, so either hides the title and
			// frees its space.
			holder.titleView.setVisibility(View.GONE);
		}
		// Set on every bind, so a recycled ForecastView is given the data of the current cell.
		holder.contentView.setValue(data.getData());
		return convertView;
	}

	class ViewHolder {
		TextView titleView;
		ForecastView contentView;
	}
}
