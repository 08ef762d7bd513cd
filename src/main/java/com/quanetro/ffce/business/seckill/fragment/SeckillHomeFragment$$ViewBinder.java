/*
 * Connects SeckillHomeFragment to its inflated layout. bind looks up each required view by
 * resource id in the source, stores it in the fragment's matching package-visible field, and for
 * five ids attaches a click listener that forwards to the fragment's single onClick, where a
 * switch on the view id picks the action. unbind clears the stored fields again, which is why the
 * fragment checks a bound field for null before touching views. bind must run after the layout
 * exists, and unbind once the views are no longer used.
 */
package com.quanetro.ffce.business.seckill.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanetro.ffce.R;

/**
 * The type bound T lets one binder serve the fragment and any subclass of it, since every field
 * and the onClick method it touches are declared on SeckillHomeFragment.
 */
public class SeckillHomeFragment$$ViewBinder<T extends SeckillHomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in order and stop at the first id that is absent from source, because
   * findRequiredView fails there instead of returning null. The quoted text names the field or
   * method in that failure message, so a layout lacking any of these ids cannot be bound at all.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_seckill_title_pic, "field 'mIvSeckillTitlePic'");
    // castView casts to the field's declared type, so changing the widget class in the layout
    // without changing the field makes binding fail here.
    target.mIvSeckillTitlePic = finder.castView(view, R.id.iv_seckill_title_pic, "field 'mIvSeckillTitlePic'");
    view = finder.findRequiredView(source, R.id.tv_seckill_home_title_pic, "field 'mTvSeckillHomeTitlePic'");
    target.mTvSeckillHomeTitlePic = finder.castView(view, R.id.tv_seckill_home_title_pic, "field 'mTvSeckillHomeTitlePic'");
    view = finder.findRequiredView(source, R.id.ll_scekill_title_text, "field 'mLlScekillTitleText'");
    target.mLlScekillTitleText = finder.castView(view, R.id.ll_scekill_title_text, "field 'mLlScekillTitleText'");
    view = finder.findRequiredView(source, R.id.tv_scekill_home_title_rule, "field 'mTvScekillHomeTitleRule' and method 'onClick'");
    target.mTvScekillHomeTitleRule = finder.castView(view, R.id.tv_scekill_home_title_rule, "field 'mTvScekillHomeTitleRule'");
    // The debouncing wrapper drops repeat clicks that arrive before it re-enables itself, then
    // passes the clicked view on. onClick tells the five sources apart only by view.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_scekill_home_current_describe, "field 'mTvScekillHomeCurrentDescribe'");
    target.mTvScekillHomeCurrentDescribe = finder.castView(view, R.id.tv_scekill_home_current_describe, "field 'mTvScekillHomeCurrentDescribe'");
    view = finder.findRequiredView(source, R.id.tv_seckill_home_current_num, "field 'mTvSeckillHomeCurrentNum'");
    target.mTvSeckillHomeCurrentNum = finder.castView(view, R.id.tv_seckill_home_current_num, "field 'mTvSeckillHomeCurrentNum'");
    view = finder.findRequiredView(source, R.id.tv_seckill_home_current_order_deadline, "field 'mTvSeckillHomeCurrentOrderDeadline'");
    target.mTvSeckillHomeCurrentOrderDeadline = finder.castView(view, R.id.tv_seckill_home_current_order_deadline, "field 'mTvSeckillHomeCurrentOrderDeadline'");
    view = finder.findRequiredView(source, R.id.ll_scekill_home_more_hot_store, "field 'mLlScekillHomeMoreHotStore' and method 'onClick'");
    target.mLlScekillHomeMoreHotStore = finder.castView(view, R.id.ll_scekill_home_more_hot_store, "field 'mLlScekillHomeMoreHotStore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vp_current_hot_store, "field 'mVpCurrentHotStore'");
    target.mVpCurrentHotStore = finder.castView(view, R.id.vp_current_hot_store, "field 'mVpCurrentHotStore'");
    view = finder.findRequiredView(source, R.id.ll_scekill_home_more_anciently, "field 'mLlScekillHomeMoreAnciently' and method 'onClick'");
    target.mLlScekillHomeMoreAnciently = finder.castView(view, R.id.ll_scekill_home_more_anciently, "field 'mLlScekillHomeMoreAnciently'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_anciently_list, "field 'mRvAncientlyList'");
    target.mRvAncientlyList = finder.castView(view, R.id.rv_anciently_list, "field 'mRvAncientlyList'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'mTvArea'");
    target.mTvArea = finder.castView(view, R.id.tv_area, "field 'mTvArea'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.ll_history_list_container, "field 'mLlHistoryList'");
    target.mLlHistoryList = finder.castView(view, R.id.ll_history_list_container, "field 'mLlHistoryList'");
    view = finder.findRequiredView(source, R.id.ptr_seckill_home, "field 'mPullToRefreshView'");
    target.mPullToRefreshView = finder.castView(view, R.id.ptr_seckill_home, "field 'mPullToRefreshView'");
    view = finder.findRequiredView(source, R.id.ll_seckill_current_auction, "field 'mLlSeckillCurrentAuction'");
    target.mLlSeckillCurrentAuction = finder.castView(view, R.id.ll_seckill_current_auction, "field 'mLlSeckillCurrentAuction'");
    // This id and iv_share_more get a listener but no field, so the fragment keeps no reference to
    // these two views.
    view = finder.findRequiredView(source, R.id.rl_seckill_apply, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share_more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views. The fields stay null until
   * bind runs again, which the fragment does in onResume.
   */
  @Override public void unbind(T target) {
    target.mIvSeckillTitlePic = null;
    target.mTvSeckillHomeTitlePic = null;
    target.mLlScekillTitleText = null;
    target.mTvScekillHomeTitleRule = null;
    target.mTvScekillHomeCurrentDescribe = null;
    target.mTvSeckillHomeCurrentNum = null;
    target.mTvSeckillHomeCurrentOrderDeadline = null;
    target.mLlScekillHomeMoreHotStore = null;
    target.mVpCurrentHotStore = null;
    target.mLlScekillHomeMoreAnciently = null;
    target.mRvAncientlyList = null;
    target.mTvArea = null;
    target.mTvPrice = null;
    target.mLlHistoryList = null;
    target.mPullToRefreshView = null;
    target.mLlSeckillCurrentAuction = null;
  }
}
