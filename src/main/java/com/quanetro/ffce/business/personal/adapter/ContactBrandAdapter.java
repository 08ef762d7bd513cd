/*
 * Feeds a list with a contact's brands. Each row shows a rounded logo, the Chinese name or else
 * the English name, the first business type, and two counts taken from the brand's request counts.
 * Rows reuse their views through a holder stored as the view tag, and the divider is hidden on the
 * last row. The list given to the constructor is held as is, and a null list gives zero rows.
 */
package com.quanetro.ffce.business.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.model.ContactDetailBean.EntityBean.BrandsBean;
import com.quanetro.ffce.business.personal.model.ReqCountsBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.List;

/**
 * app 联系人详情品牌列表adapter
 * 
 */
public class ContactBrandAdapter extends BaseAdapter {

    /**
     * Used only to inflate new rows.
     */
    private Context context;
    /**
     * May be null. getCount treats null as empty, but getBrand and getView index it directly.
     */
    private List<BrandsBean> brands;

    public ContactBrandAdapter(Context context, List<BrandsBean> data) {
        this.context = context;
        this.brands = data;
    }

    @Override
    public int getCount() {
        return brands == null ? 0 : brands.size();
    }

    @Override
    public Object getItem(int position) {
        return getBrand(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrandViewHolder holder;
        // A new row is inflated and its child views are looked up once and kept in a holder set as
        // the tag. A recycled row reuses that holder, so findViewById is skipped.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_contact_brand, null);
            holder = new BrandViewHolder();
            holder.logoLayout = (RelativeLayout) convertView.findViewById(R.id.logo_rl);
            holder.logoIv = (ImageView) convertView.findViewById(R.id.logo_iv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.businessTv = (TextView) convertView.findViewById(R.id.business_tv);
            holder.joinTv = (TextView) convertView.findViewById(R.id.join_tv);
            holder.expandTv = (TextView) convertView.findViewById(R.id.expand_tv);
            holder.lineView = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (BrandViewHolder) convertView.getTag();
        }
        // Every field below is written again on each bind, because a recycled row still shows the
        // last brand bound to it.
        BrandsBean brand = getBrand(position);
        // 品牌图标
        ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(brand.getLogo(), 120),
                holder.logoIv);
        // 品牌名称
        holder.nameTv.setText(getBrandName(brand));
        // 品牌业态
        holder.businessTv.setText(brand.getBusinessTypeEntityList().isEmpty() ? ""
                : brand.getBusinessTypeEntityList().get(0).getName());
        // The divider must be set back to VISIBLE on other rows, because a recycled row may come
        // from the last position where it was set to GONE.
        if (position == brands.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        // 可拓展以及加盟城市
        List<ReqCountsBean> reqCounts = brand.getReqCounts();
        // A count of type 1 goes into the expand text and a count of type 2 into the join text.
        // Any other type is ignored. For example, {type 1, count 12} formats 12 into the
        // string_contact_detail_expand resource.
        for (ReqCountsBean bean : reqCounts) {
            String count = bean.getCount() + "";
            switch (bean.getType()) {
                case 1:
                    // 可拓展城市
                    holder.expandTv.setText(String.format(MyApplication.getInstance().getResources()
                            .getString(R.string.string_contact_detail_expand), "" + count));
                    break;
                case 2:
                    // 加盟城市
                    holder.joinTv.setText(String.format(MyApplication.getInstance().getResources()
                            .getString(R.string.string_contact_detail_join), "" + count));
                    break;
            }
        }
        return convertView;
    }

    /**
     * Does no bounds or null check. An out-of-range position fails with the list's own exception.
     */
    public BrandsBean getBrand(int position) {
        return brands.get(position);
    }

    /**
     * Caches the row's child views so a recycled row needs no new lookups. logoLayout is filled
     * but never read here.
     */
    static class BrandViewHolder {
        private RelativeLayout logoLayout;

        private ImageView logoIv;

        private TextView nameTv;

        private TextView businessTv;

        private TextView joinTv;

        private TextView expandTv;

        private View lineView;
    }

    /**
     * Returns the Chinese name if it is non-empty, else the English name if it is non-empty, else
     * "". Any exception thrown while reading the names leaves the result as "".
     */
    private String getBrandName(BrandsBean bean) {
        String brandName = "";
        try {
            if (!TextUtils.isEmpty(bean.getZhName())) {
                brandName = bean.getZhName();
            } else if (!TextUtils.isEmpty(bean.getEnName())) {
                brandName = bean.getEnName();
            }
        } catch (Exception e) {
        }

        return brandName;
    }
}
