/*
 * Shows merchant brand logos as rounded images in a RecyclerView, one item per list entry.
 * onCreateViewHolder and onBindViewHolder delegate to the public createItemView and bindItemView.
 * Binding casts each holder to the nested ViewHolder, which holds only because createItemView
 * builds every holder. A tap reports the 1-based position and merchant id, then opens the brand
 * detail screen with an empty third argument.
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

public class JoinRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference; a null list gives zero items.
     */
    private List<BrandHomeResponseBean.EntityBean.MerchantsBrandsBean> merchants;

    public JoinRecyclerViewAdapter(Context context, List<BrandHomeResponseBean.EntityBean.MerchantsBrandsBean> merchants) {
        this.context = context;
        this.merchants = merchants;
    }

    @Override
    public int getItemCount() {
        return merchants == null ? 0 : merchants.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast relies on every holder coming from createItemView.
        bindItemView((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemView(parent, viewType);
    }

    public BrandHomeResponseBean.EntityBean.MerchantsBrandsBean getMerchant(int position) {

        // No bounds check; callers pass only positions below getItemCount.
        return merchants.get(position);
    }

    /**
     * The constructor does not fill the fields; createItemView sets image and disView after
     * building the holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        View disView;

        public ViewHolder(View itemView) {

            super(itemView);
        }
    }

    public ViewHolder createItemView(ViewGroup parent, int viewType) {

        // Inflated with no root, and viewType is not consulted, so every item uses the same
        // layout.
        View conventView = View.inflate(context, R.layout.item_wangpu_view, null);
        ViewHolder holder = new ViewHolder(conventView);
        holder.image = (ImageView) conventView.findViewById(R.id.iv_image);
        holder.disView = conventView.findViewById(R.id.dis_view);
        return holder;
    }

    public void bindItemView(ViewHolder holder, final int position) {

        final BrandHomeResponseBean.EntityBean.MerchantsBrandsBean merchant = getMerchant(position);

        // Set on every bind so the logo fills its view, cropping any overflow.
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(merchant.getLogo(), 150), holder.image);
        // The first item hides its divider
        holder.disView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // The position is captured at bind time; for example the third item reports "3" as its
        // rank.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrandHomeReporter.clickBrandHomeRecomFranchise((position + 1) + "", merchant.getId() + "");
                UrlNavigator.openBrandDetail((Activity) context, merchant.getId() + "", "");
            }
        });

    }
}
