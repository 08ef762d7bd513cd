/*
 * Wires the three views of SeckillCommonRuleActivity to its fields. bind looks up each id in
 * source, fails if the view is absent, casts it to the field's type and stores it on the target.
 * It also hooks the next button to the target's onClick. unbind clears the three fields, so the
 * target must not use them after that call.
 */
package com.quanetro.ffce.business.seckill.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanetro.ffce.R;

public class SeckillCommonRuleActivity$$ViewBinder<T extends SeckillCommonRuleActivity> implements butterknife.ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_seckill_rule, "field 'mTitleSeckillRule'");
        target.mTitleSeckillRule = finder.castView(view, R.id.title_seckill_rule, "field 'mTitleSeckillRule'");
        view = finder.findRequiredView(source, R.id.btn_seckill_common_rule_next, "field 'mBtnSeckillCommonRuleNext' and method 'onClick'");
        target.mBtnSeckillCommonRuleNext = finder.castView(view, R.id.btn_seckill_common_rule_next, "field 'mBtnSeckillCommonRuleNext'");
        // Butter Knife's debouncing listener drops a second click that arrives in the same frame,
        // so a double tap runs onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.wv_seckill_common_rule, "field 'mWvSeckillCommonRule'");
        target.mWvSeckillCommonRule = finder.castView(view, R.id.wv_seckill_common_rule, "field 'mWvSeckillCommonRule'");
    }

    @Override
    public void unbind(T target) {
        target.mTitleSeckillRule = null;
        target.mBtnSeckillCommonRuleNext = null;
        target.mWvSeckillCommonRule = null;
    }
}
