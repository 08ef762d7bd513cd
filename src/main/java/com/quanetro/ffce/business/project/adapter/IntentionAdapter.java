/*
 * Fills a list of intention records, where each row pairs a sender with a receiver and shows the
 * record's time and status label. getView reuses rows through a holder kept in the view tag,
 * blanks the reused row, and then binds each side on its own from its personal data, its
 * supplementary auth details and, for some types, a separate resource with an image and a name. A
 * side's type number picks how it is shown: 4 as an individual with a salutation, 3 with company
 * name and position, and any other value with the resource's image and name. Tapping a bound side
 * records a tracking event and opens that user's contact detail.
 */
package com.quanetro.ffce.business.project.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.bean.PersonalBean;
import com.quanetro.ffce.business.brand.bean.IntentionResource;
import com.quanetro.ffce.business.project.bean.ProjectHomeResponseBean;
import com.quanetro.ffce.im.IMHelper;
import com.quanetro.ffce.stats.DevelopersHomeTracker;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.List;

/**
 * 项目详情 - 动态Tab
 * 意向接待item适配器
 *
 */
public class IntentionAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and, cast to Activity, to open contact details, so it must be an
     * Activity for taps to work.
     */
    private Context context;
    /**
     * Kept by reference from the constructor; a null list gives zero rows instead of failing in
     * getCount.
     */
    private List<ProjectHomeResponseBean.EntityBean.IntentionsBean> intentions;

    public IntentionAdapter(Context context, List<ProjectHomeResponseBean.EntityBean.IntentionsBean> intentions) {
        this.intentions = intentions;
        this.context = context;
    }

    @Override
    public int getCount() {
        return intentions == null ? 0 : intentions.size();
    }

    @Override
    public Object getItem(int position) {
        return getIntention(position);
    }

    /**
     * Indexes the list directly, so the position must lie between 0 and getCount() minus one.
     */
    public ProjectHomeResponseBean.EntityBean.IntentionsBean getIntention(int position) {
        return intentions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IntentionHolder holder = null;
        // A new row is inflated without a parent and all of its views are found once; later calls
        // with a recycled view read the holder back from the tag.
        if (convertView == null) {
            holder = new IntentionHolder();
            convertView = View.inflate(context, R.layout.item_intention_view, null);
            holder.topContainer = (LinearLayout) convertView.findViewById(R.id.intention_top);
            holder.senderHead = (ImageView) convertView.findViewById(R.id.head_iv0);

            holder.senderName = (TextView) convertView.findViewById(R.id.name_tv0);
            holder.senderJob = (TextView) convertView.findViewById(R.id.job_tv0);
            holder.senderCompany = (TextView) convertView.findViewById(R.id.company_tv0);

            holder.receiverHead = (ImageView) convertView.findViewById(R.id.head_iv1);

            holder.receiverName = (TextView) convertView.findViewById(R.id.name_tv1);
            holder.receiverJob = (TextView) convertView.findViewById(R.id.job_tv1);
            holder.receiverCompany = (TextView) convertView.findViewById(R.id.company_tv1);
            holder.timeText = (TextView) convertView.findViewById(R.id.intention_time_tv);
            holder.typeText = (TextView) convertView.findViewById(R.id.intention_type_tv);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.intention_type_iv);

            holder.senderLayout = (RelativeLayout) convertView.findViewById(R.id.person_rl0);
            holder.receiverLayout = (RelativeLayout) convertView.findViewById(R.id.person_rl1);
            holder.senderHeadLayout = (RelativeLayout) convertView.findViewById(R.id.head_rl0);
            holder.receiverHeadLayout = (RelativeLayout) convertView.findViewById(R.id.head_rl1);
            holder.senderEmptyText = (TextView) convertView.findViewById(R.id.empty_tv0);
            holder.receiverEmptyText = (TextView) convertView.findViewById(R.id.empty_tv1);
            convertView.setTag(holder);
        } else {
            holder = (IntentionHolder) convertView.getTag();
        }

        // Sender and receiver data are read once here; the code below expects both PersonalBean
        // objects to be present whenever the record has an intention.
        ProjectHomeResponseBean.EntityBean.IntentionsBean intentionBean = getIntention(position);
        final PersonalBean senderPersonalBean = intentionBean.getSender();
        PersonalBean receiverPersonalBean = intentionBean.getReceiver();
        IntentionResource senderBean = intentionBean.getSenderSource();
        IntentionResource receiverBean = intentionBean.getReceiverSource();

        // The empty-text views start hidden and are shown again only when a side's name or company
        // is missing.
        holder.senderEmptyText.setVisibility(View.GONE);
        holder.receiverEmptyText.setVisibility(View.GONE);
        // Clear the rest of the row too, so parts that are not bound below stay blank.
        holder.timeText.setText("");
        holder.typeText.setText("");
        holder.senderName.setText("");
        holder.senderJob.setText("");
        holder.senderCompany.setText("");
        holder.senderHead.setImageDrawable(null);
        holder.senderLayout.setOnClickListener(null);
        holder.receiverName.setText("");
        holder.receiverJob.setText("");
        holder.receiverCompany.setText("");
        holder.receiverHead.setImageDrawable(null);
        holder.receiverLayout.setOnClickListener(null);

        // Without the intention part, the row stays in the blanked state set above, with no time,
        // no status and no click handling.
        if (intentionBean.getIntention() != null) {

            holder.timeText.setText(DateFormatter.format(intentionBean.getIntention().getUpdatedTime()));
            String statusStr = intentionBean.getIntention().getStatus();
            int status = 1;  //状态码，兼容：""
            // A non-empty status must be a plain integer string, because parseInt throws
            // NumberFormatException otherwise.
            if (!TextUtils.isEmpty(statusStr)) {
                status = Integer.parseInt(statusStr);
            }
            String[] typeStr = MyApplication.getInstance().getResources().getStringArray(R.array.intention_status_str);
            // The status number indexes the resource string array directly, so status "2" shows
            // its third entry, and any value outside the array's length throws.
            holder.typeText.setText(typeStr[status]);
            // 发起方
            final PersonalBean.SupplementAuthDetailBean supplementAuthBean;

            // The sender side is bound only when supplementary auth details exist; otherwise it
            // keeps the blank text, the cleared image and no click listener.
            if (senderPersonalBean.getSupplementAuthDetail() != null) {
                supplementAuthBean = senderPersonalBean.getSupplementAuthDetail();
                // Type 4 is the individual case: a circular head background, a fixed "个人投资者"
                // company line, and a salutation in place of a job.
                if (intentionBean.getSenderType() == 4) {  //个人，先生女士
                    holder.senderHeadLayout.setBackgroundResource(R.drawable.bg_head_circle);
                    // Individual senders load the head image through a 120 by 120 cropped URL,
                    // while the other head images in the row use a width-100 URL.
                    ImageLoaderHelper.displayHead(UIHelper.buildCroppedImageUrl(senderPersonalBean.getHeadImgId(), 120, 120), holder.senderHead);
                    holder.senderCompany.setText("个人投资者");
                    holder.senderName.setText(supplementAuthBean.getName());
                    // A null sex code gives no salutation, code 2 gives "女士", and any other value
                    // gives "先生".
                    String sex = supplementAuthBean.getUserAuthSex() == null ? "" : (supplementAuthBean.getUserAuthSex() == 2 ? "女士" : "先生");
                    holder.senderJob.setText(sex);
                    //名字不存在时显示手机号
                    if(TextUtils.isEmpty(supplementAuthBean.getName())){
                        holder.senderEmptyText.setVisibility(View.VISIBLE);
                        holder.senderEmptyText.setText(IMHelper.maskUserId(senderPersonalBean.getMobile()));
                    }

                } else if (intentionBean.getSenderType() == 3) { //显示公司名称与职位
                    // Type 3 shows the auth company name and the position with a leading space
                    // from formatPosition; an empty company name reveals the masked mobile
                    // instead.
                    holder.senderHeadLayout.setBackgroundResource(R.drawable.bg_head_circle);
                    ImageLoaderHelper.displayHead(UIHelper.buildImageUrlWidth(senderPersonalBean.getHeadImgId(), 100), holder.senderHead);
                    holder.senderCompany.setText(supplementAuthBean.getAuthCompanyName());
                    holder.senderName.setText(supplementAuthBean.getName());
                    holder.senderJob.setText(formatPosition(supplementAuthBean));
                    //公司名不存在时显示手机号
                    if(TextUtils.isEmpty(supplementAuthBean.getAuthCompanyName())){
                        holder.senderEmptyText.setVisibility(View.VISIBLE);
                        holder.senderEmptyText.setText(IMHelper.maskUserId(senderPersonalBean.getMobile()));
                    }
                } else {

                    // For any other type, the head area uses the brand image background, and the
                    // image and company line come from the separate resource, which stay blank if
                    // that resource is null.
                    holder.senderHeadLayout.setBackgroundResource(R.drawable.bg_brand_home_image);
                    holder.senderName.setText(supplementAuthBean.getName());
                    holder.senderJob.setText(formatPosition(supplementAuthBean));

                    if (senderBean != null) {
                        ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(senderBean.getImg(), 100), holder.senderHead);
                        holder.senderCompany.setText(senderBean.getName());
                    }
                }
                // The listener is replaced on every bind, or cleared by the reset above, so a
                // recycled row never keeps the target of the previous record.
                holder.senderLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tracking call passes two empty strings and the user id turned into
                        // text.
                        DevelopersHomeTracker.trackRecomRentDevelopersIntentionClick("", "", supplementAuthBean.getUserId() + "");
                        UIHelper.openContactDetail((Activity) context, supplementAuthBean.getUserId());
                    }
                });
            }
            // 接收方
            final PersonalBean.SupplementAuthDetailBean supplementAuth;
            // The receiver side follows the same three-way rule as the sender, keyed on
            // getReceiverType.
            if (receiverPersonalBean.getSupplementAuthDetail() != null) {
                supplementAuth = receiverPersonalBean.getSupplementAuthDetail();
                if (intentionBean.getReceiverType() == 4) {  //个人，先生女士
                    holder.receiverHeadLayout.setBackgroundResource(R.drawable.bg_head_circle);
                    // Unlike the individual sender, an individual receiver's head image uses the
                    // width-100 URL.
                    ImageLoaderHelper.displayHead(UIHelper.buildImageUrlWidth(receiverPersonalBean.getHeadImgId(), 100), holder.receiverHead);
                    holder.receiverCompany.setText("个人投资者");
                    holder.receiverName.setText(supplementAuth.getName());
                    String sex = supplementAuth.getUserAuthSex() == null ? "" : (supplementAuth.getUserAuthSex() == 2 ? "女士" : "先生");
                    holder.receiverJob.setText(sex);
                    //名字不存在时显示手机号
                    if(TextUtils.isEmpty(supplementAuth.getName())){
                        holder.receiverEmptyText.setVisibility(View.VISIBLE);
                        holder.receiverEmptyText.setText(IMHelper.maskUserId(receiverPersonalBean.getMobile()));
                    }

                } else if (intentionBean.getReceiverType() == 3) { //显示公司名称与职位
                    holder.receiverHeadLayout.setBackgroundResource(R.drawable.bg_head_circle);
                    ImageLoaderHelper.displayHead(UIHelper.buildImageUrlWidth(receiverPersonalBean.getHeadImgId(), 100), holder.receiverHead);
                    holder.receiverCompany.setText(supplementAuth.getAuthCompanyName());
                    holder.receiverName.setText(supplementAuth.getName());
                    holder.receiverJob.setText(formatPosition(supplementAuth));
                    //公司名不存在时显示手机号
                    if(TextUtils.isEmpty(supplementAuth.getAuthCompanyName())){
                        holder.receiverEmptyText.setVisibility(View.VISIBLE);
                        holder.receiverEmptyText.setText(IMHelper.maskUserId(receiverPersonalBean.getMobile()));
                    }
                } else {

                    holder.receiverHeadLayout.setBackgroundResource(R.drawable.bg_brand_home_image);
                    holder.receiverName.setText(supplementAuth.getName());
                    holder.receiverJob.setText(formatPosition(supplementAuth));

                    if (receiverBean != null) {
                        ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(receiverBean.getImg(), 100), holder.receiverHead);
                        holder.receiverCompany.setText(receiverBean.getName());
                    }

                }
                // Like the sender's listener, this one captures the row's receiver details and is
                // set only when those details exist.
                holder.receiverLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DevelopersHomeTracker.trackRecomRentDevelopersIntentionClick("", "", supplementAuth.getUserId() + "");
                        UIHelper.openContactDetail((Activity) context, supplementAuth.getUserId());
                    }
                });
            }
        }
        // The same view is returned for both new and reused rows, with its holder left in the tag.
        return convertView;
    }


    /**
     * 格式化岗位 空格 + 职位
     */
    private String formatPosition(PersonalBean.SupplementAuthDetailBean supplementAuth){
        // A non-empty position gets one leading space, so "Manager" becomes " Manager"; null or
        // empty gives "".
        return TextUtils.isEmpty(supplementAuth.getPosition()) ? "" : " " + supplementAuth.getPosition();
    }

    /**
     * Caches every view of one row, so getView looks them up only when a row is first inflated.
     */
    public class IntentionHolder {
        public LinearLayout topContainer;
        public ImageView senderHead;
        public TextView senderName;
        public TextView senderJob;
        public TextView senderCompany;
        public ImageView receiverHead;
        public TextView receiverName;
        public TextView receiverJob;
        public TextView receiverCompany;
        public TextView timeText;
        public TextView typeText;
        public ImageView typeIcon;
        public RelativeLayout senderLayout;
        public RelativeLayout receiverLayout;
        public RelativeLayout senderHeadLayout;
        public RelativeLayout receiverHeadLayout;
        public TextView senderEmptyText;
        public TextView receiverEmptyText;
    }
}
