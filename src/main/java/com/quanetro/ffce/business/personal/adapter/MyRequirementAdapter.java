/*
 * Shows brand requirement records as list rows: expansion areas, an amount line chosen by
 * requirement type, the description, the publish date, contact details, and a status label with an
 * edit button. The isOwner flag, fixed at construction, decides whether each row shows the
 * management controls or the contact card. Edit, operate, intention and contact-card clicks all go
 * to one optional ItemClickListener, which finds the row from the position stored in each view's
 * tag. Because rows are recycled, getView resets contact fields and visibility before filling
 * them. setItems does not redraw, so the caller must call notifyDataSetChanged.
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
import com.quanetro.ffce.business.personal.model.BrandReuirementDetailDataBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class MyRequirementAdapter extends BaseAdapter {

    private Context context;
    private List<BrandReuirementDetailDataBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    private ItemClickListener clickListener;
    private boolean isOwner;

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    /**
     * isOwner cannot be changed later; every row uses the value given here.
     */
    public MyRequirementAdapter(Context context, boolean isOwner) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.isOwner = isOwner;
    }

    /**
     * A null list is ignored and the current items remain.
     */
    public void setItems(List<BrandReuirementDetailDataBean> items) {
        if (null != items)
            this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public BrandReuirementDetailDataBean getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        MyRequirementViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.personal_my_requirement_view_item, null);
            viewHolder = new MyRequirementViewHolder();

            viewHolder.pic = (ImageView) convertView.findViewById(R.id.my_requirement_pic);
            viewHolder.businessTypeIcon = (ImageView) convertView.findViewById(R.id.my_requirement_business_type);
            viewHolder.type = (TextView) convertView.findViewById(R.id.my_requirement_type);
            viewHolder.area = (TextView) convertView.findViewById(R.id.my_requirement_area);
            viewHolder.details = (TextView) convertView.findViewById(R.id.my_requirement_details);
            viewHolder.submittedIntention = (TextView) convertView.findViewById(R.id.my_requirement_submitted_intention);
            viewHolder.publishDate = (TextView) convertView.findViewById(R.id.my_requirement_publish_date);
            viewHolder.managerContainer = (LinearLayout) convertView.findViewById(R.id.req_manager_container);
            viewHolder.edit = (TextView) convertView.findViewById(R.id.my_requirement_edit);
            viewHolder.operate = (TextView) convertView.findViewById(R.id.my_requirement_operate);
            viewHolder.intention = (TextView) convertView.findViewById(R.id.my_requirement_intention);
            viewHolder.contactContainer = (RelativeLayout) convertView.findViewById(R.id.contact_info_container);
            viewHolder.contactPic = (ImageView) convertView.findViewById(R.id.contact_pic);
            viewHolder.contactName = (TextView) convertView.findViewById(R.id.contact_name);
            viewHolder.contactDepartment = (TextView) convertView.findViewById(R.id.contact_department);
            viewHolder.contactTitle = (TextView) convertView.findViewById(R.id.contact_title);
            viewHolder.contactCompany = (TextView) convertView.findViewById(R.id.contact_company);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyRequirementViewHolder) convertView.getTag();
        }
        // get data
        BrandReuirementDetailDataBean item = getItemAt(position);

        // Owners see the edit and operate controls; everyone else sees the publisher's contact
        // card instead.
        if (!isOwner) {
            viewHolder.managerContainer.setVisibility(View.GONE);
            viewHolder.contactContainer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.managerContainer.setVisibility(View.VISIBLE);
            viewHolder.contactContainer.setVisibility(View.GONE);
        }

        String brandLogo = item.getBrandLogo();
        String urlWidth = UIHelper.buildImageUrlWidth(brandLogo, 120);
        ImageLoaderHelper.displayImage(urlWidth, viewHolder.pic);
        // 拓展区域，最多显示两个
        StringBuilder locationStringBuilder = new StringBuilder();
        List<BrandReuirementDetailDataBean.BrdReqExpandAreaListBean> brdReqExpandAreaList = item.getBrdReqExpandAreaList();
        // At most the first two areas are shown. [P1 with city C1, P2 without city] gives
        // "P1-C1/P2". An entry with an empty province name appends "全国" and stops the loop, so
        // [P1, empty] gives "P1/全国". A null list gives "全国".
        if(brdReqExpandAreaList!=null){
            for(int j=0;j<brdReqExpandAreaList.size()&&j<2;j++){
                String provinceName = brdReqExpandAreaList.get(j).getProvinceName();
                if(TextUtils.isEmpty(provinceName)){
                    locationStringBuilder.append("全国");
                    break;
                }else{
                    locationStringBuilder.append(provinceName);
                    if(brdReqExpandAreaList.get(j).getCityName()!=null){
                        locationStringBuilder.append("-"+brdReqExpandAreaList.get(j).getCityName());
                    }
                    if(brdReqExpandAreaList.size()>1&&j==0){
                        locationStringBuilder.append("/");
                    }
                }
            }
        }else{
            locationStringBuilder.append("全国");
        }
        // An empty list builds an empty string, which also falls back to "全国".
        if(!TextUtils.isEmpty(locationStringBuilder.toString())){
            viewHolder.type.setText(locationStringBuilder.toString());
        }else{
            viewHolder.type.setText("全国");
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Type 2 shows investment capital with the currency unit and the join icon. Type 1 shows a
        // range with the area unit and the location icon: min 50 and max 100 give "50-100" plus
        // the unit. Any other type leaves the text empty and the icon as it was.
        if (item.getType() == 2) {
            stringBuilder.append(item.getInvestmentCapital());
            stringBuilder.append(context.getResources().getString(R.string.string_currency_unit));
            viewHolder.businessTypeIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_brand_join));
        } else if (item.getType() == 1) {
            stringBuilder.append(item.getPropertyAreaMin());
            stringBuilder.append("-");
            stringBuilder.append(item.getPropertyAreaMax());
            stringBuilder.append(context.getResources().getString(R.string.string_area_unit));
            viewHolder.businessTypeIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_brand_location));
        }
        viewHolder.area.setText(stringBuilder);
        String description = item.getDescription();
        viewHolder.details.setText(description);
        StringBuilder sb = new StringBuilder();
        // The publish-date label is followed by the record's updated time, formatted by
        // DateFormatter.
        sb.append(context.getResources().getString(R.string.string_publish_date)).append(DateFormatter.format(item.getUpdatedTime()));
        viewHolder.publishDate.setText(sb);

        BrandReuirementDetailDataBean.UserBean user = item.getUser();
        // Contact fields are cleared and made visible before filling, so a recycled row shows no
        // earlier user's data. If the user or its auth entity is null, the card stays blank.
        viewHolder.contactPic.setImageDrawable(null);
        viewHolder.contactName.setText(null);
        viewHolder.contactDepartment.setText(null);
        viewHolder.contactTitle.setText(null);
        viewHolder.contactCompany.setText(null);
        viewHolder.contactDepartment.setVisibility(View.VISIBLE);
        viewHolder.contactTitle.setVisibility(View.VISIBLE);
        viewHolder.contactCompany.setVisibility(View.VISIBLE);
        if (user != null) {
            BrandReuirementDetailDataBean.UserBean.SupplementAuthEntityBean supplementAuthEntity = user.getSupplementAuthEntity();
            if (supplementAuthEntity != null) {
                ImageLoaderHelper.displayImage(UIHelper.buildImageUrlWidth(user.getHeadImgId(), 120), viewHolder.contactPic);
                viewHolder.contactName.setText(supplementAuthEntity.getName());


                // An empty identity type or any value other than "1" shows department, title and
                // company. "1" hides all three but keeps their space.
                String identityType = supplementAuthEntity.getIdentityType();
                if (TextUtils.isEmpty(identityType)) {
                    viewHolder.contactDepartment.setText(supplementAuthEntity.getDepartment());
                    viewHolder.contactTitle.setText(supplementAuthEntity.getPosition());
                    viewHolder.contactCompany.setText(supplementAuthEntity.getCompany());
                } else if (!identityType.equals("1")) {
                    viewHolder.contactDepartment.setText(supplementAuthEntity.getDepartment());
                    viewHolder.contactTitle.setText(supplementAuthEntity.getPosition());
                    viewHolder.contactCompany.setText(supplementAuthEntity.getCompany());
                } else if (identityType.equals("1")) {
                    viewHolder.contactDepartment.setVisibility(View.INVISIBLE);
                    viewHolder.contactTitle.setVisibility(View.INVISIBLE);
                    viewHolder.contactCompany.setVisibility(View.INVISIBLE);
                }
            }
        }

        int status = item.getStatus();
        // 状态：0-已下架，1-已上架，2-审核中
        if (status == 0) {
            viewHolder.operate.setText(context.getResources().getString(R.string.string_activate));
            viewHolder.edit.setEnabled(true);
        } else if (status == 1) {
            viewHolder.operate.setText(context.getResources().getString(R.string.string_sold_out));
            viewHolder.edit.setEnabled(true);
        } else if (status == 2) {
            viewHolder.operate.setText(context.getResources().getString(R.string.string_certifing));
            viewHolder.edit.setEnabled(false);
        }

        // set up listener
        if(clickListener != null) {
            viewHolder.edit.setTag(position);
            viewHolder.edit.setOnClickListener(clickListener);
            viewHolder.operate.setTag(position);
            viewHolder.operate.setOnClickListener(clickListener);
            viewHolder.intention.setTag(position);
            viewHolder.intention.setOnClickListener(clickListener);
            viewHolder.contactContainer.setTag(position);
            viewHolder.contactContainer.setOnClickListener(clickListener);
        }

        return convertView;
    }

    /**
     * Caches the views of one list item.
     */
    private final class MyRequirementViewHolder {
        /**
         * Holds the row's views so that findViewById runs only when a row is inflated.
         */
        public ImageView pic, businessTypeIcon, contactPic;
        public TextView type, area, details, submittedIntention, publishDate, edit, operate, intention, contactName, contactDepartment, contactTitle, contactCompany;
        public LinearLayout managerContainer;
        public RelativeLayout contactContainer;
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
