/*
 * Shows the user's brand cards, reusing each row's child views through a ViewHolder kept in the
 * row tag. getView binds the logo, the name and the first business type. It then picks a status
 * badge, a frozen label, a flag label and a whole-row click action from the pair of status and
 * audit status. The publish, manage and contact buttons carry their row position as a tag and
 * share this adapter's onClick. The publish button opens one reused PopBrandDialog, and that
 * dialog calls back onSelect to start PublishActivity. Several paths cast the host activity to
 * PersonalBrandActivity, so the adapter must be built with one.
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
import com.quanetro.ffce.business.personal.activity.ManagingDemandBrandActivity;
import com.quanetro.ffce.business.personal.activity.PersonalContactManagingActivity;
import com.quanetro.ffce.business.personal.activity.PersonalBrandActivity;
import com.quanetro.ffce.business.personal.activity.ProjectManagementActivity;
import com.quanetro.ffce.business.personal.dialog.PopBrandDialog;
import com.quanetro.ffce.business.personal.fragment.PersonalContactFragment;
import com.quanetro.ffce.business.personal.model.BrandResultBean;
import com.quanetro.ffce.business.publish.activity.PublishActivity;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.ArrayList;

public class PersonalBrandAdapter extends BaseAdapter implements View.OnClickListener, PopBrandDialog.PublishTypeListener {

    @Override
    public Object getItem(int position) {
        return getBrand(position);
    }

    /**
     * Holds the caller's own list when setBrands is given one, so changes that caller makes later
     * show up here.
     */
    private ArrayList<BrandResultBean.EntityBean> brands;
    private LayoutInflater inflater;
    private Activity activity;

    public PersonalBrandAdapter(Activity context) {
        this.activity = context;
        this.inflater = LayoutInflater.from(activity);
        this.brands = new ArrayList<BrandResultBean.EntityBean>();
    }

    /**
     * 设置品牌列表，传入null时清空
     */
    public void setBrands(ArrayList<BrandResultBean.EntityBean> newBrands) {
        // With null, the list object currently held is emptied, and it may be a list that an
        // earlier caller passed in.
        if (newBrands == null) {
            brands.clear();
        } else {
            this.brands = newBrands;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    public BrandResultBean.EntityBean getBrand(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent; the holder is stored in the tag so recycled rows skip the
            // findViewById calls.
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
            holder = (ViewHolder) convertView.getTag();
        }

        final BrandResultBean.EntityBean bean = getBrand(position);
        // The position is set again on every bind, because a recycled row's buttons would
        // otherwise report the previous row's position to onClick.
        holder.publishView.setTag(position);
        holder.manageView.setTag(position);
        holder.publishView.setOnClickListener(this);
        holder.manageView.setOnClickListener(this);
        holder.contactView.setTag(position);
        holder.contactView.setOnClickListener(this);

        // Shows the logo rounded, from a URL built 120 pixels wide.
        ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(bean.getLogo(), 120), holder.headImage);

        /****************  判断显示卡片名称  ******************/
        StringBuilder titleBuilder = new StringBuilder();
        // The Chinese name wins when it is present; with an empty Chinese name and an English name
        // "X", the title is "X", and with both empty it is blank.
        if (!TextUtils.isEmpty(bean.getZhName())) {
            titleBuilder.append(bean.getZhName());
        } else if (!TextUtils.isEmpty(bean.getEnName())) {
            titleBuilder.append(bean.getEnName());
        }
        holder.titleView.setText(titleBuilder);

        /****************  区域  ******************/
        holder.regionView.setText("");
        if (bean.getBusinessTypeEntityList() != null) {
            if (bean.getBusinessTypeEntityList() != null && bean.getBusinessTypeEntityList().size() > 0) {
                if (!TextUtils.isEmpty(bean.getBusinessTypeEntityList().get(0).getName())) {
                    holder.regionView.setText(bean.getBusinessTypeEntityList().get(0).getName());
                }
            }
        }

        // All badges and the row click are reset before the branches below, because a recycled row
        // keeps whatever the previous brand set.
        holder.statusImage.setVisibility(View.GONE);
        holder.frozenView.setVisibility(View.GONE);
        holder.flagView.setVisibility(View.GONE);
        convertView.setOnClickListener(null);
        // Only the first matching branch runs. For example, status 1 with audit 55 shows no badge
        // but allows managing, status 10 shows the frozen label with any audit value, and status 1
        // with audit 3 shows the audit badge and allows managing. Any pair matched by no branch
        // keeps every badge hidden and the row unclickable.
        if (1 == bean.getStatus() && (bean.getAuditStatus() == 55 || bean.getAuditStatus() == 10)) {
            holder.statusImage.setVisibility(View.GONE);
            bindManageClick(convertView, bean);
        }
        else if (10 == bean.getStatus()) {
            holder.flagView.setVisibility(View.GONE);
            holder.statusImage.setVisibility(View.GONE);
            holder.frozenView.setVisibility(View.VISIBLE);

            convertView.setOnClickListener(null);
        } else if (bean.getStatus() == 0 && 50 == bean.getAuditStatus()) {
            holder.statusImage.setVisibility(View.VISIBLE);
            holder.statusImage.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.audit));

            convertView.setOnClickListener(null);
        } else if (2 == bean.getStatus() && 50 == bean.getAuditStatus()) {
            holder.statusImage.setVisibility(View.VISIBLE);
            holder.statusImage.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.reject));

            //如果是点击的整行
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showRejectDialog(bean.getContent(), bean);
                }
            });
        } else if (1 == bean.getStatus() &&
                (1 == bean.getAuditStatus() ||
                        3 == bean.getAuditStatus() ||
                        5 == bean.getAuditStatus() ||
                        7 == bean.getAuditStatus())) {
            holder.statusImage.setVisibility(View.VISIBLE);
            holder.statusImage.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.audit));
            bindManageClick(convertView, bean);

        } else if (1 == bean.getStatus() && 15 == bean.getAuditStatus()) {
            holder.statusImage.setVisibility(View.VISIBLE);
            holder.statusImage.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.reject));

            bindManageClick(convertView, bean);
        }

        // The flag checks run in order and a later match overwrites the text. For example, isOwner
        // 1, status 1, audit 50 and authType "0" first sets "新建绑定", which is then replaced by
        // "品牌认证".
        if (bean.getIsOwner() == 1 && bean.getAuditStatus() == 50) {
            holder.flagView.setVisibility(View.VISIBLE);
            holder.flagView.setText("新建绑定");
        }
        if (bean.getStatus() == 1 && bean.getAuditStatus() != 10 && bean.getAuditStatus() != 55 && "0".equals(bean.getAuthType())) {
            holder.flagView.setVisibility(View.VISIBLE);
            holder.flagView.setText("品牌认证");
        }
        if (bean.getStatus() == 1 && bean.getAuditStatus() != 10 && bean.getAuditStatus() != 55 && "1".equals(bean.getAuthType())) {
            holder.flagView.setVisibility(View.VISIBLE);
            holder.flagView.setText("主帐号认证");
        }
        return convertView;
    }


    class ViewHolder {
        ImageView headImage;                //品牌头像

        TextView titleView;                 //品牌名称
        TextView regionView;                //显示第一个业态名称
        TextView typeView;
        TextView publishView;
        TextView manageView;                //管理
        TextView contactView;               //联系方式
        TextView frozenView;                //已冻结
        ImageView statusImage;              //状态图
        TextView flagView;                  //标签：新建绑定，品牌认证，主帐号认证

    }

    /**
     * Confirming starts CreatePlazaActivity for the brand with request code 105, so the result
     * reaches PersonalBrandActivity's onActivityResult; cancelling does nothing.
     */
    private void showRejectDialog(String content, final BrandResultBean.EntityBean bean) {
        ((PersonalBrandActivity) activity).showConfirmDialog(
                "取消",
                "重新提交",
                "驳回原因",
                content,
                new AlertDialogFragment.ConfirmListener() {
                    @Override
                    public void onConfirm(boolean isConfirm) {
                        if (isConfirm) {
                            Intent intent = new Intent((PersonalBrandActivity) activity, CreatePlazaActivity.class);
                            intent.putExtra("id", bean.getId());
                            intent.putExtra("authId", bean.getAuthId());
                            intent.putExtra("type", BindingActivity.BIND_TYPE.brand);

                            ((PersonalBrandActivity) activity).startActivityForResult(intent, 105);
                        }
                    }
                });
    }

    /**
     * The check runs when the row is clicked, not when it is bound, so a verification made later
     * takes effect without rebinding. A verified user opens ProjectManagementActivity with the
     * brand as a "bean" extra and request code 106; anyone else is offered to open the profile for
     * a result.
     */
    private void bindManageClick(View convertView, final BrandResultBean.EntityBean bean) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRealNameVerified()) {
                    Intent intent = new Intent(activity, ProjectManagementActivity.class);
                    intent.putExtra("type", ProjectManagementActivity.MANAGE_TYPE.brand);
                    intent.putExtra("bean", bean);
                    ((PersonalBrandActivity) activity).startActivityForResult(intent, 106);
                } else {
                    ((PersonalBrandActivity) activity).showConfirmDialog(
                            "取消",
                            "实名认证",
                            "提示",
                            "实名认证后才可以进行品牌管理",
                            new AlertDialogFragment.ConfirmListener() {
                                @Override
                                public void onConfirm(boolean isConfirm) {
                                    if (isConfirm) {
                                        UIHelper.openProfileForResult((PersonalBrandActivity) activity);
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Created lazily on the first publish click and then reused for every row; setPosition must
     * run before show so onSelect gets the right brand.
     */
    private PopBrandDialog publishDialog;

    @Override
    public void onClick(View v) {
        // The tag is the Integer set in getView; only the three row buttons are registered with
        // this listener, so every view reaching here carries one.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.item_personal_project_publish:
                if (publishDialog == null) {
                    publishDialog = new PopBrandDialog(activity);
                    publishDialog.setOnDialogItemClickListener(this);
                }
                publishDialog.setPosition(position);
                publishDialog.show(v);
                break;
            case R.id.item_personal_project_manage:
                //跳转到品牌需求管理界面

                PersonalBean.SupplementAuthDetailBean personalCard = MyApplication.getInstance().getSupplementAuthDetail2();
                // Sent as "0" when no supplementary auth detail is held.
                String authId = "0";
                if (personalCard != null) {
                    authId = personalCard.getId();
                }

                BrandResultBean.EntityBean b = getBrand(position);
                Intent intent = new Intent(activity, ManagingDemandBrandActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("bid",String.valueOf(b.getId()));
                bundle.putString("auth_id",String.valueOf(authId));
                intent.putExtras(bundle);
                activity.startActivity(intent);

                break;
            case R.id.item_personal_project_contact:
                BrandResultBean.EntityBean bean1 = getBrand(position);
                Intent intent1 = new Intent(activity, PersonalContactManagingActivity.class);

                // The contact screen receives the brand_managing type and the brand id as text.
                PersonalContactFragment.CONTACT_TYPE type1 = PersonalContactFragment.CONTACT_TYPE.brand_managing;
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("theType", type1);
                bundle1.putString("managingId", String.valueOf(bean1.getId()));
                intent1.putExtras(bundle1);
                activity.startActivity(intent1);
                break;
            default:
                break;
        }

    }


    @Override
    public void onSelect(int position, PublishActivity.PUBLISH_TYPE publish_type) {
        ArrayList<BrandResultBean.EntityBean> beans = new ArrayList<BrandResultBean.EntityBean>();
        beans.add(getBrand(position));
        Intent intent = new Intent(activity, PublishActivity.class);
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("publish_type", publish_type);
        bundle1.putSerializable("default_pick", beans);
        intent.putExtras(bundle1);
        activity.startActivity(intent);
    }

    /**
     * True only when an auth detail exists and its level is at least 6; any exception while
     * reading it is printed and counts as not verified.
     */
    private boolean isRealNameVerified() {
        try {
            PersonalBean.SupplementAuthDetailBean personalCard = MyApplication.getInstance().getSupplementAuthDetail2();
            if (personalCard != null && (personalCard.getAuthLevel() >= 6)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
