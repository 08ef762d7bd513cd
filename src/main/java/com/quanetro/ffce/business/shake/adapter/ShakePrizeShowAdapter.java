/*
 * Supplies a RecyclerView with the event's showcase prizes as fixed-size cards. onCreateViewHolder
 * and onBindViewHolder hand off to the public createHolder and bindHolder, so every holder is a
 * ShowViewHolder. setEntries swaps or clears the list and redraws. Each bind sizes the card to 144
 * by 172 dp and fills in the count, the name and a rounded image.
 */
package com.quanetro.ffce.business.shake.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.shake.bean.ShakeBean;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.util.ScreenUtils;
import com.quanetro.ffce.ui.UIHelper;

import java.util.ArrayList;

/**
 * 摇一摇的展会大奖
 */

public class ShakePrizeShowAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Never null: it starts empty, and setEntries clears it on null input instead of storing null.
     */
    private ArrayList<ShakeBean.ActivityGiftIndexEntry> entries;
    private Context context;
    private Handler handler;

    public ShakePrizeShowAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.entries = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only what createHolder builds.
        bindHolder((ShowViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    public ShowViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root element's layout params from XML are not applied.
        return new ShowViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_shake_prize_show, null));
    }

    public void bindHolder(ShowViewHolder holder, int position) {
        // Fresh params are built on every bind. Their WRAP_CONTENT values are at once overwritten
        // by the two dp sizes, which ScreenUtils.dpToPx converts to pixels for this context.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = ScreenUtils.dpToPx(context, 172.0F);
        params.width = ScreenUtils.dpToPx(context, 144.0F);

        holder.layout.setLayoutParams(params);

        ShakeBean.ActivityGiftIndexEntry entry = entries.get(position);

        // The count is shown after a fixed label prefix; for example, a property count of 3 shows
        // the prefix followed by 3.
        holder.count.setText("数量：" + String.valueOf(entry.getPropertyCount()));

        holder.name.setText(entry.getName());


        ImageLoaderHelper.displayRounded(UIHelper.buildImageUrl(entry.getPicId0()), holder.image);
    }

    /**
     * Null clears the current list; any other list is used directly. notifyDataSetChanged then
     * rebinds every visible card.
     */
    public void setEntries(ArrayList<ShakeBean.ActivityGiftIndexEntry> entries) {
        if (entries == null) {
            this.entries.clear();
        } else {
            this.entries = entries;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks are not handled here
    }

    /**
     * Looks up its four views once, when the holder is created, so each bind only touches fields.
     */
    class ShowViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        ImageView image;
        TextView name, count;

        public ShowViewHolder(View convertView) {
            super(convertView);
            layout = (RelativeLayout) convertView.findViewById(R.id.item_prize_show_layout);
            image = (ImageView) convertView.findViewById(R.id.item_prize_show_img);
            name = (TextView) convertView.findViewById(R.id.item_prize_show_name);
            count = (TextView) convertView.findViewById(R.id.item_prize_show_count);
        }
    }
}
