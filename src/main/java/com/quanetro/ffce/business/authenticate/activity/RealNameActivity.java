/*
 * Entry screen for real-name verification that offers two choices. onClick sends the ID-card
 * option to IDCardActivity and the other-document option to OtherCardPhotoActivity.
 */
package com.quanetro.ffce.business.authenticate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.quanetro.ffce.R;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;

public class RealNameActivity extends TranslucentBarsActivity implements View.OnClickListener {

    /**
     * Whole rows act as the buttons, with this activity as the click listener for both.
     */
    private LinearLayout idCardButton, otherCardButton;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_real_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        idCardButton = (LinearLayout) findViewById(R.id.real_name_id_card);
        otherCardButton = (LinearLayout) findViewById(R.id.real_name_other_card);

        idCardButton.setOnClickListener(this);
        otherCardButton.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        // Neither launch passes extras, so OtherCardPhotoActivity keeps authId at -1 and starts a
        // new submission without loading any record.
        switch (v.getId()) {
            case R.id.real_name_id_card: {
                startActivity(new Intent(RealNameActivity.this, IDCardActivity.class));
                break;
            }
            case R.id.real_name_other_card: {
                startActivity(new Intent(RealNameActivity.this, OtherCardPhotoActivity.class));
                break;
            }
            default:
                break;
        }
    }

}
