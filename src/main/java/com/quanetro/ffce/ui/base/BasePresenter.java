package com.quanetro.ffce.ui.base;

/**
 * Marker of every MVP presenter; BaseView is typed by it. The lifecycle hooks are optional.
 */
public interface BasePresenter {

    default void onStart() {
    }

    default void onCreate() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }
}
