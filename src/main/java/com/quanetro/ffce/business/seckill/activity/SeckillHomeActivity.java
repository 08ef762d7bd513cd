/*
 * Hosts the seckill home screen by placing SeckillHomeFragment in contentFrame. When the fragment
 * manager already holds a fragment there, as after the activity is recreated, that instance is
 * reused and not added again. The isAdded check keeps the screen from ending up with two stacked
 * copies.
 */
package com.quanetro.ffce.business.seckill.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.seckill.fragment.SeckillHomeFragment;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;

public class SeckillHomeActivity extends TranslucentBarsActivity {
    SeckillHomeFragment homeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeFragment = (SeckillHomeFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (homeFragment == null) {
            homeFragment = new SeckillHomeFragment();
        }

        if (!homeFragment.isAdded()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.contentFrame, homeFragment);
            ft.commit();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_seckill_home;
    }

    @Override
    protected int getTintColor() {
        return getResources().getColor(R.color.color_empty);
    }

    @Override
    protected boolean requestFitsSystemWindows() {
        return false;
    }
}
