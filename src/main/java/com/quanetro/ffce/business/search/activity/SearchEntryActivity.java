/*
 * Entry screen of search that hosts one SearchEntryFragment in R.id.entry_contentFrame. It builds
 * a HotSearchPresenter, kept in a field, over that fragment and the search repository from
 * ServiceLocator. An optional "category" extra chooses between the plain factory and the category
 * factory. Results for request codes 101, 102 and 103 are forwarded to the fragment, so the
 * fragment field must be set in onCreate first.
 */
package com.quanetro.ffce.business.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.search.presenter.HotSearchPresenter;
import com.quanetro.ffce.business.search.fragment.SearchEntryFragment;
import com.quanetro.ffce.repository.ServiceLocator;
import com.quanetro.ffce.ui.FragmentHelper;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;

public class SearchEntryActivity extends TranslucentBarsActivity {

    private HotSearchPresenter presenter;
    private SearchEntryFragment fragment;

    private String category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupPlaceholder();

        Intent intent = getIntent();
        if(null != intent) {
            category = intent.getStringExtra("category");
        }
        // After recreation the fragment manager returns the earlier fragment, which is kept
        // instead of building a second one.
        fragment = (SearchEntryFragment) getSupportFragmentManager().findFragmentById(R.id.entry_contentFrame);
        if (fragment == null) {
            if (TextUtils.isEmpty(category)) {
                fragment = SearchEntryFragment.newInstance();
            } else {
                fragment = SearchEntryFragment.newInstanceWithCategory(category);
            }
            FragmentHelper.addFragment(getSupportFragmentManager(), fragment, R.id.entry_contentFrame);
        }
        presenter = new HotSearchPresenter(fragment, ServiceLocator.getSearch());
    }

    private void setupPlaceholder() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with non-null data is forwarded, and only for codes 101 to 103; all three
        // cases pass the same arguments to the fragment.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 101:
                    fragment.onActivityResult(requestCode, resultCode, data);
                    break;
                case 102:
                    fragment.onActivityResult(requestCode, resultCode, data);
                    break;
                case 103:
                    fragment.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_entry;
    }
}
