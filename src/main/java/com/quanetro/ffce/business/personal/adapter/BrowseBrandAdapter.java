/*
 * Shows browsed brand logos as equal-sized square cells and reports taps to a listener. setEntries
 * copies the given list into the adapter's own list and redraws. getView inflates
 * item_browse_brand for new cells, forces them to the square size from the constructor, and loads
 * each logo rounded at width 150.
 */
package com.quanetro.ffce.business.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.model.BrowseHistoryBrandBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class BrowseBrandAdapter extends BaseAdapter {
    private Context context;
    private List<BrowseHistoryBrandBean.BrowsingBrandEntry> entries;
    private AbsListView.LayoutParams layoutParams;
    private OnItemClickListener itemClickListener;

    /**
     * widthHeight is used for both sides of each cell's layout params.
     */
    public BrowseBrandAdapter(Context context, int widthHeight) {
        this.context = context;
        this.entries = new ArrayList<BrowseHistoryBrandBean.BrowsingBrandEntry>();
        this.layoutParams = new AbsListView.LayoutParams(widthHeight, widthHeight);

    }

    /**
     * Copies the elements rather than keeping the caller's list, so later changes to that list
     * have no effect until the next call.
     */
    public void setEntries(List<BrowseHistoryBrandBean.BrowsingBrandEntry> list) {
        entries.clear();
        entries.addAll(list);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entries == null ? 0 : entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_browse_brand, null);

            holder.image = (ImageView) convertView.findViewById(R.id.item_browse_brand_img);

            convertView.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        }

        final BrowseHistoryBrandBean.BrowsingBrandEntry entry = entries.get(position);

        ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(entry.getLogo(), 150),holder.image);

        // The listener is read at click time, so one set after binding still receives taps; it
        // gets the position and the entry id as a string.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position,"" + entry.getId());
                }
            }
        });


        return convertView;
    }


    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Caches the logo view as the cell tag.
     */
    class ViewHolder {
        ImageView image;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String index);
    }
}
