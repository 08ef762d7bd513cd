/*
 * Shows the certification menu: ten clickable rows, each of which first reports the click through
 * an AppInitializer hook and then opens the matching screen. Brand and project rows open a picker
 * with a "role" extra of 0, 1 or 2. The "my" brand and project rows open MyCertifyBrandActivity
 * with a MY_CERTIFY_TYPE value, and the company row opens CertifyBrandActivity set to
 * company_certify. initViews must run before initEvents, because the listeners are attached to the
 * views it looks up.
 */
package com.quanetro.ffce.business.certify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.quanetro.ffce.R;
import com.quanetro.ffce.stats.AppInitializer;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.TopBarView;

/**
 * 认证
 *
 */
public class CertifyActivity extends TranslucentBarsActivity implements View.OnClickListener {

    /**
     * One view per menu row: each is looked up in initViews and told apart by its id in onClick.
     */
    private TopBarView topBar;
    private LinearLayout brandLayout;
    private LinearLayout brandProxyLayout;
    private LinearLayout brandMemberLayout;
    private LinearLayout myBrandLayout;
    private LinearLayout projectLayout;
    private LinearLayout projectProxyLayout;
    private LinearLayout projectMemberLayout;
    private LinearLayout myProjectLayout;
    private LinearLayout companyLayout;
    private LinearLayout myCompanyLayout;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_certify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initEvents();
    }

    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.top_bar);
        // The title comes from a string resource, not from the intent.
        topBar.middleTv.setText(getResources().getString(R.string.string_certify));
        brandLayout = (LinearLayout) findViewById(R.id.certify_brand_layout);
        brandProxyLayout = (LinearLayout) findViewById(R.id.certify_brand_proxy_layout);
        brandMemberLayout = (LinearLayout) findViewById(R.id.certify_brand_member_layout);
        myBrandLayout = (LinearLayout) findViewById(R.id.my_certify_brand_layout);

        projectLayout = (LinearLayout) findViewById(R.id.certify_project_layout);
        projectProxyLayout = (LinearLayout) findViewById(R.id.certify_project_proxy_layout);
        projectMemberLayout = (LinearLayout) findViewById(R.id.certify_project_member_layout);
        myProjectLayout = (LinearLayout) findViewById(R.id.my_certify_project_layout);

        companyLayout = (LinearLayout) findViewById(R.id.certify_company_layout);
        myCompanyLayout = (LinearLayout) findViewById(R.id.my_certify_company_layout);
    }

    private void initEvents() {
        // Every row shares this activity as its listener, so onClick dispatches only on the view
        // id; an id missing from its switch does nothing.
        brandLayout.setOnClickListener(this);
        brandProxyLayout.setOnClickListener(this);
        brandMemberLayout.setOnClickListener(this);
        myBrandLayout.setOnClickListener(this);

        projectLayout.setOnClickListener(this);
        projectProxyLayout.setOnClickListener(this);
        projectMemberLayout.setOnClickListener(this);
        companyLayout.setOnClickListener(this);
        myProjectLayout.setOnClickListener(this);
        myCompanyLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.certify_brand_layout:
                // 申请品牌认证
                AppInitializer.onCertifyBrandClick();
                intent = new Intent(CertifyActivity.this, PickBrandActivity.class);
                // The brand and project pickers differ only by the role extra: the plain, proxy
                // and member rows pass 0, 1 and 2 in that order.
                intent.putExtra("role", 0);
                startActivity(intent);
                break;
            case R.id.certify_brand_proxy_layout:
            	AppInitializer.onCertifyBrandProxyClick();
                intent = new Intent(CertifyActivity.this, PickBrandActivity.class);
                intent.putExtra("role", 1);
                startActivity(intent);
                break;
            case R.id.certify_brand_member_layout:
            	AppInitializer.onCertifyBrandMemberClick();
                intent = new Intent(CertifyActivity.this, PickBrandActivity.class);
                intent.putExtra("role", 2);
                startActivity(intent);
                break;
            case R.id.my_certify_brand_layout:
                AppInitializer.onMyCertifyBrandClick();
                intent = new Intent(CertifyActivity.this, MyCertifyBrandActivity.class);
                // The brand and project "my" rows open the same screen and are told apart only by
                // this type extra.
                intent.putExtra("type", MyCertifyBrandActivity.MY_CERTIFY_TYPE.brand);
                startActivity(intent);
                break;
            case R.id.certify_project_layout:
                AppInitializer.onCertifyProjectClick();
                intent = new Intent(CertifyActivity.this, PickProjectActivity.class);
                intent.putExtra("role", 0);
                startActivity(intent);
                break;
            case R.id.certify_project_proxy_layout:
                AppInitializer.onCertifyProjectProxyClick();
                intent = new Intent(CertifyActivity.this, PickProjectActivity.class);
                intent.putExtra("role", 1);
                startActivity(intent);
                break;
            case R.id.certify_project_member_layout:
                AppInitializer.onCertifyProjectMemberClick();
                intent = new Intent(CertifyActivity.this, PickProjectActivity.class);
                intent.putExtra("role", 2);
                startActivity(intent);
                break;
            case R.id.my_certify_project_layout:
                AppInitializer.onMyCertifyProjectClick();
                intent = new Intent(CertifyActivity.this, MyCertifyBrandActivity.class);
                intent.putExtra("type", MyCertifyBrandActivity.MY_CERTIFY_TYPE.project);
                startActivity(intent);
                break;
            case R.id.certify_company_layout:
            	AppInitializer.onCertifyCompanyClick();
                intent = new Intent(this, CertifyBrandActivity.class);
                Bundle bundle = new Bundle();
                // The type goes into a Bundle under "certify_type", the key
                // CertifyBrandActivity.showFragment reads. No "edit" or "status" extra is set, so
                // the Bundle getters there return false and 0: the company form opens in non-edit
                // mode, and the back key asks for confirmation.
                bundle.putSerializable("certify_type", CertifyBrandActivity.CERTIFY_TYPE.company_certify);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.my_certify_company_layout:
            	AppInitializer.onMyCertifyCompanyClick();
                // The company record screen is started with no extras.
                intent = new Intent(this, MyCertifyCompanyActivity.class);
                startActivity(intent);
                break;
        }
    }

}
