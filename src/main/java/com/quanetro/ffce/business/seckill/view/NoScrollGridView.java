/*
 * GridView whose height spec is swapped for AT_MOST with a very large size. The grid therefore
 * measures to the height of all its rows and can sit inside a ScrollView.
 */
package com.quanetro.ffce.business.seckill.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context) {
        super(context);
    }


    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重写该方法，达到使GridView适应ScrollView的效果
     */
    @Override
    protected void onMeasure(int expandSepc, int heightSpec) {
        super.onMeasure(expandSepc, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
