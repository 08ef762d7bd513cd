/*
 * ScrollView that passes only the new vertical offset to one optional listener after each scroll
 * change.
 */
package com.quanetro.ffce.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context) {
		super(context);
	}

	private OnScrollListener scrollListener;

	public interface OnScrollListener {
		void onScrollChanged2(int y);
	}

		/**
		 * A later call replaces the listener, and null stops the callbacks.
		 */
		public void setOnScrollListener(OnScrollListener listener) {
			this.scrollListener = listener;
		}

		@Override
		protected void onScrollChanged(int x, int y, int oldx, int oldy) {
			// Super runs first, so the view has updated before the listener hears y. x and the old
			// offsets are dropped.
			super.onScrollChanged(x, y, oldx, oldy);
			if (scrollListener != null) {
				scrollListener.onScrollChanged2(y);
			}
		}

}
