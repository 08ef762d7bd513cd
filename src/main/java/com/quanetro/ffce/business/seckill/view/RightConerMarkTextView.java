/*
 * TextView that rotates its canvas 45 degrees clockwise about the point one third across its
 * measured width and height before drawing. The text therefore appears as a diagonal corner mark.
 */
package com.quanetro.ffce.business.seckill.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 右上角标自定义类
 */
public class RightConerMarkTextView extends TextView {
    public RightConerMarkTextView(Context context) {
        super(context);
    }

    public RightConerMarkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(45, getMeasuredWidth() / 3, getMeasuredHeight() / 3);
        super.onDraw(canvas);
    }
}
