/*
 * Binds a list of store records to ListView rows, each row showing the store's brand logo and
 * Chinese and English names, its business types joined by slashes, and its rent end time. getView
 * inflates a row once and caches its child views in a BrandViewHolder stored as the row's tag.
 * When a row is reused, every field is refilled from getStore, so it never keeps values from the
 * store it showed before. The list is held by reference, so the owner changes it in place and then
 * calls notifyDataSetChanged.
 */
package com.quanetro.ffce.business.map3d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.map3d.bean.MapStoreBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.List;

public class BrandAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied. getCount treats null as an empty list, while getStore indexes
     * the list directly.
     */
    private List<MapStoreBean.PageBean.ResultBean> stores;
    private Context context;
    private LayoutInflater inflater;

    public BrandAdapter(Context context, List<MapStoreBean.PageBean.ResultBean> stores) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.stores = stores;
    }

    @Override
    public int getCount() {
        return stores == null ? 0 : stores.size();
    }

    @Override
    public Object getItem(int position) {
        return getStore(position);
    }

    public MapStoreBean.PageBean.ResultBean getStore(int position) {
        return stores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrandViewHolder holder;
        if (convertView == null) {
            holder = new BrandViewHolder();
            // Inflated without a parent, so the row is not attached here; the ListView attaches it
            // after getView returns.
            convertView = this.inflater.inflate(R.layout.map_brand_view_item, null);
            holder.logoView = (ImageView) convertView.findViewById(R.id.logo_iv);
            holder.zhNameView = (TextView) convertView.findViewById(R.id.name_tv1);
            holder.enNameView = (TextView) convertView.findViewById(R.id.name_tv2);
            holder.introduceView = (TextView) convertView.findViewById(R.id.introduce_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
            holder.lineView = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (BrandViewHolder) convertView.getTag();
        }
        MapStoreBean.PageBean.ResultBean store = getStore(position);
        MapStoreBean.PageBean.ResultBean.StoreBrandEntityBean brandBean = store.getStoreBrandEntity();
        // A store without a brand clears the logo and both names; without this else branch a
        // reused row would still show the previous store's brand.
        if (brandBean != null) {
            ImageLoaderHelper.displayImageAsDrawable(UIHelper.buildImageUrlWidth(brandBean.getLogo(), 100), holder.logoView);
            holder.zhNameView.setText(brandBean.getZhName());
            holder.enNameView.setText(brandBean.getEnName());
        } else {
            holder.logoView.setImageDrawable(null);
            holder.zhNameView.setText("");
            holder.enNameView.setText("");
        }
        holder.introduceView.setText(joinBussinessTypes(store.getBussinessTyps()));
        holder.timeView.setText("租赁到期时间：" + DateFormatter.format(store.getRentEndTime()));

        return convertView;
    }

    /**
     * Joins names in list order with a slash: A, B, C gives A/B/C, and a single name B gives B. A
     * null or empty list gives an empty string.
     */
    private String joinBussinessTypes(List<MapStoreBean.PageBean.ResultBean.BussinessTypsBean> businessTypes) {
        String text = "";
        if (businessTypes != null && businessTypes.size() > 0) {
            text = "";
            for (int i = 0; i < businessTypes.size(); i++) {
                MapStoreBean.PageBean.ResultBean.BussinessTypsBean businessType = businessTypes.get(i);
                text = i == 0 ? businessType.getName() : text + "/" + businessType.getName();
            }
        }
        return text;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class BrandViewHolder {
        private ImageView logoView;
        private TextView zhNameView;
        private TextView enNameView;
        private TextView introduceView;
        private TextView timeView;
        private View lineView;
    }
}
