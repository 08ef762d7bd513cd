/*
 * Holder for parent rows that keeps its own expanded flag and, when clicked, flips it and reports
 * the row's adapter position to a ParentExpandListener. The adapter sets the listener when it
 * creates the holder and syncs the flag on every bind. Clicks reach onClick only after
 * attachClickListener, which the adapter calls only when isClickEnabled returns true.
 */
package com.quanetro.ffce.recyclerviewutils.expandablerecyclerview.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ParentViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{
    private ParentExpandListener expandListener;
    /**
     * Mirrors the wrapper's state; it is set by the adapter on bind and by expand or collapse.
     */
    private boolean expanded = false;


    public ParentViewHolder(View itemView) {
        super(itemView);
    }



    public void attachClickListener() {
        itemView.setOnClickListener(this);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Empty hook, called after the flag changes and before the listener on each toggle, for
     * subclasses to override.
     */
    public void onExpansionChanged(boolean byUser) {

    }

    public void setExpandListener(ParentExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    @Override
    public void onClick(View v) {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    /**
     * Returns false, so clicks stay off unless a subclass overrides this.
     */
    public boolean isClickEnabled() {
        return false;
    }

    protected void expand() {
        setExpanded(true);
        onExpansionChanged(false);

        if (expandListener != null) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while layout is pending; the
            // adapter's getFlatItem then returns null and the call is ignored.
            expandListener.onParentExpanded(getAdapterPosition());
        }
    }

    protected void collapse() {
        setExpanded(false);
        onExpansionChanged(true);

        if (expandListener != null) {
            expandListener.onParentCollapsed(getAdapterPosition());
        }
    }

    public interface ParentExpandListener {


        void onParentExpanded(int position);

        void onParentCollapsed(int position);
    }
}
