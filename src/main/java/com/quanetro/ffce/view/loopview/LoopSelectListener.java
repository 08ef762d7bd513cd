package com.quanetro.ffce.view.loopview;

/**
 * Told the row a LoopView settles on after the user scrolls it.
 */
public interface LoopSelectListener {
    void onItemSelected(int position);
}
