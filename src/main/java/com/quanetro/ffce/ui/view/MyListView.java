package com.quanetro.ffce.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * List placed inside a scrolling page: it is a ListViewInScrollView, which shows every row at full
 * height and leaves the scrolling to the page.
 */
public class MyListView extends ListViewInScrollView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
