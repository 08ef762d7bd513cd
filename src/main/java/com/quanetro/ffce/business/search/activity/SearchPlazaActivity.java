/*
 * Hosts a plaza search screen: a back button, a search field, a message indicator and a
 * SearchPlazaFragment in R.id.contentFrame. The activity reads "type" and "param" from the intent,
 * reuses an existing fragment or creates one, and builds a FavoritePlazaPresenter over it. The
 * keyboard search action and result code 102 are both forwarded to that fragment.
 */
package com.quanetro.ffce.business.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.search.presenter.FavoritePlazaPresenter;
import com.quanetro.ffce.business.search.fragment.SearchPlazaFragment;
import com.quanetro.ffce.repository.ServiceLocator;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.FragmentHelper;
import com.quanetro.ffce.view.MsgView;

import java.io.Serializable;

/**
 * 搜索商圈
 */
public class SearchPlazaActivity extends TranslucentBarsActivity implements View.OnClickListener {
    private LinearLayout backLayout;

    private MsgView msgView;

    private SearchPlazaFragment fragment;

    private String type;

    private Serializable param;

    public EditText searchBarEdit;

    /**
     * Sets "type" to "search" and attaches param, which onCreate reads back and passes to a new
     * fragment.
     */
    public static void start(final Context context, Serializable param) {
        Intent intent = new Intent(context, SearchPlazaActivity.class);
        intent.putExtra("type", "search");
        intent.putExtra("param", param);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Listeners need the views from initViews, so the two calls must stay in this order.
        bindListeners();

        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
            param = intent.getSerializableExtra("param");
        }

        // A fragment already in the container, for example after the activity is recreated, is
        // reused instead of being added twice.
        fragment = (SearchPlazaFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = SearchPlazaFragment.newInstance(type, param);
            FragmentHelper.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        // The presenter is built with the fragment and the search service from ServiceLocator; no
        // reference to it is kept here.
        new FavoritePlazaPresenter(fragment, ServiceLocator.getSearch());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK, non-null data and request code 102 reach the fragment; all
        // others are dropped.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 102:
                    fragment.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_plaza;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The message view is refreshed every time the screen returns to the foreground, not only
        // when first created.
        msgView.refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_plaza_back:
                onBackPressed();
                break;
        }
    }

    private void bindListeners() {
        backLayout.setOnClickListener(this);
        searchBarEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action runs the fragment search and hides the keyboard.
                // Other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    fragment.search();
                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchBarEdit.getWindowToken(), 0); // 隐藏键盘
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.search_plaza_back);
        searchBarEdit = (EditText) findViewById(R.id.search_bar_ev);
        msgView = (MsgView) findViewById(R.id.msg_view);
    }
}
