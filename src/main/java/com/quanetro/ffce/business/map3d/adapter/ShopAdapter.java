/*
 * Binds store records to ListView rows showing the store's reqArea value, its business type names
 * joined by slashes, and its rent end time behind a fixed label. getView inflates
 * map_shop_view_item once per row and keeps the child views in a ShopViewHolder stored as the row
 * tag. On reuse it overwrites all three texts from getShop. The list is the caller's own, so
 * changes appear after notifyDataSetChanged.
 */
package com.quanetro.ffce.business.map3d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.map3d.bean.MapStoreBean;
import com.quanetro.ffce.util.DateFormatter;

import java.util.List;

public class ShopAdapter extends BaseAdapter {
    private List<MapStoreBean.PageBean.ResultBean> shops;
    private Context context;
    private LayoutInflater inflater;

    public ShopAdapter(Context context, List<MapStoreBean.PageBean.ResultBean> shops) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.shops = shops;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getShop, by contrast, indexes the list directly.
        return shops == null ? 0 : shops.size();
    }

    @Override
    public Object getItem(int position) {
        return getShop(position);
    }

    public MapStoreBean.PageBean.ResultBean getShop(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopViewHolder holder;
        if (convertView == null) {
            holder = new ShopViewHolder();
            convertView = this.inflater.inflate(R.layout.map_shop_view_item, null);
            holder.numView = (TextView) convertView.findViewById(R.id.num_tv);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
            holder.lineView = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ShopViewHolder) convertView.getTag();
        }
        MapStoreBean.PageBean.ResultBean shop = getShop(position);
        holder.numView.setText(shop.getReqArea());
        // Every text is set on each bind, so an empty type list yields an empty name rather than
        // the name left over from a recycled row.
        holder.nameView.setText(joinBussinessTypes(shop.getBussinessTyps()));
        holder.timeView.setText("租赁到期时间：" + DateFormatter.format(shop.getRentEndTime()));

        return convertView;
    }

    /**
     * Names are joined in list order with a slash between neighbours: Food and Drink give
     * Food/Drink. A null or empty list returns an empty string.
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

    class ShopViewHolder {
        private TextView numView;
        private TextView nameView;
        private TextView timeView;
        private View lineView;
    }
}
