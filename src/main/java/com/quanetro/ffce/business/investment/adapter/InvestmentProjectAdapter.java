/*
 * Binds project entries to RecyclerView rows that show a picture, the full name, a shop count and
 * map and VR tags, and opens the project's detail page on a tap. The RecyclerView callbacks only
 * forward to the public createHolder and bindHolder, so those two can be reused to build and fill
 * the same rows. setSubjects swaps the backing list and refreshes. A tap reports an event whose
 * kind depends on whether the hosting context is the main screen or the address book, and then it
 * navigates.
 */
package com.quanetro.ffce.business.investment.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.investment.activity.AddressBookActivity;
import com.quanetro.ffce.business.investment.bean.InvestmentResponseBean;
import com.quanetro.ffce.stats.InvestmentReporter;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.activity.MainActivity;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.ArrayList;

public class InvestmentProjectAdapter extends RecyclerView.Adapter<InvestmentProjectAdapter.ProjectHolder> implements View.OnClickListener {

    private Context context;
    private ArrayList<InvestmentResponseBean.SubjectEntry> subjects;

    @Override
    public void onBindViewHolder(ProjectHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public ProjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public InvestmentProjectAdapter(Context ctx) {
        this.context = ctx;
        subjects = new ArrayList<>();
    }

    public ProjectHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates against parent with attachToRoot false, so the row gets the parent's layout
        // parameters while RecyclerView stays in charge of adding it.
        return new ProjectHolder(LayoutInflater.from(context).inflate(R.layout.item_investment_project, parent, false));
    }

    public void bindHolder(ProjectHolder holder, int position) {
        final InvestmentResponseBean.SubjectEntry subject = getSubject(position);
        holder.name.setText(subject.getFullName());
        // The shop count is passed as text into the resource's format string.
        holder.count.setText(String.format(context.getResources().getString(R.string.string_invest_project_num), String.valueOf(subject.getShopsCount())));
        // Tags are set to VISIBLE or GONE on every bind so that a recycled row does not keep the
        // tags of its earlier project.
        holder.mapTag.setVisibility(subject.isExistsMap() ? View.VISIBLE : View.GONE);
        holder.vrTag.setVisibility(subject.isExistsVR() ? View.VISIBLE : View.GONE);
        ImageLoaderHelper.displayImage(UIHelper.buildImageUrl(subject.getSubjectPicture()), holder.picture);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the two known host screens report a click. Any other Activity still opens
                // the page without a report, and a non-Activity context fails at the cast below.
                if (context instanceof MainActivity) {
                    // 投资页面事件
                    InvestmentReporter.clickInvestmentDeveloperList("" + subject.getId());
                } else if (context instanceof AddressBookActivity) {
                    // 通讯录页面事件
                    InvestmentReporter.clickInvestmentAddressInfoList("" + subject.getId(), "", "");
                }
                UrlNavigator.openProjectDetail((Activity) context, String.valueOf(subject.getId()), "");
            }
        });
    }

    public void setSubjects(ArrayList<InvestmentResponseBean.SubjectEntry> data) {
        if (data == null) {
            subjects.clear();
        } else {
            // A non-null list is kept by reference; null empties the current list instead.
            subjects = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    public InvestmentResponseBean.SubjectEntry getSubject(int position) {
        // Yields null when the list is empty; when it has entries, an out-of-range position still
        // throws.
        return subjects.size() > 0 ? subjects.get(position) : null;
    }

    @Override
    public void onClick(View v) {

    }

    class ProjectHolder extends RecyclerView.ViewHolder {

        ImageView picture;
        TextView name;
        TextView count;
        TextView vrTag;
        TextView mapTag;

        public ProjectHolder(View view) {
            super(view);
            picture = (ImageView) view.findViewById(R.id.item_investment_project_pic);
            name = (TextView) view.findViewById(R.id.item_investment_project_name);
            count = (TextView) view.findViewById(R.id.item_investment_project_count);
            vrTag = (TextView) view.findViewById(R.id.item_investment_project_vr);
            mapTag = (TextView) view.findViewById(R.id.item_investment_project_map);
        }
    }

}
