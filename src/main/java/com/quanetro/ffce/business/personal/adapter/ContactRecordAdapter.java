/*
 * Shows a contact's call history as list rows: the call date and time, plus a status text that is
 * either the talk time or a status label. setRecords copies the given records into an internal
 * list and refreshes the view. Rows reuse their views through a holder kept in the view tag. How a
 * status code maps to text, and whether the call-type icon shows, depends on whether callTarget is
 * 0.
 */
package com.quanetro.ffce.business.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.model.ContactDetailRecordBean.ResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * app 通话记录adapter
 * 
 */
public class ContactRecordAdapter extends BaseAdapter {

    private Context context;
    /**
     * Owned by the adapter and never null. setRecords replaces its contents but not the list
     * itself.
     */
    private List<ResultBean> records;

    public ContactRecordAdapter(Context context) {
        this.context = context;
        records = new ArrayList<>();
    }

    /**
     * Clears the list and then adds the given elements, so the adapter does not keep the caller's
     * list. Later changes to that list have no effect until this is called again.
     */
    public void setRecords(List<ResultBean> records) {
        this.records.clear();
        this.records.addAll(records);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder = null;
        // New rows are inflated with no parent and get a holder stored as the tag. Recycled rows
        // read the holder back.
        if (null == convertView) {
            holder = new RecordViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_record_list,
                    null);
            holder.callTypeIcon = (ImageView) convertView.findViewById(R.id.tv_call_type);
            holder.callTimeText = (TextView) convertView.findViewById(R.id.tv_call_time);
            holder.callStatusText = (TextView) convertView.findViewById(R.id.tv_call_status);
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }
        ResultBean bean = records.get(position);
        // Joins date and time with one space, e.g. "<date> <time>".
        holder.callTimeText.setText(bean.getCallDate() + " " + bean.getCallTime());
        // Resets the icon to INVISIBLE and the status color to color_seckill_price_color on each
        // bind, since a recycled row keeps the last record's state. Only callTarget 0 shows the
        // icon, and only status 0 switches to color_666666.
        holder.callTypeIcon.setVisibility(View.INVISIBLE);
        holder.callStatusText.setTextColor(context.getResources().getColor(
                R.color.color_seckill_price_color));

        // When callTarget is 0, statuses 0 to 6 each have their own text, and the call-type icon
        // is shown.
        if (bean.getCallTarget() == 0) {
            holder.callTypeIcon.setVisibility(View.VISIBLE);
            switch (bean.getCallStatus()) {
                case 0:
                    // Status 0 shows the talk time. For example, minutes 3 and seconds 7 give
                    // "3分7秒".
                    holder.callStatusText.setText(bean.getCallMinutes() + "分" + bean.getCallSeconds()
                            + "秒");
                    holder.callStatusText.setTextColor(context.getResources().getColor(
                            R.color.color_666666));
                    break;
                case 1:
                    holder.callStatusText.setText("未接来电");
                    break;
                case 2:
                    holder.callStatusText.setText("无人接听");
                    break;
                case 3:
                    holder.callStatusText.setText("被叫忙");
                    break;
                case 4:
                    holder.callStatusText.setText("被叫拒接");
                    break;
                case 5:
                    holder.callStatusText.setText("主叫取消");
                    break;
                case 6:
                    holder.callStatusText.setText("呼叫失败");
                    break;
            }
        } else {
            // In the other case, statuses 1, 2 and 3 share one label, while 4 and 5 use the same
            // labels as the branch above.
            switch (bean.getCallStatus()) {
                case 0:
                    holder.callStatusText.setText(bean.getCallMinutes() + "分" + bean.getCallSeconds()
                            + "秒");
                    holder.callStatusText.setTextColor(context.getResources().getColor(
                            R.color.color_666666));
                    break;
                case 1:
                case 2:
                case 3:
                    holder.callStatusText.setText("未接来电");
                    break;
                case 4:
                    holder.callStatusText.setText("被叫拒接");
                    break;
                case 5:
                    holder.callStatusText.setText("主叫取消");
                    break;
            }
        }
        return convertView;
    }

    /**
     * Inner (non-static) holder kept as each row's tag.
     */
    class RecordViewHolder {
        ImageView callTypeIcon;// 呼叫类型图标
        TextView callTimeText;// 拨打时间
        TextView callStatusText;// 状态：通话时长或则拨号状态信息
    }
}
