/*
 * Lists RegionBeans as a province name, its marked cities joined by semicolons, and a mark icon
 * shown whenever any city is marked. The list is shared by reference with whoever set it and is
 * handed back by getRegions. toggleAllCity treats index 0 as the whole-country row and flips its
 * marks between a single whole-country entry and null.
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
import com.quanetro.ffce.business.publish.bean.RegionBean;
import com.quanetro.ffce.common.BaseData;

import java.util.ArrayList;

public class RegionAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<RegionBean> regions;

    private ArrayList<RegionBean> filteredRegions;

    public RegionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        regions = new ArrayList<RegionBean>();
        filteredRegions = new ArrayList<RegionBean>();
    }

    /**
     * Null clears the current list; otherwise the caller's list is adopted by reference.
     */
    public void setRegions(ArrayList<RegionBean> regions) {
        if (regions == null) {
            this.regions.clear();
        } else {
            this.regions = regions;
        }
        notifyDataSetChanged();
    }

    public ArrayList<RegionBean> getRegions() {
        return regions;
    }

    /**
     * Replaces the bean at position, which must lie inside the list or set throws
     * IndexOutOfBoundsException.
     */
    public void updateRegion(int position, RegionBean region) {
        regions.set(position, region);
        notifyDataSetChanged();
    }

    public void toggleAllCity() {
        // Expects index 0 to hold the whole-country row, as RegionActivity.showRegions arranges;
        // on an empty list get(0) throws.
        final RegionBean absolutes = regions.get(0);
        // Null or empty marks become [whole-country], while any existing marks become null, so two
        // taps return the row to unmarked.
        if (absolutes.getMarkCity() == null || absolutes.getMarkCity().size() == 0) {
            ArrayList<BaseData> all = new ArrayList<BaseData>();
            all.add(new BaseData(-1, "全国"));

            absolutes.setMarkCity(all);
        } else {
            absolutes.setMarkCity(null);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return regions.size();
    }

    @Override
    public Object getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RegionViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new RegionViewHolder();
            convertView = inflater.inflate(R.layout.item_publish_region, null);
            viewHolder.provinceView = (TextView) convertView.findViewById(R.id.item_publish_region_province);
            viewHolder.markView = (ImageView) convertView.findViewById(R.id.item_publish_region_mark);
            viewHolder.cityView = (TextView) convertView.findViewById(R.id.item_publish_region_city);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RegionViewHolder) convertView.getTag();
        }

        RegionBean item = regions.get(position);
        viewHolder.provinceView.setText(item.getProvince().getName());
        // With no marks the city text is blanked, and the icon goes INVISIBLE, which keeps its
        // space in the row.
        if (item.getMarkCity() == null || item.getMarkCity().size() <= 0) {
            viewHolder.cityView.setText("");
            viewHolder.markView.setVisibility(View.INVISIBLE);
        } else {
            StringBuilder city = new StringBuilder();
            // Marks [A, B] build "A;B;". Marks [A, select-all, C] discard "A;" and stop at
            // select-all, giving "select-all;".
            for (BaseData c : item.getMarkCity()) {
                // "select all" replaces any individually listed cities
                if ("全选".equals(c.getName())) {
                    city.delete(0, city.length());
                    city.append(c.getName()).append(";");
                    break;
                }
                city.append(c.getName()).append(";");
            }
            // Drops the trailing semicolon; the mark list is non-empty here, so at least one ";"
            // exists to remove.
            viewHolder.cityView.setText(city.toString().substring(0, city.toString().length() - 1));
            viewHolder.markView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class RegionViewHolder {
        TextView provinceView;
        ImageView markView;
        TextView cityView;
    }

}
