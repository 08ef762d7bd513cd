/*
 * Lists provinces from BaseData and keeps two separate marks per row: the ListView's checked state
 * decides the row background, and the adapter's own selectedItems decides whether the mark image
 * shows. toggleSelection adds or removes a province, replacing the selection in single mode or
 * adding up to maxSelect entries in multi mode. The ListView given to the constructor must be the
 * one this adapter serves, since getView asks it for the checked state.
 */
package com.quanetro.ffce.business.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.common.BaseData;

import java.util.ArrayList;
import java.util.List;

public class ProvinceAdapter extends BaseAdapter {
    private final class ProvinceHolder {
        public RelativeLayout layout;
        public TextView nameView;
        public ImageView markView;
    }

    private Context context;
    private LayoutInflater inflater;
    private List<BaseData> items = new ArrayList<BaseData>();
    private ArrayList<BaseData> selectedItems = new ArrayList<BaseData>();
    private int highlightPosition = -1;
    private boolean multiSelect = false; // 多选
    /**
     * Used only in multi mode; defaults to 3 and is replaced by setSelectionMode.
     */
    private int maxSelect = 3;
    private ListView listView;

    public ProvinceAdapter(Context context, ListView listView) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listView = listView;
    }

    /**
     * Uses BaseData.equals through contains.
     */
    public boolean isSelected(int position) {
        return this.selectedItems.contains(getItemAt(position));
    }

    /**
     * 切换选中项
     *
     * @param item
     */
    public void toggleSelection(BaseData item) {
        // Example: in multi mode with maxSelect 3 and three provinces selected, a tap on a fourth
        // returns early with no change and no refresh, while a tap on a selected one still removes
        // it. In single mode a new item replaces the old one.
        if (!this.selectedItems.contains(item)) { // 选中
            if (!this.multiSelect) {
                this.selectedItems.clear();
            } else if (this.selectedItems.size() >= this.maxSelect) {
                return;
            }
            this.selectedItems.add(item);
        } else { // 取消选中
            this.selectedItems.remove(item);
        }

        this.notifyDataSetChanged();
    }

    /**
     * 设置多选模式
     *
     * @param isMultiSelect
     * @param maxCount      可多选的最多个数个数
     */
    public void setSelectionMode(boolean isMultiSelect, int maxCount) {
        // Does not trim an existing selection larger than maxCount and does not refresh.
        this.multiSelect = isMultiSelect;
        this.maxSelect = maxCount;
    }

    /**
     * 设置要高亮显示item的位置
     *
     * @param position
     */
    public void setHighlight(int position) {
        this.highlightPosition = position;
    }

    public void setItems(List<BaseData> items) {
        // Null is ignored; the list is kept by reference and no refresh happens here.
        if (items != null)
            this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    public BaseData getItemAt(int position) {
        return this.items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return this.getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProvinceHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.search_province_view_item, null);

            holder = new ProvinceHolder();
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.province_layout);
            holder.nameView = (TextView) convertView.findViewById(R.id.province_name);
            holder.markView = (ImageView) convertView.findViewById(R.id.province_mark);

            convertView.setTag(holder);
        } else {
            holder = (ProvinceHolder) convertView.getTag();
        }

        holder.nameView.setText(this.getItemAt(position).getName());

        // 设置单个item的选中背景
        if (this.listView.isItemChecked(position)) {
            // The background is set in both branches because a recycled row would otherwise keep
            // its last colour.
            convertView.setBackgroundColor(this.context.getResources().getColor(R.color.color_region_bg));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        // 设置标志图片的显示
        if (this.selectedItems.contains(this.getItemAt(position))) {
            // GONE removes the mark's space when the province is not selected.
            holder.markView.setVisibility(View.VISIBLE);
        } else {
            holder.markView.setVisibility(View.GONE);
        }

        return convertView;
    }
}
