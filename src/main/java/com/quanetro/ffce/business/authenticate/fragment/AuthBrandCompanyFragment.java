/*
 * Drives the company-credentials step of a brand authorization form built from five photo slots
 * and a three-in-one checkbox. The host must be an AuthBrandFillCardActivity, which is cast in
 * bindViews and used for refreshing, cropping, image picking and loading dialogs. A photo chosen
 * through the host comes back through addData, is shown locally and is uploaded, and
 * onUploadResult then stores the server URL on the matching slot. collectFormData checks the
 * required slots and packs the photo data with the checkbox state, and fillEntity prefills the
 * slots from an earlier query result. When the checkbox is checked the tax and organization slots
 * are neither shown nor required.
 */
package com.quanetro.ffce.business.authenticate.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.authenticate.activity.AuthBrandFillCardActivity;
import com.quanetro.ffce.business.authenticate.bean.QueryAuthDetailResponseBean;
import com.quanetro.ffce.business.authenticate.dialog.CardDemoDialog;
import com.quanetro.ffce.business.authenticate.fragment2.AuthFormFragment;
import com.quanetro.ffce.business.authenticate.widget.AddPhotoView;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.fragment.dialog.SelectImageDialogFragment;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;

/**
 * 品牌授权 三证合一填写卡片Fragment
 */

public class AuthBrandCompanyFragment extends Fragment implements AuthFormFragment,
        CardDemoDialog.ImageSelectListener, UIHelper.ImageUploader.OnImageUploadListener{

    //声明元素
    private View rootView;
    /**
     * Checked means the combined licence covers tax and organization, so those two photos are
     * neither required nor collected.
     */
    private CheckBox triangleCheckBox;
    private AddPhotoView licencePhoto, cardPhoto, proxyPhoto, taxPhoto, organizationPhoto;
    private LinearLayout untriangleLayout;
    /**
     * Created in setupPhotoViews with this fragment as its result listener; it is null until
     * onCreateView has run.
     */
    private UIHelper.ImageUploader uploader;
    private AuthBrandFillCardActivity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_auth_brand_company,
                container, false);
        // bindViews must run first: setupPhotoViews uses the activity and photo views it assigns.
        bindViews(rootView);
        setupPhotoViews();
        return rootView;
    }

    // Entry point of the around-advice closure CompanyCreateViewClosure: builds the view as
    // onCreateView does.
    static final View createView(AuthBrandCompanyFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint joinPoint) {
        // The join point is not read; each call repeats onCreateView, inflating a fresh view and
        // rebinding the fields.
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }

    //绑定接口
    private void bindViews(View rootView) {

        //实例化元素
        activity = (AuthBrandFillCardActivity) getActivity();
        triangleCheckBox = (CheckBox) rootView.findViewById(R.id.auth_brand_company_triangle);
        licencePhoto = (AddPhotoView) rootView.findViewById(R.id.auth_brand_company_licence);
        untriangleLayout = (LinearLayout) rootView
                .findViewById(R.id.auth_brand_company_untriangle_layout);
        taxPhoto = (AddPhotoView) rootView.findViewById(R.id.auth_brand_company_tax);
        organizationPhoto = (AddPhotoView) rootView.findViewById(R.id.auth_brand_company_organization);
        cardPhoto = (AddPhotoView) rootView.findViewById(R.id.auth_brand_company_card);
        proxyPhoto = (AddPhotoView) rootView.findViewById(R.id.auth_brand_company_photo_proxy);


        //三证合一的点击显示
        triangleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //数据更新
                activity.refreshPage();
                //控件显示
                untriangleLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });

    }

    private void setupPhotoViews() {
        // Cropping is turned on for the host when the view is built; onImageSelected later passes
        // -1, -1 as the crop ratio.
        activity.setImageCrop(true);
        uploader = new UIHelper.ImageUploader(getActivity(), this);
        // Only the licence, tax and organization slots get a card type; the business card and
        // proxy slots have none.
        licencePhoto.setCardType(CardDemoDialog.CARD_TYPE.licence);
        licencePhoto.setTitleAndExtra("营业执照",null);
        taxPhoto.setCardType(CardDemoDialog.CARD_TYPE.tax);
        taxPhoto.setTitleAndExtra("税务登记",null);
        organizationPhoto.setCardType(CardDemoDialog.CARD_TYPE.organization);
        organizationPhoto.setTitleAndExtra("组织机构代码证",null);
        cardPhoto.setTitleAndExtra("名片",null);
        proxyPhoto.setTitleAndExtra("代理授权证明",null);
        // Every slot reports its taps to this same fragment, so the request code tells the slots
        // apart.
        licencePhoto.setOnMakePhotoClickListener(this);
        taxPhoto.setOnMakePhotoClickListener(this);
        organizationPhoto.setOnMakePhotoClickListener(this);
        cardPhoto.setOnMakePhotoClickListener(this);
        proxyPhoto.setOnMakePhotoClickListener(this);
    }

    @Override
    public void onImageSelected(int requestCode, SelectImageDialogFragment.SELECTED_TYPE type) {
        // The crop ratio is reset before picking starts, and the request code is passed on
        // unchanged so addData can route the result.
        activity.setCropRatio(-1, -1);
        activity.onItemSelectedWithRequestCode(type, requestCode);
    }

    //收集上传的数据
    @Override
    public Bundle collectFormData() {
        //创建bundler
        Bundle bundle = new Bundle();

        //创建图片链接list
        ArrayList uploadList = new ArrayList<>();

        //营业执照 必填
        if (licencePhoto.getPhotoData() == null) {
            Toast.makeText(activity, "请上传营业执照", Toast.LENGTH_SHORT).show();
            return null;
        } else {
            uploadList.add(licencePhoto.getPhotoData());
        }
        //对三证合一是否点击做出不同的处理
        if (!triangleCheckBox.isChecked()) {
            if (taxPhoto.getPhotoData() == null) {
                Toast.makeText(activity, "请上传税务登记证", Toast.LENGTH_SHORT).show();
                return null;
            } else {
                uploadList.add(taxPhoto.getPhotoData());
            }
            if (organizationPhoto.getPhotoData() == null) {
                Toast.makeText(activity, "请上传组织机构代码证", Toast.LENGTH_SHORT).show();
                return null;
            } else {
                uploadList.add(organizationPhoto.getPhotoData());
            }
        }

        //名片选填
        if (cardPhoto.getPhotoData() != null) {
            uploadList.add(cardPhoto.getPhotoData());
        }

        //代理授权证明选填
        if (proxyPhoto.getPhotoData() != null) {
            uploadList.add(proxyPhoto.getPhotoData());
        }

        //将各项上传item存入bundle中
        bundle.putSerializable("photos", uploadList);
        bundle.putBoolean("threeinone",triangleCheckBox.isChecked());

        return bundle;
    }

    //处理图片逻辑
    @Override
    public void addData(String path, Bitmap bitmap, int id) {
        // A null bitmap drops the whole call, so no preview is set and no upload starts.
        if (bitmap != null) {
            switch (id) {
                case R.id.auth_brand_company_licence:
                    licencePhoto.setLocalPhoto(path, bitmap);
                    break;
                case R.id.auth_brand_company_tax:
                    taxPhoto.setLocalPhoto(path, bitmap);
                    break;
                case R.id.auth_brand_company_organization:
                    organizationPhoto.setLocalPhoto(path, bitmap);
                    break;
                case R.id.auth_brand_company_card:
                    cardPhoto.setLocalPhoto(path, bitmap);
                    break;
                case R.id.auth_brand_company_photo_proxy:
                    proxyPhoto.setLocalPhoto(path, bitmap);
                    break;
            }
            // The loading dialog and upload start even when the id matches no slot; the upload is
            // tagged with the same id so onUploadResult can route it.
            activity.showLoadingDialog("上传中...", false);
            uploader.upload(id, path);
        }

    }

    //通过查询信息对控件进行赋值
    @Override
    public void fillEntity(QueryAuthDetailResponseBean.EntityBean data) {

        //判断是否三证合一来显示控件
        if ( data.getIdentityFlag() == 26) {
            triangleCheckBox.setChecked(false);
            untriangleLayout.setVisibility(View.VISIBLE);
            taxPhoto.showRemotePhoto(data.getTaxLicense());
            organizationPhoto.showRemotePhoto(data.getOrgCodeLicense());
        } else {
            triangleCheckBox.setChecked(true);
            untriangleLayout.setVisibility(View.GONE);
        }

        //显示数据
        licencePhoto.showRemotePhoto(data.getBusinessLicense());
        cardPhoto.showRemotePhoto(data.getBusinessCard());
        proxyPhoto.showRemotePhoto(data.getBrandAuthorization());
    }

    //处理图片上传结果
    @Override
    public void onUploadResult(int id, String url) {
        // The loading dialog is hidden before routing, whatever the id or outcome.
        activity.hiddenLoadingDialog();
        switch (id) {
            case R.id.auth_brand_company_licence:
                licencePhoto.setServerUrl(url);
                break;
            case R.id.auth_brand_company_tax:
                taxPhoto.setServerUrl(url);
                break;
            case R.id.auth_brand_company_organization:
                organizationPhoto.setServerUrl(url);
                break;
            case R.id.auth_brand_company_card:
                cardPhoto.setServerUrl(url);
                break;
            case R.id.auth_brand_company_photo_proxy:
                proxyPhoto.setServerUrl(url);
                break;
        }
        // A null or empty URL is still passed to the slot first, then the failure toast is shown.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(activity, "图片上传失败", Toast.LENGTH_SHORT).show();
        }
    }
}
