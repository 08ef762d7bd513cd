package com.quanetro.ffce.view.wheelview;

/**
 * Told when the user starts moving a WheelView and when it has come to rest.
 */
public interface WheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
