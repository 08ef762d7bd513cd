/*
 * Shows two checkable rows, one for email and one for messages. Each click flips only its own
 * row's checked state. The state lives in the two views and is not read anywhere else in this
 * class.
 */
package com.quanetro.ffce.business.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.TopBarView;

public class ReadSettingActivity extends TranslucentBarsActivity implements View.OnClickListener {
    private TopBarView topBar;
    private CheckedTextView emailCheck;
    private CheckedTextView msgCheck;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_read_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        bindListeners();
    }

    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.top_bar);
        emailCheck = (CheckedTextView) findViewById(R.id.email_ctv);
        msgCheck = (CheckedTextView) findViewById(R.id.msg_ctv);
    }

    private void bindListeners() {
        emailCheck.setOnClickListener(this);
        msgCheck.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.email_ctv:
                toggleEmail();
                break;
            case R.id.msg_ctv:
                toggleMsg();
                break;
            default:
                break;
        }
    }

    private void toggleEmail() {
        // Inverts the current state, so two quick clicks return the row to where it started.
        emailCheck.setChecked(!emailCheck.isChecked());
    }

    private void toggleMsg() {
        msgCheck.setChecked(!msgCheck.isChecked());
    }
}
