/*
 * ImageView that clips its drawing to a rounded rectangle the size of the view, so the image shows
 * with four rounded corners.
 */
package com.quanetro.ffce.business.seckill.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.util.AreaFormatter;

/**
 * 自定义4个圆角的图像
 */
public class SeckillCustomRoundImageView extends ImageView {
    /**
     * Eight radii, an x and a y value for each corner in the order Path.addRoundRect reads them.
     * Each comes from AreaFormatter.dip2px with 4.0 and the application instance, and they are
     * computed once per view when it is constructed.
     */
    private float[] cornerRadii = { AreaFormatter.dip2px(MyApplication.getInstance(), 4.0F),AreaFormatter.dip2px(MyApplication.getInstance(), 4.0F)
            ,AreaFormatter.dip2px(MyApplication.getInstance(), 4.0F),AreaFormatter.dip2px(MyApplication.getInstance(), 4.0F), AreaFormatter.dip2px(MyApplication.getInstance(), 4.0F)
            ,AreaFormatter.dip2px(MyApplication.getInstance(), 4.0F),AreaFormatter.dip2px(MyApplication.getInstance(), 4.0F),AreaFormatter.dip2px(MyApplication.getInstance(), 4.0F)};
    public SeckillCustomRoundImageView(Context context) {
        super(context);
    }

    public SeckillCustomRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeckillCustomRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current width and height, so the clip follows
        // size changes. Clipping before super.onDraw limits the image to the rounded shape.
        Path path = new Path();
        int w = this.getWidth();
        int h = this.getHeight();
        RectF r = new RectF(0, 0, w, h);
        path.addRoundRect(r, cornerRadii, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
