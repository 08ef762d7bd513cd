/*
 * Lists project subjects in a recycler view, where each row shows a rounded image from the
 * subject's picture id, its name, and a divider above every row except the first. A tap on a row
 * records a click with its 1-based place and the subject id, then opens that project's detail
 * screen, so the context passed in must be an Activity.
 */
package com.quanetro.ffce.business.project.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.project.bean.ProjectHomeResponseBean;
import com.quanetro.ffce.stats.DevelopersHomeTracker;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.List;

public class ProjectRecyclerViewAdapter extends RecyclerView.Adapter<ProjectRecyclerViewAdapter.ViewHolder> {
    private Context context;
    /**
     * Kept by reference; null yields an empty list.
     */
    private List<ProjectHomeResponseBean.EntityBean.SubjectsBean> subjects;

    public ProjectRecyclerViewAdapter(Context context, List<ProjectHomeResponseBean.EntityBean.SubjectsBean> subjects) {
        this.context = context;
        this.subjects = subjects;
    }

    @Override
    public int getItemCount() {
        return subjects == null ? 0 : subjects.size();
    }

    public ProjectHomeResponseBean.EntityBean.SubjectsBean getSubject(int position) {
        return subjects.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ProjectHomeResponseBean.EntityBean.SubjectsBean subject = getSubject(position);
        // Images are requested at a width of 150 through the shared URL builder and shown with
        // rounded corners.
        ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(subject.getPicId(), 150), holder.image);
        // Hiding the divider on position 0 leaves lines only between rows.
        holder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.name.setText(subject.getName());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracked position is 1-based, so the first row reports "1", and the subject
                // id is sent as text.
                DevelopersHomeTracker.trackRecomRentDevelopersClick((position + 1) + "", subject.getId() + "");
                UrlNavigator.openProjectDetail((Activity) context, subject.getId() + "", "");
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without a parent, and the four views are found once here and kept in
        // the holder.
        View root = View.inflate(context, R.layout.item_project_wangpu_view, null);
        ViewHolder holder = new ViewHolder(root);
        holder.container = (LinearLayout) root.findViewById(R.id.project_ll);
        holder.image = (ImageView) root.findViewById(R.id.iv_image);
        holder.name = (TextView) root.findViewById(R.id.name_tv);
        holder.divider = root.findViewById(R.id.dis_view);
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView image;
        View divider;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
