/*
 * Shows brands as a logo with a checkable name and lets the user choose up to three. toggleBrand
 * adds or removes the brand at a position in selectedBrands and refuses with a short toast once
 * three are held. getView checks the title and disables the row layout for chosen brands. The
 * ImageLoader2 is built and configured once in the constructor, so every row loads its logo
 * through the same loader.
 */
package com.quanetro.ffce.business.assistant.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.assistant.bean.BaseDataBean;
import com.quanetro.ffce.business.assistant.bean.BaseDataBean.IDNameType;
import com.quanetro.ffce.util.ImageLoader2;
import com.quanetro.ffce.ui.UIHelper;

import java.util.ArrayList;

public class SimilarBrandAdapter extends BaseAdapter {

	private ArrayList<IDNameType> brands;
	/**
	 * Selection order is insertion order; matching uses IDNameType.equals for contains and remove.
	 */
	private ArrayList<IDNameType> selectedBrands;
	private LayoutInflater inflater;
	private Context context;
	private ImageLoader2 imageLoader;
	/**
	 * Example: with three brands chosen, toggling a fourth unchosen one shows "最多可以选3个" and
	 * changes nothing.
	 */
	private final int maxSelectCount = 3;

	public SimilarBrandAdapter(Context context) {
		this.context = context;
		brands = new ArrayList<BaseDataBean.IDNameType>();
		selectedBrands = new ArrayList<BaseDataBean.IDNameType>();
		inflater = LayoutInflater.from(context);
		// Built with the image_error drawable decoded from resources; the settings applied below
		// hold for every logo it displays.
		imageLoader =  new ImageLoader2(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.image_error), true);
		imageLoader.setQuality(8);
		imageLoader.setAlwaysReplace(false);
	}

	@Override
	public int getCount() {
		return brands.size();
	}

	@Override
	public Object getItem(int position) {
		return getBrand(position);
	}

	public IDNameType getBrand(int position) {
		return brands.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setBrands(ArrayList<IDNameType> brands) {
		if (brands == null) {
			this.brands.clear();
		} else {
			// Kept by reference; selectedBrands is not cleared, so previously chosen brands stay
			// chosen and match any equal entries in the new list.
			this.brands = brands;
		}
		notifyDataSetChanged();
	}

	/**
	 * Removing a chosen brand is always allowed, even at the cap; only adding is limited.
	 */
	public void toggleBrand(int position) {
		IDNameType brand = getBrand(position);
		if (!selectedBrands.contains(brand)) {
			if (selectedBrands.size() >= maxSelectCount) {
				Toast.makeText(context, "最多可以选" + maxSelectCount + "个", Toast.LENGTH_SHORT).show();
				// Returns before notifyDataSetChanged because the selection did not change.
				return;
			}
			selectedBrands.add(brand);
		} else {
			selectedBrands.remove(brand);
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list; changes the caller makes to it change what getView draws as chosen.
	 */
	public ArrayList<IDNameType> getSelectedBrands() {
		return selectedBrands;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_similar_brand, null, false);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.item_similar_brand_layout);
			holder.logoView = (ImageView) convertView.findViewById(R.id.item_similar_brand_content);
			holder.titleView = (CheckedTextView) convertView.findViewById(R.id.item_similar_brand_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 获取数据
		IDNameType brand = getBrand(position);
		// 绘制
		imageLoader.displayImage(UIHelper.buildImageUrlWidth(brand.getLogo(), 200), holder.logoView, "icon_similar" + brand.getLogo());
		// 设置名称
		holder.titleView.setText(brand.getName());
		// Both the checked state and the enabled state are set in each branch because recycled
		// rows carry over the state of the brand they showed before.
		if (selectedBrands.contains(brand)) {
			holder.layout.setEnabled(false);
			holder.titleView.setChecked(true);
		} else {
			holder.layout.setEnabled(true);
			holder.titleView.setChecked(false);
		}
		return convertView;
	}

	class ViewHolder {
		LinearLayout layout;
		ImageView logoView;
		CheckedTextView titleView;
	}

}
