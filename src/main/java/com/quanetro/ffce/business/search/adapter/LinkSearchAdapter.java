/*
 * Shows linked search suggestions, each with its text, its category and a count line whose wording
 * depends on the suggestion type and on which search page the adapter serves. setData replaces the
 * list and the page together and refreshes. getView picks the count text from LinkBean.getType and
 * the stored page.
 */
package com.quanetro.ffce.business.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.search.activity.SearchActivity;
import com.quanetro.ffce.business.search.bean.LinkResponedBean.LinkBean;

import java.util.ArrayList;

public class LinkSearchAdapter extends BaseAdapter {
    class LinkHolder {
        TextView titleView;
        TextView descView;
        TextView numberView;
    }

    private Context context;
    private ArrayList<LinkBean> links;
    /**
     * Set by setData; getView reads it only to choose the label for types 2 and 4.
     */
    private SearchActivity.PAGE page;
    public LinkSearchAdapter(Context context) {
        this.context = context;
        this.links = new ArrayList<>();
    }

    /**
     * 设置关联搜索的内容数据
     *
     * @param links
     */
    public void setData(ArrayList<LinkBean> links, SearchActivity.PAGE page) {
        // A null list clears the list held, which is the caller's list last passed in; the page is
        // stored either way.
        if (links == null)
            this.links.clear();
        else
            this.links = links;

        this.page = page;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.links.size();
    }

    @Override
    public Object getItem(int position) {
        return getLink(position);
    }

    public LinkBean getLink(int position) {
        // Returns null when the list is empty; any other out-of-range position throws from
        // List.get.
        return this.links.size() > 0 ? this.links.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinkHolder holder;
        if (convertView == null) {
            holder = new LinkHolder();

            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_link_search, null, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_link_search_title);
            holder.descView = (TextView) convertView.findViewById(R.id.item_link_search_desc);
            holder.numberView = (TextView) convertView.findViewById(R.id.item_link_search_number);
            convertView.setTag(holder);
        } else {
            holder = (LinkHolder) convertView.getTag();
        }

        LinkBean link = getLink(position);

        holder.titleView.setText(link.getText());
        holder.descView.setText(link.getCategory());

        StringBuilder title = new StringBuilder();
        // Reset to VISIBLE on every bind because type 1 with a zero count hides it, and the row
        // may be recycled.
        holder.numberView.setVisibility(View.VISIBLE);
        // Types not listed leave the text empty while the view stays visible.
        switch (link.getType()) {
            case 1:
                // A zero total hides the count line; otherwise the count and the requirement label
                // go into the shared format string.
                if (link.getTotalCount() == 0) {
                    holder.numberView.setVisibility(View.GONE);
                } else {
                    String requirment = "需求";
                    title.append(String.format(context.getResources().getString(R.string.string_link_search_num), link.getTotalCount(), requirment));
                }
                break;
            case 2:
                // On the project and brand base data pages the label is the shorter project
                // wording; on other pages it names requirements published by projects.
                if (page == SearchActivity.PAGE.projectBase || page == SearchActivity.PAGE.brandBase) { // 来自基础数据页面
                    String requirment = "项目";
                    title.append(String.format(context.getResources().getString(R.string.string_link_search_num), link.getTotalCount(), requirment));
                } else {
                    String requirment = "项目发布需求";
                    title.append(String.format(context.getResources().getString(R.string.string_link_search_num), link.getTotalCount(), requirment));
                }
                break;
            case 3:
                // A fixed text with no count.
                title.append("查看此类需求");
                break;
            case 4:
                // Same page rule as type 2, with brand wording.
                if (page == SearchActivity.PAGE.projectBase || page == SearchActivity.PAGE.brandBase) { // 来自基础数据页面
                    String requirment = "品牌";
                    title.append(String.format(context.getResources().getString(R.string.string_link_search_num), link.getTotalCount(), requirment));
                } else {
                    String requirment = "品牌发布需求";
                    title.append(String.format(context.getResources().getString(R.string.string_link_search_num), link.getTotalCount(), requirment));
                }
                break;
        }
        holder.numberView.setText(title);

        return convertView;
    }
}
