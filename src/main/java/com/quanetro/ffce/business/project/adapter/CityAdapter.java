/*
 * Backs a list view with the city entries of the analysis data, one row per city, showing "name:"
 * as the title and the city's value as the content. It uses the same row layout as the detail
 * adapter, caches the two text views in a holder kept in each row's tag, and redraws when
 * setCities swaps the data.
 */
package com.quanetro.ffce.business.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.project.bean.AnalysisBean;

import java.util.ArrayList;

/**
 * 周边分析 - 城市数据
 * Item数据适配器
 *
 */
public class CityAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private ArrayList<AnalysisBean.City> cities;

    public CityAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        cities = new ArrayList<>();
    }

    /**
     * A non-null list is kept by reference, not copied; null clears the current list, so the view
     * shows no rows.
     */
    public void setCities(ArrayList<AnalysisBean.City> cities) {
        if (cities == null) {
            this.cities.clear();
        } else {
            this.cities = cities;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    public AnalysisBean.City getCity(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityHolder holder = null;
        if (convertView == null) {
            holder = new CityHolder();
            convertView = inflater.inflate(R.layout.item_neighbour_analysis, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_analysis_title);
            holder.content = (TextView) convertView.findViewById(R.id.item_analysis_content);
            convertView.setTag(holder);
        } else {
            holder = (CityHolder) convertView.getTag();
        }
        AnalysisBean.City city = cities.get(position);
        // A colon is appended to the name, so a city named "A" shows the title "A:".
        holder.title.setText(city.getName() + ":");
        holder.content.setText(city.getValue());
        return convertView;
    }

    /**
     * Holder for one row's title and content views, stored with setTag and read back when the row
     * is reused.
     */
    class CityHolder {
        TextView title;
        TextView content;
    }
}
