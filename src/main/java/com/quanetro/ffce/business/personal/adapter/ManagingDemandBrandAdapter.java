/*
 * Shows a managed list of brand requirement entries and forwards button taps to a Handler supplied
 * by the owning screen. getView binds each recycled row with the logo, name, favourite count, a
 * type label with type-specific details and the joined expansion areas. It also shows a status
 * label that sets the edit and put-away buttons' labels and enabled state. The favourite, edit and
 * put-away buttons carry their row position as a tag and share this adapter's onClick, which sends
 * a Message whose obj is the entry. updateStatus changes one entry in place and redraws, so a
 * status change shows without reloading the list.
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

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.dialog.PopProjectDialog;
import com.quanetro.ffce.business.personal.model.BrandReuirementDetailDataBean;
import com.quanetro.ffce.business.publish.activity.PublishActivity;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.util.AreaFormatter;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.ArrayList;

public class ManagingDemandBrandAdapter extends BaseAdapter implements View.OnClickListener, PopProjectDialog.ProjectPublishTypeListener {

	private Activity activity;
	private LayoutInflater inflater;
	private ArrayList<BrandReuirementDetailDataBean> brands;
	private Handler handler;
	private final int whatNone = 0;
	private final int whatActivate = 1;
	private final int whatCertify = 2;

	private final int whatReject = 15;
	/**
	 * whatEdit, whatPutaway and whatCollect are the Message.what codes onClick sends; the
	 * receiving handler must use the same values to tell the buttons apart.
	 */
	private final int whatEdit = 16;
	private final int whatPutaway = 32;
	private final int whatCollect = 48;

	public ManagingDemandBrandAdapter(Activity act, Handler brandHandler) {
		activity = act;
		handler = brandHandler;
		inflater = LayoutInflater.from(act);
		brands = new ArrayList<BrandReuirementDetailDataBean>();
	}

	/**
	 * A non-null list is kept by reference, not copied, while null clears the current list in
	 * place.
	 */
	public void setBrands(ArrayList<BrandReuirementDetailDataBean> lst){
		if(lst == null){
			this.brands.clear();
		}else {
			this.brands = lst;
		}
		notifyDataSetChanged();
	}

	/**
	 * Matches on getId and changes only the first entry with that id; if none matches, nothing
	 * changes but the list is still redrawn.
	 */
	public void updateStatus(int id, int status){
		for (BrandReuirementDetailDataBean entity: brands){
			if(id==entity.getId()){
				entity.setStatus(status);
				break;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return brands.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getBrand(arg0);
	}

	public BrandReuirementDetailDataBean getBrand(int pos){
		return brands.get(pos);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_managing_demand_project, null);
			viewHolder.headImage = (ImageView) convertView.findViewById(R.id.item_managing_demand_project_head);
			viewHolder.titleTv = (TextView) convertView.findViewById(R.id.item_managing_demand_project_title);
			viewHolder.collectTv = (TextView) convertView.findViewById(R.id.item_managing_demand_collect);
			viewHolder.typeTv = (TextView) convertView.findViewById(R.id.item_managing_demand_project_type);
			viewHolder.regionTv = (TextView) convertView.findViewById(R.id.item_managing_demand_project_region);
			viewHolder.cooperateTv = (TextView) convertView.findViewById(R.id.item_managing_demand_project_cooperate);
			viewHolder.industryTv = (TextView) convertView.findViewById(R.id.item_managing_demand_project_industry);
			viewHolder.statusTv = (TextView) convertView.findViewById(R.id.item_managing_demand_project_status);
			viewHolder.editTv = (TextView) convertView.findViewById(R.id.item_managing_demand_project_edit);
			viewHolder.putawayTv = (TextView) convertView.findViewById(R.id.item_managing_demand_project_putaway);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final BrandReuirementDetailDataBean brand = getBrand(position);
		// The logo is requested at a 240-pixel width and shown rounded.
		ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(brand.getBrandLogo(),240),viewHolder.headImage);
		viewHolder.titleTv.setText(brand.getBrandName());
		// Hidden at zero or below, so the favourites button cannot be tapped for an entry without
		// favourites.
		if (brand.getFavCount() > 0) {
			viewHolder.collectTv.setVisibility(View.VISIBLE);
			viewHolder.collectTv.setText("" + brand.getFavCount());
		} else {
			viewHolder.collectTv.setVisibility(View.GONE);
		}
		// Only types 1 and 2 set the region and cooperate texts. Other types leave them empty.
		viewHolder.regionTv.setText("");
		viewHolder.cooperateTv.setText("");
		// Types 3 to 6 only set the label. Any other type leaves the label from the recycled row's
		// previous binding.
		switch (brand.getType()) {
			case 1:
				viewHolder.typeTv.setText(activity.getString(R.string.string_fragment_publish_address));
				// The number is concatenated with "" so that a String fills the template's
				// placeholder.
				String area = String.format(activity.getResources().getString(R.string.string_brand_home_area), brand.getPropertyAreaMin()+"");
				if (!TextUtils.isEmpty(area)){
					viewHolder.regionTv.setText(area);
				}
				String cooper = String.format(activity.getResources().getString(R.string.string_brand_home_cooperate_time), brand.getCooperationYears()+"");
				if (!TextUtils.isEmpty(cooper)){
					viewHolder.cooperateTv.setText(cooper);
				}
				break;
			case 2:
				viewHolder.typeTv.setText(activity.getString(R.string.string_fragment_publish_brand));
				String shop = String.format(activity.getResources().getString(R.string.string_brand_home_shop_num), brand.getExpandCount()+"");
				if (!TextUtils.isEmpty(shop)){
					viewHolder.regionTv.setText(shop);
				}
				// The capital goes through AreaFormatter.format before it is placed into the
				// template.
				String money = String.format(activity.getResources().getString(R.string.string_brand_home_money), AreaFormatter.format(brand.getInvestmentCapital()));
				if (!TextUtils.isEmpty(money)){
					viewHolder.cooperateTv.setText(money);
				}
				break;
			case 3:
				viewHolder.typeTv.setText(activity.getString(R.string.string_fragment_publish_shop));
				break;
			case 4:
				viewHolder.typeTv.setText(activity.getString(R.string.string_fragment_publish_industry));
				break;
			case 5:
				viewHolder.typeTv.setText(activity.getString(R.string.string_fragment_publish_meetings));
				break;
			case 6:
				viewHolder.typeTv.setText(activity.getString(R.string.string_fragment_publish_ad));
				break;
		}

		// The expansion areas are joined into one string and placed into the template; a null or
		// empty list puts an empty string into it.
		String expandArea = joinExpandAreas(brand.getBrdReqExpandAreaList());
		String area2 = String.format(activity.getResources().getString(R.string.string_brand_home_expand_area), expandArea);
		if (!TextUtils.isEmpty(area2)){
			viewHolder.industryTv.setText(area2);
		}



		// Reset before the status switch because rows are recycled and statuses 2 and 15 disable
		// buttons or turn the status red. Without this, those changes would carry over to rows
		// with other statuses.
		viewHolder.editTv.setEnabled(true);
		viewHolder.putawayTv.setEnabled(true);
		viewHolder.statusTv.setTextColor(Color.rgb(0x99, 0x99, 0x99));
		// Statuses 0 and 1 put opposite labels on the put-away button. Status 2 disables both edit
		// and put-away, and 15 shows the status in red and disables only put-away. A disabled view
		// delivers no clicks, so those buttons send no message. Any other status keeps the
		// recycled row's texts.
		switch (brand.getStatus()) {
			case 0:
				viewHolder.statusTv.setText(activity.getString(R.string.string_sold_out_plus));
				viewHolder.putawayTv.setText(activity.getString(R.string.string_activate));
				break;
			case 1:
				viewHolder.statusTv.setText(activity.getString(R.string.string_activate_plus));
				viewHolder.putawayTv.setText(activity.getString(R.string.string_sold_out));
				break;
			case 2:
				viewHolder.statusTv.setText(activity.getString(R.string.string_certifing));
				viewHolder.putawayTv.setText(activity.getString(R.string.string_activate));
				viewHolder.editTv.setEnabled(false);
				viewHolder.putawayTv.setEnabled(false);
				break;
			case 15:
				viewHolder.statusTv.setText(activity.getString(R.string.string_reject));
				viewHolder.putawayTv.setText(activity.getString(R.string.string_activate));
				viewHolder.putawayTv.setEnabled(false);
				viewHolder.statusTv.setTextColor(Color.rgb(0xff, 0x4d, 0x63));
				break;
		}

		// A new listener per bind captures this row's entry. Type 1 opens brand expansion and type
		// 2 opens brand proxy, passing the entry id and brand id as strings; other types do
		// nothing on tap.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (brand.getType()==1){
					UrlNavigator.openBrandExpansion(activity, "" + brand.getId(), ""+brand.getBrandId());
				}else if (brand.getType()==2){
					UrlNavigator.openBrandProxy(activity, "" + brand.getId(), ""+brand.getBrandId());
				}
			}
		});

		// Positions are re-tagged on every bind, so the shared onClick reads the row's current
		// position and not the one from when the view was first created.
		viewHolder.collectTv.setTag(position);
		viewHolder.editTv.setTag(position);
		viewHolder.putawayTv.setTag(position);
		viewHolder.collectTv.setOnClickListener(this);
		viewHolder.editTv.setOnClickListener(this);
		viewHolder.putawayTv.setOnClickListener(this);
		return convertView;
	}

	/**
	 * Each entry adds its city name, else its province name, else the string_intention_country
	 * text, and entries are joined with "/". For example, an entry with city A, then one with only
	 * province B, then one with neither gives "A/B/" followed by that text.
	 */
	private String joinExpandAreas(ArrayList<BrandReuirementDetailDataBean.BrdReqExpandAreaListBean> list){
		StringBuffer stringBuffer = new StringBuffer();
		if (list!=null&&list.size()>0){
			for (int i=0;i<list.size();i++){
				if (i!=0){
					stringBuffer.append("/");
				}
				if (!TextUtils.isEmpty(list.get(i).getCityName())){
					stringBuffer.append(list.get(i).getCityName());
				}else if (!TextUtils.isEmpty(list.get(i).getProvinceName())){
					stringBuffer.append(list.get(i).getProvinceName());
				}else {
					stringBuffer.append(MyApplication.getInstance().getResources().getString(R.string.string_intention_country));
				}
			}
		}

		return stringBuffer.toString();
	}

	@Override
	public void onClick(View view) {
		// The tag is the Integer set in getView, unboxed by the cast. Only the three buttons
		// registered in getView reach here, and each view id maps to one what code.
		int position = (int) view.getTag();
		Message message = Message.obtain();
		message.obj = getBrand(position);
		switch (view.getId()) {
			case R.id.item_managing_demand_collect:
				message.what = whatCollect;
				break;
			case R.id.item_managing_demand_project_edit:
				message.what = whatEdit;
				break;
			case R.id.item_managing_demand_project_putaway:
				message.what = whatPutaway;
				break;
		}
		handler.sendMessage(message);
	}

	@Override
	public void onSelect(int position, PublishActivity.PUBLISH_TYPE type) {

	}


	class ViewHolder {
		ImageView headImage;
		TextView titleTv;
		TextView collectTv;
		TextView typeTv;
		TextView regionTv;
		TextView cooperateTv;
		TextView industryTv;
		TextView statusTv;
		TextView editTv;
		TextView putawayTv;

	}

}
