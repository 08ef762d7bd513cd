/*
 * Publishing screen. It reads the publish type from the publish_type extra, then places a
 * TakePhotoFragment and one type-specific form fragment, each given the same extras bundle.
 * Leaving by the back button or the back key always goes through a confirmation dialog. Results
 * with request code 51 are passed on to the shop or meeting fragment, the only ones kept in
 * fields. On destroy, the default ObjectCache object is removed.
 */
package com.quanetro.ffce.business.publish.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.publish.fragment.PublishAdFragment;
import com.quanetro.ffce.business.publish.fragment.PublishAddressFragment;
import com.quanetro.ffce.business.publish.fragment.PublishBrandFragment;
import com.quanetro.ffce.business.publish.fragment.PublishIndustryFragment;
import com.quanetro.ffce.business.publish.fragment.PublishMeetingFragment;
import com.quanetro.ffce.business.publish.fragment.PublishShopFragment;
import com.quanetro.ffce.business.publish.fragment.TakePhotoFragment;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.util.ObjectCache;

/**
 * 发布页面
 */

public class PublishActivity extends TranslucentBarsActivity implements View.OnClickListener, TakePhotoFragment.TakePhotoListener {

    private FragmentManager fragmentManager;
    private ImageView backButton;

    private PUBLISH_TYPE publishType;

    /**
     * Set only for the shop type, so that onActivityResult can forward results to it.
     */
    private PublishShopFragment shopFragment;

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.publish_back:
                showExitConfirm();
                break;

        }
    }

    /**
     * Sent as a Serializable extra. AddPhotoActivity also passes the ordinal to its image picker,
     * so reordering the constants changes those values.
     */
    public enum PUBLISH_TYPE {
        shop, industry, meeting, ad, brand, address
    }

    /**
     * Set only for the meeting type, for the same forwarding.
     */
    private PublishMeetingFragment meetingFragment;

    /**
     * Hook read by the base activity: content does not fit system windows, and the tint comes from
     * color_empty.
     */
    @Override
    protected boolean requestFitsSystemWindows() {
        return false;
    }

    @Override
    protected int getTintColor() {
        return getResources().getColor(R.color.color_empty);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initFragments();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_publish;
    }

    private void initViews() {
        fragmentManager = getFragmentManager();
        backButton = (ImageView) findViewById(R.id.publish_back);
        backButton.setOnClickListener(PublishActivity.this);
    }
    private void initFragments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            publishType = (PUBLISH_TYPE) bundle.getSerializable("publish_type");
            if (!TextUtils.isEmpty(bundle.getString("position"))) {

            }

        }
        // initFragment
        FragmentTransaction transaction = null;
        // The photo fragment is committed in its own transaction before the form fragment. replace
        // removes whatever each container held before.
        TakePhotoFragment photoFragment = (TakePhotoFragment) Fragment.instantiate(this, TakePhotoFragment.class.getName(), bundle);
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.publish_photo_content, photoFragment).commit();
        // The six cases match the six constants, and each form fragment gets the same bundle as
        // the photo fragment.
        switch (publishType) {
            case shop: {
                shopFragment = (PublishShopFragment) Fragment.instantiate(this,PublishShopFragment.class.getName(), bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.publish_type_content, shopFragment).commit();
                break;
            }
            case industry: {
                PublishIndustryFragment industryFragment = (PublishIndustryFragment) Fragment.instantiate(this, PublishIndustryFragment.class.getName(), bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.publish_type_content, industryFragment).commit();
                break;
            }
            case meeting: {
                meetingFragment = (PublishMeetingFragment) Fragment.instantiate(this, PublishMeetingFragment.class.getName(), bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.publish_type_content, meetingFragment).commit();
                break;
            }
            case ad: {
                PublishAdFragment adFragment = (PublishAdFragment) Fragment.instantiate(this, PublishAdFragment.class.getName(), bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.publish_type_content, adFragment).commit();
                break;
            }

            case brand: {
                PublishBrandFragment brandFragment = (PublishBrandFragment) Fragment.instantiate(this, PublishBrandFragment.class.getName(), bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.publish_type_content, brandFragment).commit();
                break;
            }

            case address: {
                PublishAddressFragment addFragment = (PublishAddressFragment) Fragment.instantiate(this, PublishAddressFragment.class.getName(), bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.publish_type_content, addFragment).commit();
                break;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks run, but for a given type at most one of the two fields is set.
        if (shopFragment != null && requestCode == 51) {
            shopFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (meetingFragment != null && requestCode == 51) {
            meetingFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showExitConfirm() {
        showConfirmDialog(getString(R.string.string_fragment_publish_dialog_title), getString(R.string.string_fragment_publish_dialog_non_complete),
                new AlertDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm(boolean confirm) {
                // Only a confirmed dialog closes the screen. Cancelling leaves it open.
                if (confirm) {
                    finish();
                }
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled like the back button. false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirm();
            return false;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy on every destroy, including the finish that follows a
        // confirmed exit.
        ObjectCache.getInstance(this).removeDefaultObject();
    }
}
