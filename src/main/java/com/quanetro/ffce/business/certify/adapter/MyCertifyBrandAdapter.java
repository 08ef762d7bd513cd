/*
 * Lists certification entries, showing each entry's logo, full name, role label and an audit
 * status badge. setItems replaces the data and triggers a refresh. getView binds one EntityBean
 * per row through a cached view holder, and all logos load through one ImageLoader2 that is
 * created with an error bitmap.
 */
package com.quanetro.ffce.business.certify.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.model.MyPlazaDataBean.EntityBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.ImageLoader2;

import java.util.ArrayList;

/**
 * 我认证的品牌适配器
 */
public class MyCertifyBrandAdapter extends BaseAdapter {

    private Context                  context;
    private LayoutInflater           inflater;
    private ArrayList<EntityBean> items;

    private ImageLoader2 imageLoader;

    public MyCertifyBrandAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = new ArrayList<EntityBean>();
        // Built once per adapter from the decoded image_error drawable, so every row shares this
        // loader.
        this.imageLoader = new ImageLoader2(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.image_error), false);
    }

    /**
     * A null argument empties the current list in place; otherwise the given list is used
     * directly, not copied.
     */
    public void setItems(ArrayList<EntityBean> items) {
        if (items == null) {
            this.items.clear();
        } else {
            this.items = items;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyCertifyBrandViewHolder holder;
        if (convertView == null) {
            holder = new MyCertifyBrandViewHolder();
            convertView = this.inflater.inflate(R.layout.item_my_certify_brand, null);
            holder.logo = (ImageView) convertView.findViewById(R.id.item_my_certify_brand_logo);
            holder.status = (ImageView) convertView.findViewById(R.id.item_my_certify_brand_status);
            holder.name = (TextView) convertView.findViewById(R.id.item_my_certify_brand_name);
            holder.role = (TextView) convertView.findViewById(R.id.item_my_certify_brand_role);
            holder.description = (TextView) convertView.findViewById(R.id.item_my_certify_brand_description);
            convertView.setTag(holder);
        } else {
            holder = (MyCertifyBrandViewHolder) convertView.getTag();
        }
        EntityBean bean = items.get(position);
        // Requests the subject picture at width 120 through UIHelper.buildImageUrlWidth, with
        // "icon_" plus the entity id passed as the third argument.
        imageLoader.displayImage(UIHelper.buildImageUrlWidth(bean.getSubjectPicture(), 120), holder.logo, "icon_" + bean.getId());
        holder.name.setText(bean.getFullName());
        // The auth type is compared as text: "0" shows the member label and "1" the administrator
        // label. Any other value, including null, leaves the role text untouched, so a recycled
        // row keeps the previous item's label.
        if (String.valueOf(0).equals(bean.getAuthType())) {
            holder.role.setText("成员");
        } else if (String.valueOf(1).equals(bean.getAuthType())) {
            holder.role.setText("管理员");
        }
        // Status 10 shows the success badge and 15 the failure badge; every other status falls to
        // the default and shows the pending badge.
        switch (Integer.valueOf(bean.getAuditStatus())) {
            case 10:
                holder.status.setImageResource(R.drawable.icon_certify_successed);
                break;
            case 15:
                holder.status.setImageResource(R.drawable.icon_certify_failed);
                break;
            default:
                holder.status.setImageResource(R.drawable.icon_certify_sending);
                break;
        }
        return convertView;
    }

    /**
     * Caches the row's subviews in the view's tag.
     */
    static class MyCertifyBrandViewHolder {
        ImageView logo;
        ImageView status;
        TextView  name;
        TextView  role;
        TextView  description;
    }
}
