/*
 * Shows ten fixed facility conditions as rows, each with its own checkbox icon and title, and
 * checks those whose id appears among the selected types. The constructor fills the facility list
 * once, and setSelectedTypes adds selections and refreshes. getView then binds the icon, title and
 * checked state for each recycled row.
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

public class FacilityConditionAdapter extends BaseAdapter {
  private Context context;
  private ArrayList<BaseData> facilityList;
  /**
   * Selected types are matched by their string id against each facility's numeric id.
   */
  private ArrayList<TypeBean> selectedTypes;

  @Override public Object getItem(int position) {
    return getFacilityAt(position);
  }

  public FacilityConditionAdapter(Context context) {
    this.context = context;
    facilityList = new ArrayList<>();
    selectedTypes = new ArrayList<>();
    // Display order differs from id order: the ids run 6, 9, 1, 2, 7, 5, 3, 8, 4 and 50, and
    // getView picks icons by id, not by position.
    facilityList.add(new BaseData(6, "高用电载荷"));
    facilityList.add(new BaseData(9, "一般用电"));
    facilityList.add(new BaseData(1, "上下水"));
    facilityList.add(new BaseData(2, "燃气"));
    facilityList.add(new BaseData(7, "高楼板承重"));
    facilityList.add(new BaseData(5, "电话线路"));
    facilityList.add(new BaseData(3, "烟道"));
    facilityList.add(new BaseData(8, "隔油池"));
    facilityList.add(new BaseData(4, "排污管道"));
    facilityList.add(new BaseData(50, "其他"));
  }

  /**
   * A null argument clears the selection; otherwise the given types are appended to the current
   * ones rather than replacing them, so earlier selections stay checked.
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
    return facilityList.size();
  }

  public BaseData getFacilityAt(int position) {
    // Returns null only when the list is empty, which the constructor's ten entries rule out.
    return facilityList.size() > 0 ? facilityList.get(position) : null;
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
    BaseData data = getFacilityAt(position);
    holder.titleView.setText(data.getName());
    // Every id in the fixed list has a case here, so each row gets its own icon whatever row it
    // was recycled from.
    switch (data.getId()) {
      case 1:
        holder.checkBox.setBackgroundResource(R.drawable.detail_delector_shangxiashui);
        break;
      case 2:
        holder.checkBox.setBackgroundResource(R.drawable.detail_delector_ranqi);
        break;
      case 3:
        holder.checkBox.setBackgroundResource(R.drawable.detail_delector_yandao);
        break;
      case 4:
        holder.checkBox.setBackgroundResource(R.drawable.detail_delector_paiwu);
        break;
      case 5:
        holder.checkBox.setBackgroundResource(R.drawable.detail_delector_dianhua);
        break;
      case 6:
        holder.checkBox.setBackgroundResource(R.drawable.detail_delector_gaoyong);
        break;
      case 7:
        holder.checkBox.setBackgroundResource(R.drawable.detail_delector_chengzhong);
        break;
      case 8:
        holder.checkBox.setBackgroundResource(R.drawable.detail_delector_geyouchi);
        break;
      case 9:
        holder.checkBox.setBackgroundResource(R.drawable.detail_delector_yiban);
        break;
      case 50:
        holder.checkBox.setBackgroundResource(R.drawable.detail_delector_other);
        break;
    }
    // Both views are unchecked first because a recycled row may still be checked from an earlier
    // position.
    holder.checkBox.setChecked(false);
    holder.titleView.setChecked(false);
    for (TypeBean type : selectedTypes) {
      // The numeric id is turned into text to compare with the type's string id, so id 6 matches a
      // type with id "6"; the loop stops at the first match, so duplicates do no harm.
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
