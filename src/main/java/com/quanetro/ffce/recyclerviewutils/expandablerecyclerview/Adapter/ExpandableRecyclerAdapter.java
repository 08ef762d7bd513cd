/*
 * Shows a two-level list in a RecyclerView by keeping flatItems, a flat list in which each parent
 * is an ExpandableWrapper and each visible child is the raw child object that follows it. The row
 * type comes from the entry's class: wrappers become parent rows and anything else becomes a child
 * row. Clicks on a parent holder call back into onParentExpanded or onParentCollapsed, which
 * splice the children into or out of flatItems and send matching range notifications. The public
 * edit methods take parent indexes counted among parents only and convert them to flat positions
 * with findFlatPosition before changing flatItems.
 */
package com.quanetro.ffce.recyclerviewutils.expandablerecyclerview.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quanetro.ffce.recyclerviewutils.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.quanetro.ffce.recyclerviewutils.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.quanetro.ffce.recyclerviewutils.expandablerecyclerview.model.ExpandableListItem;
import com.quanetro.ffce.recyclerviewutils.expandablerecyclerview.model.ExpandableWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableRecyclerAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ParentViewHolder.ParentExpandListener {
    /**
     * Type ids returned by getItemViewType and checked in onCreateViewHolder; any other value
     * makes onCreateViewHolder throw.
     */
    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    /**
     * Changed in place by expand, collapse and the remove and refresh methods, and each change is
     * paired with a notify call so RecyclerView positions stay in step with this list.
     */
    protected List<Object> flatItems;
    /**
     * Source parents, used by refreshParent to fetch the current item for a parent index.
     */
    private List<? extends ExpandableListItem> itemList;
    /**
     * Optional outside listener for user-driven toggles; it receives parent-only positions, and
     * the calls are skipped while it is null.
     */
    private ExpandCollapseListener expandListener;

    /**
     * RecyclerViews this adapter is attached to, kept up to date by the attach and detach
     * callbacks.
     */
    private List<RecyclerView> recyclerViews;

    public ExpandableRecyclerAdapter(@NonNull List<? extends ExpandableListItem> itemList) {
        this.itemList = itemList;
        // Starts with every expandable parent expanded, because flattenItems marks them that way.
        flatItems = ExpandableFlattener.flattenItems(itemList);
        recyclerViews = new ArrayList<>();
    }

    public void setItemList(@NonNull List<? extends ExpandableListItem> itemList) {
        this.itemList = itemList;
        // No notify call is made here, so the RecyclerView has to be refreshed after swapping the
        // data.
        flatItems = ExpandableFlattener.flattenItems(itemList);
        recyclerViews = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_PARENT) {
            PVH pvh = createParentViewHolder(parent);
            // Registers the adapter so that clicks on this parent row reach onParentExpanded and
            // onParentCollapsed.
            pvh.setExpandListener(this);
            holder = pvh;
        } else if (viewType == TYPE_CHILD) {
            CVH cvh = createChildViewHolder(parent);
            holder = cvh;
        } else {
            throw new IllegalStateException("Incorrect ViewType found");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object listItem = getFlatItem(position);
        if (listItem instanceof ExpandableWrapper) {
            // The cast holds because getItemViewType gave wrappers TYPE_PARENT, so this holder
            // came from createParentViewHolder.
            PVH pvh = (PVH) holder;
            // The base holder returns false here, so only subclasses that enable clicks get the
            // toggle listener.
            if (pvh.isClickEnabled()) {
                pvh.attachClickListener();
            }
            // Copies the wrapper's flag onto the recycled holder so that the next click toggles in
            // the right direction.
            pvh.setExpanded(((ExpandableWrapper) listItem).isExpanded());

            bindParentViewHolder(pvh, position, ((ExpandableWrapper) listItem).getListItem());
        } else if (listItem != null) {
            CVH cvh = (CVH) holder;
            bindChildViewHolder(cvh, position, listItem);
        } else {
            // getFlatItem returns null for an out-of-range position, and a null row cannot be
            // bound.
            throw new IllegalStateException("Incorrect ViewHolder found");
        }
    }

    @Override
    public int getItemCount() {
        // Counts visible rows only, so children of collapsed parents are not included.
        return flatItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getFlatItem(position);
        if (item instanceof ExpandableWrapper) {
            return TYPE_PARENT;
        } else if (item != null) {
            return TYPE_CHILD;
        } else {
            // Null comes either from an out-of-range position or from a null entry, and neither
            // maps to a row type.
            throw new IllegalStateException("Null object added");
        }
    }

    @Override
    public void onParentExpanded(int position) {
        // position is the holder's adapter position, which equals the index in flatItems; entries
        // that are not wrappers are ignored.
        Object listItem = getFlatItem(position);
        if (listItem instanceof ExpandableWrapper) {
            ExpandableWrapper parentWrapper = (ExpandableWrapper) listItem;
            expandWrapper(parentWrapper, position, true);
        }
    }

    @Override
    public void onParentCollapsed(int position) {
        Object listItem = getFlatItem(position);
        if (listItem instanceof ExpandableWrapper) {
            ExpandableWrapper parentWrapper = (ExpandableWrapper) listItem;
            collapseWrapper(parentWrapper, position, true);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Tracked here and removed again in onDetachedFromRecyclerView.
        recyclerViews.add(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerViews.remove(recyclerView);
    }






    /**
     * Bounds-checked lookup: a position below 0 or at or past the size gives null instead of
     * throwing.
     */
    protected Object getFlatItem(int position) {
        boolean valid = position >= 0 && position < flatItems.size();
        return valid ? flatItems.get(position) : null;
    }



    private void expandWrapper(ExpandableWrapper parentWrapper, int position, boolean byUser) {
        // The guard makes a repeated expand do nothing, so children are never inserted twice.
        if (!parentWrapper.isExpanded()) {
            parentWrapper.setExpanded(true);

            List<?> childList = parentWrapper.getChildItems();
            if (childList != null) {
                int childSize = childList.size();
                for (int i = 0; i < childSize; i++) {
                    // Children go in order right after the parent. Example: a parent at 3 with two
                    // children puts them at 4 and 5, then notifies 2 items starting at 4.
                    flatItems.add(position + i + 1, childList.get(i));
                }
                notifyItemRangeInserted(position + 1, childSize);
            }

            if (byUser && expandListener != null) {
                // Converts the flat position to a parent-only index by subtracting the visible
                // children above it. Example: in [P0, c, c, P1], P1 at 3 gives 3 - 2 = 1.
                int parentPosition = position - countChildrenBefore(position);
                expandListener.onParentExpanded(parentPosition);
            }
        }
    }

    private void collapseWrapper(ExpandableWrapper parentWrapper, int position, boolean byUser) {
        if (parentWrapper.isExpanded()) {
            parentWrapper.setExpanded(false);

            List<?> childList = parentWrapper.getChildItems();
            if (childList != null) {
                int childSize = childList.size();
                // Removes from the last child back to the first, so earlier removals do not shift
                // the indexes still to be removed.
                for (int i = childSize - 1; i >= 0; --i) {
                    flatItems.remove(position + i + 1);
                }
                notifyItemRangeRemoved(position + 1, childSize);
            }

            if (byUser && expandListener != null) {
                int parentPosition = position - countChildrenBefore(position);
                expandListener.onParentCollapsed(parentPosition);
            }
        }
    }

    /**
     * Counts the entries before position that are not wrappers, which are the visible children.
     * Position 0 returns 0 at once; otherwise the cost grows with position.
     */
    private int countChildrenBefore(int position) {
        if (position == 0) {
            return 0;
        }

        int children = 0;
        for (int i = 0; i < position; i++) {
            Object item = getFlatItem(i);
            if (!(item instanceof ExpandableWrapper)) {
                children++;
            }
        }

        return children;
    }

    /**
     * @param index index of the parent to remove, in parents only
     */
    public void removeParent(int index) {
        // index must be below the number of parents; otherwise findFlatPosition returns -1 and the
        // removal throws.
        int flatParentPosition = findFlatPosition(index);
        int sizeChanged = removeParentAndChildren(flatParentPosition);
        notifyItemRangeRemoved(flatParentPosition, sizeChanged);
    }

    private int removeParentAndChildren(int flatParentPosition) {
        int sizeChanged = 1;
        // The parent is removed first, and its children then shift down into flatParentPosition,
        // which is why the same index is removed repeatedly. A collapsed parent removes just one
        // row.
        ExpandableWrapper removedParent = (ExpandableWrapper) flatItems.remove(flatParentPosition);
        if (removedParent.isExpanded()) {
            // Assumes the child list still has the size it had when it was expanded, since that
            // many rows are removed.
            int childListSize = removedParent.getChildItems().size();
            for (int i = 0; i < childListSize; i++) {
                flatItems.remove(flatParentPosition);
                sizeChanged++;
            }
        }
        return sizeChanged;
    }

    /**
     * @param parentIndex index of the parent to refresh, in parents only
     */
    public void refreshParent(int parentIndex) {
        // Reads the new item from itemList with the same parent index used to find the flat row,
        // so both lists must hold the parents in the same order.
        ExpandableListItem parent = itemList.get(parentIndex);
        int flatParentPosition = findFlatPosition(parentIndex);
        int sizeChanged = updateParentItem(flatParentPosition, parent);
        // sizeChanged counts the parent plus its visible children, so the whole block is redrawn.
        notifyItemRangeChanged(flatParentPosition, sizeChanged);
    }

    private int updateParentItem(int flatParentPosition, ExpandableListItem parent) {
        int sizeChanged = 1;
        ExpandableWrapper flatParent = (ExpandableWrapper) flatItems.get(flatParentPosition);
        flatParent.setListItem(parent);
        if (flatParent.isExpanded()) {
            int childrenSize = flatParent.getChildItems().size();
            for (int i = 0; i < childrenSize; i++) {
                Object childItem = flatParent.getChildItems().get(i);
                // Rows after the parent are replaced one for one and the row count is unchanged,
                // so the child list must keep its size.
                flatItems.set(flatParentPosition + i + 1, childItem);
                sizeChanged++;
            }
        }
        return sizeChanged;
    }

    /**
     * @param parentIndex index of the parent whose child should be removed
     * @param childIndex index of the child to remove within that parent
     */
    public void removeChild(int parentIndex, int childIndex) {
        int flatParentPosition = findFlatPosition(parentIndex);
        ExpandableWrapper parent = (ExpandableWrapper) flatItems.get(flatParentPosition);
        // For a collapsed parent the child is not in flatItems, so nothing changes and nothing is
        // notified; the parent's own child list is not modified in either case.
        if (parent.isExpanded()) {
            // Example: with the parent at flat position 2, childIndex 1 removes flat position 4.
            flatItems.remove(flatParentPosition + childIndex + 1);
            notifyItemRemoved(flatParentPosition + childIndex + 1);
        }
    }

    /**
     * Walks flatItems counting wrappers; the first wrapper that pushes the count above parentIndex
     * is the answer. Example: [P0, c, P1] with parentIndex 1 returns 2. Returns -1 when there are
     * not that many parents.
     */
    private int findFlatPosition(int parentIndex) {
        int parents = 0;
        int flatParentPosition = -1;
        int flatItemsSize = flatItems.size();
        for (int i = 0; i < flatItemsSize; i++) {
            if (flatItems.get(i) instanceof ExpandableWrapper) {
                parents++;
                if (parents > parentIndex) {
                    flatParentPosition = i;
                    break;
                }
            }
        }
        return flatParentPosition;
    }

    /**
     * Outside callback for expand and collapse, with positions counted among parents only.
     */
    public interface ExpandCollapseListener {

        void onParentExpanded(int position);

        void onParentCollapsed(int position);
    }

    public abstract PVH createParentViewHolder(ViewGroup parentViewGroup);

    public abstract CVH createChildViewHolder(ViewGroup childViewGroup);

    /**
     * position is the flat adapter position, not the parent index.
     */
    public abstract void bindParentViewHolder(PVH parentViewHolder, int position, ExpandableListItem ExpandableListItem);

    /**
     * item is the raw object taken from the parent's child list.
     */
    public abstract void bindChildViewHolder(CVH childViewHolder, int position, Object item);
}
