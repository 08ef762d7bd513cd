/*
 * Shows a SearchBusinessTypeFilterFragment for picking business types and returns the picks to the
 * caller. onCreate reads the "type" and "default" extras into the fragment factory. It then builds
 * a BusinessTypePresenter over the global data repository and that fragment. Tapping the top bar's
 * right text takes the fragment's selected list, puts it on the launching intent as
 * "businesstype", sets RESULT_OK and finishes.
 */
package com.quanetro.ffce.business.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.search.presenter.BusinessTypePresenter;
import com.quanetro.ffce.business.search.fragment.SearchBusinessTypeFilterFragment;
import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.common.GlobalDataRepository;
import com.quanetro.ffce.ui.FragmentHelper;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.TopBarView;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.io.Serializable;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SearchBusinessTypeFilterActivity extends TranslucentBarsActivity implements View.OnClickListener {
    private TopBarView topBar;
    private TextView rightText;
    private SearchBusinessTypeFilterFragment fragment;
    private String type;
    private Serializable defaultValue;
    /**
     * Starts empty and is replaced by the fragment's list when the selection is confirmed.
     */
    private ArrayList<BaseData> selectedTypes = new ArrayList<BaseData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        bindListeners();

        // Without an intent, type and defaultValue stay null and the fragment is built with nulls.
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            defaultValue = getIntent().getSerializableExtra("default");
        }
        // Reused after recreation, so the fragment is not added a second time and the extras are
        // not reapplied.
        fragment = (SearchBusinessTypeFilterFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = SearchBusinessTypeFilterFragment.newInstance(type, defaultValue);
            FragmentHelper.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
        new BusinessTypePresenter(GlobalDataRepository.getInstance(), fragment);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_business_type_filter;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Built once in the static block; each onClick combines it with the view into the join point
     * sent to ViewOnClickListenerAspectj in finally.
     */
    private static final JoinPoint.StaticPart onClickJP;
    static {
        Factory factory = new Factory("SearchBusinessTypeFilterActivity.java",
                SearchBusinessTypeFilterActivity.class);
        onClickJP= factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.quanetro.ffce.business.search.activity.SearchBusinessTypeFilterActivity", "android.view.View", "v",
                        "", "void"), 68);
    }




    @Override
    public void onClick(View v) {
        JoinPoint clickJP = Factory.makeJP(onClickJP, this, this, v);
        try {
            switch (v.getId()) {
                case R.id.topbar_right_tv:
                    Log.d("Robin","SearchBusinessTypeFilterActivity click");
                    // The cast requires getSelectedList to return an ArrayList at runtime; any
                    // other List type throws ClassCastException here.
                    selectedTypes = (ArrayList) fragment.getSelectedList();
                    // Reusing the launching intent means the result also carries the original
                    // "type" and "default" extras back alongside "businesstype".
                    Intent intent = getIntent();
                    intent.putExtra("businesstype",selectedTypes);
                    setResult(RESULT_OK,intent);
                    finish();
                    break;
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(clickJP);
        }
    }

    private void bindListeners() {
        rightText.setOnClickListener(this);
    }

    private void initViews() {
        topBar = findViewById(R.id.search_business_top_bar);
        // The right text view is searched inside the top bar, so the top bar must be found first.
        rightText = topBar.findViewById(R.id.topbar_right_tv);
    }
}
