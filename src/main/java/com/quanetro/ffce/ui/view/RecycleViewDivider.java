package com.quanetro.ffce.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable between the items of a linear RecyclerView. The orientation is the
 * divider's own: with HORIZONTAL (0) it lies below each item and is as tall as the drawable's
 * intrinsic height; with VERTICAL it stands right of each item and is as wide as its intrinsic
 * width.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;

    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        this.orientation = orientation;
        this.divider = ContextCompat.getDrawable(context, drawableId);
    }

    private int size() {
        int s = orientation == LinearLayoutManager.VERTICAL
                ? divider.getIntrinsicWidth() : divider.getIntrinsicHeight();
        return s > 0 ? s : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, size(), 0);
        } else {
            outRect.set(0, 0, 0, size());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(), left + size(),
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + size());
            }
            divider.draw(c);
        }
    }
}
