/*
 * Builds its tabs once per setViewPager call from the adapter's page titles, then follows the
 * pager through PageListener. While the user drags, PageListener updates currentPosition and
 * currentPositionOffset, scrolls the strip and calls invalidate. onDraw then reads those two
 * fields to place the indicator between the current tab and the next one. setTabTileLayout must be
 * called before setViewPager, because addTab reads the flag only when the tabs are built.
 */
package com.quanetro.ffce.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与 ViewPager 联动的标签栏：每页一个标签（页标题），点击标签翻到该页，下划线随翻页滑动。
 * Tabs share the width when they fit and scroll sideways when they don't. The underline is the
 * tab's width less indicatorDeficit pixels, centred under the tab.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final Paint underlinePaint = new Paint();
    private final int indicatorHeight;
    private final int underlineHeight;
    private final int tabPadding;
    private final int textSize;
    private final int textColor = Color.parseColor("#666666");
    private final int selectedTextColor = Color.parseColor("#2BAAFA");

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private boolean tabTileLayout;
    private int indicatorDeficit;
    private int currentPosition;
    private float currentPositionOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fill-viewport stretches tabsContainer to at least the strip's width, so the weight on
        // each tab spreads any spare space when the tabs fit.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default. Clearing this flag lets onDraw paint the underline
        // and the indicator.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = Math.round(2 * density);
        // The max keeps the hairline at least one pixel on low-density screens. For example, a
        // density of 0.75 gives round(0.375) = 0, which becomes 1.
        underlineHeight = Math.max(1, Math.round(0.5f * density));
        tabPadding = Math.round(12 * density);
        // The size is already in pixels and follows the user's font scale, so addTab passes it as
        // COMPLEX_UNIT_PX to keep it from being scaled twice.
        textSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        indicatorPaint.setColor(selectedTextColor);
        underlinePaint.setColor(Color.parseColor("#E5E5E5"));
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setMinimumHeight(Math.round(44 * density));
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * true: each tab is a TabTileLayout (a label in the icon-and-label row); false: a plain
     * text tab. Takes effect at setViewPager.
     */
    public void setTabTileLayout(boolean tabTileLayout) {
        this.tabTileLayout = tabTileLayout;
    }

    /**
     * Pixels by which the underline is narrower than its tab.
     */
    public void setIndicatorDeficit(int indicatorDeficit) {
        this.indicatorDeficit = indicatorDeficit;
        invalidate();
    }

    /**
     * Makes one tab per page of the pager's adapter and follows the pager from now on.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new PageListener());
        // Starts from the pager's current page, so the first highlight and first indicator match
        // what the pager shows.
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0;
        // Clears old tabs, so a second call rebuilds the row instead of adding to it.
        tabsContainer.removeAllViews();
        // With no adapter the count is 0, so no tabs are made and onDraw draws only the grey
        // hairline.
        int count = pager.getAdapter() != null ? pager.getAdapter().getCount() : 0;
        for (int i = 0; i < count; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            addTab(i, title != null ? title.toString() : "");
        }
        updateTabColors();
        invalidate();
    }

    /**
     * Told of the pager's page changes after this strip has followed them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * position is final and captured by the click listener, so each tab always moves the pager to
     * its own page.
     */
    private void addTab(final int position, String title) {
        View tab;
        if (tabTileLayout) {
            TabTileLayout tile = new TabTileLayout(getContext());
            tile.addIconTab(0, title, textSize, textColor);
            tile.setGravity(Gravity.CENTER);
            tab = tile;
        } else {
            TextView text = new TextView(getContext());
            text.setText(title);
            text.setGravity(Gravity.CENTER);
            text.setSingleLine();
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab = text;
        }
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        // Each tab takes its content width plus an equal share of any spare space. When the tabs
        // together are wider than the strip, the container grows and the strip scrolls instead.
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
    }

    private void updateTabColors() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            // Only the tab at currentPosition gets the selected colour, and every other tab gets
            // the normal one.
            int color = i == currentPosition ? selectedTextColor : textColor;
            if (tab instanceof TabTileLayout) {
                ((TabTileLayout) tab).updateIconAndColor(0, color);
            } else if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(color);
            }
        }
    }

    private void scrollToChild(int position, int offset) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(position);
        // Centres the tab, shifted by offset. For example, a tab with left 300 and width 100 in a
        // 400-pixel strip gives 300 - (400 - 100) / 2 = 150.
        int target = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        // A negative target becomes 0, and HorizontalScrollView's scrollTo limits the right end.
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, underlinePaint);
        // Stops before reading a child when there are no tabs or when the position is past the
        // last tab.
        if (tabsContainer.getChildCount() == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // Moves both edges toward the next tab in step with the offset. For example, an offset of
        // 0.25 from a tab spanning 0 to 100 toward a tab spanning 100 to 250 gives left 25 and
        // right 137.5.
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        // Takes half the deficit from each side, capped at the bar's width so the bar cannot turn
        // inside out. For example, a deficit of 20 under a 100-pixel tab gives a 10-pixel inset
        // and an 80-pixel bar.
        float inset = Math.min(indicatorDeficit, right - left) / 2f;
        canvas.drawRect(left + inset, height - indicatorHeight, right - inset, height, indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // During a drag, position is the page on the left and positionOffset is the fraction
            // scrolled toward the next page.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                // Converts the page offset into the tab's own width, so the strip slides in step
                // with the pager.
                scrollToChild(position, Math.round(positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            currentPositionOffset = 0;
            // Tab colours change only here and in setViewPager, so a drag moves the indicator but
            // does not recolour the tabs until a page is selected.
            updateTabColors();
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When the pager comes to rest, centres the current tab again with no offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
