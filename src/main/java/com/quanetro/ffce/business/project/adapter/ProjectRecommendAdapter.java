/*
 * Feeds a list view with at most the first two location requirements from a project home response.
 * Each one is bound into a recycled row showing a rounded picture, name, city, formatted area and
 * business types. The constructor stores the caller's list, getCount caps the rows at two, and
 * getView reads each item through getLocation by position. Rows of type 3 or 4 get a click
 * listener that records a tracking event and then opens the shop or industry project page, so the
 * adapter's context must be an Activity.
 */
package com.quanetro.ffce.business.project.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.stats.DevelopersHomeTracker;
import com.quanetro.ffce.business.project.bean.ProjectHomeResponseBean;
import com.quanetro.ffce.util.AreaFormatter;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.UIHelper;

import java.util.List;

/**
 * 项目推荐Adapter
 */
public class ProjectRecommendAdapter extends BaseAdapter {
	/**
	 * Held exactly as passed to the constructor and may be null, in which case getCount reports
	 * zero rows.
	 */
	private List<ProjectHomeResponseBean.EntityBean.LocationRequirementsBean> locations;

	@Override
	public Object getItem(int position) {
		return getLocation(position);
	}

	private Context context;

	public ProjectRecommendAdapter(Context context,List<ProjectHomeResponseBean.EntityBean.LocationRequirementsBean> locations) {
		this.locations=locations;
		this.context=context;
	}
	/**
	 * Shows at most two rows: a list of 5 gives 2, a list of 1 gives 1, and null gives 0. Because
	 * of this cap the list view only asks getView and getItem for position 0 or 1.
	 */
	@Override
	public int getCount() {

		int size=0;
		if (locations==null){
			size=0;
		}else if (locations.size()<=2){
			size=locations.size();
		}else {
			size=2;
		}
		return size;
	}

	public ProjectHomeResponseBean.EntityBean.LocationRequirementsBean getLocation(int position) {
		return locations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates the row layout only when there is no recycled view, caching its child views in a
	 * RecommendViewHolder stored as the view's tag. A recycled row reuses that holder, and the
	 * values set below overwrite what the previous item left.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendViewHolder holder=null;
		if (convertView==null){
			holder=new RecommendViewHolder();
			convertView=View.inflate(context,R.layout.item_project_recommend_view,null);
			holder.logoView=convertView.findViewById(R.id.logo_iv);
			holder.nameView=convertView.findViewById(R.id.logo_name_tv);
			holder.introView=convertView.findViewById(R.id.introduce_tv);
			holder.areaView=convertView.findViewById(R.id.area_tv);
			holder.cooperateTimeView=convertView.findViewById(R.id.cooperate_time_tv);
			holder.expandAreaView=convertView.findViewById(R.id.expand_area_tv);
			holder.detailLayout=convertView.findViewById(R.id.detail_info_rl);
			holder.lineView=convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		}else {
			holder= (RecommendViewHolder) convertView.getTag();
		}

		final ProjectHomeResponseBean.EntityBean.LocationRequirementsBean location=getLocation(position);
		// Requests the picture at width 200 and displays it with rounded corners.
		ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(location.getPicture(),200),holder.logoView);
		holder.nameView.setText(location.getSbjName());
		holder.areaView.setText(location.getCityName().getName());
		// Fills the string resource's format placeholder with the property area as rendered by
		// AreaFormatter.
		String cooperateTime= String.format(context.getResources().getString(R.string.string_subject_home_cooperate_time), AreaFormatter.format(location.getPropertyArea()));
		if (!TextUtils.isEmpty(cooperateTime)){
			holder.cooperateTimeView.setText(cooperateTime);
		}
		String businessTypes=joinBusinessTypes(location.getBusinessTypes());
		if (!TextUtils.isEmpty(businessTypes)){
			holder.expandAreaView.setText(businessTypes);
		}

		// Type 3 labels the row as a shop project and type 4 as an industry project. Each click
		// logs the subject id and location id as strings before navigating, and the cast requires
		// the context to be an Activity.
		if(location.getType()==3){
			holder.introView.setText(MyApplication.getInstance().getResources().getString(R.string.string_fragment_publish_shop));
			convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DevelopersHomeTracker.trackRentRecomDevelopersClick(location.getSubjectId()+"",location.getId()+"");
					UrlNavigator.openShopProject((Activity) context,location.getId()+"",location.getSubjectId()+"");
                }
            });
		}else if (location.getType()==4){
			holder.introView.setText(MyApplication.getInstance().getResources().getString(R.string.string_fragment_publish_industry));
			convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DevelopersHomeTracker.trackRentRecomDevelopersClick(location.getSubjectId()+"",location.getId()+"");
					UrlNavigator.openIndustryProject((Activity) context,location.getId()+"",location.getSubjectId()+"");
                }
            });
		}

		// Hides the divider under the last visible row: with three or more locations the count is
		// 2, so position 1 loses its line.
		if (position==getCount()-1){
			holder.lineView.setVisibility(View.GONE);
		}else {
			holder.lineView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private final class RecommendViewHolder{
		public ImageView logoView;
		public TextView nameView;
		public TextView introView;
		public TextView areaView;
		public TextView cooperateTimeView;
		public TextView expandAreaView;
		public RelativeLayout detailLayout;
		public View lineView;
	}

	/**
	 * Joins business type names with "/", placing the separator before every entry after the first
	 * even when that entry's name is empty. Names Retail and Dining give "Retail/Dining", and a
	 * null or empty list gives an empty string.
	 */
	private String joinBusinessTypes(List<ProjectHomeResponseBean.EntityBean.LocationRequirementsBean.BusinessTypesBean> businessTypes) {
		StringBuffer stringBuffer=new StringBuffer();
		if (businessTypes!=null&&businessTypes.size()>0){
			for (int i=0;i<businessTypes.size();i++){
				if (i!=0){
					stringBuffer.append("/");
				}
				if (!TextUtils.isEmpty(businessTypes.get(i).getName())){
					stringBuffer.append(businessTypes.get(i).getName());
				}
			}
		}


		return stringBuffer==null?"":stringBuffer.toString();
	}
}
