/*
 * Collects the supplementary company details for a brand authentication request and sends them to
 * the server. onCreate binds the views, then reads the launching intent's extras. A bound brand
 * ("bindBean") is prefilled from saved preferences and the application's supplement detail;
 * otherwise a "brandData" detail prefills everything, including registration numbers. The
 * "threeinone" flag and the "position" value decide which registration fields are shown and which
 * identity flag the request carries. Tapping commit runs validateInput, which copies field text
 * into the shared requestBean, and only when it passes does submit post the bean and open the
 * status screen.
 */
package com.quanetro.ffce.business.authenticate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.AuthApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.bean.PersonalBean;
import com.quanetro.ffce.business.authenticate.adapter.AddPhotoAdapter;
import com.quanetro.ffce.business.authenticate.bean.AddPhotoDataBean;
import com.quanetro.ffce.business.authenticate.bean.BrandAuthRequestBean;
import com.quanetro.ffce.business.authenticate.bean.MyAuthBrandListResponseBean;
import com.quanetro.ffce.business.authenticate.bean.MyAuthHomeResponseBean;
import com.quanetro.ffce.business.authenticate.widget.AuthStepView;
import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.util.PrefsUtils;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.view.FitWindowGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家入驻补充信息
 */
public class AuthBrandFillProfileActivity extends TranslucentBarsActivity implements View.OnClickListener {
    //请求注册地选择
    private final int requestCode = 0x110;
    /**
     * Filled only by onActivityResult, from a result returned under request code 0x110 with result
     * code 0x101.
     */
    private BaseData province;
    private BaseData city;
    private EditText nameEditText;
    private AuthStepView stepView;
    private TextView commitTextView;
    private LinearLayout threeInOneLayout, companyOnlyLayout;
    private EditText companyEditText, departmentEditText, positionEditText, registrationEditText, taxEditText, registration2Edit, organizationEditText;
    private FitWindowGridView photoGridView;
    private AddPhotoAdapter photoAdapter;
    /**
     * Read from the "threeinone" extra. True shows the single 18-character code field; false shows
     * the 15-character registration field plus the tax and organization inputs.
     */
    private boolean threeInOne;
    /**
     * Created once in initData and filled in stages. fillBrandDetail may preset the tax number,
     * organization code and identity flag, and validateInput overwrites them from the fields
     * before submit sends the bean and hands it to the status screen.
     */
    private BrandAuthRequestBean requestBean;
    /**
     * From the "position" extra, default 0. A value of 0 shows the organization code block and
     * selects flag 26 or 25; any other value hides it and selects 22 or 21.
     */
    private int position;
    /**
     * Non-null when the screen was opened for an already bound brand; submit uses its id only when
     * brandDetail is null.
     */
    private MyAuthBrandListResponseBean.EntityBean bindBean;
    private ImageView headImageView;
    private TextView nameTextView;
    private TextView cityTextView;
    /**
     * Set only when no bindBean was passed; its category id takes precedence over bindBean's id in
     * submit.
     */
    private MyAuthHomeResponseBean.EntityBean.BrandDetailBean brandDetail;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_auth_brand_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initData, because initData writes into the views and attaches
        // the adapter to the grid that initViews looks up.
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        stepView = (AuthStepView) findViewById(R.id.auth_brand_step_two);
        stepView.setStep(2).updateSteps();
        headImageView = (ImageView) findViewById(R.id.auth_pick_head);
        nameTextView = (TextView) findViewById(R.id.auth_pick_name);
        cityTextView = (TextView) findViewById(R.id.auth_pick_city);
        nameEditText = (EditText) findViewById(R.id.auth_brand_profile_name);
        companyEditText = (EditText) findViewById(R.id.auth_brand_profile_company);
        departmentEditText = (EditText) findViewById(R.id.auth_brand_profile_department);
        positionEditText = (EditText) findViewById(R.id.auth_brand_profile_position);
        registrationEditText = (EditText) findViewById(R.id.auth_brand_profile_registration);
        registration2Edit = (EditText) findViewById(R.id.auth_brand_profile_registration2);
        taxEditText = (EditText) findViewById(R.id.auth_brand_profile_tax);
        organizationEditText = (EditText) findViewById(R.id.auth_brand_profile_organization);
        threeInOneLayout = (LinearLayout) findViewById(R.id.auth_brand_profile_threeinone_layout);
        photoGridView = (FitWindowGridView) findViewById(R.id.auth_brand_profile_all_photo);
        companyOnlyLayout = (LinearLayout) findViewById(R.id.auth_brand_profile_company_only);
        commitTextView = (TextView) findViewById(R.id.auth_brand_profile_commit);
        // Only the commit button gets this listener, so onClick handles just that id.
        commitTextView.setOnClickListener(this);
    }

    /**
     * 获取传递过来的数据
     */
    private void initData() {
        // The bean and adapter are created even without extras, so validateInput and submit can
        // still run on a screen with empty fields.
        requestBean = new BrandAuthRequestBean();
        photoAdapter = new AddPhotoAdapter(this);
        photoGridView.setAdapter(photoAdapter);
        Bundle bundle = getIntent().getExtras();
        // With no extras nothing is prefilled, threeInOne stays false and position stays 0, and
        // the layout visibilities keep their values from the layout file.
        if (bundle != null) {
            threeInOne = bundle.getBoolean("threeinone");
            position = bundle.getInt("position", 0);
            // The photo list from the previous step goes to the adapter; validateInput later reads
            // it back to pick the document URLs.
            ArrayList<AddPhotoDataBean> photoDataBeans = (ArrayList<AddPhotoDataBean>) bundle.getSerializable("photos");
            photoAdapter.setPhotos(photoDataBeans);
            //判断是否绑定品牌
            bindBean = (MyAuthBrandListResponseBean.EntityBean) bundle.getSerializable("bindBean");
            if (bindBean != null) {
                //已有信息
                String name = PrefsUtils.getString2("AuthName", "", this);
                nameEditText.setText(name);
                nameTextView.setText(bindBean.getZhName());
                ArrayList<MyAuthBrandListResponseBean.EntityBean.BusinessTypeEntityListBean> businessTypeEntityList = bindBean.getBusinessTypeEntityList();
                // The size check keeps the trim below from running on an empty builder, where
                // length minus one would be negative. For types "A" and "B" the builder holds
                // "A/B/" and the substring yields "A/B".
                if (businessTypeEntityList != null && businessTypeEntityList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (MyAuthBrandListResponseBean.EntityBean.BusinessTypeEntityListBean entityBean : businessTypeEntityList) {
                        sb.append(entityBean.getName()).append("/");
                    }
                    cityTextView.setText(sb.substring(0, sb.length() - 1));
                }
                //品牌logo
                ImageLoaderHelper.displayRounded(UIHelper.buildImageUrl(bindBean.getLogo()), headImageView);
                // Any exception while reading the supplement detail is printed and skipped, which
                // leaves company, department and position empty for the user to type.
                try {
                    PersonalBean.SupplementAuthDetailBean detail = MyApplication.getInstance().getSupplementAuthDetail2();
                    if (detail != null) {
                        // Above level 6 the three fields are locked but still filled, so
                        // validateInput reads the stored values back unchanged.
                        if (detail.getAuthLevel() > 6) {
                            companyEditText.setEnabled(false);
                            departmentEditText.setEnabled(false);
                            positionEditText.setEnabled(false);
                        }
                        companyEditText.setText(detail.getAuthCompanyName());
                        departmentEditText.setText(detail.getAuthDep());
                        positionEditText.setText(detail.getAuthTitle());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //是否是三证合一
                if (threeInOne) {
                    //三证合一
                    threeInOneLayout.setVisibility(View.GONE);
                    registrationEditText.setVisibility(View.GONE);
                    registration2Edit.setVisibility(View.VISIBLE);
                } else {
                    //单独
                    threeInOneLayout.setVisibility(View.VISIBLE);
                    registrationEditText.setVisibility(View.VISIBLE);
                    registration2Edit.setVisibility(View.GONE);
                    if (position == 0) {
                        companyOnlyLayout.setVisibility(View.VISIBLE);
                    } else {
                        companyOnlyLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                //非绑定的
                brandDetail = (MyAuthHomeResponseBean.EntityBean.BrandDetailBean) bundle.getSerializable("brandData");
                if (brandDetail != null) {
                    fillBrandDetail(brandDetail);
                }
            }
        }
    }

    /**
     * Copies a previously submitted brand detail into the views. It also writes the tax number,
     * organization code and identity flag into requestBean, so these values are already in place
     * before validation. It joins business type names with the same trim rule as initData.
     */
    private void fillBrandDetail(MyAuthHomeResponseBean.EntityBean.BrandDetailBean detailBean) {
        //填入数据
        nameTextView.setText(detailBean.getZhName());
        List<MyAuthHomeResponseBean.EntityBean.BrandDetailBean.BusinessTypeEntityListBean> businessTypeEntityList = detailBean.getBusinessTypeEntityList();
        if (businessTypeEntityList != null && businessTypeEntityList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (MyAuthHomeResponseBean.EntityBean.BrandDetailBean.BusinessTypeEntityListBean entityBean : businessTypeEntityList) {
                sb.append(entityBean.getName()).append("/");
            }
            cityTextView.setText(sb.substring(0, sb.length() - 1));
        }
        ImageLoaderHelper.displayRounded(UIHelper.buildImageUrl(detailBean.getLogo()), headImageView);
        nameEditText.setText(detailBean.getUserAuthName());
        companyEditText.setText(detailBean.getAuthCompanyName());
        departmentEditText.setText(detailBean.getAuthDep());
        positionEditText.setText(detailBean.getAuthTitle());
        // Flag choice mirrors validateInput. Separate certificates give 26 for position 0 and 22
        // otherwise; the combined certificate gives 25 or 21.
        if (!threeInOne) {
            //单体
            threeInOneLayout.setVisibility(View.VISIBLE);
            registrationEditText.setText(detailBean.getIdentityNo());
            registrationEditText.setVisibility(View.VISIBLE);
            registration2Edit.setVisibility(View.GONE);
            // An empty tax number leaves both the field and the bean untouched, so the user must
            // type one before validation passes.
            if (!TextUtils.isEmpty(detailBean.getTaxNo())) {
                requestBean.setTaxNo(detailBean.getTaxNo());
                taxEditText.setText(detailBean.getTaxNo());
            }
            if (position == 0) {
                requestBean.setIdentityFlag(26);
                if (!TextUtils.isEmpty(detailBean.getOrgCode())) {
                    requestBean.setOrgCode(detailBean.getOrgCode());
                    organizationEditText.setText(detailBean.getOrgCode());
                }
                companyOnlyLayout.setVisibility(View.VISIBLE);
            } else {
                requestBean.setIdentityFlag(22);
                companyOnlyLayout.setVisibility(View.GONE);
            }
        } else {
            //三证合一
            threeInOneLayout.setVisibility(View.GONE);
            registration2Edit.setText(detailBean.getIdentityNo());
            registrationEditText.setVisibility(View.GONE);
            registration2Edit.setVisibility(View.VISIBLE);
            if (position == 0) {
                requestBean.setIdentityFlag(25);
            } else {
                requestBean.setIdentityFlag(21);
            }
        }
    }

    /**
     * 校验填写的资料
     *
     * @return 填写内容是否有效
     */
    private boolean validateInput() {
        // Checks run in order and stop at the first failure with a toast, so the bean may already
        // hold values from the fields that passed before it. The name is copied but never checked
        // for emptiness.
        requestBean.setUserAuthName(nameEditText.getText().toString());
        String company = companyEditText.getText().toString();
        if (TextUtils.isEmpty(company)) {
            Toast.makeText(this, "请填写公司名称", Toast.LENGTH_SHORT).show();
            return false;
        }
        requestBean.setAuthCompanyName(company);
        String department = departmentEditText.getText().toString();
        if (TextUtils.isEmpty(department)) {
            Toast.makeText(this, "请填写公司部门", Toast.LENGTH_SHORT).show();
            return false;
        }
        requestBean.setAuthDep(department);
        String title = positionEditText.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "请填写您的职位", Toast.LENGTH_SHORT).show();
            return false;
        }
        requestBean.setAuthTitle(title);
        if (threeInOne) {
            String identityNo = registration2Edit.getText().toString();
            // Exactly 18 characters are required, so a 17- or 19-character entry fails. Only the
            // length is checked, not which characters are used.
            if (TextUtils.isEmpty(identityNo) || identityNo.length() != 18) {
                Toast.makeText(this, "请输入正确的统一社会信用代码", Toast.LENGTH_SHORT).show();
                return false;
            }
            requestBean.setIdentityNo(identityNo);
        } else {
            String id = registrationEditText.getText().toString();
            // The separate registration number must be exactly 15 characters long.
            if (TextUtils.isEmpty(id) || id.length() != 15) {
                Toast.makeText(this, "请输入正确的工商注册号", Toast.LENGTH_SHORT).show();
                return false;
            }
            requestBean.setIdentityNo(id);
        }
        // Without the combined certificate, a tax number is required for every position, while the
        // organization code is required only for position 0.
        if (!threeInOne) {
            if (position == 0) {
                requestBean.setIdentityFlag(26);
                String tax = taxEditText.getText().toString();
                if (TextUtils.isEmpty(tax)) {
                    Toast.makeText(this, "请填写税务登记号", Toast.LENGTH_SHORT).show();
                    return false;
                }
                requestBean.setTaxNo(tax);
                String organization = organizationEditText.getText().toString();
                if (TextUtils.isEmpty(organization)) {
                    Toast.makeText(this, "请填写组织机构代码", Toast.LENGTH_SHORT).show();
                    return false;
                }
                requestBean.setOrgCode(organization);
            } else {
                requestBean.setIdentityFlag(22);
                String tax = taxEditText.getText().toString();
                if (TextUtils.isEmpty(tax)) {
                    Toast.makeText(this, "请填写税务登记号", Toast.LENGTH_SHORT).show();
                    return false;
                }
                requestBean.setTaxNo(tax);
            }
        } else {
            if (position == 0) {
                requestBean.setIdentityFlag(25);
            } else {
                requestBean.setIdentityFlag(21);
            }
        }
        // Each photo's title is compared with the string resources to decide which document URL it
        // supplies. Titles matching none are ignored, and a later photo with the same title
        // overwrites the URL of an earlier one.
        List<AddPhotoDataBean> photos = photoAdapter.getPhotos();
        for (AddPhotoDataBean data : photos) {
            if (data.getTitle().equals(getString(R.string.string_photo_type_licence))) {
                requestBean.setBusinessLicense(data.getUrl());
            } else if (data.getTitle().equals(getString(R.string.string_photo_type_tax))) {
                requestBean.setTaxLicense(data.getUrl());
            } else if (data.getTitle().equals(getString(R.string.string_photo_type_organization))) {
                requestBean.setOrgCodeLicense(data.getUrl());
            } else if (data.getTitle().equals(getString(R.string.string_photo_type_card))) {
                requestBean.setBusinessCard(data.getUrl());
            } else if (data.getTitle().equals(getString(R.string.string_photo_type_proxy))) {
                requestBean.setBrandAuthorization(data.getUrl());
            }
        }
        requestBean.setUserAuthName(nameEditText.getText().toString());
        return true;
    }

    /**
     * 提交认证
     */
    private void submit() {
        // Both callbacks hide this dialog, so it is cleared on success and on failure.
        showLoadingDialog("请稍后...", true);
        // The id sent prefers the brand detail's category id, falls back to the bound brand's id,
        // and stays 0 when neither was passed.
        long id = 0;
        if (brandDetail != null) {
            id = brandDetail.getCategoryId();
        } else if (bindBean != null) {
            id = bindBean.getId();
        }
        AuthApi.getInstance().submitBrandAuth(this,String.valueOf(id), requestBean, new OkHttpCallback<BaseBean>(this, BaseBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                hiddenLoadingDialog();
                // The status screen receives the submitted bean, the certificate mode, the logo
                // path, and the displayed name and business types. This activity does not finish
                // itself here.
                Intent intent = new Intent(AuthBrandFillProfileActivity.this, AuthBrandStatusActivity.class);
                intent.putExtra("isThreeInOne", threeInOne);
                intent.putExtra("requestBean", requestBean);
                intent.putExtra("headurl", brandDetail != null ? brandDetail.getLogo() : (bindBean != null ? bindBean.getLogo() : null));
                intent.putExtra("title", nameTextView.getText());
                intent.putExtra("region", cityTextView.getText());
                startActivity(intent);
            }

            @Override
            protected void onError(int code, String message) {
                super.onError(code, message);
                hiddenLoadingDialog();
                // super.onError runs first, then the dialog is hidden and a generic failure toast
                // is shown. The fields and requestBean are kept, so another tap retries with the
                // same input.
                Toast.makeText(AuthBrandFillProfileActivity.this, "提交失败,请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    //==============================Listener=============================================

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auth_brand_profile_commit:
                // submit is reached only after every validation step has passed and the bean is
                // fully filled.
                if (validateInput()) {
                    submit();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 0x110 matches the requestCode field; results for any other request code are ignored.
            case 0x110:
                // Only result code 0x101 carries province and city, and data is read only in that
                // case.
                if (resultCode == 0x101) {
                    province = (BaseData) data.getSerializableExtra("province");
                    city = (BaseData) data.getSerializableExtra("city");
                }
                break;
        }
    }
}
