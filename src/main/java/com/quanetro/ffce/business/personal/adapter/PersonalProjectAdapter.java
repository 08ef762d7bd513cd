/*
 * Binds a list of project entries to list rows, showing each entry's picture, name, shop type and
 * region, and picking a status badge, a flag label and a row tap action from the entry's status
 * and audit status. Each row's publish and manage buttons carry their row position as a view tag,
 * so this one listener serves every row. The publish button opens one shared popup dialog, which
 * reports the chosen type back through onSelect to start publishing with that entry preselected.
 * Dialogs and launches that expect a result cast the activity to PersonalProjectActivity, so those
 * paths need an adapter built with that activity.
 */
package com.quanetro.ffce.business.personal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.bean.PersonalBean;
import com.quanetro.ffce.business.personal.activity.BindingActivity;
import com.quanetro.ffce.business.personal.activity.CreatePlazaActivity;
import com.quanetro.ffce.business.personal.activity.ManagingDemandProjectActivity;
import com.quanetro.ffce.business.personal.activity.PersonalProjectActivity;
import com.quanetro.ffce.business.personal.activity.ProjectManagementActivity;
import com.quanetro.ffce.business.personal.dialog.PopProjectDialog;
import com.quanetro.ffce.business.personal.model.ProjectResultBean;
import com.quanetro.ffce.business.publish.activity.PublishActivity;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.ArrayList;

public class PersonalProjectAdapter extends BaseAdapter implements View.OnClickListener, PopProjectDialog.ProjectPublishTypeListener {

    /**
     * Holds a row's child views so a recycled row can skip the findViewById lookups; the holder is
     * stored as the row view's tag.
     */
    class PersonalProjectHolder {
        ImageView headImage;
        TextView titleView;
        TextView regionView;
        TextView typeView;
        TextView publishView;
        TextView manageView;
        TextView contactView;
        TextView frozenView;//冻结
        ImageView statusImage;
        TextView flagView;
    }

    /**
     * Codes compared with an entry's audit status in getView; pendingStatus is also compared with
     * the entry's status itself.
     */
    private final int draftStatus = 1;
    private final int submittedStatus = 3;
    private final int approvedStatus = 5;
    private final int rejectedStatus = 7;
    private final int pendingStatus = 10;
    private final int checkedStatus = 15;
    private final int fullAudit = 50;
    private final int hiddenAudit = 55;

    private LayoutInflater inflater;
    private ArrayList<ProjectResultBean.EntityBean> projects;
    private Activity activity;

    public PersonalProjectAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        projects = new ArrayList<>();
    }

    /**
     * A null argument empties the current list. Otherwise the adapter keeps the caller's list
     * object itself, without copying it, so later changes to that list show after the next
     * notifyDataSetChanged.
     */
    public void setProjects(ArrayList<ProjectResultBean.EntityBean> projects) {
        if (projects == null) {
            this.projects.clear();
        } else {
            this.projects = projects;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return projects.size();
    }

    public ProjectResultBean.EntityBean getProject(int position) {
        return projects.get(position);
    }

    @Override
    public Object getItem(int i) {
        return getProject(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        PersonalProjectHolder holder = null;
        // A null convertView means nothing can be recycled, so the row is inflated and its holder
        // filled once; otherwise the holder comes back from the tag.
        if (null == convertView) {
            holder = new PersonalProjectHolder();
            convertView = inflater.inflate(R.layout.item_personal_project, null);
            holder.headImage = (ImageView) convertView.findViewById(R.id.item_personal_project_head);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_personal_project_title);
            holder.regionView = (TextView) convertView.findViewById(R.id.item_personal_project_region);
            holder.typeView = (TextView) convertView.findViewById(R.id.item_personal_project_type);
            holder.publishView = (TextView) convertView.findViewById(R.id.item_personal_project_publish);
            holder.manageView = (TextView) convertView.findViewById(R.id.item_personal_project_manage);
            holder.contactView = (TextView) convertView.findViewById(R.id.item_personal_project_contact);
            holder.frozenView = (TextView) convertView.findViewById(R.id.item_personal_project_frozen);
            holder.statusImage = (ImageView) convertView.findViewById(R.id.item_personal_project_status_img);
            holder.flagView = (TextView) convertView.findViewById(R.id.item_personal_project_flag);
            convertView.setTag(holder);
        } else {
            holder = (PersonalProjectHolder) convertView.getTag();
        }
        final ProjectResultBean.EntityBean bean = getProject(position);
        // The tags are set again on every bind because a recycled row may now show a different
        // position; onClick reads them back.
        holder.publishView.setTag(position);
        holder.manageView.setTag(position);
        holder.publishView.setOnClickListener(this);
        holder.manageView.setOnClickListener(this);
        // The picture URL is built for a width of 120.
        ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(bean.getSubjectPicture(), 120), holder.headImage);
        holder.titleView.setText(bean.getFullName());

        // The type text is cleared first so a recycled row never keeps the previous entry's shop
        // type when this one has none.
        holder.typeView.setText("");
        if (bean.getShopType() != null) {
            if (!TextUtils.isEmpty(bean.getShopType().getName()))
                holder.typeView.setText(bean.getShopType().getName());
        }
        // With province "A" and city "B" the text is "A-B". With province "A" and no city it is
        // "A". With no province the intention-country string is shown and the city is ignored.
        StringBuilder regionInfo = new StringBuilder();
        if (bean.getProvince() != null) {
            if (!TextUtils.isEmpty(bean.getProvince().getName())) {
                regionInfo.append(bean.getProvince().getName());
            }
            if (bean.getCity() != null && !TextUtils.isEmpty(bean.getCity().getName())) {
                regionInfo.append("-").append(bean.getCity().getName());
            }
        } else {
            regionInfo.append(activity.getString(R.string.string_intention_country));
        }

        holder.regionView.setText(regionInfo.toString());

        // The badge, the frozen label, the flag and the row click are all reset, because a
        // recycled row keeps its old state. An entry that matches none of the branches below ends
        // up with no badge and no row tap action.
        holder.statusImage.setVisibility(View.GONE);
        holder.frozenView.setVisibility(View.GONE);
        holder.flagView.setVisibility(View.GONE);
        convertView.setOnClickListener(null);

        // Branches are tried in order and the first match wins. Status 1 with audit 55 or 10 gets
        // no badge but a manage tap. Status 10 shows the frozen label. Status 0 with audit 50
        // shows the audit badge and does nothing on tap. Status 2 with audit 50 shows the reject
        // badge and opens the reject dialog on tap. Status 1 with audit 1, 3, 5 or 7 shows the
        // audit badge plus a manage tap. Status 1 with audit 15 shows the reject badge plus a
        // manage tap.
        if (1 == bean.getStatus() && (bean.getAuditStatus() == hiddenAudit || bean.getAuditStatus() == pendingStatus)) {
            holder.statusImage.setVisibility(View.GONE);
            setManageClick(convertView, bean);
        } else if (pendingStatus == bean.getStatus()) {
            holder.flagView.setVisibility(View.GONE);
            holder.statusImage.setVisibility(View.GONE);
            holder.frozenView.setVisibility(View.VISIBLE);
            convertView.setOnClickListener(null);
        } else if (bean.getStatus() == 0 && fullAudit == bean.getAuditStatus()) {
            holder.statusImage.setVisibility(View.VISIBLE);
            holder.statusImage.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.audit));
            convertView.setOnClickListener(null);
        } else if (2 == bean.getStatus() && fullAudit == bean.getAuditStatus()) {
            holder.statusImage.setVisibility(View.VISIBLE);
            holder.statusImage.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.reject));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRejectDialog(bean);
                }
            });
        } else if (1 == bean.getStatus() && (draftStatus == bean.getAuditStatus() || submittedStatus == bean.getAuditStatus()
                || approvedStatus == bean.getAuditStatus() || rejectedStatus == bean.getAuditStatus())) {
            holder.statusImage.setVisibility(View.VISIBLE);
            holder.statusImage.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.audit));
            setManageClick(convertView, bean);
        } else if (1 == bean.getStatus() && checkedStatus == bean.getAuditStatus()) {
            holder.statusImage.setVisibility(View.VISIBLE);
            holder.statusImage.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.reject));
            setManageClick(convertView, bean);
        }
        // The three flag checks run in turn and a later match overwrites the text. For example, an
        // owner entry with status 1, audit 50 and authType "0" first gets "新建绑定", and then "项目认证"
        // replaces it.
        if (bean.getIsOwner() == 1 && bean.getAuditStatus() == fullAudit) {
            holder.flagView.setVisibility(View.VISIBLE);
            holder.flagView.setText("新建绑定");
        }
        // The authType values "0" and "1" exclude each other, so at most one of this check and the
        // next one applies.
        if (bean.getStatus() == 1 && bean.getAuditStatus() != pendingStatus && bean.getAuditStatus() != hiddenAudit && "0".equals(bean.getAuthType())) {
            holder.flagView.setVisibility(View.VISIBLE);
            holder.flagView.setText("项目认证");
        }
        if (bean.getStatus() == 1 && bean.getAuditStatus() != pendingStatus && bean.getAuditStatus() != hiddenAudit && "1".equals(bean.getAuthType())) {
            holder.flagView.setVisibility(View.VISIBLE);
            holder.flagView.setText("主帐号认证");
        }
        return convertView;
    }

    /**
     * Gives the row a tap action that opens project management only when the user is real-name
     * verified. Otherwise it asks for confirmation and opens the profile screen. Management is
     * launched with request code 257 so the activity can react to its result.
     */
    private void setManageClick(View convertView, final ProjectResultBean.EntityBean bean) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAuthenticated()) {
                    Intent intent = new Intent((PersonalProjectActivity) activity, ProjectManagementActivity.class);
                    intent.putExtra("type", ProjectManagementActivity.MANAGE_TYPE.project);
                    intent.putExtra("bean", bean);
                    ((PersonalProjectActivity) activity).startActivityForResult(intent, 257);
                } else {
                    ((PersonalProjectActivity) activity).showConfirmDialog("取消", "实名认证", "提示", "实名认证后才可以进行项目管理", new AlertDialogFragment.OnConfirmListener() {
                        @Override
                        public void onConfirm(boolean confirmed) {
                            if (confirmed) {
                                UIHelper.openProfileForResult((PersonalProjectActivity) activity);
                            }
                        }
                    });
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        // The Integer tag set in getView is unboxed here, so the view must be one of this
        // adapter's tagged buttons.
        int pos = (int) view.getTag();
        switch (view.getId()) {
            case R.id.item_personal_project_publish: {
                // The dialog is created lazily once and then reused. Its position is updated
                // before each show, so onSelect receives the row that was tapped last.
                if (publishDialog == null) {
                    publishDialog = new PopProjectDialog(activity);
                    publishDialog.setOnDialogItemClickListener(this);
                }
                publishDialog.setPosition(pos);
                publishDialog.show(view);
                break;
            }
            case R.id.item_personal_project_manage:
                // When no supplement auth detail is present, "0" is sent as auth_id; otherwise its
                // id is sent.
                PersonalBean.SupplementAuthDetailBean createPlazaBean = MyApplication.getInstance().getSupplementAuthDetail2();
                String auth_id = createPlazaBean == null ? "0" : createPlazaBean.getId();
                ProjectResultBean.EntityBean bean = getProject(pos);
                Intent intent = new Intent(activity, ManagingDemandProjectActivity.class);
                Bundle bundle = new Bundle();
                // The project id and the auth id are both passed as strings in the bundle.
                bundle.putString("pid", String.valueOf(bean.getId()));
                bundle.putString("auth_id", String.valueOf(auth_id));
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
        }
    }


    /**
     * Shared publish popup, created on the first publish tap and kept for the adapter's lifetime.
     */
    private PopProjectDialog publishDialog;

    /**
     * Shows the entry's content as the rejection reason. Confirming reopens the entry in
     * CreatePlazaActivity with its id and auth id, using request code 105.
     */
    private void showRejectDialog(final ProjectResultBean.EntityBean bean) {
        ((PersonalProjectActivity) activity).showConfirmDialog("取消", "重新提交", "驳回原因", bean.getContent(), new AlertDialogFragment.OnConfirmListener() {
            @Override
            public void onConfirm(boolean confirmed) {
                if (confirmed) {
                    Intent intent = new Intent((PersonalProjectActivity) activity, CreatePlazaActivity.class);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("authId", bean.getAuthId());
                    intent.putExtra("type", BindingActivity.BIND_TYPE.project);
                    ((PersonalProjectActivity) activity).startActivityForResult(intent, 105);
                }
            }
        });
    }


    @Override
    public void onSelect(int pos, PublishActivity.PUBLISH_TYPE publish_type) {
        ArrayList<ProjectResultBean.EntityBean> defaults = new ArrayList<>();
        defaults.add(getProject(pos));
        Intent publishIntent = new Intent(activity, PublishActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("publish_type", publish_type);
        bundle.putSerializable("default_pick", defaults);
        publishIntent.putExtras(bundle);
        activity.startActivity(publishIntent);
    }

    /**
     * 是否实名认证
     */
    private boolean isAuthenticated() {
        // An auth level of 6 or more counts as verified. A missing detail or any exception during
        // the lookup yields false.
        boolean isAuth = false;
        try {
            PersonalBean.SupplementAuthDetailBean supplementAuthDetail2 = MyApplication.getInstance().getSupplementAuthDetail2();
            if (null != supplementAuthDetail2 && supplementAuthDetail2.getAuthLevel() >= 6) {
                isAuth = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAuth;
    }

}
