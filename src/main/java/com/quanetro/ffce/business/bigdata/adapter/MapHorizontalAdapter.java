/*
 * Shows a horizontal RecyclerView strip of value and name pairs in which one item is highlighted
 * as selected. setItems replaces the data and moves the highlight back to the first item. Tapping
 * an item tells the registered listener, moves selectedPosition and rebinds every row, so
 * onBindViewHolder repaints the old and new items in their correct colors.
 */
package com.quanetro.ffce.business.bigdata.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.bigdata.bean.MapHorizontalBean;

import java.util.ArrayList;
import java.util.List;

public class MapHorizontalAdapter extends RecyclerView.Adapter<MapHorizontalAdapter.ViewHolder> {

    private Context context;
    private List<MapHorizontalBean> items;
    /**
     * Index of the highlighted item; it is 0 by default and after each setItems.
     */
    private int selectedPosition;
    private OnItemSelectListener listener;

    public MapHorizontalAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public void setItems(List<MapHorizontalBean> items) {
        this.selectedPosition = 0;
        this.items.clear();
        // The items are copied into the adapter's own list; a null argument makes addAll throw.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_big_data_map_horizontal_view, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.valueText = (TextView) view.findViewById(R.id.value_tv);
        viewHolder.nameText = (TextView) view.findViewById(R.id.name_tv);
        viewHolder.container = view.findViewById(R.id.layout);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        MapHorizontalBean bean = getItem(position);
        // Concatenating with an empty string turns the value into text whatever its type, and a
        // null value shows as the word null.
        holder.valueText.setText("" + bean.getValue());
        holder.nameText.setText(bean.getName());
        if (position == selectedPosition) {
            holder.valueText.setTextColor(context.getResources().getColor(R.color.color_app_style));
            holder.nameText.setTextColor(context.getResources().getColor(R.color.color_app_style));
        } else {
            holder.valueText.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.nameText.setTextColor(context.getResources().getColor(R.color.color_B0B0B0));
        }
        // The listener captures the position at bind time; because every click calls
        // notifyDataSetChanged, all rows are rebound and the captured positions stay current.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap changes neither the highlight nor the selection.
                if (listener != null) {
                    listener.onItemSelected(position);
                    // Coloring the tapped row at once gives instant feedback; notifyDataSetChanged
                    // then rebinds the row that was highlighted before, so it goes back to the
                    // normal colors.
                    holder.valueText.setTextColor(context.getResources().getColor(R.color.color_app_style));
                    holder.nameText.setTextColor(context.getResources().getColor(R.color.color_app_style));
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public MapHorizontalBean getItem(int position) {
        return items.get(position);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView valueText;
        TextView nameText;
        View container;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
