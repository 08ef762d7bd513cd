/*
 * Adapts a list of project requirements into rows that show the requirement picture, the poster's
 * certification and company names, the cooperation area, the cooperation type, and either the
 * region or the business types. Callers fill it through setRequirements, which swaps the data and
 * asks the list to redraw. getView then binds each row through a recycled view holder. Tapping a
 * row's detail area opens the shop, industry, meeting or ad project page chosen by the requirement
 * type and records a tracking event. The status constants map a requirement status to a flag
 * drawable.
 */
package com.quanetro.ffce.business.project.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
import com.quanetro.ffce.stats.DevelopersInfoTracker;
import com.quanetro.ffce.business.personal.activity.ProjectRequirementActivity;
import com.quanetro.ffce.business.personal.model.ProjectRequirementBean;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.UIHelper;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 项目需求Adapter
 */
public class ProjectRequireAdapter extends BaseAdapter {
    /**
     * Starts empty in the constructor and is replaced by setRequirements; getCount and
     * getRequirement read it directly by position.
     */
    private ArrayList<ProjectRequirementBean.Requirement> requirements;

    /**
     * Status codes compared against the requirement's status in getView; each known code picks its
     * own flag drawable.
     */
    private final int statusDown = 0;
    private final int statusUp = 1;
    private final int statusWaitAudit = 2;
    private final int statusReject = 15;
    private final int statusForceDown = 20;


    @Override
    public Object getItem(int position) {
        return getRequirement(position);
    }

    private LayoutInflater inflater;

    private Context context;

    /**
     * Creates the inflater once from the given context. The list starts empty, so the adapter
     * shows no rows until setRequirements is called.
     */
    public ProjectRequireAdapter(Context context) {
        this.context = context;
        this.requirements = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return requirements.size();
    }

    public ProjectRequirementBean.Requirement getRequirement(int position) {
        return requirements.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A non-null list is kept by reference, not copied, and null empties the held list. In both
     * cases notifyDataSetChanged makes the list view rebind its rows.
     */
    public void setRequirements(ArrayList<ProjectRequirementBean.Requirement> items) {
        if (items == null) {
            this.requirements.clear();
        } else {
            this.requirements = items;
        }
        notifyDataSetChanged();

    }

    /**
     * Builds or reuses a row, then binds it in fixed steps: picture, names, area text, type label,
     * region or business types, click handling, status flag and intention marker.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RequireViewHolder holder = null;
        if (convertView == null) {
            holder = new RequireViewHolder();
            convertView = inflater.inflate(R.layout.project_brand_commonlist_item, null, false);
            holder.logoView = (ImageView) convertView.findViewById(R.id.logo_iv);
            holder.doneView = convertView.findViewById(R.id.doneImg);
            holder.nameView = (TextView) convertView.findViewById(R.id.logo_name_tv);
            holder.introView = (TextView) convertView.findViewById(R.id.introduce_tv);
            holder.cooperateTimeView = (TextView) convertView.findViewById(R.id.cooperate_time_tv);
            holder.expandAreaView = (TextView) convertView.findViewById(R.id.expand_area_tv);
            holder.areaChangeView = (TextView) convertView.findViewById(R.id.item_search_area_change);
            holder.detailLayout = (RelativeLayout) convertView.findViewById(R.id.detail_info_rl);
            holder.flagView = (ImageView) convertView.findViewById(R.id.img_project_flag);
            holder.authNameView = (TextView) convertView.findViewById(R.id.auth_name_requ_tv);
            holder.personalLineView = convertView.findViewById(R.id.item_personal_line);
            holder.acceptLayout = (LinearLayout) convertView.findViewById(R.id.ll_project_requ_accept);
            holder.acceptView = (TextView) convertView.findViewById(R.id.tv_project_requ_accept);
            holder.rejectView = (TextView) convertView.findViewById(R.id.tv_project_requ_reject);
            convertView.setTag(holder);
        } else {
            holder = (RequireViewHolder) convertView.getTag();
        }

        final ProjectRequirementBean.Requirement requirement = getRequirement(position);
        // Requests a 240 by 240 cropped image and displays it with rounded corners.
        ImageLoaderHelper.displayRounded(UIHelper.buildCroppedImageUrl(requirement.getSubjectRequirementPicture(), 240, 240), holder.logoView);
        // Both the user detail and its supplement auth detail must be present to show the names.
        // Otherwise the two texts are cleared so a recycled row does not keep the previous
        // requirement's names.
        if (requirement.getUserDetail() != null && requirement.getUserDetail().getSupplementAuthDetail() != null) {
            ProjectRequirementBean.UserCertify userCertify = requirement.getUserDetail().getSupplementAuthDetail();
            //设置认证
            holder.authNameView.setText(userCertify.getUserAuthName());
            //设置公司名称
            holder.nameView.setText(userCertify.getAuthTitle());
        } else {
            holder.authNameView.setText("");
            holder.nameView.setText("");
        }
        //合作面积
        StringBuilder stringBuilder = new StringBuilder();
        // Ad requirements (type 6) append the ad position size after the area, so area 50, width 3
        // and height 2 give "50平米(3x2)". Other types give just "50平米".
        if (requirement.getType() == 6) {
            stringBuilder.append(requirement.getPropertyArea()).append("平米").append("(" + requirement.getAdvPositionWidth() + "x" + requirement.getAdvPositionHeight() +")");
        }else {
            stringBuilder.append(requirement.getPropertyArea()).append("平米");
        }
        // An adjustable value of exactly 1 shows the area-can-change marker; any other value hides
        // it.
        if (requirement.getPropertyAreaAdjustable() == 1) {
            holder.areaChangeView.setVisibility(View.VISIBLE);
        } else {
            holder.areaChangeView.setVisibility(View.GONE);
        }

        holder.cooperateTimeView.setText(stringBuilder);

        //合作意向
        switch (requirement.getType()) {
            // Maps the requirement type to its cooperation label: 3 shop, 4 industry, 5 meetings,
            // 6 ads.
            case 3: {
                holder.introView.setText(context.getString(R.string.string_fragment_publish_shop));

                break;
            }
            case 4: {
                holder.introView.setText(context.getString(R.string.string_fragment_publish_industry));

                break;
            }
            case 5: {
                holder.introView.setText(context.getString(R.string.string_fragment_publish_meetings_all));
                break;
            }
            case 6: {
                holder.introView.setText(context.getString(R.string.string_fragment_publish_ad_all));
                break;
            }
        }
        //字符拼接
        StringBuilder reginStr = new StringBuilder();
        // Region text: no province and no city gives "全国", and a province alone gives its name.
        // Otherwise the province name is followed by "-" and the city name when that name is not
        // empty, so province A with city B gives "A-B".
        if (requirement.getProvince() == null && requirement.getCity() == null) {
            reginStr.append("全国");
        } else if (requirement.getProvince() != null && requirement.getCity() == null) {
            reginStr.append(requirement.getProvince().getName());
        } else {
            reginStr.append(requirement.getProvince().getName());
            if (!TextUtils.isEmpty(requirement.getCity().getName())) {
                reginStr.append("-").append(requirement.getCity().getName());
            }
        }
        // A non-empty business type list replaces the region text entirely. Names A and B build
        // "A/B/", and the trailing slash is trimmed below to give "A/B".
        ArrayList<ProjectRequirementBean.Region> businessTypes = requirement.getBusinessTypes();
        if (businessTypes != null && businessTypes.size() > 0) {
            reginStr = new StringBuilder();
            Iterator<ProjectRequirementBean.Region> it = businessTypes.iterator();
            while (it.hasNext()) {
                reginStr.append(it.next().getName()).append("/");
            }
        }
        String regin = reginStr.toString();
        // 只去掉业态拼接时末尾多余的分隔符
        if (regin.endsWith("/")) {
            regin = regin.substring(0, regin.length() - 1);
        }
        holder.expandAreaView.setText(regin);

        // The listener is set on every bind, so it captures this position's requirement even when
        // the row has been recycled.
        holder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("requirement_id", requirement.getId());
                bundle.putLong("collect_count", requirement.getFavCount());
                bundle.putInt("status", requirement.getStatus());
                bundle.putString("transferId",String.valueOf(requirement.getTransferId()));

                if (requirement.getUserDetail() != null && requirement.getUserDetail().getSupplementAuthDetail() != null) {
                    bundle.putLong("userId", requirement.getUserDetail().getSupplementAuthDetail().getUserId());
                    //认证id
                    bundle.putString("authId", String.valueOf(requirement.getUserDetail().getSupplementAuthDetail().getId()));
                }
                // The type decides which project page opens, each receiving the requirement id and
                // subject id as strings; the cast requires the context to be an Activity. Other
                // types open nothing but still reach the tracking call.
                switch (requirement.getType()) {
                    case 3: {
                        bundle.putSerializable("publish_type", ProjectRequirementActivity.REQU_TYPE.shop);
                        bundle.putString("position",context.getString(R.string.string_fragment_publish_shop));
                        UrlNavigator.openShopProject((Activity) context,requirement.getId()+"",requirement.getSubjectId()+"");

                        break;
                    }
                    case 4: {
                        bundle.putSerializable("publish_type", ProjectRequirementActivity.REQU_TYPE.industry);
                        bundle.putString("position",context.getString(R.string.string_fragment_publish_industry));
                        UrlNavigator.openIndustryProject((Activity) context,requirement.getId()+"",requirement.getSubjectId()+"");

                        break;
                    }
                    case 5:
                        bundle.putSerializable("publish_type", ProjectRequirementActivity.REQU_TYPE.meeting);
                        bundle.putString("position",context.getString(R.string.string_fragment_publish_meetings_all));
                        UrlNavigator.openMeetingProject((Activity) context,requirement.getId()+"",requirement.getSubjectId()+"");

                        break;
                    case 6://品牌广告需求
                        bundle.putSerializable("publish_type", ProjectRequirementActivity.REQU_TYPE.ad);
                        bundle.putString("position",context.getString(R.string.string_fragment_publish_ad_all));
                        UrlNavigator.openAdProject((Activity) context,requirement.getId()+"",requirement.getSubjectId()+"");
                        break;
                }
                // Logs the click with the subject id and requirement id after any navigation has
                // started.
                DevelopersInfoTracker.trackDemandListClick(requirement.getSubjectId()+"",requirement.getId() + "");
            }
        });


        //状态
        switch (requirement.getStatus()) {
            // Each known status makes the flag visible with its matching drawable; an unlisted
            // status skips this step.
            case statusDown:
                holder.flagView.setVisibility(View.VISIBLE);
                holder.flagView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.down));
                break;
            case statusUp:
                holder.flagView.setVisibility(View.VISIBLE);
                holder.flagView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.up));
                break;
            case statusWaitAudit:
                holder.flagView.setVisibility(View.VISIBLE);
                holder.flagView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.wait_audit));
                break;
            case statusReject:
                holder.flagView.setVisibility(View.VISIBLE);
                holder.flagView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.reject));
                break;
            case statusForceDown:
                holder.flagView.setVisibility(View.VISIBLE);
                holder.flagView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.force_down));
                break;
        }
        // A non-null transfer id replaces whichever status drawable was chosen above with the move
        // drawable.
        if (requirement.getTransferId() != null) {
            holder.flagView.setVisibility(View.VISIBLE);
            holder.flagView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.move));
        }
        //是否达成意向
        if (requirement.getIntentionSuccess() == 1) {
            // The done marker appears only when intention success equals 1.
            holder.doneView.setVisibility(View.VISIBLE);
        } else {
            holder.doneView.setVisibility(View.GONE);
        }


        holder.flagView.setVisibility(View.GONE);
        // The personal divider and the accept/reject row are hidden for every row in this list.
        holder.personalLineView.setVisibility(View.GONE);
        holder.acceptLayout.setVisibility(View.GONE);


        return convertView;
    }

    /**
     * Caches the row's child views once per inflated row, so rebinding avoids repeated
     * findViewById lookups.
     */
    class RequireViewHolder {
        ImageView logoView;
        ImageView doneView;
        TextView nameView;
        TextView introView;
        TextView cooperateTimeView;
        TextView expandAreaView;
        TextView areaChangeView;
        RelativeLayout detailLayout;
        ImageView flagView;//状态标记
        TextView authNameView;
        View personalLineView;
        LinearLayout acceptLayout;
        TextView acceptView;
        TextView rejectView;

    }
}
