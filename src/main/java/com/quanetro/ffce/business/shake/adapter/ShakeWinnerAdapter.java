/*
 * Lists recent shake winners, one line of styled text per winner. setWinners installs or clears
 * the list and redraws. getView reuses the row, builds an HTML fragment from the winner's masked
 * mobile number and prize name, and Html.fromHtml turns that fragment into spans for the TextView.
 */
package com.quanetro.ffce.business.shake.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.authenticate.widget.MaskUtils;
import com.quanetro.ffce.business.shake.bean.ShakeWinner;

import java.util.ArrayList;

/**
 * 摇一摇获得信息
 */

public class ShakeWinnerAdapter extends BaseAdapter {

    private ArrayList<ShakeWinner> winners;
    private Context context;

    public ShakeWinnerAdapter(Context context) {
        this.context = context;
        winners = new ArrayList<>();
    }

    /**
     * Null clears the current list; otherwise the caller's list is kept by reference.
     */
    public void setWinners(ArrayList<ShakeWinner> winners) {
        if (winners == null) {
            this.winners.clear();
        } else {
            this.winners = winners;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return winners.size();
    }

    public ShakeWinner getWinner(int position) {
        // Null only when the list is empty; otherwise the position goes to ArrayList.get.
        return winners.size() > 0 ? winners.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getWinner(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WinnerViewHolder holder;
        if (convertView == null) {
            holder = new WinnerViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_prize_dynamic, null);
            holder.notice = (TextView) convertView.findViewById(R.id.item_prize_notice);
            convertView.setTag(holder);
        } else {
            holder = (WinnerViewHolder) convertView.getTag();
        }

        // The mobile number passes through MaskUtils.maskAfter with 4, 4 and "*" before it is
        // shown. The prize name sits in square brackets inside a font tag, so Html.fromHtml
        // colours it #ED4141 while the rest keeps the default text colour.
        ShakeWinner winner = getWinner(position);
        Spanned info = Html.fromHtml(MaskUtils.maskAfter(winner.getMobile(), 4, 4, "*") + " 摇到了 <font color=\"#ED4141\">["
                + winner.getName() + "]</font>");
        holder.notice.setText(info);

        return convertView;
    }

    class WinnerViewHolder {
        TextView notice;
    }
}
