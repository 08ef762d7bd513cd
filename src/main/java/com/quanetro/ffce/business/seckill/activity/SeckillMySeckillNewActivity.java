/*
 * Hosts two fragments in one container and shows one at a time. onCreate binds the toolbar and
 * listens for its tabs, reuses fragments the fragment manager kept across recreation, then picks
 * the first fragment from the user's identity type. Later tab selections go through the same
 * switchFragment. On first use it adds a fragment with its class name as tag; otherwise it hides
 * the current one and shows the chosen one. currentFragment is the state these steps share.
 */
package com.quanetro.ffce.business.seckill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.bean.PersonalBean;
import com.quanetro.ffce.business.seckill.fragment.MySeckillBrandFragment;
import com.quanetro.ffce.business.seckill.fragment.MySeckillProjectFragment;
import com.quanetro.ffce.business.seckill.view.MySeckillCenterToolbar;
import com.quanetro.ffce.ui.AdUtil;

public class SeckillMySeckillNewActivity extends SeckillTranslucentBarsActivity implements MySeckillCenterToolbar.OnTabSelectListener {

    private MySeckillProjectFragment projectFragment;
    private MySeckillBrandFragment   brandFragment;
    private FragmentManager          fragmentManager;
    @Bind(R.id.ct_seckill_common_centertoolbar)
    MySeckillCenterToolbar           mCenterToolbar;
    private Fragment         currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mCenterToolbar.setOnClick(this);
        initFragmentManager();
        // Only after recreation: the manager already holds fragments added earlier, and looking
        // them up first keeps switchFragment from adding a second copy.
        if (savedInstanceState != null) {
            restoreFragments();
        }
        showFragmentByIdentity();
    }

    private void restoreFragments() {
        // Tags are the class names that switchFragment uses when adding. If both fragments are
        // visible, the project fragment ends up current because it is checked last.
        Fragment brand = fragmentManager.findFragmentByTag(MySeckillBrandFragment.class.getName());
        if (brand instanceof MySeckillBrandFragment) {
            brandFragment = (MySeckillBrandFragment) brand;
            if (!brand.isHidden()) {
                currentFragment = brand;
            }
        }
        Fragment project = fragmentManager.findFragmentByTag(MySeckillProjectFragment.class.getName());
        if (project instanceof MySeckillProjectFragment) {
            projectFragment = (MySeckillProjectFragment) project;
            if (!project.isHidden()) {
                currentFragment = project;
            }
        }
    }

    private void showFragmentByIdentity() {
        AdUtil.showPositionAds(this, 57, 9);
        PersonalBean.SupplementAuthDetailBean authDetailBean = MyApplication.getInstance().getSupplementAuthDetail2();
        // Identity types 1 and 2 show the brand fragment and 3 the project fragment; a null detail
        // or any other type shows nothing until a tab is chosen.
        if (authDetailBean != null) {
            switch (authDetailBean.getIdentityType()) {
                case 1:
                case 2:
                    if (brandFragment == null) {
                        brandFragment = new MySeckillBrandFragment();
                    }
                    switchFragment(brandFragment);
                    break;
                case 3:
                    if (projectFragment == null) {
                        projectFragment = new MySeckillProjectFragment();
                    }
                    switchFragment(projectFragment);
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_seckill_new;
    }

    private void initFragmentManager() {
        fragmentManager = getSupportFragmentManager();

    }

    @Override
    public void onTabSelected(int position) {
        // Tab numbers map the other way round from identity types: tab 1 is the project fragment
        // and tab 2 the brand fragment, and other values are ignored.
        switch (position) {
            case 1:
                if (projectFragment == null) {
                    projectFragment = new MySeckillProjectFragment();
                }
                switchFragment(projectFragment);
                break;
            case 2:
                if (brandFragment == null) {
                    brandFragment = new MySeckillBrandFragment();
                }

                switchFragment(brandFragment);
                break;
        }
    }

    private void switchFragment(Fragment fragment) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A first-time fragment is added with its class name as tag so restoreFragments can find
        // it. One already added is only shown. In both cases the previous current fragment is
        // hidden.
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment).add(R.id.fm_seckill_my, fragment, fragment.getClass().getName());
            } else {
                transaction.add(R.id.fm_seckill_my, fragment, fragment.getClass().getName());
            }
        } else {
            if (currentFragment != null) {
                transaction.hide(currentFragment).show(fragment);
            } else {
                transaction.show(fragment);
            }
        }
        transaction.commit();
        // Set right after the commit is scheduled, so the next switch hides this fragment.
        this.currentFragment = fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded only to the brand fragment, and only once it exists.
        if (brandFragment != null) {
            brandFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
