/*
 * Stand-in for com.daimajia.swipe.SwipeLayout (daimajia AndroidSwipeLayout, not served by any registry).
 * A plain FrameLayout that keeps its settings, its open/closed state and its listeners; it has no drag
 * handling. open()/close() change the state and tell the listeners. The shipped app also called it by
 * obfuscated names: a(SwipeListener) = addSwipeListener, a(boolean) = close(smooth), and the nested
 * listener f, whose a/b/c/d = onStartOpen/onOpen/onStartClose/onClose.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Right
    }

    public enum Status {
        Open, Close
    }

    /** Listener of the open/close events; real and obfuscated names are both declared. */
    public interface SwipeListener {
        default void onStartOpen(SwipeLayout layout) {
            a(layout);
        }

        default void onOpen(SwipeLayout layout) {
            b(layout);
        }

        default void onStartClose(SwipeLayout layout) {
            c(layout);
        }

        default void onClose(SwipeLayout layout) {
            d(layout);
        }

        default void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
        }

        default void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
        }

        /** onStartOpen */
        default void a(SwipeLayout layout) {
        }

        /** onOpen */
        default void b(SwipeLayout layout) {
        }

        /** onStartClose */
        default void c(SwipeLayout layout) {
        }

        /** onClose */
        default void d(SwipeLayout layout) {
        }
    }

    /** Obfuscated spelling of SwipeListener: a(layout,int,int) = onUpdate, a(layout,float,float) = onHandRelease. */
    public interface f extends SwipeListener {
        @Override
        default void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            a(layout, leftOffset, topOffset);
        }

        @Override
        default void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            a(layout, xvel, yvel);
        }

        default void a(SwipeLayout layout, int leftOffset, int topOffset) {
        }

        default void a(SwipeLayout layout, float xvel, float yvel) {
        }
    }

    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private Status status = Status.Close;
    private DragEdge dragEdge = DragEdge.Right;
    private boolean swipeEnabled = true;
    private boolean leftSwipeEnabled = true;
    private boolean clickToClose;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSwipeListener(SwipeListener l) {
        swipeListeners.add(l);
    }

    /** Obfuscated addSwipeListener. */
    public void a(SwipeListener l) {
        addSwipeListener(l);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void setLeftSwipeEnabled(boolean enabled) {
        leftSwipeEnabled = enabled;
    }

    public void setClickToClose(boolean clickToClose) {
        this.clickToClose = clickToClose;
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
    }

    public void open() {
        if (status == Status.Open) {
            return;
        }
        for (SwipeListener l : new ArrayList<>(swipeListeners)) {
            l.onStartOpen(this);
        }
        status = Status.Open;
        for (SwipeListener l : new ArrayList<>(swipeListeners)) {
            l.onOpen(this);
        }
    }

    public void close() {
        if (status == Status.Close) {
            return;
        }
        for (SwipeListener l : new ArrayList<>(swipeListeners)) {
            l.onStartClose(this);
        }
        status = Status.Close;
        for (SwipeListener l : new ArrayList<>(swipeListeners)) {
            l.onClose(this);
        }
    }

    /** Obfuscated close(boolean smooth); there is no animation here. */
    public void a(boolean smooth) {
        close();
    }

    @Override
    public boolean performClick() {
        if (clickToClose && status == Status.Open) {
            close();
        }
        return super.performClick();
    }
}
