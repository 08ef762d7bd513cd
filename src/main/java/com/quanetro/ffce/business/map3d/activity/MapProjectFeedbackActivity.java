/*
 * Collects a text description and optional photos for a correction report and posts them through
 * UserApi2, with a type, reference id and title taken from the launching intent. The photos list
 * is also given to the grid adapter. Picker results arriving in onActivityResult are appended to
 * it, and submission reads each entry's url. A successful post shows a dialog whose button closes
 * the screen. A failed post only shows a toast and leaves the input in place for another try.
 */
package com.quanetro.ffce.business.map3d.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserApi2;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.WarningDialog;
import com.quanetro.ffce.ui.view.FitWindowGridView;
import com.quanetro.ffce.view.AddPhotoAdapterV2;
import com.quanetro.ffce.view.AddPhotoBean;
import com.quanetro.ffce.view.EmojiEditText;
import com.quanetro.ffce.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

public class MapProjectFeedbackActivity extends TranslucentBarsActivity implements View.OnClickListener {
    private TopBarView topBar;
    private EmojiEditText inputEt;
    private TextView inputNumTv;
    private TextView finishTv;
    private FitWindowGridView photoGrid;
    private ArrayList<AddPhotoBean> photos = new ArrayList<>();
    private AddPhotoAdapterV2 photoAdapter;

    //区分 11为项目纠错 21为品牌纠错
    private int type;
    private String titleName;
    private String referenceId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_map_project_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        bindListeners();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        referenceId = intent.getStringExtra("referenceId");
        // Defaults to 1 when the extra is missing; only 11 and 21 get a fixed title and hint
        // below.
        type = intent.getIntExtra("type", 1);
        titleName = intent.getStringExtra("titleName");
        if (!TextUtils.isEmpty(titleName)) {
            topBar.middleTv.setText(titleName);
        }
        // For 11 and 21 the fixed title replaces any titleName set just above, though titleName is
        // still sent with the post; for example, type 21 with a titleName shows the
        // brand-correction title.
        switch (type) {
            case 11:
                topBar.middleTv.setText("项目纠错");
                inputEt.setHint("请描述项目与实际不符的内容！");
                break;
            case 21:
                topBar.middleTv.setText("品牌纠错");
                inputEt.setHint("请描述品牌与实际不符的内容！");
                break;
        }
    }

    private void bindListeners() {
        finishTv.setOnClickListener(this);
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many of 200 characters are left: after 15 characters the label reads
                // 185字.
                inputNumTv.setText(200 - s.length() + "字");

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void bindViews() {
        topBar = (TopBarView) findViewById(R.id.top_bar);
        inputEt = (EmojiEditText) findViewById(R.id.input_et);
        inputNumTv = (TextView) findViewById(R.id.input_num_tv);
        finishTv = (TextView) findViewById(R.id.finish_tv);
        photoGrid = (FitWindowGridView) findViewById(R.id.ky_photo);
        photoAdapter = new AddPhotoAdapterV2(this, true, photos);
        photoGrid.setAdapter(photoAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_tv:
                submitFeedback();
                break;
        }
    }

    private void submitFeedback() {
        String input = inputEt.getText().toString();
        // Empty text stops submission before any photo check or network call.
        if (TextUtils.isEmpty(input)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> photosList = new ArrayList<>();
        if (photos != null && photos.size() > 0) {
            for (AddPhotoBean photo : photos) {
                // Every photo must already have a url. A null entry or empty url is reported as
                // still uploading, and the literal ERROR as a failed upload. Either case aborts
                // the whole submit rather than skipping that photo.
                if (photo == null || TextUtils.isEmpty(photo.getUrl())) {
                    Toast.makeText(this, "图片上传中", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("ERROR".equals(photo.getUrl())) {
                    Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                photosList.add(photo.getUrl());
            }
        }
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the request starts, so it is closed when the dialog or
        // toast appears.
        imm.hideSoftInputFromWindow(inputEt.getWindowToken(), 0);
        UserApi2.getInstance().postFeedbackWithPictures(this, input, type, referenceId, photosList, titleName, new OkHttpCallback<BaseBean>(this, BaseBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // Only the dialog's button finishes the activity, so the reply notice is seen
                // first.
                showSuccessDialog("工作人员会在三个工作日内回复处理结果，请关注站内信的“系统消息");
            }

            @Override
            protected void onError(int errorCode, String message) {
                Toast.makeText(MapProjectFeedbackActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showSuccessDialog(String message) {
        final WarningDialog dialog = new WarningDialog(this, message);
        dialog.setOnKnowClickListener(new WarningDialog.OnKnowClickListener() {
            @Override
            public void onKnowClick() {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 123 and RESULT_OK are treated as picker output; anything
        // else is ignored.
        if(requestCode == 123 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> strList = data.getStringArrayListExtra("picker_result");
            addPhotos(strList);
        }
    }

    public void addPhotos(List<String> list){
        for (String item : list) {
            // Each picked path becomes a new entry with null as its second argument; until an
            // entry reports a non-empty url, submitFeedback refuses to send.
            AddPhotoBean photoBean = new AddPhotoBean(item, null);
            photos.add(photoBean);
        }
        // Notifies the adapter that was built on this list, so the grid redraws with the new
        // entries.
        photoAdapter.notifyDataSetChanged();
    }
}
