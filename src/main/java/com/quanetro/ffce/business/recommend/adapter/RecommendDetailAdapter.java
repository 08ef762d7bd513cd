/*
 * Feeds invitation detail rows to a ListView: each row shows the invitee's picture and nickname,
 * the date as yyyy-MM-dd, and a verified or unverified label. Rows are recycled through a
 * ViewHolder kept in the row's tag, so getView resets the status, tip and divider on each call.
 * setItems replaces the data and tells the list to redraw.
 */
package com.quanetro.ffce.business.recommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.recommend.bean.RecommendDetail;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.util.ScreenUtils;

import java.util.ArrayList;

public class RecommendDetailAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts empty so getCount is 0 before the first load.
     */
    private ArrayList<RecommendDetail.Detail> items;

    @Override
    public Object getItem(int position) {
        return getDetail(position);
    }

    public RecommendDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public RecommendDetail.Detail getDetail(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when the list is replaced.
        return position;
    }

    /**
     * A null list clears the current rows; otherwise the adapter keeps the caller's list itself
     * rather than a copy.
     */
    public void setItems(ArrayList<RecommendDetail.Detail> items) {
        if (items == null) {
            this.items.clear();
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first call for a row inflates it and caches its child views in a ViewHolder on the
        // tag; recycled rows read the holder back instead of looking the views up again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_recommend_detail, null,false);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.item_commend_detail_layout);
            holder.headImage = (ImageView) convertView.findViewById(R.id.item_recommend_detail_head);
            holder.nicknameText = (TextView) convertView.findViewById(R.id.item_recommend_detail_name);
            holder.timeText= (TextView) convertView.findViewById(R.id.item_commend_detail_time);
            holder.statusText = (TextView) convertView.findViewById(R.id.item_recommend_detail_status);
            holder.tipsText = (TextView) convertView.findViewById(R.id.item_commend_detail_tips);
            holder.lineView = convertView.findViewById(R.id.item_recommend_detail_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every bind forces the row container to the same fixed height computed by
        // ScreenUtils.dip2px from 80.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ScreenUtils.dip2px(context,80.0F));
        holder.layout.setLayoutParams(params);

        final RecommendDetail.Detail detail = getDetail(position);
        if (!TextUtils.isEmpty(detail.getWechatPhotoId())) {
            // The picture id goes straight to the image loader here, unlike the rank adapter,
            // which builds a URL from the id first.
            ImageLoaderHelper.displayHead(detail.getWechatPhotoId(),holder.headImage);
        }
        holder.nicknameText.setText(detail.getWechatNickName());
        holder.timeText.setText(DateFormatter.format("yyyy-MM-dd",detail.getDate()));
        // Status values of 6 and above count as verified and hide the tip with INVISIBLE, which
        // keeps its space; for example status 6 shows "已认证" and status 2 shows "未认证" with the tip
        // visible.
        if (detail.getAuthStatus()>= 6){
            holder.statusText.setText("已认证");
            holder.tipsText.setVisibility(View.INVISIBLE);
        }else {
            holder.statusText.setText("未认证");
            holder.tipsText.setVisibility(View.VISIBLE);
        }

        // Only the last row hides its divider; both branches set visibility because a recycled row
        // may carry either state.
        if (position == items.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        }else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        RelativeLayout layout;
        ImageView headImage;
        TextView nicknameText;
        TextView timeText;
        TextView statusText;
        TextView tipsText;
        View lineView;
    }
}
