/*
 * Feeds category rows (a type label and a value) into a list or grid through the standard
 * BaseAdapter callbacks. setCategories pads the incoming list with blank beans so its length is a
 * multiple of three, copies it into the adapter's own list and refreshes. getView recycles row
 * views through a ViewHolder and fills them from that padded list.
 */
package com.quanetro.ffce.business.bigdata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.bigdata.bean.BDDetailAroundBean;

import java.util.ArrayList;
import java.util.List;

public class AroundCategoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * Owned by the adapter; it is created empty and never null, so getCount's null check never
     * triggers.
     */
    private List<BDDetailAroundBean.AroundProfileBean.CategoriesBean> categories;

    public AroundCategoryAdapter(Context context) {
        this.context = context;
        categories = new ArrayList<>();
    }

    /**
     * Null or empty input is ignored, so the rows already shown stay on screen.
     */
    public void setCategories(List<BDDetailAroundBean.AroundProfileBean.CategoriesBean> categories) {
        if (categories != null && categories.size() != 0) {
            this.categories.clear();
            // Pad with blank entries so the count is a multiple of three
            if (categories.size() % 3 != 0) {
                // Example: 7 categories give 7 % 3 = 1, so 3 - 1 = 2 blanks are added, making 9;
                // for 9 the outer check is false and nothing is added.
                int blankCount = 3 - categories.size() % 3;
                for (int i = 0; i < blankCount; i++) {
                    // The blanks are appended to the caller's list itself, so that list also grows
                    // before it is copied.
                    categories.add(new BDDetailAroundBean.AroundProfileBean.CategoriesBean());
                }
            }
            this.categories.addAll(categories);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_big_data_around_category, null);
            holder.valueView = (TextView) convertView.findViewById(R.id.around_category_value_tv);
            holder.typeView = (TextView) convertView.findViewById(R.id.around_category_type_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BDDetailAroundBean.AroundProfileBean.CategoriesBean category = categories.get(position);
        holder.typeView.setText(category.getType());
        // A null value is shown as empty text rather than the word null.
        if (category.getValue() == null) {
            holder.valueView.setText("");
        } else {
            holder.valueView.setText("" + category.getValue());
        }

        return convertView;
    }

    class ViewHolder {
        TextView valueView;
        TextView typeView;
    }
}
