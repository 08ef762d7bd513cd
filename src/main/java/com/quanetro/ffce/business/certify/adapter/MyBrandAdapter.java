/*
 * Lists brand certification entries, showing each brand's logo, name, role, audit status icon and
 * description. setBrands swaps in the data and refreshes, and getView binds one EntityBean per row
 * through a holder cached in the row's tag. Logos are fetched by ImageLoader2 at width 120, with
 * an error bitmap decoded once in the constructor.
 */
package com.quanetro.ffce.business.certify.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.model.MyBrandDataBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.ImageLoader2;

import java.util.ArrayList;

public class MyBrandAdapter extends BaseAdapter {

	static class MyBrandHolder {
		ImageView logoView;
		TextView nameView;
		TextView roleView;
		ImageView statusView;
		TextView descriptionView;
	}

	private Context context;

	/**
	 * Starts empty; setBrands replaces it with the caller's list by reference.
	 */
	private ArrayList<MyBrandDataBean.EntityBean> brands;

	private ImageLoader2 imageLoader;

	private LayoutInflater inflater;

	public MyBrandAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		brands = new ArrayList<MyBrandDataBean.EntityBean>();
		imageLoader = new ImageLoader2(BitmapFactory.decodeResource(context.getResources(), R.drawable.image_error),
				false);
	}

	/**
	 * 设置认证品牌列表
	 */
	public void setBrands(ArrayList<MyBrandDataBean.EntityBean> array) {
		// A null array empties the held list, which after an earlier call is the caller's own
		// list.
		if (array == null) {
			brands.clear();
		} else {
			brands = array;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return brands.size();
	}

	@Override
	public Object getItem(int position) {
		return brands.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyBrandHolder holder;
		if (convertView == null) {
			holder = new MyBrandHolder();
			convertView = inflater.inflate(R.layout.item_my_certify_brand, null);
			holder.logoView = (ImageView) convertView.findViewById(R.id.item_my_certify_brand_logo);
			holder.statusView = (ImageView) convertView.findViewById(R.id.item_my_certify_brand_status);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_my_certify_brand_name);
			holder.roleView = (TextView) convertView.findViewById(R.id.item_my_certify_brand_role);
			holder.descriptionView = (TextView) convertView.findViewById(R.id.item_my_certify_brand_description);
			convertView.setTag(holder);
		} else {
			holder = (MyBrandHolder) convertView.getTag();
		}
		MyBrandDataBean.EntityBean item = brands.get(position);
		// The image is requested under the key "icon_" plus the brand id, so rows for the same
		// brand share one key.
		imageLoader.displayImage(UIHelper.buildImageUrlWidth(item.getLogo(), 120), holder.logoView, "icon_" + item.getId());

		// The Chinese name is preferred, then the English one; when both are empty setText is not
		// called at all.
		if (!TextUtils.isEmpty(item.getZhName())) {
			holder.nameView.setText(item.getZhName());
		} else {
			if (!TextUtils.isEmpty(item.getEnName())) {
				holder.nameView.setText(item.getEnName());
			}
		}

		// authType is compared as a string: "0" shows member (成员), "1" shows administrator (管理员),
		// and any other value leaves the text unchanged.
		if (String.valueOf(0).equals(item.getAuthType())) {
			holder.roleView.setText("成员");
		} else if (String.valueOf(1).equals(item.getAuthType())) {
			holder.roleView.setText("管理员");
		}
		// Integer.valueOf parses the status string, so a null or non-numeric value throws
		// NumberFormatException; 10 shows the success icon, 15 the failure icon and every other
		// number the sending icon.
		switch (Integer.valueOf(item.getAuditStatus())) {
		case 10:
			holder.statusView.setImageResource(R.drawable.icon_certify_successed);
			break;
		case 15:
			holder.statusView.setImageResource(R.drawable.icon_certify_failed);
			break;
		default:
			holder.statusView.setImageResource(R.drawable.icon_certify_sending);
			break;
		}
		holder.descriptionView.setText(item.getDescription());
		return convertView;
	}
}
