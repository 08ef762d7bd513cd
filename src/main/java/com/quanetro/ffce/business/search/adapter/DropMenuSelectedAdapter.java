/*
 * Backs a drop-down menu of TypeBean options in which selected rows show a check icon and a
 * highlight text colour. The selection lives in selectedItems, apart from the item list, and the
 * methods that change it refresh the list afterwards. setSingleMode decides whether a toggle
 * replaces the selection or adds to it. Items should be set before setSelected or setSelectedIds,
 * since those keep only entries found among the current items.
 */
package com.quanetro.ffce.business.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.ui.base.TypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 用作弹出菜单，实现单选、多选且有选中标记
 */
public class DropMenuSelectedAdapter extends BaseAdapter {
    /**
     * Caches the row views in the row tag so recycled rows skip findViewById.
     */
    static class DropMenuHolder {
        TextView nameView;
        ImageView iconView;
        TextView otherView;
    }

    private Context context;
    private LayoutInflater inflater;
    private List<TypeBean> items;
    /**
     * Checked with contains and remove, so selection relies on TypeBean.equals.
     */
    private ArrayList<TypeBean> selectedItems;
    /**
     * False by default, so a new adapter allows one selection at a time.
     */
    private boolean multiSelect;

    public DropMenuSelectedAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        this.selectedItems = new ArrayList<>();
    }

    /**
     * Looks up the item at the tapped position and toggles it.
     */
    public void toggleItem(int position) {

        toggleSelection((TypeBean) getItem(position));
    }

    /**
     * 切换选中项
     *
     * @param item
     */
    public void toggleSelection(TypeBean item) {
        // In single mode the selection is cleared first, so tapping the selected item X turns [X]
        // into [] and then adds X back: it stays selected rather than being cleared. In multi mode
        // a tap adds or removes the item.
        if (!this.multiSelect) {
            this.selectedItems.clear();
        }

        if (!this.selectedItems.contains(item)) {
            this.selectedItems.add(item);
        } else {
            this.selectedItems.remove(item);
        }

        this.notifyDataSetChanged();
    }

    /**
     * 清除选中状态
     */
    public void clearSelection() {
        // Refreshes even when nothing was selected.
        if (this.selectedItems.size() > 0) {
            this.selectedItems.clear();
        }

        this.notifyDataSetChanged();
    }

    /**
     * 选中多个
     *
     * @param selected
     */
    public void setSelected(ArrayList<TypeBean> selected) {
        // Each wanted item is matched against the current items with equals, and the adapter's own
        // instance is stored; for example, selecting [A, Z] over items [A, B] gives [A]. The
        // multi-select flag is not checked here.
        if (this.selectedItems.size() > 0) {
            this.selectedItems.clear();
        }

        for (TypeBean item : selected) {
            for (TypeBean dataItem : this.items) {
                if (dataItem.equals(item)) {
                    this.selectedItems.add(dataItem);
                    break;
                }
            }
        }

        this.notifyDataSetChanged();
    }

    /**
     * 选中多个
     * @param selected
     */
    public void setSelectedIds(ArrayList<Long> selected) {
        // A null or empty list leaves the current selection unchanged and does not refresh.
        if (selected != null && selected.size() != 0) {
            ArrayList<TypeBean> dataItems = new ArrayList<>();
            for (Long id : selected) {
                for (TypeBean item : this.items) {
                    // Ids are compared as strings, so Long 5 matches an item whose id is "5". The
                    // copies built here are mapped back to the adapter's own items by setSelected
                    // through equals.
                    if (item.getId().equals(String.valueOf(id))) {
                        dataItems.add(new TypeBean(item.getId(), item.getName()));
                        break;
                    }
                }
            }
            setSelected(dataItems);
        }
    }

    /**
     * 是否有选中
     *
     * @return
     */
    public boolean hasSelection() {
        return this.selectedItems.size() > 0;
    }

    /**
     * 设置是否多选
     *
     * @param multiSelect
     */
    public void setSingleMode(boolean multiSelect) {
        // Passing true allows several selections; false keeps one at a time.
        this.multiSelect = multiSelect;
    }

    /**
     * Replacing the items does not clear the selection.
     */
    public void setItems(ArrayList<TypeBean> items) {
        if (items == null)
            this.items.clear();
        else
            this.items = items;

        this.notifyDataSetChanged();
    }

    /**
     * 获取已选中的项
     *
     * @return
     */
    public ArrayList<TypeBean> getSelected() {
        // Returns the live list, not a copy, so a caller that changes it changes the adapter's
        // selection without a refresh.
        return this.selectedItems;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DropMenuHolder holder;
        // A new row is inflated only without a recycled view, and its holder is kept in the tag.
        if (convertView == null) {
            holder = new DropMenuHolder();
            convertView = this.inflater.inflate(R.layout.item_drop_menu_selected, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_selected_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.item_selected_icon);
            holder.otherView = (TextView) convertView.findViewById(R.id.item_selected_other);
            convertView.setTag(holder);
        } else {
            holder = (DropMenuHolder) convertView.getTag();
        }

        TypeBean item = this.items.get(position);

        holder.nameView.setText(item.getName());


        // Selected rows get a visible icon and the highlight colour; others use INVISIBLE, which
        // keeps the icon's space so the text does not shift, and the dark colour. Both branches
        // set the colour because rows are recycled.
        if (selectedItems.contains(item)) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(Color.argb(255, 43, 170, 250));
        } else {
            holder.iconView.setVisibility(View.INVISIBLE);
            holder.nameView.setTextColor(Color.argb(255, 51, 51, 51));
        }
        return convertView;
    }
}
