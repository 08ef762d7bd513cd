/*
 * Collects a verification with a non-ID-card document: a name, a document number and two photos
 * (front and handheld), sent through AuthApi.submitManualRealNameAuth with identity flag "2". A
 * positive "id" extra makes it fetch that record with fetchAuthView, prefill the form and send the
 * id back with the submission. Photos go through onImageSelected to the base-class picker, then
 * addDataAndRefreshView, which shows and uploads the image, then onUploadResult, which stores the
 * returned URL on the matching view. submit collects those URLs through getPhotoData(). Success
 * opens AuthStatusActivity with the name and number.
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

public class OtherCardPhotoActivity extends TranslucentBarsActivity implements View.OnClickListener, CardDemoDialog.ImageSelectListener, UIHelper.ImageUploader.OnImageUploadListener {
    private EditText nameEdit, numberEdit;
    private AddPhotoView frontPhotoView, handPhotoView;
    private TextView commitButton;
    private UIHelper.ImageUploader imageUploader;
    private ManualRealNameAuthRequestBean authRequest;
    /**
     * Starts at -1 and changes only if the intent carries extras. Only a positive value triggers
     * prefill and is sent with the request.
     */
    private long authId = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_other_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        nameEdit = (EditText) findViewById(R.id.id_card_name);
        numberEdit = (EditText) findViewById(R.id.id_card_number);

        frontPhotoView = (AddPhotoView) findViewById(R.id.other_card_photo_front);
        // The front photo uses the others card type, while the handheld photo reuses the ID-card
        // handheld type.
        frontPhotoView.setCardType(CardDemoDialog.CARD_TYPE.others);

        handPhotoView = (AddPhotoView) findViewById(R.id.other_card_photo_hand);
        handPhotoView.setCardType(CardDemoDialog.CARD_TYPE.id_card_hand);

        commitButton = (TextView) findViewById(R.id.other_card_commit);
        commitButton.setOnClickListener(this);
    }

    private void initData() {
        imageCrop = true;
        imageUploader = new UIHelper.ImageUploader(this, this);
        // The number hint is set in code from a string resource, as the number field shares its
        // view id with the ID-card layout.
        numberEdit.setHint(getString(R.string.string_other_card_number_hint));
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            authId = bundle.getLong("id", -1);
            // With extras but no "id", getLong returns -1, so no record is loaded.
            if (authId > 0) {
                loadAuthDetail(authId);
            }
        }
    }

    private void loadAuthDetail(long id) {
        // showDetail and onError both hide this view, so it clears on either outcome.
        showLoadingView("", true);
        AuthApi.getInstance().fetchAuthView(this, String.valueOf(id), new OkHttpCallback(this, QueryAuthDetailResponseBean.class) {
            @Override
            public void onSuccess(BaseBean baseResponse) {
                showDetail((QueryAuthDetailResponseBean) baseResponse);
            }

            public void showDetail(QueryAuthDetailResponseBean result) {
                OtherCardPhotoActivity.this.hiddenLoadingView();
                // A null response leaves the form unchanged. fillForm expects a non-null entity.
                if (result != null) {
                    fillForm(result.getEntity());
                }
            }

            @Override
            protected void onError(int status, String errorMessage) {
                super.onError(status, errorMessage);
                OtherCardPhotoActivity.this.hiddenLoadingView();
            }
        });
    }

    private void fillForm(QueryAuthDetailResponseBean.EntityBean entity) {
        // Empty name or number from the server are skipped. Both photo URLs go to showRemotePhoto
        // unchecked.
        if (!TextUtils.isEmpty(entity.getUserAuthName())) {
            nameEdit.setText(entity.getUserAuthName());
        }
        if (!TextUtils.isEmpty(entity.getIdentityNo())) {
            numberEdit.setText(entity.getIdentityNo());
        }
        frontPhotoView.showRemotePhoto(entity.getFrontIdCard());
        handPhotoView.showRemotePhoto(entity.getHandheldIdCard());
    }

    /**
     * Checks run in order and stop at the first failure with a toast: name, number, front photo,
     * handheld photo. The number is only checked for being empty, with no format test, since the
     * document type varies.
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
            Toast.makeText(this, "请输入证件号", Toast.LENGTH_SHORT).show();
            return;
        }
        authRequest.setIdentityNo(number);

        if (null == frontPhotoView.getPhotoData()) {
            Toast.makeText(this, "请上传证件正面照片", Toast.LENGTH_SHORT).show();
            return;
        }
        authRequest.setFrontIdCard(frontPhotoView.getPhotoData().getUrl());

        if (null == handPhotoView.getPhotoData()) {
            Toast.makeText(this, "请上传证件手持照片", Toast.LENGTH_SHORT).show();
            return;
        }
        authRequest.setHandheldIdCard(handPhotoView.getPhotoData().getUrl());
        // The ID-card screen sends "1" in this field.
        authRequest.setIdentityFlag("2"); //其他证件认证
        if (authId > 0) {
            // Only a positive id is attached, which links the request to the record loaded at
            // start.
            authRequest.setId(authId);
        }

        showLoadingDialog("请稍后...", true);
        AuthApi.getInstance().submitManualRealNameAuth(this, authRequest, new OkHttpCallback<BaseBean>(this, BaseBean.class) {
            @Override
            public void onSuccess(BaseBean baseResponse) {
                OtherCardPhotoActivity.this.hiddenLoadingDialog();
                Intent intent = new Intent(OtherCardPhotoActivity.this, AuthStatusActivity.class);
                Bundle bundle = new Bundle();
                // Name and number are read back from authRequest. The status extra is fixed at 1,
                // and this activity is not finished.
                bundle.putString("name", authRequest.getUserAuthName());
                bundle.putString("number", authRequest.getIdentityNo());
                bundle.putInt("status", 1);
                intent.putExtras(bundle);
                OtherCardPhotoActivity.this.startActivity(intent);
            }

            @Override
            protected void onError(int status, String errorMessage) {
                OtherCardPhotoActivity.this.hiddenLoadingDialog();
                // Statuses 40148 and 40151 get their own messages. Any other status shows the
                // server's errorMessage as it is.
                if (status == 40148) {//姓名与身份证不匹配
                    Toast.makeText(OtherCardPhotoActivity.this, "姓名与身份证不匹配", Toast.LENGTH_SHORT).show();
                } else if (status == 40151) {	//无效的身份证
                    Toast.makeText(OtherCardPhotoActivity.this, "无效身份证号", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OtherCardPhotoActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.other_card_commit: {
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
        // A null bitmap ends here with no preview and no upload.
        if (null == bm) return;
        switch (ImageId) {
            case R.id.other_card_photo_front:
                frontPhotoView.setLocalPhoto(filePath, bm);
                break;
            case R.id.other_card_photo_hand:
                handPhotoView.setLocalPhoto(filePath, bm);
                break;
            default:
                break;
        }

        // The dialog stays up until onUploadResult. ImageId keys the upload, so the result returns
        // to the same view.
        showLoadingDialog("上传中...", false);
        imageUploader.upload(ImageId, filePath);
    }

    @Override
    public void onUploadResult(int viewId, String url) {
        // The URL is stored even when empty, and the toast below then reports the failure.
        hiddenLoadingDialog();
        switch (viewId) {
            case R.id.other_card_photo_front:
                frontPhotoView.setServerUrl(url);
                break;
            case R.id.other_card_photo_hand:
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
