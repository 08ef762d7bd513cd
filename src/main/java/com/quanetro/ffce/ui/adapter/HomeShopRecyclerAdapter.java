/*
 * Shows the shop owners' messages from the home response as RecyclerView rows. onCreateViewHolder
 * inflates item_home_master_msg and caches its cover and title views in the holder.
 * onBindViewHolder fills those views from the message at the row's position and sets a click that
 * opens the message's url with its title. The adapter keeps a reference to the caller's list
 * rather than a copy, so a change to that list shows only after the caller notifies the adapter.
 */
package com.quanetro.ffce.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.base.HomeBean;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.List;

/**
 * 首页主播号（商户消息）横向列表，点击打开消息的资讯页。context 须为 Activity。
 */
public class HomeShopRecyclerAdapter extends RecyclerView.Adapter<HomeShopRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<HomeBean.EntityBean.InformationEntry> messages;

    public HomeShopRecyclerAdapter(Context context, List<HomeBean.EntityBean.InformationEntry> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_ params of the item's root view are not
        // applied relative to the RecyclerView.
        View itemView = View.inflate(context, R.layout.item_home_master_msg, null);
        ViewHolder holder = new ViewHolder(itemView);
        holder.cover = (ImageView) itemView.findViewById(R.id.item_master_msg_iv);
        holder.title = (TextView) itemView.findViewById(R.id.item_master_msg_title);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener below can capture this row's message.
        final HomeBean.EntityBean.InformationEntry message = messages.get(position);
        ImageLoaderHelper.displayImage(UIHelper.buildImageUrlWidth(message.getPicId(), 300), holder.cover);
        holder.title.setText(message.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast to Activity runs only when a row is tapped, so a non-Activity context
                // shows no error until that tap, when it throws ClassCastException.
                UIHelper.openInformationDetailByUrl((Activity) context, message.getUrl(), message.getTitle(), 0);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
