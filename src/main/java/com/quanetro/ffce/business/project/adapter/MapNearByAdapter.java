/*
 * Shows a row of filter choices for a map search, either keywords or radii, depending on the type
 * string given at construction. A parallel list of flags marks which choice is selected. setItems
 * rebuilds that list with the first choice selected, binding colours or sets the background of the
 * selected entry, and a tap moves the selection, redraws every row and then reports the position
 * to the listener.
 */
package com.quanetro.ffce.business.project.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanetro.ffce.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图周边筛选项适配器，type 为 "keyword" 或 "radius"
 */
public class MapNearByAdapter extends RecyclerView.Adapter<MapNearByAdapter.ViewHolder> {


    private Context context;
    private List<String> items;
    private OnItemClickListener itemClickListener;
    private String type;
    private LayoutInflater inflater;
    /**
     * After setItems this list always has the same length as items, with at most one true entry.
     */
    private List<Boolean> selectedFlags = new ArrayList<>();

    public MapNearByAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The list must not be null, since its size is read at once; three items give the flags true,
     * false, false. Nothing is notified here, so the caller triggers the redraw.
     */
    public void setItems(List<String> items) {
        this.items = items;
        selectedFlags.clear();
        for (int i = 0; i < items.size(); i++) {
            selectedFlags.add(false);
        }
        if (!items.isEmpty()) {
            selectedFlags.set(0, true);
        }
    }

    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.title.setText(items.get(position));
        // For "keyword" the selection shows only as text colour, and for "radius" only as a
        // background drawable; any other type leaves the row's look unchanged.
        if (selectedFlags.get(position)) {
            if (type.equals("keyword")) {
                holder.title.setTextColor(Color.parseColor("#27bffd"));
            } else if (type.equals("radius")) {
                holder.title.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_blue_ellipse_blue_slid));
            }
        } else {
            if (type.equals("keyword")) {
                holder.title.setTextColor(Color.parseColor("#333333"));
            } else if (type.equals("radius")) {
                holder.title.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_ellipse_darker_gray_slid));
            }
        }
        // A listener set after a row has been bound reaches that row only when the row is bound
        // again.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < selectedFlags.size(); i++) {
                        selectedFlags.set(i, false);
                    }
                    // Tapping position 2 leaves only flag 2 true; the full refresh also redraws
                    // the old selection before the listener runs.
                    selectedFlags.set(position, true);
                    notifyDataSetChanged();
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = null;
        // The type picks the row layout, and both layouts must contain a TextView with id keyword,
        // which the holder uses as its title.
        if (type.equals("keyword")) {
            root = inflater.inflate(R.layout.map_keywork_item_view, parent, false);
        } else if (type.equals("radius")) {
            root = inflater.inflate(R.layout.map_radius_item_view, parent, false);
        }
        ViewHolder holder = new ViewHolder(root);
        holder.title = (TextView) root.findViewById(R.id.keyword);
        return holder;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
