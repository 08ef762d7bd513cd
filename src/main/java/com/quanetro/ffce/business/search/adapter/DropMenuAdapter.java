/*
 * Backs a drop-down list of BaseData rows and tracks which of them are selected. setItems supplies
 * the rows, selectPosition or toggleItem change selectedItems, and each of these calls
 * notifyDataSetChanged so getView repaints every row from selectedItems.contains. The mode fixed
 * at construction picks the look: 0 marks a selected row with blue text on white, 1 with blue text
 * plus a visible check icon.
 */
package com.quanetro.ffce.business.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.common.BaseData;

import java.util.ArrayList;

public class DropMenuAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<BaseData> allItems;
    private ArrayList<BaseData> selectedItems;
    /**
     * Only 0 and 1 are acted on; any other mode shows names only and the selection methods never
     * add to the selection.
     */
    private int mode = 0;

    /**
     * Defaults to false, so until setMultiSelect(true) is called every selection call first
     * empties selectedItems.
     */
    private boolean multiSelect;


    public DropMenuAdapter(Context context, int mode) {
        inflater = LayoutInflater.from(context);
        allItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        this.mode = mode;

    }


    /**
     * A null argument empties the current rows; otherwise the caller's list itself becomes
     * allItems, not a copy. The selection is left untouched.
     */
    public void setItems(ArrayList<BaseData> items) {
        if (items == null) {
            allItems.clear();
        } else {
            allItems = items;
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        // With no rows the selection is kept, though a redraw is still requested.
        if (allItems.size() > 0) {
            selectedItems.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return allItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Null only for an empty adapter; with rows present, an out-of-range position throws from
        // ArrayList.get.
        return getCount() == 0 ? null : allItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DropMenuViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_drop_menu_region, null);
            viewHolder = new DropMenuViewHolder();
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.item_drop_menu_layout);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_drop_menu_region_name);
            viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.item_drop_menu_selected_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DropMenuViewHolder) convertView.getTag();
        }
        BaseData item = allItems.get(position);


        viewHolder.nameView.setText(item.getName());
        // Each branch sets every property it touches in both the selected and unselected case, so
        // a recycled view never keeps the look of the row it showed before.
        switch (mode) {
            case 0:
                viewHolder.checkIcon.setVisibility(View.GONE);
                // Membership uses BaseData.equals, so an equal object not taken from allItems
                // still marks the row.
                if (selectedItems.contains(item)) {
                    viewHolder.nameView.setTextColor(Color.rgb(0x2B, 0xAA, 0xFA));
                    viewHolder.container.setBackgroundColor(Color.rgb(0xFF, 0xFF, 0xFF));
                } else {
                    viewHolder.nameView.setTextColor(Color.argb(0x8A, 0x00, 0x00, 0x00));
                    viewHolder.container.setBackgroundColor(Color.rgb(0xF8, 0xF8, 0xF8));
                }
                break;
            case 1:
                viewHolder.container.setBackgroundColor(Color.rgb(0xFF, 0xFF, 0xFF));
                if (selectedItems.contains(item)) {
                    viewHolder.nameView.setTextColor(Color.rgb(0x2B, 0xAA, 0xFA));
                    viewHolder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.nameView.setTextColor(Color.argb(0x8A, 0x00, 0x00, 0x00));
                    viewHolder.checkIcon.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * Mode 0 appends the row, mode 1 toggles it. With multiSelect false the list is emptied before
     * the mode-1 check, so contains is false and tapping an already chosen row keeps it selected.
     */
    public void selectPosition(int position) {
        if (!multiSelect) {
            selectedItems.clear();
        }

        BaseData item = (BaseData) getItem(position);

        if (mode == 0) {
            selectedItems.add(item);
        } else if (mode == 1) {
            if (selectedItems.contains(item)) {
                selectedItems.remove(item);
            } else {
                selectedItems.add(item);

            }
        }

        notifyDataSetChanged();
    }

    /**
     * Same rules as selectPosition, but takes the object directly, so it can select a value that
     * is not among the current rows.
     */
    public void toggleItem(BaseData data) {
        if (!multiSelect) {
            selectedItems.clear();
        }

        if (mode == 0) {
            selectedItems.add(data);
        } else if (mode == 1) {
            if (selectedItems.contains(data)) {
                selectedItems.remove(data);
            } else {
                selectedItems.add(data);

            }
        }

        notifyDataSetChanged();
    }

    public void setMultiSelect(boolean value) {
        this.multiSelect = value;
    }

    /**
     * The live list, not a copy; after changing it, callers must call notifyDataSetChanged for
     * rows to repaint.
     */
    public ArrayList<BaseData> getSelectedItems() {
        return selectedItems;
    }

    public ArrayList<BaseData> getAllItems() {
        return allItems;
    }

    public boolean hasSelection(){
        return selectedItems.size()>0;
    }


    class DropMenuViewHolder {
        LinearLayout container;
        TextView nameView;
        ImageView checkIcon;
    }
}
