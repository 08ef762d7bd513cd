/*
 * Shows the transaction intention entries of a deal as list rows, reusing inflated rows through a
 * ViewHolder kept in each row's tag. Each bind resets the divider, auth badges and fallback text
 * before setting them from the entry and its user, so a recycled row does not keep the previous
 * entry's state. The signed-in user's auth detail is read once in the constructor, and the
 * contract button's click handler checks it. Depending on that detail, the handler either opens
 * the contract input screen or shows a prompt through the hosting DealGiftDetailActivity. Because
 * of the casts in that handler and in showIntentionDialog, the context must be that activity.
 */
package com.quanetro.ffce.business.dealgift.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.stats.TransactionFeedbackReporter;
import com.quanetro.ffce.bean.PersonalBean;
import com.quanetro.ffce.business.dealgift.activity.DealGiftDetailActivity;
import com.quanetro.ffce.business.dealgift.bean.DealGiftDetailBean;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.im.IMHelper;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class IntentionAdapter extends BaseAdapter {

    class ViewHolder {
        TextView nameText;
        TextView positionText;
        TextView timeText;
        TextView contractText;
        ImageView headImage;
        ImageView realAuthImage, projectAuthImage, brandAuthImage;
        LinearLayout companyLayout;
        TextView regionText;
        TextView departmentText;
        TextView companyOrIndustryText;
        ImageView typeImage;
        TextView typeWord;
        View bottomLine;
        TextView emptyText;
    }

    private Context context;
    private LayoutInflater inflater;
    /**
     * The empty list is replaced by the constructor argument, which may be null; getCount turns
     * null into zero rows, so getView is then never asked for a row.
     */
    private List<DealGiftDetailBean.EntityBean.TransactionIntentionEntriesBean> intentions = new ArrayList<>();
    /**
     * This is a snapshot taken at construction; it is assigned nowhere else, so later auth changes
     * are not seen by this adapter.
     */
    private PersonalBean.SupplementAuthDetailBean currentAuthDetail;

    public IntentionAdapter(Context context, List<DealGiftDetailBean.EntityBean.TransactionIntentionEntriesBean> intentions) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.intentions = intentions;
        currentAuthDetail = MyApplication.getInstance().getSupplementAuthDetail2();
    }

    @Override
    public int getCount() {
        return intentions == null ? 0 : intentions.size();
    }

    @Override
    public Object getItem(int position) {
        return intentions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a new row is inflated and its views are cached in the tag;
        // otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_deal_intention, null);
            holder.headImage = (ImageView) convertView.findViewById(R.id.item_personal_intention_head);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_personal_intention_name);
            holder.realAuthImage = (ImageView) convertView.findViewById(R.id.real_authentication_iv);
            holder.projectAuthImage = (ImageView) convertView.findViewById(R.id.project_authentication_iv);
            holder.brandAuthImage = (ImageView) convertView.findViewById(R.id.brand_authentication_iv);
            holder.companyLayout = (LinearLayout) convertView.findViewById(R.id.item_personal_intention_company_layout);
            holder.positionText = (TextView) convertView.findViewById(R.id.item_personal_intention_position);
            holder.departmentText = (TextView) convertView.findViewById(R.id.item_personal_intention_department);
            holder.regionText = (TextView) convertView.findViewById(R.id.item_personal_intention_region);
            holder.companyOrIndustryText = (TextView) convertView.findViewById(R.id.item_personal_intention_company_or_industry);
            holder.timeText = (TextView) convertView.findViewById(R.id.item_personal_intention_time);
            holder.contractText = (TextView) convertView.findViewById(R.id.ht_tv);
            holder.typeImage = (ImageView) convertView.findViewById(R.id.item_personal_intention_type);
            holder.typeWord = (TextView) convertView.findViewById(R.id.item_personal_intention_type_word);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            holder.emptyText = (TextView) convertView.findViewById(R.id.empty_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The divider is made visible first and hidden only on the last row, so a recycled former
        // last row gets its divider back elsewhere.
        holder.bottomLine.setVisibility(View.VISIBLE);
        if (position == intentions.size() - 1) {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        }

        final DealGiftDetailBean.EntityBean.TransactionIntentionEntriesBean intention = intentions.get(position);
        // Status 0 hides the count text and shows the upload button, while status 1 shows the
        // counts and the view button. Any other value leaves these views as the last bind set
        // them.
        int contractStatus = intention.getContractStatus();
        if (contractStatus == 0) {      //未上传
            holder.contractText.setVisibility(View.GONE);
            holder.typeImage.setImageResource(R.drawable.icon_deal_buttonupload);
            holder.typeWord.setText("上传合同");
        } else if (contractStatus == 1) {
            holder.contractText.setVisibility(View.VISIBLE);
            holder.typeImage.setImageResource(R.drawable.icon_deal_buttoncheck);
            holder.typeWord.setText("查看合同");
        }

        holder.timeText.setText(DateFormatter.formatDate(intention.getIntentionDate()));
        PersonalBean user = intention.getUserDetail();
        // All three badges and the fallback text are hidden first; only the matching ones are
        // turned back on below.
        holder.realAuthImage.setVisibility(View.GONE);
        holder.projectAuthImage.setVisibility(View.GONE);
        holder.brandAuthImage.setVisibility(View.GONE);
        holder.emptyText.setVisibility(View.GONE);

        if (null != user) {
            // The avatar is loaded from a 120-wide URL built from the photo id.
            ImageLoaderHelper.displayImage(UIHelper.buildImageUrlWidth(user.getPhotoId(),120), holder.headImage);
            if (null != user.getAuthLevel()) {
                int authLevel = user.getAuthLevel().intValue();
                // Level 6 or above shows the real-name badge, and the switch can add one more
                // badge. Levels 20 and 25 add the project badge, and levels 30 and 35 add the
                // brand badge. For example, 25 shows real-name and project, 10 shows only
                // real-name, and 5 shows none.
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


            PersonalBean.SupplementAuthDetailBean detail = user.getSupplementAuthDetail();
            if (null != detail) {

                holder.nameText.setText(detail.getName());

                // An identity type above 1 shows the company block with position, department and
                // company. A type of 1 or below shows the region line instead, set from a builder
                // that gets nothing appended. A null type changes neither layout.
                if (null != detail.getIdentityType()) {
                    if (detail.getIdentityType().intValue() > 1) {
                        holder.companyLayout.setVisibility(View.VISIBLE);
                        holder.regionText.setVisibility(View.GONE);
                        holder.positionText.setText(detail.getPosition());
                        holder.departmentText.setText(detail.getDepartment());
                        holder.companyOrIndustryText.setText(detail.getCompany());
                    } else {
                        holder.companyLayout.setVisibility(View.GONE);
                        holder.regionText.setVisibility(View.VISIBLE);
                        StringBuilder builder = new StringBuilder();

                        holder.regionText.setText(builder);
                    }
                }
            }

            // Without a detail or a name, the name is cleared and the user's mobile, masked by
            // IMHelper, is shown in emptyText instead.
            if (null == detail || TextUtils.isEmpty(detail.getName())) {
                holder.nameText.setText("");
                holder.emptyText.setVisibility(View.VISIBLE);
                holder.emptyText.setText(IMHelper.maskUserId(user.getMobile()));
            }
        }


        // This text is set on every row, but contractText is visible only when the status is 1.
        holder.contractText.setText("已上传合同" + intention.getAlreadyUpContractCount() + "份，通过审核" + intention.getPassContractCount() + "份");
        // A new listener is set on every bind and replaces the one from the row's previous entry,
        // so a click always acts on the entry captured here.
        holder.typeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens when no auth detail was available at construction. Otherwise the
                // click is reported with the intention id as a string. Below level 6, a real-name
                // prompt is shown. Identity type 3 opens the input only at level 20 or 25 and
                // otherwise gets a project-auth prompt. Every other type, including null, because
                // equals on null is false, opens the input. For example, type 3 at level 30 gets
                // the prompt, while type 2 at level 6 opens the input.
                if (null != currentAuthDetail) {
                    TransactionFeedbackReporter.clickTransactionFeedbackIntentionList(intention.getIntentionId() + "");

                    int authLevel = currentAuthDetail.getAuthLevel();
                    Integer identityType = currentAuthDetail.getIdentityType();
                    if (authLevel < 6) {//未实名
                        showIntentionDialog("稍后再说", "去实名认证", "完成实名认证后才能上传合同哦，立即前往实名认证。");
                    } else if (Integer.valueOf(3).equals(identityType)) {
                        if (authLevel == 20 || authLevel == 25 ) {
                            UIHelper.openDealGiftInput((Activity) context, intention);
                        } else {
                            showIntentionDialog("稍后再说", "去认证", "完成项目认证后才能上传合同哦，立即前往认证。");
                        }
                    }else{
                        UIHelper.openDealGiftInput((Activity) context, intention);
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * The dialog has a fixed title and is shown by the hosting activity; only a confirmed choice
     * (isOK true) opens the profile screen for a result.
     */
    private void showIntentionDialog(String negativeText, String positiveText, String content) {
        (((DealGiftDetailActivity) context)).showConfirmDialog(negativeText, positiveText, "提示", content, new AlertDialogFragment.OnConfirmListener() {
            @Override
            public void onConfirm(boolean isOK) {
                if (isOK) {
                    UIHelper.openProfileForResult((DealGiftDetailActivity) context);
                }
            }
        });
    }
}
