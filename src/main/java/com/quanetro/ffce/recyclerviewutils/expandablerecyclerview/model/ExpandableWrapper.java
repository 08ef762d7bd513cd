/*
 * Wraps a parent item together with the expanded flag the adapter keeps for each row, starting
 * collapsed. isExpandable and getChildItems pass straight through to the wrapped item, so they
 * reflect that item's current state.
 */
package com.quanetro.ffce.recyclerviewutils.expandablerecyclerview.model;

import java.util.List;

public class ExpandableWrapper {
    private ExpandableListItem listItem;

    private boolean expanded;

    public ExpandableWrapper(ExpandableListItem item) {
        this.listItem = item;
        this.expanded = false;
    }

    public ExpandableListItem getListItem() {
        return listItem;
    }

    /**
     * Used by refreshParent to swap in a new item while keeping the expanded flag.
     */
    public void setListItem(ExpandableListItem listItem) {
        this.listItem = listItem;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpandable() {
        return listItem.isExpandable();
    }

    public List<?> getChildItems() {
        return listItem.getChildItemList();
    }
}
