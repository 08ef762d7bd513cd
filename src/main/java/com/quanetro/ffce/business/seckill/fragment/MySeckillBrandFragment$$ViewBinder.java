/*
 * Finds the fragment's list, empty-state text and refresh container in the given source by id and
 * stores them in its fields; unbind sets those same three fields back to null.
 */
package com.quanetro.ffce.business.seckill.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.quanetro.ffce.R;

public class MySeckillBrandFragment$$ViewBinder<T extends MySeckillBrandFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is missing from the source; the quoted field name is
        // used in that failure's message.
        view = finder.findRequiredView(source, R.id.rv_my_seckill_store_list, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.rv_my_seckill_store_list, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_my_seckill_emptyview, "field 'mEmptyView'");
        target.mEmptyView = finder.castView(view, R.id.tv_my_seckill_emptyview, "field 'mEmptyView'");
        view = finder.findRequiredView(source, R.id.ptr_my_seckill_store, "field 'mRefreshView'");
        target.mRefreshView = finder.castView(view, R.id.ptr_my_seckill_store, "field 'mRefreshView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the fragment's references to the views.
        target.mRecyclerView = null;
        target.mEmptyView = null;
        target.mRefreshView = null;
    }
}
