/*
 * Takes the listDivider drawable from the context's theme, or a light grey ColorDrawable when the
 * theme has none. It reserves space for the divider in getItemOffsets and paints it in onDraw at
 * the matching spot: just past each child's bottom or right margin, across the parent's padded
 * width or height. Any orientation other than VERTICAL_LIST is drawn as horizontal.
 */
package com.quanetro.ffce.business.seckill.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider between the rows of a RecyclerView: below each row for
 * VERTICAL_LIST (1), right of each column for HORIZONTAL_LIST (0).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;

    private Drawable divider;
    private int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        // The TypedArray is released right after the drawable is read; it must not be used after
        // recycle.
        a.recycle();
        if (divider == null) {
            divider = new ColorDrawable(Color.rgb(0xE5, 0xE5, 0xE5));
        }
        this.orientation = orientation;
    }

    private int dividerSize() {
        // A ColorDrawable reports no intrinsic size (-1), so the grey fallback gets 1 pixel; a
        // theme divider of intrinsic height 2 gives 2.
        int size = orientation == VERTICAL_LIST ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        return size > 0 ? size : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int size = dividerSize();
        // Every attached child gets a divider, the last one included.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL_LIST) {
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            } else {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, dividerSize());
        } else {
            outRect.set(0, 0, dividerSize(), 0);
        }
    }
}
