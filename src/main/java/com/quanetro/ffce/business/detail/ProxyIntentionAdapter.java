/*
 * Lists intentions as one line each: the update time and a status sentence that names the sender.
 * setIntentions supplies the list and refreshes it. getView builds each line from the bean at that
 * position, reusing row views through a holder kept in the row's tag.
 */
package com.quanetro.ffce.business.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.bean.PersonalBean;
import com.quanetro.ffce.business.authenticate.widget.MaskUtils;
import com.quanetro.ffce.business.brand.bean.BrandHomeResponseBean;
import com.quanetro.ffce.util.DateFormatter;

import java.util.ArrayList;
import java.util.List;

public class ProxyIntentionAdapter extends BaseAdapter {
  private Context context;
  private List<BrandHomeResponseBean.EntityBean.LocationIntentionsBean> intentions;

  @Override public Object getItem(int position) {
    return getIntentionAt(position);
  }

  public ProxyIntentionAdapter(Context context) {
    this.context = context;
    intentions = new ArrayList<>();
  }

  /**
   * A null argument empties the list; otherwise the caller's list itself is kept and shared, not
   * copied.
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

  public BrandHomeResponseBean.EntityBean.LocationIntentionsBean getIntentionAt(int position) {
    // Returns null only when the list is empty.
    return intentions.size() > 0 ? intentions.get(position) : null;
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ProxyViewHolder holder;
    if(null == convertView){
      holder = new ProxyViewHolder();
      convertView = View.inflate(context, R.layout.item_intention_proxy_layout, null);
      holder.timeView = (TextView) convertView.findViewById(R.id.item_proxy_intent_time);
      holder.contentView = (TextView) convertView.findViewById(R.id.item_proxy_intent_content);
      convertView.setTag(holder);
    }else{
      holder = (ProxyViewHolder) convertView.getTag();
    }
    BrandHomeResponseBean.EntityBean.LocationIntentionsBean bean = getIntentionAt(position);
    PersonalBean sender = bean.getSender();
    bean.getReceiver();
    bean.getSenderSource();
    bean.getReceiverSource();
    holder.timeView.setText(DateFormatter.formatTime(bean.getIntention().getUpdatedTime()));
    StringBuilder builder = new StringBuilder();
    // The sender's authenticated name is used when present; otherwise the builder stays empty and
    // the fallback below applies.
    if(null != sender.getSupplementAuthDetail()) {
      PersonalBean.SupplementAuthDetailBean senderDetail = sender.getSupplementAuthDetail();
      if(null != senderDetail && !TextUtils.isEmpty(senderDetail.getName())) {
        builder.append(senderDetail.getName());
      }
    }
    // Without a name, MaskUtils.maskAfter of the sender's mobile, called with 4, 4 and "*", stands
    // in for it.
    if (builder.length() == 0) builder.append(MaskUtils.maskAfter(sender.getMobile(), 4, 4, "*"));
    // The status text parsed as a number indexes the proxy status array, defaulting to 1 when the
    // status is empty; for example, "0" selects the first format.
    int index = !TextUtils.isEmpty(bean.getIntention().getStatus()) ? Integer.parseInt(bean.getIntention().getStatus()) : 1;
    String[] strArr = context.getResources().getStringArray(R.array.intention_status_proxy);
    // The chosen entry is a format string whose placeholder receives the sender text.
    holder.contentView.setText(String.format(strArr[index], builder.toString()));
    return convertView;
  }

  @SuppressWarnings("WeakerAccess") public class ProxyViewHolder{
    TextView timeView;
    TextView contentView;
  }
}
