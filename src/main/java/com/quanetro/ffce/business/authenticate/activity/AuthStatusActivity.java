/*
 * Shows the result of a real-name identity check using the intent extras it receives. The holder
 * name, the masked ID number and a status code drive the status board, the rejection reason and
 * the resubmit button. onCreate looks up the views before bindData reads the extras, and bindData
 * writes into those views. The resubmit button forwards the same extras to a capture screen chosen
 * by identityFlag and autoFlag. Back navigation opens the profile screen instead of returning to
 * the previous one.
 */
package com.quanetro.ffce.business.authenticate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.authenticate.widget.BoardStatusView;
import com.quanetro.ffce.business.authenticate.widget.MaskUtils;
import com.quanetro.ffce.business.profile.activity.ProfileActivity;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.TopBarView;

public class AuthStatusActivity extends TranslucentBarsActivity implements View.OnClickListener {
    private TopBarView topBar;
    private BoardStatusView boardStatus;// 审核状态显示
    private TextView nameText;// 审核昵称
    private TextView numberText;// 身份证号
    private TextView tipsText;// 状态

    private TextView commitButton;

    /**
     * Read from the "status" extra. It is -1 when that extra is absent and stays at the field
     * default 0 when there are no extras at all. 15 is the rejected case and 10 the passed case.
     */
    private int status;
    /**
     * Chooses the resubmit target: 1 opens one of the ID-card flows and 2 opens
     * OtherCardPhotoActivity. It defaults to 0.
     */
    private int identityFlag;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_auth_status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        bindData();
    }

    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.auth_status_topbar);
        boardStatus = (BoardStatusView) findViewById(R.id.auth_status_board);
        nameText = (TextView) findViewById(R.id.auth_status_name);
        numberText = (TextView) findViewById(R.id.auth_status_number);
        tipsText = (TextView) findViewById(R.id.auth_status_tips);
        commitButton = (TextView) findViewById(R.id.auth_status_commit);
        commitButton.setOnClickListener(this);

        topBar.leftTv.setOnClickListener(this);
    }

    private void bindData() {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            String name = data.getString("name");
            if (!TextUtils.isEmpty(name)) {
                nameText.setText(name);
            }
            String number = data.getString("number");
            if (!TextUtils.isEmpty(number)) {
                // The raw number is never displayed; MaskUtils.maskInner masks it with "*".
                numberText.setText(MaskUtils.maskInner(number, "*"));
            }
            status = data.getInt("status", -1);
            identityFlag = data.getInt("identityFlag", 0);
        }
        // The board is refreshed even without extras, in which case it uses the field default 0.
        boardStatus.setStatus(status).updateViews();

        // Status 15 is the only case that shows the resubmit button and the "驳回原因:" reason text.
        boolean showTips = status == 15;
        // 是否显示驳回原因
        if (showTips) {
            commitButton.setVisibility(View.VISIBLE);
            String tips = data.getString("tips");
            if (!TextUtils.isEmpty(tips)) {
                tipsText.setText("驳回原因:" + tips);
            }
        } else {
            commitButton.setVisibility(View.GONE);
        }
        // tipsText is disabled for every status except 15, including the passed case below, which
        // reuses the view for its success tip.
        tipsText.setEnabled(showTips);

        // 认证成功状态
        if (status == 10) {
            tipsText.setText(getString(R.string.string_board_passed_tips));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_tv:
                onBackPressed();
                break;
            case R.id.auth_status_commit:
                Intent i = null;
                // The received extras are forwarded unchanged. IDCardActivity reads "name" and
                // "number" from them to prefill its inputs.
                Bundle bundle = getIntent().getExtras();
                if (identityFlag == 1) {
                    // autoFlag 0 opens ID photo upload; autoFlag 1 opens typed ID entry.
                    int autoFlag = bundle.getInt("autoFlag");
                    if (autoFlag == 0) {// 上传身份证正反面照片认证
                        i = new Intent(this, IDCardPhotoActivity.class);
                    } else if (autoFlag == 1) {// 传身份证信息认证
                        i = new Intent(this, IDCardActivity.class);
                    }
                } else if (identityFlag == 2) {
                    i = new Intent(this, OtherCardPhotoActivity.class);
                }
                i.putExtras(bundle);
                startActivity(i);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // finish() removes this screen after the profile screen opens. The top bar's back button
        // also comes through here.
        Intent in = new Intent(this, ProfileActivity.class);
        startActivity(in);
        finish();
    }

}
