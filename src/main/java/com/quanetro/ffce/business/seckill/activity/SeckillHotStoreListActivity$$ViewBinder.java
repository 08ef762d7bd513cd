/*
 * Connects the hot store list screen's fields to its layout. bind looks up four required views by
 * id in the source, casts each one to its target field's type and assigns it. It then attaches a
 * click listener to the back button that forwards to target.onClick. unbind clears the same four
 * fields so the target no longer holds those views.
 */
package com.quanetro.ffce.business.seckill.activity;

import android.view.View;

import com.quanetro.ffce.R;

public class SeckillHotStoreListActivity$$ViewBinder<T extends com.quanetro.ffce.business.seckill.activity.SeckillHotStoreListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so each of these
    // ids must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.iv_seckill_store_list_title, "field 'mIvSeckillStoreListTitle'");
    target.mIvSeckillStoreListTitle = finder.castView(view, R.id.iv_seckill_store_list_title, "field 'mIvSeckillStoreListTitle'");
    view = finder.findRequiredView(source, R.id.tv_seckill_store_list_order_date, "field 'mTvSeckillStoreListOrderDate'");
    target.mTvSeckillStoreListOrderDate = finder.castView(view, R.id.tv_seckill_store_list_order_date, "field 'mTvSeckillStoreListOrderDate'");
    view = finder.findRequiredView(source, R.id.rv_ptr_seckill_hot_store, "field 'mRvPtrSeckillHotStore'");
    target.mRvPtrSeckillHotStore = finder.castView(view, R.id.rv_ptr_seckill_hot_store, "field 'mRvPtrSeckillHotStore'");
    view = finder.findRequiredView(source, R.id.scv_container, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scv_container, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.iv_seckill_store_list_back, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mIvSeckillStoreListTitle = null;
    target.mTvSeckillStoreListOrderDate = null;
    target.mRvPtrSeckillHotStore = null;
    target.mScrollView = null;
  }
}
