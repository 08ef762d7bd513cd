/*
 * Fills the home page's recommended-project list from the SubjectsBean entries of the home
 * response. getView reuses a recycled row when one is passed in and reads its cached image and
 * name views from the tag. When none is passed, it inflates item_home_project and stores a new
 * holder as the tag. It then shows the subject's picture and name and sets a click that reports
 * the id to HomeReporter before opening the project detail.
 */
package com.quanetro.ffce.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.stats.HomeReporter;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.base.HomeBean;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.List;

/**
 * 首页推荐楼盘，点击打开项目详情。context 须为 Activity。
 */
public class HotProjectAdapter extends BaseAdapter {

    private Context context;
    private List<HomeBean.EntityBean.SubjectsBean> subjects;

    public HotProjectAdapter(Context context, List<HomeBean.EntityBean.SubjectsBean> subjects) {
        this.context = context;
        this.subjects = subjects;
    }

    @Override
    public int getCount() {
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public HomeBean.EntityBean.SubjectsBean getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id follows the slot and not the subject when
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home_project, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_home_project_iv);
            holder.name = (TextView) convertView.findViewById(R.id.item_home_project_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HomeBean.EntityBean.SubjectsBean subject = getItem(position);
        ImageLoaderHelper.displayImage(UIHelper.buildImageUrlWidth(subject.getPicId(), 300), holder.image);
        holder.name.setText(subject.getName());
        // The listener is replaced on every bind, so a recycled row always opens the subject it
        // currently shows rather than the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting comes before navigation, and both get the same string id; for example,
                // an id of 42 becomes "42".
                HomeReporter.clickHomeRecomDevelopers(subject.getId() + "");
                UrlNavigator.openProjectDetail((Activity) context, subject.getId() + "", "");
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        TextView name;
    }
}
