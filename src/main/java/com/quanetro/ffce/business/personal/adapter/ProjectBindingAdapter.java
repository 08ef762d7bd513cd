/*
 * Binds requirement entries to list rows that show a picture, a name and a region. Tapping a row
 * first runs canBind, which refuses with a toast if the entry is already bound or blacklisted.
 * Otherwise the tap opens the bind confirmation screen for a result. The launch casts the context
 * to BindingActivity, so the adapter needs to be built with that activity.
 */
package com.quanetro.ffce.business.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.quanetro.ffce.business.personal.model.ProjectAuthListResultDean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.ArrayList;

public class ProjectBindingAdapter extends BaseAdapter {

    /**
     * Caches a row's child views; the holder is stored as the row view's tag for reuse.
     */
    class ProjectBindingHolder {
        ImageView headImage;
        TextView titleView;
        TextView regionView;
        LinearLayout vrLayout;
    }

    private LayoutInflater inflater;
    private ArrayList<ProjectAuthListResultDean.Requirement> requirements;
    private Context context;

    public ProjectBindingAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        requirements = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return requirements.size();
    }

    @Override
    public Object getItem(int i) {
        return requirements.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * A null argument empties the current list. Otherwise the caller's list object is kept as is,
     * without a copy.
     */
    public void setRequirements(ArrayList<ProjectAuthListResultDean.Requirement> requirements) {
        if(requirements == null) {
            this.requirements.clear();
        } else {
            this.requirements = requirements;
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ProjectBindingHolder holder = null;
        if(null == convertView) {
            holder = new ProjectBindingHolder();
            // The row is inflated without attaching it to a parent, and the holder is filled once
            // per new view.
            convertView = inflater.inflate(R.layout.item_search_basedata, null, false);
            holder.headImage = (ImageView) convertView.findViewById(R.id.item_search_basedata_head);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_search_basedata_title);
            holder.regionView = (TextView) convertView.findViewById(R.id.item_search_basedata_region);
            holder.vrLayout = (LinearLayout) convertView.findViewById(R.id.item_search_basedata_vr);
            convertView.setTag(holder);
        } else {
            holder = (ProjectBindingHolder) convertView.getTag();
        }
        final ProjectAuthListResultDean.Requirement bean = requirements.get(position);
        // Logs the entry id at error level on every bind.
        Log.e("Tag", bean.getId() + "projectId");
        ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(bean.getPicId(), 200), holder.headImage);
        holder.titleView.setText(bean.getFullName());
        // With province "A" and city "B" the text is "A-B". With no province and city "B" it
        // becomes "-B". A city with an empty name adds nothing.
        StringBuilder regionInfo = new StringBuilder();
        if (null != bean.getProvince()) {
            regionInfo.append(bean.getProvince().getName());
        }
        if (null != bean.getCity() && !TextUtils.isEmpty(bean.getCity().getName())) {
            regionInfo.append("-").append(bean.getCity().getName());
        }
        holder.regionView.setText(regionInfo.toString());
        // A new listener is set on every bind so a recycled row captures its current entry rather
        // than an old one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canBind(bean)) {
                    Intent intent = new Intent(context, ConfirmBindingActivity.class);
                    intent.putExtra("type", ConfirmBindingActivity.CONFIRM_TYPE.bind);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("img", bean.getPicId());
                    intent.putExtra("name", bean.getFullName());
                    // The business extra is sent only when the entry has a city; request code 101
                    // returns the result to BindingActivity.
                    if (bean.getCity() != null) {
                        intent.putExtra("business", bean.getCity().getName());
                    }
                    // 绑定类型
                    intent.putExtra("bind_type", "subjects");
                    ((BindingActivity) context).startActivityForResult(intent, 101);
                }
            }
        });
        return convertView;
    }

    /**
     * 判断是否可以继续绑定项目
     *
     * @return false > 表示不可以继续绑定
     */
    private boolean canBind(ProjectAuthListResultDean.Requirement bean) {
        // The bound check comes before the blacklist check, so a bound entry shows only the first
        // toast. The method returns true only when neither flag equals 1.
        boolean isCanBind = false;
        if (bean.getIsBind() == 1) {
            Toast.makeText(context, "您已绑定该项目", Toast.LENGTH_SHORT).show();
        } else if (bean.getIsInBlacklist() == 1) {
            Toast.makeText(context, "该项目管理员已禁止您绑定此项目！", Toast.LENGTH_SHORT).show();
        } else {
            isCanBind = true;
        }
        return isCanBind;
    }
}
