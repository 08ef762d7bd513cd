/*
 * A form screen that requests a customised report for a project name and a city. City data arrives
 * through the listener set on the SubcriptionNotifier singleton rather than as an activity result,
 * and it fills the city label. Submitting sends the name, the label text and a fixed report type
 * to BigDataApi.submitEntrust while a loading dialog is shown. On success a confirmation dialog
 * appears and the screen closes three seconds later. The screen view and the submit click are
 * logged through the reporter classes.
 */
package com.quanetro.ffce.business.bigdata.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.BigDataApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.bigdata.view.ReportSubmitDialog;
import com.quanetro.ffce.business.subcrition.SubcriptionListener;
import com.quanetro.ffce.business.subcrition.SubcriptionNotifier;
import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.stats.BigDataReporter;
import com.quanetro.ffce.stats.FastDelegateReporter;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.base.TypeBean;

import java.util.List;

public class ApplyForCustomizationReportActivity extends TranslucentBarsActivity {

    private RelativeLayout cityCheckLayout;
    private TextView cityNameText;
    private TextView submitText;
    private EditText projectNameEdit;
    private ImageView backImage;
    private RelativeLayout projectNameLayout;

    /**
     * The report type sent with every submission from this screen. No code here changes it.
     */
    private String reportType = "3";

    private ReportSubmitDialog reportDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initListeners();
        FastDelegateReporter.showFastDelegate();
        BigDataReporter.showBigDataApply();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.apply_for_customization_report;
    }


    private void initViews() {
        cityCheckLayout = (RelativeLayout) findViewById(R.id.cityCheckLayout);
        cityNameText = (TextView) findViewById(R.id.cityNameTxt);
        submitText = (TextView) findViewById(R.id.submitTxt);
        projectNameEdit = (EditText) findViewById(R.id.projectNameEdit);
        backImage = (ImageView) findViewById(R.id.backImg);
        projectNameLayout = (RelativeLayout) findViewById(R.id.projectNameLayout);
    }

    private void initListeners() {
        // The anonymous listener refers to this activity's views, so it stays reachable through
        // the singleton for as long as it is registered there.
        SubcriptionNotifier.getInstance().setListener(new SubcriptionListener() {
            @Override
            public void onTypesLoaded(List<TypeBean> types, String currentType) {
                //do nothing
            }

            @Override
            public void onDataLoaded(List<BaseData> datas) {
                // Uses only the first item and expects it to have a non-null parent. The label
                // becomes "parent-name", so a parent "A" and an item "B" give "A-B". An empty list
                // throws here.
                String cityName = datas.get(0).getName();
                String selectCity = datas.get(0).getParent().getName();
                cityNameText.setText(selectCity + "-" + cityName);
                // Once a city has arrived, the label text is switched to dark grey.
                cityNameText.setTextColor(Color.parseColor("#333333"));

            }
        });

        cityCheckLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ApplyForCustomizationReportActivity.this, CityCheckActivity.class);
                startActivity(intent);
            }
        });
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BigDataReporter.clickBigDataApply();
                String projectName = projectNameEdit.getText().toString();
                // The city is read back from the label text, so the label's current text is sent
                // whatever it holds. Neither field is checked for emptiness here.
                String cityName = cityNameText.getText().toString();
                submitReport(projectName, cityName);
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        projectNameEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Shows the cursor on the first touch. Returning false lets the EditText still
                // handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    projectNameEdit.setCursorVisible(true);
                }
                return false;
            }
        });
    }

    private void submitReport(final String projectName, final String cityName) {
        // The loading dialog stays up until onSuccess or onError hides it.
        showLoadingDialog("", false);
        BigDataApi.getInstance().submitEntrust(this, reportType, projectName, cityName, new OkHttpCallback<BaseBean>(this, BaseBean.class) {
            @Override
            public void onSuccess(BaseBean result) {
                hiddenLoadingDialog();
                showReportDialog();
                finishDelayed();
            }

            @Override
            protected void onError(int code, String errMsg) {
                // The callback's default error handling runs first, and then the dialog is hidden
                // so the user can submit again.
                super.onError(code, errMsg);
                hiddenLoadingDialog();
            }
        });

    }

    /**
     * Closes the activity 3000 ms after a success so the confirmation stays visible briefly. The
     * Handler is created on the main thread and the runnable is not removed, so finish() still
     * runs if the user has already left.
     */
    private void finishDelayed() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 3000);

    }


    private void showReportDialog() {
        // The dialog is created once and reused for later successful submissions.
        if (reportDialog == null) {
            reportDialog = new ReportSubmitDialog(this, "");
        }
        reportDialog.show();
    }
}
