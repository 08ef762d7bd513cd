package com.quanetro.ffce.ui.base;

/**
 * Base of every MVP view. A presenter hands itself over with setPresenter(this). Views take it
 * either typed (setPresenter(T)) or untyped (setPresenter(Object)); the typed form passes on to
 * the untyped one unless a view overrides it, so either override receives the presenter. Views
 * that block while a presenter loads override showLoadingDialog and dismissLoadingDialog.
 */
public interface BaseView<T extends BasePresenter> {

    default void setPresenter(Object presenter) {
    }

    default void setPresenter(T presenter) {
        setPresenter((Object) presenter);
    }

    default void showLoadingDialog() {
    }

    default void dismissLoadingDialog() {
    }
}
