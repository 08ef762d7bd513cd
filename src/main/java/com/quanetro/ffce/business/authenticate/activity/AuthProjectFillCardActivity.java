/*
 * Runs the card-upload step of a subject authentication flow. The intent extras fill the header
 * with the subject's picture, name and province-city text. When a detail entry is passed, the
 * activity fetches saved details and pre-fills the photos and the three-in-one checkbox. Each
 * picked image is previewed in its AddPhotoView, uploaded by the uploader, and the returned URL is
 * stored on the same view by matching view id. On commit, the required photos are checked and the
 * incoming extras plus a photo list go on to AuthProjectFillProfileActivity.
 */
package com.quanetro.ffce.business.authenticate.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.AuthApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.authenticate.bean.MyAuthHomeResponseBean;
import com.quanetro.ffce.business.authenticate.bean.MyAuthProjectListResponseBean;
import com.quanetro.ffce.business.authenticate.bean.QueryAuthDetailResponseBean;
import com.quanetro.ffce.business.authenticate.dialog.CardDemoDialog;
import com.quanetro.ffce.business.authenticate.widget.AddPhotoView;
import com.quanetro.ffce.business.authenticate.widget.AuthStepView;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.fragment.dialog.SelectImageDialogFragment;

import java.util.ArrayList;

/**
 * Listens for commit clicks, image-source picks from card views and upload results, all routed by
 * view id.
 */
public class AuthProjectFillCardActivity extends TranslucentBarsActivity implements View.OnClickListener, CardDemoDialog.ImageSelectListener, UIHelper.ImageUploader.OnImageUploadListener {

    private AuthStepView stepView;
    private ImageView headImage;
    private TextView nameText, cityText;
    private CheckBox triangleCheck;
    /**
     * The five photo views are matched by their layout ids in both addDataAndRefreshView and
     * onUploadResult, so a new view must be added to both switches.
     */
    private AddPhotoView licencePhoto, taxPhoto, organizationPhoto, cardPhoto, proxyPhoto;
    /**
     * Holds the tax and organization photos; it is visible only while the three-in-one box is
     * unchecked.
     */
    private LinearLayout untriangleLayout;
    private TextView commitButton;

    /**
     * Created in initData; its results come back through onUploadResult with the view id that was
     * passed to upload.
     */
    private UIHelper.ImageUploader uploader;

    /**
     * Set only when the activity is opened from the subject page; it is forwarded as "bindbean" on
     * commit.
     */
    private MyAuthProjectListResponseBean.EntityBean bindBean;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_auth_project_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {

        stepView = (AuthStepView) findViewById(R.id.auth_project_step);
        stepView.setStep(1).updateSteps();

        headImage = (ImageView) findViewById(R.id.auth_pick_head);
        nameText = (TextView) findViewById(R.id.auth_pick_name);
        cityText = (TextView) findViewById(R.id.auth_pick_city);

        triangleCheck = (CheckBox) findViewById(R.id.auth_project_triangle);
        licencePhoto = (AddPhotoView) findViewById(R.id.auth_project_licence);
        untriangleLayout = (LinearLayout) findViewById(R.id.auth_project_untriangle_layout);
        taxPhoto = (AddPhotoView) findViewById(R.id.auth_project_tax);
        organizationPhoto = (AddPhotoView) findViewById(R.id.auth_project_organization);
        cardPhoto = (AddPhotoView) findViewById(R.id.auth_project_card);
        proxyPhoto = (AddPhotoView) findViewById(R.id.id_card_photo_proxy);

        commitButton = (TextView) findViewById(R.id.auth_project_commit);
        commitButton.setOnClickListener(this);

        // Keeps the extra layout in step with the box, including when showAuthDetail calls
        // setChecked and the state actually changes.
        triangleCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                untriangleLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void initData() {
        // Inherited flag, set before any image can be picked.
        imageCrop = true;
        uploader = new UIHelper.ImageUploader(this, this);
        // Only the three licence-type views get a card type; the card and proxy views get a title
        // only.
        licencePhoto.setCardType(CardDemoDialog.CARD_TYPE.licence);
        licencePhoto.setTitleAndExtra(getString(R.string.string_photo_type_licence), null);
        taxPhoto.setCardType(CardDemoDialog.CARD_TYPE.tax);
        taxPhoto.setTitleAndExtra(getString(R.string.string_photo_type_tax), null);
        organizationPhoto.setCardType(CardDemoDialog.CARD_TYPE.organization);
        organizationPhoto.setTitleAndExtra(getString(R.string.string_photo_type_organization), null);
        cardPhoto.setTitleAndExtra(getString(R.string.string_photo_type_card), null);
        proxyPhoto.setTitleAndExtra(getString(R.string.string_photo_type_proxy), null);

        Bundle bundle = getIntent().getExtras();
        // With no extras the header stays blank and nothing is fetched.
        if (bundle != null) {
            //首页过来
            MyAuthHomeResponseBean.EntityBean.SubjectDetailBean subjectDetailBean = (MyAuthHomeResponseBean.EntityBean.SubjectDetailBean) bundle.getSerializable("projectData");
            if (subjectDetailBean != null) {
                loadAuthDetail(subjectDetailBean.getId());
                ImageLoaderHelper.displayRounded(UIHelper.buildImageUrl(subjectDetailBean.getSubjectPicture()), headImage);
                nameText.setText(subjectDetailBean.getFullName());
                // Joins the location, e.g. province "A" and city "B" give "A-B", a missing
                // province gives "-B", and both missing give an empty string.
                StringBuilder builder = new StringBuilder();
                if (subjectDetailBean.getProvince() != null) {
                    builder.append(subjectDetailBean.getProvince().getName());
                }
                if (subjectDetailBean.getCity() != null) {
                    builder.append("-").append(subjectDetailBean.getCity().getName());
                }
                cityText.setText(builder.toString());
            } else {
                //主体页面过来
                bindBean = (MyAuthProjectListResponseBean.EntityBean) getIntent().getSerializableExtra("bindbean");
                if (bindBean != null) {
                    ImageLoaderHelper.displayRounded(UIHelper.buildImageUrl(bindBean.getSubjectPicture()), headImage);
                    nameText.setText(bindBean.getFullName());
                    StringBuilder builder = new StringBuilder();
                    if (bindBean.getProvince() != null) {
                        builder.append(bindBean.getProvince().getName());
                    }
                    if (bindBean.getCity() != null) {
                        builder.append("-").append(bindBean.getCity().getName());
                    }
                    cityText.setText(builder.toString());
                }
            }
        }
    }

    private void loadAuthDetail(long id) {
        // The loading view stays up until onSuccess or onError hides it.
        showLoadingView("", true);
        AuthApi.getInstance().fetchAuthView(this, String.valueOf(id), new OkHttpCallback(this, QueryAuthDetailResponseBean.class) {
            @Override
            public void onSuccess(BaseBean data) {
                QueryAuthDetailResponseBean responseBean = (QueryAuthDetailResponseBean) data;
                handleDetail(responseBean);
            }

            public void handleDetail(QueryAuthDetailResponseBean bean) {
                // Hides the loading view before the null check, so a null response also clears it.
                AuthProjectFillCardActivity.this.hiddenLoadingView();
                if (bean != null) {
                    showAuthDetail(bean.getEntity());
                }
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                AuthProjectFillCardActivity.this.hiddenLoadingView();
            }
        });
    }

    private void showAuthDetail(QueryAuthDetailResponseBean.EntityBean detailBean) {
        // A non-empty tax number means separate certificates were used, so the box is unchecked
        // and both extra photos are shown; otherwise the upload is treated as three-in-one and the
        // extra layout is hidden.
        if (!TextUtils.isEmpty(detailBean.getTaxNo())) {
            triangleCheck.setChecked(false);
            untriangleLayout.setVisibility(View.VISIBLE);
            taxPhoto.showRemotePhoto(detailBean.getTaxLicense());
            organizationPhoto.showRemotePhoto(detailBean.getOrgCodeLicense());
        } else {
            triangleCheck.setChecked(true);
            untriangleLayout.setVisibility(View.GONE);
        }
        // These three photos are shown in both cases.
        licencePhoto.showRemotePhoto(detailBean.getBusinessLicense());
        cardPhoto.showRemotePhoto(detailBean.getBusinessCard());
        proxyPhoto.showRemotePhoto(detailBean.getSubjectAuthorization());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auth_project_commit:
                // A null bundle means validation failed and a toast was already shown, so no
                // activity is started.
                Bundle bundle = buildResultBundle();
                if (bundle != null) {
                    // On the home-page path bindBean was never read, so this puts null.
                    bundle.putSerializable("bindbean", bindBean);
                    bundle.putString("username", getIntent().getStringExtra("username"));
                    Intent intent = new Intent(this, AuthProjectFillProfileActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    private Bundle buildResultBundle() {
        // Starts from the incoming extras, so values such as "projectData" carry forward to the
        // next step.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Photo data is added in a fixed order: licence, then tax and organization when the box is
        // unchecked, then card and proxy. With the box checked and only licence and card set, the
        // list holds 2 entries.
        ArrayList list = new ArrayList<>();
        if (licencePhoto.getPhotoData() != null) {
            list.add(licencePhoto.getPhotoData());
            if (!triangleCheck.isChecked()) {//必须提供三证合一营业执照，或以下两项
                if (taxPhoto.getPhotoData() != null) {
                    list.add(taxPhoto.getPhotoData());
                } else {
                    Toast.makeText(this, "请上传税务登记证", Toast.LENGTH_SHORT).show();
                    return null;
                }
                if (organizationPhoto.getPhotoData() != null) {
                    list.add(organizationPhoto.getPhotoData());
                } else {
                    Toast.makeText(this, "请上传组织机构代码证", Toast.LENGTH_SHORT).show();
                    return null;
                }
            }
            // Card and proxy photos are optional and are skipped silently when absent.
            if (cardPhoto.getPhotoData() != null) {
                list.add(cardPhoto.getPhotoData());
            }
            if (proxyPhoto.getPhotoData() != null) {
                list.add(proxyPhoto.getPhotoData());
            }
            bundle.putSerializable("photos", list);
            // Tells the next step whether the list holds the tax and organization photos.
            bundle.putBoolean("threeinone", triangleCheck.isChecked());

        } else {
            Toast.makeText(this, "请上传营业执照", Toast.LENGTH_SHORT).show();
            return null;
        }
        return bundle;
    }

    @Override
    public void onImageSelected(int viewId, SelectImageDialogFragment.SELECTED_TYPE type) {
        // Resets the crop ratio to -1, -1 before every pick and passes the view id along with the
        // pick; addDataAndRefreshView later switches on the same ids.
        setCropRatio(-1, -1);
        onItemSelectedWithRequestCode(type, viewId);
    }

    @Override
    protected void addDataAndRefreshView(String path, Bitmap bitmap, int viewId) {
        // A null bitmap skips both the preview and the upload.
        if (bitmap != null) {
            switch (viewId) {
                case R.id.auth_project_licence:
                    licencePhoto.setLocalPhoto(path, bitmap);

                    break;
                case R.id.auth_project_tax:
                    taxPhoto.setLocalPhoto(path, bitmap);
                    break;
                case R.id.auth_project_organization:
                    organizationPhoto.setLocalPhoto(path, bitmap);
                    break;
                case R.id.auth_project_card:
                    cardPhoto.setLocalPhoto(path, bitmap);
                    break;
                case R.id.id_card_photo_proxy:
                    proxyPhoto.setLocalPhoto(path, bitmap);
                    break;
            }
            // The dialog is not cancelable and is hidden only in onUploadResult.
            showLoadingDialog("上传中...", false);
            uploader.upload(viewId, path);
        }
    }

    @Override
    public void onUploadResult(int viewId, String url) {
        // Hidden first, whatever the outcome, because every upload shows the dialog.
        hiddenLoadingDialog();
        switch (viewId) {
            case R.id.auth_project_licence:
                licencePhoto.setServerUrl(url);
                break;
            case R.id.auth_project_tax:
                taxPhoto.setServerUrl(url);
                break;
            case R.id.auth_project_organization:
                organizationPhoto.setServerUrl(url);
                break;
            case R.id.auth_project_card:
                cardPhoto.setServerUrl(url);
                break;
            case R.id.id_card_photo_proxy:
                proxyPhoto.setServerUrl(url);
                break;
        }

        // An empty URL is still stored on the view before this toast reports the failure.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
        }
    }
}
