/*
 * Lists TypeBean choices with a selected or normal icon per row and keeps the chosen entities in
 * selectedTypes. Rows are toggled by position or by entity, or the whole selection is rebuilt from
 * a list of ids with selectByIds. Each of these changes calls notifyDataSetChanged, so getView
 * redraws the icons. A row also counts as selected if its id or its name appears in selectedIds.
 */
package com.quanetro.ffce.business.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.ui.base.TypeBean;

import java.util.ArrayList;

public class InvestOrientationAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TypeBean> types;
    private LayoutInflater inflater;
    private ArrayList<TypeBean> selectedTypes;
    private ArrayList<String> selectedIds;
    private boolean multiSelect = true;

    public InvestOrientationAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        types = new ArrayList<>();
        selectedTypes = new ArrayList<>();
        selectedIds = new ArrayList<>();
    }

    public void toggleSelection(int pos) {
        // getItem has no bounds guard, so an out-of-range position throws before any toggling
        // happens.
        toggleSelection((TypeBean) getItem(pos));
    }

    /**
     * With multiSelect off the selection is cleared first, so the entity is always added
     * afterwards and only one choice remains. With it on, the entity is added if absent or removed
     * if present. Both contains and remove rely on TypeBean equals.
     */
    public void toggleSelection(TypeBean entity) {
        if (!multiSelect) {
            selectedTypes.clear();
        }
        if (!selectedTypes.contains(entity)) {
            selectedTypes.add(entity);
        } else {
            selectedTypes.remove(entity);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole selection. Each id picks the first type whose id equals it; ids with no
     * match are skipped, and a repeated id adds that type again. Types must be loaded with
     * setTypes first, or nothing matches.
     */
    public void selectByIds(ArrayList<String> ids) {
        selectedTypes.clear();
        for (String id : ids) {
            for (TypeBean entity : types) {
                if (entity.getId().equals(id)) {
                    selectedTypes.add(entity);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A non-null list is kept by reference, not copied, while null clears the current list in
     * place. The selection is not reset, so selected entities may no longer be among the rows.
     */
    public void setTypes(ArrayList<TypeBean> lst) {
        if (lst == null) {
            this.types.clear();
        } else {
            this.types = lst;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so a caller's changes to it alter what getView shows after the next
     * refresh.
     */
    public ArrayList<TypeBean> getSelectedTypes() {
        return selectedTypes;
    }

    @Override
    public int getCount() {
        return this.types.size();
    }

    @Override
    public Object getItem(int position) {
        return this.types.get(position);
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
            convertView = this.inflater.inflate(R.layout.item_invest_orientation, null);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.item_invest_orientation_name);
            viewHolder.iconIv = (ImageView) convertView.findViewById(R.id.item_invest_orientation_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TypeBean entity = types.get(id);
        viewHolder.nameTv.setText(entity.getName());
        if (selectedTypes.contains(entity) || selectedIds.contains(entity.getId()) || selectedIds.contains(entity.getName())) {
            viewHolder.iconIv.setImageResource(R.drawable.icon_invest_selected);
        } else {
            viewHolder.iconIv.setImageResource(R.drawable.icon_invest_normal);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView nameTv;
        ImageView iconIv;
    }
}
