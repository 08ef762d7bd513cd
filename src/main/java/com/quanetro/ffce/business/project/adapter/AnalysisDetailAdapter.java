/*
 * Backs a list view with analysis detail entries, one row per entry, each showing a title built
 * from the entry's name and number and a body text from the entry's detail. Rows are inflated once
 * and then reused through a holder kept in the view tag, and setDetails replaces the data and asks
 * the list to redraw.
 */
package com.quanetro.ffce.business.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.project.bean.AnalysisBean;

import java.util.ArrayList;

/**
 * 周边分析详情
 * Item数据适配器
 *
 */
public class AnalysisDetailAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private ArrayList<AnalysisBean.Detail> details;

    public AnalysisDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        details = new ArrayList<>();
    }

    /**
     * A non-null list is kept by reference rather than copied, so from then on the adapter reads
     * the caller's list; null instead empties the current list, giving zero rows.
     */
    public void setDetails(ArrayList<AnalysisBean.Detail> details) {
        if (details == null) {
            this.details.clear();
        } else {
            this.details = details;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return getDetail(position);
    }

    public AnalysisBean.Detail getDetail(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalysisHolder holder = null;
        if (convertView == null) {
            holder = new AnalysisHolder();
            // Only newly inflated rows run findViewById; a reused row gets its holder back from
            // the tag.
            convertView = inflater.inflate(R.layout.item_neighbour_analysis, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_analysis_title);
            holder.content = (TextView) convertView.findViewById(R.id.item_analysis_content);
            convertView.setTag(holder);
        } else {
            holder = (AnalysisHolder) convertView.getTag();
        }
        AnalysisBean.Detail detail = details.get(position);
        // The string resource is a format pattern that takes the name first and the number second.
        holder.title.setText(String.format(context.getString(R.string.string_analysis_detail), detail.getName(), detail.getNum()));
        holder.content.setText(detail.getDetail());
        return convertView;
    }

    /**
     * Caches the two text views of one row so that rebinding a reused row skips the view lookups.
     */
    class AnalysisHolder {
        TextView title;
        TextView content;
    }
}
