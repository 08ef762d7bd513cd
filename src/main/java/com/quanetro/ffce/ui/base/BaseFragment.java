package com.quanetro.ffce.ui.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the MVP fragments: inflates getLayoutResId() and hands the root to onInflated. The
 * presenter P is kept in mPresenter once the fragment's setPresenter has been called.
 */
public abstract class BaseFragment<P> extends Fragment {

    protected P mPresenter;

    protected abstract int getLayoutResId();

    protected abstract void onInflated(View rootView, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutResId(), container, false);
        onInflated(rootView, savedInstanceState);
        return rootView;
    }
}
