/*
 * Lists brand entries, each row showing a logo, a display name and the brand's business types, and
 * opens the brand's detail page when a row is tapped. setBrands swaps the backing list and
 * refreshes. getView reuses row views through a holder kept in the view tag and rebinds every
 * field for the current position. Logos go through one ImageLoader2, built in the constructor with
 * a bitmap decoded from the error drawable.
 */
package com.quanetro.ffce.business.investment.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.investment.bean.InvestmentResponseBean;
import com.quanetro.ffce.stats.InvestmentReporter;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.base.TypeBean;
import com.quanetro.ffce.util.ImageLoader2;

import java.util.ArrayList;

public class BrandAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<InvestmentResponseBean.BrandEntry> brands;
    /**
     * One loader instance serves all rows, so the settings made in the constructor apply to every
     * logo.
     */
    private ImageLoader2 imageLoader;

    public BrandAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        brands = new ArrayList<>();
        imageLoader = new ImageLoader2(BitmapFactory.decodeResource(this.context.getResources(),
                R.drawable.image_error), true);
        imageLoader.setQuality(8);
        imageLoader.setAlwaysReplace(false);
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setBrands(ArrayList<InvestmentResponseBean.BrandEntry> data) {
        // A null list empties the current one in place; a non-null list is kept by reference, so
        // later changes the caller makes to it show after the next refresh.
        if (data == null) {
            brands.clear();
        } else {
            brands = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrandHolder holder;
        if (convertView == null) {
            holder = new BrandHolder();
            // Inflated with no parent, so the root's XML layout parameters are not resolved
            // against the list at this point.
            convertView = inflater.inflate(R.layout.item_address_book_brand, null, false);
            holder.logo = (ImageView) convertView.findViewById(R.id.item_search_basedata_head);
            holder.title = (TextView) convertView.findViewById(R.id.item_search_basedata_title);
            holder.region = (TextView) convertView.findViewById(R.id.item_search_basedata_region);
            holder.vrLayout = (LinearLayout) convertView.findViewById(R.id.item_search_basedata_vr);
            convertView.setTag(holder);
        } else {
            holder = (BrandHolder) convertView.getTag();
        }
        // The logo URL is built for a width of 200, and the third argument passed with it comes
        // from the logo value, so rows that share a logo pass the same value.
        final InvestmentResponseBean.BrandEntry brand = brands.get(position);
        // 品牌Logo
        imageLoader.displayImage(UIHelper.buildImageUrlWidth(brand.getLogo(), 200), holder
                .logo, "icon_i" + brand.getLogo());

        // 品牌名称
        if (!TextUtils.isEmpty(brand.getZhName())) {
            holder.title.setText(brand.getZhName());
        } else {
            // Falls back to the English name when the Chinese name is null or empty.
            holder.title.setText(brand.getEnName());
        }
        // Type names are joined with "/" and the trailing separator is cut off, so "Food" and
        // "Retail" give "Food/Retail". A null or empty list clears the region text.
        if (brand.getBusinessTypeEntityList() != null && brand.getBusinessTypeEntityList().size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (TypeBean bean : brand.getBusinessTypeEntityList()) {
                builder.append(bean.getName()).append("/");
            }
            holder.region.setText(builder.substring(0, builder.length() - 1));
        } else {
            holder.region.setText("");
        }

        // The click listener is replaced on every bind so that it reports and opens the brand now
        // shown. The cast means the adapter must be built with an Activity context.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The brand id goes in the second of three report slots, and the other two are
                // left empty.
                InvestmentReporter.clickInvestmentAddressInfoList("", "" + brand.getId(), "");
                UrlNavigator.openBrandDetail((Activity) context, brand.getId() + "", "");
            }
        });
        return convertView;
    }

    class BrandHolder {
        ImageView logo;
        TextView title;
        TextView region;
        LinearLayout vrLayout;
    }

}
