/*
 * Lists the children of one parent BaseData as condition rows and keeps a set of chosen entries,
 * shown by an icon on each selected row. setParentData swaps in the parent's children, toggleItem
 * or toggleSelection flips one entry and redraws, and canSelectMore lets the caller check the
 * maxSelect limit before adding. The selection is not reset when the parent changes, so it can
 * hold entries from several parents.
 */
package com.quanetro.ffce.business.search.adapter;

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
import java.util.List;

public class SearchConditionAdapter extends BaseAdapter {
    private List<BaseData> items;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<BaseData> selectedItems;
    private boolean multiSelect;
    private int maxSelect;
    private BaseData parentData;

    public SearchConditionAdapter(Context context) {
        items= new ArrayList<>();
        selectedItems = new ArrayList<>();
        multiSelect = false;
        // Limit read only by canSelectMore until setSelectionMode replaces it.
        maxSelect = 3;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    public void setSelectionMode(boolean multiSelect, int maxSelect){
        this.multiSelect = multiSelect;
        this.maxSelect = maxSelect;
    }


    public void toggleItem(int position){
        BaseData item = (BaseData) getItem(position);
        toggleSelection(item);
    }

    public boolean canSelectMore(){
        // With the default limit of 3 this is true for 0, 1 or 2 selected entries and false from 3
        // on.
        return getSelectedItems().size()<maxSelect;
    }

    public  boolean isSelected(int position){
        BaseData item = getDataAt(position);
        return selectedItems.contains(item);
    }

    /**
     * Adds the item when absent and removes it when present, with no limit check, so callers keep
     * the maxSelect rule by asking canSelectMore first. Equality is BaseData.equals.
     */
    public void toggleSelection(BaseData item){
        if(!selectedItems.contains(item)){
            selectedItems.add(item);
        }else {
            selectedItems.remove(item);
        }
        notifyDataSetChanged();
    }

    public ArrayList<BaseData> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Merges without duplicates and without a redraw; a null or empty list changes nothing.
     */
    public void addSelectedItems(ArrayList<BaseData> items){
        if(items == null || items.size() == 0){
            return;
        }

        for(BaseData item:items){
            if(!selectedItems.contains(item)){
                selectedItems.add(item);
            }
        }
    }

    public void setParentData(BaseData parentData){
        // A null parent is ignored and the previous rows stay; otherwise the parent's own child
        // list is used directly, and no redraw is requested here.
        if(parentData!= null){
            this.parentData = parentData;
            this.items = parentData.getChildItems();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getDataAt(position);
    }

    public BaseData getDataAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConditionViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_conditon_view_item, null);
            viewHolder = new ConditionViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.search_condition_item);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.item_publish_region_mark);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ConditionViewHolder) convertView.getTag();
        }
        viewHolder.titleView.setText(getDataAt(position).getName());
        // The selection is read on every bind, so a recycled row always shows the icon state of
        // its current entry.
        if(selectedItems.contains(getDataAt(position))){
            viewHolder.iconView.setVisibility(View.VISIBLE);
        }else {
            viewHolder.iconView.setVisibility(View.GONE);
        }

        return convertView;
    }


    private final class ConditionViewHolder {
        public TextView titleView;
        public ImageView iconView;

    }
}
