/*
 * Shows brand news items in a list and opens an item's detail page when it is tapped. setDataInfo
 * replaces the held items and appendDataInfo adds to them, both creating the adapter on first use;
 * the click callback indexes the same list, so positions must match it.
 */
package com.quanetro.ffce.business.brand.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quanetro.ffce.R;
import com.quanetro.ffce.analytics.NewsTracker;
import com.quanetro.ffce.business.brand.activity.BrandHomeActivity;
import com.quanetro.ffce.business.information.adapter.InfoListAdapter;
import com.quanetro.ffce.business.information.bean.InformationHomeItemBean;
import com.quanetro.ffce.stats.BrandHomeReporter;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌看点
 */
public class BrandShowInfoView extends LinearLayout implements InfoListAdapter.InfoItemClickListener{

	private Context context;

	private MyListView listView;

	private InfoListAdapter adapter;

	/**
	 * The single list behind the adapter and the click handler; it is refilled in place, never
	 * replaced.
	 */
	private List<InformationHomeItemBean> infos = new ArrayList<>();


	public BrandShowInfoView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public BrandShowInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View sub = inflater.inflate(R.layout.view_brand_show_info, this);
		listView = (MyListView) sub.findViewById(R.id.brand_show_lv);
	}

	/**
	 * 重置数据
	 *
	 * @param items
	 */
	public void setDataInfo(List<InformationHomeItemBean> items) {
		// Removing a list's own elements from it empties it.
		infos.removeAll(infos);
		if (items != null) {
			infos.addAll(items);
		}
		if (adapter == null) {
			adapter = new InfoListAdapter(context,this);
			adapter.setTopHidden(true);
			listView.setAdapter(adapter);
		}
		adapter.setItems(infos);
	}

	/**
	 * 追加数据
	 *
	 * @param items
	 */
	public void appendDataInfo(List<InformationHomeItemBean> items) {

		if (items != null) {
			for (InformationHomeItemBean item : items) {
				// Skips items already held, by equals, and any with a negative item type;
				// setDataInfo applies neither filter.
				if (!infos.contains(item) && item.getItemType() >= 0) {
					infos.add(item);
				}
			}
		}
		// On first use the adapter is built and given the list; afterwards only a change is
		// signalled.
		if (adapter == null) {
			adapter = new InfoListAdapter(context,this);
			adapter.setTopHidden(true);
			listView.setAdapter(adapter);
			adapter.setItems(infos);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setItemOnClickListener(int position) {
		BrandHomeReporter.clickBrandHomeBrandNews("" + infos.get(position).getId());
		// The cast requires the view's context to be a BrandHomeActivity, or it throws
		// ClassCastException.
		UIHelper.openInformationDetailWithNetCheck((BrandHomeActivity)this.context,
				infos.get(position).getInformationForm().getId(),
				infos.get(position).getId(),
				infos.get(position).getVideoTime(),
				infos.get(position).getVideoSize());

		// 统计
		InformationHomeItemBean item = infos.get(position);
		NewsTracker.trackClickNews(item.getId() + "", item.getTitle(), "BRANDHOME", "");
	}
	
	public void refresh(){
		// Does nothing before any data arrives or while the adapter is empty.
		if(this.adapter != null && this.adapter.getCount()>0){
			this.adapter.notifyDataSetChanged();
		}
	}
}
