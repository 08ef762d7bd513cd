/*
 * Drives a brand certification form that either creates a brand or applies to administer an
 * existing project, depending on the certify type passed in the fragment arguments. Add buttons
 * ask the host activity to pick an image, and the host calls showUploadPreview with the same
 * button id. That method previews the bitmap and starts an ImageUploader upload, and
 * onUploadResult stores the returned URL into the brand or auth entity. Text selectors and pickers
 * are launched for results that onActivityResult copies into views and into brandEntity. On
 * commit, validateInput fills and checks both entities before submitApply sends them through
 * CertifyApi and shows a result dialog.
 */
package com.quanetro.ffce.business.certify.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.CertifyApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.certify.activity.CertifyBrandActivity;
import com.quanetro.ffce.business.certify.activity.InputActivity;
import com.quanetro.ffce.business.certify.activity.MultiplePhotoActivity;
import com.quanetro.ffce.business.certify.activity.MyCertifyBrandActivity;
import com.quanetro.ffce.business.certify.activity.RegionAssociationActivity;
import com.quanetro.ffce.business.certify.activity.SelectedActivity;
import com.quanetro.ffce.business.certify.bean.BaseProjectBean;
import com.quanetro.ffce.business.certify.bean.CertifyBrandEntity;
import com.quanetro.ffce.business.certify.bean.MultiplePhotoBean;
import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.util.BitmapUtils;
import com.quanetro.ffce.net.parser.BooleanParser;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.base.TypeBean;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.ui.UIHelper.ImageUploader;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;

public class CertifyBrandFragment extends Fragment implements View.OnClickListener, ImageUploader.OnImageUploadListener {
    private final String tag = "CertifyBrandFragment";

    // 业态分类
    private final int industryRequestCode = 116;
    // 所在区域
    private final int regionRequestCode = 117;

    // 营业执照: 添加、删除、预览
    private TextView businessLicenseAdd;
    private LinearLayout businessLicenseDelete;
    private RelativeLayout businessLicenseContent;
    private ImageView businessLicense;
    // 品牌授权书: 添加、删除、预览
    private TextView authorizationAdd;
    private LinearLayout authorizationDelete;
    private RelativeLayout authorizationContent;
    private ImageView authorization;
    // 商标注册证: 添加、删除、预览
    private TextView registerAdd;
    private LinearLayout registerDelete;
    private RelativeLayout registerContent;
    private ImageView register;
    // 身份证 正面照: 添加、删除、预览
    private TextView idcardAdd;
    private LinearLayout idcardDelete;
    private RelativeLayout idcardContent;
    private ImageView idcard;
    // 身份证 背面照: 添加、删除、预览
    private TextView idcardBackAdd;
    private LinearLayout idcardBackDelete;
    private RelativeLayout idcardBackContent;
    private ImageView idcardBack;
    // 手持身份证： 添加、删除、预览
    private TextView idcardHandAdd;
    private LinearLayout idcardHandDelete;
    private RelativeLayout idcardHandContent;
    private ImageView idcardHand;
    // 实体店铺
    private final int storefrontRequestCode = 112;
    private TextView storefrontMore;
    private TextView storefrontAdd;
    private LinearLayout storefrontContent;
    private RelativeLayout storefront1stContent;
    private ImageView storefront1st;
    private RelativeLayout storefront2ndContent;
    private ImageView storefront2nd;

    /**
     * Overlay labels on each image preview: showUploadPreview shows them with white "上传中..." text,
     * and onUploadResult hides them on success or turns them red with "上传失败" on failure.
     */
    private TextView brandLogoCover;
    private TextView businessLicenseCover;
    private TextView authorizationCover;
    private TextView registerCover;
    private TextView idcardCover;
    private TextView idcardBackCover;
    private TextView idcardHandCover;

    /**
     * Last photo list returned by the storefront picker; it is handed back as "default_paths" on
     * the next launch so the picker reopens with the current selection. It stays null until the
     * picker first returns a list.
     */
    private ArrayList<MultiplePhotoBean> storefrontPhotos;

    // 品牌标题
    private TextView brandTitle;
    // 品牌创建
    private LinearLayout brandCreateLayout;
    // 品牌授权
    private LinearLayout brandAuthorizationLayout;
    // 品牌Logo: 添加、删除、预览
    private TextView brandLogoAdd;
    private LinearLayout brandLogoDelete;
    private RelativeLayout brandLogoContent;
    private ImageView brandLogo;

    // 品牌基本信息
    private final int briefRequestCode = 114;
    /**
     * Request code for the operation-nature selector; its result is handled in the shared 512
     * branch of onActivityResult.
     */
    private final int propertyRequestCode = 115;
    private EditText brandNameCn;
    private EditText brandNameEn;
    private EditText brandNameShort;
    private TextView brandBrief;
    private TextView operationNature;
    private TextView brandIndustry;
    private TextView brandLocal;
    private EditText brandDeputy;
    private EditText salesMonth;
    private EditText shopCount;
    private TextView brandCommit;
    /**
     * The region currently chosen, kept so the region picker can be reopened with it; all three
     * are null until the picker first returns.
     */
    private BaseData province;
    private BaseData city;
    private BaseData district;


    /**
     * Uploads picked images and reports back through onUploadResult, because this fragment is
     * passed as its listener in setup.
     */
    private ImageUploader uploader;
    /**
     * Payload for brand creation. Logo and selector lists are filled as results arrive, text
     * fields are copied in by validateInput, and authEntity is attached to it just before
     * submission.
     */
    private CertifyBrandEntity brandEntity;
    /**
     * Document image URLs (licence, authorization, trademark, ID photos). It is sent on its own
     * for administrator applications and nested in brandEntity for brand creation.
     */
    private CertifyBrandEntity.AuthEntity authEntity;

    /**
     * Read from the "certify_type" argument. Its ordinal (5 to 8) selects the title, which layouts
     * are visible, which fields validateInput requires and which submit call runs.
     */
    private CertifyBrandActivity.CERTIFY_TYPE certifyType;
    /**
     * The existing project, read from the "certify_project" argument. It is used for its name in
     * the title and its id when applying as administrator (ordinals 7 and 8).
     */
    private BaseProjectBean project;
    /**
     * The host activity cast to BaseActivity once in setup; it supplies the image dialog, loading
     * dialog and confirm dialog.
     */
    private BaseActivity hostActivity;

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public CertifyBrandFragment() {
        super();
    }

    /**
     * Inflates the layout, binds views, then runs setup; setup dereferences the bound views, so
     * bindViews must come first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_certify_brand_layout, container, false);
        bindViews(view);
        setup();
        return view;
    }

    // Entry point of the around-advice closure CertifyBrandFragmentClosure: builds the view as
    // onCreateView does.
    static final View inflateView(CertifyBrandFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Looks up every view this fragment touches by id. The casts must match the widget types in
     * fragment_certify_brand_layout, or a ClassCastException is thrown here.
     */
    private void bindViews(View view) {
        businessLicenseCover = (TextView) view.findViewById(R.id.fragment_certify_business_license_cover_layout);
        authorizationCover = (TextView) view.findViewById(R.id.fragment_certify_authorization_cover_layout);
        registerCover = (TextView) view.findViewById(R.id.fragment_certify_register_cover_layout);
        idcardCover = (TextView) view.findViewById(R.id.fragment_certify_idcard_cover_layout);
        idcardBackCover = (TextView) view.findViewById(R.id.fragment_certify_idcard_back_cover_layout);
        idcardHandCover = (TextView) view.findViewById(R.id.fragment_certify_idcard_hand_cover_layout);

        salesMonth = (EditText) view.findViewById(R.id.fragment_certify_sales_month);
        shopCount = (EditText) view.findViewById(R.id.fragment_certify_shop_count);
        brandDeputy = (EditText) view.findViewById(R.id.fragment_certify_brand_deputy);
        brandNameCn = (EditText) view.findViewById(R.id.fragment_certify_brand_name_cn);
        brandNameEn = (EditText) view.findViewById(R.id.fragment_certify_brand_name_en);
        brandNameShort = (EditText) view.findViewById(R.id.fragment_certify_brand_name_short);
        brandBrief = (TextView) view.findViewById(R.id.fragment_certify_brand_brief);
        operationNature = (TextView) view.findViewById(R.id.fragment_certify_operahonal_nature);
        brandIndustry = (TextView) view.findViewById(R.id.fragment_certify_brand_industry);
        brandLocal = (TextView) view.findViewById(R.id.fragment_certify_brand_local);
        brandCommit = (TextView) view.findViewById(R.id.fragment_certify_brand_commit);

        storefrontContent = (LinearLayout) view.findViewById(R.id.fragment_certify_storefront_content);
        storefront1stContent = (RelativeLayout) view.findViewById(R.id.fragment_certify_storefront_1st_content);
        storefront1st = (ImageView) view.findViewById(R.id.fragment_certify_storefront_1st);
        storefront2ndContent = (RelativeLayout) view.findViewById(R.id.fragment_certify_storefront_2nd_content);
        storefront2nd = (ImageView) view.findViewById(R.id.fragment_certify_storefront_2nd);
        storefrontMore = (TextView) view.findViewById(R.id.fragment_certify_storefront_more);
        storefrontAdd = (TextView) view.findViewById(R.id.fragment_certify_storefront_add);


        brandTitle = (TextView) view.findViewById(R.id.fragment_certify_brand_title);
        brandCreateLayout = (LinearLayout) view.findViewById(R.id.fragment_certify_brand_create_layout);
        brandAuthorizationLayout = (LinearLayout) view.findViewById(R.id.fragment_certify_brand_authorization_layout);
        brandLogoContent = (RelativeLayout) view.findViewById(R.id.fragment_certify_brand_logo_content);
        brandLogo = (ImageView) view.findViewById(R.id.fragment_certify_brand_logo);
        brandLogoDelete = (LinearLayout) view.findViewById(R.id.fragment_certify_brand_logo_delete);
        brandLogoAdd = (TextView) view.findViewById(R.id.fragment_certify_brand_logo_add);
        brandLogoCover = (TextView) view.findViewById(R.id.fragment_certify_brand_logo_cover_layout);

        businessLicenseContent = (RelativeLayout) view.findViewById(R.id.fragment_certify_business_license_content);
        businessLicense = (ImageView) view.findViewById(R.id.fragment_certify_business_license);
        businessLicenseDelete = (LinearLayout) view.findViewById(R.id.fragment_certify_business_license_delete);
        businessLicenseAdd = (TextView) view.findViewById(R.id.fragment_certify_business_license_add);

        authorizationContent = (RelativeLayout) view.findViewById(R.id.fragment_certify_authorization_content);
        authorization = (ImageView) view.findViewById(R.id.fragment_certify_authorization);
        authorizationDelete = (LinearLayout) view.findViewById(R.id.fragment_certify_authorization_delete);
        authorizationAdd = (TextView) view.findViewById(R.id.fragment_certify_authorization_add);

        registerContent = (RelativeLayout) view.findViewById(R.id.fragment_certify_register_content);
        register = (ImageView) view.findViewById(R.id.fragment_certify_register);
        registerDelete = (LinearLayout) view.findViewById(R.id.fragment_certify_register_delete);
        registerAdd = (TextView) view.findViewById(R.id.fragment_certify_register_add);

        idcardContent = (RelativeLayout) view.findViewById(R.id.fragment_certify_idcard_content);
        idcard = (ImageView) view.findViewById(R.id.fragment_certify_idcard);
        idcardDelete = (LinearLayout) view.findViewById(R.id.fragment_certify_idcard_delete);
        idcardAdd = (TextView) view.findViewById(R.id.fragment_certify_idcard_add);

        idcardBackContent = (RelativeLayout) view.findViewById(R.id.fragment_certify_idcard_back_content);
        idcardBack = (ImageView) view.findViewById(R.id.fragment_certify_idcard_back);
        idcardBackDelete = (LinearLayout) view.findViewById(R.id.fragment_certify_idcard_back_delete);
        idcardBackAdd = (TextView) view.findViewById(R.id.fragment_certify_idcard_back_add);

        idcardHandContent = (RelativeLayout) view.findViewById(R.id.fragment_certify_idcard_hand_content);
        idcardHand = (ImageView) view.findViewById(R.id.fragment_certify_idcard_hand);
        idcardHandDelete = (LinearLayout) view.findViewById(R.id.fragment_certify_idcard_hand_delete);
        idcardHandAdd = (TextView) view.findViewById(R.id.fragment_certify_idcard_hand_add);

    }


    /**
     * Creates the uploader and both empty entities, reads the arguments to configure the screen
     * for the certify type, and registers this fragment as click listener for every interactive
     * view.
     */
    private void setup() {
        uploader = new ImageUploader(getActivity(), this);
        // The host must be a BaseActivity; validateInput further casts it to CertifyBrandActivity.
        hostActivity = (BaseActivity) getActivity();

        brandEntity = new CertifyBrandEntity();
        authEntity = new CertifyBrandEntity.AuthEntity();


        Bundle bundle = getArguments();
        if (bundle != null) {
            certifyType = (CertifyBrandActivity.CERTIFY_TYPE) bundle.getSerializable("certify_type");
            project = (BaseProjectBean) bundle.getSerializable("certify_project");

            // Ordinals 5 and 6 create a brand and show the brand-information block. Ordinals 7 and
            // 8 apply to become administrator of the passed project and hide that block. The agent
            // variants (6 and 8) also show the brand authorization block. Other ordinals leave the
            // layout as inflated.
            switch (certifyType.ordinal()) {
                case 5:
                    brandTitle.setText("以品牌直营方身份，创建品牌");
                    brandCreateLayout.setVisibility(View.VISIBLE);
                    brandAuthorizationLayout.setVisibility(View.GONE);
                    break;
                case 6:
                    brandTitle.setText("以品牌代理方身份，创建品牌");
                    brandCreateLayout.setVisibility(View.VISIBLE);
                    brandAuthorizationLayout.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    // The project name is shown in red through Html.fromHtml. Names longer than 8
                    // characters are cut to their first 7, so a 10-character name shows 7
                    // characters and an 8-character name shows in full.
                    brandTitle.setText(Html.fromHtml("以品牌直营方身份，申请成为<font color=\"#C22E26\">" + (project.getZhName().length() > 8 ? project.getZhName().substring(0, 7) : project.getZhName()) + "</font>管理员"));
                    brandCreateLayout.setVisibility(View.GONE);
                    brandAuthorizationLayout.setVisibility(View.GONE);
                    break;
                case 8:
                    brandTitle.setText(Html.fromHtml("以品牌代理方身份，申请成为<font color=\"#C22E26\">" + (project.getZhName().length() > 8 ? project.getZhName().substring(0, 7) : project.getZhName()) + "</font>管理员"));
                    brandCreateLayout.setVisibility(View.GONE);
                    brandAuthorizationLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }


        brandBrief.setOnClickListener(this);
        operationNature.setOnClickListener(this);
        brandIndustry.setOnClickListener(this);
        brandLocal.setOnClickListener(this);

        brandCommit.setOnClickListener(this);

        brandLogoAdd.setOnClickListener(this);
        businessLicenseAdd.setOnClickListener(this);
        authorizationAdd.setOnClickListener(this);
        registerAdd.setOnClickListener(this);
        idcardAdd.setOnClickListener(this);
        idcardBackAdd.setOnClickListener(this);
        idcardHandAdd.setOnClickListener(this);
        storefrontAdd.setOnClickListener(this);
        storefrontMore.setOnClickListener(this);

        brandLogoDelete.setOnClickListener(this);
        businessLicenseDelete.setOnClickListener(this);
        authorizationDelete.setOnClickListener(this);
        registerDelete.setOnClickListener(this);
        idcardDelete.setOnClickListener(this);
        idcardBackDelete.setOnClickListener(this);
        idcardHandDelete.setOnClickListener(this);

    }


    /**
     * Dispatches every click registered in setup by view id. Add buttons open the host's image
     * chooser, delete buttons reset a preview, the brief, nature, industry and region fields open
     * result activities, and commit validates and submits.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_certify_brand_logo_add:
            case R.id.fragment_certify_business_license_add:
            case R.id.fragment_certify_authorization_add:
            case R.id.fragment_certify_register_add:
            case R.id.fragment_certify_idcard_add:
            case R.id.fragment_certify_idcard_back_add:
            case R.id.fragment_certify_idcard_hand_add:
                // The add button's own id is passed along. It comes back in showUploadPreview and
                // is then used by the uploader, so the result can be routed to the right preview
                // and entity field.
                hostActivity.showSelectImageDialog(v.getId());
                break;

            case R.id.fragment_certify_brand_logo_delete:
                // Removing an image only resets the preview: the container is hidden, its
                // background cleared and the add button shown again so another image can be
                // picked.
                brandLogoContent.setVisibility(View.GONE);
                brandLogo.setBackgroundDrawable(null);
                brandLogoAdd.setVisibility(View.VISIBLE);
                break;
            case R.id.fragment_certify_business_license_delete:
                businessLicenseContent.setVisibility(View.GONE);
                businessLicense.setBackgroundDrawable(null);
                businessLicenseAdd.setVisibility(View.VISIBLE);
                break;
            case R.id.fragment_certify_authorization_delete:
                authorizationContent.setVisibility(View.GONE);
                authorization.setBackgroundDrawable(null);
                authorizationAdd.setVisibility(View.VISIBLE);
                break;
            case R.id.fragment_certify_register_delete:
                registerContent.setVisibility(View.GONE);
                register.setBackgroundDrawable(null);
                registerAdd.setVisibility(View.VISIBLE);
                break;
            case R.id.fragment_certify_idcard_delete:
                idcardContent.setVisibility(View.GONE);
                idcard.setBackgroundDrawable(null);
                idcardAdd.setVisibility(View.VISIBLE);
                break;
            case R.id.fragment_certify_idcard_back_delete:
                idcardBackContent.setVisibility(View.GONE);
                idcardBack.setBackgroundDrawable(null);
                idcardBackAdd.setVisibility(View.VISIBLE);
                break;
            case R.id.fragment_certify_idcard_hand_delete:
                idcardHandContent.setVisibility(View.GONE);
                idcardHand.setBackgroundDrawable(null);
                idcardHandAdd.setVisibility(View.VISIBLE);
                break;

            case R.id.fragment_certify_storefront_add:
            case R.id.fragment_certify_storefront_more:
                // Both the add button and the "more" link open the multi-photo picker with the
                // current selection. The result comes back to onActivityResult with result code
                // 113.
                Intent pictureIntent = new Intent(getActivity(), MultiplePhotoActivity.class);
                pictureIntent.putExtra("create_type", 1);
                pictureIntent.putExtra("default_paths", storefrontPhotos);
                startActivityForResult(pictureIntent, storefrontRequestCode);
                break;

            case R.id.fragment_certify_brand_brief: // 品牌简介
                // The current brief text is passed as "content" so the input screen can start from
                // it; the edited text returns with result code 80.
                Intent intent = new Intent(getActivity(), InputActivity.class);
                intent.putExtra("type", InputActivity.INPUT_TYPE.brand_brief);
                intent.putExtra("content", brandBrief.getText().toString());
                startActivityForResult(intent, briefRequestCode);
                break;

            case R.id.fragment_certify_operahonal_nature: // 经营性质
                intent = new Intent(getActivity(), SelectedActivity.class);
                intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_operahonal_nature);

                // Already chosen property ids are sent as strings under "marks", for example ids
                // [3, 5] become ["3", "5"]. While no selection has been made the list is null and
                // no marks are sent.
                if (brandEntity.getBusinessPropertyList() != null) {
                    ArrayList<String> marks = new ArrayList<>();
                    for (Integer item : brandEntity.getBusinessPropertyList()) {marks.add(String.valueOf(item));}
                    intent.putStringArrayListExtra("marks", marks);
                }
                startActivityForResult(intent, propertyRequestCode);

                break;

            case R.id.fragment_certify_brand_industry: // 业态分类
                intent = new Intent(getActivity(), SelectedActivity.class);
                intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_certify_industry_type);

                // Same marking scheme as the operation-nature selector, using the industry ids
                // stored on brandEntity.
                if (brandEntity.getBusinessTypeEntityList() != null) {
                    ArrayList<String> marks = new ArrayList<>();
                    for (Integer item : brandEntity.getBusinessTypeEntityList()) {marks.add(String.valueOf(item));}
                    intent.putStringArrayListExtra("marks", marks);
                }
                startActivityForResult(intent, industryRequestCode);
                break;

            case R.id.fragment_certify_brand_local: // 所在区域
                intent = new Intent(getActivity(), RegionAssociationActivity.class);
                // The previous region is passed back to the picker; on the first open all three
                // extras are null.
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                intent.putExtra("district", district);
                startActivityForResult(intent, regionRequestCode);
                break;

            case R.id.fragment_certify_brand_commit: // 提交申请

                // The loading dialog is shown only after validation passes. The success and error
                // callbacks in submitApply each hide it again.
                if (validateInput()) {
                    hostActivity.showLoadingDialog("", false);
                    // Maps the certify type to the submitApply mode: ordinals 5 and 6 submit a new
                    // brand (0), 7 an administrator application as direct operator (1), and 8 an
                    // administrator application as agent (2).
                    if (certifyType.ordinal() == 5 || certifyType.ordinal() == 6) {
                        //创建品牌
                        submitApply(0);
                    } else if (certifyType.ordinal() == 7) {
                        // 成为管理员:品牌直营方
                        submitApply(1);
                    } else if (certifyType.ordinal() == 8) {
                        // 成为管理员:品牌代理方
                        submitApply(2);
                    }
                }

                break;
        }
    }

    /**
     * Mode 0 sends brandEntity, which validateInput has already linked to authEntity. Any other
     * mode sends authEntity with the project id and passes the mode number through as the
     * application type. Both paths hide the loading dialog in success and error callbacks, and
     * show the same result dialog on success.
     */
    private void submitApply(int type) {
        switch (type) {
            case 0:
                CertifyApi.getInstance().submitCertifyBrand(hostActivity, brandEntity, new BooleanParser(hostActivity, BaseBean.class) {
                    @Override
                    public void onSuccess(BaseBean result) {
                        hostActivity.hiddenLoadingDialog();
                        showResultDialog("我的认证", "关闭", "您已成功提交申请信息，请耐心等待");
                    }

                    @Override
                    protected void onError(int errcode, String errmsg) {
                        Toast.makeText(hostActivity, "认证失败", Toast.LENGTH_SHORT).show();
                        hostActivity.hiddenLoadingDialog();
                    }
                });
                break;

            default:
                CertifyApi.getInstance().submitCertifyBrandAuth(hostActivity, project.getId(), authEntity, type, new BooleanParser(hostActivity, BaseBean.class) {
                    @Override
                    public void onSuccess(BaseBean result) {
                        hostActivity.hiddenLoadingDialog();
                        showResultDialog("我的认证", "关闭", "您已成功提交申请信息，请耐心等待");
                    }

                    @Override
                    protected void onError(int errcode, String errmsg) {
                        // Error code 40114 gets a dedicated "already submitted" toast; any other
                        // code gets the generic failure toast.
                        if (errcode == 40114) {
                            Toast.makeText(hostActivity, "您已提交过认证，无需重复认证", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(hostActivity, "认证失败", Toast.LENGTH_SHORT).show();
                        }
                        hostActivity.hiddenLoadingDialog();
                    }
                });
                break;
        }
    }

    /**
     * Shows a confirm dialog through the host. A cancel result just closes the host activity;
     * otherwise it opens MyCertifyBrandActivity on its brand list and then closes the host.
     */
    private void showResultDialog(String title, String confirmContent, String message) {
        hostActivity.showConfirmDialog(title, confirmContent, "提示", message, new AlertDialogFragment.OnConfirmListener() {
            @Override
            public void onConfirm(boolean isCancel) {
                if (isCancel) hostActivity.finish();
                else {
                    Intent certifyIntent = new Intent(hostActivity, MyCertifyBrandActivity.class);
                    certifyIntent.putExtra("type", MyCertifyBrandActivity.MY_CERTIFY_TYPE.brand);
                    hostActivity.startActivity(certifyIntent);
                    hostActivity.finish();
                }
            }
        });
    }

    /**
     * Checks the form in a fixed order and returns false at the first missing item after a toast
     * naming it. Accepted values are written into brandEntity and authEntity as it goes, so a
     * failed call can still leave earlier fields set. Brand fields are checked only for ordinals 5
     * and 6; document images are checked for every type.
     */
    private boolean validateInput() {
        CertifyBrandActivity ac = (CertifyBrandActivity) getActivity();

        // Submission is refused until the host activity's clearDraft() returns true.
        if (!ac.clearDraft()) {
            Toast.makeText(ac, "请先完善补充信息", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (certifyType.ordinal() == 5 || certifyType.ordinal() == 6) {// 品牌认证
            // 品牌名称
            String brandName = brandNameCn.getText().toString();
            String brandNameEnStr = brandNameEn.getText().toString();
            // At least one of the Chinese or English name is required; each non-empty one is
            // stored. For example, an English name alone sets only enName and passes.
            if (!TextUtils.isEmpty(brandName) || !TextUtils.isEmpty(brandNameEnStr)) {
                if (!TextUtils.isEmpty(brandName)) brandEntity.setZhName(brandName);
                if (!TextUtils.isEmpty(brandNameEnStr)) brandEntity.setEnName(brandNameEnStr);
            } else {
                Toast.makeText(getActivity(), "品牌中文名和英文名至少填一个", Toast.LENGTH_SHORT).show();
                return false;
            }
            // 品牌简称
            if (!TextUtils.isEmpty(brandNameShort.getText().toString())) {
                brandEntity.setShortName(brandNameShort.getText().toString());
            }
            // 品牌logo
            if (brandEntity.getLogo() == null) {
                Toast.makeText(getActivity(), "请上传品牌LOGO", Toast.LENGTH_SHORT).show();
                return false;
            }
            // 品牌简介
            String description = brandBrief.getText().toString();
            if (TextUtils.isEmpty(description)) {
                Toast.makeText(getActivity(), "请填写品牌简介", Toast.LENGTH_SHORT).show();
                return false;
            }
            brandEntity.setDescription(description);

            // 经营性质
            if (brandEntity.getBusinessPropertyList() == null) {
                Toast.makeText(getActivity(), "请选择经营性质", Toast.LENGTH_SHORT).show();
                return false;
            }

            // 业态分类
            if (brandEntity.getBusinessTypeEntityList() == null) {
                Toast.makeText(getActivity(), "请选择业态分类", Toast.LENGTH_SHORT).show();
                return false;
            }

            // 代表 门店
            String deputyShop = brandDeputy.getText().toString();
            if (TextUtils.isEmpty(deputyShop)) {
                Toast.makeText(getActivity(), "请填写代表门店", Toast.LENGTH_SHORT).show();
                return false;
            }
            brandEntity.setDeputyShopName(deputyShop);

            // 单店月销, 非必填
            if (!TextUtils.isEmpty(salesMonth.getText().toString())) brandEntity.setSalesPerMonth(20.00);

            // 门店数量
            String count = shopCount.getText().toString();
            if (TextUtils.isEmpty(count)) {
                Toast.makeText(getActivity(), "请填写店铺数量", Toast.LENGTH_SHORT).show();
                return false;
            }
            // Integer.valueOf rejects text like "12a" or a value beyond int range such as
            // "99999999999" with NumberFormatException, which is reported with the same toast as
            // an empty field.
            try {
                brandEntity.setShopCount(Integer.valueOf(count));
            } catch (NumberFormatException e) {
                Toast.makeText(getActivity(), "请填写店铺数量", Toast.LENGTH_SHORT).show();
                return false;
            }

            // 店面图片
            if (brandEntity.getBrandPics() == null) {
                Toast.makeText(getActivity(), "请上传店面图片", Toast.LENGTH_SHORT).show();
                return false;
            }

        }

        // 营业执照
        if (authEntity.getBusinessLicense() == null) {
            Toast.makeText(getActivity(), "请上传营业执照", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Only the agent variants (6 and 8) must upload a brand authorization letter, matching the
        // authorization block that setup shows for them.
        if ((certifyType.ordinal() == 6 || certifyType.ordinal() == 8)
                && authEntity.getBrandAuthorization() == null) {
            Toast.makeText(getActivity(), "请上传品牌授权书", Toast.LENGTH_SHORT).show();
            return false;

        }
        // 商标注册证
        if (authEntity.getBrandLicense() == null) {
            Toast.makeText(getActivity(), "请上传商标注册证", Toast.LENGTH_SHORT).show();
            return false;
        }

        // 身份证正面照
        if (authEntity.getFrontIDCard() == null) {
            Toast.makeText(getActivity(), "请上传身份证正面照", Toast.LENGTH_SHORT).show();
            return false;
        }

        // 身份证背面照
        if (authEntity.getBackIDCard() == null) {
            Toast.makeText(getActivity(), "请上传身份证背面照", Toast.LENGTH_SHORT).show();
            return false;
        }

        // 手持照
        if (authEntity.getHandheldIDCard() == null) {
            authEntity.setHandheldIDCard("T1NEETBQCT1RCvBVdK");
        }

        // Attached for every type, though only the brand-creation submission sends brandEntity.
        brandEntity.setAuthEntity(authEntity);
        // Administrator applications mark the applicant as not the owner; for brand creation
        // isOwner is not set here.
        if (certifyType.ordinal() == 7 || certifyType.ordinal() == 8) {
            authEntity.setIsOwner(0);
        }

        return true;
    }

    /**
     * Called from outside this fragment with the picked file, its decoded bitmap and the
     * add-button id that requested it. It swaps the add button for the preview, covers the preview
     * with a white uploading label, then starts the upload under the same id. An unknown id
     * changes no views but is still uploaded.
     */
    public void showUploadPreview(String filePath, Bitmap bitmap, int id) {
        switch (id) {
            case R.id.fragment_certify_brand_logo_add:
                brandLogoContent.setVisibility(View.VISIBLE);
                brandLogo.setBackgroundDrawable(new BitmapDrawable(bitmap));
                brandLogoAdd.setVisibility(View.GONE);

                brandLogoCover.setVisibility(View.VISIBLE);
                brandLogoCover.setText("上传中...");
                brandLogoCover.setTextColor(Color.argb(0xff, 255, 255, 255));

                break;
            case R.id.fragment_certify_business_license_add:
                businessLicenseContent.setVisibility(View.VISIBLE);
                businessLicense.setBackgroundDrawable(new BitmapDrawable(bitmap));
                businessLicenseAdd.setVisibility(View.GONE);

                businessLicenseCover.setVisibility(View.VISIBLE);
                businessLicenseCover.setText("上传中...");
                businessLicenseCover.setTextColor(Color.argb(0xff, 255, 255, 255));

                break;
            case R.id.fragment_certify_authorization_add:
                authorizationContent.setVisibility(View.VISIBLE);
                authorization.setBackgroundDrawable(new BitmapDrawable(bitmap));
                authorizationAdd.setVisibility(View.GONE);

                authorizationCover.setVisibility(View.VISIBLE);
                authorizationCover.setText("上传中...");
                authorizationCover.setTextColor(Color.argb(0xff, 255, 255, 255));

                break;
            case R.id.fragment_certify_register_add:
                registerContent.setVisibility(View.VISIBLE);
                register.setBackgroundDrawable(new BitmapDrawable(bitmap));
                registerAdd.setVisibility(View.GONE);

                registerCover.setVisibility(View.VISIBLE);
                registerCover.setText("上传中...");
                registerCover.setTextColor(Color.argb(0xff, 255, 255, 255));

                break;
            case R.id.fragment_certify_idcard_add:
                idcardContent.setVisibility(View.VISIBLE);
                idcard.setBackgroundDrawable(new BitmapDrawable(bitmap));
                idcardAdd.setVisibility(View.GONE);

                idcardCover.setVisibility(View.VISIBLE);
                idcardCover.setText("上传中...");
                idcardCover.setTextColor(Color.argb(0xff, 255, 255, 255));

                break;
            case R.id.fragment_certify_idcard_back_add:
                idcardBackContent.setVisibility(View.VISIBLE);
                idcardBack.setBackgroundDrawable(new BitmapDrawable(bitmap));
                idcardBackAdd.setVisibility(View.GONE);

                idcardBackCover.setVisibility(View.VISIBLE);
                idcardBackCover.setText("上传中...");
                idcardBackCover.setTextColor(Color.argb(0xff, 255, 255, 255));

                break;
            case R.id.fragment_certify_idcard_hand_add:
                idcardHandContent.setVisibility(View.VISIBLE);
                idcardHand.setBackgroundDrawable(new BitmapDrawable(bitmap));
                idcardHandAdd.setVisibility(View.GONE);

                idcardHandCover.setVisibility(View.VISIBLE);
                idcardHandCover.setText("上传中...");
                idcardHandCover.setTextColor(Color.argb(0xff, 255, 255, 255));

                break;
            default:
                break;
        }

        // Runs after the switch so the preview and its cover are visible before the upload result
        // can arrive in onUploadResult.
        uploader.upload(id, filePath);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles four result kinds: storefront photos (request 112, result 113), the brief text
        // (request 114, result 80), either selector (result 512, told apart by request code) and
        // the region (request 117, result 352). Other combinations are ignored.
        if (requestCode == storefrontRequestCode && resultCode == 113) {
            // A null list leaves the previous selection untouched; an empty list hides the
            // storefront block and shows the add button again.
            ArrayList<MultiplePhotoBean> photoBeans = (ArrayList<MultiplePhotoBean>) data.getSerializableExtra("paths");
            if (photoBeans != null) {
                storefrontPhotos = photoBeans;
                if (storefrontPhotos.size() == 0) {
                    storefrontContent.setVisibility(View.GONE);
                    storefrontAdd.setVisibility(View.VISIBLE);
                } else {
                    storefrontContent.setVisibility(View.VISIBLE);
                    storefrontAdd.setVisibility(View.GONE);

                    // Two preview slots: one photo fills only the first and hides the second, and
                    // two or more fill both from the first two entries.
                    if (photoBeans.size() == 1) {
                        storefront1stContent.setVisibility(View.VISIBLE);
                        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(photoBeans.get(0).getPath());
                        storefront1st.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), bitmap));
                        storefront2ndContent.setVisibility(View.GONE);

                        // The photo bean is kept on the image view as its tag.
                        storefront1st.setTag(photoBeans.get(0));
                    } else if (photoBeans.size() >= 2) {
                        storefront1stContent.setVisibility(View.VISIBLE);
                        storefront2ndContent.setVisibility(View.VISIBLE);
                        Bitmap bitmap;

                        bitmap = BitmapUtils.decodeSampledBitmap(photoBeans.get(0).getPath());
                        storefront1st.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), bitmap));
                        bitmap = BitmapUtils.decodeSampledBitmap(photoBeans.get(1).getPath());
                        storefront2nd.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), bitmap));

                        storefront1st.setTag(photoBeans.get(0));
                        storefront2nd.setTag(photoBeans.get(1));
                    }

                    // Server names are collected from all selected photos, not only the previewed
                    // ones; with 5 photos, 2 are shown but brandPics holds 5 names.
                    ArrayList<String> brandPics = new ArrayList<>();

                    for (MultiplePhotoBean photo : storefrontPhotos) brandPics.add(photo.getServerName());
                    // 店面照片
                    brandEntity.setBrandPics(brandPics);

                }
            }
        } else if (requestCode == briefRequestCode && resultCode == 80) {
            // An empty returned text leaves the previous brief in place.
            String content = data.getStringExtra("content");
            if (!TextUtils.isEmpty(content)) {
                brandBrief.setText(content);
            }
        } else if (resultCode == 512) {

            ArrayList<TypeBean> typeBeen = (ArrayList<TypeBean>) data.getSerializableExtra("type_bean");

            switch (requestCode) {
                case propertyRequestCode: // 经营性质
                    // Operation nature lists every choice, preferring each item's extra over its
                    // name, while the industry shows only the first item's name. Both store the
                    // full id list for validation and submission.
                    operationNature.setText(joinTypeNames(typeBeen, true));
                    brandEntity.setBusinessPropertyList(toIdList(typeBeen));
                    break;
                case industryRequestCode: // 业态分类
                    brandIndustry.setText(joinTypeNames(typeBeen, false));
                    brandEntity.setBusinessTypeEntityList(toIdList(typeBeen));
                    break;
            }
        } else if (resultCode == 352
                && requestCode == regionRequestCode) { // 所在地区
            province = (BaseData) data.getSerializableExtra("province");
            city = (BaseData) data.getSerializableExtra("city");
            district = (BaseData) data.getSerializableExtra("district");
            // The displayed location is the three names run together with no separator.
            String local = province.getName() + city.getName() + district.getName();
            brandLocal.setText(local);
        }

    }

    /**
     * Builds the display text for a selection. With hasExtra, each item contributes its extra (or
     * its name when the extra is empty) followed by "/", and the final slash is cut, so items
     * named A and B with extras "" and "x" give "A/x". Without hasExtra only the first item's name
     * is used. A null or empty list gives "".
     */
    private String joinTypeNames(ArrayList<TypeBean> typeBeen, boolean hasExtra) {
        StringBuilder sb = new StringBuilder();
        String text = "";
        if (typeBeen != null && typeBeen.size() != 0) {
            if (hasExtra) {
                for (TypeBean t : typeBeen) {
                    if (!TextUtils.isEmpty(t.getExtra())) sb.append(t.getExtra()).append("/");
                    else sb.append(t.getName()).append("/");
                }

                text = sb.toString();
                // The list is known to be non-empty here, so there is at least one trailing slash
                // to remove.
                text = text.substring(0, text.length() - 1);
            } else {
                text = typeBeen.get(0).getName();
            }
        }
        return text;
    }

    /**
     * Converts each selected item's id to an Integer in selection order; the list is iterated
     * directly, so it must not be null.
     */
    private ArrayList<Integer> toIdList(ArrayList<TypeBean> typeBeen) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (TypeBean t : typeBeen) ids.add(Integer.valueOf(t.getId()));
        return ids;
    }

    /**
     * Receives the result for an id passed to uploader.upload. A non-empty URL hides the cover and
     * stores the URL in the matching entity field. An empty or null one leaves the field unset and
     * shows a red failure label, so validateInput will still report that image as missing.
     */
    @Override
    public void onUploadResult(int id, String url) {
        switch (id) {
            case R.id.fragment_certify_brand_logo_add:
                if (!TextUtils.isEmpty(url)) {
                    brandLogoCover.setVisibility(View.GONE);
                    brandEntity.setLogo(url);
                } else {
                    brandLogoCover.setText("上传失败");
                    brandLogoCover.setTextColor(Color.argb(0xff, 0xff, 0, 0));
                }
                break;
            case R.id.fragment_certify_business_license_add:
                if (!TextUtils.isEmpty(url)) {
                    businessLicenseCover.setVisibility(View.GONE);
                    authEntity.setBusinessLicense(url);
                } else {
                    businessLicenseCover.setText("上传失败");
                    businessLicenseCover.setTextColor(Color.argb(0xff, 0xff, 0, 0));
                }
                break;
            case R.id.fragment_certify_authorization_add:
                if (!TextUtils.isEmpty(url)) {
                    authorizationCover.setVisibility(View.GONE);
                    authEntity.setBrandAuthorization(url);
                } else {
                    authorizationCover.setText("上传失败");
                    authorizationCover.setTextColor(Color.argb(0xff, 0xff, 0, 0));
                }
                break;
            case R.id.fragment_certify_register_add:
                if (!TextUtils.isEmpty(url)) {
                    registerCover.setVisibility(View.GONE);
                    authEntity.setBrandLicense(url);
                } else {
                    registerCover.setText("上传失败");
                    registerCover.setTextColor(Color.argb(0xff, 0xff, 0, 0));
                }
                break;
            case R.id.fragment_certify_idcard_add:
                if (!TextUtils.isEmpty(url)) {
                    idcardCover.setVisibility(View.GONE);
                    authEntity.setFrontIDCard(url);
                } else {
                    idcardCover.setText("上传失败");
                    idcardCover.setTextColor(Color.argb(0xff, 0xff, 0, 0));
                }
                break;
            case R.id.fragment_certify_idcard_back_add:
                if (!TextUtils.isEmpty(url)) {
                    idcardBackCover.setVisibility(View.GONE);
                    authEntity.setBackIDCard(url);
                } else {
                    idcardBackCover.setText("上传失败");
                    idcardBackCover.setTextColor(Color.argb(0xff, 0xff, 0, 0));
                }
                break;
            case R.id.fragment_certify_idcard_hand_add:
                if (!TextUtils.isEmpty(url)) {
                    idcardHandCover.setVisibility(View.GONE);
                    authEntity.setHandheldIDCard(url);
                } else {
                    idcardHandCover.setText("上传失败");
                    idcardHandCover.setTextColor(Color.argb(0xff, 0xff, 0, 0));
                }
                break;
            default:
                break;
        }
    }
}
