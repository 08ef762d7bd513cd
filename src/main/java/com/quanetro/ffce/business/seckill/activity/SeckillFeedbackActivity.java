/*
 * Collects cooperation feedback for a brand entry request and sends it to the server: a text with
 * a 200-character counter, one or more photos and an entry-intention choice. feedbackType 16
 * switches to edit mode, which first loads the stored feedback and later sends a modify call keyed
 * by its id; any other value creates new feedback for auctionReqId. Photos move through states
 * shared by addDataAndRefreshView, onUploadResult and submitFeedback. A newly picked photo has
 * status 1, a finished upload 3 and a failed one 2, and submission is refused until every photo is
 * 3.
 */
package com.quanetro.ffce.business.seckill.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.SeckillApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.certify.bean.MultiplePhotoBean;
import com.quanetro.ffce.business.personal.dialog.PopDialog;
import com.quanetro.ffce.business.personal.dialog.ResidenceIntentDialog;
import com.quanetro.ffce.business.search.bean.FeedbackBean;
import com.quanetro.ffce.business.seckill.adapter.PhotoAdapter;
import com.quanetro.ffce.business.seckill.model.model_detail.FeedbackChangeParams;
import com.quanetro.ffce.business.seckill.model.model_detail.FeedbackDetailBean;
import com.quanetro.ffce.business.seckill.model.model_detail.FeedbackParams;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.base.TypeBean;
import com.quanetro.ffce.ui.view.MyGridView;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.view.EmojiEditText;
import com.quanetro.ffce.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌入驻反馈的提交
 */
public class SeckillFeedbackActivity extends TranslucentBarsActivity
        implements View.OnClickListener, PopDialog.TypeSelectListener,
        UIHelper.ImageUploader.OnImageUploadListener {

    /**
     * Request body built up while the screen is open: intentionStatus is set by fillFromDetail or
     * onSelect, while content and picIdList are filled only in submitFeedback.
     */
    private FeedbackParams params;

    private long auctionReqId;

    /**
     * Id of the loaded feedback, set in fillFromDetail and used only by the modify call.
     */
    private long feedbackId;
    private String categoryName;
    private long feedbackType;
    private boolean editMode = false;

    private TopBarView topBar;
    private TextView finishTv;
    private RelativeLayout stateLayout;
    private TextView stateTv;
    private ImageView personalRightIv;
    private TextView personalRightTv;
    private EmojiEditText opinionEt;
    private TextView inputNumTv;
    private MyGridView photoGridView;
    private TextView timeTv;
    private TextView refuseTv;
    private TextView checkingTv;

    private PhotoAdapter photoAdapter;

    private UIHelper.ImageUploader photoUploader;

    private ResidenceIntentDialog intentionDialog;

    /**
     * Photos in display order. The adapter is refreshed from this list after each change, and this
     * class replaces beans rather than changing them, so the identity checks in indexOfPhoto keep
     * working.
     */
    private ArrayList<MultiplePhotoBean> photoList = new ArrayList<>();

    /**
     * Counter for upload ids: each picked photo takes the current value and the counter then grows
     * by one, so ids are not reused while the activity lives.
     */
    private int nextUploadId = 0;

    /**
     * Maps an upload id to the bean it was started for, so a result can still find its photo after
     * other photos were removed and indices shifted.
     */
    private SparseArray<MultiplePhotoBean> pendingUploads = new SparseArray<>();


    @Override
    protected void handleMessage(Message msg) {
        // arg1 carries the photo's index in the grid; for message 257 that is its position in
        // photoList.
        int position = msg.arg1;
        switch (msg.what) {
            case 256:
                showSelectImageDialog(position);
                break;
            case 257:
                // A photo may be removed while it is still uploading; its later result finds no
                // match in indexOfPhoto and is dropped.
                photoList.remove(position);
                photoAdapter.setPhotos(photoList);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_seckill_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The uploader reports each result back to this activity through onUploadResult.
        photoUploader = new UIHelper.ImageUploader(this, this);
        this.imageCrop = false;
        bindViews();
        setListeners();
        // Runs last because edit mode starts loading the stored feedback, and that load's callback
        // fills the views and adapter bound above.
        loadIntentParams();
    }

    private void loadIntentParams() {
        params = new FeedbackParams();
        Intent intent = getIntent();
        auctionReqId = intent.getLongExtra("auctionReqId", -1);
        feedbackType = intent.getLongExtra("feedbackType", -1);
        categoryName = intent.getStringExtra("categoryName");
        if (feedbackType == 16) {
            //修改反馈
            editMode = true;
            // In edit mode params is not given auctionReqId or categoryName; the modify call sends
            // a separate FeedbackChangeParams instead.
            loadFeedbackDetail();
        } else {
            params.auctionReqId = auctionReqId;
            params.categoryName = categoryName;
        }
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        topBar = (TopBarView) findViewById(R.id.top_bar);
        finishTv = (TextView) findViewById(R.id.finish_tv);
        stateLayout = (RelativeLayout) findViewById(R.id.state_rl);
        stateTv = (TextView) findViewById(R.id.state_tv);
        personalRightIv = (ImageView) findViewById(R.id.personal_right_iv);
        personalRightTv = (TextView) findViewById(R.id.personal_right_tv);
        opinionEt = (EmojiEditText) findViewById(R.id.opinion_et);
        inputNumTv = (TextView) findViewById(R.id.input_num_tv);
        photoGridView = (MyGridView) findViewById(R.id.multiple_photo_gridview);
        timeTv = (TextView) findViewById(R.id.time_tv);
        refuseTv = (TextView) findViewById(R.id.refuse_tv);
        checkingTv = (TextView) findViewById(R.id.checking_tv);

        // The adapter is given the activity's mHandler so it can post messages back to this
        // screen.
        photoAdapter = new PhotoAdapter(this, mHandler);
        photoGridView.setAdapter(photoAdapter);
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        opinionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many of 200 characters are left, so 35 typed characters show 165字; the
                // count is not clamped at zero.
                inputNumTv.setText(200 - s.length() + "字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        finishTv.setOnClickListener(this);
        stateLayout.setOnClickListener(this);
    }


    /**
     * Copies loaded feedback into params, photoList and the views. Server photos get status 3 and
     * their server name, so they pass the submit check without being uploaded again. Status 0
     * makes the screen read-only, status 2 keeps it editable and shows the refusal text, and any
     * other status sets only the shared fields. An exception stops the filling at that point and
     * is ignored, leaving whatever was already set.
     */
    private void fillFromDetail(FeedbackDetailBean.EntityBean entity) {
        try {
            feedbackId = entity.getId();
            List<String> pics = entity.getPicIdList();

            if (pics != null && pics.size() > 0) {
                for (String pic : pics) {
                    MultiplePhotoBean photo = new MultiplePhotoBean("", pic, 3);
                    photoList.add(photo);
                }
            }
            opinionEt.setText(entity.getContent());

            params.intentionStatus = entity.getIntentionStatus();
            timeTv.setVisibility(View.VISIBLE);
            timeTv.setText("反馈时间: " + DateFormatter.formatTime(entity.getCreatedTime()));
            TypeBean type;
            // Only intention status 20 shows the confirmed label; every other value, unknown ones
            // included, shows the pending label.
            if (entity.getIntentionStatus() == 20) {
                type = ResidenceIntentDialog.confirmedType;
            } else {
                type = ResidenceIntentDialog.pendingType;
            }
            if (entity.getStatus() == 0) {
                stateTv.setText("品牌入驻情况: " + type.getName());
                personalRightIv.setVisibility(View.GONE);
                personalRightTv.setVisibility(View.GONE);
                checkingTv.setVisibility(View.VISIBLE);
                opinionEt.setEnabled(false);
                finishTv.setVisibility(View.GONE);
                // Removing the listener keeps the intention dialog from opening on read-only
                // feedback.
                stateLayout.setOnClickListener(null);
                photoAdapter.setPhotos(photoList, false);
            } else if (entity.getStatus() == 2) {
                stateTv.setText(type.getName());
                personalRightTv.setVisibility(View.GONE);
                photoAdapter.setPhotos(photoList);
                refuseTv.setVisibility(View.VISIBLE);
                refuseTv.setText("已拒绝: " + entity.getAuditContent());
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_tv:
                submitFeedback();
                break;
            case R.id.state_rl:
                // The dialog is built on the first tap and reused after that; this activity
                // receives the choice through onSelect.
                if (intentionDialog == null) {
                    intentionDialog = new ResidenceIntentDialog(this);
                    intentionDialog.setOnItemSelectListener(0, this);
                }
                intentionDialog.show(v);
                break;
        }
    }

    @Override
    protected void addDataAndRefreshView(String path, Bitmap bm, int tag) {
        MultiplePhotoBean bean = new MultiplePhotoBean(path, null, 1);
        photoList.add(bean);
        photoAdapter.setPhotos(photoList);
        int uploadId = nextUploadId++;
        pendingUploads.put(uploadId, bean);
        photoUploader.upload(uploadId, path);
    }

    /**
     * Compares by reference rather than equals, so it finds the exact bean an upload was started
     * for; a null target or a bean already removed gives -1.
     */
    private int indexOfPhoto(MultiplePhotoBean target) {
        for (int i = 0; i < photoList.size(); i++) {
            if (photoList.get(i) == target) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onUploadResult(int position, String serverUrl) {
        MultiplePhotoBean pending = pendingUploads.get(position);
        // Each id is removed as soon as its result arrives, so pendingUploads holds only
        // unfinished uploads.
        pendingUploads.remove(position);
        int index = indexOfPhoto(pending);
        if (index < 0) {
            return;
        }
        // A null or empty serverUrl counts as a failed upload and sets status 2, which
        // submitFeedback treats like an unfinished photo.
        if (!TextUtils.isEmpty(serverUrl)) {
            // The position is an upload id that maps to a photo still in photoList. Beans are
            // copied and replaced rather than changed in place.
            MultiplePhotoBean oldBean = photoList.get(index);
            MultiplePhotoBean bean = new MultiplePhotoBean(oldBean);
            bean.setServerName(serverUrl);
            bean.setStatus(3);
            photoList.set(index, bean);
            photoAdapter.setPhotos(photoList);
        } else {
            MultiplePhotoBean oldBean = photoList.get(index);
            MultiplePhotoBean bean = new MultiplePhotoBean(oldBean);
            bean.setStatus(2);
            photoList.set(index, bean);
            photoAdapter.setPhotos(photoList);
        }
    }

    @Override
    public void onSelect(int index, TypeBean bean) {
        stateTv.setText(bean.getName());
        personalRightTv.setVisibility(View.GONE);
        // The dialog item's id must be a numeric string; Integer.parseInt throws otherwise.
        params.intentionStatus = Integer.parseInt(bean.getId());
    }


    private void loadFeedbackDetail() {
        showLoadingDialog(null, true);
        // The stored feedback is looked up by auctionReqId, because the feedback id is only known
        // after this call returns.
        SeckillApi.getInstance().getFeedback(this, auctionReqId, new OkHttpCallback(this, FeedbackDetailBean.class) {

            @Override
            public void onSuccess(BaseBean base) {
                handleSuccess((FeedbackDetailBean) base);
            }

            public void handleSuccess(FeedbackDetailBean bean) {
                hiddenLoadingDialog();
                fillFromDetail(bean.getEntity());
            }

            @Override
            protected void onError(int errorCode, String msg) {
                Toast.makeText(SeckillFeedbackActivity.this, "加载数据失败", Toast.LENGTH_SHORT).show();
                hiddenLoadingDialog();
            }
        });
    }

    private void submitFeedback() {
        // Checks run in this order: at least one photo, every photo uploaded (status 3), an
        // intention chosen and non-empty text. The first failure shows a toast and nothing is
        // sent.
        if (photoList == null || photoList.size() == 0) {
            Toast.makeText(this, "请上传品牌开店图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // 所有图片都上传成功后才能提交
            for (MultiplePhotoBean photo : photoList) {
                if (photo.getStatus() != 3) {
                    Toast.makeText(this, "您尚有图片上传中", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // A value of -1 means no intention was chosen; onSelect or fillFromDetail must set another
        // value first.
        if (params.intentionStatus == -1) {
            Toast.makeText(this, "请选择品牌最终入驻情况", Toast.LENGTH_SHORT).show();
            return;
        }
        String opinion = opinionEt.getText().toString();
        if (TextUtils.isEmpty(opinion)) {
            Toast.makeText(this, "请分享您的合作心得", Toast.LENGTH_SHORT).show();
            return;
        }
        params.content = opinion;

        // Cleared before being rebuilt so that pressing finish again after a failed request does
        // not repeat server names; the order follows the grid.
        params.picIdList.clear();
        for (MultiplePhotoBean photo : photoList) {
            params.picIdList.add(photo.getServerName());
        }

        showLoadingDialog("提交中...", true);

        if (editMode) {
            FeedbackChangeParams changeParams = new FeedbackChangeParams();
            changeParams.content = params.content;
            changeParams.intentionStatus = params.intentionStatus;
            changeParams.picIdList = params.picIdList;
            SeckillApi.getInstance().modifyFeedback(this, feedbackId, changeParams,
                    new OkHttpCallback(this, FeedbackBean.class) {
                        @Override
                        public void onSuccess(BaseBean base) {
                            handleSuccess((FeedbackBean) base);
                        }

                        public void handleSuccess(FeedbackBean bean) {
                            hiddenLoadingDialog();
                            onSubmitResult(bean);
                        }

                        @Override
                        protected void onError(int errorCode, String msg) {
                            hiddenLoadingDialog();
                            onSubmitResult(null);
                        }
                    });
            // Returning here keeps edit mode from also sending new feedback.
            return;
        }

        SeckillApi.getInstance().submitFeedback(this, auctionReqId, params,
                new OkHttpCallback(this, FeedbackBean.class) {
                    @Override
                    public void onSuccess(BaseBean base) {
                        handleSuccess((FeedbackBean) base);
                    }

                    public void handleSuccess(FeedbackBean bean) {
                        hiddenLoadingDialog();
                        onSubmitResult(bean);
                    }

                    @Override
                    protected void onError(int errorCode, String msg) {
                        hiddenLoadingDialog();
                        onSubmitResult(null);
                    }
                });
    }

    /**
     * A null result from onError and a result whose isEntity is false both show the failure toast
     * and keep the screen open for a retry; success returns result code 80 to the caller and
     * closes the screen.
     */
    private void onSubmitResult(FeedbackBean result) {
        String action = editMode ? "修改" : "提交";
        if (result == null) {
            Toast.makeText(this, "合作反馈" + action + "失败! 请重试", Toast.LENGTH_SHORT).show();
        } else if (result.isEntity()) {
            Toast.makeText(this, "合作反馈" + action + "成功!", Toast.LENGTH_SHORT).show();
            setResult(80);
            finish();
        } else {
            Toast.makeText(this, "合作反馈" + action + "失败! 请重试", Toast.LENGTH_SHORT).show();
        }
    }
}
