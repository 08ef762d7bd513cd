/*
 * Binds a list of PlazaRequirementItem records to recycled list rows and turns taps on those rows
 * into navigation or Handler messages. getView fills each row from one item: picture, title,
 * favourite count, region, area, cooperation type, business types, and a status label with
 * matching button states. A tap on the whole row opens a detail page chosen by the item's type.
 * Taps on the favourite count, edit or putaway controls go through the shared onClick, which posts
 * a Message to the Handler given to the constructor. setItems and updateStatus change the shared
 * items list and then redraw.
 */
package com.quanetro.ffce.business.personal.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.dialog.PopProjectDialog;
import com.quanetro.ffce.business.personal.model.PlazaRequirementItem;
import com.quanetro.ffce.business.publish.activity.PublishActivity;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.ArrayList;

public class ManagingDemandProjectAdapter extends BaseAdapter implements View.OnClickListener,
		PopProjectDialog.ProjectPublishTypeListener {
	// 状态：0-已下架，1-已上架，2-审核中，15-审核驳回
	private final int soldOutStatus = 0;
	private final int activeStatus = 1;
	private final int certifyingStatus = 2;
	private final int rejectStatus = 15;

	/**
	 * The receiving Handler tells the three row actions apart by these what codes; any change here
	 * must be matched there.
	 */
	private final int editMessage = 16;// 编辑
	private final int putawayMessage = 32;// 上架／下架
	private final int collectMessage = 48;// 收藏
	private Activity activity;
	private ArrayList<PlazaRequirementItem> items;
	private LayoutInflater inflater;
	private Handler handler;

	public ManagingDemandProjectAdapter(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		this.inflater = LayoutInflater.from(activity);
		this.items = new ArrayList<PlazaRequirementItem>();
	}

	/**
	 * A non-null list is kept by reference, so later status updates change the caller's objects.
	 * Null empties whatever list is held now, which may be one the caller passed earlier.
	 */
	public void setItems(ArrayList<PlazaRequirementItem> items) {
		if (items == null) {
			this.items.clear();
		} else {
			this.items = items;
		}
		notifyDataSetChanged();
	}

	/**
	 * Only the first item with a matching id is updated. The list is redrawn even when no id
	 * matches.
	 */
	public void updateStatus(int id, int status) {
		for (PlazaRequirementItem item : items) {
			if (id == item.getId()) {
				item.setStatus(status);
				break;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return getItemAt(i);
	}

	public PlazaRequirementItem getItemAt(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position serves as the id, so an id belongs to a slot rather than a record and
		// changes when the list changes.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ManagingDemandViewHolder holder = null;
		// A new row is inflated and its views looked up once; a recycled row reuses the holder
		// stored in its tag.
		if (view == null) {
			holder = new ManagingDemandViewHolder();
			view = inflater.inflate(R.layout.item_managing_demand_project, null);

			holder.imageHead = (ImageView) view.findViewById(R.id.item_managing_demand_project_head);
			holder.title = (TextView) view.findViewById(R.id.item_managing_demand_project_title);
			holder.collectCount = (TextView) view.findViewById(R.id.item_managing_demand_collect);

			holder.type = (TextView) view.findViewById(R.id.item_managing_demand_project_type);
			holder.region = (TextView) view.findViewById(R.id.item_managing_demand_project_region);
			holder.cooperate = (TextView) view.findViewById(R.id.item_managing_demand_project_cooperate);
			holder.industry = (TextView) view.findViewById(R.id.item_managing_demand_project_industry);

			holder.status = (TextView) view.findViewById(R.id.item_managing_demand_project_status);
			holder.editButton = (TextView) view.findViewById(R.id.item_managing_demand_project_edit);
			holder.putawayButton = (TextView) view.findViewById(R.id.item_managing_demand_project_putaway);

			view.setTag(holder);
		} else {
			holder = (ManagingDemandViewHolder) view.getTag();
		}

		final PlazaRequirementItem item = getItemAt(i);
		// 头像
		String imageUrlWidth = UIHelper.buildImageUrlWidth(item.getSubjectRequirementPicture(), 120);
		ImageLoaderHelper.displayRounded(imageUrlWidth, holder.imageHead);
		// 标题
		holder.title.setText(item.getSubjectName());
		// 收藏
		int favCount = item.getFavCount();
		// The count badge is shown only for a positive count and is hidden at zero.
		if (favCount > 0) {
			holder.collectCount.setVisibility(View.VISIBLE);
			holder.collectCount.setText(String.valueOf(favCount));
		} else {
			holder.collectCount.setVisibility(View.GONE);
		}
		// 地区
		StringBuilder stringBuilder = new StringBuilder();
		// Both null gives "全国". A province alone gives its name. Otherwise the city is present:
		// province "A" with city "B" gives "A-B", a city alone gives "B", and an empty city name
		// leaves only the province.
		if (item.getProvince() == null && item.getCity() == null) {
			stringBuilder.append("全国");
		} else if (item.getProvince() != null && item.getCity() == null) {
			String provinceName = item.getProvince().getName();
			stringBuilder.append(provinceName);
		} else {
			if (item.getProvince() != null) {
				stringBuilder.append(item.getProvince().getName());
			}
			String cityName = item.getCity().getName();
			if (!TextUtils.isEmpty(cityName)) {
				if (stringBuilder.length() > 0) {
					stringBuilder.append("-");
				}
				stringBuilder.append(cityName);
			}
		}
		holder.region.setText(stringBuilder.toString());
		// 面积
		StringBuilder areaSb = new StringBuilder();
		// The area gets its unit suffix here. For type 6 the switch adds the ad size, so area 50,
		// width 3 and height 2 show "50平米(3x2)".
		areaSb.append(item.getPropertyArea()).append("平米");
		// 合作
		switch (item.getType()) {
		case 1:
			holder.type.setText(activity.getString(R.string.string_fragment_publish_brand));
			break;
		case 2:
			holder.type.setText(activity.getString(R.string.string_fragment_publish_address));
			break;
		case 3:
			holder.type.setText(activity.getString(R.string.string_fragment_publish_shop));
			break;
		case 4:
			holder.type.setText(activity.getString(R.string.string_fragment_publish_industry));
			break;
		case 5:
			holder.type.setText(activity.getString(R.string.string_fragment_publish_meetings));
			break;
		case 6:
			holder.type.setText(activity.getString(R.string.string_fragment_publish_ad));
			areaSb.append("(").append(item.getAdvPositionWidth()).append("x").append(item.getAdvPositionHeight()).append(")");
			break;
		default:
			break;
		}
		holder.cooperate.setText(areaSb.toString());

		// 业态
		ArrayList<PlazaRequirementItem.BusinessTypesBean> businessTypes = item.getBusinessTypes();
		String industryNames = "";
		// Each name is followed by "/" and the last slash is cut off, so "A" and "B" give "A/B". A
		// null or empty list shows an empty string.
		if (businessTypes != null && businessTypes.size() > 0) {
			stringBuilder = new StringBuilder();
			for (PlazaRequirementItem.BusinessTypesBean bean : businessTypes) {
				stringBuilder.append(bean.getName()).append("/");
			}
			industryNames = stringBuilder.substring(0, stringBuilder.length() - 1);
		}
		holder.industry.setText(industryNames);

		// Both buttons and the grey status colour are reset before the switch because rows are
		// recycled. Without this, a row last used for a certifying or rejected item would keep its
		// disabled buttons or its red text.
		holder.editButton.setEnabled(true);
		holder.putawayButton.setEnabled(true);
		holder.status.setTextColor(Color.rgb(153, 153, 153));
		// status
		int status = item.getStatus();
		// Active items offer a sold-out action and sold-out items offer activate. Certifying
		// disables both buttons. Rejected disables only putaway and turns the status red.
		switch (status) {
		case activeStatus:
			holder.status.setText(activity.getString(R.string.string_activate_plus));
			holder.putawayButton.setText(activity.getString(R.string.string_sold_out));
			break;
		case soldOutStatus:
			holder.status.setText(activity.getString(R.string.string_sold_out_plus));
			holder.putawayButton.setText(activity.getString(R.string.string_activate));
			break;
		case certifyingStatus:
			holder.status.setText(activity.getString(R.string.string_certifing));
			holder.putawayButton.setText(activity.getString(R.string.string_activate));
			holder.editButton.setEnabled(false);
			holder.putawayButton.setEnabled(false);
			break;
		case rejectStatus:
			holder.status.setText(activity.getString(R.string.string_reject));
			holder.putawayButton.setText(activity.getString(R.string.string_activate));
			holder.putawayButton.setEnabled(false);
			holder.status.setTextColor(Color.rgb(255, 77, 99));
			break;
		default:
			break;
		}

		// listener
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (item.getType()) {
				case 3:
					// 商铺
					UrlNavigator.openShopProject(activity, "" + item.getId(), "" + item.getSubjectId());
					break;
				case 4:
					// 工厂
					UrlNavigator.openIndustryProject(activity, "" + item.getId(), "" + item.getSubjectId());
					break;
				case 5:
					// 活动
					UrlNavigator.openMeetingProject(activity, "" + item.getId(), "" + item.getSubjectId());
					break;
				case 6:
					// 广告
					UrlNavigator.openAdProject(activity, "" + item.getId(), "" + item.getSubjectId());
					break;
				default:
					break;
				}
			}
		});
		// others
		holder.collectCount.setTag(i);
		// The position is written into each control's tag on every bind, so the shared onClick
		// resolves the item currently shown even in a recycled row.
		holder.editButton.setTag(i);
		holder.putawayButton.setTag(i);
		holder.collectCount.setOnClickListener(this);
		holder.editButton.setOnClickListener(this);
		holder.putawayButton.setOnClickListener(this);
		return view;
	}

	/**
	 * Holds the row's views so that findViewById runs only when a row is inflated.
	 */
	class ManagingDemandViewHolder {
		ImageView imageHead;
		TextView title;
		TextView collectCount;

		TextView type;
		TextView region;
		TextView cooperate;
		TextView industry;

		TextView status;
		TextView editButton;
		TextView putawayButton;
	}

	@Override
	public void onClick(View v) {
		// The position comes from the tag set in getView. The Message carries the item itself, and
		// an unrecognised view id leaves what at 0.
		int i = (Integer) v.getTag();
		Message message = Message.obtain();
		message.obj = getItemAt(i);

		switch (v.getId()) {
		case R.id.item_managing_demand_collect:
			message.what = collectMessage;
			break;
		case R.id.item_managing_demand_project_edit:
			// 编辑
			message.what = editMessage;
			break;
		case R.id.item_managing_demand_project_putaway:
			// 上架／下架
			message.what = putawayMessage;
			break;
		default:
			break;
		}
		handler.sendMessage(message);
	}

	@Override
	public void onSelect(int type, PublishActivity.PUBLISH_TYPE onBoard) {

	}
}
