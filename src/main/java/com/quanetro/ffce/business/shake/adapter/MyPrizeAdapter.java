/*
 * Feeds a list view with the user's won prizes. setPrizes installs or clears the backing list and
 * asks for a redraw. getView reuses row views, keeping the five child views of each row in a
 * holder stored as the view's tag. Each row shows a rounded picture, the prize name and content,
 * the creation date as year-month-day, and a status label chosen from the prize's numeric status.
 */
package com.quanetro.ffce.business.shake.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.shake.bean.MyPrizeBean;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.ui.UIHelper;

import java.util.ArrayList;

/**
 * 我的奖品
 */

public class MyPrizeAdapter extends BaseAdapter {

    /**
     * Starts empty and is then replaced by reference in setPrizes, so it is never null and it is
     * the caller's own list, not a copy.
     */
    private ArrayList<MyPrizeBean.Prize> prizes;
    private LayoutInflater inflater;

    public MyPrizeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        prizes = new ArrayList<>();
    }

    public void setPrizes(ArrayList<MyPrizeBean.Prize> prizes) {
        // A null argument empties the current list instead of storing null, so getCount and
        // getItem need no null checks.
        if (prizes == null) {
            this.prizes.clear();
        } else {
            this.prizes = prizes;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return prizes.size();
    }

    @Override
    public Object getItem(int position) {
        // Yields null only when the list is empty; otherwise the position goes straight to
        // ArrayList.get.
        return prizes.size() > 0 ? prizes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyPrizeViewHolder holder;
        // A null convertView means there is no row to reuse, so the layout is inflated and its
        // children are looked up once. The holder kept in the tag lets later reuses skip
        // findViewById.
        if (convertView == null) {
            holder = new MyPrizeViewHolder();
            convertView = inflater.inflate(R.layout.item_shake_prize, null, false);
            holder.image = (ImageView) convertView.findViewById(R.id.item_shake_prize_img);
            holder.name = (TextView) convertView.findViewById(R.id.item_shake_prize_name);
            holder.status = (TextView) convertView.findViewById(R.id.item_shake_prize_status);
            holder.desc = (TextView) convertView.findViewById(R.id.item_shake_prize_desc);
            holder.time = (TextView) convertView.findViewById(R.id.item_shake_prize_time);

            convertView.setTag(holder);
        } else {
            holder = (MyPrizeViewHolder) convertView.getTag();
        }

        MyPrizeBean.Prize prize = (MyPrizeBean.Prize) getItem(position);

        ImageLoaderHelper.displayRounded(UIHelper.buildImageUrl(prize.getPicId0()), holder.image);
        holder.name.setText(prize.getName());
        holder.desc.setText(prize.getContent());

        holder.time.setText(DateFormatter.formatDate("yyyy-MM-dd", prize.getCreatedTime()));

        // Status 1 shows the not-redeemed label and 10 the expired label, both with the view
        // disabled; 5 shows the redeemed label with the view enabled. Any other value changes
        // neither the text nor the enabled state, so a reused row keeps what its previous prize
        // set.
        switch (prize.getStatus()) {
            case 1:
                holder.status.setEnabled(false);
                holder.status.setText("未兑换");
                break;
            case 5:
                holder.status.setEnabled(true);
                holder.status.setText("已兑换");
                break;
            case 10:
                holder.status.setEnabled(false);
                holder.status.setText("已过期");
                break;
        }
        return convertView;
    }

    class MyPrizeViewHolder {
        ImageView image;
        TextView name, status, desc, time;
    }
}
