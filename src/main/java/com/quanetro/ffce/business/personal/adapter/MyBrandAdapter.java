/*
 * Shows brand entries as list rows: a logo, a combined Chinese and English name, the first
 * business type, a contact icon that depends on the auth type, and a blocking overlay for status
 * 10. The items list is typed loosely, but getView casts every element to
 * MyBrandDataBean.EntityBean, so only such beans may be passed in. Clicks on five row regions go
 * to one optional ItemClickListener, with the row position stored in each region's tag.
 * setClickListener must be called before rows are bound for them to get the listener. setItems
 * does not redraw, so the caller must call notifyDataSetChanged.
 */
package com.quanetro.ffce.business.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.model.MyBrandDataBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class MyBrandAdapter extends BaseAdapter {
    private Context context;
    private List<?> items = new ArrayList<>();
    private LayoutInflater inflater;
    private ItemClickListener clickListener;

    public MyBrandAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored and the previous items remain. No redraw is triggered here.
     */
    public void setItems(List<?> items) {
        if (items != null) {
            this.items = items;
        }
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
        MyBrandViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.personal_my_brand_view_item, null);
            viewHolder = new MyBrandViewHolder();

            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.my_brand_container);
            viewHolder.coldContainer = (RelativeLayout) convertView.findViewById(R.id.cold_rl);
            viewHolder.pic = (ImageView) convertView.findViewById(R.id.my_brand_pic);
            viewHolder.title = (TextView) convertView.findViewById(R.id.my_brand_title);
            viewHolder.type = (TextView) convertView.findViewById(R.id.my_brand_type);
            viewHolder.contact = (ImageView) convertView.findViewById(R.id.my_brand_contact);
            viewHolder.joinContainer = (LinearLayout) convertView.findViewById(R.id.my_brand_join);
            viewHolder.addressContainer = (LinearLayout) convertView.findViewById(R.id.my_brand_address);
            viewHolder.requirementContainer = (LinearLayout) convertView.findViewById(R.id.my_brand_requirement);
            viewHolder.contactsContainer = (LinearLayout) convertView.findViewById(R.id.my_brand_contacts);
            viewHolder.contactManage = (TextView) convertView.findViewById(R.id.contact_manage);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyBrandViewHolder) convertView.getTag();
        }
        // The cast fails for any element that is not an EntityBean.
        MyBrandDataBean.EntityBean item = (MyBrandDataBean.EntityBean) getItem(position);

        String logo = item.getLogo();
        String logoUrlWidth = UIHelper.buildImageUrlWidth(logo, 120);
        ImageLoaderHelper.displayImage(logoUrlWidth, viewHolder.pic);

        StringBuilder stringBuilder = new StringBuilder();
        String zhName = item.getZhName();
        String enName = item.getEnName();
        // When both names are present they are joined with a space: "X" and "Y" give "X Y".
        // Otherwise the non-empty one is used.
        if (TextUtils.isEmpty(zhName)) {
            stringBuilder.append(enName);
        } else if (TextUtils.isEmpty(enName)) {
            stringBuilder.append(zhName);
        } else {
            stringBuilder.append(zhName + " " + enName);
        }
        // An empty result leaves the title text as it was.
        if (!TextUtils.isEmpty(stringBuilder)) {
            viewHolder.title.setText(stringBuilder);
        }
        // The try catches a null business-type list as well as an empty one; either way the type
        // is made INVISIBLE, so it keeps its layout space.
        try {
            MyBrandDataBean.EntityBean.BusinessTypeEntityListBean listBean = item.getBusinessTypeEntityList().get(0);
            viewHolder.type.setText(listBean.getName());
            viewHolder.type.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            viewHolder.type.setVisibility(View.INVISIBLE);
        }
        // An authType of 1 shows the contact icon. Any other number hides it and sets the contacts
        // label. A null or non-numeric value throws and makes the icon INVISIBLE.
        try {
            String authType = item.getAuthType();
            if (Integer.parseInt(authType) == 1) {
                viewHolder.contact.setVisibility(View.VISIBLE);
            } else {
                viewHolder.contact.setVisibility(View.GONE);
                viewHolder.contactManage.setText("联系人");
            }
        } catch (Exception e) {
            viewHolder.contact.setVisibility(View.INVISIBLE);
        }
        // set up listener
        if (clickListener != null) {
            // Each clickable region carries the row position so the listener can fetch the item
            // through getItem and tell regions apart by view id.
            viewHolder.container.setTag(position);
            viewHolder.container.setOnClickListener(clickListener);
            viewHolder.joinContainer.setTag(position);
            viewHolder.joinContainer.setOnClickListener(clickListener);
            viewHolder.addressContainer.setTag(position);
            viewHolder.addressContainer.setOnClickListener(clickListener);
            viewHolder.requirementContainer.setTag(position);
            viewHolder.requirementContainer.setOnClickListener(clickListener);
            viewHolder.contactsContainer.setTag(position);
            viewHolder.contactsContainer.setOnClickListener(clickListener);
        }
        int status = item.getStatus();
        // Status 10 shows the overlay, and its empty listener takes taps so the regions underneath
        // never get them. Any other status hides the overlay and drops its listener.
        if (status == 10) {
            viewHolder.coldContainer.setVisibility(View.VISIBLE);
            viewHolder.coldContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // intentionally empty: the overlay only consumes the click
                }
            });
        } else {
            viewHolder.coldContainer.setVisibility(View.GONE);
            viewHolder.coldContainer.setOnClickListener(null);
        }
        return convertView;
    }


    /**
     * Holds the row's views so that lookups happen only on inflation.
     */
    private static final class MyBrandViewHolder {
        public RelativeLayout container;
        public RelativeLayout coldContainer;
        public ImageView pic;
        public TextView title;
        public TextView type;
        public ImageView contact;
        public LinearLayout joinContainer;
        public LinearLayout addressContainer;
        public LinearLayout requirementContainer;
        public LinearLayout contactsContainer;
        public TextView contactManage;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Only restates onClick, so that setClickListener accepts a named type rather than any
     * View.OnClickListener.
     */
    public static interface ItemClickListener extends View.OnClickListener {
        @Override
        void onClick(View v);
    }
}
