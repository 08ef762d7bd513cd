/*
 * Backs a drop-down list of BaseData rows, showing each row's name and marking at most one
 * selected row. Callers load rows with setItems, pick a row with either selectItem overload, and
 * read it back with getSelectedItem. Each of these changes calls notifyDataSetChanged, so getView
 * restyles the rows from the shared selectedItems list. The mode passed at construction fixes how
 * selection is drawn: mode 0 uses the row background and text colour, and mode 1 uses a white row
 * with coloured text and a visible check icon.
 */
package com.quanetro.ffce.business.personal.adapter;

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

public class DropMenuRegionAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<BaseData> items;
    private ArrayList<BaseData> selectedItems;
    /**
     * Only 0 and 1 have styling branches in getView; any other value leaves a recycled row's
     * colours and icon as they were last set.
     */
    private int mode = 0;

    public DropMenuRegionAdapter(Context context, int mode) {
        this.inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        selectedItems = new ArrayList<>();
        this.mode = mode;
    }

    /**
     * A non-null list is kept by reference, not copied, so the caller's later changes show after
     * the next refresh. Null clears the current list in place. The selection is not reset in
     * either case.
     */
    public void setItems(ArrayList<BaseData> lst) {
        if (lst == null) {
            this.items.clear();
        } else {
            this.items = lst;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there are no rows, so selectItem(int) on an empty adapter stores null
        // and getSelectedItem then returns null.
        return getCount() == 0 ? null : items.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int id, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.item_drop_menu_region, null);//item_drop_menu_region
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.item_drop_menu_layout);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.item_drop_menu_region_name);
            viewHolder.selectedIcon = (ImageView) convertView.findViewById(R.id.item_drop_menu_selected_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BaseData region = items.get(id);
        viewHolder.nameTv.setText(region.getName());

        switch (mode) {
            case 0:
                viewHolder.selectedIcon.setVisibility(View.GONE);
                // contains uses equals, so a row counts as selected when it equals the selected
                // item even if it is a different object.
                if (selectedItems.contains(region)) {
                    viewHolder.nameTv.setTextColor(Color.rgb(43, 170, 250));
                    viewHolder.layout.setBackgroundColor(Color.rgb(255, 255, 255));
                } else {
                    viewHolder.nameTv.setTextColor(Color.argb(138, 0, 0, 0));
                    viewHolder.layout.setBackgroundColor(Color.rgb(248, 248, 248));
                }

                break;
            case 1:
                viewHolder.layout.setBackgroundColor(Color.rgb(255, 255, 255));
                if (selectedItems.contains(region)) {
                    viewHolder.nameTv.setTextColor(Color.rgb(43, 170, 250));
                    viewHolder.selectedIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.nameTv.setTextColor(Color.argb(138, 0, 0, 0));
                    viewHolder.selectedIcon.setVisibility(View.GONE);
                }
                break;
        }

        return convertView;
    }

    class ViewHolder {
        LinearLayout layout;
        TextView nameTv;
        ImageView selectedIcon;
    }

    public void selectItem(int id) {
        // Clearing first keeps the selection to a single entry.
        selectedItems.clear();
        BaseData entity = (BaseData) getItem(id);
        selectedItems.add(entity);
        notifyDataSetChanged();
    }

    public void selectItem(BaseData entity) {
        selectedItems.clear();
        // Stores the matching element from items rather than the argument, stopping at the first
        // equal one; with no match the selection ends up empty.
        for (BaseData data : items) {
            if (data.equals(entity)) {
                selectedItems.add(data);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public BaseData getSelectedItem() {
        return selectedItems.size() > 0 ? selectedItems.get(0) : null;
    }

    public ArrayList<BaseData> getItems() {
        return items;
    }
}
