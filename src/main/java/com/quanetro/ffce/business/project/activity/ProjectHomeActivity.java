/*
 * Hosts the project home screen. onCreate looks up the loading view and search bar from the
 * activity_search_top layout, instantiates ProjectHomeFragment and hands it, with this activity,
 * to a new ProjectHomePresenter. It then commits the fragment into contentFrame through
 * showPage(0). onResume refreshes the search bar's message view each time the screen returns.
 */
package com.quanetro.ffce.business.project.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.project.fragment.ProjectHomeFragment;
import com.quanetro.ffce.business.project.presenter.ProjectHomePresenter;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.LoadingView;
import com.quanetro.ffce.view.SearchTopBarView;

public class ProjectHomeActivity extends TranslucentBarsActivity {

    private ProjectHomeFragment homeFragment;
    private FragmentManager fragmentManager;

    public LoadingView loadingView;

    public SearchTopBarView searchBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = this.getFragmentManager();
        initViews();
        initFragment();
        showPage(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (searchBar != null) {
            searchBar.refreshMsgView();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_top;
    }


    private void initViews() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        searchBar = (SearchTopBarView) findViewById(R.id.searchBar);
    }

    private void initFragment() {
        homeFragment = (ProjectHomeFragment) Fragment.instantiate(this, ProjectHomeFragment.class.getName());
        // The fragment must exist before the presenter is built; the presenter object itself is
        // not kept by this activity.
        new ProjectHomePresenter(this, homeFragment);
    }


    /**
     * Only index 0 is handled; any other index commits nothing.
     */
    public void showPage(int index) {
        switch (index) {
            case 0:
                fragmentManager.beginTransaction().replace(R.id.contentFrame, homeFragment).commit();
                break;
        }
    }
}
