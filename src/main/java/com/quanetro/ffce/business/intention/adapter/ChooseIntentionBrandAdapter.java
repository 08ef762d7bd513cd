/*
 * Backs a list where the user picks up to five brand requirement entries to send. The caller
 * replaces the rows with setBrands, the screen calls toggleSelection for a tapped row, and
 * getSelectedBrands hands back the chosen beans. Each toggle refreshes the list so that getView
 * can redraw the check icon from whether the row's bean is in the selected list. getView fills a
 * recycled row holder with the logo, the name, summary lines that depend on the type, and the
 * expansion areas joined by buildExpandAreaText. setBrands does not clear the selection.
 */
package com.quanetro.ffce.business.intention.adapter;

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
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.model.BrandReuirementDetailDataBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.AreaFormatter;
import com.quanetro.ffce.util.ImageLoader2;

import java.util.ArrayList;

public class ChooseIntentionBrandAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Rows to show; after setBrands with a non-null list, this field is the caller's list itself,
     * not a copy.
     */
    private ArrayList<BrandReuirementDetailDataBean> brands;
    /**
     * Chosen beans in the order they were picked, kept to at most five by toggleSelection and
     * shared with callers through getSelectedBrands.
     */
    private ArrayList<BrandReuirementDetailDataBean> selectedBrands;
    private ImageLoader2 imageLoader;

    public ChooseIntentionBrandAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        brands = new ArrayList<>();
        selectedBrands = new ArrayList<>();
        // One loader is built per adapter and reused for every row's logo, and it is handed the
        // decoded image_error drawable when it is created.
        imageLoader = new ImageLoader2(BitmapFactory.decodeResource(context.getResources(), R.drawable.image_error), true);
        imageLoader.setQuality(8);
        imageLoader.setAlwaysReplace(false);
    }

    /**
     * A null argument empties the current list in place, which also empties a list a caller passed
     * in earlier, because that list is held by reference.
     */
    public void setBrands(ArrayList<BrandReuirementDetailDataBean> brands) {
        if (brands == null) {
            this.brands.clear();
        } else {
            this.brands = brands;
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the bean at position if it is absent and fewer than five are chosen, shows a toast when
     * a sixth is attempted, and removes the bean if it is already chosen. For example, with five
     * chosen, tapping an unchosen row only shows the toast, while tapping a chosen row drops the
     * count to four. Matching goes through the bean's equals via contains and remove, not through
     * the row position.
     */
    public void toggleSelection(int position) {
        BrandReuirementDetailDataBean brand = (BrandReuirementDetailDataBean) getItem(position);
        if (!selectedBrands.contains(brand)) {
            if (selectedBrands.size()<5) {//选择最多5个
                selectedBrands.add(brand);
            } else {
                Toast.makeText(context, "最多可同时发送5个需求", Toast.LENGTH_SHORT).show();
            }
        } else {
            selectedBrands.remove(brand);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made by the caller also change which rows draw as
     * selected.
     */
    public ArrayList<BrandReuirementDetailDataBean> getSelectedBrands() {
        return selectedBrands;
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int i) {
        return brands.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they do not stay with a bean after setBrands or reordering.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewgroup) {

        BrandSelectViewHolder holder;

        // Child views are looked up only when a row is first inflated; recycled rows reuse the
        // holder stored in the view's tag.
        if (convertView == null) {
            holder = new BrandSelectViewHolder();
            convertView = inflater.inflate(R.layout.intention_send_brand_view_item, null);
            holder.selectButton = (ImageView) convertView.findViewById(R.id.select_button);
            holder.logoIv = (ImageView) convertView.findViewById(R.id.logo_iv);
            holder.logoNameTv = (TextView) convertView.findViewById(R.id.logo_name_tv);
            holder.introduceTv = (TextView) convertView.findViewById(R.id.introduce_tv);
            holder.areaTv = (TextView) convertView.findViewById(R.id.area_tv);
            holder.cooperateTimeTv = (TextView) convertView.findViewById(R.id.cooperate_time_tv);
            holder.expandAreaTv = (TextView) convertView.findViewById(R.id.expand_area_tv);
            holder.detailInfoLayout = (RelativeLayout) convertView.findViewById(R.id.detail_info_rl);
            convertView.setTag(holder);
        } else {
            holder = (BrandSelectViewHolder) convertView.getTag();
        }

        BrandReuirementDetailDataBean brand = brands.get(i);
        // The icon is set in both branches because a recycled row may still show the previous
        // item's selection state.
        if (selectedBrands.contains(brand)) {
            holder.selectButton.setImageResource(R.drawable.icon_intention_select_reveal);
        } else {
            holder.selectButton.setImageResource(R.drawable.icon_intention_select_reveal_none);
        }

        imageLoader.displayImage(UIHelper.buildImageUrlWidth(brand.getBrandLogo(),120), holder.logoIv, "icon_s" + brand.getBrandLogo());
        holder.logoNameTv.setText(brand.getBrandName());

        // Cleared first so that types 3 to 6, which set neither line, do not keep text from a
        // recycled type 1 or type 2 row.
        holder.areaTv.setText("");
        holder.cooperateTimeTv.setText("");
        // Type 1 puts the minimum area and the cooperation years into the two summary views, and
        // type 2 puts the expansion count and the investment amount into the same two views. Types
        // 3 to 6 only set the intro label.
        switch (brand.getType()) {
            case 1://铺位
                holder.introduceTv.setText(context.getString(R.string.string_fragment_publish_address));

                String stringArea = String.format(context.getResources().getString(R.string.string_brand_home_area),
                        AreaFormatter.formatNumber(brand.getPropertyAreaMin()));//创建str
                if (!TextUtils.isEmpty(stringArea)) {
                    holder.areaTv.setText(stringArea);
                }

                String stringYears = String.format(context.getResources().getString(R.string.string_brand_home_cooperate_time),
                        brand.getCooperationYears() + "");//创建str
                if (!TextUtils.isEmpty(stringYears)) {
                    holder.cooperateTimeTv.setText(stringYears);
                }
                break;
            case 2://品牌
                holder.introduceTv.setText(context.getString(R.string.string_fragment_publish_brand));

                String stringNum = String.format(context.getResources().getString(R.string.string_brand_home_shop_num),
                        AreaFormatter.formatNumber(brand.getExpandCount()));//创建str
                if (!TextUtils.isEmpty(stringNum)) {
                    holder.areaTv.setText(stringNum);
                }

                String stringMoney = String.format(context.getResources().getString(R.string.string_brand_home_money),
                        AreaFormatter.formatNumber(brand.getInvestmentCapital()));//创建str
                if (!TextUtils.isEmpty(stringMoney)) {
                    holder.cooperateTimeTv.setText(stringMoney);
                }
                break;
            case 3://门店
                holder.introduceTv.setText(context.getString(R.string.string_fragment_publish_shop));
                break;
            case 4://行业
                holder.introduceTv.setText(context.getString(R.string.string_fragment_publish_industry));
                break;
            case 5://峰会
                holder.introduceTv.setText(context.getString(R.string.string_fragment_publish_meetings));
                break;
            case 6://广告
                holder.introduceTv.setText(context.getString(R.string.string_fragment_publish_ad));
                break;
            default:
                break;
        }
        //无论哪种,都有的扩张区域
        String expandAreasStr = buildExpandAreaText(brand.getBrdReqExpandAreaList());
        // The expansion area line is filled for every type; with no areas, the template receives
        // an empty string.
        String stringExpandTime = String.format(context.getResources().getString(R.string.string_brand_home_expand_area), expandAreasStr);//创建str
        if (!TextUtils.isEmpty(stringExpandTime)) {
            holder.expandAreaTv.setText(stringExpandTime);
        }

        return convertView;
    }

    /**
     * Joins the entries with slashes, using the city name if there is one, else the province name,
     * else the country string resource. For example, entries (city X), (province Y only) and
     * (neither) give X/Y/ followed by the country text. A null or empty list gives an empty
     * string.
     */
    private String buildExpandAreaText(ArrayList<BrandReuirementDetailDataBean.BrdReqExpandAreaListBean> list) {
        StringBuffer buffer = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i != 0) {
                    buffer.append("/");
                }

                if (!TextUtils.isEmpty(list.get(i).getCityName())) {
                    buffer.append(list.get(i).getCityName());
                } else if (!TextUtils.isEmpty(list.get(i).getProvinceName())) {
                    buffer.append(list.get(i).getProvinceName());
                } else {
                    buffer.append(MyApplication.getInstance().getResources().getString(R.string.string_intention_country));
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Child views looked up once per inflated row and kept in its tag so getView can rebind
     * without calling findViewById again.
     */
    class BrandSelectViewHolder {
        ImageView logoIv;           // logo图片
        TextView  logoNameTv;       // logo title
        TextView  introduceTv;
        TextView  areaTv;
        TextView  cooperateTimeTv;
        TextView  expandAreaTv;
        RelativeLayout detailInfoLayout;
        ImageView selectButton;
    }
}
