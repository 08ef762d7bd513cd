/*
 * Shows filter labels in a RecyclerView, one text row per entry, and reports row clicks with their
 * position to an optional OnItemClickListener. setFilters replaces the list without notifying, so
 * the caller must trigger a refresh after it.
 */
package com.quanetro.ffce.business.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanetro.ffce.R;

import java.util.ArrayList;
import java.util.List;

public class ShowFilterAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty rather than null, so getItemCount works before any setFilters call.
     */
    private List<?> filters = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public ShowFilterAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setFilters(List<?> filters) {
        // A null argument keeps the current list instead of clearing it.
        if (filters != null) {
            this.filters = filters;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFilterViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItem((ShowFilterAdapter.ViewHolder) holder, i);
    }

    public void bindItem(final ShowFilterAdapter.ViewHolder holder, final int position) {
        // Entries are cast to String, so every element must be a String or binding throws
        // ClassCastException.
        holder.filterText.setText((String) filters.get(position));
        // Only a listener present at bind time is attached, and the reported position is the one
        // fixed when the row was bound.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

    }

    public ShowFilterAdapter.ViewHolder createFilterViewHolder(ViewGroup parent, int viewType) {
        View mView = inflater.inflate(R.layout.show_filter_view_item, parent, false);
        ViewHolder mViewHolder = new ViewHolder(mView);
        mViewHolder.filterText = (TextView) mView.findViewById(R.id.filter_item);

        return mViewHolder;
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView filterText;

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
