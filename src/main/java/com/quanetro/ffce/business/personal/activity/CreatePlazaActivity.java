/*
 * Hosts either a brand-creation or a project-creation fragment in contentFrame, chosen by the
 * ordinal of the BindingActivity.BIND_TYPE passed as the "type" extra. The fragment receives the
 * id and authId extras only when both are positive. When a child screen answers with either result
 * code, this activity relays the data upward and finishes. Logo-upload callbacks from the base
 * activity go to the brand fragment when one exists.
 */
package com.quanetro.ffce.business.personal.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.fragment.BrandCreateFragment;
import com.quanetro.ffce.business.personal.fragment.ProjectCreateFragment;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.TopBarView;

public class CreatePlazaActivity extends TranslucentBarsActivity implements View.OnClickListener {
    private TopBarView topBar;

    private BrandCreateFragment brandFragment;
    private ProjectCreateFragment projectFragment;
    private FragmentManager fragmentManager;

    /**
     * The two recognised result codes, 16 (0x10) and 32 (0x20).
     */
    private final int projectResultCode = 0x00000010;
    private final int brandResultCode = 0x00000020;

    private long id;
    private long authId;

    private BindingActivity.BIND_TYPE bindType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before loadFragment because loadFragment writes to topBar.middleTv.
        initTopBar();
        setupListeners();
        loadFragment();
    }

    private void loadFragment() {

        fragmentManager = getFragmentManager();
        // The "type" extra is required, because the switch below reads its ordinal.
        bindType = (BindingActivity.BIND_TYPE) getIntent().getSerializableExtra("type");
        id = getIntent().getLongExtra("id", 0);
        authId = getIntent().getLongExtra("authId", 0);
        Bundle bundle = new Bundle();
        // Ordinal 1 selects the brand screen and ordinal 0 the project screen. Any other ordinal
        // sets no title and adds no fragment.
        switch (bindType.ordinal()) {
            case 1:
                topBar.middleTv.setText(getResources().getString(R.string.string_brand_create));
                brandFragment = (BrandCreateFragment) Fragment.instantiate(this, BrandCreateFragment.class.getName());
                // getLongExtra defaults to 0, so both ids must really be supplied. For example, id
                // 5 with authId 0 gives the fragment no arguments at all.
                if (id > 0 && authId > 0) {
                    bundle.putLong("id", id);
                    bundle.putLong("authId", authId);
                    brandFragment.setArguments(bundle);

                }
                // replace clears whatever was already in contentFrame before the brand fragment is
                // added.
                fragmentManager.beginTransaction().replace(R.id.contentFrame, brandFragment).commit();
                break;
            case 0:
                topBar.middleTv.setText(getResources().getString(R.string.string_project_create));
                projectFragment = (ProjectCreateFragment) Fragment.instantiate(this, ProjectCreateFragment.class.getName());
                if (id > 0 && authId > 0) {
                    bundle.putLong("id", id);
                    bundle.putLong("authId", authId);
                    projectFragment.setArguments(bundle);

                }
                fragmentManager.beginTransaction().replace(R.id.contentFrame, projectFragment).commit();
                break;
        }


    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_create_plaza;
    }

    private void setupListeners() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both 16 and 32 are reported to the caller as 16 (projectResultCode), with the child's
        // data passed through unchanged.
        if (resultCode == projectResultCode || resultCode == brandResultCode) {
            setResult(projectResultCode, data);
            finish();
        }
    }

    @Override
    protected void addDataAndRefreshView(String obj, Bitmap bitmap, int mPos) {
        // brandFragment is only created in the brand branch, so in project mode uploads are
        // ignored here.
        if (brandFragment != null) {
            brandFragment.onLogoUploadStart(obj, bitmap, mPos);
        }
    }


    private void initTopBar() {
        topBar = (TopBarView) findViewById(R.id.contact_top_bar);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_brand_back:
                onBackPressed();
                break;
        }
    }
}
