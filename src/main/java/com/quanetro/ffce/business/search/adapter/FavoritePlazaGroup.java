/*
 * Groups favorite plaza entries under a title as one parent item of an expandable recycler list,
 * with the given data beans as its children.
 */
package com.quanetro.ffce.business.search.adapter;

import com.quanetro.ffce.business.search.model.FavoritePlazaDataBean;
import com.quanetro.ffce.recyclerviewutils.expandablerecyclerview.model.ExpandableListItem;

import java.util.List;

public class FavoritePlazaGroup implements ExpandableListItem {
    private List<FavoritePlazaDataBean.EntityBean.DataBean> items;
    private String title;
    private int id;

    public FavoritePlazaGroup(int id, String title, List<FavoritePlazaDataBean.EntityBean.DataBean> items) {
        this.id = id;
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public List<FavoritePlazaDataBean.EntityBean.DataBean> getChildItemList() {
        return items;
    }

    /**
     * Always expandable, even when the child list is empty.
     */
    @Override
    public boolean isExpandable() {
        return true;
    }
}
