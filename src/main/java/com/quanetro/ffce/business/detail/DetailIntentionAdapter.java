/*
 * Lists location intentions as rows, each showing a sender card and a receiver card with the
 * intention's time and status. The caller hands in a list through setIntentions, which refreshes
 * the list. getView then reads each bean, clears the recycled row and fills each card according to
 * the sender or receiver type. Rows are recycled through a view holder kept in the row's tag, so
 * every bind must overwrite or clear what an earlier bind left. Tapping a filled card opens that
 * person's contact detail for a result, which needs the context to be an Activity.
 */
package com.quanetro.ffce.business.detail;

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
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.AreaFormatter;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class DetailIntentionAdapter extends BaseAdapter {
  private Context context;
  /**
   * Never null: the constructor starts with an empty list, and setIntentions either clears it or
   * replaces it with a non-null list.
   */
  private List<BrandHomeResponseBean.EntityBean.LocationIntentionsBean> intentions;

  @Override public Object getItem(int position) {
    return getIntentionAt(position);
  }

  public DetailIntentionAdapter(Context context) {
    this.context = context;
    intentions = new ArrayList<>();
  }

  /**
   * A null argument empties the current list; otherwise the caller's list itself is kept, not
   * copied, so the adapter and the caller share it. Either way the view is told to redraw.
   */
  public void setIntentions(List<BrandHomeResponseBean.EntityBean.LocationIntentionsBean> intentions) {
    if (null == intentions) {
      this.intentions.clear();
    } else {
      this.intentions = intentions;
    }
    notifyDataSetChanged();
  }

  @Override public int getCount() {
    return null == intentions ? 0 : intentions.size();
  }

  /**
   * Returns null only when the list is empty; otherwise the position is passed straight to get.
   */
  public BrandHomeResponseBean.EntityBean.LocationIntentionsBean getIntentionAt(int position) {
    return intentions.size() > 0 ? intentions.get(position) : null;
  }

  @Override public long getItemId(int position) {
    return position;
  }

  /**
   * On first use this inflates a row and caches its views in a holder; a recycled row brings its
   * cached holder instead. The intention at this position is then bound into those views.
   */
  @Override public View getView(int position, View convertView, ViewGroup parent) {
    IntentionViewHolder holder;
    if(null == convertView){
      holder = new IntentionViewHolder();
      convertView = View.inflate(context, R.layout.item_intention_view, null);
      holder.intentionTop = (LinearLayout) convertView.findViewById(R.id.intention_top);
      holder.senderHead = (ImageView) convertView.findViewById(R.id.head_iv0);
      holder.senderName = (TextView) convertView.findViewById(R.id.name_tv0);
      holder.senderJob = (TextView) convertView.findViewById(R.id.job_tv0);
      holder.senderCompany = (TextView) convertView.findViewById(R.id.company_tv0);
      holder.receiverHead = (ImageView) convertView.findViewById(R.id.head_iv1);
      holder.receiverName = (TextView) convertView.findViewById(R.id.name_tv1);
      holder.receiverJob = (TextView) convertView.findViewById(R.id.job_tv1);
      holder.receiverCompany = (TextView) convertView.findViewById(R.id.company_tv1);
      holder.intentionTime = (TextView) convertView.findViewById(R.id.intention_time_tv);
      holder.intentionType = (TextView) convertView.findViewById(R.id.intention_type_tv);
      holder.intentionTypeIcon = (ImageView) convertView.findViewById(R.id.intention_type_iv);
      holder.senderLayout = (RelativeLayout) convertView.findViewById(R.id.person_rl0);
      holder.receiverLayout = (RelativeLayout) convertView.findViewById(R.id.person_rl1);
      holder.senderHeadLayout = (RelativeLayout) convertView.findViewById(R.id.head_rl0);
      holder.receiverHeadLayout = (RelativeLayout) convertView.findViewById(R.id.head_rl1);
      holder.senderEmptyText = (TextView) convertView.findViewById(R.id.empty_tv0);
      holder.receiverEmptyText = (TextView) convertView.findViewById(R.id.empty_tv1);
      convertView.setTag(holder);
    }else{
      holder = (IntentionViewHolder) convertView.getTag();
    }
    // Each row's top area is sized to the full screen width and to a height of 120 dp converted to
    // pixels, and this is reapplied on every bind.
    holder.intentionTop.setLayoutParams(new LinearLayout.LayoutParams(MyApplication.getInstance().getScreenWidth(), AreaFormatter.dipToPx(MyApplication.getInstance(), 120.0F)));
    BrandHomeResponseBean.EntityBean.LocationIntentionsBean bean = getIntentionAt(position);
    PersonalBean sender = bean.getSender();
    PersonalBean receiver = bean.getReceiver();
    IntentionResource senderSource = bean.getSenderSource();
    IntentionResource receiverSource = bean.getReceiverSource();
    // These texts are hidden here because clearCards leaves them alone; the card branches below
    // show them again only when a name or company is missing.
    holder.senderEmptyText.setVisibility(View.GONE);
    holder.receiverEmptyText.setVisibility(View.GONE);
    clearCards(holder);
    // Without an intention nothing else is bound, and the cleared cards stay empty.
    if(null == bean.getIntention()) return convertView;
    holder.intentionTime.setText(DateFormatter.formatTime(bean.getIntention().getUpdatedTime()));
    // The status text is parsed as a number and used as an index into the status string array,
    // with 1 when the status is empty; for example, status "2" picks the third entry. A
    // non-numeric status makes parseInt throw.
    int index = !TextUtils.isEmpty(bean.getIntention().getStatus()) ? Integer.parseInt(bean.getIntention().getStatus()) : 1;
    String[] strArr = MyApplication.getInstance().getResources().getStringArray(R.array.intention_status_str);
    holder.intentionType.setText(strArr[index]);
    // Holds the sex-based title for a personal card and is reused for both the sender and the
    // receiver.
    String empty;
    // The sender card is filled only when the sender has an auth detail; otherwise it stays as
    // clearCards left it, with no click action.
    if(null != sender.getSupplementAuthDetail()) {
      PersonalBean.SupplementAuthDetailBean senderDetail = sender.getSupplementAuthDetail();
      // Type 4 shows the person as an individual investor: a round head image cropped to 120 by
      // 120, a fixed company label, the name, and a title from the sex code. Code 2 gives the
      // female title, any other value the male one, and null an empty text.
      if (bean.getSenderType() == 4) {
        holder.senderHeadLayout.setBackgroundResource(R.drawable.bg_head_circle);
        ImageLoaderHelper.displayHead(UIHelper.buildCroppedImageUrl(sender.getHeadImgId(), 120, 120), holder.senderHead);
        holder.senderCompany.setText("个人投资者");
        holder.senderName.setText(senderDetail.getName());
        empty = null == senderDetail.getUserAuthSex() ? "" : senderDetail.getUserAuthSex() == 2 ? "女士" : "先生";
        holder.senderJob.setText(empty);
        // With no name, the empty text shows IMHelper.maskUserId of the mobile number.
        if (TextUtils.isEmpty(senderDetail.getName())) {
          holder.senderEmptyText.setVisibility(View.VISIBLE);
          holder.senderEmptyText.setText(IMHelper.maskUserId(sender.getMobile()));
        }
      } else if (bean.getSenderType() == 3) {
        holder.senderHeadLayout.setBackgroundResource(R.drawable.bg_head_circle);
        ImageLoaderHelper.displayHead(UIHelper.buildImageUrlWidth(sender.getHeadImgId(), 100), holder.senderHead);
        holder.senderCompany.setText(senderDetail.getAuthCompanyName());
        holder.senderName.setText(senderDetail.getName());
        holder.senderJob.setText(formatPosition(senderDetail));
        if(TextUtils.isEmpty(senderDetail.getAuthCompanyName())){
          holder.senderEmptyText.setVisibility(View.VISIBLE);
          holder.senderEmptyText.setText(IMHelper.maskUserId(sender.getMobile()));
        }
      } else {
        holder.senderHeadLayout.setBackgroundResource(R.drawable.bg_brand_home_image);
        holder.senderName.setText(senderDetail.getName());
        holder.senderJob.setText(formatPosition(senderDetail));
        if (null != senderSource) {
          ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(senderSource.getImg(), 100), holder.senderHead);
          holder.senderCompany.setText(senderSource.getName());
        }
      }
      // The listener captures this bean's detail, so a tap opens that user's contact page with
      // request code 501; clearCards removes it before the next bind.
      holder.senderLayout.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          UIHelper.openContactDetailForResult((Activity) context, senderDetail.getUserId(), 501);
        }
      });
    }
    // Mirrors the sender card for the receiver, using the receiver type and source; here type 4
    // loads the head image 100 px wide instead of cropped.
    if(null != receiver.getSupplementAuthDetail()) {
      PersonalBean.SupplementAuthDetailBean receiverDetail = receiver.getSupplementAuthDetail();
      if (bean.getReceiverType() == 4) {
        holder.receiverHeadLayout.setBackgroundResource(R.drawable.bg_head_circle);
        ImageLoaderHelper.displayHead(UIHelper.buildImageUrlWidth(receiver.getHeadImgId(), 100), holder.receiverHead);
        holder.receiverCompany.setText("个人投资者");
        holder.receiverName.setText(receiverDetail.getName());
        empty = null == receiverDetail.getUserAuthSex() ? "" : receiverDetail.getUserAuthSex() == 2 ? "女士" : "先生";
        holder.receiverJob.setText(empty);
        if (TextUtils.isEmpty(receiverDetail.getName())) {
          holder.receiverEmptyText.setVisibility(View.VISIBLE);
          holder.receiverEmptyText.setText(IMHelper.maskUserId(receiver.getMobile()));
        }
      } else if (bean.getReceiverType() == 3) {
        holder.receiverHeadLayout.setBackgroundResource(R.drawable.bg_head_circle);
        ImageLoaderHelper.displayHead(UIHelper.buildImageUrlWidth(receiver.getHeadImgId(), 100), holder.receiverHead);
        holder.receiverCompany.setText(receiverDetail.getAuthCompanyName());
        holder.receiverName.setText(receiverDetail.getName());
        holder.receiverJob.setText(formatPosition(receiverDetail));
        if (TextUtils.isEmpty(receiverDetail.getAuthCompanyName())) {
          holder.receiverEmptyText.setVisibility(View.VISIBLE);
          holder.receiverEmptyText.setText(IMHelper.maskUserId(receiver.getMobile()));
        }
      } else {
        holder.receiverHeadLayout.setBackgroundResource(R.drawable.bg_brand_home_image);
        holder.receiverName.setText(receiverDetail.getName());
        holder.receiverJob.setText(formatPosition(receiverDetail));
        if(null != receiverSource){
          ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(receiverSource.getImg(), 100), holder.receiverHead);
          holder.receiverCompany.setText(receiverSource.getName());
        }
      }
      // Opens the receiver's contact page with the same request code 501 as the sender card.
      holder.receiverLayout.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          UIHelper.openContactDetailForResult((Activity) context, receiverDetail.getUserId(), 501);
        }
      });
    }
    return convertView;
  }

  /**
   * Caches the views of one inflated row so a recycled row is bound without searching its view
   * tree again.
   */
  public class IntentionViewHolder{
    public LinearLayout intentionTop;
    public ImageView senderHead;
    public TextView senderName;
    public TextView senderJob;
    public TextView senderCompany;
    public ImageView receiverHead;
    public TextView receiverName;
    public TextView receiverJob;
    public TextView receiverCompany;
    public TextView intentionTime;
    public TextView intentionType;
    public ImageView intentionTypeIcon;
    public RelativeLayout senderLayout;
    public RelativeLayout receiverLayout;
    public RelativeLayout senderHeadLayout;
    public RelativeLayout receiverHeadLayout;
    public TextView senderEmptyText;
    public TextView receiverEmptyText;
  }

  /**
   * Clears what a recycled row may still show from an earlier bind.
   */
  private void clearCards(IntentionViewHolder holder) {
    holder.intentionTime.setText("");
    holder.intentionType.setText("");
    holder.senderHead.setImageDrawable(null);
    holder.senderName.setText("");
    holder.senderJob.setText("");
    holder.senderCompany.setText("");
    holder.senderLayout.setOnClickListener(null);
    holder.receiverHead.setImageDrawable(null);
    holder.receiverName.setText("");
    holder.receiverJob.setText("");
    holder.receiverCompany.setText("");
    holder.receiverLayout.setOnClickListener(null);
  }

  /**
   * Returns the position text, or an empty string when the position is null or empty.
   */
  private String formatPosition(PersonalBean.SupplementAuthDetailBean supplementAuthDetail) {
    StringBuilder usrDesBuilder = new StringBuilder();
    if (!TextUtils.isEmpty(supplementAuthDetail.getPosition()))
      usrDesBuilder.append(supplementAuthDetail.getPosition());
    return usrDesBuilder.toString();
  }
}
