/*
 * Connects SeckillBrandReserationActivity to its layout: bind finds the brand list and the apply
 * button by id, casts them and stores them on the activity, and unbind clears both fields. The
 * button's click listener is set by the activity itself.
 */
package com.quanetro.ffce.business.seckill.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quanetro.ffce.R;

public class SeckillBrandReserationActivity$$ViewBinder<T extends SeckillBrandReserationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_seckill_brand_reseration, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_seckill_brand_reseration, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.btn_seckill_brand_apply, "field 'mButton'");
    target.mButton = finder.castView(view, R.id.btn_seckill_brand_apply, "field 'mButton'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mButton = null;
  }
}
