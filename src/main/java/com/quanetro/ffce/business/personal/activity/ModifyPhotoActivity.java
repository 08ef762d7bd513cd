/*
 * Replaces the user's head or card photo. The user picks camera or album, the base class returns a
 * cropped bitmap to addDataAndRefreshView, and ImageUploader uploads it. onUploadResult then
 * passes the returned URL to updateBasicInfo in the head or card slot matching photoType. On
 * success the activity returns both URLs, one of them null, with result code 49 and finishes. The
 * caller must pass the "PHOTO_TYPE" extra, and "default_url" is optional.
 */
package com.quanetro.ffce.business.personal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserApi2;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.fragment.dialog.SelectImageDialogFragment;
import com.quanetro.ffce.util.ImageLoaderHelper;

public class ModifyPhotoActivity extends BaseActivity implements View.OnClickListener, UIHelper.ImageUploader.OnImageUploadListener {

    private TextView cameraText;
    private TextView albumText;
    private TextView cancelText;
    private ImageView photoView;

    private UIHelper.ImageUploader imageUploader;
    private String defaultUrl;

    public enum PHOTO_TYPE {
        head,
        card
    }

    private PHOTO_TYPE photoType;
    /**
     * Result code handed back to the caller together with the head and card URLs.
     */
    private final int resultCode = 49;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_modify_photo);
        initViews();
        initData();
    }

    private void initViews() {
        photoView = (ImageView) findViewById(R.id.modify_photo_content);
        cameraText = (TextView) findViewById(R.id.modify_photo_camera);
        albumText = (TextView) findViewById(R.id.modify_photo_album);
        cancelText = (TextView) findViewById(R.id.modify_photo_cancel);
        cameraText.setOnClickListener(this);
        albumText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    private void initData() {
        // Cropping is turned on for images delivered by the base class, and the switch below sets
        // the crop size for each photo type.
        imageCrop = true;
        imageUploader = new UIHelper.ImageUploader(this, this);
        defaultUrl = getIntent().getStringExtra("default_url");
        // The extra is required, because a switch on a null enum throws NullPointerException.
        photoType = (PHOTO_TYPE) getIntent().getSerializableExtra("PHOTO_TYPE");
        switch (photoType) {
            case head:
                // Head photos crop square at 300x300, and card photos crop at 450x300, a 3:2
                // ratio.
                setCropRatio(300, 300);
                if (TextUtils.isEmpty(defaultUrl)) {
                    photoView.setImageResource(R.drawable.icon_default_big_head);
                } else {
                    // The current photo is shown from a 240-wide image URL built from the default
                    // URL.
                    ImageLoaderHelper.displayImage(UIHelper.buildImageUrlWidth(defaultUrl, 240), photoView);
                }
                break;
            case card:
                setCropRatio(450, 300);
                if (TextUtils.isEmpty(defaultUrl)) {
                    photoView.setImageResource(R.drawable.icon_default_big_card);
                } else {
                    ImageLoaderHelper.displayImage(UIHelper.buildImageUrlWidth(defaultUrl, 240), photoView);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modify_photo_camera:
                openImageSelector(SelectImageDialogFragment.SELECTED_TYPE.camera);
                break;
            case R.id.modify_photo_album:
                openImageSelector(SelectImageDialogFragment.SELECTED_TYPE.album);
                break;
            case R.id.modify_photo_cancel:
                finish();
                break;
        }
    }

    private void openImageSelector(SelectImageDialogFragment.SELECTED_TYPE type) {
        // The base class opens the camera or album and later calls addDataAndRefreshView with the
        // result.
        super.onItemSelected(type);
    }

    @Override
    protected void addDataAndRefreshView(String key, Bitmap b, int width) {
        // A null bitmap is ignored. Otherwise the new image is previewed right away, while the
        // upload runs.
        if (b != null) {
            photoView.setImageBitmap(b);
            showLoadingDialog("上传中...", false);
            // The uploader reports back through onUploadResult with the same width.
            imageUploader.upload(width, key);
        }
    }

    @Override
    public void onUploadResult(int width, String url) {
        // An empty URL means the image upload failed, so the profile update is skipped.
        switch (photoType) {
            case head:
                if (TextUtils.isEmpty(url)) {
                    hiddenLoadingDialog();
                    Toast.makeText(ModifyPhotoActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the head slot is filled, and the card argument stays null.
                    uploadPhotos(url, null);
                }
                break;
            case card:
                if (TextUtils.isEmpty(url)) {
                    hiddenLoadingDialog();
                    Toast.makeText(ModifyPhotoActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the card slot is filled, and the head argument stays null.
                    uploadPhotos(null, url);
                }
                break;
        }
    }

    private void uploadPhotos(final String headUrl, final String cardUrl) {
        UserApi2.getInstance().updateBasicInfo(this, headUrl, cardUrl, new OkHttpCallback<BaseBean>(this, BaseBean.class) {
            @Override
            public void onSuccess(BaseBean result) {
                hiddenLoadingDialog();
                Toast.makeText(ModifyPhotoActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("head", headUrl);
                intent.putExtra("card", cardUrl);
                // The caller reads the "head" and "card" extras, and only the uploaded one is
                // non-null.
                ModifyPhotoActivity.this.setResult(resultCode, intent);
                ModifyPhotoActivity.this.finish();
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                Toast.makeText(ModifyPhotoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
