/*
 * Adapts a list of news show entries to list rows, reusing row views through a holder stored in
 * each view's tag. Each row shows a rounded picture at width 150, the title, only the first tag
 * name, the reference name and the formatted update time. A tap reports the click with the show id
 * and then opens that show's news detail, which casts the context to Activity. getItem and getView
 * both read entries through getShow.
 */
package com.quanetro.ffce.business.brand.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.brand.bean.ShowBean;
import com.quanetro.ffce.stats.BrandHomeReporter;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class BrandShowAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with its argument, which may be null; getCount then returns
     * zero.
     */
    private List<ShowBean> shows = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public BrandShowAdapter(Context context, List<ShowBean> shows) {
        this.shows = shows;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return shows == null ? 0 : shows.size();
    }

    @Override
    public Object getItem(int position) {
        return getShow(position);
    }

    /**
     * Typed accessor with no bounds or null check, used by getItem and getView for positions below
     * getCount.
     */
    public ShowBean getShow(int position) {
        return shows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order, not entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ShowViewHolder holder;
        if (convertView == null) {

            // Inflated without a parent, so the list view supplies no root layout parameters.
            convertView = inflater.inflate(R.layout.item_brand_show_view, null);
            holder = new ShowViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.title_tv);
            holder.tag1 = (TextView) convertView.findViewById(R.id.show_tv1);
            holder.reference = (TextView) convertView.findViewById(R.id.show_tv2);
            holder.updateTime = (TextView) convertView.findViewById(R.id.show_time_tv);
            // Storing the holder lets a reused view skip findViewById on later binds.
            convertView.setTag(holder);
        } else {
            holder = (ShowViewHolder) convertView.getTag();
        }

        // Declared final so the click listener below can capture the entry bound to this row.
        final ShowBean show = getShow(position);

        ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(show.getPicId(), 150), holder.image);

        holder.title.setText(show.getTitle());
        List<String> tagNames = show.getTagNames();
        // Only the first tag name is displayed. With a null or empty tag list, the text is
        // cleared.
        if (tagNames != null && tagNames.size() > 0) {
            holder.tag1.setText(tagNames.get(0));
        } else {
            holder.tag1.setText("");
        }
        holder.reference.setText(show.getReferenceName());
        // The raw updated time goes through DateFormatter.formatTime before display.
        holder.updateTime.setText(DateFormatter.formatTime(show.getUpdatedTime()));

        // Replaced on every bind, so a reused row always reports and opens its current entry.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The id is made a string by concatenating it with "", and the click is reported
                // before navigation starts.
                BrandHomeReporter.clickBrandHomeBrandNews(show.getId() + "");
                UrlNavigator.openNewsDetail((Activity) context, show.getId() + "");

            }
        });

        return convertView;
    }

    private final class ShowViewHolder {
        public ImageView image;
        public TextView title;
        public TextView tag1;
        public TextView reference;
        public TextView updateTime;
    }
}
