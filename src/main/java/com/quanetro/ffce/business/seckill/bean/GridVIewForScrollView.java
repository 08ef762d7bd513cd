/*
 * Makes a GridView report a height that fits all of its rows, so it does not scroll by itself and
 * the screen around it handles the scrolling.
 */
package com.quanetro.ffce.business.seckill.bean;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class GridVIewForScrollView extends GridView {
    public GridVIewForScrollView(Context context) {
        super(context);
    }

    public GridVIewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridVIewForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置不滚动
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is AT_MOST with Integer.MAX_VALUE >> 2 because the top two bits of a
        // measure spec hold the mode, so the size must fit in the remaining bits; with that limit
        // the grid measures every row.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec,measureSpec);
    }

}
