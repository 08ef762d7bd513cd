/*
 * Lists requirement entries from brand base data search results, each row showing a logo, the
 * Chinese name and the business type names, and opens the brand detail page when a row is tapped.
 * setItems swaps in the list and refreshes; getView binds a recycled row through a holder and sets
 * a fresh click listener on each bind. The Context must be an Activity, because the click handler
 * casts it to one.
 */
package com.quanetro.ffce.business.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.search.bean.FilterBrandBaseResponedBean.Region;
import com.quanetro.ffce.business.search.bean.FilterBrandBaseResponedBean.Requirement;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.util.ImageLoader2;

import java.util.ArrayList;

public class BrandBaseContentAdapter extends BaseAdapter {
    class BrandBaseHolder {
        ImageView picView;
        TextView titleView;
        TextView regionView;
        LinearLayout divider;
    }

    private Context context;
    /**
     * Kept by reference; setItems stores the caller's list rather than copying it.
     */
    private ArrayList<Requirement> items;
    private LayoutInflater inflater;
    private ImageLoader2 imageLoader;

    public BrandBaseContentAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = new ArrayList<Requirement>();
        // The loader is created once here, so every row shares it and these settings.
        this.imageLoader = new ImageLoader2(BitmapFactory.decodeResource(context.getResources(), R.drawable.image_error),
                true);
        this.imageLoader.setQuality(8);
        this.imageLoader.setAlwaysReplace(false);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItems(ArrayList<Requirement> items) {
        // A null list clears the list currently held, which is the list last passed in, so that
        // caller's list is emptied too. Either way the view is refreshed.
        if (items == null)
            this.items.clear();
        else
            this.items = items;

        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrandBaseHolder holder;
        // A new row is inflated only without a recycled view; its holder goes into the tag and is
        // read back on reuse.
        if (convertView == null) {
            holder = new BrandBaseHolder();

            convertView = inflater.inflate(R.layout.item_search_basedata, null, false);
            holder.picView = (ImageView) convertView.findViewById(R.id.item_search_basedata_head);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_search_basedata_title);
            holder.regionView = (TextView) convertView.findViewById(R.id.item_search_basedata_region);
            holder.divider = (LinearLayout) convertView.findViewById(R.id.item_search_basedata_vr);

            convertView.setTag(holder);
        } else {
            holder = (BrandBaseHolder) convertView.getTag();
        }

        final Requirement requirement = this.items.get(position);

        // 加载图片
        this.imageLoader.displayImage(UIHelper.buildImageUrlWidth(requirement.getLogo(), 240), holder.picView, "icon_s" + requirement.getLogo());

        // Shows only the Chinese name, with no fallback to another name.
        holder.titleView.setText(requirement.getZhName());

        // Names are joined with "/" and the trailing slash is cut, so ["A","B"] gives "A/B/" and
        // then "A/B". A null or empty list clears the text.
        if (requirement.getBusinessTypes() != null && requirement.getBusinessTypes().size() > 0) {
            StringBuilder types = new StringBuilder();
            for (Region type : requirement.getBusinessTypes()) {
                types.append(type.getName()).append("/");
            }
            holder.regionView.setText(types.substring(0, types.length() - 1));
        } else {
            holder.regionView.setText("");
        }

        // Replaced on each bind so the click opens the detail page for this row's id, passed as a
        // string, with an empty second argument.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlNavigator.openBrandDetail((Activity)context, "" + requirement.getId(), "");

            }
        });
        return convertView;
    }
}
