/*
 * Plain holder for child rows that adds nothing to RecyclerView.ViewHolder, leaving the bound
 * views to subclasses.
 */
package com.quanetro.ffce.recyclerviewutils.expandablerecyclerview.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
