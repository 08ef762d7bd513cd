package com.mirero.galvalio.map.view;

import android.content.Context;
import android.util.AttributeSet;

import com.quanetro.ffce.view.loopview.LoopView;

/**
 * The floor wheel of FloorSelectWidget: the app's LoopView picker under the names the widget
 * calls. offset is the number of rows shown above and below the selected one.
 */
public class WheelView extends LoopView {
    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOffset(int offset) {
        setVisibleItems(offset * 2 + 1);
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    public int getSeletedIndex() {
        return getCurrentPosition();
    }

    /**
     * Shows the row and, when there are rows, tells the listener as a scroll by the user would.
     */
    public void setSeletion(int position) {
        setCurrentPosition(position);
        if (getItemCount() > 0) {
            onItemSettled(getCurrentPosition());
        }
    }

    @Override
    protected void onItemSettled(int position) {
        super.onItemSettled(position);
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(position, getItem(position));
        }
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
