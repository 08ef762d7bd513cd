/*
 * Hosts a certification form. showFragment puts a personal card fragment into one container and,
 * based on the intent's "certify_type", "edit" and "status" extras, a project, member, brand or
 * company form into another. Each form fragment is built with the full intent extras. Picked
 * photos reach the activity through addDataAndRefreshView, which passes them on to whichever form
 * and card fragments were created. Leaving through the top-bar back text or the back key either
 * finishes at once or first asks in a confirm dialog, depending on isEditMode and status.
 */
package com.quanetro.ffce.business.certify.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.certify.fragment.CertifyBrandFragment;
import com.quanetro.ffce.business.certify.fragment.CertifyCompanyFragment;
import com.quanetro.ffce.business.certify.fragment.CertifyMemberFragment;
import com.quanetro.ffce.business.certify.fragment.CertifyProjectFragment;
import com.quanetro.ffce.business.certify.fragment.EditCertifyBrandFragment;
import com.quanetro.ffce.business.certify.fragment.EditCertifyMemberFragment;
import com.quanetro.ffce.business.certify.fragment.EditCertifyProjectFragment;
import com.quanetro.ffce.business.personal.fragment.PersonalCardFragment;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.view.TopBarView;

public class CertifyBrandActivity extends TranslucentBarsActivity implements
        View.OnClickListener {
    /**
     * Form kind chosen by the caller. The four project_* create and certify values share the
     * project fragments, and the four brand_* values share the brand fragments. Both member values
     * share the member fragments, and company_certify has only a non-edit company fragment.
     */
    public enum CERTIFY_TYPE {
        project_create_own, project_create_proxy, project_certify_own, project_certify_proxy, project_member, brand_create_own, brand_create_proxy, brand_certify_own, brand_certify_proxy, brand_member, company_certify
    }

    /**
     * Read from the "edit" extra, false if absent. It selects the Edit* fragment variant and,
     * together with status, decides whether the back key asks for confirmation.
     */
    private boolean isEditMode;

    private TopBarView topBar;

    private FragmentManager fragmentManager;
    private PersonalCardFragment personalCardFragment;

    /**
     * Only the fields for the branch taken in showFragment are assigned; the rest stay null, and
     * addDataAndRefreshView uses that to choose which fragments get a photo.
     */
    private CertifyProjectFragment projectFragment;
    private EditCertifyProjectFragment editProjectFragment;

    private CertifyMemberFragment memberFragment;
    private EditCertifyMemberFragment editMemberFragment;

    private CertifyBrandFragment brandFragment;
    private EditCertifyBrandFragment editBrandFragment;

    private CertifyCompanyFragment companyFragment;

    /**
     * Read from the "status" extra, 0 if absent; the value 15 makes both exit paths ask first.
     */
    private int status;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_certify_brand;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

        showFragment();
    }

    private void initViews() {
        fragmentManager = getFragmentManager();
        topBar = (TopBarView) findViewById(R.id.top_bar);
        topBar.middleTv.setText(getString(R.string.string_fill_certify_info));
        topBar.leftTv.setOnClickListener(this);
    }

    private void showFragment() {
        // 名片
        personalCardFragment = (PersonalCardFragment) Fragment.instantiate(this,
                PersonalCardFragment.class.getName(), null);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.certify_brand_personal_car, personalCardFragment);
        ft.commit();

        // 认证基本信息
        Bundle bundle = getIntent().getExtras();
        // With no extras only the card is shown and no form fragment is created.
        if (bundle != null) {
            isEditMode = bundle.getBoolean("edit");
            status = bundle.getInt("status");

            // A non-null bundle must carry "certify_type", because switching on a null enum value
            // throws NullPointerException.
            switch ((CERTIFY_TYPE) bundle.getSerializable("certify_type")) {
                case project_create_own:
                case project_create_proxy:
                case project_certify_own:
                case project_certify_proxy:

                    // The edit and create variants go into the same certify_brand_fill_info
                    // container, so replace leaves exactly one form there.
                    if (isEditMode) {
                        editProjectFragment = (EditCertifyProjectFragment) Fragment
                                .instantiate(this,
                                        EditCertifyProjectFragment.class
                                                .getName(), getIntent()
                                                .getExtras());
                        FragmentTransaction fp = fragmentManager
                                .beginTransaction();
                        fp.replace(R.id.certify_brand_fill_info,
                                editProjectFragment);
                        fp.commit();
                    } else {
                        projectFragment = (CertifyProjectFragment) Fragment
                                .instantiate(this,
                                        CertifyProjectFragment.class.getName(),
                                        getIntent().getExtras());
                        FragmentTransaction ft2 = fragmentManager
                                .beginTransaction();
                        ft2.replace(R.id.certify_brand_fill_info,
                                projectFragment);
                        ft2.commit();
                    }

                    break;
                case project_member:
                    if (isEditMode) {
                        editMemberFragment = (EditCertifyMemberFragment) Fragment
                                .instantiate(this,
                                        EditCertifyMemberFragment.class
                                                .getName(), getIntent()
                                                .getExtras());
                        FragmentTransaction fp = fragmentManager
                                .beginTransaction();
                        fp.replace(R.id.certify_brand_fill_info,
                                editMemberFragment);
                        fp.commit();
                    } else {
                        memberFragment = (CertifyMemberFragment) Fragment
                                .instantiate(this,
                                        CertifyMemberFragment.class.getName(),
                                        getIntent().getExtras());
                        FragmentTransaction fp = fragmentManager
                                .beginTransaction();
                        fp.replace(R.id.certify_brand_fill_info,
                                memberFragment);
                        fp.commit();
                    }
                    break;
                case brand_create_own:
                case brand_create_proxy:
                case brand_certify_own:
                case brand_certify_proxy:

                    if (isEditMode) {
                        editBrandFragment = (EditCertifyBrandFragment) Fragment
                                .instantiate(this,
                                        EditCertifyBrandFragment.class.getName(),
                                        getIntent().getExtras());
                        FragmentTransaction ft2 = fragmentManager
                                .beginTransaction();
                        ft2.replace(R.id.certify_brand_fill_info,
                                editBrandFragment);
                        ft2.commit();
                    } else {
                        brandFragment = (CertifyBrandFragment) Fragment
                                .instantiate(this,
                                        CertifyBrandFragment.class.getName(),
                                        getIntent().getExtras());
                        FragmentTransaction ft2 = fragmentManager
                                .beginTransaction();
                        ft2.replace(R.id.certify_brand_fill_info,
                                brandFragment);
                        ft2.commit();
                    }

                    break;
                case brand_member:

                    // Builds the same member fragment pair as project_member; the fragment gets
                    // certify_type among the passed extras.
                    if (isEditMode) {
                        editMemberFragment = (EditCertifyMemberFragment) Fragment
                                .instantiate(this,
                                        EditCertifyMemberFragment.class
                                                .getName(), getIntent()
                                                .getExtras());
                        FragmentTransaction fp = fragmentManager
                                .beginTransaction();
                        fp.replace(R.id.certify_brand_fill_info,
                                editMemberFragment);
                        fp.commit();
                    } else {
                        memberFragment = (CertifyMemberFragment) Fragment
                                .instantiate(this,
                                        CertifyMemberFragment.class.getName(),
                                        getIntent().getExtras());
                        FragmentTransaction fp = fragmentManager
                                .beginTransaction();
                        fp.replace(R.id.certify_brand_fill_info,
                                memberFragment);
                        fp.commit();
                    }

                    break;
                case company_certify:
                    // Company certification ignores isEditMode and always uses
                    // CertifyCompanyFragment.
                    companyFragment = (CertifyCompanyFragment) Fragment
                            .instantiate(this,
                                    CertifyCompanyFragment.class.getName(),
                                    getIntent().getExtras());
                    FragmentTransaction ft2 = fragmentManager
                            .beginTransaction();
                    ft2.replace(R.id.certify_brand_fill_info, companyFragment);
                    ft2.commit();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns true when MyApplication.getInstance().getPersonalCenterHome() completes, and false
     * when it throws any Exception, whose trace is printed; the value that call returns is
     * discarded.
     */
    public boolean clearDraft() {
        boolean flag = false;
        try {
            MyApplication.getInstance().getPersonalCenterHome();
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.topbar_left_tv:
                // With status 15 the top-bar back text asks before finishing; otherwise it
                // finishes at once, even in non-edit mode, unlike onKeyDown.
                if (status == 15) {
                    showExitConfirm(null, null, "您的申请信息没有填写完成，确认放弃填写？");
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void addDataAndRefreshView(String photoPath, Bitmap bm, int from) {
        // The checks are independent, so the card and the one created form both get the same path,
        // bitmap and unchanged from value. Only the edit-brand, brand, project and company forms
        // and the card are passed the photo.
        if (editBrandFragment != null) {
            editBrandFragment.showUploading(photoPath, bm, from);
        }
        if (brandFragment != null) {
            brandFragment.showUploadPreview(photoPath, bm, from);
        }
        if (projectFragment != null) {
            projectFragment.showUploading(photoPath, bm, from);
        }
        if (companyFragment != null) {
            companyFragment.showUploading(photoPath, bm, from);
        }
        if (personalCardFragment != null) {
            personalCardFragment.updateCardImage(photoPath, bm, from);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showExitConfirm(String left, String right, String msg) {
        // The null left and right labels are passed straight to showConfirmDialog. Only a
        // confirmed answer finishes; a cancel leaves the form open.
        showConfirmDialog(left, right, "提示", msg,
                new AlertDialogFragment.OnConfirmListener() {

                    @Override
                    public void onConfirm(boolean isConfirmed) {
                        if (isConfirmed) {
                            finish();
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: non-edit mode, such as the company launch from CertifyActivity that sets no
        // "edit", or status 15 takes this branch; edit mode with any other status falls through to
        // super.
        if (!isEditMode || (status == 15)) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                showExitConfirm(null, null, "您的申请信息没有填写完成，确认放弃填写？");
            }
            // In this branch every key returns false without calling super.onKeyDown, and only the
            // back key opens the dialog. The activity's own code then finishes only through the
            // dialog's confirm callback.
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
