/*
 * Contract for a parent row: whether it can expand, and the children shown under it when it does.
 */
package com.quanetro.ffce.recyclerviewutils.expandablerecyclerview.model;

import java.util.List;

public interface ExpandableListItem {
    List<?> getChildItemList();

    boolean isExpandable();
}
