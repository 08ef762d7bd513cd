/*
 * Shows a single form used for general feedback, customer-service questions, project or brand
 * corrections, and reports. The "type" extra (default 1) picks the title and input hint, and for
 * types 12 and 22 it also shows a group of report reasons. A checked radio button is turned into a
 * numeric reason code, and a counter shows how many of 200 characters remain. On submit the input
 * is checked, then sent with UserApi2.postFeedback; success shows a notice and closes the screen.
 */
package com.quanetro.ffce.business.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserApi2;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.EmojiEditText;
import com.quanetro.ffce.view.TopBarView;

public class FeedbackActivity extends TranslucentBarsActivity implements View.OnClickListener {
    private TopBarView topBar;
    private LinearLayout reportLayout;
    private RadioGroup reportGroup;
    private RadioButton reportOption1;
    private RadioButton reportOption2;
    private RadioButton reportOption3;
    private EmojiEditText inputEditText;
    private TextView inputCountView;
    private TextView finishView;

    private int type;
    private String referenceId;
    private String referenceName;
    /**
     * Stays 0 until a reason button is checked, then holds 11, 12 or 13. For non-report types it
     * is sent as 0.
     */
    private int reportReason;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        setupListeners();
        // Must run after setupListeners. Checking reportOption1 inside a RadioGroup triggers the
        // group's change listener, so report types start with reportReason 11.
        applyType();
    }

    private void applyType() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra means type 1. A type outside the cases below keeps the layout's
            // default title and hint, and the report group is not shown.
            type = intent.getIntExtra("type", 1);
            referenceId = intent.getStringExtra("referenceId");
            referenceName = intent.getStringExtra("referenceName");
            switch (type) {
                case 1:
                    topBar.middleTv.setText("意见反馈");
                    inputEditText.setHint(getResources().getString(R.string.string_opinion_hint));
                    break;
                case 2:
                    topBar.middleTv.setText("咨询客服");
                    inputEditText.setHint(getResources().getString(R.string.string_consultation_hint));
                    break;
                case 11:
                    topBar.middleTv.setText("项目纠错");
                    inputEditText.setHint("请描述项目与实际不符的内容！");
                    break;
                // Types 12 and 22 both open the report form, with the reason group visible and the
                // first reason preselected.
                case 12:
                case 22:
                    topBar.middleTv.setText("举报");
                    inputEditText.setHint("请简单描述详情，便于我们核查。");
                    reportLayout.setVisibility(View.VISIBLE);
                    reportOption1.setChecked(true);
                    break;
                case 21:
                    topBar.middleTv.setText("品牌纠错");
                    inputEditText.setHint("请描述品牌与实际不符的内容！");
                    break;
            }
        }
    }

    private void bindViews() {
        topBar = (TopBarView) findViewById(R.id.top_bar);
        reportLayout = (LinearLayout) findViewById(R.id.report_ll);
        reportGroup = (RadioGroup) findViewById(R.id.report_rg);
        reportOption1 = (RadioButton) findViewById(R.id.report_rb1);
        reportOption2 = (RadioButton) findViewById(R.id.report_rb2);
        reportOption3 = (RadioButton) findViewById(R.id.report_rb3);
        inputEditText = (EmojiEditText) findViewById(R.id.input_et);
        inputCountView = (TextView) findViewById(R.id.input_num_tv);
        finishView = (TextView) findViewById(R.id.finish_tv);
    }

    private void setupListeners() {
        finishView.setOnClickListener(this);
        reportGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps each button id to its reason code. An id not listed here leaves the
                // previous code in place.
                switch (i) {
                    case R.id.report_rb1:
                        reportReason = 11;
                        break;
                    case R.id.report_rb2:
                        reportReason = 12;
                        break;
                    case R.id.report_rb3:
                        reportReason = 13;
                        break;
                }
            }
        });
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counts down from 200 using the current length. For example, 35 characters shows
                // "165字".
                inputCountView.setText((200 - charSequence.length()) + "字");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish_tv:
                submitFeedback();
                break;
        }
    }

    private void submitFeedback() {
        String content = inputEditText.getText().toString();
        // Empty input is refused before any other check, for every type.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
        } else if ((type == 12 || type == 22) && reportReason == 0) {
            Toast.makeText(this, "请选择举报原因", Toast.LENGTH_SHORT).show();
        } else {
            // Hides the soft keyboard before the request is sent.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
            // Sends the type, the reason code, the text, and the two reference extras, which are
            // null if the launching Intent did not set them.
            UserApi2.getInstance().postFeedback(this, type, reportReason, content, referenceId, referenceName,
                    new OkHttpCallback<BaseBean>(this, BaseBean.class) {
                        @Override
                        public void onSuccess(BaseBean result) {
                            // Only success closes the screen. On error a toast is shown and the
                            // typed content stays for another try.
                            Toast.makeText(FeedbackActivity.this, "工作人员会在三个工作日内回复处理结果，请关注站内信的“系统消息”", Toast.LENGTH_LONG).show();
                            FeedbackActivity.this.finish();
                        }

                        @Override
                        protected void onError(int originalStatusCode, String errorMessage) {
                            Toast.makeText(FeedbackActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
