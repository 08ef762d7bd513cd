/*
 * Hosts a SearchCategoryFilterFragment in R.id.contentFrame and is launched for a result through
 * start, with an optional category string. onCreate picks the no-argument factory when the
 * category is null or empty and the category factory otherwise. It then builds a
 * DateScopePresenter over the global data repository and the fragment.
 */
package com.quanetro.ffce.business.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.search.presenter.DateScopePresenter;
import com.quanetro.ffce.business.search.fragment.SearchCategoryFilterFragment;
import com.quanetro.ffce.common.GlobalDataRepository;
import com.quanetro.ffce.ui.FragmentHelper;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;

public class SearchCategoryFilterActivity extends TranslucentBarsActivity {
    private String category;

    /**
     * Uses startActivityForResult, so the caller receives the outcome in its onActivityResult
     * under the given requestCode.
     */
    public static void start(Activity activity, String category, int requestCode) {
        Intent intent = new Intent(activity, SearchCategoryFilterActivity.class);
        intent.putExtra("category", category) ;
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(null != getIntent()) {
            category = getIntent().getStringExtra("category");
        }
        SearchCategoryFilterFragment fragment = (SearchCategoryFilterFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // Only a fresh start creates a fragment; after recreation the existing one is reused and
        // the category is not applied again.
        if (fragment == null) {
            if (TextUtils.isEmpty(category)) {
                fragment = SearchCategoryFilterFragment.newInstance();
            } else {
                fragment = SearchCategoryFilterFragment.newInstance(category);
            }
            FragmentHelper.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
        new DateScopePresenter(GlobalDataRepository.getInstance(), fragment);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_category_filter;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
