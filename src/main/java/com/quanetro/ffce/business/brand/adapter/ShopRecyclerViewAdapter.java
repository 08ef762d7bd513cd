/*
 * Shows location brand logos as rounded images in a RecyclerView, one item per list entry. The
 * RecyclerView callbacks delegate to the public createItemView and bindItemView, and binding casts
 * each holder to the nested ViewHolder that createItemView creates. Each item hides its divider
 * only at position 0. A tap reports the 1-based position and the brand id, then opens the brand
 * detail with an empty third argument, which requires the context to be an Activity.
 */
package com.quanetro.ffce.business.brand.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.brand.bean.BrandHomeResponseBean;
import com.quanetro.ffce.stats.BrandHomeReporter;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.List;

public class ShopRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Kept by reference; a null list makes getItemCount return zero.
     */
    private List<BrandHomeResponseBean.EntityBean.LocationBrandsBean> locations;

    public ShopRecyclerViewAdapter(Context context, List<BrandHomeResponseBean.EntityBean.LocationBrandsBean> locations) {
        this.context = context;
        this.locations = locations;
    }

    @Override
    public int getItemCount() {
        return locations == null ? 0 : locations.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast depends on createItemView having built every holder this adapter receives.
        bindItemView((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemView(parent, viewType);
    }

    public BrandHomeResponseBean.EntityBean.LocationBrandsBean getLocation(int position) {

        // No bounds check, so the position must be below getItemCount.
        return locations.get(position);
    }


    /**
     * Fields are assigned by createItemView right after construction, not in this constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        View disView;

        public ViewHolder(View itemView) {

            super(itemView);
        }
    }


    public ViewHolder createItemView(ViewGroup parent, int viewType) {

        // No root is passed to inflate, and parent and viewType play no part, so all items share
        // one layout.
        View conventView = View.inflate(context, R.layout.item_wangpu_view, null);
        ViewHolder holder = new ViewHolder(conventView);
        holder.image = (ImageView) conventView.findViewById(R.id.iv_image);
        holder.disView = conventView.findViewById(R.id.dis_view);
        return holder;
    }

    public void bindItemView(ViewHolder holder, final int position) {

        final BrandHomeResponseBean.EntityBean.LocationBrandsBean location = getLocation(position);


        // The logo URL is built at width 150; no scale type is set here, so the layout's own
        // setting applies.
        ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(location.getLogo(), 150), holder.image);
        // The first item hides its divider
        holder.disView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports position + 1, so the first item is rank "1", along with the id turned
                // into a string.
                BrandHomeReporter.clickBrandHomeRecomDevBrand((position + 1) + "", location.getId() + "");
                UrlNavigator.openBrandDetail((Activity) context, location.getId() + "", "");
            }
        });

    }
}
