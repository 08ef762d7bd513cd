/*
 * Binds the my-seckill screen's center toolbar. bind finds the required view by id, casts it and
 * stores it in mCenterToolbar, failing with the given description if the id is absent. unbind sets
 * the field back to null.
 */
package com.quanetro.ffce.business.seckill.activity;

import android.view.View;

import com.quanetro.ffce.R;

public class SeckillMySeckillNewActivity$$ViewBinder<T extends com.quanetro.ffce.business.seckill.activity.SeckillMySeckillNewActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ct_seckill_common_centertoolbar, "field 'mCenterToolbar'");
    target.mCenterToolbar = finder.castView(view, R.id.ct_seckill_common_centertoolbar, "field 'mCenterToolbar'");
  }

  @Override public void unbind(T target) {
    target.mCenterToolbar = null;
  }
}
