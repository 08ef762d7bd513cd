/*
 * Shows browsed plazas as cells with a rounded picture at width 150 and the plaza's full name, and
 * reports picture taps to a listener. setEntries copies the given list into the adapter's own list
 * and redraws. getView inflates item_browse_plaza once per cell and caches its image and name
 * views in a ViewHolder tag.
 */
package com.quanetro.ffce.business.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.model.BrowseHistoryPlazaBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class BrowsePlazaAdapter extends BaseAdapter {
    private Context context;
    private List<BrowseHistoryPlazaBean.BrowsingPlazaEntry> entries;
    private AbsListView.LayoutParams layoutParams;
    private OnItemClickListener itemClickListener;

    public BrowsePlazaAdapter(Context context, int widthHeight) {
        this.context = context;
        this.entries = new ArrayList<BrowseHistoryPlazaBean.BrowsingPlazaEntry>();
        this.layoutParams = new AbsListView.LayoutParams(widthHeight, widthHeight);
    }

    /**
     * Copies the elements, so later edits to the caller's list are not seen until the next call.
     */
    public void setEntries(List<BrowseHistoryPlazaBean.BrowsingPlazaEntry> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_browse_plaza, null);

            holder.image = (ImageView) convertView.findViewById(R.id.item_browse_plaza_img);
            holder.name = (TextView) convertView.findViewById(R.id.item_browse_plaza_tv);

            convertView.setTag(holder);
        }

        final BrowseHistoryPlazaBean.BrowsingPlazaEntry entry = entries.get(position);

        ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(entry.getSubjectPicture(), 150),holder.image);
        holder.name.setText(entry.getFullName());
        // Only the picture is clickable. The listener is read at click time and gets the position
        // plus the entry id as a string.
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
     * Caches the picture and name views as the cell tag.
     */
    class ViewHolder {
        ImageView image;
        TextView name;
    }

    public interface OnItemClickListener {
        void onItemClick(int position,String index);
    }
}
