/*
 * Feeds a RecyclerView of banner images for the personal activities list. setBanners loads the
 * data, createHolder inflates a row holding one image, and bindHolder loads the banner picture
 * rounded at width 500 and wires its click. Clicks go to an ItemViewBinder set through
 * setOnItemClickListener, which receives the clicked view and the bound position. The RecyclerView
 * callbacks delegate to the public createHolder and bindHolder.
 */
package com.quanetro.ffce.business.personal.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.investment.ItemViewBinder;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.base.BannerBean;
import com.quanetro.ffce.util.ImageLoader2;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class PersonalActivitiesAdapter extends RecyclerView.Adapter<PersonalActivitiesAdapter.ActivityViewHolder> {

    private Context context;
    private List<BannerBean> banners;
    private ItemViewBinder itemClickListener;
    private ImageLoader2 displayOptions;

    public PersonalActivitiesAdapter(Context context) {
        this.context = context;
        banners = new ArrayList<>();

        displayOptions = new ImageLoader2(BitmapFactory.decodeResource(context.getResources(), R.drawable.image_error), true);
        displayOptions.setQuality(8);
        displayOptions.setAlwaysReplace(false);
    }

    /**
     * A null list is ignored and the current banners stay. Otherwise the entries are copied into
     * the adapter's own list, so later changes to the caller's list do not show until the next
     * call.
     */
    public void setBanners(List<BannerBean> banners) {
        if (banners == null) {
            return;
        }
        if (this.banners != null) {
            this.banners.clear();
        }
        this.banners.addAll(banners);
        this.notifyDataSetChanged();

    }

    @Override
    public PersonalActivitiesAdapter.ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PersonalActivitiesAdapter.ActivityViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public PersonalActivitiesAdapter.ActivityViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params and leaves attaching the row to RecyclerView.
        return new ActivityViewHolder(LayoutInflater.from(context).inflate(R.layout.item_personal_activities, parent, false));
    }

    public void bindHolder(PersonalActivitiesAdapter.ActivityViewHolder holder, final int position) {

        ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(banners.get(position).getPicId(), 500), holder.image);

        // The listener captures the position at bind time and is replaced on every bind; clicks do
        // nothing until a binder is set.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.bind(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return banners == null ? 0 : banners.size();
    }

    public void setOnItemClickListener(ItemViewBinder itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class ActivityViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_personal_activities_img);
        }
    }
}
