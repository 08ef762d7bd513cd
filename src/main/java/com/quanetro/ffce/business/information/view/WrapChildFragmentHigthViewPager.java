/*
 * A ViewPager whose height follows one registered page view. Callers register views by position
 * with putChildView and pick one with setCurrentPosition. onMeasure measures that view with an
 * unbounded height and then forces the pager to exactly that height. setScrollble(false) makes the
 * pager swallow its own touches and stop intercepting, so the user cannot page by swiping.
 */
package com.quanetro.ffce.business.information.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class WrapChildFragmentHigthViewPager extends ViewPager {

    private int currentPosition;
    /**
     * Keyed by page position. The size guards below assume the keys run 0 to n-1.
     */
    private HashMap<Integer, View> childViews;
    /**
     * Kept between measure passes, so the last height stays in use when no registered view matches
     * the position.
     */
    private int measuredHeight = 0;
    private boolean scrollable = true;

    public WrapChildFragmentHigthViewPager(Context context) {
        super(context);
        childViews = new LinkedHashMap<>();
    }

    public WrapChildFragmentHigthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        childViews = new LinkedHashMap<>();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Compares the number of registered views with the position. For example, three views
        // registered as 0, 1 and 2 allow positions 0 to 2.
        if (childViews.size() > currentPosition) {
            View view = childViews.get(currentPosition);
            // The width spec is passed through unchanged. An UNSPECIFIED height lets the child
            // report its natural height.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            measuredHeight = view.getMeasuredHeight();
        }
        // Before any child has been measured this is 0, so the pager is forced to zero height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Sets the position of the child whose height is used, then applies
     * the last measured height to the layout params.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        // Applies the height from the previous measure pass. setLayoutParams requests a new
        // layout, so onMeasure then runs again for the new position.
        if (childViews.size() > position) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight);
            } else {
                ((LinearLayout.LayoutParams) lp).height = measuredHeight;
            }
            setLayoutParams(lp);
        }
    }

    public void putChildView(View view, int position) {
        childViews.put(position, view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Swallow touches while scrolling is disabled
        if (scrollable == false) {
            return true;
        } else {
            return super.onTouchEvent(ev);
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits, so the superclass is not asked while scrolling is off and touches go
        // straight to the children.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }

}
