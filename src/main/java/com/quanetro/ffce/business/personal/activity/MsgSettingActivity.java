/*
 * Shows email and message notification checkboxes and flips a box's checked state each time it is
 * tapped. The state lives only in the two views and is not saved or sent anywhere, so it resets
 * when the screen is recreated.
 */
package com.quanetro.ffce.business.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.TopBarView;

public class MsgSettingActivity extends TranslucentBarsActivity implements View.OnClickListener {
    private TopBarView topBar;
    private CheckedTextView emailCheckbox;
    private CheckedTextView msgCheckbox;

    @Override
    protected int getLayoutResId() {
        // The layout must contain top_bar, email_ctv and msg_ctv, or the casts and listeners in
        // initViews and setListeners fail.
        return R.layout.activity_read_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setListeners();
    }

    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.top_bar);
        emailCheckbox = (CheckedTextView) findViewById(R.id.email_ctv);
        msgCheckbox = (CheckedTextView) findViewById(R.id.msg_ctv);
    }

    private void setListeners() {
        emailCheckbox.setOnClickListener(this);
        msgCheckbox.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.email_ctv:
                toggleEmail();
                break;
            case R.id.msg_ctv:
                toggleMsg();
                break;
        }
    }

    private void toggleEmail() {
        // CheckedTextView does not toggle itself on click, so each handler flips the state by
        // hand.
        emailCheckbox.setChecked(!emailCheckbox.isChecked());
    }

    private void toggleMsg() {
        msgCheckbox.setChecked(!msgCheckbox.isChecked());
    }

}
