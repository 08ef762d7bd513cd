/*
 * Holds a list of plazas for a popup menu and highlights the selected one in the app color. Each
 * getView inflates a new row whose click handler stores the new selection, refreshes the list and
 * reports the position and bean to the listener. setSelectedPosition lets callers set the
 * highlight directly, but it does not refresh the list.
 */
package com.quanetro.ffce.business.bigdata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.bigdata.bean.BDPlazaBean;

import java.util.ArrayList;
import java.util.List;

public class PlazaAdapter extends BaseAdapter {

    private Context context;
    private List<BDPlazaBean> plazas;
    /**
     * Starts at 0, so the first plaza is highlighted until a tap or setSelectedPosition changes
     * it.
     */
    private int selectedPosition;
    private OnPlazaSelectListener listener;

    public PlazaAdapter(Context context) {
        this.context = context;
        plazas = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return plazas.size();
    }

    public Object getItem(int position) {
        return plazas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The list is not refreshed here, so the change shows only after notifyDataSetChanged or
     * setPlazas.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setPlazas(List<BDPlazaBean> plazas) {
        if (this.plazas != null && this.plazas.size()>0){
            this.plazas.clear();
        }
        // The plazas are copied into the adapter's own list; a null argument makes addAll throw.
        this.plazas.addAll(plazas);
        notifyDataSetChanged();
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on every call, so each click handler
        // and captured TextView belong only to this row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_big_data_popup_menu, null);
        final TextView nameView = (TextView) view.findViewById(R.id.plaza_name);
        nameView.setText(plazas.get(position).getPlazaName());
        // The gray default is set first, then replaced only for the selected row.
        nameView.setTextColor(context.getResources().getColor(R.color.color_666666));
        if (position == selectedPosition) {
            nameView.setTextColor(context.getResources().getColor(R.color.color_app_style));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameView.setTextColor(context.getResources().getColor(R.color.color_app_style));
                // The selection is stored and the list refreshed before the listener runs, so the
                // new highlight is already in place when the callback fires.
                selectedPosition = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onPlazaSelected(position, plazas.get(position));
                }
            }
        });
        return view;
    }

    public void setListener(OnPlazaSelectListener listener) {
        this.listener = listener;
    }

    public interface OnPlazaSelectListener {
        void onPlazaSelected(int position, BDPlazaBean bean);
    }
}
