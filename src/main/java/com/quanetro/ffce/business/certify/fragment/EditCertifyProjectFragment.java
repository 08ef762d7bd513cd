/*
 * Lets a user re-edit, or only view, an earlier project certification or project-administrator
 * application. On creation the fragment reads its arguments, sets the title and visible sections
 * for the certify type, and fetches either the project detail or the auth info through CertifyApi
 * to fill the form and document thumbnails. Field clicks launch picker activities whose results
 * come back through onActivityResult, and document uploads report back through onUploadResult.
 * Both callbacks write into the shared projectEntity and adminEntity. Commit runs validateForm,
 * then sends projectEntity for the two create types or adminEntity for the two certify types, and
 * a confirm dialog closes the host activity.
 */
package com.quanetro.ffce.business.certify.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.quanetro.ffce.MyApplication;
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
import com.quanetro.ffce.business.certify.bean.AuthEntityEntryCell;
import com.quanetro.ffce.business.certify.bean.BuildingBean;
import com.quanetro.ffce.business.certify.bean.CertifyAdminEntity;
import com.quanetro.ffce.business.certify.bean.CertifyProjectEntity;
import com.quanetro.ffce.business.certify.bean.CertifyProjectEntityCell;
import com.quanetro.ffce.business.certify.bean.FloorIndustryEntity;
import com.quanetro.ffce.business.certify.bean.MultiplePhotoBean;
import com.quanetro.ffce.business.certify.bean.MyCertifyBrandBean;
import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.net.parser.BooleanParser;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.base.TypeBean;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.ui.fragment.dialog.DatePickerDialogFragment;
import com.quanetro.ffce.util.BitmapUtils;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.util.ImageLoader2;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;

/**
 * 重新编辑项目
 */
public class EditCertifyProjectFragment extends Fragment implements View.OnClickListener, UIHelper.ImageUploader.OnImageUploadListener, DatePickerDialogFragment.OnDatePickedListener {
    private final String pageTag = "EditCertifyProject";

    /**
     * Form inputs. The EditText fields are typed directly and read back in validateForm. The
     * TextView fields only change through picker results or the initial fill, and they have click
     * listeners only when status is 15.
     */
    private EditText projectNameEdit;
    private TextView typeText;
    private TextView regionText;
    private EditText addressEdit;
    private TextView descriptionText;
    private EditText areaEdit;
    private EditText parkingEdit;
    private EditText shareEdit;
    private TextView industryText;
    private TextView mainLogoText;
    private TextView timeText;
    private TextView trafficText;

    /**
     * Holds at most two thumbnails. Photos beyond the second are kept only in photoList and are
     * reached by reopening the photo picker through morePhotosText.
     */
    private LinearLayout pictureLayout;
    private RelativeLayout firstPhotoLayout;
    private ImageView firstPhotoImage;
    private RelativeLayout secondPhotoLayout;
    private ImageView secondPhotoImage;

    private TextView addPhotoText;
    private TextView morePhotosText;

    /**
     * Each document slot uses the same set of views: a content container with its thumbnail, a
     * delete button, an add button that opens the image dialog, and a cover text from the group
     * further below.
     */
    private RelativeLayout licenseContent;
    private ImageView licenseImage;
    private LinearLayout licenseDelete;
    private TextView licenseAddText;

    private RelativeLayout authContent;
    private ImageView authImage;
    private LinearLayout authDelete;
    private TextView authAddText;

    private RelativeLayout projectAuthContent;
    private ImageView projectAuthImage;
    private LinearLayout projectAuthDelete;
    private TextView projectAuthAddText;

    private RelativeLayout idCardContent;
    private ImageView idCardImage;
    private LinearLayout idCardDelete;
    private TextView idCardAddText;

    private RelativeLayout idCardBackContent;
    private ImageView idCardBackImage;
    private LinearLayout idCardBackDelete;
    private TextView idCardBackAddText;

    private RelativeLayout idCardHandContent;
    private ImageView idCardHandImage;
    private LinearLayout idCardHandDelete;
    private TextView idCardHandAddText;

    /**
     * Cover texts are hidden when a slot is filled from fetched data or a successful upload. After
     * a failed upload, onUploadResult reuses them as a red failure label.
     */
    private TextView licenseCoverText;
    private TextView projectAuthCoverText;
    private TextView authCoverText;
    private TextView idCardCoverText;
    private TextView idCardBackCoverText;
    private TextView idCardHandCoverText;


    /**
     * Request codes for startActivityForResult. onActivityResult matches them together with each
     * picker's result code, so they must stay distinct from one another.
     */
    private final int photoRequestCode = 784;
    private final int descriptionRequestCode = 785;
    private final int industryRequestCode = 786;
    private final int mainLogoRequestCode = 787;
    private final int typeRequestCode = 788;
    private final int trafficRequestCode = 789;
    private final int regionRequestCode = 790;

    /**
     * Current project photos, passed to MultiplePhotoActivity as the default selection. It is
     * replaced wholesale when the picker returns, and stays null when the fetched project had no
     * picture list.
     */
    private ArrayList<MultiplePhotoBean> photoList;
    /**
     * Last floor/industry selection returned by FloorIndustryActivity. It is sent back to that
     * activity on the next open, and nothing fills it from the fetched project.
     */
    private ArrayList<BuildingBean> floorIndustryList;
    /**
     * Main brands shown to MainBrandActivity. It is seeded from the fetched project in
     * fillProjectInfo and replaced by that activity's result.
     */
    private ArrayList<AddBuildingBean> mainBrandList;
    private DatePickerDialogFragment datePicker;

    /**
     * Region picked in RegionAssociationActivity, sent back to it on the next open.
     * fillProjectInfo does not set these, so before the first pick they are null.
     */
    private BaseData provinceData;
    private BaseData cityData;
    private BaseData districtData;

    private TextView titleText;
    private LinearLayout createLayout;
    private LinearLayout authLayout;
    private TextView commitText;

    /**
     * Brand from the arguments. Its id and authId key every fetch and submit, and its name appears
     * in the certify-type titles. It is dereferenced on every loading path.
     */
    private MyCertifyBrandBean brand;
    /**
     * Request body for updateCertifyProject. It is replaced in fillProjectInfo, then mutated by
     * pickers, uploads, deletes and validateForm before submit.
     */
    private CertifyProjectEntity projectEntity;
    //编辑项目时，填充项目信息的实体类
    private CertifyProjectEntityCell.CertifyProjectEntryEntity projectEntryEntity;
    /**
     * Auth record fetched for the certify types. validateForm also reads it to fill the optional
     * warrant and hand-held ID pictures.
     */
    private AuthEntityEntryCell.AuthEntryEntity authEntry;
    /**
     * Request body for updateCertifyAdmin. Only onUploadResult, the delete clicks and
     * submitCertify write to it.
     */
    private CertifyAdminEntity adminEntity;

    /**
     * Created with this fragment as its listener, so finished uploads arrive in onUploadResult.
     */
    private UIHelper.ImageUploader imageUploader;
    private ImageLoader2 imageLoader;

    /**
     * Only the value 15 makes the form editable. Any other value, including the default 0, gives
     * the read-only view.
     */
    private int status = 0;
    private BaseActivity activity;
    /**
     * Chooses the title, the visible sections, which record is fetched, which checks validateForm
     * runs and which API submitCertify calls.
     */
    private CertifyBrandActivity.CERTIFY_TYPE certifyType;

    /**
     * Android recreates fragments through a public no-argument constructor, so arguments must
     * travel in the Bundle and not through constructor parameters.
     */
    public EditCertifyProjectFragment() {
    }

    /**
     * The views are bound before initForm, because initForm sets titles, listeners and visibility
     * on them and its network callbacks fill them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_certify_project_layout, container, false);
        bindViews(view);
        initForm();
        return view;
    }

    // Entry point of the around-advice closure EditCertifyProjectFragmentClosure: builds the view
    // as onCreateView does.
    static final View inflateFragmentView(EditCertifyProjectFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Every later method uses these fields. Each cast must match the view type in
     * fragment_certify_project_layout, or it throws ClassCastException here.
     */
    private void bindViews(View contentView) {
        licenseCoverText = (TextView) contentView.findViewById(R.id.fragment_certify_business_license_cover_layout);
        projectAuthCoverText = (TextView) contentView.findViewById(R.id.fragment_certify_project_authorization_cover_layout);
        authCoverText = (TextView) contentView.findViewById(R.id.fragment_certify_authorization_cover_layout);
        idCardCoverText = (TextView) contentView.findViewById(R.id.fragment_certify_idcard_cover_layout);
        idCardBackCoverText = (TextView) contentView.findViewById(R.id.fragment_certify_idcard_back_cover_layout);
        idCardHandCoverText = (TextView) contentView.findViewById(R.id.fragment_certify_idcard_hand_cover_layout);

        projectNameEdit = (EditText) contentView.findViewById(R.id.fragment_certify_project_name);
        typeText = (TextView) contentView.findViewById(R.id.fragment_certify_project_type);
        regionText = (TextView) contentView.findViewById(R.id.fragment_certify_project_region);
        addressEdit = (EditText) contentView.findViewById(R.id.fragment_certify_project_address);
        descriptionText = (TextView) contentView.findViewById(R.id.fragment_certify_project_description);
        areaEdit = (EditText) contentView.findViewById(R.id.fragment_certify_project_area);
        parkingEdit = (EditText) contentView.findViewById(R.id.fragment_certify_project_stopping_number);
        shareEdit = (EditText) contentView.findViewById(R.id.fragment_certify_project_share);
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

        morePhotosText = (TextView) contentView.findViewById(R.id.fragment_certify_project_more);
        addPhotoText = (TextView) contentView.findViewById(R.id.fragment_certify_project_add);

        titleText = (TextView) contentView.findViewById(R.id.fragment_certify_project_title);
        createLayout = (LinearLayout) contentView.findViewById(R.id.fragment_certify_project_create_layout);
        authLayout = (LinearLayout) contentView.findViewById(R.id.fragment_certify_project_authorization_layout);

        licenseContent = (RelativeLayout) contentView.findViewById(R.id.fragment_certify_business_license_content);
        licenseImage = (ImageView) contentView.findViewById(R.id.fragment_certify_business_license);
        licenseDelete = (LinearLayout) contentView.findViewById(R.id.fragment_certify_business_license_delete);
        licenseAddText = (TextView) contentView.findViewById(R.id.fragment_certify_business_license_add);

        authContent = (RelativeLayout) contentView.findViewById(R.id.fragment_certify_authorization_content);
        authImage = (ImageView) contentView.findViewById(R.id.fragment_certify_authorization);
        authDelete = (LinearLayout) contentView.findViewById(R.id.fragment_certify_authorization_delete);
        authAddText = (TextView) contentView.findViewById(R.id.fragment_certify_authorization_add);

        projectAuthContent = (RelativeLayout) contentView.findViewById(R.id.fragment_certify_project_authorization_content);
        projectAuthImage = (ImageView) contentView.findViewById(R.id.fragment_certify_project_authorization);
        projectAuthDelete = (LinearLayout) contentView.findViewById(R.id.fragment_certify_project_authorization_delete);
        projectAuthAddText = (TextView) contentView.findViewById(R.id.fragment_certify_project_authorization_add);


        idCardContent = (RelativeLayout) contentView.findViewById(R.id.fragment_certify_idcard_content);
        idCardImage = (ImageView) contentView.findViewById(R.id.fragment_certify_idcard);
        idCardDelete = (LinearLayout) contentView.findViewById(R.id.fragment_certify_idcard_delete);
        idCardAddText = (TextView) contentView.findViewById(R.id.fragment_certify_idcard_add);

        idCardBackContent = (RelativeLayout) contentView.findViewById(R.id.fragment_certify_idcard_back_content);
        idCardBackImage = (ImageView) contentView.findViewById(R.id.fragment_certify_idcard_back);
        idCardBackDelete = (LinearLayout) contentView.findViewById(R.id.fragment_certify_idcard_back_delete);
        idCardBackAddText = (TextView) contentView.findViewById(R.id.fragment_certify_idcard_back_add);

        idCardHandContent = (RelativeLayout) contentView.findViewById(R.id.fragment_certify_idcard_hand_content);
        idCardHandImage = (ImageView) contentView.findViewById(R.id.fragment_certify_idcard_hand);
        idCardHandDelete = (LinearLayout) contentView.findViewById(R.id.fragment_certify_idcard_hand_delete);
        idCardHandAddText = (TextView) contentView.findViewById(R.id.fragment_certify_idcard_hand_add);
    }

    private void initForm() {
        // The image_error drawable is decoded once and handed to ImageLoader2, which is shared by
        // every thumbnail load in this fragment.
        imageLoader = new ImageLoader2(BitmapFactory.decodeResource(getResources(), R.drawable.image_error), false);
        imageUploader = new UIHelper.ImageUploader(getActivity(), this);
        projectEntity = new CertifyProjectEntity();
        adminEntity = new CertifyAdminEntity();
        // The host must be a BaseActivity: the loading, image-selection and confirm dialogs are
        // all called on it.
        activity = (BaseActivity) getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so without a "status" entry the form
            // opens read-only.
            status = bundle.getInt("status");
            certifyType = (CertifyBrandActivity.CERTIFY_TYPE) bundle.getSerializable("certify_type");
            brand = (MyCertifyBrandBean) bundle.getSerializable("brand");
            // The create types show createLayout with the full project form. The certify types
            // hide it and keep only the documents. authLayout is shown only for the two proxy
            // types.
            switch (certifyType) {
                case project_create_own:
                    titleText.setText("以项目直营方身份，编辑项目");
                    createLayout.setVisibility(View.VISIBLE);
                    authLayout.setVisibility(View.GONE);
                    break;
                case project_create_proxy:
                    titleText.setText("以项目代理加盟方方身份，编辑项目");
                    createLayout.setVisibility(View.VISIBLE);
                    authLayout.setVisibility(View.VISIBLE);
                    break;
                case project_certify_own:
                    // Brand names longer than 8 characters are cut to their first 7. For example,
                    // a 10-character name shows 7 characters, while an 8-character name shows
                    // whole. Html.fromHtml turns the font tag into a red span.
                    Spanned titleSpanned = Html.fromHtml("以项目直营方身份，申请成为<font color=\"#C22E26\">" + (brand.getName().length() > 8 ? brand.getName().substring(0, 7) : brand.getName()) + "</font>管理员");
                    titleText.setText(titleSpanned);
                    createLayout.setVisibility(View.GONE);
                    authLayout.setVisibility(View.GONE);
                    break;
                case project_certify_proxy:
                    Spanned titleSpanned2 = Html.fromHtml("以代理加盟方身份，申请成为<font color=\"#C22E26\">" + (brand.getName().length() > 8 ? brand.getName().substring(0, 7) : brand.getName()) + "</font>管理员");
                    titleText.setText(titleSpanned2);
                    createLayout.setVisibility(View.GONE);
                    authLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // Editable mode gives every picker field, add and delete button and the commit button a
        // listener. Read-only mode hides commit and disables the typed fields. The picker fields
        // then have no listener at all.
        if (status == 15) {
            //编辑界面显示
            typeText.setOnClickListener(this);
            regionText.setOnClickListener(this);
            descriptionText.setOnClickListener(this);
            industryText.setOnClickListener(this);
            mainLogoText.setOnClickListener(this);
            timeText.setOnClickListener(this);
            trafficText.setOnClickListener(this);
            commitText.setOnClickListener(this);

            morePhotosText.setOnClickListener(this);
            addPhotoText.setOnClickListener(this);

            licenseAddText.setOnClickListener(this);
            authAddText.setOnClickListener(this);
            projectAuthAddText.setOnClickListener(this);
            idCardAddText.setOnClickListener(this);
            idCardBackAddText.setOnClickListener(this);
            idCardHandAddText.setOnClickListener(this);

            addPhotoText.setOnClickListener(this);
            morePhotosText.setOnClickListener(this);

            licenseDelete.setOnClickListener(this);
            authDelete.setOnClickListener(this);
            projectAuthDelete.setOnClickListener(this);
            idCardDelete.setOnClickListener(this);
            idCardBackDelete.setOnClickListener(this);
            idCardHandDelete.setOnClickListener(this);
            commitText.setVisibility(View.VISIBLE);
        } else {
            //查看界面显示
            commitText.setVisibility(View.GONE);
            projectNameEdit.setEnabled(false);
            addressEdit.setEnabled(false);
            areaEdit.setEnabled(false);
            parkingEdit.setEnabled(false);
            shareEdit.setEnabled(false);
        }
        // The dialog is hidden in both the success and error callbacks of whichever fetch runs
        // below.
        activity.showLoadingDialog("", false);
        if (certifyType == CertifyBrandActivity.CERTIFY_TYPE.project_create_own || certifyType == CertifyBrandActivity.CERTIFY_TYPE.project_create_proxy) {
            // The create types load the full project by authId and brand id. Only this path calls
            // fillProjectInfo, which in turn calls showCertifyImages.
            CertifyApi.getInstance().fetchCertifyDetail(getActivity(), "" + brand.getAuthId(), "" + brand.getId(), new OkHttpCallback(getActivity(), CertifyProjectEntityCell.class) {
                @Override
                public void onSuccess(BaseBean response) {
                    CertifyProjectEntityCell cell = (CertifyProjectEntityCell) response;
                    activity.hiddenLoadingDialog();
                    projectEntryEntity = cell.getEntity();
                    // A response with no entity leaves the form empty and skips showCertifyImages.
                    // The document slots then keep their layout defaults.
                    if (projectEntryEntity != null) {
                        fillProjectInfo(projectEntryEntity);
                    }
                }

                @Override
                protected void onError(int errorCode, String errorMessage) {
                    super.onError(errorCode, errorMessage);
                    activity.hiddenLoadingDialog();
                }
            });
        } else {
            // The certify types load only the auth record. showCertifyImages runs even when
            // authEntry stayed null, and in that case it changes nothing.
            CertifyApi.getInstance().fetchCertifyInfo(getActivity(), "" + brand.getAuthId(), new OkHttpCallback(getActivity(), AuthEntityEntryCell.class) {
                @Override
                public void onSuccess(BaseBean response) {
                    AuthEntityEntryCell entity = (AuthEntityEntryCell) response;
                    if (entity != null) {
                        authEntry = entity.getEntity();
                    }
                    activity.hiddenLoadingDialog();
                    showCertifyImages();
                }

                @Override
                protected void onError(int errorCode, String errorMessage) {
                    super.onError(errorCode, errorMessage);
                    activity.hiddenLoadingDialog();
                }
            });
        }
    }

    private void fillProjectInfo(CertifyProjectEntityCell.CertifyProjectEntryEntity entity) {
        // projectEntity is rebuilt from the fetched entity, so fields the user never touches still
        // go out on submit.
        projectEntity = new CertifyProjectEntity(entity);
        if (!TextUtils.isEmpty(entity.getFullName())) {
            projectNameEdit.setText(entity.getFullName());
        }
        if (entity.getShopType() != null) {
            typeText.setText(entity.getShopType().getName());
        }
        // Names are joined with no separator. For example, province "A", city "B" and no district
        // give "AB".
        StringBuilder regionBuilder = new StringBuilder();
        if (entity.getProvince() != null) {
            regionBuilder.append(entity.getProvince().getName());
        }
        if (entity.getCity() != null) {
            regionBuilder.append(entity.getCity().getName());
        }
        if (entity.getDistrict() != null) {
            regionBuilder.append(entity.getDistrict().getName());
        }
        regionText.setText(regionBuilder.toString());

        ArrayList<String> pictures = entity.getSubjectPictures();
        if (pictures != null) {
            // Fetched URLs are appended to photoList, and each becomes a bean with an empty local
            // path. onActivityResult later uses that empty path to load the server image instead
            // of decoding a file.
            if (photoList == null) {
                photoList = new ArrayList<>();
            }
            for (String url : pictures) {
                photoList.add(new MultiplePhotoBean("", url, 3));
            }
            if (photoList.size() == 0) {
                pictureLayout.setVisibility(View.GONE);
                addPhotoText.setVisibility(View.VISIBLE);
            } else {
                pictureLayout.setVisibility(View.VISIBLE);
                addPhotoText.setVisibility(View.GONE);
                // The thumbnails come from the fetched list. Only the first two are drawn, and
                // each ImageView tag holds its URL string.
                if (pictures.size() == 1) {
                    firstPhotoLayout.setVisibility(View.VISIBLE);
                    // Each thumbnail is requested at width 120 and cached under "icon_" plus the
                    // server name. The same pattern is used for every image in this fragment.
                    imageLoader.displayImage(UIHelper.buildImageUrlWidth(pictures.get(0), 120), firstPhotoImage, "icon_" + pictures.get(0));
                    secondPhotoLayout.setVisibility(View.GONE);
                    firstPhotoImage.setTag(pictures.get(0));
                } else if (pictures.size() >= 2) {
                    firstPhotoLayout.setVisibility(View.VISIBLE);
                    secondPhotoLayout.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(UIHelper.buildImageUrlWidth(pictures.get(0), 120), firstPhotoImage, "icon_" + pictures.get(0));
                    imageLoader.displayImage(UIHelper.buildImageUrlWidth(pictures.get(1), 120), secondPhotoImage, "icon_" + pictures.get(1));
                    firstPhotoImage.setTag(pictures.get(0));
                    secondPhotoImage.setTag(pictures.get(1));
                }
                //防止不更换项目图片再次提交图片丢掉
                ArrayList<String> list = new ArrayList<>();
                // The server names are copied in photo order, so a resubmit without opening the
                // picker keeps the existing pictures.
                for (MultiplePhotoBean bean : photoList) {
                    list.add(bean.getServerName());
                }
                projectEntity.setSubjectPictures(list);
            }
        }
        if (!TextUtils.isEmpty(entity.getAddress())) {
            addressEdit.setText(entity.getAddress());
        }
        // Start time is shown through DateFormatter. validateForm later checks this text, not the
        // entity field, for emptiness.
        timeText.setText(DateFormatter.format(entity.getStartBusinessTime()));
        if (!TextUtils.isEmpty(entity.getDescription())) {
            descriptionText.setText(entity.getDescription());
        }
        areaEdit.setText(String.valueOf(entity.getPropertyArea()));
        parkingEdit.setText(entity.getParkingCount() + "");
        shareEdit.setText(entity.getPropertyProportion() + "");
        ArrayList<CertifyProjectEntityCell.CertifyProjectEntryEntity.MainBrand> list = entity.getSubjectMainBrandEntitys();
        if (list != null) {
            if (mainBrandList == null) {
                mainBrandList = new ArrayList<>();
            }
            StringBuilder sb = new StringBuilder();
            ArrayList<CertifyProjectEntity.MainBrand> lt = new ArrayList<>();
            // Each brand is written to three places: projectEntity's list with its subject id, the
            // slash-joined display text, and mainBrandList for the next MainBrandActivity launch.
            for (CertifyProjectEntityCell.CertifyProjectEntryEntity.MainBrand mb : list) {
                lt.add(new CertifyProjectEntity.MainBrand(mb.getSubjectId(), mb.getBrandName(), mb.getPicId()));
                sb.append(mb.getBrandName()).append("/");
                AddBuildingBean ab = new AddBuildingBean(mb.getBrandName(), 3, mb.getPicId());
                mainBrandList.add(ab);
            }
            projectEntity.setSubjectMainBrandEntitys(lt);
            // The trailing slash is dropped. For example, "A/B/" becomes "A/B", and no brands give
            // "", which leaves the existing text.
            String logo = sb.length() > 0 ? sb.toString().substring(0, sb.length() - 1) : "";
            if (!TextUtils.isEmpty(logo)) {
                mainLogoText.setText(logo);
            }
        }
        trafficText.setText(entity.getTrafficSummary());
        // Runs after projectEntryEntity is set, because the create branch of showCertifyImages
        // reads it without a null check.
        showCertifyImages();
    }

    private void showCertifyImages() {
        // Create types read projectEntryEntity and certify types read authEntry. Both branches
        // reveal the license, project-authorization and ID front/back slots. The hand-held ID and
        // company-authorization slots are left as they are.
        if (certifyType == CertifyBrandActivity.CERTIFY_TYPE.project_create_own || certifyType == CertifyBrandActivity.CERTIFY_TYPE.project_create_proxy) {
            licenseContent.setVisibility(View.VISIBLE);
            licenseAddText.setVisibility(View.GONE);
            licenseCoverText.setVisibility(View.GONE);
            // Each non-empty server name is copied into projectEntity, so validateForm passes
            // without a new upload. An empty name keeps the slot visible but leaves the entity
            // field unset.
            if (!TextUtils.isEmpty(projectEntryEntity.getBusinessLicencePic())) {
                imageLoader.displayImage(UIHelper.buildImageUrlWidth(projectEntryEntity.getBusinessLicencePic(), 120), licenseImage, "icon_" + projectEntryEntity.getBusinessLicencePic());
                projectEntity.setBusinessLicencePic(projectEntryEntity.getBusinessLicencePic());
            }

            projectAuthContent.setVisibility(View.VISIBLE);
            projectAuthAddText.setVisibility(View.GONE);
            projectAuthCoverText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(projectEntryEntity.getProjectAuthorization())) {
                imageLoader.displayImage(UIHelper.buildImageUrlWidth(projectEntryEntity.getProjectAuthorization(), 120), projectAuthImage, "icon_" + projectEntryEntity.getProjectAuthorization());
                projectEntity.setProjectAuthorization(projectEntryEntity.getProjectAuthorization());
            }

            // The slot is shown even when no picture name came back. In that case the thumbnail
            // stays empty and validateForm asks for an upload.
            idCardContent.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(projectEntryEntity.getFrontIDPic())) {
                imageLoader.displayImage(UIHelper.buildImageUrlWidth(projectEntryEntity.getFrontIDPic(), 120), idCardImage, "icon_" + projectEntryEntity.getFrontIDPic());
                projectEntity.setFrontIDPic(projectEntryEntity.getFrontIDPic());
            }
            idCardAddText.setVisibility(View.GONE);
            idCardCoverText.setVisibility(View.GONE);

            idCardBackContent.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(projectEntryEntity.getBackIDPic())) {
                imageLoader.displayImage(UIHelper.buildImageUrlWidth(projectEntryEntity.getBackIDPic(), 120), idCardBackImage, "icon_" + projectEntryEntity.getBackIDPic());
                projectEntity.setBackIDPic(projectEntryEntity.getBackIDPic());
            }
            idCardBackAddText.setVisibility(View.GONE);
            idCardBackCoverText.setVisibility(View.GONE);
        } else {
            // With no auth record, every slot keeps its layout default visibility.
            if (authEntry != null) {
                licenseContent.setVisibility(View.VISIBLE);
                licenseAddText.setVisibility(View.GONE);
                licenseCoverText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(authEntry.getBusinessLicense())) {
                    imageLoader.displayImage(UIHelper.buildImageUrlWidth(authEntry.getBusinessLicense(), 120), licenseImage, "icon_" + authEntry.getBusinessLicense());
                    // This branch only fills projectEntity. The adminEntity sent for certify types
                    // gets documents only from uploads in onUploadResult.
                    projectEntity.setBusinessLicencePic(authEntry.getBusinessLicense());
                }

                projectAuthContent.setVisibility(View.VISIBLE);
                projectAuthAddText.setVisibility(View.GONE);
                projectAuthCoverText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(authEntry.getProjectAuthorization())) {
                    imageLoader.displayImage(UIHelper.buildImageUrlWidth(authEntry.getProjectAuthorization(), 120), projectAuthImage, "icon_" + authEntry.getProjectAuthorization());
                    projectEntity.setProjectAuthorization(authEntry.getProjectAuthorization());
                }

                idCardContent.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(authEntry.getFrontIDCard())) {
                    imageLoader.displayImage(UIHelper.buildImageUrlWidth(authEntry.getFrontIDCard(), 120), idCardImage, "icon_" + authEntry.getFrontIDCard());
                    projectEntity.setFrontIDPic(authEntry.getFrontIDCard());
                }
                idCardAddText.setVisibility(View.GONE);
                idCardCoverText.setVisibility(View.GONE);

                idCardBackContent.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(authEntry.getBackIDCard())) {
                    imageLoader.displayImage(UIHelper.buildImageUrlWidth(authEntry.getBackIDCard(), 120), idCardBackImage, "icon_" + authEntry.getBackIDCard());
                    projectEntity.setBackIDPic(authEntry.getBackIDCard());
                }
                idCardBackAddText.setVisibility(View.GONE);
                idCardBackCoverText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Each delete hides the slot, shows its add button and blanks the picture in both
            // entities. The matching isEmpty check in validateForm then fails until a new upload
            // for the license, project authorization and ID front/back. The warrant and hand-held
            // pictures get the fallback fill.
            case R.id.fragment_certify_business_license_delete:
                licenseContent.setVisibility(View.GONE);
                // Clearing the background removes a bitmap set through setBackgroundDrawable.
                // Thumbnails loaded by ImageLoader2 are not touched by this call.
                licenseImage.setBackgroundDrawable(null);
                licenseAddText.setVisibility(View.VISIBLE);
                projectEntity.setBusinessLicencePic("");
                adminEntity.setBusinessLicense("");
                break;
            case R.id.fragment_certify_authorization_delete:
                authContent.setVisibility(View.GONE);
                authImage.setBackgroundDrawable(null);
                authAddText.setVisibility(View.VISIBLE);
                projectEntity.setWarrantPic("");
                adminEntity.setCompanyAuthorization("");
                break;
            case R.id.fragment_certify_idcard_delete:
                idCardContent.setVisibility(View.GONE);
                idCardImage.setBackgroundDrawable(null);
                idCardAddText.setVisibility(View.VISIBLE);
                projectEntity.setFrontIDPic("");
                adminEntity.setFrontIDCard("");
                break;
            case R.id.fragment_certify_idcard_back_delete:
                idCardBackContent.setVisibility(View.GONE);
                idCardBackImage.setBackgroundDrawable(null);
                idCardBackAddText.setVisibility(View.VISIBLE);
                projectEntity.setBackIDPic("");
                adminEntity.setBackIDCard("");
                break;
            case R.id.fragment_certify_idcard_hand_delete:
                idCardHandContent.setVisibility(View.GONE);
                idCardHandImage.setBackgroundDrawable(null);
                idCardHandAddText.setVisibility(View.VISIBLE);
                projectEntity.setHandIDPic("");
                adminEntity.setHandheldIDCard("");
                break;
            case R.id.fragment_certify_project_authorization_delete:
                projectAuthContent.setVisibility(View.GONE);
                projectAuthImage.setBackgroundDrawable(null);
                projectAuthAddText.setVisibility(View.VISIBLE);
                projectEntity.setProjectAuthorization("");
                adminEntity.setProjectAuthorization("");
                break;
            case R.id.fragment_certify_project_add:
            case R.id.fragment_certify_project_more:
                // Both the add and the more buttons open the same picker with the current
                // photoList, which can be null. Its result arrives with result code 113.
                intent = new Intent(getActivity(), MultiplePhotoActivity.class);
                intent.putExtra("create_type", 2);
                intent.putExtra("default_paths", photoList);
                startActivityForResult(intent, photoRequestCode);
                break;
            case R.id.fragment_certify_project_type:
                intent = new Intent(getActivity(), SelectedActivity.class);
                intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_project_type);
                // Passes the current shop type id as a mark when one is set. onActivityResult
                // reads the answer under result code 512.
                if (projectEntity.getShopType() != null) {
                    ArrayList<String> marks = new ArrayList<>();
                    marks.add(String.valueOf(projectEntity.getShopType().getId()));
                    intent.putStringArrayListExtra("marks", marks);
                }
                startActivityForResult(intent, typeRequestCode);
                break;
            case R.id.fragment_certify_project_region:
                // The current region is passed back in. Null extras mean that nothing has been
                // picked in this session yet.
                intent = new Intent(getActivity(), RegionAssociationActivity.class);
                intent.putExtra("region_type", 1);
                intent.putExtra("province", provinceData);
                intent.putExtra("city", cityData);
                intent.putExtra("district", districtData);
                startActivityForResult(intent, regionRequestCode);
                break;
            case R.id.fragment_certify_project_description:
                // The current text goes in as the starting content. Description and traffic both
                // return with result code 80, and onActivityResult tells them apart by request
                // code.
                intent = new Intent(getActivity(), InputActivity.class);
                intent.putExtra("type", InputActivity.INPUT_TYPE.project_brief);
                intent.putExtra("content", descriptionText.getText().toString());
                startActivityForResult(intent, descriptionRequestCode);
                break;
            case R.id.fragment_certify_project_industry:
                // Passes the last floor/industry selection, which is null until
                // FloorIndustryActivity has returned once.
                intent = new Intent(getActivity(), FloorIndustryActivity.class);
                intent.putExtra("floor_industry", floorIndustryList);
                startActivityForResult(intent, industryRequestCode);
                break;
            case R.id.fragment_certify_project_main_logo:
                // Passes the brands loaded by fillProjectInfo or the last picker result.
                intent = new Intent(getActivity(), MainBrandActivity.class);
                intent.putExtra("main_logo", mainBrandList);
                startActivityForResult(intent, mainLogoRequestCode);
                break;
            case R.id.fragment_certify_project_traffic:
                intent = new Intent(getActivity(), InputActivity.class);
                intent.putExtra("type", InputActivity.INPUT_TYPE.cerfity_traffic);
                intent.putExtra("content", trafficText.getText().toString());
                startActivityForResult(intent, trafficRequestCode);
                break;
            case R.id.fragment_certify_project_time:
                // The dialog fragment is created once and reused. Its listener is this fragment,
                // so picks arrive in onDatePicked.
                if (datePicker == null) {
                    datePicker = DatePickerDialogFragment.newInstance();
                    datePicker.setOnDataPickerCompletedListener(EditCertifyProjectFragment.this);
                }
                datePicker.show(getFragmentManager(), "date");
                break;
            case R.id.certify_project_commit:
                // The loading dialog is shown only after validation passes, and the submit
                // callbacks hide it. Codes 0, 1 and 2 map the four certify types, and 1 and 2 take
                // the same submit path.
                if (validateForm()) {
                    activity.showLoadingDialog("请稍候...", false);
                    if (certifyType == CertifyBrandActivity.CERTIFY_TYPE.project_create_own || certifyType == CertifyBrandActivity.CERTIFY_TYPE.project_create_proxy) {
                        submitCertify(0);
                    } else if (certifyType == CertifyBrandActivity.CERTIFY_TYPE.project_certify_own) {
                        submitCertify(1);
                    } else if (certifyType == CertifyBrandActivity.CERTIFY_TYPE.project_certify_proxy) {
                        submitCertify(2);
                    }
                }
                break;
            case R.id.fragment_certify_business_license_add:
            case R.id.fragment_certify_authorization_add:
            case R.id.fragment_certify_project_authorization_add:
            case R.id.fragment_certify_idcard_add:
            case R.id.fragment_certify_idcard_back_add:
            case R.id.fragment_certify_idcard_hand_add:
                // The view id is passed to the image dialog and comes back as the type in
                // onUploadResult, so each id here needs a matching case there.
                activity.showSelectImageDialog(v.getId());
                break;
        }
    }

    private void showResultDialog(String button, String close, String info) {
        // Both outcomes finish the host activity. A false answer first opens
        // MyCertifyBrandActivity on its project list.
        activity.showConfirmDialog(button, close, "提示", info, new AlertDialogFragment.OnConfirmListener() {
            @Override
            public void onConfirm(boolean confirm) {
                if (confirm) {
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

    private void submitCertify(int type) {
        switch (type) {
            case 0:
                // The id and auth category are taken from brand just before sending, so they
                // override whatever fillProjectInfo copied in.
                projectEntity.setId(brand.getId());
                projectEntity.setAuthCategoryId(brand.getAuthId());
                CertifyApi.getInstance().updateCertifyProject(activity, String.valueOf(brand.getId()), projectEntity, new BooleanParser(activity, BaseBean.class) {
                    @Override
                    public void onSuccess(BaseBean response) {
                        activity.hiddenLoadingDialog();
                        showResultDialog("我的认证", "关闭", "编辑信息提交成功，请耐心等待");
                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        Toast.makeText(activity, "编辑项目信息失败", Toast.LENGTH_SHORT).show();
                        activity.hiddenLoadingDialog();
                    }
                });
                break;
            default:
                // Types 1 and 2 both send adminEntity under brand's authId, after stamping it with
                // the current user id from MyApplication.
                adminEntity.setUserId(MyApplication.getInstance().getUserId2());
                CertifyApi.getInstance().updateCertifyAdmin(activity, String.valueOf(brand.getAuthId()), adminEntity, new BooleanParser(activity, BaseBean.class) {
                    @Override
                    public void onSuccess(BaseBean response) {
                        activity.hiddenLoadingDialog();
                        showResultDialog("我的认证", "关闭", "编辑信息提交成功，请耐心等待");
                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        // Error code 40114 gets its own message, which tells the user the
                        // certification was already submitted. Every other code gets the generic
                        // failure toast.
                        if (errorCode == 40114) {
                            Toast.makeText(activity, "您已提交过认证，无需重复认证", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "编辑项目信息失败", Toast.LENGTH_SHORT).show();
                        }
                        activity.hiddenLoadingDialog();
                    }
                });
                break;

        }
    }

    private boolean validateForm() {
        // Project fields are checked only for create types. The checks run in order, and the first
        // failure shows its toast and returns false.
        if (certifyType == CertifyBrandActivity.CERTIFY_TYPE.project_create_own || certifyType == CertifyBrandActivity.CERTIFY_TYPE.project_create_proxy) {

            String project = projectNameEdit.getText().toString();
            if (TextUtils.isEmpty(project)) {
                Toast.makeText(getActivity(), "请填写项目名称", Toast.LENGTH_SHORT).show();
                return false;
            }
            // validateForm also copies typed values into projectEntity as it passes them. A later
            // failure leaves those earlier writes in place.
            projectEntity.setFullName(project);

            if (projectEntity.getShopType() == null) {
                Toast.makeText(getActivity(), "请选择项目类型", Toast.LENGTH_SHORT).show();
                return false;
            }

            // Province and city are required, and the district may be missing.
            if (projectEntity.getProvince() == null || projectEntity.getCity() == null) {
                Toast.makeText(getActivity(), "请选择选择区域", Toast.LENGTH_SHORT).show();
                return false;
            }

            String address = addressEdit.getText().toString();
            if (TextUtils.isEmpty(address)) {
                Toast.makeText(getActivity(), "请填写项目地址", Toast.LENGTH_SHORT).show();
                return false;
            }
            projectEntity.setAddress(address);

            // The methods here only call setSubjectPictures with a non-empty list, so null here
            // means no photo was ever loaded or picked.
            if (projectEntity.getSubjectPictures() == null) {
                Toast.makeText(getActivity(), "请上传项目图片", Toast.LENGTH_SHORT).show();
                return false;
            }

            // Time, description and traffic are checked from their displayed text, which comes
            // from the fetched entity or the picker results.
            String time = timeText.getText().toString();
            if (TextUtils.isEmpty(time)) {
                Toast.makeText(getActivity(), "请选择开业时间", Toast.LENGTH_SHORT).show();
                return false;
            }

            String description = descriptionText.getText().toString();
            if (TextUtils.isEmpty(description)) {
                Toast.makeText(getActivity(), "请填写项目简介", Toast.LENGTH_SHORT).show();
                return false;
            }

            String area = areaEdit.getText().toString();
            if (TextUtils.isEmpty(area)) {
                Toast.makeText(getActivity(), "请填写商业面积", Toast.LENGTH_SHORT).show();
                return false;
            }
            projectEntity.setPropertyArea(Double.valueOf(area));

            String parking = parkingEdit.getText().toString();
            if (TextUtils.isEmpty(parking)) {
                Toast.makeText(getActivity(), "请填写停车位数量", Toast.LENGTH_SHORT).show();
                return false;
            }
            // A parking value that is non-numeric or outside int range is reported with the same
            // message as an empty field.
            try {
                projectEntity.setParkingCount(Integer.valueOf(parking));
            } catch (NumberFormatException e) {
                Toast.makeText(getActivity(), "请填写停车位数量", Toast.LENGTH_SHORT).show();
                return false;
            }

            String share = shareEdit.getText().toString();
            if (TextUtils.isEmpty(share)) {
                Toast.makeText(getActivity(), "请填写自持物业比例", Toast.LENGTH_SHORT).show();
                return false;
            }
            // The share is a percentage: "120" is rejected, "100" passes. The value is parsed a
            // second time for storage.
            if (Double.valueOf(share) > 100) {
                Toast.makeText(getActivity(), "自持物业比例不能超过100%", Toast.LENGTH_SHORT).show();
                return false;
            }
            projectEntity.setPropertyProportion(Double.valueOf(share));
            if (projectEntity.getSubjectBuildingEntrys() == null) {
            }

            if (projectEntity.getSubjectMainBrandEntitys() == null) {
                Toast.makeText(getActivity(), "请添加主力品牌", Toast.LENGTH_SHORT).show();
                return false;
            }

            String traffic = trafficText.getText().toString();
            if (TextUtils.isEmpty(traffic)) {
                Toast.makeText(getActivity(), "请填写交通状况", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // A business license is required for all four certify types.
        if (TextUtils.isEmpty(projectEntity.getBusinessLicencePic())) {
            Toast.makeText(getActivity(), "请上传营业执照", Toast.LENGTH_SHORT).show();
            return false;
        }

        // A project authorization is required only for the two proxy types.
        if ((certifyType == CertifyBrandActivity.CERTIFY_TYPE.project_create_proxy || certifyType == CertifyBrandActivity.CERTIFY_TYPE.project_certify_proxy) && TextUtils.isEmpty(projectEntity.getProjectAuthorization())) {
            Toast.makeText(getActivity(), "请上传项目授权书", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The warrant picture is optional. When empty it is filled from authEntry's brand
        // authorization, or from the fixed literal below when there is no auth record.
        if (TextUtils.isEmpty(projectEntity.getWarrantPic())) {
            if (authEntry != null) {
                projectEntity.setWarrantPic(authEntry.getBrandAuthorization());
            } else {
                projectEntity.setWarrantPic("T1NEETBQCT1RCvBVdK");
            }
        }

        // Front and back ID pictures are required for every type.
        if (TextUtils.isEmpty(projectEntity.getFrontIDPic())) {
            Toast.makeText(getActivity(), "请上传正面身份证", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(projectEntity.getBackIDPic())) {
            Toast.makeText(getActivity(), "请上传反面身份证", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The hand-held ID is optional as well. It is filled from authEntry, or from the same
        // fixed literal as the warrant.
        if (TextUtils.isEmpty(projectEntity.getHandIDPic())) {
            if (authEntry != null) {
                projectEntity.setHandIDPic(authEntry.getBackIDCard());
            } else {
                projectEntity.setHandIDPic("T1NEETBQCT1RCvBVdK");
            }
        }
        // Publish type 1 marks own projects and 2 marks proxy projects. The certify types leave
        // the field as loaded.
        if (certifyType == CertifyBrandActivity.CERTIFY_TYPE.project_create_own) {
            projectEntity.setPublishType(1);
        } else if (certifyType == CertifyBrandActivity.CERTIFY_TYPE.project_create_proxy) {
            projectEntity.setPublishType(2);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A returned list replaces photoList entirely, and a null list keeps the old one. An empty
        // list hides the thumbnails and shows the add button.
        if (requestCode == photoRequestCode && resultCode == 113) {
            ArrayList<MultiplePhotoBean> multiplePaths = (ArrayList<MultiplePhotoBean>) data.getSerializableExtra("paths");
            if (multiplePaths != null) {
                photoList = multiplePaths;
                if (photoList.size() == 0) {
                    pictureLayout.setVisibility(View.GONE);
                    addPhotoText.setVisibility(View.VISIBLE);
                } else {
                    pictureLayout.setVisibility(View.VISIBLE);
                    addPhotoText.setVisibility(View.GONE);
                    if (multiplePaths.size() == 1) {
                        firstPhotoLayout.setVisibility(View.VISIBLE);
                        // A non-empty path means a newly picked local file, which is decoded as a
                        // sampled bitmap. An empty path means an existing server picture, which is
                        // loaded by name.
                        if (!TextUtils.isEmpty(multiplePaths.get(0).getPath())) {
                            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(multiplePaths.get(0).getPath());
                            firstPhotoImage.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), bitmap));
                        } else {
                            imageLoader.displayImage(UIHelper.buildImageUrlWidth(multiplePaths.get(0).getServerName(), 120), firstPhotoImage, "icon_" + multiplePaths.get(0).getServerName());
                        }
                        secondPhotoLayout.setVisibility(View.GONE);
                        // Here the tag is the MultiplePhotoBean, while fillProjectInfo tags the
                        // URL string. Code that reads these tags must handle both types.
                        firstPhotoImage.setTag(multiplePaths.get(0));
                    } else if (multiplePaths.size() >= 2) {
                        firstPhotoLayout.setVisibility(View.VISIBLE);
                        secondPhotoLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(multiplePaths.get(0).getPath())) {
                            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(multiplePaths.get(0).getPath());
                            firstPhotoImage.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), bitmap));
                        } else {
                            imageLoader.displayImage(UIHelper.buildImageUrlWidth(multiplePaths.get(0).getServerName(), 120), firstPhotoImage, "icon_" + multiplePaths.get(0).getServerName());
                        }
                        if (!TextUtils.isEmpty(multiplePaths.get(1).getPath())) {
                            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(multiplePaths.get(1).getPath());
                            secondPhotoImage.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), bitmap));
                        } else {
                            imageLoader.displayImage(UIHelper.buildImageUrlWidth(multiplePaths.get(1).getServerName(), 120), secondPhotoImage, "icon_" + multiplePaths.get(1).getServerName());
                        }

                        firstPhotoImage.setTag(multiplePaths.get(0));
                        secondPhotoImage.setTag(multiplePaths.get(1));
                    }
                    //防止不更换项目图片再次提交图片丢掉
                    ArrayList<String> list = new ArrayList<>();
                    // The entity always receives the names of the full returned list, not only the
                    // two thumbnails shown.
                    for (MultiplePhotoBean bean : photoList) {
                        list.add(bean.getServerName());
                    }
                    projectEntity.setSubjectPictures(list);
                }
            }
        } else if (resultCode == 80) {
            String back = data.getStringExtra("content");
            if (back != null) {
                switch (requestCode) {
                    case descriptionRequestCode:
                        descriptionText.setText(back);
                        projectEntity.setDescription(back);
                        break;
                    case trafficRequestCode:
                        trafficText.setText(back);
                        projectEntity.setTrafficSummary(back);
                        break;
                }
            }
        } else if (requestCode == industryRequestCode && resultCode == 65) {
            // The selection is kept for the next launch and converted to FloorIndustryEntity items
            // in the same order.
            floorIndustryList = (ArrayList<BuildingBean>) data.getSerializableExtra("floor_industry");
            if (floorIndustryList != null) {
                StringBuilder sb = new StringBuilder();
                ArrayList<FloorIndustryEntity> lt = new ArrayList<>();
                for (BuildingBean b : floorIndustryList) {
                    sb.append(b.getName()).append("/");
                    lt.add(new FloorIndustryEntity(b));
                }
                projectEntity.setSubjectBuildingEntrys(lt);
                // The names are joined with "/", and the trailing slash is dropped. An empty
                // selection clears the displayed text.
                String industry = sb.length() > 0 ? sb.toString().substring(0, sb.length() - 1) : "";
                if (industry != null) {
                    industryText.setText(industry);
                }
            }
        } else if (requestCode == mainLogoRequestCode && resultCode == 101) {
            // This result replaces the brands that fillProjectInfo loaded. The display text is
            // rebuilt the same way, with slash-joined names.
            mainBrandList = (ArrayList<AddBuildingBean>) data.getSerializableExtra("main_logo");
            if (mainBrandList != null) {
                StringBuilder sb = new StringBuilder();
                ArrayList<CertifyProjectEntity.MainBrand> lt = new ArrayList<>();
                for (AddBuildingBean b : mainBrandList) {
                    // The two-argument MainBrand takes only the name and server picture name. The
                    // subject id kept in fillProjectInfo is not carried over.
                    lt.add(new CertifyProjectEntity.MainBrand(b.getName(), b.getServerName()));
                    sb.append(b.getName()).append("/");
                }
                projectEntity.setSubjectMainBrandEntitys(lt);
                String logo = sb.length() > 0 ? sb.toString().substring(0, sb.length() - 1) : "";
                if (logo != null) {
                    mainLogoText.setText(logo);
                }
            }
        } else if (resultCode == 512) {
            // Only the project-type request is handled. Its first returned type becomes both the
            // label and the shop type id.
            ArrayList<TypeBean> typeBeens = (ArrayList<TypeBean>) data.getSerializableExtra("type_bean");
            switch (requestCode) {
                case typeRequestCode:
                    typeText.setText(joinTypeNames(typeBeens, false));
                    projectEntity.setShopType(new CertifyProjectEntity.CertifyType(collectTypeIds(typeBeens).get(0)));
                    break;
            }
        } else if (resultCode == 352 && requestCode == regionRequestCode) {
            // All three region levels are read from the result. provinceData, cityData and
            // districtData are each dereferenced below.
            provinceData = (BaseData) data.getSerializableExtra("province");
            cityData = (BaseData) data.getSerializableExtra("city");
            districtData = (BaseData) data.getSerializableExtra("district");
            regionText.setText(provinceData.getName() + cityData.getName() + districtData.getName());
            projectEntity.setProvince(new CertifyProjectEntity.CertifyType((long) provinceData.getId()));
            projectEntity.setCity(new CertifyProjectEntity.CertifyType((long) cityData.getId()));
            // A district id of -1 clears projectEntity's district, while province and city are
            // always replaced. The district name is still appended to the region text.
            if(districtData.getId() != -1){
                projectEntity.setDistrict(new CertifyProjectEntity.CertifyType((long) districtData.getId()));
            } else {
                projectEntity.setDistrict(null);
            }
        }
    }

    /**
     * Builds a label from picked types and returns "" for a null or empty list. Grouped mode joins
     * every item with "/", using its extra text when present. Otherwise only the first name is
     * returned.
     */
    private String joinTypeNames(ArrayList<TypeBean> typeBeens, boolean isGroup) {
        String names = "";
        if (typeBeens != null && typeBeens.size() != 0) {
            if (isGroup) {
                StringBuilder sb = new StringBuilder();
                for (TypeBean typeBean : typeBeens) {
                    if (!TextUtils.isEmpty(typeBean.getExtra())) {
                        sb.append(typeBean.getExtra()).append("/");
                    } else {
                        sb.append(typeBean.getName()).append("/");
                    }
                }
                // Example of grouped mode: items (name "A", no extra) and (name "B", extra "X")
                // give "A/X/", and this trims it to "A/X".
                names = sb.toString().substring(0, sb.length() - 1);
            } else {
                // This class calls the method only with isGroup false, so the project type label
                // is always the first item's name.
                TypeBean typeBean = typeBeens.get(0);
                names = typeBean.getName();
            }
        }
        return names;
    }

    /**
     * Converts each type id to Long in list order. onActivityResult takes index 0 as the shop type
     * id.
     */
    private ArrayList<Long> collectTypeIds(ArrayList<TypeBean> typeBeens) {
        ArrayList<Long> mIds = new ArrayList<>();
        for (TypeBean typeBean : typeBeens) {
            mIds.add(Long.valueOf(typeBean.getId()));
        }
        return mIds;
    }


    @Override
    public void onDatePicked(int requestCode, String year, String month, String day) {
        // The parts are joined as passed, with no zero padding added here. The same string is
        // shown and parsed as yyyy-MM-dd into the start time.
        String time = year + "-" + month + "-" + day;
        projectEntity.setStartBusinessTime(DateFormatter.parse(time, "yyyy-MM-dd"));
        timeText.setText(time);
    }

    /**
     * The type is the view id that onClick gave to showSelectImageDialog. A non-empty path is
     * stored in both entities. An empty path leaves the entities unchanged and marks the slot as
     * failed.
     */
    @Override
    public void onUploadResult(int type, String serverPath) {
        switch (type) {
            case R.id.fragment_certify_business_license_add:
                if (!TextUtils.isEmpty(serverPath)) {
                    licenseCoverText.setVisibility(View.GONE);
                    projectEntity.setBusinessLicencePic(serverPath);
                    adminEntity.setBusinessLicense(serverPath);
                } else {
                    licenseCoverText.setText("上传失败");
                    // Color.argb(255, 255, 0, 0) is opaque red. The label is not reset here on a
                    // later successful upload, because success only hides it.
                    licenseCoverText.setTextColor(Color.argb(255, 255, 0, 0));
                }
                break;
            case R.id.fragment_certify_authorization_add:
                if (!TextUtils.isEmpty(serverPath)) {
                    authCoverText.setVisibility(View.GONE);
                    projectEntity.setWarrantPic(serverPath);
                    adminEntity.setCompanyAuthorization(serverPath);
                } else {
                    authCoverText.setText("上传失败");
                    authCoverText.setTextColor(Color.argb(255, 255, 0, 0));
                }
                break;
            case R.id.fragment_certify_idcard_add:
                if (!TextUtils.isEmpty(serverPath)) {
                    idCardCoverText.setVisibility(View.GONE);
                    projectEntity.setFrontIDPic(serverPath);
                    adminEntity.setFrontIDCard(serverPath);
                } else {
                    idCardCoverText.setText("上传失败");
                    idCardCoverText.setTextColor(Color.argb(255, 255, 0, 0));
                }
                break;
            case R.id.fragment_certify_idcard_back_add:
                if (!TextUtils.isEmpty(serverPath)) {
                    idCardBackCoverText.setVisibility(View.GONE);
                    projectEntity.setBackIDPic(serverPath);
                    adminEntity.setBackIDCard(serverPath);
                } else {
                    idCardBackCoverText.setText("上传失败");
                    idCardBackCoverText.setTextColor(Color.argb(255, 255, 0, 0));
                }
                break;
            case R.id.fragment_certify_idcard_hand_add:
                if (!TextUtils.isEmpty(serverPath)) {
                    idCardHandCoverText.setVisibility(View.GONE);
                    projectEntity.setHandIDPic(serverPath);
                    adminEntity.setHandheldIDCard(serverPath);
                } else {
                    idCardHandCoverText.setText("上传失败");
                    idCardHandCoverText.setTextColor(Color.argb(255, 255, 0, 0));
                }
                break;
            case R.id.fragment_certify_project_authorization_add:
                if (!TextUtils.isEmpty(serverPath)) {
                    projectAuthCoverText.setVisibility(View.GONE);
                    projectEntity.setProjectAuthorization(serverPath);
                    adminEntity.setProjectAuthorization(serverPath);
                } else {
                    projectAuthCoverText.setText("上传失败");
                    projectAuthCoverText.setTextColor(Color.argb(255, 255, 0, 0));
                }
                break;
        }
    }

}
