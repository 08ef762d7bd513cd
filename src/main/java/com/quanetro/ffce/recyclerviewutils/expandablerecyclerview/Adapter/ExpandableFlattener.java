/*
 * Turns a list of parents into the single flat list that a RecyclerView adapter indexes. Each
 * parent becomes an ExpandableWrapper, and each expandable parent is marked expanded with its
 * children added right after it. Example: parents A (children a1, a2) and B (not expandable)
 * flatten to [wrap(A), a1, a2, wrap(B)].
 */
package com.quanetro.ffce.recyclerviewutils.expandablerecyclerview.Adapter;

import com.quanetro.ffce.recyclerviewutils.expandablerecyclerview.model.ExpandableListItem;
import com.quanetro.ffce.recyclerviewutils.expandablerecyclerview.model.ExpandableWrapper;

import java.util.ArrayList;
import java.util.List;

public class ExpandableFlattener {

    public static List<Object> flattenItems(List<? extends ExpandableListItem> parentList) {
        List<Object> flatItems = new ArrayList<>();
        int parentSize = parentList.size();
        for (int parentIndex = 0; parentIndex < parentSize; parentIndex++) {
            ExpandableListItem parent = parentList.get(parentIndex);

            ExpandableWrapper parentWrapper = new ExpandableWrapper(parent);
            flatItems.add(parentWrapper);
            // Non-expandable parents stay collapsed and give exactly one row.
            if (parentWrapper.isExpandable()) {
                parentWrapper.setExpanded(true);
                int childrenSize = parentWrapper.getChildItems().size();
                for (int childIndex = 0; childIndex < childrenSize; childIndex++) {
                    flatItems.add(parentWrapper.getChildItems().get(childIndex));
                }
            }
        }
        return flatItems;
    }
}
