/*
 * Runs one certification form in four variants, chosen by the ordinal (0 to 3) of the certify type
 * passed in the fragment arguments: creating a project as the direct operator or as the agent, or
 * applying to administer an existing project in either role. onCreateView binds the widgets and
 * then sets up titles, section visibility and click listeners. Each field opens a picker activity
 * under its own request code, and onActivityResult writes the answer into certifyEntity and the
 * matching view. Document images go from the host activity's selection dialog to showUploading,
 * which shows a preview and starts the upload; onUploadResult then stores the returned name in
 * both certifyEntity and adminEntity. On commit, validateForm checks the form and fills in
 * defaults, and submitCertify sends certifyEntity or adminEntity depending on the mode.
 */
package com.quanetro.ffce.business.certify.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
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
import com.quanetro.ffce.business.certify.activity.FloorIndustryActivity;
import com.quanetro.ffce.business.certify.activity.InputActivity;
import com.quanetro.ffce.business.certify.activity.MainBrandActivity;
import com.quanetro.ffce.business.certify.activity.MultiplePhotoActivity;
import com.quanetro.ffce.business.certify.activity.MyCertifyBrandActivity;
import com.quanetro.ffce.business.certify.activity.RegionAssociationActivity;
import com.quanetro.ffce.business.certify.activity.SelectedActivity;
import com.quanetro.ffce.business.certify.bean.AddBuildingBean;
import com.quanetro.ffce.business.certify.bean.BaseProjectBean;
import com.quanetro.ffce.business.certify.bean.BuildingBean;
import com.quanetro.ffce.business.certify.bean.CertifyAdminEntity;
import com.quanetro.ffce.business.certify.bean.CertifyProjectEntity;
import com.quanetro.ffce.business.certify.bean.FloorIndustryEntity;
import com.quanetro.ffce.business.certify.bean.MultiplePhotoBean;
import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.net.parser.BooleanParser;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.base.TypeBean;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.ui.fragment.dialog.DatePickerDialogFragment;
import com.quanetro.ffce.ui.UIHelper.ImageUploader;
import com.quanetro.ffce.util.BitmapUtils;
import com.quanetro.ffce.util.DateFormatter;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;

/**
 * 项目认证
 */
public class CertifyProjectFragment extends Fragment implements View.OnClickListener, ImageUploader.OnImageUploadListener, DatePickerDialogFragment.OnDatePickedListener {
    // views
    private CertifyBrandActivity.CERTIFY_TYPE certifyType;
    /**
     * Host activity cast once in initViewState; used for the loading and confirm dialogs, the
     * image selection dialog and finishing the screen.
     */
    private BaseActivity activity;

    /**
     * Title text changes per certify type in initViewState; commitText triggers validation and
     * submission.
     */
    private TextView titleText, commitText;

    // 项目信息
    private LinearLayout createLayout;
    /**
     * Creation-only inputs; read and parsed only in validateForm, and only for ordinals 0 and 1.
     */
    private EditText nameInput, addressInput, areaInput, parkingInput, shareInput;
    /**
     * Display texts for values chosen in other activities; tapping each opens its picker, and
     * onActivityResult writes the result back into the text.
     */
    private TextView descriptionText, typeText, regionText, timeText, industryText, mainLogoText, trafficText;

    // 项目相册
    private LinearLayout pictureLayout;
    /**
     * Preview slots for the first two gallery photos; any further photos are counted in the entity
     * but not previewed.
     */
    private RelativeLayout firstPhotoLayout, secondPhotoLayout;
    private ImageView firstPhotoImage, secondPhotoImage;
    private TextView morePhotoText, addPhotoText, businessLicenseCoverText, projectAuthorizationCoverText, authorizationCoverText, idcardCoverText, idcardBackCoverText, idcardHandCoverText;

    // 项目授权
    private LinearLayout projectAuthorizationSection;
    /**
     * Each document slot has a container shown while an image exists, an image, an add button and
     * a delete button; showUploading and the delete cases in onClick switch these between the two
     * states.
     */
    private RelativeLayout businessLicenseLayout, authorizationLayout, projectAuthorizationLayout, idcardLayout, idcardBackLayout, idcardHandLayout;
    private ImageView businessLicenseImage, authorizationImage, projectAuthorizationImage, idcardImage, idcardBackImage, idcardHandImage;
    private TextView businessLicenseAddText, authorizationAddText, projectAuthorizationAddText, idcardAddText, idcardBackAddText, idcardHandAddText;
    private LinearLayout businessLicenseDeleteLayout, authorizationDeleteLayout, projectAuthorizationDeleteLayout, idcardDeleteLayout, idcardBackDeleteLayout, idcardHandDeleteLayout;

    /**
     * Created in initViewState with this fragment as listener, so upload results come back through
     * onUploadResult tagged with the id of the add button that started them.
     */
    private ImageUploader presenter;

    // data
    private final String tag = CertifyProjectFragment.class.getSimpleName();
    /**
     * Last photo list returned by MultiplePhotoActivity; sent back as default_paths so the picker
     * reopens with the current selection, and null until the first result arrives.
     */
    private ArrayList<MultiplePhotoBean> photoList;
    /**
     * Last building and brand lists returned by their pickers; sent back on the next launch and
     * null until then.
     */
    private ArrayList<BuildingBean> buildingList;
    private ArrayList<AddBuildingBean> brandList;
    /**
     * Created on the first tap of the time field and reused, so its listener is set only once.
     */
    private DatePickerDialogFragment datePicker;
    /**
     * Existing project from the arguments; its name is read for the title in modes 2 and 3 and its
     * id for the admin submission.
     */
    private BaseProjectBean projectBean;
    /**
     * Payload for project creation; validateForm also reads its image fields in every mode, so
     * they must be filled even when adminEntity is the one sent.
     */
    private CertifyProjectEntity certifyEntity;
    /**
     * Payload for the admin application; every image setter on certifyEntity is mirrored here so
     * both submission paths carry the same uploads.
     */
    private CertifyAdminEntity adminEntity;

    /**
     * Region last chosen; passed back to RegionAssociationActivity and null until the first
     * result.
     */
    private BaseData provinceData, cityData, districtData;
    /**
     * Request codes; onActivityResult matches each one together with its own result code.
     */
    private final int requestPhotos = 272;
    private final int requestDescription = 273;
    private final int requestIndustry = 274;
    private final int requestMainLogo = 275;
    private final int requestType = 276;
    private final int requestTraffic = 277;
    private final int requestRegion = 278;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // bindViews must run before initViewState, because the latter sets text, visibility and
        // listeners on the bound views without null checks.
        View view = inflater.inflate(R.layout.fragment_certify_project_layout, container, false);
        bindViews(view);
        initViewState();
        return view;
    }

    // Entry point of the around-advice closure CertifyProjectFragmentClosure: builds the view as
    // onCreateView does.
    static final View inflateLayout(CertifyProjectFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Looks up every widget by id and casts it to the type the rest of the class expects; each
     * field here is used later without a null check, so the layout must contain all these ids.
     */
    private void bindViews(View contentView) {
        businessLicenseCoverText = (TextView) contentView.findViewById(R.id.fragment_certify_business_license_cover_layout);

        projectAuthorizationCoverText = (TextView) contentView.findViewById(R.id.fragment_certify_project_authorization_cover_layout);
        authorizationCoverText = (TextView) contentView.findViewById(R.id.fragment_certify_authorization_cover_layout);
        idcardCoverText = (TextView) contentView.findViewById(R.id.fragment_certify_idcard_cover_layout);
        idcardBackCoverText = (TextView) contentView.findViewById(R.id.fragment_certify_idcard_back_cover_layout);
        idcardHandCoverText = (TextView) contentView.findViewById(R.id.fragment_certify_idcard_hand_cover_layout);

        nameInput = (EditText) contentView.findViewById(R.id.fragment_certify_project_name);
        typeText = (TextView) contentView.findViewById(R.id.fragment_certify_project_type);
        regionText = (TextView) contentView.findViewById(R.id.fragment_certify_project_region);
        addressInput = (EditText) contentView.findViewById(R.id.fragment_certify_project_address);
        descriptionText = (TextView) contentView.findViewById(R.id.fragment_certify_project_description);
        areaInput = (EditText) contentView.findViewById(R.id.fragment_certify_project_area);
        parkingInput = (EditText) contentView.findViewById(R.id.fragment_certify_project_stopping_number);
        shareInput = (EditText) contentView.findViewById(R.id.fragment_certify_project_share);
        industryText = (TextView) contentView.findViewById(R.id.fragment_certify_project_industry);
        mainLogoText = (TextView) contentView.findViewById(R.id.fragment_certify_project_main_logo);
        timeText = (TextView) contentView.findViewById(R.id.fragment_certify_project_time);
        trafficText = (TextView) contentView.findViewById(R.id.fragment_certify_project_traffic);
        commitText = (TextView) contentView.findViewById(R.id.certify_project_commit);
        pictureLayout = (LinearLayout) contentView.findViewById(R.id.fragment_certify_project_picture_layout);
        firstPhotoLayout = (RelativeLayout) contentView.findViewById(R.id.fragment_certify_project_1st_layout);
        firstPhotoImage = (ImageView) contentView.findViewById(R.id.fragment_certify_project_1st_content);
        secondPhotoLayout = (RelativeLayout) contentView.findViewById(R.id.fragment_certify_project_2nd_layout);
        secondPhotoImage = (ImageView) contentView.findViewById(R.id.fragment_certify_project_2nd_content);
        morePhotoText = (TextView) contentView.findViewById(R.id.fragment_certify_project_more);
        addPhotoText = (TextView) contentView.findViewById(R.id.fragment_certify_project_add);

        titleText = (TextView) contentView.findViewById(R.id.fragment_certify_project_title);
        createLayout = (LinearLayout) contentView.findViewById(R.id.fragment_certify_project_create_layout);
        projectAuthorizationSection = (LinearLayout) contentView.findViewById(R.id.fragment_certify_project_authorization_layout);

        businessLicenseLayout = (RelativeLayout) contentView.findViewById(R.id.fragment_certify_business_license_content);
        businessLicenseImage = (ImageView) contentView.findViewById(R.id.fragment_certify_business_license);
        businessLicenseDeleteLayout = (LinearLayout) contentView.findViewById(R.id.fragment_certify_business_license_delete);
        businessLicenseAddText = (TextView) contentView.findViewById(R.id.fragment_certify_business_license_add);

        authorizationLayout = (RelativeLayout) contentView.findViewById(R.id.fragment_certify_authorization_content);
        authorizationImage = (ImageView) contentView.findViewById(R.id.fragment_certify_authorization);
        authorizationDeleteLayout = (LinearLayout) contentView.findViewById(R.id.fragment_certify_authorization_delete);
        authorizationAddText = (TextView) contentView.findViewById(R.id.fragment_certify_authorization_add);

        projectAuthorizationLayout = (RelativeLayout) contentView.findViewById(R.id.fragment_certify_project_authorization_content);
        projectAuthorizationImage = (ImageView) contentView.findViewById(R.id.fragment_certify_project_authorization);
        projectAuthorizationDeleteLayout = (LinearLayout) contentView.findViewById(R.id.fragment_certify_project_authorization_delete);
        projectAuthorizationAddText = (TextView) contentView.findViewById(R.id.fragment_certify_project_authorization_add);

        idcardLayout = (RelativeLayout) contentView.findViewById(R.id.fragment_certify_idcard_content);
        idcardImage = (ImageView) contentView.findViewById(R.id.fragment_certify_idcard);
        idcardDeleteLayout = (LinearLayout) contentView.findViewById(R.id.fragment_certify_idcard_delete);
        idcardAddText = (TextView) contentView.findViewById(R.id.fragment_certify_idcard_add);

        idcardBackLayout = (RelativeLayout) contentView.findViewById(R.id.fragment_certify_idcard_back_content);
        idcardBackImage = (ImageView) contentView.findViewById(R.id.fragment_certify_idcard_back);
        idcardBackDeleteLayout = (LinearLayout) contentView.findViewById(R.id.fragment_certify_idcard_back_delete);
        idcardBackAddText = (TextView) contentView.findViewById(R.id.fragment_certify_idcard_back_add);

        idcardHandLayout = (RelativeLayout) contentView.findViewById(R.id.fragment_certify_idcard_hand_content);
        idcardHandImage = (ImageView) contentView.findViewById(R.id.fragment_certify_idcard_hand);
        idcardHandDeleteLayout = (LinearLayout) contentView.findViewById(R.id.fragment_certify_idcard_hand_delete);
        idcardHandAddText = (TextView) contentView.findViewById(R.id.fragment_certify_idcard_hand_add);
    }

    private void initViewState() {
        // Needs the fragment to be attached, since both the uploader and the casts below use
        // getActivity().
        presenter = new ImageUploader(getActivity(), this);
        certifyEntity = new CertifyProjectEntity();
        adminEntity = new CertifyAdminEntity();
        // The host must extend BaseActivity; validateForm additionally casts it to
        // CertifyBrandActivity.
        activity = (BaseActivity) getActivity();

        Bundle data = getArguments();
        // Without arguments certifyType stays null and the title and sections keep their layout
        // defaults, yet commit and validateForm call certifyType.ordinal(), so callers are
        // expected to pass certify_type.
        if (data != null) {
            certifyType = (CertifyBrandActivity.CERTIFY_TYPE) data.getSerializable("certify_type");
            projectBean = (BaseProjectBean) data.getSerializable("certify_project");

            // UI，按认证类型序号：0 直营创建，1 代理加盟创建，2 直营申请管理员，3 代理加盟申请管理员
            switch (certifyType.ordinal()) {
                // Creation modes 0 and 1 show the project info block; modes 1 and 3 show the
                // authorization section, which matches the project authorization check in
                // validateForm.
                case 0:
                    titleText.setText("以项目直营方身份，创建项目");
                    createLayout.setVisibility(View.VISIBLE);
                    projectAuthorizationSection.setVisibility(View.GONE);
                    break;
                case 1:
                    titleText.setText("以项目代理加盟方方身份，创建项目");
                    createLayout.setVisibility(View.VISIBLE);
                    projectAuthorizationSection.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    String projectname = projectBean.getFullName();
                    // Names longer than 8 characters are cut to their first 7: a 10-character name
                    // shows 7 characters, while an 8-character name is shown whole.
                    projectname = projectname.length() > 8 ? projectname.substring(0, 7) : projectname;
                    // Html.fromHtml turns the font tag into a span, so only the project name shows
                    // in the highlight colour.
                    Spanned directManageContent = Html.fromHtml("以项目直营方身份，申请成为<font color=\"#C22E26\">" + projectname + "</font>管理员");
                    titleText.setText(directManageContent);
                    createLayout.setVisibility(View.GONE);
                    projectAuthorizationSection.setVisibility(View.GONE);
                    break;
                case 3:
                    // Reuses the projectname variable declared in case 2, which is in scope
                    // because every case shares the switch block.
                    projectname = projectBean.getFullName();
                    projectname = projectname.length() > 8 ? projectname.substring(0, 7) : projectname;
                    Spanned authorizationContent = Html.fromHtml("以代理加盟方身份，申请成为<font color=\"#C22E26\">" + projectname + "</font>管理员");
                    titleText.setText(authorizationContent);
                    createLayout.setVisibility(View.GONE);
                    projectAuthorizationSection.setVisibility(View.VISIBLE);
                    break;

            }

        }

        // All listeners point to this fragment, so onClick tells the sources apart by view id.
        typeText.setOnClickListener(this);
        regionText.setOnClickListener(this);
        descriptionText.setOnClickListener(this);
        industryText.setOnClickListener(this);
        mainLogoText.setOnClickListener(this);
        timeText.setOnClickListener(this);
        trafficText.setOnClickListener(this);
        commitText.setOnClickListener(this);
        morePhotoText.setOnClickListener(this);
        addPhotoText.setOnClickListener(this);
        businessLicenseAddText.setOnClickListener(this);
        authorizationAddText.setOnClickListener(this);
        projectAuthorizationAddText.setOnClickListener(this);
        idcardAddText.setOnClickListener(this);
        idcardBackAddText.setOnClickListener(this);
        idcardHandAddText.setOnClickListener(this);


        addPhotoText.setOnClickListener(this);
        morePhotoText.setOnClickListener(this);
        // Delete buttons also go through onClick, which clears the preview and the stored image
        // name in both entities.
        businessLicenseDeleteLayout.setOnClickListener(this);
        authorizationDeleteLayout.setOnClickListener(this);
        projectAuthorizationDeleteLayout.setOnClickListener(this);
        idcardDeleteLayout.setOnClickListener(this);
        idcardBackDeleteLayout.setOnClickListener(this);
        idcardHandDeleteLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // 项目类型
            case R.id.fragment_certify_project_type:
                intent = new Intent(getActivity(), SelectedActivity.class);
                intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_project_type);
                // Only after a type has been chosen is its id sent as "marks", so the selector
                // receives the current choice.
                if (certifyEntity.getShopType() != null) {
                    ArrayList<String> marks = new ArrayList<>();
                    marks.add(String.valueOf(certifyEntity.getShopType().getId()));
                    intent.putStringArrayListExtra("marks", marks);
                }
                startActivityForResult(intent, requestType);
                break;
            // 地区选择
            case R.id.fragment_certify_project_region:
                intent = new Intent(getActivity(), RegionAssociationActivity.class);
                intent.putExtra("region_type", 1);
                // These extras are null until a region result has been received.
                intent.putExtra("province", provinceData);
                intent.putExtra("city", cityData);
                intent.putExtra("district", districtData);
                startActivityForResult(intent, requestRegion);

                break;
            // 添加项目相册
            case R.id.fragment_certify_project_add:
            case R.id.fragment_certify_project_more:
                intent = new Intent(getActivity(), MultiplePhotoActivity.class);
                intent.putExtra("create_type", 2);
                // photoList is null on the first launch; after a result it holds the full list
                // returned last time.
                intent.putExtra("default_paths", photoList);
                startActivityForResult(intent, requestPhotos);
                break;
            // 选择时间
            case R.id.fragment_certify_project_time:
                // Lazy creation keeps a single dialog instance, and its listener routes the chosen
                // date to onDatePicked.
                if (datePicker == null) {
                    datePicker = DatePickerDialogFragment.newInstance();
                    datePicker.setOnDataPickerCompletedListener(this);
                }
                datePicker.show(getFragmentManager(), "date");
                break;
            // 项目简介
            case R.id.fragment_certify_project_description:
                intent = new Intent(getActivity(), InputActivity.class);
                intent.putExtra("type", InputActivity.INPUT_TYPE.project_brief);
                // The current text is sent so the editor opens with what was entered before; the
                // edited text returns under result code 80.
                intent.putExtra("content", descriptionText.getText().toString());
                startActivityForResult(intent, requestDescription);
                break;
            // 主力行业
            case R.id.fragment_certify_project_industry:
                intent = new Intent(getActivity(), FloorIndustryActivity.class);
                // Sends the previous building list back, null on the first launch; the result
                // comes back under requestIndustry with result code 65.
                intent.putExtra("floor_industry", buildingList);
                startActivityForResult(intent, requestIndustry);
                break;
            // 主力品牌
            case R.id.fragment_certify_project_main_logo:
                intent = new Intent(getActivity(), MainBrandActivity.class);
                // Sends the previous brand list back, null on the first launch; the result comes
                // back with result code 101.
                intent.putExtra("main_logo", brandList);
                startActivityForResult(intent, requestMainLogo);
                break;
            // 交通概况
            case R.id.fragment_certify_project_traffic:
                intent = new Intent(getActivity(), InputActivity.class);
                intent.putExtra("type", InputActivity.INPUT_TYPE.cerfity_traffic);
                intent.putExtra("content", trafficText.getText().toString());
                startActivityForResult(intent, requestTraffic);
                break;
            // 选择证件图片
            case R.id.fragment_certify_business_license_add:
            case R.id.fragment_certify_authorization_add:
            case R.id.fragment_certify_idcard_add:
            case R.id.fragment_certify_idcard_back_add:
            case R.id.fragment_certify_idcard_hand_add:
            case R.id.fragment_certify_project_authorization_add:
                // The view id passed here is the tag that showUploading, ImageUploader and
                // onUploadResult all switch on to find the matching slot.
                activity.showSelectImageDialog(v.getId());
                break;

            case R.id.fragment_certify_business_license_delete:
                // Each delete case hides the preview, restores the add button and resets both
                // entities to an empty string, so the required-image checks in validateForm fail
                // again until a new upload succeeds.
                businessLicenseLayout.setVisibility(View.GONE);
                businessLicenseImage.setBackgroundDrawable(null);
                businessLicenseAddText.setVisibility(View.VISIBLE);
                certifyEntity.setBusinessLicencePic("");
                adminEntity.setBusinessLicense("");
                break;
            case R.id.fragment_certify_idcard_delete:
                idcardLayout.setVisibility(View.GONE);
                idcardImage.setBackgroundDrawable(null);
                idcardAddText.setVisibility(View.VISIBLE);
                certifyEntity.setFrontIDPic("");
                adminEntity.setFrontIDCard("");

                break;
            case R.id.fragment_certify_idcard_back_delete:
                idcardBackLayout.setVisibility(View.GONE);
                idcardBackImage.setBackgroundDrawable(null);
                idcardBackAddText.setVisibility(View.VISIBLE);
                certifyEntity.setBackIDPic("");
                adminEntity.setBackIDCard("");
                break;

            case R.id.fragment_certify_idcard_hand_delete:
                idcardHandLayout.setVisibility(View.GONE);
                idcardHandImage.setBackgroundDrawable(null);
                idcardHandAddText.setVisibility(View.VISIBLE);
                certifyEntity.setHandIDPic("");
                adminEntity.setHandheldIDCard("");
                break;
            case R.id.fragment_certify_authorization_delete:
                authorizationLayout.setVisibility(View.GONE);
                authorizationImage.setBackgroundDrawable(null);
                authorizationAddText.setVisibility(View.VISIBLE);
                // After this reset validateForm fills the company authorization in again with its
                // constant, because that image is optional.
                certifyEntity.setWarrantPic("");
                adminEntity.setCompanyAuthorization("");
                break;
            case R.id.fragment_certify_project_authorization_delete:
                projectAuthorizationLayout.setVisibility(View.GONE);
                projectAuthorizationImage.setBackgroundDrawable(null);
                projectAuthorizationAddText.setVisibility(View.VISIBLE);
                certifyEntity.setProjectAuthorization("");
                adminEntity.setProjectAuthorization("");
                break;

            // 提交 项目
            case R.id.certify_project_commit:
                // validateForm both checks and completes the entities, so it must run before any
                // submission; the loading dialog is shown only when it passes and is hidden in the
                // request callbacks.
                if (validateForm()) {
                    activity.showLoadingDialog("", false);
                    // Maps the certify type to a submit mode: ordinals 0 and 1 go to mode 0,
                    // ordinal 2 to mode 1 and ordinal 3 to mode 2.
                    if (certifyType.ordinal() == 0 || certifyType.ordinal() == 1) {
                        submitCertify(0);
                    } else if (certifyType.ordinal() == 2) {
                        submitCertify(1);
                    } else if (certifyType.ordinal() == 3) {
                        submitCertify(2);
                    }
                }
                break;
        }
    }


    /**
     * Shows a two-button confirm dialog titled "提示"; the single-button branch finishes the host,
     * and the other branch opens the project list in MyCertifyBrandActivity and then finishes the
     * host, so in both cases the form closes.
     */
    private void showConfirmResult(String firstButton, String secondButton, String message) {
        activity.showConfirmDialog(firstButton, secondButton, "提示", message, new AlertDialogFragment.OnConfirmListener() {
            @Override
            public void onConfirm(boolean isSingleButton) {
                if (isSingleButton) {
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, MyCertifyBrandActivity.class);
                    intent.putExtra("type", MyCertifyBrandActivity.MY_CERTIFY_TYPE.project);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        });
    }


    /**
     * @param mode 0:项目认证  1:直营管理员  2:授权管理员
     */
    private void submitCertify(int mode) {
        // Mode 0 submits certifyEntity as a new project; any other value submits adminEntity for
        // projectBean, with the mode sent on to the API.
        switch (mode) {
            case 0:
                CertifyApi.getInstance().submitCertifyProject(activity, certifyEntity, new BooleanParser(activity, BaseBean.class) {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        // The loading dialog shown in onClick is hidden before the result dialog
                        // appears.
                        activity.hiddenLoadingDialog();
                        showConfirmResult("我的认证", "关闭", "您已成功提交申请信息，请耐心等待");
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        // Any error shows one generic toast and leaves the form open, so the user
                        // can submit again.
                        Toast.makeText(activity, "认证失败", Toast.LENGTH_SHORT).show();
                        activity.hiddenLoadingDialog();
                    }
                });

                break;
            default:
                // For calls from onClick this condition always holds, because modes 1 and 2 come
                // only from ordinals 2 and 3.
                if (certifyType.ordinal() == 2 || certifyType.ordinal() == 3) {
                    adminEntity.setIsOwner(0);
                }
                // projectBean must be set here, since its id identifies the project being applied
                // for.
                CertifyApi.getInstance().submitCertifyAdmin(activity, projectBean.getId(), adminEntity, mode, new BooleanParser(activity, BaseBean.class) {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        activity.hiddenLoadingDialog();
                        showConfirmResult("我的认证", "关闭", "您已成功提交申请信息，请耐心等待");
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        // Error code 40114 gets its own message about a duplicate application;
                        // every other code shows the generic failure, and both paths hide the
                        // loading dialog.
                        if (errorCode == 40114) {
                            Toast.makeText(activity, "您已提交过认证，无需重复认证", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "认证失败", Toast.LENGTH_SHORT).show();

                        }
                        activity.hiddenLoadingDialog();
                    }
                });
                break;

        }
    }

    private boolean validateForm() {
        // The host must be a CertifyBrandActivity; if its clearDraft returns false, nothing else
        // is checked and the supplementary information prompt is shown.
        CertifyBrandActivity activity = (CertifyBrandActivity) getActivity();
        if (!activity.clearDraft()) {
            Toast.makeText(activity, "请先完善补充信息", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Project fields are checked only when creating, in form order; the first missing value
        // shows its toast and stops, while values already copied into certifyEntity stay there.
        if (certifyType.ordinal() == 0 || certifyType.ordinal() == 1) {
            // 项目名称
            String name = nameInput.getText().toString();
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(getActivity(), "请填写项目名称", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                certifyEntity.setFullName(name);
            }

            // 项目类型
            if (certifyEntity.getShopType() == null) {
                Toast.makeText(getActivity(), "请选择项目类型", Toast.LENGTH_SHORT).show();
                return false;
            }


            // 省份/城市
            if (certifyEntity.getProvince() == null || certifyEntity.getCity() == null) {
                Toast.makeText(getActivity(), "请选择选择区域", Toast.LENGTH_SHORT).show();
                return false;
            }

            // 地址

            String address = addressInput.getText().toString();
            if (TextUtils.isEmpty(address)) {
                Toast.makeText(getActivity(), "请填写项目地址", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                certifyEntity.setAddress(address);
            }

            // 项目相片
            if (certifyEntity.getSubjectPictures() == null) {
                Toast.makeText(getActivity(), "请上传项目图片", Toast.LENGTH_SHORT).show();
                return false;
            }

            // 开业时间
            if (TextUtils.isEmpty(timeText.getText().toString())) {
                Toast.makeText(getActivity(), "请选择开业时间", Toast.LENGTH_SHORT).show();
                return false;
            }

            // 项目简介
            if (TextUtils.isEmpty(descriptionText.getText().toString())) {
                Toast.makeText(getActivity(), "请填写项目简介", Toast.LENGTH_SHORT).show();
                return false;
            }

            // 商业面积
            String area = areaInput.getText().toString();
            if (TextUtils.isEmpty(area)) {
                Toast.makeText(getActivity(), "请填写商业面积", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                // Decimals are accepted here, so "1200.5" is stored as 1200.5.
                certifyEntity.setPropertyArea(Double.valueOf(area));
            }

            // 停车位
            String stoppingNumber = parkingInput.getText().toString();
            if (TextUtils.isEmpty(stoppingNumber)) {
                Toast.makeText(getActivity(), "请填写停车位数量", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                try {
                    // The parking count must be a whole number: "12" is stored as 12, while "12.5"
                    // fails Integer.valueOf and shows the same prompt as an empty field.
                    certifyEntity.setParkingCount(Integer.valueOf(stoppingNumber));
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(), "请填写停车位数量", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

            // 自持物业比例
            String proportion = shareInput.getText().toString();
            if (TextUtils.isEmpty(proportion)) {
                Toast.makeText(getActivity(), "请填写自持物业比例", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                // Values above 100 are rejected and 100 itself passes, so "100" is stored as 100.0
                // while "100.5" shows the limit message.
                if (Double.valueOf(proportion) > 100) {
                    Toast.makeText(getActivity(), "自持物业比例不能超过100%", Toast.LENGTH_SHORT).show();
                    return false;

                }
                certifyEntity.setPropertyProportion(Double.valueOf(proportion));
            }

            // 主力行业
            if (certifyEntity.getSubjectBuildingEntrys() == null) {
                ArrayList<FloorIndustryEntity.Floor> floorList = new ArrayList<>();
                floorList.add(new FloorIndustryEntity.Floor("待完善", "T1PCZTBmET1RCvBVdK"));
                FloorIndustryEntity floor = new FloorIndustryEntity();
                floor.setBuildingName("待完善");
                floor.setFloor(floorList);
                ArrayList<FloorIndustryEntity> entityList = new ArrayList<>();
                entityList.add(floor);
                certifyEntity.setSubjectBuildingEntrys(entityList);
            }

            // 主力品牌
            if (certifyEntity.getSubjectMainBrandEntitys() == null) {
                Toast.makeText(getActivity(), "请添加主力品牌", Toast.LENGTH_SHORT).show();
                return false;
            }

            // 交通概况
            if (TextUtils.isEmpty(trafficText.getText().toString())) {
                Toast.makeText(getActivity(), "请填写交通概况", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // 企业营业执照
        if (TextUtils.isEmpty(certifyEntity.getBusinessLicencePic())) {
            Toast.makeText(getActivity(), "请上传营业执照", Toast.LENGTH_SHORT).show();
            return false;
        }


        // 代理加盟方需上传项目授权书
        if (certifyType.ordinal() == 1 || certifyType.ordinal() == 3) {
            if (TextUtils.isEmpty(certifyEntity.getProjectAuthorization())) {
                Toast.makeText(getActivity(), "请上传项目授权书", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // Company authorization is optional; when it is missing, both entities receive the same
        // constant name so the request still carries a value.
        if (TextUtils.isEmpty(certifyEntity.getWarrantPic())) {
            certifyEntity.setWarrantPic("T1NEETBQCT1RCvBVdK");
            adminEntity.setCompanyAuthorization("T1NEETBQCT1RCvBVdK");
        }

        // 身份证
        if (TextUtils.isEmpty(certifyEntity.getFrontIDPic())) {
            Toast.makeText(getActivity(), "请上传正面身份证", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(certifyEntity.getBackIDPic())) {
            Toast.makeText(getActivity(), "请上传反面身份证", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(certifyEntity.getHandIDPic())) {
            certifyEntity.setHandIDPic("T1NEETBQCT1RCvBVdK");
            adminEntity.setHandheldIDCard("T1NEETBQCT1RCvBVdK");
        }


        // Only the creation types set a publish type, 1 for direct and 2 for agent; the admin
        // modes leave it unset because they send adminEntity.
        if (certifyType.ordinal() == 0) {
            certifyEntity.setPublishType(1);
        } else if (certifyType.ordinal() == 1) {
            certifyEntity.setPublishType(2);
        }
        return true;
    }

    /**
     * 显示本地图片 做缓冲的显示
     *
     * @param path   本地图片路径
     * @param bitmap 预览图
     * @param tag    触发上传的控件 id
     */
    public void showUploading(String path, Bitmap bitmap, int tag) {
        // Switches the slot named by the tag into its uploading state: preview shown, add button
        // hidden and a white "上传中..." cover; because the add button is now hidden, a failed upload
        // can only be retried after using delete.
        switch (tag) {
            case R.id.fragment_certify_business_license_add:
                businessLicenseLayout.setVisibility(View.VISIBLE);
                businessLicenseImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
                businessLicenseAddText.setVisibility(View.GONE);
                businessLicenseCoverText.setVisibility(View.VISIBLE);
                businessLicenseCoverText.setText("上传中...");
                businessLicenseCoverText.setTextColor(Color.argb(0xFF, 0xFF, 0xFF, 0xFF));
                break;


            case R.id.fragment_certify_idcard_add:
                idcardLayout.setVisibility(View.VISIBLE);
                idcardImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
                idcardAddText.setVisibility(View.GONE);
                idcardCoverText.setVisibility(View.VISIBLE);
                idcardCoverText.setText("上传中...");
                idcardCoverText.setTextColor(Color.argb(0xFF, 0xFF, 0xFF, 0xFF));
                break;
            case R.id.fragment_certify_idcard_back_add:
                idcardBackLayout.setVisibility(View.VISIBLE);
                idcardBackImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
                idcardBackAddText.setVisibility(View.GONE);
                idcardBackCoverText.setVisibility(View.VISIBLE);
                idcardBackCoverText.setText("上传中...");
                idcardBackCoverText.setTextColor(Color.argb(0xFF, 0xFF, 0xFF, 0xFF));
                break;
            case R.id.fragment_certify_idcard_hand_add:
                idcardHandLayout.setVisibility(View.VISIBLE);
                idcardHandImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
                idcardHandAddText.setVisibility(View.GONE);
                idcardHandCoverText.setVisibility(View.VISIBLE);
                idcardHandCoverText.setText("上传中...");
                idcardHandCoverText.setTextColor(Color.argb(0xFF, 0xFF, 0xFF, 0xFF));
                break;

            case R.id.fragment_certify_authorization_add:
                authorizationLayout.setVisibility(View.VISIBLE);
                authorizationImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
                authorizationAddText.setVisibility(View.GONE);
                authorizationCoverText.setVisibility(View.VISIBLE);
                authorizationCoverText.setText("上传中...");
                authorizationCoverText.setTextColor(Color.argb(0xFF, 0xFF, 0xFF, 0xFF));
                break;

            case R.id.fragment_certify_project_authorization_add:
                projectAuthorizationLayout.setVisibility(View.VISIBLE);
                projectAuthorizationImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
                projectAuthorizationAddText.setVisibility(View.GONE);
                projectAuthorizationCoverText.setVisibility(View.VISIBLE);
                projectAuthorizationCoverText.setText("上传中...");
                projectAuthorizationCoverText.setTextColor(Color.argb(0xFF, 0xFF, 0xFF, 0xFF));
                break;
        }
        // Starts the upload even when the tag matches no slot; the same tag comes back in
        // onUploadResult.
        presenter.upload(tag, path);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Photo results use result code 113; a null list returns early and keeps the previous
        // selection and previews.
        if (requestCode == requestPhotos && resultCode == 113) {
            ArrayList<MultiplePhotoBean> photoList = (ArrayList<MultiplePhotoBean>) data.getSerializableExtra("paths");
            if (photoList == null)
                return;
            this.photoList = photoList;
            // An empty list hides the gallery and shows the add button again, without changing the
            // entity's picture list.
            if (this.photoList.size() == 0) {
                pictureLayout.setVisibility(View.GONE);
                addPhotoText.setVisibility(View.VISIBLE);
            } else {
                pictureLayout.setVisibility(View.VISIBLE);
                addPhotoText.setVisibility(View.GONE);
                // Only the first two photos get previews, each decoded through BitmapUtils; each
                // image stores its bean as the view tag.
                if (photoList.size() == 1) {
                    firstPhotoLayout.setVisibility(View.VISIBLE);
                    Bitmap bitmap = BitmapUtils.decodeSampledBitmap(photoList.get(0).getPath());
                    firstPhotoImage.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), bitmap));
                    secondPhotoLayout.setVisibility(View.GONE);
                    firstPhotoImage.setTag(photoList.get(0));
                } else if (photoList.size() >= 2) {
                    firstPhotoLayout.setVisibility(View.VISIBLE);
                    secondPhotoLayout.setVisibility(View.VISIBLE);
                    Bitmap bitmap1 = BitmapUtils.decodeSampledBitmap(photoList.get(0).getPath());
                    firstPhotoImage.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), bitmap1));
                    Bitmap bitmap2 = BitmapUtils.decodeSampledBitmap(photoList.get(1).getPath());
                    secondPhotoImage.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), bitmap2));

                    firstPhotoImage.setTag(photoList.get(0));
                    secondPhotoImage.setTag(photoList.get(1));
                }
                // Every photo's server name is stored in list order, including photos beyond the
                // two previewed.
                ArrayList<String> serverNameList = new ArrayList<>();
                for (MultiplePhotoBean bean : this.photoList) {
                    serverNameList.add(bean.getServerName());
                }
                certifyEntity.setSubjectPictures(serverNameList);
            }

        } else if (resultCode == 80) {
            String content = data.getStringExtra("content");
            if (content == null) {
                return;
            }
            switch (requestCode) {
                case requestDescription:
                    descriptionText.setText(content);
                    certifyEntity.setDescription(content);
                    break;
                case requestTraffic:
                    trafficText.setText(content);
                    certifyEntity.setTrafficSummary(content);
                    break;
            }

        } else if (requestCode == requestIndustry && resultCode == 65) {
            buildingList = (ArrayList<BuildingBean>) data.getSerializableExtra("floor_industry");
            if (buildingList == null) {
                return;
            }
            StringBuilder indBuilder = new StringBuilder();
            ArrayList<FloorIndustryEntity> floorIndustrys = new ArrayList<>();
            for (BuildingBean bean : buildingList) {
                indBuilder.append(bean.getName()).append("/");
                floorIndustrys.add(new FloorIndustryEntity(bean));
            }
            certifyEntity.setSubjectBuildingEntrys(floorIndustrys);
            // Drops the trailing separator: buildings "A" and "B" build "A/B/", and the text shown
            // is "A/B".
            String industry = indBuilder.toString().substring(0, indBuilder.length() - 1);
            if (industry != null) {
                industryText.setText(industry);
            }
        } else if (requestCode == requestMainLogo && resultCode == 101) {
            brandList = (ArrayList<AddBuildingBean>) data.getSerializableExtra("main_logo");
            if (brandList == null) {
                return;
            }
            StringBuilder indBuilder = new StringBuilder();
            ArrayList<CertifyProjectEntity.MainBrand> brands = new ArrayList<>();
            for (AddBuildingBean bean : brandList) {
                brands.add(new CertifyProjectEntity.MainBrand(bean.getName(), bean.getServerName()));
                indBuilder.append(bean.getName()).append("/");
            }
            certifyEntity.setSubjectMainBrandEntitys(brands);
            String industry = indBuilder.toString().substring(0, indBuilder.length() - 1);
            if (industry != null) {
                mainLogoText.setText(industry);
            }
        } else if (resultCode == 512) {
            ArrayList<TypeBean> list = (ArrayList<TypeBean>) data.getSerializableExtra("type_bean");
            switch (requestCode) {
                case requestType:
                    typeText.setText(joinTypeNames(list, false));
                    certifyEntity.setShopType(new CertifyProjectEntity.CertifyType(getTypeIds(list).get(0)));
                    break;
            }

        } else if (resultCode == 352 && requestCode == requestRegion) {
            // Province, city and district are all read without null checks, so the region picker
            // must return all three.
            provinceData = (BaseData) data.getSerializableExtra("province");
            cityData = (BaseData) data.getSerializableExtra("city");
            districtData = (BaseData) data.getSerializableExtra("district");
            // The three names are joined without a separator.
            regionText.setText(provinceData.getName() + cityData.getName() + districtData.getName());
            certifyEntity.setProvince(new CertifyProjectEntity.CertifyType((long) provinceData.getId()));
            certifyEntity.setCity(new CertifyProjectEntity.CertifyType((long) cityData.getId()));
            // A district id of -1 clears the district on the entity; the name is still
            // appended to the region text.
            if (districtData.getId() != -1) {
                certifyEntity.setDistrict(new CertifyProjectEntity.CertifyType((long) districtData.getId()));

            } else {
                certifyEntity.setDistrict(null);
            }
        }
    }

    /**
     * Returns "" for a null or empty list. With isExtra false it returns only the first name; with
     * isExtra true it joins each bean's extra, or its name when the extra is empty, using "/", so
     * beans with extra "X" and name "Y" and no extra give "X/Y".
     */
    private String joinTypeNames(ArrayList<TypeBean> beans, boolean isExtra) {
        String typeName = "";
        if (beans == null || beans.size() == 0) {
            return typeName;
        } else {
            if (isExtra) {
                StringBuilder builder = new StringBuilder();
                for (TypeBean bean : beans) {
                    if (!TextUtils.isEmpty(bean.getExtra())) {
                        builder.append(bean.getExtra()).append("/");
                    } else {
                        builder.append(bean.getName()).append("/");
                    }
                }
                typeName = builder.toString().substring(0, builder.length() - 1);
            } else {
                typeName = beans.get(0).getName();

            }
        }
        return typeName;
    }

    /**
     * Converts each bean id to a Long, keeping the list order; callers here use only element 0.
     */
    private ArrayList<Long> getTypeIds(ArrayList<TypeBean> beans) {
        ArrayList<Long> result = new ArrayList<>();
        for (TypeBean bean : beans) {
            result.add(Long.valueOf(bean.getId()));
        }
        return result;
    }

    @Override
    public void onDatePicked(int actionID, String year, String month,
                             String day) {
        // Joins the parts as received, in year-month-day order with "-", so single-digit months
        // and days stay unpadded; the same string is parsed for the entity and shown in the time
        // field.
        String month1 = month;
        String day1 = day;
        String time = year + "-" + month1 + "-" + day1;
        certifyEntity.setStartBusinessTime(DateFormatter.parse(time, "yyyy-MM-dd"));
        timeText.setText(time);
    }


    @Override
    public void onUploadResult(int tag, String result) {
        switch (tag) {
            case R.id.fragment_certify_business_license_add:
                if (!TextUtils.isEmpty(result)) {
                    businessLicenseCoverText.setVisibility(View.GONE);
                    certifyEntity.setBusinessLicencePic(result);
                    adminEntity.setBusinessLicense(result);
                } else {
                    businessLicenseCoverText.setText("上传失败");
                    businessLicenseCoverText.setTextColor(Color.argb(0xFF, 0xFF, 0x00, 0x00));
                }
                break;
            case R.id.fragment_certify_authorization_add:
                if (!TextUtils.isEmpty(result)) {
                    authorizationCoverText.setVisibility(View.GONE);
                    certifyEntity.setWarrantPic(result);
                    adminEntity.setCompanyAuthorization(result);
                } else {
                    authorizationCoverText.setText("上传失败");
                    authorizationCoverText.setTextColor(Color.argb(0xFF, 0xFF, 0x00, 0x00));
                }
                break;
            case R.id.fragment_certify_idcard_add:
                if (!TextUtils.isEmpty(result)) {
                    idcardCoverText.setVisibility(View.GONE);
                    certifyEntity.setFrontIDPic(result);
                    adminEntity.setFrontIDCard(result);
                } else {
                    idcardCoverText.setText("上传失败");
                    idcardCoverText.setTextColor(Color.argb(0xFF, 0xFF, 0x00, 0x00));
                }
                break;
            case R.id.fragment_certify_idcard_back_add:
                if (!TextUtils.isEmpty(result)) {
                    idcardBackCoverText.setVisibility(View.GONE);
                    certifyEntity.setBackIDPic(result);
                    adminEntity.setBackIDCard(result);
                } else {
                    idcardBackCoverText.setText("上传失败");
                    idcardBackCoverText.setTextColor(Color.argb(0xFF, 0xFF, 0x00, 0x00));
                }
                break;

            case R.id.fragment_certify_idcard_hand_add:
                if (!TextUtils.isEmpty(result)) {
                    idcardHandCoverText.setVisibility(View.GONE);
                    certifyEntity.setHandIDPic(result);
                    adminEntity.setHandheldIDCard(result);
                } else {
                    idcardHandCoverText.setText("上传失败");
                    idcardHandCoverText.setTextColor(Color.argb(0xFF, 0xFF, 0x00, 0x00));
                }
                break;
            case R.id.fragment_certify_project_authorization_add:
                if (!TextUtils.isEmpty(result)) {
                    projectAuthorizationCoverText.setVisibility(View.GONE);
                    certifyEntity.setProjectAuthorization(result);
                    adminEntity.setProjectAuthorization(result);
                } else {
                    projectAuthorizationCoverText.setText("上传失败");
                    projectAuthorizationCoverText.setTextColor(Color.argb(0xFF, 0xFF, 0x00, 0x00));
                }
                break;
        }
    }
}
