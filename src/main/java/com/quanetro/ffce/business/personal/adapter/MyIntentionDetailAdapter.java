/*
 * Binds the list rows of an intention-detail screen, where each row shows the other party of an
 * intention, its message and controls for the intention's current status. getView fills a recycled
 * row from the entity at its position and wires call, chat, profile and status buttons for that
 * row. Status buttons go through submitIntentionStatus, sometimes after a dialog, and the server
 * call must report success before updateStatus changes the in-memory statuses and redraws the
 * list. The context passed in must be an Activity, and for calls a MyIntentionDetailActivity,
 * because the click handlers cast it.
 */
package com.quanetro.ffce.business.personal.adapter;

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
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.bean.PersonalBean;
import com.quanetro.ffce.bean.SuccessBean;
import com.quanetro.ffce.api.UserApi;
import com.quanetro.ffce.business.personal.activity.MyIntentionDetailActivity;
import com.quanetro.ffce.business.personal.model.MyIntentionMyReceiveDetailBean;
import com.quanetro.ffce.business.personal.model.VoipBean;
import com.quanetro.ffce.im.IMHelper;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.stats.IntentionDetailReporter;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.ui.fragment.dialog.IntentionRefuseDialogFragment;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class MyIntentionDetailAdapter extends BaseAdapter {

    /**
     * Rows come from this list. setEntities swaps in the caller's own list instance, so the caller
     * and the adapter share it afterwards.
     */
    List<MyIntentionMyReceiveDetailBean.EntityBean> entities = new ArrayList<MyIntentionMyReceiveDetailBean.EntityBean>();
    LayoutInflater inflater;
    Context context;
    /**
     * Passed to the server and the reporter with every action. A value of 3 adds a confirmation
     * dialog before a deal is marked done, and it also makes that deal end the other intentions.
     */
    int requirementType;
    String requirementId;

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable when the list is replaced or reordered.
        return position;
    }

    /**
     * Recycled rows keep whatever a previous entity left, so each visibility and listener below is
     * reset or set again on every bind.
     */
    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        final ViewHolder holder;
        if (v == null) {
            holder = new ViewHolder();
            // Inflates without a parent, so the item layout's root layout params are not applied
            // from the ListView.
            v = inflater.inflate(R.layout.item_detail_intention, null);
            holder.userInfoLayout = (LinearLayout) v.findViewById(R.id.user_info_ll);
            holder.headImage = (ImageView) v.findViewById(R.id.item_personal_contact_head);//头像控件
            holder.nameText = (TextView) v.findViewById(R.id.item_personal_contact_name);
            holder.companyInfoLayout = (LinearLayout) v.findViewById(R.id.item_personal_contact_company_layout);
            holder.positionText = (TextView) v.findViewById(R.id.item_personal_contact_position);
            holder.departmentText = (TextView) v.findViewById(R.id.item_personal_contact_department);
            holder.regionText = (TextView) v.findViewById(R.id.item_personal_contact_region);
            holder.companyOrIndustryText = (TextView) v.findViewById(R.id.item_personal_contact_company_or_industry);
            holder.realAuthImage = (ImageView) v.findViewById(R.id.real_authentication_iv);
            holder.brandAuthImage = (ImageView) v.findViewById(R.id.brand_authentication_iv);
            holder.projectAuthImage = (ImageView) v.findViewById(R.id.project_authentication_iv);
            holder.companyRl = (RelativeLayout) v.findViewById(R.id.company_rl);
            holder.callImage = (ImageView) v.findViewById(R.id.user_call_iv);//电话图标
            holder.msgImage = (ImageView) v.findViewById(R.id.user_msg_iv);//消息图标
            holder.msgText = (TextView) v.findViewById(R.id.msg_tv);
            holder.stateLayout = (LinearLayout) v.findViewById(R.id.intention_state_ll);
            holder.stateText = (TextView) v.findViewById(R.id.intention_state_tv);
            holder.buttonLayout1 = (LinearLayout) v.findViewById(R.id.intention_btn_ll1);
            holder.confirmText = (TextView) v.findViewById(R.id.intention_confirm_tv);
            holder.refuseText = (TextView) v.findViewById(R.id.intention_refuse_tv);
            holder.buttonLayout2 = (LinearLayout) v.findViewById(R.id.intention_btn_ll2);
            holder.successText = (TextView) v.findViewById(R.id.intention_success_tv);
            holder.failedText = (TextView) v.findViewById(R.id.intention_failed_tv);
            holder.dealSuccessImage = (ImageView) v.findViewById(R.id.deal_success_iv);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        final MyIntentionMyReceiveDetailBean.EntityBean entity = getEntity(position);

        final PersonalBean personalBean = entity.getOtherSide();

        if (personalBean != null) {
            //头像
            ImageLoaderHelper.displayHead(UIHelper.buildImageUrlWidth(personalBean.getPhotoId(), 120), holder.headImage);
            // Shown by default, then narrowed by identity type and by whether a company is
            // present.
            holder.companyRl.setVisibility(View.VISIBLE);
            holder.regionText.setVisibility(View.VISIBLE);
            PersonalBean.SupplementAuthDetailBean supplementAuthDetailBean = personalBean.getSupplementAuthDetail();
            if (supplementAuthDetailBean != null) {
                if (supplementAuthDetailBean.getIdentityType() != null) {
                    // Identity type 1 hides the company block. Types 2, 3 and 6 show it. Any other
                    // type leaves the defaults set just above.
                    switch (supplementAuthDetailBean.getIdentityType()) {
                        case 1:
                            holder.companyRl.setVisibility(View.GONE);
                            holder.companyOrIndustryText.setVisibility(View.GONE);
                            break;
                        case 2:
                        case 3:
                        case 6:
                            holder.companyRl.setVisibility(View.VISIBLE);
                            holder.companyOrIndustryText.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                // An empty company hides the company and region views even when the identity
                // switch showed them. The name falls back to a masked form of the mobile number
                // when no authenticated name exists.
                if (TextUtils.isEmpty(supplementAuthDetailBean.getCompany())) {
                    holder.companyRl.setVisibility(View.GONE);
                    holder.regionText.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(supplementAuthDetailBean.getUserAuthName())) {
                        holder.nameText.setText(supplementAuthDetailBean.getUserAuthName()); //姓名
                    } else {
                        holder.nameText.setText(IMHelper.maskUserId(personalBean.getMobile()));
                    }
                } else {
                    if (!TextUtils.isEmpty(supplementAuthDetailBean.getUserAuthName())) {
                        holder.nameText.setText(supplementAuthDetailBean.getUserAuthName()); //姓名
                    } else {
                        holder.nameText.setText(IMHelper.maskUserId(personalBean.getMobile()));
                    }
                    holder.positionText.setText(supplementAuthDetailBean.getPosition()); //职位
                    holder.departmentText.setText(supplementAuthDetailBean.getDepartment());
                    holder.companyOrIndustryText.setText(supplementAuthDetailBean.getCompany());//公司
                    holder.companyInfoLayout.setVisibility(View.VISIBLE);

                    // A null identity type, or one of 1 or less, hides the position and department
                    // line even though a company exists.
                    if (supplementAuthDetailBean.getIdentityType() != null) {
                        if (supplementAuthDetailBean.getIdentityType() <= 1) {
                            holder.companyInfoLayout.setVisibility(View.GONE);
                        }
                    } else {
                        holder.companyInfoLayout.setVisibility(View.GONE);
                    }
                }
            }

            // authentication badges by auth level
            holder.realAuthImage.setVisibility(View.GONE);
            holder.projectAuthImage.setVisibility(View.GONE);
            holder.brandAuthImage.setVisibility(View.GONE);
            // The real-name badge shows at level 6 or above, and project or brand badges show only
            // for the exact levels listed. For example, level 25 shows the real-name and project
            // badges, and level 35 shows the real-name and brand badges.
            if (personalBean.getAuthLevel() != null) {
                int authLevel = personalBean.getAuthLevel();
                if (authLevel >= 6) {
                    holder.realAuthImage.setVisibility(View.VISIBLE);
                }
                switch (authLevel) {
                    case 20:
                    case 25:
                        holder.projectAuthImage.setVisibility(View.VISIBLE);
                        break;
                    case 30:
                    case 35:
                        holder.brandAuthImage.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } else {
            // Without another party only the avatar and name are cleared; the click handlers below
            // then return early after reporting.
            holder.headImage.setImageDrawable(null);
            holder.nameText.setText("");
        }

        holder.msgText.setText(entity.getContent());

        // Status drives the bottom area. Status 1 (pending) offers confirm and refuse, 3
        // (confirmed) offers success and failed, 4 and 7 show a text state, and 6 shows the
        // deal-success image. All four areas are hidden first so that at most one is visible.
        holder.stateLayout.setVisibility(View.GONE);
        holder.buttonLayout1.setVisibility(View.GONE);
        holder.buttonLayout2.setVisibility(View.GONE);
        holder.dealSuccessImage.setVisibility(View.GONE);

        if (entity.getStatus() == 4 || entity.getStatus() == 7) {
            holder.stateLayout.setVisibility(View.VISIBLE);
            if (entity.getStatus() == 4) {
                holder.stateText.setText("已拒绝");
            } else {
                holder.stateText.setText("意向终止");
            }
        } else if (entity.getStatus() == 1) {
            holder.buttonLayout1.setVisibility(View.VISIBLE);
        } else if (entity.getStatus() == 3) {
            holder.buttonLayout2.setVisibility(View.VISIBLE);
        } else if (entity.getStatus() == 6) {
            holder.dealSuccessImage.setVisibility(View.VISIBLE);
        }

        // Each click is reported before the null check, so analytics record it even when no action
        // follows.
        holder.callImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentionDetailReporter.clickIntentionCall(requirementType + "", requirementId, entity.getId() + "");
                if (personalBean == null) {
                    return;
                }
                // Fetches a VoIP entity for the other user's id, then asks the hosting activity to
                // place the call with the returned safety number and call identifier.
                new UIHelper.VoipCallStarter(context, personalBean.getId() + "",
                        new UIHelper.VoipCallStarter.OnVoipEntityListener() {
                            @Override
                            public void onVoipEntity(VoipBean.EntityBean entity) {
                                ((MyIntentionDetailActivity) context).toMakeCall(entity.getSafetyNumber(), entity.getCallIdentifier());
                            }
                        }).startVoipCall();
            }
        });

        holder.msgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentionDetailReporter.clickIntentionCommunicate(requirementType + "", requirementId, entity.getId() + "");
                if (personalBean == null) {
                    return;
                }
                UIHelper.startChatWithUser((Activity) context, personalBean.getId() + "", personalBean.getMobile(), "");
            }
        });

        holder.userInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentionDetailReporter.clickIntentionContacterList(requirementType + "", requirementId, entity.getId() + "");
                if (personalBean == null) {
                    return;
                }
                // Request code 501 sends the contact detail result back to the hosting activity's
                // onActivityResult.
                UIHelper.openContactDetailForResult((Activity) context, personalBean.getId(), 501);
            }
        });

        // The id and position are captured per bind, so each button acts on the entity this row
        // showed when it was last bound.
        final String id = entity.getId() + "";
        holder.confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitIntentionStatus(1, id, "", position);
            }
        });

        holder.refuseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRefuseDialog(id, position);
            }
        });

        holder.successText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For requirement type 3, marking success first asks for confirmation, because
                // that outcome also ends the listing's other intentions.
                if (requirementType == 3) {
                    showConfirmDialog(3, id, position);
                } else {
                    submitIntentionStatus(3, id, "", position);
                }
            }
        });

        holder.failedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitIntentionStatus(4, id, "", position);
            }
        });

        return v;
    }

    /**
     * The inflater comes from this context, so rows use its theme.
     */
    public MyIntentionDetailAdapter(Context context, int type, String requirementId) {
        this.context = context;
        this.requirementType = type;
        this.requirementId = requirementId;
        inflater = LayoutInflater.from(context);
    }

    public MyIntentionMyReceiveDetailBean.EntityBean getEntity(int position) {
        return entities.get(position);
    }

    /**
     * Passing null empties the current list instead of replacing it; in both cases the list view
     * is told to redraw.
     */
    public void setEntities(List<MyIntentionMyReceiveDetailBean.EntityBean> newEntities) {
        if (null == newEntities) {
            entities.clear();
        } else {
            this.entities = newEntities;
        }
        notifyDataSetChanged();
    }

    /**
     * 显示拒绝原因对话框
     */
    private void showRefuseDialog(final String id, final int position) {
        // The refuse dialog receives the requirement type and returns a reason, which is sent with
        // action 2.
        Bundle bundle = new Bundle();
        bundle.putInt("requirmentType", requirementType);
        IntentionRefuseDialogFragment fragment = new IntentionRefuseDialogFragment();
        fragment.setArguments(bundle);
        fragment.setOnConfirmListener(new IntentionRefuseDialogFragment.RefuseConfirmListener() {
            @Override
            public void confirm(String reason) {
                submitIntentionStatus(2, id, reason, position);
            }
        });
        fragment.show(((Activity) context).getFragmentManager(), "date");
    }

    /**
     * Only a positive confirmation submits action 3; the status argument is not used, because
     * action 3 is always sent.
     */
    private void showConfirmDialog(final int status, final String id, final int position) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setOnConfirmListener(new AlertDialogFragment.OnConfirmListener() {
            @Override
            public void onConfirm(boolean result) {
                if (result) {
                    submitIntentionStatus(3, id, "", position);
                }
            }
        });
        // The dialog warns that confirming the deal delists the listing after 7 days and ends the
        // other intentions automatically.
        fragment.setTitleAndContent("提示信息", "确认交易达成后，该铺位信息将在7天后自动下架，其它意向将自动终止！");
        fragment.show(((Activity) context).getFragmentManager(), "date");
    }

    /**
     * Action codes are 1 confirm, 2 refuse, 3 deal reached and 4 failed. The local list changes
     * only when the server returns a success entity of true; otherwise the row keeps its old
     * status.
     */
    private void submitIntentionStatus(final int status, String id, String reason, final int position) {
        final MyIntentionMyReceiveDetailBean.EntityBean entity = entities.get(position);
        OkHttpCallback callback = new OkHttpCallback(MyApplication.getAppContext(), SuccessBean.class) {
            @Override
            public void onSuccess(BaseBean t) {
                handleSuccess((SuccessBean) t);
            }

            public void handleSuccess(SuccessBean successBean) {
                if (successBean.isEntity()) {
                    updateStatus(status, position);
                }
            }

            @Override
            protected void onError(int type, String message) {
                super.onError(type, message);
            }

        };
        // The request carries the action, the entity id, the reason (empty except for refusals)
        // and the requirement context. The callback holds the application context, not the
        // activity.
        UserApi.getInstance().updateIntentionStatus(context, status, id, reason, requirementType, requirementId, callback);
    }

    /**
     * Maps a successful action to the new entity status: 1→3, 2→4, 3→6 and 4→7. It then shows a
     * toast and redraws all rows.
     */
    private void updateStatus(int status, int position) {
        MyIntentionMyReceiveDetailBean.EntityBean entity = entities.get(position);
        String message = "";
        switch (status) {
            case 1:
                entity.setStatus(THREE);
                message = "确认意向成功";
                break;
            case 2:
                entity.setStatus(FOUR);
                message = "意向已拒绝";
                break;
            case 3:
                if (requirementType == 3) {
                    // For requirement type 3 a reached deal closes the others: pending (1) becomes
                    // refused (4) and confirmed (3) becomes terminated (7). The acted-on entity is
                    // 3 here, so it briefly becomes 7 before the line below sets it to 6.
                    for (MyIntentionMyReceiveDetailBean.EntityBean entityBean : entities) {
                        if (entityBean.getStatus() == ONE) {
                            entityBean.setStatus(FOUR);
                        } else if (entityBean.getStatus() == THREE) {
                            entityBean.setStatus(SEVEN);
                        }
                    }
                }
                entity.setStatus(SIX);
                message = "意向已达成";
                break;
            case 4:
                entity.setStatus(SEVEN);
                message = "意向已终止";
                break;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        notifyDataSetChanged();
    }

    /**
     * Entity status values used by updateStatus, matching the numbers getView checks.
     */
    private static final int ONE = 1;
    private static final int THREE = 3;
    private static final int FOUR = 4;
    private static final int SIX = 6;
    private static final int SEVEN = 7;

    /**
     * Caches a row's child views in the row's tag so that rebinding skips the findViewById
     * lookups.
     */
    class ViewHolder {
        LinearLayout userInfoLayout;
        ImageView headImage;
        TextView nameText;
        LinearLayout companyInfoLayout;
        TextView positionText;
        TextView departmentText;
        TextView regionText;
        TextView companyOrIndustryText;
        ImageView realAuthImage;
        ImageView brandAuthImage;
        ImageView projectAuthImage;
        RelativeLayout companyRl;
        ImageView callImage;
        ImageView msgImage;
        TextView msgText;
        LinearLayout stateLayout;
        TextView stateText;
        LinearLayout buttonLayout1;
        TextView confirmText;
        TextView refuseText;
        LinearLayout buttonLayout2;
        TextView successText;
        TextView failedText;
        ImageView dealSuccessImage;
    }
}
