/*
 * Hosts AddSupplementaryInfoFragment and links it to a SupplementaryInfoPresenter backed by
 * ServiceLocator's personal-center source. The detail bean passed in the "supplementary" extra
 * seeds a newly created fragment, and activity results are forwarded to that fragment.
 */
package com.quanetro.ffce.business.personal.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.quanetro.ffce.R;
import com.quanetro.ffce.bean.PersonalBean;
import com.quanetro.ffce.business.personal.fragment.AddSupplementaryInfoFragment;
import com.quanetro.ffce.business.personal.presenter.SupplementaryInfoPresenter;
import com.quanetro.ffce.repository.ServiceLocator;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.TopBarView;

import java.io.Serializable;

public class SupplementaryInfoActivity extends TranslucentBarsActivity {
    // Top view
    private TopBarView topBar;

    private FrameLayout contentFrame;
    private AddSupplementaryInfoFragment addInfoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        Serializable extra = getIntent().getSerializableExtra("supplementary");
        // If the extra is missing, the cast yields null, which is passed to newInstance unchanged.
        PersonalBean.SupplementAuthDetailBean contactDetailBean = (PersonalBean.SupplementAuthDetailBean) extra;
        addInfoFragment = (AddSupplementaryInfoFragment) getFragmentManager()
                .findFragmentById(R.id.contentFrame);
        // After recreation the fragment manager restores the earlier fragment into contentFrame,
        // so a new one is added only when none is found, which avoids two stacked copies. On
        // restore the extra is not used for the fragment.
        if (addInfoFragment == null) {
            addInfoFragment = AddSupplementaryInfoFragment.newInstance(contactDetailBean);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.contentFrame, addInfoFragment);
            transaction.commit();
        }
        // A new presenter is built on every onCreate, including recreations, and is not kept in a
        // field.
        SupplementaryInfoPresenter presenter = new SupplementaryInfoPresenter(ServiceLocator.getPersonalCenter(), addInfoFragment);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_supplementary_info;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the hosted fragment receives the results delivered to this activity.
        addInfoFragment.onActivityResult(requestCode, resultCode, data);
    }

    private void initViews() {
        // 1 init top bar
        topBar = (TopBarView) findViewById(R.id.contact_top_bar);

        // 2 find contents
        contentFrame = (FrameLayout) findViewById(R.id.contentFrame);
    }

}
