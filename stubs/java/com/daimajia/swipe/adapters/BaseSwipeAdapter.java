/*
 * Stand-in for com.daimajia.swipe.adapters.BaseSwipeAdapter (daimajia AndroidSwipeLayout, not served by
 * any registry). A BaseAdapter that builds a row with generateView once and binds it with fillValues.
 */
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class BaseSwipeAdapter extends BaseAdapter {

    private final Set<SwipeLayout> shownLayouts = new LinkedHashSet<>();

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
            View swipe = v.findViewById(getSwipeLayoutResourceId(position));
            if (swipe instanceof SwipeLayout) shownLayouts.add((SwipeLayout) swipe);
        }
        fillValues(position, v);
        return v;
    }

    /** Closes every row that is swiped open. */
    public void closeOpenedItems() {
        for (SwipeLayout layout : shownLayouts) {
            layout.close();
        }
    }
}
