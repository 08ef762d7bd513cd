/*
 * Binds search results to rows that show a rounded logo requested at width 200, the subject name,
 * a type label, the property area in square metres, an adjustable-area marker, a region line and a
 * slash-joined list of business type names. Results arrive through setResults, which swaps the
 * list and asks for a redraw. getView rebuilds every piece of text from the ResultBean on each
 * call and reuses views through a ViewHolder tag.
 */
package com.quanetro.ffce.business.assistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.assistant.bean.SearchResultResponseBean.PageBean.ResultBean;
import com.quanetro.ffce.business.assistant.bean.SearchResultResponseBean.PageBean.ResultBean.BusinessTypesBean;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.ui.UIHelper;

import java.util.ArrayList;

public class SearchResultAdapter extends BaseAdapter {

	private ArrayList<ResultBean> results;
	private LayoutInflater inflater;
	/**
	 * Used only to read the type label strings in getView.
	 */
	private Context context;

	public SearchResultAdapter(Context context) {
		this.context = context;
		results = new ArrayList<ResultBean>();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return getResult(position);
	}

	public ResultBean getResult(int position) {
		// No empty or range check; callers must pass a valid position.
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A null argument empties the list currently held; any other list is kept by reference.
	 */
	public void setResults(ArrayList<ResultBean> results) {
		if (results == null) {
			this.results.clear();
		} else {
			this.results = results;
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_search_requirement, null, false);
			holder.logoView = (ImageView) convertView.findViewById(R.id.logo_iv);
			holder.logoNameView = (TextView) convertView.findViewById(R.id.logo_name_tv);
			holder.introduceView = (TextView) convertView.findViewById(R.id.introduce_tv);
			holder.areaView = (TextView) convertView.findViewById(R.id.area_tv);
			holder.cooperateTimeView = (TextView) convertView.findViewById(R.id.cooperate_time_tv);
			holder.expandAreaView = (TextView) convertView.findViewById(R.id.expand_area_tv);
			holder.areaChangeView = (TextView) convertView.findViewById(R.id.item_search_area_change);
			holder.detailLayout = (RelativeLayout) convertView.findViewById(R.id.detail_info_rl);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ResultBean result = getResult(position);

		// The width 200 is passed to the URL builder along with the picture path.
		ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(result.getSubjectPicure(), 200), holder.logoView);

		holder.logoNameView.setText(result.getSubjectName());

		StringBuilder builder = new StringBuilder();
		// Example: a property area of 120 gives "120平米", which ends up in cooperateTimeView.
		builder.append(result.getPropertyArea()).append("平米");
		// Only types 3 and 4 set a label; for any other type the view keeps whatever text it
		// already had.
		switch (result.getType()) {

			case 3:
				holder.introduceView.setText(context.getString(R.string.string_fragment_publish_shop));
				break;
			case 4:
				holder.introduceView.setText(context.getString(R.string.string_fragment_publish_industry));
				break;
		}

		holder.cooperateTimeView.setText(builder.toString());

		// Only the value 1 shows the marker; any other value hides it with GONE.
		if (result.getPropertyAreaAdjustable() == 1) {
			holder.areaChangeView.setVisibility(View.VISIBLE);
		} else {
			holder.areaChangeView.setVisibility(View.GONE);
		}
		// Region text: with no province and no city it is "全国". With a province alone it is the
		// province name, and with a city alone the city name. Otherwise it is "province-city", and
		// the city part is dropped when the city name is empty.
		builder = new StringBuilder();
		if (result.getProvince() == null && result.getCity() == null) {

			builder.append("全国");
		} else if (result.getProvince() != null && result.getCity() == null) {

			builder.append(result.getProvince().getName());
		} else if (result.getProvince() == null) {

			builder.append(result.getCity().getName());
		} else {
			builder.append(result.getProvince().getName());
			if (!TextUtils.isEmpty(result.getCity().getName())) {
				builder.append("-").append(result.getCity().getName());
			}
		}
		holder.areaView.setText(builder.toString());

		ArrayList<BusinessTypesBean> industries = result.getBusinessTypes();

		builder = new StringBuilder();
		// Each name is followed by "/". For example, types "Food" and "Retail" build
		// "Food/Retail/" before the trim below.
		if (industries != null && industries.size() > 0) {
			for (BusinessTypesBean industry : industries) {

				builder.append(industry.getName()).append("/");
			}
		}

		// Drops the trailing "/", so "Food/Retail/" becomes "Food/Retail"; with no types the
		// builder is empty and the text is "".
		String str = builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
		holder.expandAreaView.setText(str);

		return convertView;
	}

	class ViewHolder {

		ImageView logoView;
		TextView logoNameView;
		TextView introduceView;
		TextView areaView;
		TextView cooperateTimeView;
		TextView expandAreaView;
		TextView areaChangeView;
		RelativeLayout detailLayout;

	}
}
