/*
 * Shows the brand requirement entries chosen for sending, with each row drawn like the picking
 * list. When the adapter is not selectable, the row button shows a delete icon, and tapping the
 * button removes that row. The list is the one passed to the constructor. A tap removes the entry
 * from it, refreshes the list and then calls the registered OnRemoveListener so the owner can
 * react to the new count. The summary lines for each type and the expansion area text are built
 * the same way as in ChooseIntentionBrandAdapter, and the fifth row hides its divider.
 */
package com.quanetro.ffce.business.intention.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.model.BrandReuirementDetailDataBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.AreaFormatter;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.ArrayList;

public class SendIntentionBrandAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, so removals from the row button change the caller's list. It may be null,
     * in which case getCount reports zero.
     */
    private ArrayList<BrandReuirementDetailDataBean> brands;

    /**
     * Only read by getView on the next bind; notifyDataSetChanged is needed for the change to
     * reach rows already drawn.
     */
    public void setSelectable(boolean b){
        selectable = b;
    }

    boolean selectable = false;

    public SendIntentionBrandAdapter(Context context, ArrayList<BrandReuirementDetailDataBean> brands) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.brands = brands;
    }

    @Override
    public int getCount() {
        return brands == null ? 0 : brands.size();
    }

    /**
     * Throws for a null list or an out-of-range position; the adapter's own calls stay below
     * getCount.
     */
    public BrandReuirementDetailDataBean getBrand(int position) {
        return brands.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getBrand(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SendBrandViewHolder holder;

        if (convertView == null) {
            holder = new SendBrandViewHolder();
            convertView = inflater.inflate(R.layout.intention_send_brand_view_item, null);
            holder.selectButton = (ImageView) convertView.findViewById(R.id.select_button);
            holder.logoIv = (ImageView) convertView.findViewById(R.id.logo_iv);
            holder.logoNameTv = (TextView) convertView.findViewById(R.id.logo_name_tv);
            holder.introduceTv = (TextView) convertView.findViewById(R.id.introduce_tv);
            holder.areaTv = (TextView) convertView.findViewById(R.id.area_tv);
            holder.cooperateTimeTv = (TextView) convertView.findViewById(R.id.cooperate_time_tv);
            holder.expandAreaTv = (TextView) convertView.findViewById(R.id.expand_area_tv);
            holder.detailInfoLayout = (RelativeLayout) convertView.findViewById(R.id.detail_info_rl);
            holder.divider = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (SendBrandViewHolder) convertView.getTag();
        }

        BrandReuirementDetailDataBean brand = brands.get(position);

        // The logo URL is requested for a width of 120 and shown through the rounded-image helper.
        ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(brand.getBrandLogo(),120), holder.logoIv);

        // When selectable is true, no icon is set here, so the button keeps whatever the layout or
        // an earlier bind put on it.
        if(!selectable){
            holder.selectButton.setImageResource(R.drawable.icon_intention_delete);
        }
        holder.logoNameTv.setText(brand.getBrandName());

        // Cleared first so that types 3 to 6, which set neither summary line, do not keep text
        // from a recycled type 1 or type 2 row.
        holder.areaTv.setText("");
        holder.cooperateTimeTv.setText("");
        // Type 1 fills the area and cooperation years, type 2 fills the expansion count and
        // investment amount in the same two views, and other types set only the intro label.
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

        // The expansion area line is built for every type; an empty or null area list gives the
        // template an empty string.
        String expandAreasStr = buildExpandAreaText(brand.getBrdReqExpandAreaList());
        String stringExpandTime = String.format(context.getResources().getString(R.string.string_brand_home_expand_area), expandAreasStr);//创建str
        if (!TextUtils.isEmpty(stringExpandTime)) {
            holder.expandAreaTv.setText(stringExpandTime);
        }

        // A new listener is attached on every bind so that the captured position matches the row
        // now shown in a recycled view. After a removal, notifyDataSetChanged rebinds the rows,
        // which gives later rows their shifted positions before the next tap.
        holder.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brands.remove(position);
                notifyDataSetChanged();
                // The listener runs after the list has already shrunk, so getCount inside onRemove
                // returns the new size.
                if(removeListener != null){
                    removeListener.onRemove();
                }
            }
        });
        // 第5项不显示分隔线
        if(position == 4){
            // Position 4 is the fifth row; the else branch gives the divider back to views
            // recycled from that row.
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Joins the entries with slashes, preferring the city name, then the province name, then the
     * country string. For example, entries (city X), (province Y only) and (neither) give X/Y/
     * plus the country text.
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
     * Child views of one row, looked up once per inflated view; divider is the line hidden on the
     * fifth row.
     */
    class SendBrandViewHolder {
        ImageView logoIv;           // logo图片
        TextView  logoNameTv;       // logo title
        // 中间描述部分
        TextView  introduceTv;      // 铺位 门店 品牌 广告等 具体描述
        TextView  areaTv;           // 面积 / 开店数
        TextView  cooperateTimeTv;  // 合作时间/投资金额
        TextView  expandAreaTv;     // 扩张区域
        // 子view
        RelativeLayout detailInfoLayout;
        ImageView selectButton;
        View divider;
    }

    /**
     * Optional; while it is null, a tap only removes the entry and refreshes the list.
     */
    private OnRemoveListener removeListener;

    public void setOnRemoveListener(OnRemoveListener listener) {
        this.removeListener = listener;
    }

    /**
     * Called with no arguments after each removal made through a row's button.
     */
    public interface OnRemoveListener{
        void onRemove();
    }

}
