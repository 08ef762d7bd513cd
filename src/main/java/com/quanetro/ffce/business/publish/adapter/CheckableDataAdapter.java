/*
 * Shows BaseData rows with a check mark on each selected one. The selection lives in its own list
 * and is matched with contains, so it depends on BaseData equality rather than position. It
 * therefore carries over across setItems for any item that compares equal. multiChoice starts
 * true, and no method here changes it.
 */
package com.quanetro.ffce.business.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.common.BaseData;

import java.util.ArrayList;

public class CheckableDataAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<BaseData> items;
    private ArrayList<BaseData> selectedItems;

    private boolean multiChoice = true;

    public CheckableDataAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<BaseData>();
        selectedItems = new ArrayList<BaseData>();
    }

    /**
     * Toggle specify position item selected or not selected.
     * 
     * @param position
     */
    public void toggleSelectionAt(int position) {
        toggleSelection((BaseData) getItem(position));
    }

    /**
     * Toggle specify item selected or not selected.
     * 
     * @param item
     */
    public void toggleSelection(BaseData item) {

        // In single-choice mode the list is cleared first, so tapping the already selected item
        // keeps it selected. With [A] selected, toggling A clears the list, finds A absent and
        // adds it again.
        if (!multiChoice) {
            selectedItems.clear();
        }

        if (!selectedItems.contains(item)) {
            selectedItems.add(item);
        } else {
            selectedItems.remove(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Null or empty input does nothing, even in single-choice mode, and items already selected are
     * skipped. There is no notifyDataSetChanged here, so the marks appear only on the next
     * refresh.
     */
    public void addSelections(ArrayList<BaseData> items) {
        if (items == null || items.size() == 0) {
            return;
        }

        if (!multiChoice) {
            selectedItems.clear();
        }

        for (BaseData item : items) {
            if (!selectedItems.contains(item)) {
                selectedItems.add(item);
            }
        }
    }

    /**
     * Null clears the current items; otherwise the caller's list is adopted by reference.
     */
    public void setItems(ArrayList<BaseData> items) {
        if (items == null) {
            this.items.clear();
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    /**
     * Return selected items.
     */
    public ArrayList<BaseData> getSelectedItems() {
        // Returns the live list, so changes the caller makes to it change which rows show a mark.
        return selectedItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckableViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new CheckableViewHolder();
            // Shares the region row layout; its city text view is left untouched here.
            convertView = inflater.inflate(R.layout.item_publish_region, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_publish_region_province);
            viewHolder.markView = (ImageView) convertView.findViewById(R.id.item_publish_region_mark);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CheckableViewHolder) convertView.getTag();
        }

        BaseData item = items.get(position);
        viewHolder.nameView.setText(item.getName());
        if (selectedItems.contains(item)) {
            viewHolder.markView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.markView.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class CheckableViewHolder {
        TextView nameView;
        ImageView markView;
    }

}
