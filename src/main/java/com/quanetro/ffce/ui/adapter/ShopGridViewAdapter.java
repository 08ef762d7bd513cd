/*
 * Fills the home page's recommended-brand grid from the LocationBrandsBean entries of the home
 * response. getView either reuses a recycled cell and its tagged holder or inflates
 * item_home_brand and tags a new holder with the logo and name views. It then binds the brand's
 * logo and name and sets a click. That click first reports the brand id to HomeReporter, then
 * opens the brand detail with the id turned into a string and an empty second argument.
 */
package com.quanetro.ffce.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.stats.HomeReporter;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.base.HomeBean;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.List;

/**
 * 首页推荐品牌，点击打开品牌详情。context 须为 Activity。
 */
public class ShopGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<HomeBean.EntityBean.LocationBrandsBean> brands;

    public ShopGridViewAdapter(Context context, List<HomeBean.EntityBean.LocationBrandsBean> brands) {
        this.context = context;
        this.brands = brands;
    }

    @Override
    public int getCount() {
        return brands == null ? 0 : brands.size();
    }

    @Override
    public HomeBean.EntityBean.LocationBrandsBean getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves, so an id stays with the slot when the brand list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home_brand, null);
            holder = new ViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.item_home_brand_iv);
            holder.name = (TextView) convertView.findViewById(R.id.item_home_brand_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HomeBean.EntityBean.LocationBrandsBean brand = getItem(position);
        // Logos are requested at width 150, half the 300 that HotProjectAdapter and
        // HomeShopRecyclerAdapter pass for their pictures.
        ImageLoaderHelper.displayImage(UIHelper.buildImageUrlWidth(brand.getLogo(), 150), holder.logo);
        holder.name.setText(brand.getName());
        // A new listener is set on each bind, so a reused cell never keeps the previous brand's
        // click.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeReporter.clickHomeRecomBrand(brand.getId() + "");
                // Context must be an Activity for this cast; brand.getId() + "" turns a long such
                // as 7 into "7".
                UrlNavigator.openBrandDetail((Activity) context, brand.getId() + "", "");
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView logo;
        TextView name;
    }
}
