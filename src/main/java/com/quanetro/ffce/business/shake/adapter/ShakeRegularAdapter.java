/*
 * Backs an AdapterView that shows one image per string in a list. getView turns each string into a
 * full address with UIHelper.buildImageUrl and loads it into the row's only ImageView. setItems
 * swaps or clears the list and redraws, and rows are reused through a holder kept in the view tag.
 */
package com.quanetro.ffce.business.shake.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.ui.UIHelper;

import java.util.ArrayList;

public class ShakeRegularAdapter extends BaseAdapter {

    /**
     * Never null: null input to setItems clears it instead of replacing it.
     */
    private ArrayList<String> items;
    private Context context;

    public ShakeRegularAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public void setItems(ArrayList<String> items) {
        if (items == null) {
            this.items.clear();
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public String getUrl(int position) {
        // Null only when the list is empty; any other position is passed to ArrayList.get.
        return items.size() > 0 ? items.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getUrl(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RegularViewHolder holder;
        // Inflation and the view lookup happen only for new rows; reused rows get their holder
        // back from the tag.
        if (convertView == null) {
            holder = new RegularViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shake_regular, null);
            holder.image = (ImageView) convertView.findViewById(R.id.item_shake_regular_name);
            convertView.setTag(holder);
        } else {
            holder = (RegularViewHolder) convertView.getTag();
        }

        String url = getUrl(position);
        // Null or empty strings skip loading, so a reused row keeps the image of the item it
        // showed last.
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderHelper.displayImage(UIHelper.buildImageUrl(url), holder.image);
        }

        return convertView;
    }

    class RegularViewHolder {
        ImageView image;
    }
}
