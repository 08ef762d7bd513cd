/*
 * A ViewPager that sizes its height to a page instead of to its parent. On measure it caches each
 * child's natural height, measured with no height limit. On the first pass, or when forceMeasure
 * is set, it fixes its height to the cached value of the current page. setCurrentItem applies the
 * target page's cached height through the layout params, so the pager resizes when a page is
 * switched in code.
 */
package com.quanetro.ffce.business.authenticate.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * <ul>
 * <li> ViewPager 包裹子View合适的高度，当切换页面的时候设置一下合适的值即可。</li>
 * </ul>
 */
public class WrapChildHeightViewPager extends ViewPager {
    /**
     * Heights in pixels by child index. The cache is refilled when more children exist than are
     * cached.
     */
    private ArrayList<Integer> childHeights = new ArrayList<>();
    private boolean firstMeasure = true;
    private boolean forceMeasure = false;

    public WrapChildHeightViewPager(Context context) {
        super(context);
    }

    public WrapChildHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes the next measure pass clear the cache, re-measure every child and apply the current
     * page's height. The flag resets itself after that pass.
     */
    public void setForceMeasure(boolean force) {
        forceMeasure = force;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        // Skips the resize while no height has been measured for that item, for example before the
        // first layout pass.
        if (childHeights.size() > item) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = childHeights.get(item);
            setLayoutParams(params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int childCount = getChildCount();

        if (forceMeasure) {
            childHeights.clear();
        }

        //计算每个子View的高
        if (childHeights.size() < childCount) {
            childHeights.clear();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                // An UNSPECIFIED height lets each page report its full content height, while the
                // width follows the pager's own spec.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                childHeights.add(h);
            }
        }
        // The EXACTLY spec is forced only on the first or a forced pass. Later passes take the
        // height the parent derives from the layout params set in setCurrentItem.
        if (childHeights.size() > 0 && (firstMeasure || forceMeasure)) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeights.get(getCurrentItem()), MeasureSpec.EXACTLY);
            firstMeasure = false;
            forceMeasure = false;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
