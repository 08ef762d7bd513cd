/*
 * Builds the intention home screen: a top bar with its left text hidden, and a fixed-mode tab row
 * over a pager filled by IntentionFragmentPagerAdapter through the child fragment manager. The
 * view is built once, cached in rootView and detached from any old parent before it is returned
 * again.
 */
package com.quanetro.ffce.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.intention.adapter.IntentionFragmentPagerAdapter;
import com.quanetro.ffce.view.TopBarView;

/**
 * 意向home页面
 *
 */
public class IntentionFragment extends Fragment {

    private View rootView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private IntentionFragmentPagerAdapter pagerAdapter;

    public IntentionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated without a parent, so the root's layout attributes from XML are not applied
            // from this call.
            rootView = inflater.inflate(R.layout.fragment_intention, null);
            bindViews(rootView);
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_app_style));
            // The child fragment manager ties the page fragments to this fragment rather than to
            // the activity.
            pagerAdapter = new IntentionFragmentPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // setupWithViewPager builds the tabs from the adapter's pages, so the adapter is set
            // first.
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        // A cached view may still belong to the previous container, and adding it again while it
        // has a parent would throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void bindViews(View root) {
        TopBarView topBar = (TopBarView) root.findViewById(R.id.my_intention_top_bar);
        topBar.leftTv.setVisibility(View.GONE);
        tabLayout = (TabLayout) root.findViewById(R.id.my_intention_tabs);
        viewPager = (ViewPager) root.findViewById(R.id.viewpager);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    // Entry point of the around-advice closure IntentionFragmentClosure: builds the view as
    // onCreateView does.
    static View onCreateViewBody(IntentionFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        // Delegates straight to onCreateView, so the cached view is reused here as well.
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
