/*
 * Shows chosen regions in a RecyclerView, one text row per SelectedRegionItem, labelled with the
 * city name or, when no city is set, the province name. setRegionItems swaps the backing list
 * without notifying, so the caller must trigger a refresh afterwards. Row clicks go to an optional
 * OnItemClickListener with the row's position.
 */
package com.quanetro.ffce.business.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.search.model.SelectedRegionItem;

import java.util.List;

public class SelectedRecyclerViewAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<SelectedRegionItem> regionItems;

    private OnItemClickListener itemClickListener;


    /**
     * regionItems stays null until setRegionItems is called, and getItemCount reports 0 in that
     * case.
     */
    public SelectedRecyclerViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setRegionItems(List<SelectedRegionItem> regionItems) {
        this.regionItems = regionItems;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRegionViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItem((SelectedRecyclerViewAdapter.ViewHolder) holder, i);
    }

    public void bindItem(final SelectedRecyclerViewAdapter.ViewHolder holder, final int position) {
        StringBuilder regionStr = new StringBuilder();
        //if city is not selected, we use province name as region
        if (getRegionItem(position).getCity().getId() > 0) {
            regionStr.append(getRegionItem(position).getCity().getName());
        } else {
            regionStr.append(getRegionItem(position).getProvince().getName());
        }

        holder.regionName.setText(regionStr);
        // The listener is read at bind time, so one set after rows are bound only reaches rows
        // bound later; the click reports the position captured when the row was bound.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

    }

    /**
     * viewType is ignored; every row uses the same layout.
     */
    public SelectedRecyclerViewAdapter.ViewHolder createRegionViewHolder(ViewGroup parent, int viewType) {
        View mView = inflater.inflate(R.layout.region_seleted_view_item, parent, false);
        ViewHolder mViewHolder = new ViewHolder(mView);
        mViewHolder.regionName = (TextView) mView.findViewById(R.id.region_name);

        return mViewHolder;
    }


    @Override
    public int getItemCount() {
        return regionItems == null ? 0 : regionItems.size();
    }

    public SelectedRegionItem getRegionItem(int position) {
        return regionItems.get(position);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView regionName;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
