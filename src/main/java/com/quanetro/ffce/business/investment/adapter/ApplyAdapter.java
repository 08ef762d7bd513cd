/*
 * Shows apply entries in a list where each row can be ticked, and keeps the ticked entries in a
 * second list that callers read through getCheckedApplies. setApplies replaces the rows and drops
 * selections that are no longer present, selectAll fills or empties the selection, and a row click
 * toggles one entry. Every change calls notifyDataSetChanged, so getView redraws the check marks
 * from checkedApplies. Membership in the selection is tested with contains and remove, so it
 * follows Apply.equals.
 */
package com.quanetro.ffce.business.investment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.investment.bean.InvestApplyResponseBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.DateFormatter;

import java.util.ArrayList;

public class ApplyAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<InvestApplyResponseBean.Apply> applies;
    /**
     * Subset of applies the user has ticked; getCheckedApplies returns this same list, so a
     * caller's changes to it show on the next redraw.
     */
    private ArrayList<InvestApplyResponseBean.Apply> checkedApplies;

    public ApplyAdapter(Context context) {
        this.context = context;
        applies = new ArrayList<>();
        checkedApplies = new ArrayList<>();
    }

    /**
     * On null, the list already held is emptied in place, and a non-null list is kept by
     * reference. Only the selections of applies still listed stay in checkedApplies.
     */
    public void setApplies(ArrayList<InvestApplyResponseBean.Apply> data) {
        if (data == null) {
            applies.clear();
        } else {
            applies = data;
        }
        // retainAll runs after the swap so that selections left over from the old rows do not
        // outlive them; an empty applies empties the selection too.
        checkedApplies.retainAll(applies);
        notifyDataSetChanged();
    }

    /**
     * Adds the entry at position to the selection if it is absent and removes it otherwise, so two
     * clicks on one row bring it back to where it started.
     */
    private void toggleChecked(int position) {
        InvestApplyResponseBean.Apply apply = getApply(position);
        if (!checkedApplies.contains(apply)) {
            checkedApplies.add(apply);
        } else {
            checkedApplies.remove(apply);
        }
        notifyDataSetChanged();
    }

    public void selectAll(boolean select) {
        // Clearing first keeps entries from being added twice when selectAll(true) is called on a
        // selection that is already full.
        checkedApplies.clear();
        if (select) {
            checkedApplies.addAll(applies);
        }
        notifyDataSetChanged();
    }

    public ArrayList<InvestApplyResponseBean.Apply> getCheckedApplies() {
        return checkedApplies;
    }

    @Override
    public int getCount() {
        return applies.size();
    }

    @Override
    public Object getItem(int position) {
        return getApply(position);
    }

    public InvestApplyResponseBean.Apply getApply(int position) {
        // Returns null when there are no rows; when there are rows, an out-of-range position still
        // throws from ArrayList.get.
        return applies.size() > 0 ? applies.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ApplyHolder holder;
        if (convertView == null) {
            holder = new ApplyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_apply_activties,
                    null, false);
            holder.checkBox = (CheckedTextView) convertView.findViewById(
                    R.id.item_investment_apply_checked);
            holder.contentLayout = (LinearLayout) convertView.findViewById(
                    R.id.item_investment_apply_content);
            holder.name = (TextView) convertView.findViewById(R.id.item_investment_apply_name);
            holder.time = (TextView) convertView.findViewById(R.id.item_investment_apply_time);
            holder.detail = (TextView) convertView.findViewById(R.id.item_investment_apply_detail);
            convertView.setTag(holder);
        } else {
            holder = (ApplyHolder) convertView.getTag();
        }

        final InvestApplyResponseBean.Apply apply = getApply(position);
        holder.name.setText(apply.getName());
        // Formats the start time with a year-and-month pattern that carries its own label text.
        holder.time.setText(DateFormatter.format("时间:yyyy年MM月", apply.getStartTime()));

        // The check state is set on every bind, because a recycled row still holds the state of
        // the entry it showed before.
        if (checkedApplies.contains(apply)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // Listeners are reassigned on every bind, so a recycled row toggles the position it shows
        // now and not the one it was first created for.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleChecked(position);
            }
        });

        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleChecked(position);
            }
        });

        // Opens the entry's detail by its id instead of toggling the selection.
        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.openInvestment(context, apply.getId());
            }
        });
        return convertView;
    }

    class ApplyHolder {
        CheckedTextView checkBox;
        LinearLayout contentLayout;
        TextView name;
        TextView time;
        TextView detail;
    }

}
