/*
 * Backs a list of search-result requirements. setRequirements swaps or clears the backing list and
 * refreshes the list, and getView binds one requirement into each recycled row through a
 * ViewHolder. Each row shows a cropped logo loaded by ImageLoader2, a label picked from the
 * requirement's type code, an area line, a region line and a slash-joined list of business type
 * names. Tapping a row's detail area opens a screen matched to type codes 3 to 6. That step casts
 * the adapter's Context to Activity, so the constructor must be given an Activity.
 */
package com.quanetro.ffce.business.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.search.bean.FilterProjectRespondedBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.util.ImageLoader2;

import java.util.ArrayList;

public class SearchProjectContentAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	/**
	 * A non-null list passed to setRequirements is kept by reference, so later changes the caller
	 * makes to it show up here.
	 */
	private ArrayList<FilterProjectRespondedBean.Requirement> requirements;//列表
    private ImageLoader2 imageLoader;

	public SearchProjectContentAdapter(Context context) {
		super();
		this.context = context;
		requirements = new ArrayList<FilterProjectRespondedBean.Requirement>();
		inflater = LayoutInflater.from(context);
		// Decoded once per adapter, so every row shares the same default bitmap handed to
		// ImageLoader2.
		Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.image_error);
        imageLoader = new ImageLoader2(defaultBitmap, true);
        imageLoader.setQuality(8);
        imageLoader.setAlwaysReplace(false);
	}

	@Override
	public int getCount() {
		return requirements.size();
	}

	public FilterProjectRespondedBean.Requirement getRequirement(int position) {
		return requirements.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they are not stable across setRequirements calls.
		return position;
	}
	
	/**
	 * 设置列表数据，传入null时清空列表
	 */
	public void setRequirements(ArrayList<FilterProjectRespondedBean.Requirement> requirements) {
		// Null clears the list currently held instead of storing null, so getCount never meets a
		// null list. The cleared list may be one a caller passed in earlier.
		if (requirements == null ) {
			this.requirements.clear();
		} else {
			this.requirements = requirements;
		}
		notifyDataSetChanged();
	}


	@Override
	public Object getItem(int position) {
		return getRequirement(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a newly inflated row looks up its child views. Recycled rows reuse the ViewHolder
		// kept in their tag.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_search_requirement, null ,false);
			holder.logoView = (ImageView) convertView.findViewById(R.id.logo_iv);
			holder.logoNameView = (TextView) convertView.findViewById(R.id.logo_name_tv);
			holder.introduceView = (TextView) convertView.findViewById(R.id.introduce_tv);
			holder.areaView = (TextView) convertView.findViewById(R.id.area_tv);
			holder.cooperateTimeView = (TextView) convertView.findViewById(R.id.cooperate_time_tv);
			holder.expandAreaView = (TextView) convertView.findViewById(R.id.expand_area_tv);
			holder.areaChangeView = (TextView) convertView.findViewById(R.id.item_search_area_change);
			holder.detailInfoLayout = (RelativeLayout) convertView.findViewById(R.id.detail_info_rl);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final FilterProjectRespondedBean.Requirement requirement = getRequirement(position);
		// Asks for a 240x240 crop of the requirement's picture for the logo.
		imageLoader.displayImage(
                UIHelper.buildCroppedImageUrl(requirement.getSubjectRequirementPicture(), 240, 240),
                holder.logoView, "icon_s" + requirement.getSubjectRequirementPicture());
		holder.logoNameView.setText(requirement.getSubjectName());
		// This builder first holds the text for cooperateTimeView. An area of 120 gives 120平米, and
		// an ad (type 6) with a 300 by 200 position gives 120平米(300x200).
		StringBuilder mStringBuilder = new StringBuilder();
		mStringBuilder.append(requirement.getPropertyArea()).append("平米");
		// A type code outside 1 to 6 leaves introduceView unchanged, so a recycled row keeps the
		// label it showed before.
		switch (requirement.getType()) {
			case 1:
				holder.introduceView.setText(context.getString(R.string.string_fragment_publish_brand));
				break;
			case 2:
				holder.introduceView.setText(context.getString(R.string.string_fragment_publish_address));
				break;
			case 3:
				holder.introduceView.setText(context.getString(R.string.string_fragment_publish_shop));
				break;
			case 4:
				holder.introduceView.setText(context.getString(R.string.string_fragment_publish_industry));
				break;
			case 5:
				holder.introduceView.setText(context.getString(R.string.string_fragment_publish_meetings_all));
				break;
			case 6:
				holder.introduceView.setText(context.getString(R.string.string_fragment_publish_ad_all));
				mStringBuilder.append("(")
						.append(requirement.getAdvPositionWidth())
						.append("x")
						.append(requirement.getAdvPositionHeight())
						.append(")");
				break;
		}
		holder.cooperateTimeView.setText(mStringBuilder.toString());
		// Visibility is set in both branches because a recycled row would otherwise keep the
		// previous row's state.
		if (requirement.getPropertyAreaAdjustable()==1) {
			holder.areaChangeView.setVisibility(View.VISIBLE);
		}else{
			holder.areaChangeView.setVisibility(View.GONE);
		}
		mStringBuilder=new StringBuilder();
        // Region text: with neither province nor city it is 全国. With a province only it is the
        // province name, and with a city only it is the city name. Otherwise it is "Province-City",
        // and the city part is dropped when its name is empty.
        if (requirement.getProvince() == null && requirement.getCity() == null ) {
            mStringBuilder.append("全国");
        } else if (requirement.getProvince() != null && requirement.getCity() == null) {
            mStringBuilder.append(requirement.getProvince().getName());
        } else if (requirement.getProvince() == null) {
            mStringBuilder.append(requirement.getCity().getName());
        } else {
            mStringBuilder.append(requirement.getProvince().getName());
            if (!TextUtils.isEmpty(requirement.getCity().getName())) {
                mStringBuilder.append("-").append(requirement.getCity().getName());
            }
        }
        holder.areaView.setText(mStringBuilder.toString());
        ArrayList<FilterProjectRespondedBean.Region> businessTypes = requirement
				.getBusinessTypes();
		mStringBuilder=new StringBuilder();
		// Each name is followed by a slash, so A and B give A/B/. The trailing slash is cut off
		// below, and a null or empty list gives an empty string.
		if(businessTypes!=null&&businessTypes.size()>0){
			for (FilterProjectRespondedBean.Region businessType:businessTypes) {
				mStringBuilder.append(businessType.getName()).append("/");
			}
		}
		// 去掉末尾的一个字符
		String expandAreaStr = mStringBuilder.length() > 0
				? mStringBuilder.substring(0, mStringBuilder.length()-1) : "";
		holder.expandAreaView.setText(expandAreaStr);
        // A new listener is set on every bind, so a recycled row's click uses the requirement
        // bound last. Types 1 and 2, and any other code outside 3 to 6, do nothing on click.
        holder.detailInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (requirement.getType()) {
					case 3:
						UrlNavigator.openShopProject((Activity) context,
								"" + requirement.getId(), "" + requirement.getSubjectId());
						break;
					case 4:
						UrlNavigator.openIndustryProject((Activity) context,
								"" + requirement.getId(), "" + requirement.getSubjectId());
						break;
					case 5:
						UrlNavigator.openMeetingProject((Activity) context,
								"" + requirement.getId(), "" + requirement.getSubjectId());
						break;
					case 6:
						UrlNavigator.openAdProject((Activity) context,
								"" + requirement.getId(), "" + requirement.getSubjectId());
						break;
				}
			}
		});
		return convertView;
	}
	/**
	 * Keeps a row's child views in the row's tag, so getView can skip findViewById when it reuses
	 * that row.
	 */
	class ViewHolder {
		ImageView logoView;
		TextView logoNameView;
		TextView introduceView;
		TextView areaView;
		TextView cooperateTimeView;
		TextView expandAreaView;
		TextView areaChangeView;
		RelativeLayout detailInfoLayout;
	}
}
