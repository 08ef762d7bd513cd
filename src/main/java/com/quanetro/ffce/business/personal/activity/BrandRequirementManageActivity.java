/*
 * Shows a brand's requirement management screen. It reads the type, position, id, authentication
 * id and param extras, titles the top bar from position, and hosts a BrandRequirementFragment in
 * contentFrame through the framework fragment manager. A new fragment is built from type and param
 * when type is "searchbrand", and otherwise from type, id and userAuthInfoId. A
 * RequirementPresenter is then created over the fragment and the personal-center repository on
 * each onCreate, including when an existing fragment was found.
 */
package com.quanetro.ffce.business.personal.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.fragment.BrandRequirementFragment;
import com.quanetro.ffce.business.personal.presenter.RequirementPresenter;
import com.quanetro.ffce.repository.ServiceLocator;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.TopBarView;

import java.io.Serializable;

/**
 * 品牌需求管理界面
 */
public class BrandRequirementManageActivity extends TranslucentBarsActivity {

    private TopBarView titleBar;//title栏
    private String position;
    private String id;// Id
    private String userAuthInfoId; //认证Id
    private String type; //fragment类型
    private Serializable param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the extras are read because the title step below writes to titleBar.
        initTopBar();
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
            position = intent.getStringExtra("position");
            id = intent.getStringExtra("id");
            userAuthInfoId = intent.getStringExtra("userAuthInfoId");
            param = intent.getSerializableExtra("param");

        }

        // The title is set only when position was supplied: "A3" gives "A3 - 需求管理", and otherwise
        // the layout's own text remains.
        if (position != null) {
            titleBar.middleTv.setText(position + " - 需求管理");
        }


        BrandRequirementFragment brandRequirementFragment = (BrandRequirementFragment) getFragmentManager().findFragmentById(R.id.contentFrame);
        if (brandRequirementFragment == null) {
            // Building a new fragment requires the "type" extra, since equals is called on it
            // directly.
            if (type.equals("searchbrand")) {
                brandRequirementFragment = BrandRequirementFragment.newInstance(type, param);
            } else {
                brandRequirementFragment = BrandRequirementFragment.newInstance(type, id, userAuthInfoId);
            }
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.contentFrame, brandRequirementFragment);
            transaction.commit();
        }

        // The presenter is not kept in a field; its tie to the fragment is set up inside the
        // RequirementPresenter constructor.
        new RequirementPresenter(brandRequirementFragment, ServiceLocator.getPersonalCenter());

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_brand_requirement;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initTopBar() {
        titleBar = (TopBarView) findViewById(R.id.brand_requirement_top_bar);
        titleBar.msgView.setVisibility(View.VISIBLE);
    }
}
