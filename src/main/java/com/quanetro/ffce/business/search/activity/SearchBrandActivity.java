/*
 * Hosts the brand-library search screen: a back button, a search field and a message view around
 * one SearchBrandFragment in R.id.contentFrame. startSearch tags the intent with type "search" and
 * a serializable param, which onCreate hands to the fragment factory. A BrandSearchPresenter is
 * then built over that fragment and the search repository from ServiceLocator. Keyboard search
 * actions and results for request code 102 go to the fragment, so the fragment field must be set
 * in onCreate before either arrives.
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
import com.quanetro.ffce.business.search.presenter.BrandSearchPresenter;
import com.quanetro.ffce.business.search.fragment.SearchBrandFragment;
import com.quanetro.ffce.repository.ServiceLocator;
import com.quanetro.ffce.ui.FragmentHelper;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.MsgView;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 品牌库 搜索页面
 */

public class SearchBrandActivity extends TranslucentBarsActivity implements View.OnClickListener {
    private LinearLayout backView;
    /**
     * Public field assigned in initViews; the editor listener reads its window token to hide the
     * keyboard.
     */
    public EditText searchEditText;
    private MsgView msgView;

    public static void startSearch(Context context , Serializable param) {
        Intent intent = new Intent(context, SearchBrandActivity.class) ;
        intent.putExtra("type","search") ;
        intent.putExtra("param",param) ;
        context.startActivity(intent);
    }

    private SearchBrandFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before listeners are bound, since bindListeners dereferences
        // backView and searchEditText.
        initViews();
        bindListeners();

        // After recreation the fragment manager already holds the earlier fragment, which is
        // reused so it is not added twice. Only a fresh start builds one from the "type" and
        // "param" extras.
        fragment = (SearchBrandFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            Intent intent =  getIntent() ;
            if(null!=intent) {
                fragment = SearchBrandFragment.newInstance(intent.getStringExtra("type"),intent.getSerializableExtra("param"));
            }else {
                fragment = SearchBrandFragment.newInstance();
            }
            FragmentHelper.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
        // A new presenter is built on every onCreate, including when the fragment was reused.
        new BrandSearchPresenter(fragment, ServiceLocator.getSearch());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_brand;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the message view each time the screen returns to the front.
        msgView.refresh();
    }


    private static JoinPoint.StaticPart onClickJP = null;
    static {
        splitCodeProfileInit();
    }
    private static void splitCodeProfileInit() {
        Factory factory = new Factory("SearchBrandActivity.java",
                SearchBrandActivity.class);
        onClickJP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.quanetro.ffce.business.search.activity.SearchBrandActivity",
                        "android.view.View", "v", "", "void"), 147);

    }


    @Override
    public void onClick(View v) {
        JoinPoint clickJP2 = Factory.makeJP(onClickJP, this, this, v);
        try {
            switch (v.getId()) {
                case R.id.search_brand_back:
                    onBackPressed();
                    break;
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(clickJP2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are examined, and of those only request code 102
        // is forwarded to the fragment; other codes are dropped here.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode){
                case 102 :
                    fragment.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    private void bindListeners() {
        backView.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean result = false;
                //收起软键盘
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    fragment.performSearch();
                    InputMethodManager imm = (InputMethodManager) getApplicationContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0); //强制隐藏键盘
                    result = true;
                }
                return result;
            }
        });
    }

    private void initViews() {
        backView = findViewById(R.id.search_brand_back);
        searchEditText = findViewById(R.id.search_bar_ev);
        msgView = findViewById(R.id.msg_view);
    }
}
