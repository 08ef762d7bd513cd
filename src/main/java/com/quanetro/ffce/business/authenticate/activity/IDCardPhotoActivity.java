/*
 * Collects an identity-card verification: a name, an ID number and three photos (front, back,
 * handheld), then sends them through AuthApi.submitManualRealNameAuth with identity flag "1". When
 * started with a positive "id" extra, it first fetches that record with fetchAuthView and prefills
 * the form, and the same id goes back with the submission. Each picked photo takes the same path:
 * onImageSelected starts the base-class picker, addDataAndRefreshView shows the local bitmap and
 * starts an upload, and onUploadResult stores the returned URL on the matching AddPhotoView.
 * submit then reads those URLs back through getPhotoData(). On success it opens AuthStatusActivity
 * with the entered name and number.
 */
package com.quanetro.ffce.business.authenticate.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.AuthApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.authenticate.bean.ManualRealNameAuthRequestBean;
import com.quanetro.ffce.business.authenticate.bean.QueryAuthDetailResponseBean;
import com.quanetro.ffce.business.authenticate.dialog.CardDemoDialog;
import com.quanetro.ffce.business.authenticate.widget.AddPhotoView;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.fragment.dialog.SelectImageDialogFragment;
import com.quanetro.ffce.util.ValidationUtils;

public class IDCardPhotoActivity extends TranslucentBarsActivity implements View.OnClickListener, CardDemoDialog.ImageSelectListener, UIHelper.ImageUploader.OnImageUploadListener {

    private EditText nameEdit, numberEdit;
    private AddPhotoView frontPhotoView, backPhotoView, handPhotoView;
    private TextView commitButton;
    private UIHelper.ImageUploader imageUploader;
    /**
     * Rebuilt on each submit call and read again by the success callback to pass the name and
     * number on.
     */
    private ManualRealNameAuthRequestBean authRequest;
    /**
     * Stays 0 when the intent has no extras and becomes -1 when the extras lack "id". Only a
     * positive value triggers prefill in initData and is copied into the request by submit, so 0
     * and -1 both mean a new submission.
     */
    private long authId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_id_card_photo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because fillForm, reached from the request that initData may
        // start, writes into the views it looks up.
        initViews();
        initData();
    }

    private void initViews() {
        nameEdit = (EditText) findViewById(R.id.id_card_name);
        numberEdit = (EditText) findViewById(R.id.id_card_number);

        frontPhotoView = (AddPhotoView) findViewById(R.id.id_card_photo_front);
        // Each photo view is tagged with its own CardDemoDialog.CARD_TYPE. Picked images and
        // upload results are routed by view id further down, not by this type.
        frontPhotoView.setCardType(CardDemoDialog.CARD_TYPE.id_card_front);

        backPhotoView = (AddPhotoView) findViewById(R.id.id_card_photo_back);
        backPhotoView.setCardType(CardDemoDialog.CARD_TYPE.id_card_back);

        handPhotoView = (AddPhotoView) findViewById(R.id.id_card_photo_hand);
        handPhotoView.setCardType(CardDemoDialog.CARD_TYPE.id_card_hand);

        commitButton = (TextView) findViewById(R.id.id_card_commit);
        commitButton.setOnClickListener(this);
    }

    private void initData() {
        // Set before any image can be picked, together with the uploader that reports back to
        // onUploadResult through this activity as its listener.
        imageCrop = true;
        imageUploader = new UIHelper.ImageUploader(this, this);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // getLong falls back to -1 when "id" is missing, and that fails the positive check
            // below.
            authId = bundle.getLong("id", -1);
            if (authId > 0) {
                loadAuthDetail(authId);
            }
        }
    }

    private void loadAuthDetail(long id) {
        // Both showDetail and onError hide this loading view, so it is cleared whatever the
        // request returns.
        showLoadingView("", true);
        AuthApi.getInstance().fetchAuthView(this, String.valueOf(id), new OkHttpCallback(this, QueryAuthDetailResponseBean.class) {
            @Override
            public void onSuccess(BaseBean baseResponse) {
                showDetail((QueryAuthDetailResponseBean) baseResponse);
            }

            public void showDetail(QueryAuthDetailResponseBean result) {
                IDCardPhotoActivity.this.hiddenLoadingView();
                // A null response leaves the form as it is. fillForm expects a non-null entity.
                if (result != null) {
                    fillForm(result.getEntity());
                }
            }

            @Override
            protected void onError(int status, String errorMessage) {
                super.onError(status, errorMessage);
                IDCardPhotoActivity.this.hiddenLoadingView();
            }
        });
    }

    private void fillForm(QueryAuthDetailResponseBean.EntityBean entity) {
        // Empty name or number fields from the server are skipped, so the text boxes keep what
        // they hold. The three photo URLs are passed to showRemotePhoto without a check.
        if (!TextUtils.isEmpty(entity.getUserAuthName())) {
            nameEdit.setText(entity.getUserAuthName());
        }
        if (!TextUtils.isEmpty(entity.getIdentityNo())) {
            numberEdit.setText(entity.getIdentityNo());
        }
        frontPhotoView.showRemotePhoto(entity.getFrontIdCard());
        backPhotoView.showRemotePhoto(entity.getBackIdCard());
        handPhotoView.showRemotePhoto(entity.getHandheldIdCard());
    }

    /**
     * Checks run in screen order and stop at the first problem with a toast: name, then ID number
     * (empty, then format), then the front, back and handheld photos. A photo counts as present
     * once getPhotoData() is non-null. The request is sent only when every check passes.
     */
    private void submit() {
        authRequest = new ManualRealNameAuthRequestBean();

        String name = nameEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        authRequest.setUserAuthName(name);

        String number = numberEdit.getText().toString();
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
            return;
        } else if (!ValidationUtils.isValidIdCard(number.toUpperCase())) {
            Toast.makeText(this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
            return;
        }
        authRequest.setIdentityNo(number);

        if (null == frontPhotoView.getPhotoData()) {
            Toast.makeText(this, "请上传身份证正面照片", Toast.LENGTH_SHORT).show();
            return;
        }
        authRequest.setFrontIdCard(frontPhotoView.getPhotoData().getUrl());

        if (null == backPhotoView.getPhotoData()) {
            Toast.makeText(this, "请上传身份证背面照片", Toast.LENGTH_SHORT).show();
            return;
        }
        authRequest.setBackIdCard(backPhotoView.getPhotoData().getUrl());

        if (null == handPhotoView.getPhotoData()) {
            Toast.makeText(this, "请上传身份证手持照片", Toast.LENGTH_SHORT).show();
            return;
        }
        authRequest.setHandheldIdCard(handPhotoView.getPhotoData().getUrl());

        // The other-card screen sends "2" in this same field.
        authRequest.setIdentityFlag("1"); //身份证认证

        // A positive id from the intent is attached here, tying the request to the record that
        // loadAuthDetail loaded.
        if (authId > 0) {
            authRequest.setId(authId);
        }

        showLoadingDialog("请稍后...", true);
        AuthApi.getInstance().submitManualRealNameAuth(this, authRequest, new OkHttpCallback<BaseBean>(this, BaseBean.class) {
            @Override
            public void onSuccess(BaseBean baseResponse) {
                // The values come from authRequest rather than the text boxes. The status extra is
                // fixed at 1, and this activity stays on the back stack.
                IDCardPhotoActivity.this.hiddenLoadingDialog();
                Intent intent = new Intent(IDCardPhotoActivity.this, AuthStatusActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", authRequest.getUserAuthName());
                bundle.putString("number", authRequest.getIdentityNo());
                bundle.putInt("status", 1);
                intent.putExtras(bundle);
                IDCardPhotoActivity.this.startActivity(intent);
            }

            @Override
            protected void onError(int status, String errorMessage) {
                IDCardPhotoActivity.this.hiddenLoadingDialog();
                // Only 40148 (name and ID do not match) and 40152 (incorrect ID number) get their
                // own messages. Any other status shows a generic retry message, and the server's
                // errorMessage is not displayed.
                if (status == 40148) {//姓名与身份证不匹配
                    Toast.makeText(IDCardPhotoActivity.this, "姓名与身份证不匹配", Toast.LENGTH_SHORT).show();
                } else if (status == 40152) {
                    Toast.makeText(IDCardPhotoActivity.this, "您输入的身份证号码不正确，请检查", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(IDCardPhotoActivity.this, "认证失败,请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_card_commit: {
                submit();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onImageSelected(int itemId, SelectImageDialogFragment.SELECTED_TYPE where) {
        // The crop ratio is reset to (-1, -1) before each pick. itemId is handed on with the
        // selection.
        setCropRatio(-1, -1);
        onItemSelectedWithRequestCode(where, itemId);
    }

    @Override
    protected void addDataAndRefreshView(String filePath, Bitmap bm, int ImageId) {
        // With a null bitmap the method returns at once, so there is no preview and no upload.
        if (null == bm) return;
        switch (ImageId) {
            case R.id.id_card_photo_front:
                frontPhotoView.setLocalPhoto(filePath, bm);
                break;
            case R.id.id_card_photo_back:
                backPhotoView.setLocalPhoto(filePath, bm);
                break;
            case R.id.id_card_photo_hand:
                handPhotoView.setLocalPhoto(filePath, bm);
                break;
            default:
                break;
        }

        // The dialog is hidden only in onUploadResult. The upload is keyed by ImageId, so its
        // result reaches the same photo view.
        showLoadingDialog("上传中...", false);
        imageUploader.upload(ImageId, filePath);
    }

    @Override
    public void onUploadResult(int viewId, String url) {
        // The URL is stored even when it is empty, and the toast below then reports the failed
        // upload.
        hiddenLoadingDialog();
        switch (viewId) {
            case R.id.id_card_photo_front:
                frontPhotoView.setServerUrl(url);
                break;
            case R.id.id_card_photo_back:
                backPhotoView.setServerUrl(url);
                break;
            case R.id.id_card_photo_hand:
                handPhotoView.setServerUrl(url);
                break;
            default:
                break;
        }

        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
        }
    }
}
