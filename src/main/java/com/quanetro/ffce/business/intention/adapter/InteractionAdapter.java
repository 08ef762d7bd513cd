/*
 * Shows an intention's interaction records as a timeline list. The constructor takes the records
 * from the entity and reverses their order in place. getView then draws the row at position 0 in
 * the highlight colour with its own icon, and every other row in grey with the connecting line.
 * Each row's title comes from the status-name array indexed by the record's status, with a 我 or 对方
 * prefix for most statuses, followed by optional content text and a formatted update time.
 */
package com.quanetro.ffce.business.intention.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.intention.bean.IntentionDetailBean;
import com.quanetro.ffce.util.DateFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 意向互动时间线
 */
public class InteractionAdapter extends BaseAdapter {

    private Context context;
    private IntentionDetailBean.EntityBean entity;
    /**
     * Replaced in the constructor by the entity's list, which may be null; getCount then reports
     * zero.
     */
    private List<IntentionDetailBean.EntityBean.InteractionsBean> interactions = new ArrayList<>();
    /**
     * Indexed directly by status codes, so every status value must be a valid index into
     * intention_status_str.
     */
    private String[] statusNames = MyApplication.getInstance().getResources().getStringArray(R.array.intention_status_str);

    public InteractionAdapter(Context context, IntentionDetailBean.EntityBean entity) {
        this.context = context;
        this.entity = entity;
        // The reversal works in place on the list obtained from the entity, not on a copy made
        // here.
        interactions = entity.getInteractions();
        if (interactions != null) {
            Collections.reverse(interactions);
        }
    }

    @Override
    public int getCount() {
        return interactions == null ? 0 : interactions.size();
    }

    /**
     * Throws if the list is null or the position is out of range; getView only calls it for
     * positions below getCount.
     */
    public IntentionDetailBean.EntityBean.InteractionsBean getInteraction(int position) {
        return interactions.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getInteraction(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        InteractionViewHolder holder;

        if (convertView == null) {
            holder = new InteractionViewHolder();
            convertView = View.inflate(context, R.layout.intention_im_view,null);
            holder.progressIconFirst = (ImageView) convertView.findViewById(R.id.jinzhan_iv);
            holder.progressIconSecond = (ImageView) convertView.findViewById(R.id.jinzhan_iv1);
            holder.stateText = (TextView) convertView.findViewById(R.id.state_tv);
            holder.introText = (TextView) convertView.findViewById(R.id.introduce_tv);
            holder.timeText = (TextView) convertView.findViewById(R.id.time_tv);
            holder.verticalLine = convertView.findViewById(R.id.vertical_line);
            convertView.setTag(holder);
        } else {
            holder = (InteractionViewHolder) convertView.getTag();
        }

        // position=0 高亮显示，其余为灰色
        if(position == 0){
            holder.verticalLine.setVisibility(View.INVISIBLE);
            holder.progressIconFirst.setVisibility(View.VISIBLE);
            holder.progressIconSecond.setVisibility(View.GONE);
            holder.stateText.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_app_style));
            holder.introText.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_app_style));
            holder.timeText.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_app_style));
        }else{
            holder.verticalLine.setVisibility(View.VISIBLE);
            holder.progressIconFirst.setVisibility(View.GONE);
            holder.progressIconSecond.setVisibility(View.VISIBLE);
            holder.stateText.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_999999));
            holder.introText.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_999999));
            holder.timeText.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_999999));
        }

        // 数据
        IntentionDetailBean.EntityBean.InteractionsBean bean = getInteraction(position);
        String statusName = statusNames[bean.getStatus()];
        // Statuses 5, 6 and 7 show the bare name. All other statuses get a prefix that says who
        // acted, found by comparing the record's user id with the current user's id. For example,
        // a status 2 record whose userId equals getUserId2() reads 我 plus statusNames[2], and
        // otherwise reads 对方 plus it.
        switch (bean.getStatus()){
            case 5:
            case 6:
                // 直接显示状态名
                holder.stateText.setText(statusName);
                break;
            case 7:
                holder.stateText.setText(statusName);
                break;
            default:
                // 对方我 显示
                statusName = (bean.getUserId() == MyApplication.getInstance().getUserId2().intValue()?"我":"对方")+statusName;
                holder.stateText.setText(statusName);
                break;
        }
        // Hiding the view when the content is empty, and showing it otherwise, keeps a recycled
        // row from showing the previous record's text.
        if(TextUtils.isEmpty(bean.getContent())){ // 无具体介绍
            holder.introText.setVisibility(View.GONE);
        }else{ // 有具体介绍
            holder.introText.setVisibility(View.VISIBLE);
            holder.introText.setText(bean.getContent());
        }
        holder.timeText.setText(DateFormatter.formatTimelineTime(bean.getUpdatedTime()));

        return convertView;

    }

    /**
     * Child views of one timeline row, looked up once per inflated view and kept in its tag.
     */
    class InteractionViewHolder {

        private ImageView progressIconFirst;

        private ImageView progressIconSecond;

        private TextView stateText;

        private TextView introText;

        private TextView timeText;

        private View verticalLine;
    }

}
