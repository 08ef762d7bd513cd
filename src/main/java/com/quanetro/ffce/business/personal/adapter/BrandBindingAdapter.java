/*
 * Backs the brand list on the binding screen. Each row shows a brand requirement's rounded logo,
 * its Chinese name and its business types joined by slashes. Data arrives through setRequirements,
 * which refreshes the list, and getView recycles row views through a view holder kept as the row's
 * tag. A tap first passes canBind, which blocks brands that are already bound or blacklisted and
 * shows a toast. Otherwise the tap starts ConfirmBindingActivity for a result from the hosting
 * BindingActivity, so the adapter's context must be that activity.
 */
package com.quanetro.ffce.business.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.activity.BindingActivity;
import com.quanetro.ffce.business.personal.activity.ConfirmBindingActivity;
import com.quanetro.ffce.business.personal.model.BrandAuthListResponedBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.ArrayList;

public class BrandBindingAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Rows in display order; setRequirements replaces this list as a whole and nothing here
     * appends to it.
     */
    private ArrayList<BrandAuthListResponedBean.Requirement> requirements;

    public BrandBindingAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.requirements = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return requirements.size();
    }

    @Override
    public Object getItem(int position) {
        return requirements.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A non-null list is kept by reference, not copied, so later changes to the caller's list show
     * up after the next notify; null empties the current list instead.
     */
    public void setRequirements(ArrayList<BrandAuthListResponedBean.Requirement> requirements) {
        if (requirements == null) {
            this.requirements.clear();
        } else {
            this.requirements = requirements;
        }
        BrandBindingAdapter.this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrandViewHolder holder = null;
        // A new row is inflated and its child views are looked up once; the holder is then stored
        // on the tag, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new BrandViewHolder();
            convertView = inflater.inflate(R.layout.item_search_basedata, null, false);
            holder.logo = (ImageView) convertView.findViewById(R.id.item_search_basedata_head);
            holder.title = (TextView) convertView.findViewById(R.id.item_search_basedata_title);
            holder.region = (TextView) convertView.findViewById(R.id.item_search_basedata_region);
            holder.vrLayout = (LinearLayout) convertView.findViewById(R.id.item_search_basedata_vr);
            convertView.setTag(holder);
        } else {
            holder = (BrandViewHolder) convertView.getTag();
        }

        final BrandAuthListResponedBean.Requirement requirement = requirements.get(position);

        Log.e("Tag", requirement.getId() + "BrandId");

        ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(requirement.getLogo(), 200), holder.logo);

        holder.title.setText(requirement.getZhName());

        // Stays null when there are no business types, so the region text below is cleared rather
        // than keeping a recycled row's old value.
        String business = null;
        if (requirement.getBusinessTypes() != null && requirement.getBusinessTypes().size() > 0) {
            // Each name is appended with a trailing slash and the last character is then dropped:
            // names Retail and Food give Retail/Food/ and then Retail/Food.
            StringBuilder sb = new StringBuilder();
            for (BrandAuthListResponedBean.Region region : requirement.getBusinessTypes()) {
                sb.append(region.getName()).append("/");
            }
            holder.region.setText(sb.substring(0, sb.length() - 1));
            business = sb.substring(0, sb.length() - 1);
        }
        holder.region.setText(business);

        // An effectively final copy for the click listener to read; the same joined text is sent
        // as the business extra.
        final String finalBusiness = business;

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!canBind(requirement)) {     // 不能绑定时，点击无效
                    return;
                }

                // The context is cast to BindingActivity, so this adapter only works inside that
                // activity. The extras carry the id, logo, name, business text and the brands bind
                // type, and the result returns to that activity under request code 102.
                Intent intent = new Intent((BindingActivity) context, ConfirmBindingActivity.class);
                intent.putExtra("type", ConfirmBindingActivity.CONFIRM_TYPE.bind);
                intent.putExtra("id", requirement.getId());
                intent.putExtra("img", requirement.getLogo());
                intent.putExtra("name", requirement.getZhName());
                intent.putExtra("business", finalBusiness);
                intent.putExtra("bind_type", "brands");
                ((BindingActivity) context).startActivityForResult(intent, 102);
            }
        });

        return convertView;
    }

    /**
     * The bound flag is checked before the blacklist flag, so a brand that is both shows only the
     * already-bound toast; a value of 1 in either field blocks binding.
     */
    private boolean canBind(BrandAuthListResponedBean.Requirement requirement) {
        if (requirement.getIsBind() == 1) {
            Toast.makeText(context, "您已绑定该品牌", Toast.LENGTH_SHORT).show();
            return false;
        } else if (requirement.getIsInBlacklist() == 1) {
            Toast.makeText(context, "该品牌管理员已禁止您绑定此项目！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;    //没有绑定也没有被加入黑名单,才能绑定
    }

    /**
     * Caches a row's child views so getView can rebind a recycled row without searching its layout
     * again.
     */
    class BrandViewHolder {
        ImageView logo;
        TextView title;
        TextView region;
        LinearLayout vrLayout;
    }
}
