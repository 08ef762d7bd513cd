/*
 * RecyclerView that replaces the incoming height constraint with AT_MOST and a very large size. It
 * therefore measures to the full height of its content, which suits placing it inside another
 * scrolling container.
 */
package com.quanetro.ffce.business.seckill.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 自定义recyclerView
 */
public class FNoScrollRecylerView extends RecyclerView {

    public FNoScrollRecylerView(Context context) {
        super(context);
    }

    public FNoScrollRecylerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FNoScrollRecylerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Shifting right by 2 keeps the size inside the 30 bits a MeasureSpec reserves for size.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
