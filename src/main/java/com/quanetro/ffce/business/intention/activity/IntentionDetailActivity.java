/*
 * Hosts IntentionDetailFragment in the shared base layout. onCreate first finds the top bar and
 * loading view, then creates the fragment, attaches an IntentionPresenter to it and hands over
 * intentionID and isFromChatActivity from the launching intent as arguments. It then sets the
 * title and places the fragment into the content frame. Every activity result is forwarded to the
 * fragment.
 */
package com.quanetro.ffce.business.intention.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.intention.fragment.IntentionDetailFragment;
import com.quanetro.ffce.business.intention.presenter.IntentionPresenter;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.LoadingView;
import com.quanetro.ffce.view.TopBarView;

public class IntentionDetailActivity extends TranslucentBarsActivity {

    /**
     * Public, so code outside this class can reach the loading view.
     */
    public LoadingView loadingView;

    private TopBarView topBar;
    private IntentionDetailFragment detailFragment;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.fragmentManager = this.getFragmentManager();
        this.initViews();
        // Arguments must be set before the fragment is added, so setup comes before the
        // transaction. initViews comes first because showFragment writes to topBar.
        this.setupFragment();
        this.showFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_base;
    }

    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.top_bar);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
    }

    private void setupFragment() {
        detailFragment = (IntentionDetailFragment)
                Fragment.instantiate(this, IntentionDetailFragment.class.getName());
        // The presenter is not stored in a field. It is only constructed with this activity and
        // the fragment.
        new IntentionPresenter(this, detailFragment);
        // A missing intentionID comes through as null, and the chat flag defaults to false.
        String intentionID = getIntent().getStringExtra("intentionID");
        boolean isFromChatActivity = getIntent().getBooleanExtra("isFromChatActivity",false);
        Bundle bundle = new Bundle();
        bundle.putString("intentionID", intentionID);
        bundle.putBoolean("isFromChatActivity",isFromChatActivity);
        detailFragment.setArguments(bundle);
    }

    public void showFragment() {
        topBar.middleTv.setText("意向详情");
        // replace removes whatever is in contentFrame. commit schedules the change rather than
        // applying it at once.
        fragmentManager.beginTransaction().replace(R.id.contentFrame, detailFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the same request code, result code and data on to the fragment.
        detailFragment.onActivityResult(requestCode, resultCode, data);
    }
}
