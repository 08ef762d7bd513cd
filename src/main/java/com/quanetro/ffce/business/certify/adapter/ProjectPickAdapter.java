/*
 * Backs a project picker with sticky section headers. Each row shows a project's Chinese and
 * English names, and each row belongs to the section whose title matches, ignoring case, the
 * project's title for the current language order. Both data setters call notifyDataSetChanged,
 * which is overridden to rebuild a map from each section index to its first matching row, so
 * getSectionPosition can jump to a section. The language order must be set before those setters
 * for the map to use it.
 */
package com.quanetro.ffce.business.certify.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.certify.bean.BaseProjectBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ProjectPickAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private LayoutInflater    inflater;
    private List<BaseProjectBean> projects;

    private List<String> sectionTitles;
    /**
     * Maps each section index to the row position of its first project; it is rebuilt on every
     * notifyDataSetChanged.
     */
    private Map<Integer, Integer> sectionPositions;

    /**
     * A value of 0 puts the Chinese name in the main line and the English name below, and any
     * other value swaps them; the value is also passed to getTitle for section matching.
     */
    private int languageOrder;

    public ProjectPickAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.projects = new ArrayList<BaseProjectBean>();
        sectionTitles = new ArrayList<String>();
        sectionPositions = new HashMap<Integer, Integer>();
    }

    public void setProjects(List<BaseProjectBean> projects) {
        this.projects = projects;
        this.notifyDataSetChanged();
    }

    public void setSectionTitles(List<String> sectionTiltles) {
        this.sectionTitles = sectionTiltles;
        this.notifyDataSetChanged();
    }

    /**
     * Neither refreshes the list nor rebuilds the section map, so it must be called before
     * setProjects or setSectionTitles for the positions to reflect the new order.
     */
    public void setLanguageOrder(int languageOrder) {
        this.languageOrder = languageOrder;
    }

    /**
     * Indexes sectionTitles directly, so an index outside the list throws
     * IndexOutOfBoundsException.
     */
    public String getSectionTitle(int position) {
        return sectionTitles.get(position);
    }

    @Override
    public int getCount() {
        return projects.size();
    }

    @Override
    public Object getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectItemViewHolder holder;
        if (convertView == null) {
            holder = new ProjectItemViewHolder();
            convertView =
                    inflater.inflate(R.layout.item_pick_project, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.item_pick_project_name);
            holder.nameEn = (TextView) convertView.findViewById(R.id.item_pick_project_name_en);
            convertView.setTag(holder);
        } else {
            holder = (ProjectItemViewHolder) convertView.getTag();
        }
        BaseProjectBean object = projects.get(position);
        if (languageOrder == 0) {
            // Names are trimmed before they are shown. An empty main name hides its view with
            // GONE, while an empty secondary name uses INVISIBLE, so that view keeps its space in
            // the layout.
            if(!TextUtils.isEmpty(object.getZhName())) {
                holder.name.setText(object.getZhName().trim());
                holder.name.setVisibility(View.VISIBLE);
            }else {
                holder.name.setText("");
                holder.name.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(object.getEnName())) {
                holder.nameEn.setText(object.getEnName().trim());
                holder.nameEn.setVisibility(View.VISIBLE);
            }else {
                holder.nameEn.setText("");
                holder.nameEn.setVisibility(View.INVISIBLE);
            }
        } else {
            if(!TextUtils.isEmpty(object.getEnName())) {
                holder.name.setText(object.getEnName().trim());
                holder.name.setVisibility(View.VISIBLE);
            }else {
                holder.name.setText("");
                holder.name.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(object.getZhName())) {
                holder.nameEn.setText(object.getZhName().trim());
                holder.nameEn.setVisibility(View.VISIBLE);
            }else {
                holder.nameEn.setText("");
                holder.nameEn.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // A linear search returns the index of the first section title equal, ignoring case, to
        // the project's title. A project with no match falls under section 0, so at least one
        // title must exist for its header to be drawn.
        BaseProjectBean contact = (BaseProjectBean) getItem(position);
        for (int i = 0; i < sectionTitles.size(); i++) {
            if (sectionTitles.get(i).equalsIgnoreCase((contact.getTitle(languageOrder)))) {
                return i;
            }
        }
        return 0;
    }

    public int getSectionPosition(int index) {
        // Returns -1 for a section with no projects or an index not in the map. Example: titles A,
        // B, C and project titles a, a, b give {0:0, 1:2}, so index 1 returns 2 and index 2
        // returns -1.
        return sectionPositions.get(index) == null ? -1 : sectionPositions.get(index);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder = null;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.contact_header_view, parent, false);
            holder.headerLetter = (TextView) convertView.findViewById(R.id.header_letter);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // The header id doubles as the index into sectionTitles.
        String headerText = getSectionTitle((int) getHeaderId(position));
        holder.headerLetter.setText(headerText);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // After the base notification, each project is matched to the first section title equal to
        // its own title. Only the first project per section is recorded, and projects with no
        // match are skipped here even though getHeaderId puts them under section 0.
        super.notifyDataSetChanged();
        sectionPositions.clear();
        for (int i = 0; i < projects.size(); i++) {
            BaseProjectBean item = (BaseProjectBean) getItem(i);
            for (int j = 0; j < sectionTitles.size(); j++) {
                if (sectionTitles.get(j).equalsIgnoreCase(item.getTitle(languageOrder))) {
                    if (!sectionPositions.containsKey(j)) {
                        sectionPositions.put(j, i);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Holds the single text view of a section header.
     */
    private class HeaderViewHolder {
        public TextView headerLetter;
    }

    static class ProjectItemViewHolder {
        TextView name;
        TextView nameEn;
    }
}
