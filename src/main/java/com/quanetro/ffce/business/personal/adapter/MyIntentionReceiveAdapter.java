/*
 * Binds a list of received-intention records to list rows, building each row in getView from one
 * of two entry kinds chosen by the record's type: 2 with a subject requirement entry, or 1 with a
 * brand requirement entry. The matching branch fills the logo, name, category label, area and
 * region texts and sets a click handler on the detail block. It also records an entry id, entry
 * type, status and subject id, which the shared tail of getView uses for the status overlay, the
 * intention counters and the intention-detail click. joinExpandAreas builds the brand region text,
 * and ViewHolder caches each row's child views on recycled rows.
 */
package com.quanetro.ffce.business.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.model.MyIntentionMyReceiveBean;
import com.quanetro.ffce.util.AreaFormatter;
import com.quanetro.ffce.util.ImageLoader2;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;

import java.util.ArrayList;
import java.util.List;

public class MyIntentionReceiveAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Replaced in the constructor by the caller's list itself, not a copy, so changes the caller
	 * makes to that list appear here after the adapter is notified.
	 */
	private ArrayList<MyIntentionMyReceiveBean.PageBean.ResultBean> items = new ArrayList<>();
	private ImageLoader2 imageLoader;

	public MyIntentionReceiveAdapter(Context context,
                                     ArrayList<MyIntentionMyReceiveBean.PageBean.ResultBean> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		// The error bitmap is decoded once per adapter and handed to the loader, so every row
		// shares it instead of decoding it per row.
		imageLoader = new ImageLoader2(BitmapFactory.decodeResource(context.getResources(), R.drawable.image_error),
				true);
		imageLoader.setQuality(8);
		imageLoader.setAlwaysReplace(false);

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getBean(position);
	}

	public MyIntentionMyReceiveBean.PageBean.ResultBean getBean(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift whenever the list changes and are not stable per
		// record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		ViewHolder holder;
		// Row views are looked up only when a new row is inflated; recycled rows take the cached
		// holder from the tag, so every field set below must be reassigned on each call.
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null root, layout attributes on the item layout's root that depend on a
			// parent are not applied.
			convertView = inflater.inflate(R.layout.item_receive_intention,
					null);
			holder.logoIv = convertView.findViewById(R.id.logo_iv);
			holder.logoNameTv = convertView.findViewById(R.id.logo_name_tv);
			holder.introduceTv = convertView.findViewById(R.id.introduce_tv);
			holder.areaTv = convertView.findViewById(R.id.area_tv);
			holder.cooperateTimeTv = convertView
					.findViewById(R.id.cooperate_time_tv);
			holder.expandAreaTv = convertView.findViewById(R.id.expand_area_tv);
			holder.itemSearchAreaChange = convertView.findViewById(R.id.item_search_area_change);
			holder.djRl = convertView.findViewById(R.id.dj_rl);
			holder.detailInfoRl = convertView.findViewById(R.id.detail_info_rl);
			holder.intentionDetailRl = convertView
					.findViewById(R.id.intention_detail_rl);
			holder.newIntentionTv = convertView
					.findViewById(R.id.new_intention_tv);
			holder.noIntentionTv = convertView.findViewById(R.id.no_intention_tv);
			holder.intentionDetailTv = convertView
					.findViewById(R.id.intention_detail_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Defaults hold when neither branch matches (another type or a null entry): subject id 0,
		// entry id 0, type 0 and status 1, so the status overlay stays hidden.
		int subjectId = 0;
		int entryId;
		int type;
		MyIntentionMyReceiveBean.PageBean.ResultBean pageBean = getBean(position);
		int status = 1;
		entryId = 0;
		type = 0;
		// Hidden first because a recycled row may still show it; only the subject branch turns it
		// back on, when the area is adjustable.
		holder.itemSearchAreaChange.setVisibility(View.GONE);
		if (pageBean.getType() == 2 && pageBean.getSubjectRequirementEntry() != null) {
			final MyIntentionMyReceiveBean.PageBean.ResultBean.SubjectRequirementEntryBean subjectRequirementEntryBean = pageBean.getSubjectRequirementEntry();
			entryId = subjectRequirementEntryBean.getId();
			type = subjectRequirementEntryBean.getType();
			status =subjectRequirementEntryBean.getStatus();
			// The image cache key is the picture value prefixed with "icon_s", so rows with the
			// same picture share a cached bitmap.
			imageLoader.displayImage(UIHelper.buildImageUrlWidth(subjectRequirementEntryBean.getSubjectRequirementPicture(), 200), holder.logoIv, "icon_s" + subjectRequirementEntryBean.getSubjectRequirementPicture());
			holder.logoNameTv.setText(subjectRequirementEntryBean.getSubjectName());

			int subjectType = subjectRequirementEntryBean.getType();
			// The area text is the property area plus a square-meter suffix; for type 6 the ad
			// size is appended, e.g. area 120, width 3, height 2 gives "120平米(3x2)".
			StringBuilder areaBuilder = new StringBuilder();
			areaBuilder.append(subjectRequirementEntryBean.getPropertyArea() + "平米");
			switch (subjectType) {
				case 1:
					holder.introduceTv.setText(context.getString(R.string.string_fragment_publish_brand));
					break;
				case 2:
					holder.introduceTv.setText(context.getString(R.string.string_fragment_publish_address));
					break;
				case 3:
					holder.introduceTv.setText(context.getString(R.string.string_fragment_publish_shop));
					break;
				case 4:
					holder.introduceTv.setText(context.getString(R.string.string_fragment_publish_industry));
					break;
				case 5:
					holder.introduceTv.setText(context.getString(R.string.string_fragment_publish_meetings_all));
					break;
				case 6:
					holder.introduceTv.setText(context.getString(R.string.string_fragment_publish_ad_all));
					areaBuilder.append("(" + subjectRequirementEntryBean.getAdvPositionWidth() + "x" + subjectRequirementEntryBean.getAdvPositionHeight() + ")");
					break;
			}

			holder.cooperateTimeTv.setText(areaBuilder.toString());
			if (subjectRequirementEntryBean.getPropertyAreaAdjustable() == 1) {
				holder.itemSearchAreaChange.setVisibility(View.VISIBLE);
			}

			StringBuilder placeBuilder = new StringBuilder();
			// Region text: no province and no city gives the nationwide label, a province alone
			// gives its name, and otherwise it is "province-city", with the city part dropped when
			// the city name is empty.
			if (subjectRequirementEntryBean.getProvince() == null && subjectRequirementEntryBean.getCity() == null) {
				placeBuilder.append("全国");
			} else if (subjectRequirementEntryBean.getProvince() != null && subjectRequirementEntryBean.getCity() == null) {
				placeBuilder.append(subjectRequirementEntryBean.getProvince().getName());
			} else {
				placeBuilder.append(subjectRequirementEntryBean.getProvince().getName());
				if (!TextUtils.isEmpty(subjectRequirementEntryBean.getCity().getName()))
					placeBuilder.append("-" + subjectRequirementEntryBean.getCity().getName());

			}
			holder.areaTv.setText((placeBuilder.toString()));
			List<MyIntentionMyReceiveBean.PageBean.ResultBean.SubjectRequirementEntryBean.BusinessTypesBean> businessTypesBeans = subjectRequirementEntryBean.getBusinessTypes();
			// Business type names are joined with a trailing "/" after each, e.g. X and Y give
			// "X/Y/", and the substring below removes the last slash to give "X/Y".
			if (businessTypesBeans != null && businessTypesBeans.size() > 0) {
				placeBuilder = new StringBuilder();
				for (MyIntentionMyReceiveBean.PageBean.ResultBean.SubjectRequirementEntryBean.BusinessTypesBean entry : businessTypesBeans) {
					placeBuilder.append(entry.getName() + "/");
				}
			}
			// The same non-empty check guards the trim, so it runs only on the rebuilt builder;
			// with no business types the text is empty rather than the region string.
			String expandStr = businessTypesBeans != null && businessTypesBeans.size() > 0 ? placeBuilder.substring(0, placeBuilder.length() - 1) : "";
			holder.expandAreaTv.setText(expandStr);

			holder.detailInfoRl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// The type is read when the click happens; types 3 to 6 open their project
					// page with the entry id and subject id as strings, while types 1 and 2 start
					// no navigation.
					switch (subjectRequirementEntryBean.getType()) {
						case 1:

							break;
						case 2:

							break;
						case 3:
							// The cast assumes the adapter was built with an Activity context; any
							// other Context fails here with a ClassCastException on click.
							UrlNavigator.openShopProject((Activity) context, subjectRequirementEntryBean.getId() + "", subjectRequirementEntryBean.getSubjectId() + "");
							break;
						case 4:
							UrlNavigator.openIndustryProject((Activity) context, subjectRequirementEntryBean.getId() + "", subjectRequirementEntryBean.getSubjectId() + "");
							break;
						case 5:
							UrlNavigator.openMeetingProject((Activity) context, subjectRequirementEntryBean.getId() + "", subjectRequirementEntryBean.getSubjectId() + "");
							break;
						case 6:
							UrlNavigator.openAdProject((Activity) context, subjectRequirementEntryBean.getId() + "", subjectRequirementEntryBean.getSubjectId() + "");
							break;
					}
				}
			});
			// Subject id 2 marks a subject entry for the intention-detail call at the end of
			// getView.
			subjectId = 2;
		} else if (pageBean.getType() == 1 && pageBean.getBrandRequirementEntry() != null) {
			subjectId = 1;
			final MyIntentionMyReceiveBean.PageBean.ResultBean.BrandRequirementBean brandRequirementEntry = pageBean.getBrandRequirementEntry();
			entryId = brandRequirementEntry.getId();
			type = brandRequirementEntry.getType();
			status = brandRequirementEntry.getStatus();
			if (!TextUtils.isEmpty(brandRequirementEntry.getBrandLogo()))
				imageLoader.displayImage(UIHelper.buildImageUrlWidth(brandRequirementEntry.getBrandLogo(), 200), holder.logoIv, "icon_s" + brandRequirementEntry.getBrandLogo());
			holder.logoNameTv.setText(brandRequirementEntry.getBrandName());
			// Only types 1 and 2 fill the area and cooperation texts; for types 3 to 6 those views
			// keep whatever a recycled row showed before.
			switch (brandRequirementEntry.getType()) {
				case 1://拓店

					holder.introduceTv
							.setText(context
									.getString(R.string.string_fragment_publish_address));
					// The number is turned into a string before formatting, so the resource's
					// placeholder receives text.
					String propertyAreaMin = String.format(context.getResources().getString(R.string.string_brand_home_area), brandRequirementEntry.getPropertyAreaMin() + "");
					if (!TextUtils.isEmpty(propertyAreaMin)) {
						holder.areaTv.setText(propertyAreaMin);
					}
					String cooperationYearMsg = String.format(context.getResources().getString(R.string.string_brand_home_cooperate_time), brandRequirementEntry.getCooperationYears() + "");
					if (!TextUtils.isEmpty(cooperationYearMsg)) {
						holder.cooperateTimeTv.setText(cooperationYearMsg);
					}

					break;
				case 2://加盟

					holder.introduceTv
							.setText(context
									.getString(R.string.string_fragment_publish_brand));
					String expandCount = String.format(context.getResources().getString(R.string.string_brand_home_shop_num), brandRequirementEntry.getExpandCount() + "");
					if (!TextUtils.isEmpty(expandCount)) {
						holder.areaTv.setText(expandCount);
					}
					String investmentCapital = String.format(context.getResources().getString(R.string.string_brand_home_money), AreaFormatter.format(brandRequirementEntry.getInvestmentCapital()));
					if (!TextUtils.isEmpty(investmentCapital)) {
						holder.cooperateTimeTv.setText(investmentCapital);
					}
					break;
				case 3:
					holder.introduceTv
							.setText(context
									.getString(R.string.string_fragment_publish_shop));

					break;
				case 4:
					holder.introduceTv
							.setText(context
									.getString(R.string.string_fragment_publish_industry));

					break;
				case 5:
					holder.introduceTv
							.setText(context
									.getString(R.string.string_fragment_publish_meetings));

					break;
				case 6:
					holder.introduceTv
							.setText(context
									.getString(R.string.string_fragment_publish_ad));
					break;
			}
			// Unlike the subject branch, the region line here lists the brand's expansion areas,
			// and it always has text because joinExpandAreas falls back to the country label.
			String expandAreas = joinExpandAreas(brandRequirementEntry.getBrdReqExpandAreaList());
			String expandArea = String.format(context.getResources().getString(R.string.string_brand_home_expand_area), expandAreas);
			if (!TextUtils.isEmpty(expandArea)) {
				holder.expandAreaTv.setText(expandArea);
			}
			holder.detailInfoRl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Only types 1 and 2 navigate, using the entry id and brand id; other brand
					// types ignore the click.
					if (brandRequirementEntry.getType() == 1) {
						UrlNavigator.openBrandExpansion(((Activity) context), brandRequirementEntry.getId() + "", brandRequirementEntry.getBrandId() + "");

					} else if (brandRequirementEntry.getType() == 2) {
						UrlNavigator.openBrandProxy(((Activity) context), brandRequirementEntry.getId() + "", brandRequirementEntry.getBrandId() + "");

					}

				}
			});
		}
		// Any status other than 1 shows the overlay layout; status 1, including the default when
		// no branch matched, hides it.
		if (status == 1) {
			holder.djRl.setVisibility(View.GONE);
		} else {
			holder.djRl.setVisibility(View.VISIBLE);
		}
		// With intentions, the new-intention text and the detail link are shown; without any, only
		// the no-intention view is shown.
		if (pageBean.getIntentionCount() > 0) {
			holder.newIntentionTv.setVisibility(View.VISIBLE);
			holder.noIntentionTv.setVisibility(View.GONE);
			holder.intentionDetailTv.setVisibility(View.VISIBLE);
			if (pageBean.getUnreadIntentionCount() > 0) {
				// The count is inserted into a resource format string and parsed as HTML, so
				// markup in that resource is rendered; with no unread intentions a fixed text is
				// used instead.
				String msg = String.format(MyApplication.getInstance().getResources().getString(R.string.string_new_intention_num), pageBean.getUnreadIntentionCount() + "");
				holder.newIntentionTv.setText(Html.fromHtml(msg));
			} else {
				holder.newIntentionTv.setText("暂无新意向");
			}
		} else {
			holder.newIntentionTv.setVisibility(View.GONE);
			holder.noIntentionTv.setVisibility(View.VISIBLE);
			holder.intentionDetailTv.setVisibility(View.GONE);
		}

		// Copies into final locals so the click handler captures this row's values rather than
		// variables that are still being reassigned.
		final int finalSubjectId = subjectId;
		final int finalEntryId = entryId;
		final int finalType = type;
		holder.intentionDetailRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The count is checked again when clicked, so rows with no intentions ignore
				// clicks on the detail block.
				if (pageBean.getIntentionCount() > 0) {

					UIHelper.openMyIntentionDetail(((Activity) context), finalSubjectId, pageBean.getUnreadIntentionCount(), finalEntryId + "", finalType);

				}
			}
		});
		return convertView;
	}

	/**
	 * Builds the slash-separated expansion region text: each area contributes its city name, else
	 * its province name, else the country label; e.g. city A, province-only B and an empty area
	 * give "A/B/" followed by the country label.
	 */
	private String joinExpandAreas(ArrayList<MyIntentionMyReceiveBean.PageBean.ResultBean.BrandRequirementBean.BrdReqExpandAreaListBean> expandArea) {
		StringBuilder stringBuilder = new StringBuilder();
		// A null or empty list yields the country label alone, so the caller never formats an
		// empty region.
		if (expandArea != null && expandArea.size() > 0) {
			for (int i = 0; i < expandArea.size(); i++) {
				// The separator goes before every element but the first, so no trailing slash
				// needs trimming here.
				if (i != 0) {
					stringBuilder.append("/");
				}
				if (!TextUtils.isEmpty(expandArea.get(i).getCityName())) {
					stringBuilder.append(expandArea.get(i).getCityName());
				} else if (!TextUtils.isEmpty(expandArea.get(i).getProvinceName())) {
					stringBuilder.append(expandArea.get(i).getProvinceName());
				} else {
					stringBuilder.append(MyApplication.getInstance().getResources().getString(R.string.string_intention_country));
				}
			}
		} else {
			stringBuilder.append(MyApplication.getInstance().getResources().getString(R.string.string_intention_country));
		}

		return stringBuilder.toString();
	}

	/**
	 * Holds one row's child views, created once per inflated row and stored as the row's tag so
	 * getView skips repeated findViewById calls.
	 */
	class ViewHolder {

		ImageView logoIv;
		TextView logoNameTv;
		TextView introduceTv;
		TextView areaTv;
		TextView cooperateTimeTv;
		TextView expandAreaTv;
		TextView itemSearchAreaChange;
		private RelativeLayout djRl;
		private RelativeLayout detailInfoRl;
		private RelativeLayout intentionDetailRl;
		private TextView newIntentionTv;
		private TextView noIntentionTv;
		private TextView intentionDetailTv;


	}
}
