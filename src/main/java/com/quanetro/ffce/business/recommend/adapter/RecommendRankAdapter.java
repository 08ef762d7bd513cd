/*
 * Supplies the ranking rows on the campaign page: each row shows a user's picture, name, ticket
 * count with the unit character, and a badge background for the first five positions. It uses the
 * same holder pattern as the detail adapter: the first bind of a row inflates and caches its
 * views, and later binds of a recycled row reset its divider and badge. RecommendActivity passes
 * the server's ranking list in through setItems, and list order decides which badge each row gets.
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
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.recommend.bean.RecommendBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.util.ScreenUtils;

import java.util.ArrayList;

public class RecommendRankAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts empty so the list shows no rows before data arrives.
     */
    private ArrayList<RecommendBean.SelfRecommend> items;

    @Override
    public Object getItem(int position) {
        return getRecommend(position);
    }

    public RecommendRankAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public RecommendBean.SelfRecommend getRecommend(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null list clears the rows; otherwise the caller's list is kept by reference, and
     * notifyDataSetChanged makes the list redraw.
     */
    public void setItems(ArrayList<RecommendBean.SelfRecommend> items) {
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_recommend, null,false);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.item_commend_layout);
            holder.headImage = (ImageView) convertView.findViewById(R.id.item_recommend_head);
            holder.sortText= (TextView) convertView.findViewById(R.id.item_recommend_sort);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_recommend_name);
            holder.accountText = (TextView) convertView.findViewById(R.id.item_recommend_account);
            holder.lineView = convertView.findViewById(R.id.item_recommend_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The row container gets a fixed height from ScreenUtils.dip2px(context, 80) on every
        // bind.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ScreenUtils.dip2px(context,80.0F));
        holder.layout.setLayoutParams(params);

        final RecommendBean.SelfRecommend recommend = getRecommend(position);
        if (!TextUtils.isEmpty(recommend.getPhotoId())) {
            // Unlike the detail adapter, the photo id is turned into an image URL with
            // UIHelper.buildImageUrl before loading.
            ImageLoaderHelper.displayHead(UIHelper.buildImageUrl(recommend.getPhotoId()),holder.headImage);
        }
        holder.nameText.setText(recommend.getUserName());
        // For example a count of 12 shows "12张".
        holder.accountText.setText(recommend.getCount()+"张");

        // Setting VISIBLE in the other branch undoes a hidden divider carried over by a recycled
        // row that was once last.
        if (position == items.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        }else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        // Only positions 0 to 4 set a badge background. Later positions clear sortText's
        // background.
        switch (position) {
            case 0:
                holder.sortText.setBackgroundResource(R.drawable.commend_one);
                break;
            case 1:
                holder.sortText.setBackgroundResource(R.drawable.commend_two);
                break;
            case 2:
                holder.sortText.setBackgroundResource(R.drawable.commend_three);
                break;
            case 3:
                holder.sortText.setBackgroundResource(R.drawable.commend_four);
                break;
            case 4:
                holder.sortText.setBackgroundResource(R.drawable.commend_five);
                break;
            default:
                // Resource id 0 removes the background, which is needed because a recycled row may
                // still hold a top-five badge.
                holder.sortText.setBackgroundResource(0);
                break;
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout layout;
        ImageView headImage;
        TextView sortText;
        TextView nameText;
        TextView accountText;
        View lineView;
    }
}
