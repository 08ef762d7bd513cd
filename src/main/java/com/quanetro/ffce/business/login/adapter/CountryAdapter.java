/*
 * Binds a list of CountryBean to list rows, each showing the bean's logo, name and code. Rows are
 * recycled: a new row is inflated only when the ListView passes no view to reuse. Its child views
 * are cached in a ViewHolder stored as the row's tag.
 */
package com.quanetro.ffce.business.login.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.login.bean.CountryBean;

import java.util.List;

public class CountryAdapter extends BaseAdapter {

    private Context context;

    private List<CountryBean> countries;

    public CountryAdapter(Context context,List<CountryBean> data) {
        this.context = context;
        // The list is kept by reference, not copied, so the caller's later changes show after
        // notifyDataSetChanged.
        this.countries = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView and getCountry are never asked for a row.
        return countries == null ? 0 : countries.size();
    }

    @Override
    public Object getItem(int position) {
        return getCountry(position);
    }

    public CountryBean getCountry(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart, and clicks must rely on the
        // position.
        return 0;
    }

    static class ViewHolder {
        ImageView logo;
        TextView name;
        TextView code;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_country, null);
            holder = new ViewHolder();
            holder.logo = (ImageView) view.findViewById(R.id.country_logo);
            holder.name = (TextView) view.findViewById(R.id.country_name);
            holder.code = (TextView) view.findViewById(R.id.country_code);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        CountryBean bean = getCountry(position);
        holder.logo.setImageResource(bean.getCountryLogo());
        holder.name.setText(bean.getCountryName());
        holder.code.setText(bean.getCountryCode());

        return view;
    }

}
