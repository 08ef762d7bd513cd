/*
 * Binds floor records to ListView rows that show each floor's name, drawing the checked floor in
 * color_app_style and every other floor in color_999999. Rows are inflated once, and their views
 * are cached in a FloorViewHolder kept as the row tag. The adapter holds the caller's list by
 * reference.
 */
package com.quanetro.ffce.business.map3d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.map3d.bean.FloorsBean;

import java.util.List;

public class FloorAdapter extends BaseAdapter {
    private List<FloorsBean.EntityBean> floors;
    private Context context;
    private LayoutInflater inflater;

    public FloorAdapter(Context context, List<FloorsBean.EntityBean> floors) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.floors = floors;
    }

    @Override
    public int getCount() {
        return floors == null ? 0 : floors.size();
    }

    @Override
    public Object getItem(int position) {
        return getFloor(position);
    }

    public FloorsBean.EntityBean getFloor(int position) {
        return floors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FloorViewHolder holder;
        if (convertView == null) {
            holder = new FloorViewHolder();
            convertView = this.inflater.inflate(R.layout.map_floor_item, null);
            holder.floorText = (TextView) convertView.findViewById(R.id.floor_tv);
            holder.lineView = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (FloorViewHolder) convertView.getTag();
        }
        FloorsBean.EntityBean floor = getFloor(position);
        holder.floorText.setText(floor.getFloorName());
        // The color is set on every bind, checked or not, so a recycled row drops the highlight of
        // the floor it showed before. The colors come from the application instance's resources
        // rather than from the constructor's context.
        holder.floorText.setTextColor(floor.isChecked() ?
                MyApplication.getInstance().getResources().getColor(R.color.color_app_style) :
                MyApplication.getInstance().getResources().getColor(R.color.color_999999));
        return convertView;
    }

    /**
     * Caches the row's views so a reused row skips findViewById.
     */
    class FloorViewHolder {
        private TextView floorText;
        private View lineView;
    }
}
