/*
 * Feeds a list view with at most two location-requirement entries from the brand home response,
 * one row per entry. getCount caps the number of rows. getView inflates a row or reuses a recycled
 * one through a ViewHolder, then fills in the logo, name, minimum area, cooperation years and
 * expansion regions. It also sets a click on the detail area that reports the tap and opens the
 * expansion page for that location. The list given to the constructor is kept by reference, so
 * getView reads its current contents.
 */
package com.quanetro.ffce.business.brand.adapter;

import android.app.Activity;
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
import com.quanetro.ffce.business.brand.bean.BrandHomeResponseBean;
import com.quanetro.ffce.stats.BrandHomeReporter;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.util.AreaFormatter;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.List;

/**
 * Description :品牌首页,品牌推荐项目adapter
 */

public class BrandRecommendAdapter extends BaseAdapter {

    /**
     * Used for inflating, for resources, and as an Activity in the click handler, so it must be an
     * Activity for row clicks to work.
     */
    private Context context;
    private List<BrandHomeResponseBean.EntityBean.LocationRequirementsBean> locations;

    public BrandRecommendAdapter(Context context, List<BrandHomeResponseBean.EntityBean.LocationRequirementsBean> recommendDatas) {
        super();
        this.locations = recommendDatas;
        this.context = context;
    }

    @Override
    public int getCount() {

        // A null list gives zero rows, so getView is never asked for a location.
        if (locations == null) {
            return 0;
        } else {

            // at most two recommendations are shown
            if (locations.size() <= 2) {
                return locations.size();
            } else {
                // For example, 5 locations give a count of 2, so only indices 0 and 1 are ever
                // requested; 1 location gives a count of 1.
                return 2;
            }

        }
    }


    /**
     * Reads straight from the backing list with no bounds check, so callers depend on getCount to
     * keep position in range.
     */
    public BrandHomeResponseBean.EntityBean.LocationRequirementsBean getLocation(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with an item if the list changes.
        return position;
    }


    @Override
    public Object getItem(int position) {
        return getLocation(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row looks up its child views once and stores them in its tag, so recycled rows
        // skip the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_recommend_view, null);
            holder.logoView = (ImageView) convertView.findViewById(R.id.logo_iv);
            holder.logoNameView = (TextView) convertView.findViewById(R.id.logo_name_tv);
            holder.introduceView = (TextView) convertView.findViewById(R.id.introduce_tv);
            holder.areaView = (TextView) convertView.findViewById(R.id.area_tv);
            holder.cooperateTimeView = (TextView) convertView.findViewById(R.id.cooperate_time_tv);
            holder.expandAreaView = (TextView) convertView.findViewById(R.id.expand_area_tv);
            holder.detailInfoLayout = (RelativeLayout) convertView.findViewById(R.id.detail_info_rl);
            holder.lineView = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BrandHomeResponseBean.EntityBean.LocationRequirementsBean location = getLocation(position);
        // The logo URL is built for a width of 200 before the rounded image is loaded into the
        // row.
        ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(location.getLogo(),200), holder.logoView);
        holder.logoNameView.setText(location.getBrdChName());
        String areaStr = String.format(context.getResources().getString(R.string.string_brand_home_area), AreaFormatter.formatArea(location.getPropertyAreaMin()));
        if (!TextUtils.isEmpty(areaStr)) {
            holder.areaView.setText(areaStr);
        }
        String cooperateStr = String.format(context.getResources().getString(R.string.string_brand_home_cooperate_time), location.getCooperationYears());
        if (!TextUtils.isEmpty(cooperateStr)) {
            holder.cooperateTimeView.setText(cooperateStr);
        }
        // All expansion regions are joined into one slash-separated string, which then fills the
        // template below.
        String areaExpandStr = buildExpandAreaText(location.getExpendAreas());
        String expandStr = String.format(context.getResources().getString(R.string.string_brand_home_expand_area), areaExpandStr);
        if (!TextUtils.isEmpty(expandStr)) {
            holder.expandAreaView.setText(expandStr);
        }
        // The listener captures this row's location as final, so rebinding a recycled row replaces
        // it with a listener for the new item.
        holder.detailInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids become strings by adding an empty string. The report takes the brand id
                // first, and the navigator takes the location id first.
                BrandHomeReporter.clickBrandHomeDevRecom(location.getBrandId() + "", location.getId()+"");
                UrlNavigator.openBrandExpansion((Activity) context,location.getId()+"",location.getBrandId()+"");
            }
        });

        // The divider is hidden only on the last visible row. With 3 locations the count is 2, so
        // position 1 hides it and position 0 shows it. Both branches set visibility because
        // recycled rows carry the old state.
        if (position == getCount() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);

        }
        return convertView;
    }

    /**
     * Prefers the city name, then the province name, then a fallback string resource when both are
     * empty. For example, a city A, a province-only B and an entry with neither give "A/B/"
     * followed by the fallback text. A null or empty list gives "".
     */
    private String buildExpandAreaText(List<BrandHomeResponseBean.EntityBean.LocationRequirementsBean.ExpendAreasBean> list) {
        StringBuffer sb = new StringBuffer();
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i != 0) {
                    sb.append("/");
                }
                if (!TextUtils.isEmpty(list.get(i).getCityName())) {
                    sb.append(list.get(i).getCityName());

                } else if (!TextUtils.isEmpty(list.get(i).getProvinceName())) {
                    sb.append(list.get(i).getProvinceName());

                } else {
                    sb.append(MyApplication.getInstance().getResources().getString(R.string.string_intention_country));
                }
            }
        }
        return sb == null ? "" : sb.toString();
    }

    /**
     * Caches one row's child views and is stored as that row's tag in getView.
     */
    private final class ViewHolder {
        public ImageView logoView;
        public TextView logoNameView;
        public TextView introduceView;
        public TextView areaView;
        public TextView cooperateTimeView;
        public TextView expandAreaView;
        public RelativeLayout detailInfoLayout;
        public View lineView;
    }
}
