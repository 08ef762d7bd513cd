/*
 * Binds merchant intention beans to item_join_view rows, each showing a logo, a company name, the
 * intention's update time and a status line. The status line takes an entry of
 * brand_intention_status_str and formats it with a masked mobile number. Which party has type 1
 * decides the layout: that party's source supplies the logo and name, while the other party's
 * mobile fills the status. Rows are recycled through an IntentionViewHolder kept in the view tag.
 */
package com.quanetro.ffce.business.brand.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.brand.bean.BrandHomeResponseBean;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.ui.UIHelper;

import java.util.List;

public class MerchantIntentionAdapter extends BaseAdapter {

    /**
     * Kept by reference as passed in; a null list shows as zero rows.
     */
    private List<BrandHomeResponseBean.EntityBean.MerchantIntentionsBean> intentions;
    private Context context;

    public MerchantIntentionAdapter(Context context, List<BrandHomeResponseBean.EntityBean.MerchantIntentionsBean> intentions) {
        this.intentions = intentions;
        this.context = context;
    }

    @Override
    public int getCount() {
        return intentions == null ? 0 : intentions.size();
    }

    @Override
    public Object getItem(int position) {
        return getIntentionAt(position);
    }

    public BrandHomeResponseBean.EntityBean.MerchantIntentionsBean getIntentionAt(int position) {
        // Returns null instead of throwing for a position past the end, and getView checks for
        // that null before binding.
        return position >= intentions.size() ? null : intentions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IntentionViewHolder holder = null;
        if (convertView == null) {
            holder = new IntentionViewHolder();
            convertView = View.inflate(context, R.layout.item_join_view, null);
            holder.logoIv = (ImageView) convertView.findViewById(R.id.logo_iv);
            holder.companyTv = (TextView) convertView.findViewById(R.id.company_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.stateTv = (TextView) convertView.findViewById(R.id.intention_state_tv);
            convertView.setTag(holder);
        } else {
            holder = (IntentionViewHolder) convertView.getTag();
        }
        BrandHomeResponseBean.EntityBean.MerchantIntentionsBean bean = getIntentionAt(position);
        // The status array is read from resources on every bind, even when the bean turns out to
        // be null.
        String[] intentionStrArr = MyApplication.getInstance().getResources().getStringArray(R.array.brand_intention_status_str);
        // The logo, company and state fields are cleared only when a bean with an intention is
        // bound, and the time is then always overwritten.
        if (bean != null && bean.getIntention() != null) {
            holder.logoIv.setImageDrawable(null);
            holder.companyTv.setText("");
            holder.stateTv.setText("");
            holder.timeTv.setText(DateFormatter.formatTime(bean.getIntention().getUpdatedTime()));
            String intentionStatus = bean.getIntention().getStatus();
            // An empty status uses index 1; status "3" selects the fourth entry, and String.format
            // puts the masked mobile into that entry's format specifier.
            int index = 1;
            if (!TextUtils.isEmpty(intentionStatus)) {
                index = Integer.parseInt(intentionStatus);
            }
            // The sender is checked first, so if both parties are type 1 the sender branch wins;
            // if neither is, only the time is shown.
            if (bean.getSenderType() == 1) {
                if (bean.getSenderSource() != null) {
                    ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(bean.getSenderSource().getImg(), 100), holder.logoIv);
                    holder.companyTv.setText(bean.getSenderSource().getName());
                }
                // The status is set only when the other party has a supplement auth detail, even
                // though the masked number comes from that party's mobile.
                if (bean.getReceiver() != null && bean.getReceiver().getSupplementAuthDetail() != null) {
                    String mobile = UIHelper.maskPhoneNumber(bean.getReceiver().getMobile());
                    holder.stateTv.setText(String.format(intentionStrArr[index], mobile));
                }
            } else if (bean.getReceiverType() == 1) {
                if (bean.getReceiverSource() != null) {
                    ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(bean.getReceiverSource().getImg(), 100), holder.logoIv);
                    holder.companyTv.setText(bean.getReceiverSource().getName());
                }
                if (bean.getSender() != null && bean.getSender().getSupplementAuthDetail() != null) {
                    String mobile = UIHelper.maskPhoneNumber(bean.getSender().getMobile());
                    holder.stateTv.setText(String.format(intentionStrArr[index], mobile));
                }
            }
        }
        return convertView;
    }

    private final class IntentionViewHolder {
        private ImageView logoIv;
        private TextView companyTv;
        private TextView timeTv;
        private TextView stateTv;
    }
}
