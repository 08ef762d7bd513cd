/*
 * Shows caller-supplied service conditions as rows with an icon checkbox and a title, checking
 * those whose id appears among the selected types. setServices replaces the list and
 * setSelectedTypes adds selections, and both refresh the view. getView then binds the icon, title
 * and checked state for each recycled row.
 */
package com.quanetro.ffce.business.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.ui.base.TypeBean;

import java.util.ArrayList;

public class ServiceConditionAdapter extends BaseAdapter {
  private Context context;
  /**
   * Starts empty, so getCount is 0 until setServices supplies entries.
   */
  private ArrayList<BaseData> serviceList;
  private ArrayList<TypeBean> selectedTypes;

  @Override public Object getItem(int position) {
    return getServiceAt(position);
  }

  public ServiceConditionAdapter(Context context) {
    this.context = context;
    serviceList = new ArrayList<>();
    selectedTypes = new ArrayList<>();
  }

  /**
   * An empty list clears the current one; a non-empty list replaces it with the caller's list
   * itself, not a copy.
   */
  public void setServices(ArrayList<BaseData> services) {
    if (services.size() == 0) {
      serviceList.clear();
    } else {
      serviceList = services;
    }
    notifyDataSetChanged();
  }

  /**
   * Null clears the selection; otherwise the given types are appended to the current ones.
   */
  public void setSelectedTypes(ArrayList<TypeBean> selectedTypes) {
    if (null == selectedTypes) {
      this.selectedTypes.clear();
    } else {
      this.selectedTypes.addAll(selectedTypes);
    }
    notifyDataSetChanged();
  }

  @Override public int getCount() {
    return serviceList.size();
  }

  public BaseData getServiceAt(int position) {
    return serviceList.size() > 0 ? serviceList.get(position) : null;
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ConditionViewHolder holder;
    if (convertView == null) {
      holder = new ConditionViewHolder();
      convertView = LayoutInflater.from(context).inflate(R.layout.item_condition, null);
      holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_detail_condition_menu);
      holder.titleView =
          (CheckedTextView) convertView.findViewById(R.id.item_detail_condition_menu_title);
      convertView.setTag(holder);
    } else {
      holder = (ConditionViewHolder) convertView.getTag();
    }
    BaseData data = getServiceAt(position);
    holder.titleView.setText(data.getName());
    // Ids 1 to 8 each pick an icon; other ids set none here, so the checkbox keeps the background
    // it already has.
    switch (data.getId()) {
      case 1:
        holder.checkBox.setBackgroundResource(R.drawable.detail_delector_xuanzhi);
        break;
      case 2:
        holder.checkBox.setBackgroundResource(R.drawable.detail_delector_zhuangxiu);
        break;
      case 3:
        holder.checkBox.setBackgroundResource(R.drawable.detail_delector_zhaopin);
        break;
      case 4:
        holder.checkBox.setBackgroundResource(R.drawable.detail_delector_peixun);
        break;
      case 5:
        holder.checkBox.setBackgroundResource(R.drawable.detail_delector_wuliao);
        break;
      case 6:
        holder.checkBox.setBackgroundResource(R.drawable.detail_delector_shangmen);
        break;
      case 7:
        holder.checkBox.setBackgroundResource(R.drawable.detail_delector_tuiguang);
        break;
      case 8:
        holder.checkBox.setBackgroundResource(R.drawable.detail_delector_yunying);
        break;
    }
    // Both views are unchecked first because a recycled row may still be checked from another
    // position.
    holder.checkBox.setChecked(false);
    holder.titleView.setChecked(false);
    for (TypeBean type : selectedTypes) {
      // The numeric id as text must equal the type's string id, so id 3 matches "3"; the loop
      // stops at the first match.
      if (type.getId().equals(data.getId() + "")) {
        holder.checkBox.setChecked(true);
        holder.titleView.setChecked(true);
        break;
      }
    }
    return convertView;
  }

  /**
   * Holds the row's checkbox and title so a recycled row skips findViewById.
   */
  class ConditionViewHolder {
    CheckBox checkBox;
    CheckedTextView titleView;
  }
}
