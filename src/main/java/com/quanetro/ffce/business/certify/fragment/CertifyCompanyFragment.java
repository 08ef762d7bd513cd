/*
 * Collects three document images for a company certification (business license, front and back of
 * an ID card) and submits them with the user id. An add button opens the host's image picker with
 * its own view id. That id comes back through showUploading, which previews the bitmap and starts
 * the upload, and then through onUploadResult, which stores the returned URL in the shared
 * certifyEntity. The commit button requires the host's clearDraft to return true and all three
 * URLs to be present before submit sends the entity. The host must be a BaseActivity, and a
 * CertifyBrandActivity once commit is pressed, or the casts throw ClassCastException.
 */
package com.quanetro.ffce.business.certify.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.CertifyApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.certify.activity.CertifyBrandActivity;
import com.quanetro.ffce.business.certify.activity.MyCertifyCompanyActivity;
import com.quanetro.ffce.business.certify.bean.CertifyCompaneyEntity;
import com.quanetro.ffce.net.parser.BooleanParser;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;

import org.aspectj.lang.JoinPoint;

public class CertifyCompanyFragment extends Fragment implements View.OnClickListener, UIHelper.ImageUploader.OnImageUploadListener {

    /**
     * Each of the three slots uses five views: a content layout holding the preview image, a
     * delete control inside it, the add button shown while the slot is empty, and a cover text
     * that shows upload status over the image.
     */
    private RelativeLayout businessLicenseContent;
    private ImageView businessLicenseImage;
    private LinearLayout businessLicenseDelete;
    private TextView businessLicenseAdd;
    private TextView businessLicenseCover;

    private RelativeLayout idCardContent;
    private ImageView idCardImage;
    private LinearLayout idCardDelete;
    private TextView idCardAdd;
    private TextView idCardCover;

    private RelativeLayout idCardBackContent;
    private ImageView idCardBackImage;
    private LinearLayout idCardBackDelete;
    private TextView idCardBackAdd;
    private TextView idCardBackCover;

    private TextView commitButton;

    private BaseActivity activity;
    /**
     * Created fresh in each initComponents call. onUploadResult fills in the three image URLs and
     * onClick adds the user id, so it only holds what has been uploaded since the view was last
     * created.
     */
    private CertifyCompaneyEntity certifyEntity;

    /**
     * Built with this fragment as its listener, so every finished upload comes back through
     * onUploadResult with the id it was started with.
     */
    private UIHelper.ImageUploader imageUploader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_certify_company, container, false);
        // bindViews must run before initComponents, because initComponents attaches listeners to
        // the views it looks up; in the other order those fields would still be null.
        bindViews(view);
        initComponents();
        return view;
    }

    // Entry point of the around-advice closure CertifyCompanyFragmentClosure: builds the view as
    // onCreateView does.
    static final View inflateView(CertifyCompanyFragment fragment, LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState, JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }

    private void bindViews(View view) {
        businessLicenseContent = (RelativeLayout) view.findViewById(R.id.fragment_certify_business_license_content);
        businessLicenseImage = (ImageView) view.findViewById(R.id.fragment_certify_business_license);
        businessLicenseDelete = (LinearLayout) view.findViewById(R.id.fragment_certify_business_license_delete);
        businessLicenseAdd = (TextView) view.findViewById(R.id.fragment_certify_business_license_add);
        businessLicenseCover = (TextView) view.findViewById(R.id.fragment_cetfity_companey_cover_layout);

        idCardContent = (RelativeLayout) view.findViewById(R.id.fragment_certify_idcard_content);
        idCardImage = (ImageView) view.findViewById(R.id.fragment_certify_idcard);
        idCardDelete = (LinearLayout) view.findViewById(R.id.fragment_certify_idcard_delete);
        idCardAdd = (TextView) view.findViewById(R.id.fragment_certify_idcard_add);
        idCardCover = (TextView) view.findViewById(R.id.fragment_certify_idcard_cover_layout);

        idCardBackContent = (RelativeLayout) view.findViewById(R.id.fragment_certify_idcard_back_content);
        idCardBackImage = (ImageView) view.findViewById(R.id.fragment_certify_idcard_back);
        idCardBackDelete = (LinearLayout) view.findViewById(R.id.fragment_certify_idcard_back_delete);
        idCardBackAdd = (TextView) view.findViewById(R.id.fragment_certify_idcard_back_add);
        idCardBackCover = (TextView) view.findViewById(R.id.fragment_certify_idcard_back_cover_layout);

        commitButton = (TextView) view.findViewById(R.id.fragment_cetfity_companey_commit);
    }

    private void initComponents() {
        //上传图片
        imageUploader = new UIHelper.ImageUploader(getActivity(), this);
        // Cast once and kept for the loading and confirm dialogs; a host that is not a
        // BaseActivity makes this throw.
        activity = (BaseActivity) getActivity();
        certifyEntity = new CertifyCompaneyEntity();
        businessLicenseAdd.setOnClickListener(this);
        idCardAdd.setOnClickListener(this);
        idCardBackAdd.setOnClickListener(this);
        businessLicenseDelete.setOnClickListener(this);
        idCardDelete.setOnClickListener(this);
        idCardBackDelete.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    /**
     * Called with the add-button id chosen in the picker dialog. An id outside the three slots
     * changes no views but is still passed to the uploader. The slot shows the local bitmap at
     * once under a white "上传中..." cover, and the cover stays until onUploadResult reports for
     * the same id.
     */
    public void showUploading(String filePath, Bitmap bitmap, int id) {
        switch (id) {
            case R.id.fragment_certify_business_license_add:
                businessLicenseContent.setVisibility(View.VISIBLE);
                // The local bitmap is shown as the image's background before any URL exists, so
                // the preview does not depend on the upload succeeding.
                businessLicenseImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
                businessLicenseAdd.setVisibility(View.GONE);

                businessLicenseCover.setVisibility(View.VISIBLE);
                businessLicenseCover.setText("上传中...");
                // Opaque white text for the in-progress state; onUploadResult turns the same cover
                // red on failure.
                businessLicenseCover.setTextColor(Color.argb(255, 255, 255, 255));
                break;
            case R.id.fragment_certify_idcard_add:
                idCardContent.setVisibility(View.VISIBLE);
                idCardImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
                idCardAdd.setVisibility(View.GONE);

                idCardCover.setVisibility(View.VISIBLE);
                idCardCover.setText("上传中...");
                idCardCover.setTextColor(Color.argb(255, 255, 255, 255));
                break;
            case R.id.fragment_certify_idcard_back_add:
                idCardBackContent.setVisibility(View.VISIBLE);
                idCardBackImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
                idCardBackAdd.setVisibility(View.GONE);

                idCardBackCover.setVisibility(View.VISIBLE);
                idCardBackCover.setText("上传中...");
                idCardBackCover.setTextColor(Color.argb(255, 255, 255, 255));
                break;
        }
        // onUploadResult switches on this same id, so it must stay the add-button id.
        imageUploader.upload(id, filePath);
    }

    /**
     * Shows a loading dialog with "请稍后..." ("please wait"). Both callbacks hide it again; success
     * then offers the result dialog, and errors are split by code.
     */
    private void submit() {
        activity.showLoadingDialog("请稍后...", false);
        CertifyApi.getInstance().submitCertifyCompany(getActivity(), certifyEntity, new BooleanParser(getActivity(), BaseBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                activity.hiddenLoadingDialog();
                showResultDialog("我的认证", "关闭", "您已成功提交申请信息，请耐心等待");
            }

            @Override
            protected void onError(int errorCode, String message) {
                // Code 40114 leads to the already-certified dialog; every other code only shows a
                // "认证失败" (certification failed) toast.
                if (errorCode == 40114) {
                    showAlreadyCertifiedDialog();
                } else {
                    Toast.makeText(activity, "认证失败", Toast.LENGTH_SHORT).show();
                }
                activity.hiddenLoadingDialog();
            }
        });
    }

    /**
     * The dialog says the user has already certified and that one user can certify only one
     * company. Confirming with "查看认证信息" (view certification info) opens MyCertifyCompanyActivity
     * and closes this screen; cancelling leaves the user on the form.
     */
    private void showAlreadyCertifiedDialog() {
        activity.showConfirmDialog("取消", "查看认证信息", "提示", "您已经认证过了，一个用户只能认证一家公司哦", new AlertDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm(boolean isSuccess) {
                if (isSuccess) {
                    activity.startActivity(new Intent(activity, MyCertifyCompanyActivity.class));
                    activity.finish();
                }
            }
        });
    }

    /**
     * Both outcomes close the host activity. A true isSuccess only finishes it, while false first
     * opens MyCertifyCompanyActivity. In submit the cancel label is "我的认证" (my certification) and
     * the confirm label is "关闭" (close).
     */
    private void showResultDialog(String cancelButton, String confirmButton, String message) {
        activity.showConfirmDialog(cancelButton, confirmButton, "提示", message, new AlertDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm(boolean isSuccess) {
                if (isSuccess) {
                    activity.finish();
                } else {
                    activity.startActivity(new Intent(activity, MyCertifyCompanyActivity.class));
                    activity.finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_certify_business_license_add:
            case R.id.fragment_certify_idcard_add:
            case R.id.fragment_certify_idcard_back_add:
                // All three add buttons share one case. The button's own id is passed to the
                // picker so that the chosen image returns to showUploading for the right slot.
                activity.showSelectImageDialog(v.getId());
                break;
            case R.id.fragment_certify_business_license_delete:
                // Deleting hides the preview, drops its drawable and shows the add button again,
                // so the slot can be filled by a new upload.
                businessLicenseContent.setVisibility(View.GONE);
                businessLicenseImage.setBackgroundDrawable(null);
                businessLicenseAdd.setVisibility(View.VISIBLE);
                break;
            case R.id.fragment_certify_idcard_delete:
                idCardContent.setVisibility(View.GONE);
                idCardImage.setBackgroundDrawable(null);
                idCardAdd.setVisibility(View.VISIBLE);
                break;
            case R.id.fragment_certify_idcard_back_delete:
                idCardBackContent.setVisibility(View.GONE);
                idCardBackImage.setBackgroundDrawable(null);
                idCardBackAdd.setVisibility(View.VISIBLE);
                break;
            case R.id.fragment_cetfity_companey_commit:
                // This local shadows the activity field for the rest of the case, including the
                // toast in the else branch.
                CertifyBrandActivity activity = (CertifyBrandActivity) getActivity();
                if (activity.clearDraft()) {
                    // The checks run in slot order, and the first empty URL stops the commit with
                    // its own toast. For example, a license that uploaded and a front ID card
                    // whose upload failed gives "请上传正面身份证" (please upload the front ID card) and
                    // sends nothing.
                    if (TextUtils.isEmpty(certifyEntity.getBusinessLicense())) {
                        Toast.makeText(getActivity(), "请上传营业执照", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(certifyEntity.getFrontIDCard())) {
                        Toast.makeText(getActivity(), "请上传正面身份证", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(certifyEntity.getBackIDCard())) {
                        Toast.makeText(getActivity(), "请上传反面身份证", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The user id is written only after all three URLs pass, just before the
                    // request.
                    certifyEntity.setUserId(MyApplication.getInstance().getUserId2());
                    submit();
                } else {
                    Toast.makeText(activity, "请先完善补充信息", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onUploadResult(int id, String url) {
        // An empty or null url means the upload failed. The cover stays visible with red "上传失败"
        // (upload failed) text, and the entity field keeps its previous value, which after a first
        // failed attempt is still empty and so still blocks commit. Ids outside the three slots
        // are ignored.
        switch (id) {
            case R.id.fragment_certify_business_license_add:
                if (!TextUtils.isEmpty(url)) {
                    businessLicenseCover.setVisibility(View.GONE);
                    certifyEntity.setBusinessLicense(url);
                } else {
                    businessLicenseCover.setText("上传失败");
                    businessLicenseCover.setTextColor(Color.argb(255, 255, 0, 0));
                }
                break;
            case R.id.fragment_certify_idcard_add:
                if (!TextUtils.isEmpty(url)) {
                    idCardCover.setVisibility(View.GONE);
                    certifyEntity.setFrontIDCard(url);
                } else {
                    idCardCover.setText("上传失败");
                    idCardCover.setTextColor(Color.argb(255, 255, 0, 0));
                }
                break;
            case R.id.fragment_certify_idcard_back_add:
                if (!TextUtils.isEmpty(url)) {
                    idCardBackCover.setVisibility(View.GONE);
                    certifyEntity.setBackIDCard(url);
                } else {
                    idCardBackCover.setText("上传失败");
                    idCardBackCover.setTextColor(Color.argb(255, 255, 0, 0));
                }
                break;
        }
    }
}
