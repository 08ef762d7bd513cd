/*
 * Lists a user's intentions, one row per intention. Each row shows the other party's avatar,
 * badges, name and either company details or a region line, plus a status label and a formatted
 * update time. setIntentions swaps in the caller's list and refreshes, and getView binds a
 * recycled holder from the row's bean. The status label is looked up in the intention_status_str
 * array by status code. The other-party views are only touched when getOtherSide returns a value,
 * and the name and company fields further need the supplement detail bean.
 */
package com.quanetro.ffce.business.intention.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.bean.PersonalBean;
import com.quanetro.ffce.business.intention.bean.IntentionBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * 个人意向列表
 */
public class PersonalIntentionAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<IntentionBean.Intention> intentions;
    /**
     * Indexed directly by each intention's status, so every status must be a valid index into this
     * array.
     */
    String[] statusNames = MyApplication.getInstance().getResources().getStringArray(R.array.intention_status_str);

    public PersonalIntentionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        intentions = new ArrayList<>();
    }

    /**
     * A null argument clears the held list in place, which empties a list passed in by an earlier
     * call; a non-null list is kept by reference.
     */
    public void setIntentions(ArrayList<IntentionBean.Intention> intentions) {
        if (intentions == null) {
            this.intentions.clear();
        } else {
            this.intentions = intentions;
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return intentions.size();
    }

    @Override
    public Object getItem(int position) {
        return intentions.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        PersonalIntentionViewHolder holder;

        // Views are looked up only for a newly inflated row; a recycled row takes its holder back
        // from the tag.
        if (convertView == null) {
            holder = new PersonalIntentionViewHolder();
            convertView = inflater.inflate(R.layout.item_personal_intention, null);
            holder.headIv = (ImageView) convertView.findViewById(R.id.item_personal_intention_head);
            holder.nameTv = (TextView) convertView.findViewById(R.id.item_personal_intention_name);
            holder.realAuthIv = (ImageView)convertView.findViewById(R.id.real_authentication_iv);
            holder.projectAuthIv = (ImageView)convertView.findViewById(R.id.project_authentication_iv);
            holder.brandAuthIv = (ImageView)convertView.findViewById(R.id.brand_authentication_iv);
            holder.companyLayout = (LinearLayout) convertView.findViewById(R.id.item_personal_intention_company_layout);
            holder.positionTv = (TextView) convertView.findViewById(R.id.item_personal_intention_position);
            holder.departmentTv = (TextView) convertView.findViewById(R.id.item_personal_intention_department);
            holder.regionTv = (TextView) convertView.findViewById(R.id.item_personal_intention_region);
            holder.companyTv = (TextView) convertView.findViewById(R.id.item_personal_intention_company_or_industry);
            holder.timeTv = (TextView) convertView.findViewById(R.id.item_personal_intention_time);
            holder.typeTv = (TextView) convertView.findViewById(R.id.item_personal_intention_type);
            convertView.setTag(holder);
        } else {
            holder = (PersonalIntentionViewHolder) convertView.getTag();
        }

        IntentionBean.Intention intention = intentions.get(i);

        // 1.获取状态值 更新时间
        holder.typeTv.setText(statusNames[intention.getStatus()]);
        // The status and the time are set on every bind, whether or not the other party is
        // present.
        holder.timeTv.setText(DateFormatter.formatListTime(intention.getUpdatedTime()));

        // 2.拿取对方信息  更新
        PersonalBean otherSide = intention.getOtherSide();
        // The avatar URL is built for a width of 120 from the other party's photo id before it is
        // passed to the head image helper.
        if(otherSide != null){ // 对方存在
            // 2.1人像
            ImageLoaderHelper.displayHead(UIHelper.buildImageUrlWidth(otherSide.getPhotoId(),120),holder.headIv);

            // 2.2认证状态
            holder.realAuthIv.setVisibility(View.GONE);
            // All three badges are hidden first so that each bind starts from none before the
            // level turns some of them back on.
            holder.projectAuthIv.setVisibility(View.GONE);
            holder.brandAuthIv.setVisibility(View.GONE);
            if(otherSide.getAuthLevel() != null) {
                // Badge rules: a level of 6 or more shows the real-name badge, 20 or 25 adds the
                // property badge, and 30 or 35 adds the brand badge. For example, 25 shows
                // real-name and property, while 12 shows only real-name. A null level leaves all
                // badges hidden.
                int authLevel = otherSide.getAuthLevel();
                if (authLevel >= 6) { // 实名认证
                    holder.realAuthIv.setVisibility(View.VISIBLE);
                }
                switch (authLevel){
                    case 20: // 地产认证
                    case 25:
                        holder.projectAuthIv.setVisibility(View.VISIBLE);
                        break;
                    case 30: // 品牌认证
                    case 35:
                        holder.brandAuthIv.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            // The name and the company or region views are filled only when this detail bean is
            // present.
            PersonalBean.SupplementAuthDetailBean supplementDetail = otherSide.getSupplementAuthDetail();
            // 补充信息
            if (supplementDetail != null) {
                // 2.3姓名
                holder.nameTv.setText(supplementDetail.getName());

                // 2.4身份类型大于1时显示公司信息
                if(supplementDetail.getIdentityType() != null ){
                    // An identity type above 1 shows the company block with position, department
                    // and company, and hides the region. A type of 1 or below hides the company
                    // block and shows the region line. For example, type 2 shows the company,
                    // while type 1 shows the region. A null identity type changes neither view.
                    if(supplementDetail.getIdentityType() >1){
                        holder.companyLayout.setVisibility(View.VISIBLE);
                        holder.regionTv.setVisibility(View.GONE);

                        // 职务部门公司名称
                        holder.positionTv.setText(supplementDetail.getPosition());
                        holder.departmentTv.setText(supplementDetail.getDepartment());
                        holder.companyTv.setText(supplementDetail.getCompany());
                    }else{ // 其他没有公司信息
                        holder.companyLayout.setVisibility(View.GONE);
                        holder.regionTv.setVisibility(View.VISIBLE);
                        // 地区显示
                        StringBuilder areaInfo = new StringBuilder();
                        holder.regionTv.setText(areaInfo);

                    }
                }

            }

        }

        return convertView;
    }

    /**
     * Child views of one intention row, looked up once per inflated view and reused through the
     * view's tag.
     */
    class PersonalIntentionViewHolder {
        ImageView headIv;               // 头像
        TextView nameTv;                // 姓名
        ImageView realAuthIv;
        ImageView projectAuthIv;        // 地产认证
        ImageView brandAuthIv;          // 品牌认证
        LinearLayout companyLayout;     // 公司布局

        TextView positionTv;            // 职务名称
        TextView departmentTv;          // 部门
        TextView regionTv;              // 区域
        TextView companyTv;             // 公司
        TextView typeTv;                // 状态
        TextView timeTv;                // 状态发生时间
    }
}
