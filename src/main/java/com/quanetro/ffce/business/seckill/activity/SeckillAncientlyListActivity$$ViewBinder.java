/*
 * Connects SeckillAncientlyListActivity to its layout: bind finds the refresh container and the
 * list by id, casts each view to its field's type and stores it on the activity, and unbind clears
 * both fields so the activity no longer holds the views.
 */
package com.quanetro.ffce.business.seckill.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.seckill.view.FNoScrollRecylerView;
import com.quanetro.ffce.view.BothwayRefreshView;

public class SeckillAncientlyListActivity$$ViewBinder<T extends SeckillAncientlyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is not in the layout, so a
    // layout lacking either view cannot bind.
    view = finder.findRequiredView(source, R.id.ptr_anciently_store, "field 'mPtrAncientlyStore'");
    target.mPtrAncientlyStore = finder.castView(view, R.id.ptr_anciently_store, "field 'mPtrAncientlyStore'");
    view = finder.findRequiredView(source, R.id.rv_anciently_store_list, "field 'mRvAncientlyStoreList'");
    target.mRvAncientlyStoreList = finder.castView(view, R.id.rv_anciently_store_list, "field 'mRvAncientlyStoreList'");
  }

  @Override
  public void unbind(T target) {
    target.mPtrAncientlyStore = null;
    target.mRvAncientlyStoreList = null;
  }
}
