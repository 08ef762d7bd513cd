/*
 * Connects SeckillAuctionRuleActivity to its layout: bind finds the back icon, the web view and
 * the see-detail row by id and stores each in its field. It also sends clicks on the icon and the
 * row to the activity's onClick, and unbind clears the three fields.
 */
package com.quanetro.ffce.business.seckill.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanetro.ffce.R;
import com.quanetro.ffce.view.CustomWebView;

public class SeckillAuctionRuleActivity$$ViewBinder<T extends SeckillAuctionRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_seckill_auction_rule_back, "field 'mIvSeckillAuctionRuleBack' and method 'onClick'");
    target.mIvSeckillAuctionRuleBack = finder.castView(view, R.id.iv_seckill_auction_rule_back, "field 'mIvSeckillAuctionRuleBack'");
    // DebouncingOnClickListener drops a tap that comes before the previous one has been handled,
    // so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The web view gets a field but no click handler; like the other two, a missing id here makes
    // bind fail with the field named.
    view = finder.findRequiredView(source, R.id.wb_seckill_auction_rule, "field 'mWbSeckillAuctionRule'");
    target.mWbSeckillAuctionRule = finder.castView(view, R.id.wb_seckill_auction_rule, "field 'mWbSeckillAuctionRule'");
    view = finder.findRequiredView(source, R.id.ll_auction_rule_see_detail, "field 'mLlAuctionRuleSeeDetail' and method 'onClick'");
    target.mLlAuctionRuleSeeDetail = finder.castView(view, R.id.ll_auction_rule_see_detail, "field 'mLlAuctionRuleSeeDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mIvSeckillAuctionRuleBack = null;
    target.mWbSeckillAuctionRule = null;
    target.mLlAuctionRuleSeeDetail = null;
  }
}
