/*
 * ScrollView that reports each scroll change to an optional listener. It leaves gestures that have
 * moved more sideways than vertically to its children, instead of taking them for vertical
 * scrolling.
 */
package com.quanetro.ffce.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class InformationSrollView extends ScrollView {

    private ScrollViewListener scrollViewListener = null;

    public InformationSrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public InformationSrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InformationSrollView(Context context) {
        super(context);
    }

    /**
     * Only one listener is kept: a later call replaces it, and null turns reporting off.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // Called after the superclass has handled the change, with the new and previous
            // offsets.
            scrollViewListener.onScrolled(this, x, y, oldx, oldy);
        }
    }

    /**
     * 用之前的坐标点和移动后的坐标点 进行位移判断 如果x位移大于y位移 就做左右滑动 不进行页面整体滑动
     */
    private float lastX, lastY, totalDx, totalDy;

    /**
     * Sums absolute movement on each axis since ACTION_DOWN. If a gesture goes 12 px right, then 4
     * px down, totalDx is 12 and totalDy is 4, so false is returned and the child keeps the event.
     * Once vertical travel catches up, ScrollView decides again.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {


            case MotionEvent.ACTION_DOWN:
                totalDx = totalDy = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                final float x = ev.getX();
                final float y = ev.getY();

                // 暂存对应的总位移量
                totalDx += Math.abs(x - lastX);
                totalDy += Math.abs(y - lastY);

                // 更新上次响应事件的xy坐标
                lastX = x;
                lastY = y;

                if (totalDx > totalDy) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public static interface ScrollViewListener {
        void onScrolled(ScrollView scrollView, int x, int y, int oldx, int oldy);
    }

}
