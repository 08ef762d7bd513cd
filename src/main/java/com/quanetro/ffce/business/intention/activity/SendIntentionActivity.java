/*
 * Hosts SendIntentionFragment in the shared base layout. onCreate finds the top bar and loading
 * view, then creates the fragment, attaches a SendIntentionPresenter to it and passes receiverID
 * as an argument. It then sets the title and shows the fragment in the content frame. Every
 * activity result is forwarded to the fragment.
 */
package com.quanetro.ffce.business.intention.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.intention.fragment.SendIntentionFragment;
import com.quanetro.ffce.business.intention.presenter.SendIntentionPresenter;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.LoadingView;
import com.quanetro.ffce.view.TopBarView;

public class SendIntentionActivity extends TranslucentBarsActivity {

    /**
     * Public, so code outside this class can reach the loading view.
     */
    public LoadingView loadingView;

    private TopBarView topBar;
    private SendIntentionFragment sendFragment;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.fragmentManager = this.getFragmentManager();
        this.initViews();
        // The fragment must get its arguments before the transaction adds it, and showFragment
        // needs topBar from initViews.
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
        sendFragment = (SendIntentionFragment)
                Fragment.instantiate(this, SendIntentionFragment.class.getName());
        new SendIntentionPresenter(this, sendFragment);
        // Null when the launching intent has no receiverID.
        String receiverID = getIntent().getStringExtra("receiverID");
        getIntent().getBooleanExtra("isFromChatActivity", false);
        Bundle bundle = new Bundle();
        bundle.putString("receiverID", receiverID);
        sendFragment.setArguments(bundle);
    }

    public void showFragment() {
        topBar.middleTv.setText("意向发送");
        // replace clears contentFrame first. commit applies the change asynchronously.
        fragmentManager.beginTransaction().replace(R.id.contentFrame, sendFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result unchanged to the fragment.
        sendFragment.onActivityResult(requestCode, resultCode, data);
    }
}
