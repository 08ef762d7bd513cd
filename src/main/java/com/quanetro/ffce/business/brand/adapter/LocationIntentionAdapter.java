/*
 * Binds a list of location intention beans into rows that show two parties side by side: the
 * sender in the views suffixed 0 and the receiver in the views suffixed 1, plus the intention's
 * update time and a status label. getView inflates item_intention_view only when no recycled row
 * is given, caches its views in a LocationViewHolder stored as the row's tag, then resets every
 * text, image and click listener before filling them from the bean at that position. Each side's
 * layout is chosen by that party's type code (4, 3 or any other value). Tapping a filled side
 * reports the click through BrandHomeReporter and opens that person's contact detail, casting the
 * constructor's context to Activity, so that context must be an Activity.
 */
package com.quanetro.ffce.business.brand.adapter;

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
import com.quanetro.ffce.business.brand.bean.BrandHomeResponseBean;
import com.quanetro.ffce.business.brand.bean.IntentionResource;
import com.quanetro.ffce.im.IMHelper;
import com.quanetro.ffce.stats.BrandHomeReporter;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.AreaFormatter;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.List;

public class LocationIntentionAdapter extends BaseAdapter {
    /**
     * Kept by reference as passed in, not copied; a null list is allowed and shows as zero rows.
     */
    private List<BrandHomeResponseBean.EntityBean.LocationIntentionsBean> locations;
    private Context context;

    public LocationIntentionAdapter(Context context, List<BrandHomeResponseBean.EntityBean.LocationIntentionsBean> locations) {
        this.locations = locations;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view never asks getView for an item.
        return locations == null ? 0 : locations.size();
    }

    @Override
    public Object getItem(int position) {
        return getLocationAt(position);
    }

    /**
     * Does no null or range check, so callers must pass a position below getCount().
     */
    public BrandHomeResponseBean.EntityBean.LocationIntentionsBean getLocationAt(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocationIntentionAdapter.LocationViewHolder holder;
        // The findViewById lookups below run once per inflated row; recycled rows reuse the cached
        // holder instead.
        if (convertView == null) {
            holder = new LocationIntentionAdapter.LocationViewHolder();
            convertView = View.inflate(context, R.layout.item_intention_view, null);
            holder.intentionTop = (LinearLayout) convertView.findViewById(R.id.intention_top);
            holder.headIv0 = (ImageView) convertView.findViewById(R.id.head_iv0);
            holder.nameTv0 = (TextView) convertView.findViewById(R.id.name_tv0);
            holder.jobTv0 = (TextView) convertView.findViewById(R.id.job_tv0);
            holder.companyTv0 = (TextView) convertView.findViewById(R.id.company_tv0);
            holder.headIv1 = (ImageView) convertView.findViewById(R.id.head_iv1);
            holder.nameTv1 = (TextView) convertView.findViewById(R.id.name_tv1);
            holder.jobTv1 = (TextView) convertView.findViewById(R.id.job_tv1);
            holder.companyTv1 = (TextView) convertView.findViewById(R.id.company_tv1);
            holder.intentionTimeTv = (TextView) convertView.findViewById(R.id.intention_time_tv);
            holder.intentionTypeTv = (TextView) convertView.findViewById(R.id.intention_type_tv);
            holder.intentionTypeIv = (ImageView) convertView.findViewById(R.id.intention_type_iv);

            holder.person0Rl = (RelativeLayout) convertView.findViewById(R.id.person_rl0);
            holder.person1Rl = (RelativeLayout) convertView.findViewById(R.id.person_rl1);
            holder.headRl0 = (RelativeLayout) convertView.findViewById(R.id.head_rl0);
            holder.headRl1 = (RelativeLayout) convertView.findViewById(R.id.head_rl1);

            holder.empty0Tv = (TextView) convertView.findViewById(R.id.empty_tv0);
            holder.empty1Tv = (TextView) convertView.findViewById(R.id.empty_tv1);
            // Storing the holder as the tag is what lets the recycled branch below recover the
            // same view references.
            convertView.setTag(holder);
        } else {
            holder = (LocationViewHolder) convertView.getTag();
        }
        // Runs on every bind and sets the top area to the full screen width and a height of 120 dp
        // converted to pixels by AreaFormatter.dip2px.
        holder.intentionTop.setLayoutParams(new LinearLayout.LayoutParams(MyApplication.getInstance().getScreenWidth(),
                AreaFormatter.dip2px(MyApplication.getInstance(), 120)));
        BrandHomeResponseBean.EntityBean.LocationIntentionsBean bean = getLocationAt(position);
        final PersonalBean sender = bean.getSender();
        final PersonalBean receiver = bean.getReceiver();
        final IntentionResource senderSource = bean.getSenderSource();
        final IntentionResource receiverSource = bean.getReceiverSource();

        // Every field is cleared first because rows are recycled; otherwise a row whose bean has
        // no intention or no auth detail would still show the previous row's names, head images
        // and click targets.
        holder.empty0Tv.setVisibility(View.GONE);
        holder.empty1Tv.setVisibility(View.GONE);
        holder.intentionTimeTv.setText("");
        holder.intentionTypeTv.setText("");
        holder.headIv0.setImageDrawable(null);
        holder.nameTv0.setText("");
        holder.jobTv0.setText("");
        holder.companyTv0.setText("");
        holder.person0Rl.setOnClickListener(null);
        holder.headIv1.setImageDrawable(null);
        holder.nameTv1.setText("");
        holder.jobTv1.setText("");
        holder.companyTv1.setText("");
        holder.person1Rl.setOnClickListener(null);
        // With no intention the row stays in the blank state produced by the reset above.
        if (bean.getIntention() != null) {
            holder.intentionTimeTv.setText(DateFormatter.formatTime(bean.getIntention().getUpdatedTime()));
            String intentionStatus = bean.getIntention().getStatus();
            // An empty status falls back to index 1; otherwise the status string is parsed and
            // used directly as the index into intention_status_str, so status "2" selects the
            // third entry.
            int index = 1;
            if (!TextUtils.isEmpty(intentionStatus)) {
                index = Integer.parseInt(intentionStatus);
            }
            String[] intentionStrArr = MyApplication.getInstance().getResources().getStringArray(R.array.intention_status_str);
            holder.intentionTypeTv.setText(intentionStrArr[index]);
            // The sender side is filled only when the sender has a supplement auth detail;
            // otherwise it stays blank and has no click listener.
            if (sender.getSupplementAuthDetail() != null) {
                final PersonalBean.SupplementAuthDetailBean supplementAuthDetail = sender.getSupplementAuthDetail();
                // Type 4 uses a circular head background, a head image cropped to 120 by 120, and
                // a fixed company label, and puts a form of address in the job field instead of a
                // position.
                if (bean.getSenderType() == 4) {
                    holder.headRl0.setBackgroundResource(R.drawable.bg_head_circle);
                    ImageLoaderHelper.displayHead(UIHelper.buildCroppedImageUrl(sender.getHeadImgId(), 120, 120), holder.headIv0);
                    holder.companyTv0.setText("个人投资者");
                    holder.nameTv0.setText(supplementAuthDetail.getName());
                    String sex = "";
                    // A null auth sex gives no form of address, 2 gives the female form, and any
                    // other value gives the male form.
                    if (supplementAuthDetail.getUserAuthSex() == null) {
                        sex = "";
                    } else {
                        sex = supplementAuthDetail.getUserAuthSex() == 2 ? "女士" : "先生";
                    }
                    holder.jobTv0.setText(sex);
                    // If the name is empty, the empty-text view is shown with the sender's mobile
                    // passed through IMHelper.maskUserId, so the side still shows an identifier.
                    if (TextUtils.isEmpty(supplementAuthDetail.getName())) {
                        holder.empty0Tv.setVisibility(View.VISIBLE);
                        holder.empty0Tv.setText(IMHelper.maskUserId(sender.getMobile()));
                    }
                } else if (bean.getSenderType() == 3) {
                    // Type 3 loads the head image by width 100 and fills the company from the auth
                    // company name; here the mobile fallback appears when the company name, not
                    // the name, is empty.
                    holder.headRl0.setBackgroundResource(R.drawable.bg_head_circle);
                    ImageLoaderHelper.displayHead(UIHelper.buildImageUrlWidth(sender.getHeadImgId(), 100), holder.headIv0);
                    holder.companyTv0.setText(supplementAuthDetail.getAuthCompanyName());
                    holder.nameTv0.setText(supplementAuthDetail.getName());
                    holder.jobTv0.setText(getPositionText(supplementAuthDetail));
                    if (TextUtils.isEmpty(supplementAuthDetail.getAuthCompanyName())) {
                        holder.empty0Tv.setVisibility(View.VISIBLE);
                        holder.empty0Tv.setText(IMHelper.maskUserId(sender.getMobile()));
                    }
                } else {
                    // For any other type the brand background is used, and the image and company
                    // come from senderSource rather than the person; if senderSource is null, both
                    // stay blank.
                    holder.headRl0.setBackgroundResource(R.drawable.bg_brand_home_image);
                    holder.nameTv0.setText(supplementAuthDetail.getName());
                    holder.jobTv0.setText(getPositionText(supplementAuthDetail));
                    if (senderSource != null) {
                        ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(senderSource.getImg(), 100), holder.headIv0);
                        holder.companyTv0.setText(senderSource.getName());
                    }
                }

                // The listener captures this bind's final supplementAuthDetail, and because it is
                // replaced on each bind and cleared in the reset, a tap always targets the sender
                // currently shown; the user id is turned into a string by concatenating an empty
                // string.
                holder.person0Rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BrandHomeReporter.clickBrandHomeRecomDevIntention("", "", supplementAuthDetail.getUserId() + "");
                        UIHelper.openContactDetail((Activity) context, supplementAuthDetail.getUserId());
                    }
                });
            }

            // Mirrors the sender block for the receiver. One difference: for type 4 the receiver's
            // head image is loaded by width 100 instead of the 120 by 120 crop.
            if (receiver.getSupplementAuthDetail() != null) {
                final PersonalBean.SupplementAuthDetailBean supplementAuthDetail = receiver.getSupplementAuthDetail();
                if (bean.getReceiverType() == 4) {
                    holder.headRl1.setBackgroundResource(R.drawable.bg_head_circle);
                    ImageLoaderHelper.displayHead(UIHelper.buildImageUrlWidth(receiver.getHeadImgId(), 100), holder.headIv1);
                    holder.companyTv1.setText("个人投资者");
                    holder.nameTv1.setText(supplementAuthDetail.getName());
                    String sex = "";
                    if (supplementAuthDetail.getUserAuthSex() == null) {
                        sex = "";
                    } else {
                        sex = supplementAuthDetail.getUserAuthSex() == 2 ? "女士" : "先生";
                    }
                    holder.jobTv1.setText(sex);
                    if (TextUtils.isEmpty(supplementAuthDetail.getName())) {
                        holder.empty1Tv.setVisibility(View.VISIBLE);
                        holder.empty1Tv.setText(IMHelper.maskUserId(receiver.getMobile()));
                    }
                } else if (bean.getReceiverType() == 3) {
                    holder.headRl1.setBackgroundResource(R.drawable.bg_head_circle);
                    ImageLoaderHelper.displayHead(UIHelper.buildImageUrlWidth(receiver.getHeadImgId(), 100), holder.headIv1);
                    holder.companyTv1.setText(supplementAuthDetail.getAuthCompanyName());
                    holder.nameTv1.setText(supplementAuthDetail.getName());
                    holder.jobTv1.setText(getPositionText(supplementAuthDetail));
                    if (TextUtils.isEmpty(supplementAuthDetail.getAuthCompanyName())) {
                        holder.empty1Tv.setVisibility(View.VISIBLE);
                        holder.empty1Tv.setText(IMHelper.maskUserId(receiver.getMobile()));
                    }
                } else {
                    holder.headRl1.setBackgroundResource(R.drawable.bg_brand_home_image);
                    holder.nameTv1.setText(supplementAuthDetail.getName());
                    holder.jobTv1.setText(getPositionText(supplementAuthDetail));
                    if (receiverSource != null) {
                        ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(receiverSource.getImg(), 100), holder.headIv1);
                        holder.companyTv1.setText(receiverSource.getName());
                    }
                }

                holder.person1Rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BrandHomeReporter.clickBrandHomeRecomDevIntention("", "", supplementAuthDetail.getUserId() + "");
                        UIHelper.openContactDetail((Activity) context, supplementAuthDetail.getUserId());
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Returns the auth detail's position, or an empty string when it is null or empty, so setText
     * is never given null.
     */
    private String getPositionText(PersonalBean.SupplementAuthDetailBean supplementAuthDetail) {
        String position = "";
        if (!TextUtils.isEmpty(supplementAuthDetail.getPosition())) {
            position = position + supplementAuthDetail.getPosition();
        }
        return position;
    }

    /**
     * Holds every view of one inflated row. Fields suffixed 0 belong to the sender side and fields
     * suffixed 1 to the receiver side.
     */
    public class LocationViewHolder {
        public LinearLayout intentionTop;
        public ImageView headIv0;
        public TextView nameTv0;
        public TextView jobTv0;
        public TextView companyTv0;

        public ImageView headIv1;
        public TextView nameTv1;
        public TextView jobTv1;
        public TextView companyTv1;

        public TextView intentionTimeTv;
        public TextView intentionTypeTv;
        public ImageView intentionTypeIv;

        public RelativeLayout person0Rl;
        public RelativeLayout person1Rl;

        public RelativeLayout headRl0;
        public RelativeLayout headRl1;

        public TextView empty0Tv;
        public TextView empty1Tv;
    }
}
