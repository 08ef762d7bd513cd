/*
 * Shows at most the first two merchant requirement beans as item_recommend_join_view rows: a logo,
 * the brand name from getBrdChName, a shop count, the investment capital and the expansion areas,
 * each text built by formatting a string resource. Tapping a row's detail area reports the brand
 * and requirement ids through BrandHomeReporter and opens the brand proxy page through
 * UrlNavigator. Because getCount caps the rows at two, getView only ever asks for the first two
 * positions. The divider under each row is hidden on the last displayed row.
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

public class RequirementAdapter extends BaseAdapter {

    /**
     * Kept by reference as passed in; a null list shows as zero rows.
     */
    private List<BrandHomeResponseBean.EntityBean.MerchantsRequirementsBean> requirements;
    private Context context;

    public RequirementAdapter(Context context, List<BrandHomeResponseBean.EntityBean.MerchantsRequirementsBean> requirements) {
        this.requirements = requirements;
        this.context = context;
    }

    @Override
    public int getCount() {
        //最多显示2条
        int count = 0;
        // The count is clamped to at most two: a null list gives 0, one item gives 1, and five
        // items give 2.
        if (requirements == null) {
            count = 0;
        } else if (requirements.size() <= 2) {
            count = requirements.size();
        } else {
            count = 2;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return getRequirementAt(position);
    }

    public BrandHomeResponseBean.EntityBean.MerchantsRequirementsBean getRequirementAt(int position) {
        // Has no range check; it relies on getCount never exceeding the list size.
        return requirements.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RequirementViewHolder holder = null;
        if (convertView == null) {
            holder = new RequirementViewHolder();
            convertView = View.inflate(context, R.layout.item_recommend_join_view, null);
            holder.logoIv = (ImageView) convertView.findViewById(R.id.logo_iv);
            holder.logoNameTv = (TextView) convertView.findViewById(R.id.logo_name_tv);
            holder.introduceTv = (TextView) convertView.findViewById(R.id.introduce_tv);
            holder.shopNumTv = (TextView) convertView.findViewById(R.id.shop_num_tv);
            holder.moneyTv = (TextView) convertView.findViewById(R.id.money_tv);
            holder.expandAreaTv = (TextView) convertView.findViewById(R.id.expand_area_tv);
            holder.detailInfoRl = (RelativeLayout) convertView.findViewById(R.id.detail_info_rl);
            holder.lineView = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (RequirementViewHolder) convertView.getTag();
        }
        final BrandHomeResponseBean.EntityBean.MerchantsRequirementsBean requirement = getRequirementAt(position);
        // The logo URL is requested at width 200 and shown rounded, and it is set on every bind,
        // so a recycled row is overwritten.
        ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(requirement.getLogo(), 200), holder.logoIv);
        holder.logoNameTv.setText(requirement.getBrdChName());
        // The shop count is turned into a string by concatenating an empty string, then
        // substituted into the shop-count resource.
        String shopNum = String.format(context.getResources().getString(R.string.string_brand_home_shop_num), requirement.getShopCount() + "");
        if (!TextUtils.isEmpty(shopNum)) {
            holder.shopNumTv.setText(shopNum);
        }
        // The investment capital goes through AreaFormatter.formatMoney before it is substituted
        // into the money resource.
        String money = String.format(context.getResources().getString(R.string.string_brand_home_money), AreaFormatter.formatMoney(requirement.getInvestmentCapital()));
        if (!TextUtils.isEmpty(money)) {
            holder.moneyTv.setText(money);
        }
        String areaStr = joinExpandAreas(requirement.getExpendAreas());
        String expandArea = String.format(context.getResources().getString(R.string.string_brand_home_expand_area), areaStr);
        if (!TextUtils.isEmpty(expandArea)) {
            holder.expandAreaTv.setText(expandArea);
        }

        // A new listener is set on every bind and captures this row's final requirement, so a tap
        // on a recycled row uses the requirement now shown; the ids are passed as strings.
        holder.detailInfoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrandHomeReporter.clickBrandHomeFranchiseRecom(requirement.getBrandId() + "", requirement.getId() + "");
                UrlNavigator.openBrandProxy((Activity) RequirementAdapter.this.context,
                        requirement.getId() + "", requirement.getBrandId() + "");
            }
        });

        // Compared against the capped count, so with five items the second row has no line. Both
        // branches are needed because a recycled last row may later show a middle position.
        if (position == getCount() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Joins each area's city name with "/", falling back to the province name and then to the
     * country string when both are empty. Areas with city A, province-only B and neither give
     * "A/B/" followed by the country string.
     */
    private String joinExpandAreas(List<BrandHomeResponseBean.EntityBean.MerchantsRequirementsBean.ExpendAreasBean> expandAreas) {
        StringBuffer expandArea = new StringBuffer();
        if (expandAreas != null && expandAreas.size() > 0) {
            for (int i = 0; i < expandAreas.size(); i++) {
                if (i != 0) {
                    expandArea.append("/");
                }
                if (!TextUtils.isEmpty(expandAreas.get(i).getCityName())) {
                    expandArea.append(expandAreas.get(i).getCityName());
                } else if (!TextUtils.isEmpty(expandAreas.get(i).getProvinceName())) {
                    expandArea.append(expandAreas.get(i).getProvinceName());
                } else {
                    expandArea.append(MyApplication.getInstance().getResources().getString(R.string.string_intention_country));
                }
            }
        }
        // The buffer is empty when the list is null or empty, and in that case the country string
        // is returned on its own.
        if (expandArea.length() > 0) {
            return expandArea.toString();
        } else {
            return MyApplication.getInstance().getResources().getString(R.string.string_intention_country);
        }
    }

    /**
     * Holds the views of one inflated row, looked up once when it is inflated and reused through
     * the view tag.
     */
    private final class RequirementViewHolder {
        public ImageView logoIv;
        public TextView logoNameTv;
        public TextView introduceTv;
        public TextView shopNumTv;
        public TextView moneyTv;
        public TextView expandAreaTv;
        public RelativeLayout detailInfoRl;
        public View lineView;
    }
}
