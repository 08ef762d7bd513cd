/*
 * Binds a list of deal-gift need entries to list rows, one row per entry, and reuses inflated rows
 * through a ViewHolder kept in each row's tag. The constructor builds one image loader, and
 * getView uses it for every row's logo. getView fills each row from its entry: the logo, the
 * subject name, a type label, the formatted property area, an area-adjustable marker, a location
 * line and the business type names. The list passed in is read directly and must not be null,
 * because getCount calls size on it.
 */
package com.quanetro.ffce.business.dealgift.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.dealgift.bean.DealGiftNeedBean;
import com.quanetro.ffce.util.ImageLoader2;
import com.quanetro.ffce.util.AreaFormatter;
import com.quanetro.ffce.ui.UIHelper;

import java.util.List;

/**
 * Collaboration Brand adapter
 */
public class BrandAdapter extends BaseAdapter {

    /**
     * Caches the row's child views so a recycled row is rebound without repeating findViewById;
     * selectButton is looked up but getView always hides it.
     */
    class ViewHolder {
        ImageView logoImage;
        TextView logoNameText;
        TextView introduceText;
        TextView areaText;
        TextView cooperateTimeText;
        TextView expandAreaText;
        TextView areaChangeText;
        RelativeLayout detailInfoLayout;
        ImageView selectButton;
    }

    private LayoutInflater inflater;
    private Context context;
    /**
     * Held by reference, so the row count and contents follow whatever the caller does to this
     * list.
     */
    private List<DealGiftNeedBean.EntityBean> needs;
    private ImageLoader2 imageLoader;


    public BrandAdapter(Context context, List<DealGiftNeedBean.EntityBean> needs) {
        this.context = context;
        this.needs = needs;
        inflater = LayoutInflater.from(context);
        // The error bitmap is decoded once here, and all rows share it through this one loader.
        imageLoader = new ImageLoader2(BitmapFactory.decodeResource(context.getResources(), R.drawable.image_error), true);
        imageLoader.setQuality(8);
        imageLoader.setAlwaysReplace(false);
    }

    @Override
    public int getCount() {
        return needs.size();
    }

    @Override
    public Object getItem(int position) {
        return needs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle, so a new row is inflated and its
        // views are cached in the tag; otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.intention_send_brand_view_item, null);
            holder.selectButton = (ImageView) convertView.findViewById(R.id.select_button);
            holder.logoImage = (ImageView) convertView.findViewById(R.id.logo_iv);
            holder.logoNameText = (TextView) convertView.findViewById(R.id.logo_name_tv);
            holder.introduceText = (TextView) convertView.findViewById(R.id.introduce_tv);
            holder.areaText = (TextView) convertView.findViewById(R.id.area_tv);
            holder.cooperateTimeText = (TextView) convertView.findViewById(R.id.cooperate_time_tv);
            holder.expandAreaText = (TextView) convertView.findViewById(R.id.expand_area_tv);
            holder.areaChangeText = (TextView) convertView.findViewById(R.id.item_search_area_change);
            holder.detailInfoLayout = (RelativeLayout) convertView.findViewById(R.id.detail_info_rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DealGiftNeedBean.EntityBean need = needs.get(position);
        // With a picture, a 120-wide URL is built and the key is "icon_s" plus the picture value.
        // Without one, the image is cleared so a recycled row does not keep the previous entry's
        // logo.
        if (null != need.getSubjectRequirementPicture()) {//use item's  logo
            imageLoader.displayImage(UIHelper.buildImageUrlWidth(need.getSubjectRequirementPicture(),120), holder.logoImage, "icon_s" + need.getSubjectRequirementPicture());
        } else {
            holder.logoImage.setImageDrawable(null);
        }
        holder.selectButton.setVisibility(View.GONE);
        holder.logoNameText.setText(need.getSubjectName());

        final StringBuilder builder = new StringBuilder();
        // This is the formatted area plus a unit suffix; the text is later set on
        // cooperateTimeText.
        builder.append(AreaFormatter.formatArea(need.getPropertyArea())).append("平米");

        // Types 1 to 6 each pick one string resource for introduceText; any other value leaves
        // introduceText unchanged.
        switch (need.getType()) {
            case 1://品牌
                holder.introduceText.setText(context.getString(R.string.string_fragment_publish_brand));
                break;
            case 2://空间
                holder.introduceText.setText(context.getString(R.string.string_fragment_publish_address));
                break;
            case 3://项目
                holder.introduceText.setText(context.getString(R.string.string_fragment_publish_shop));
                break;
            case 4://行业
                holder.introduceText.setText(context.getString(R.string.string_fragment_publish_industry));
                break;
            case 5://活动
                holder.introduceText.setText(context.getString(R.string.string_fragment_publish_meetings_all));
                break;
            case 6://外部广告
                holder.introduceText.setText(context.getString(R.string.string_fragment_publish_ad_all));
                break;
        }
        holder.cooperateTimeText.setText(builder.toString());

        // The marker shows only when the flag equals 1, and any other value hides it.
        if (need.getPropertyAreaAdjustable() == 1) {
            holder.areaChangeText.setVisibility(View.VISIBLE);
        } else {
            holder.areaChangeText.setVisibility(View.GONE);
        }


        StringBuilder addressBuilder = new StringBuilder();
        // With neither province nor city, a fixed country-wide label is shown. With only a
        // province, its name is shown. Otherwise the province name is shown, followed by "-" and
        // the city name when that name is non-empty, so province P and city C give "P-C".
        if (null == need.getProvince() && null == need.getCity()) {
            addressBuilder.append("全国");
        } else if (null != need.getProvince() && null == need.getCity()) {
            addressBuilder.append(need.getProvince().getName());
        } else {
            addressBuilder.append(need.getProvince().getName());
            if (!TextUtils.isEmpty(need.getCity().getName())) {
                addressBuilder.append("-").append(need.getCity().getName());
            }
        }
        holder.areaText.setText(addressBuilder.toString());


        // addressBuilder is reused here: each name gets a trailing "/", and the last character is
        // cut below, so names A and B give "A/B/" and then "A/B".
        List<DealGiftNeedBean.EntityBean.BusinessTypesBean> businessTypes = need.getBusinessTypes();
        if (null != businessTypes && businessTypes.size() > 0) {
            addressBuilder = new StringBuilder();
            for (DealGiftNeedBean.EntityBean.BusinessTypesBean businessType : businessTypes) {
                addressBuilder.append(businessType.getName()).append("/");
            }
        }
        // The same null-or-empty test guards the substring, so no types yields "" rather than
        // trimming the location text still held in addressBuilder.
        String businessText = (null != businessTypes && businessTypes.size() > 0) ? addressBuilder.substring(0, addressBuilder.length() - 1) : "";
        holder.expandAreaText.setText(businessText);
        return convertView;
    }


}
