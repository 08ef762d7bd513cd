/*
 * Shows an about screen that displays the app version and lets the user open the user agreement or
 * the contribution page, or call one of the listed numbers. Opening a page also reports a
 * statistics event. Views are bound first and listeners attached second, and every listener routes
 * to the same onClick.
 */
package com.quanetro.ffce.business.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.stats.AboutUsReporter;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.util.PackageUtils;
import com.quanetro.ffce.view.ItemView;
import com.quanetro.ffce.view.TopBarView;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;

public class AboutUsActivity extends TranslucentBarsActivity implements View.OnClickListener {

    private TopBarView topBar;
    private ItemView optionView, userDealView, contributeView;
    private TextView versionText;
    private TextView serviceCallTextOne, serviceCallTextTwo;
    private TextView enterCallText;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews must run before setListeners, because setListeners dereferences the view
        // fields it assigns.
        findViews();
        setListeners();
    }

    private void findViews() {
        topBar = (TopBarView) findViewById(R.id.top_bar);
        optionView = (ItemView) findViewById(R.id.option_view);
        userDealView = (ItemView) findViewById(R.id.user_deal_view);
        contributeView = (ItemView) findViewById(R.id.contribute_view);
        versionText = (TextView) findViewById(R.id.version_tv);
        serviceCallTextOne = (TextView) findViewById(R.id.service_call_tv0);
        serviceCallTextTwo = (TextView) findViewById(R.id.service_call_tv1);
        enterCallText = (TextView) findViewById(R.id.enter_call_tv);
        // The version name gets a leading "V", so a version name of 2.3.1 is shown as V2.3.1.
        versionText.setText("V" + PackageUtils.getVersionName());
    }

    private void setListeners() {
        optionView.setOnClickListener(this);
        userDealView.setOnClickListener(this);
        contributeView.setOnClickListener(this);
        versionText.setOnClickListener(this);
        serviceCallTextOne.setOnClickListener(this);
        serviceCallTextTwo.setOnClickListener(this);
        enterCallText.setOnClickListener(this);
    }

    /**
     * Clicks are told apart by view id. The two service-call texts share one number. Ids with no
     * case here fall through and nothing happens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_deal_view:
                UrlNavigator.openUserAgreement(this);
                AboutUsReporter.clickAboutUsProtocol();
                break;
            case R.id.contribute_view:
                UrlNavigator.openContribute(this);
                AboutUsReporter.clickAboutUsNewsGuide();
                break;
            case R.id.service_call_tv0:
            case R.id.service_call_tv1:
                toMakeCall("4000000000");
                break;
            case R.id.enter_call_tv:
                toMakeCall("02100000000");
                break;
        }
    }
}
