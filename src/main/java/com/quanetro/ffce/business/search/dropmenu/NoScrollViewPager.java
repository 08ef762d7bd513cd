/*
 * ViewPager that ignores user swipes until setScrollEnabled(true) is called; with scrolling off,
 * both touch hooks return false, so the pager neither consumes nor intercepts touches and the
 * views on its pages still receive them.
 */
package com.quanetro.ffce.business.search.dropmenu;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
    private boolean scrollEnabled = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !scrollEnabled ? false : super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !scrollEnabled ? false : super.onInterceptTouchEvent(ev);
    }

    public void setScrollEnabled(boolean b) {
        scrollEnabled = b;
    }
}
