/*
 * Collects the data for one plaza project into a single NewProjectRequestBean and, once it passes
 * validation, hands that bean to ConfirmBindingActivity for creation or editing. onCreateView
 * binds the widgets and calls initData; when arguments are present, initData calls loadProject,
 * which fetches the existing project and lets fillForm prefill both the widgets and the bean.
 * Fields that are not typed are chosen in separate activities, and their results come back through
 * onActivityResult, which updates the visible text and the bean together. On commit, checkInput
 * copies the typed fields into the bean and checks every required field. The host activity must be
 * a CreatePlazaActivity, because loadProject and the commit path cast getActivity() to it.
 */
package com.quanetro.ffce.business.personal.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.quanetro.ffce.api.ProjectApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.certify.activity.InputActivity;
import com.quanetro.ffce.business.certify.activity.MainBrandActivity;
import com.quanetro.ffce.business.certify.activity.MultiplePhotoActivity;
import com.quanetro.ffce.business.certify.activity.RegionAssociationActivity;
import com.quanetro.ffce.business.certify.activity.SelectedActivity;
import com.quanetro.ffce.business.certify.bean.AddBuildingBean;
import com.quanetro.ffce.business.certify.bean.CertifyProjectEntity;
import com.quanetro.ffce.business.certify.bean.MultiplePhotoBean;
import com.quanetro.ffce.business.personal.activity.ConfirmBindingActivity;
import com.quanetro.ffce.business.personal.activity.CreatePlazaActivity;
import com.quanetro.ffce.business.personal.model.NewProjectRequestBean;
import com.quanetro.ffce.business.personal.model.NewProjectResultBean;
import com.quanetro.ffce.business.personal.model.ProjectEditRequestBean;
import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.base.TypeBean;
import com.quanetro.ffce.ui.fragment.dialog.DatePickerDialogFragment;
import com.quanetro.ffce.util.BitmapUtils;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.util.ImageLoader2;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.ArrayList;

public class ProjectCreateFragment extends Fragment implements View.OnClickListener,
        DatePickerDialogFragment.OnDatePickedListener {
    private final String TAG = "ProjectCreateFragment";
    /**
     * Used only in onActivityResult to load thumbnails by server name; the image_error bitmap
     * decoded in initData serves as its default image.
     */
    private ImageLoader2 imageLoader;
    /**
     * Created empty in initData; onClick reads its shop type to preselect a mark in the type
     * picker.
     */
    private CertifyProjectEntity certifyEntity;
    /**
     * Request codes passed to startActivityForResult; onActivityResult matches them together with
     * a result code (113, RESULT_INPUT, 101, 512 or 352) to decide which field a result fills.
     */
    private final int REQUEST_PHOTOS = 0x310;//多图片
    private final int REQUEST_DESCRIPTION = 0x311;//项目简介
    private final int REQUEST_UNUSED_D = 0x312;//未使用
    private final int REQUEST_MAIN_BRAND = 0x313;//主力品牌
    private final int REQUEST_SHOP_TYPE = 0x314;//项目类型
    private final int REQUEST_UNUSED_G = 0x315;
    private final int REQUEST_REGION = 0x316;//地区选择
    private final int REQUEST_TRAFFIC = 0x317;
    private final int RESULT_PHOTOS_OFFSET = 16;
    private final int RESULT_TYPE_OFFSET = 32;
    /**
     * Result code shared by both InputActivity screens, so onActivityResult tells description and
     * traffic apart by the request code.
     */
    private final int RESULT_INPUT = 0x50;
    /**
     * Current picture list: it is prefilled from the server in fillForm, replaced by the picker
     * result and passed back to the picker as its default paths.
     */
    private ArrayList<MultiplePhotoBean> photos;
    private Intent resultIntent;
    private BaseActivity activity;
    private DatePickerDialogFragment datePicker;
    /**
     * brands is the list handed to MainBrandActivity; brandResults holds the last list that screen
     * returned, which is then copied into brands.
     */
    private ArrayList<AddBuildingBean> brands, brandResults;
    /**
     * Read from the "id" argument and 0 when there are no arguments; at commit, a value greater
     * than 0 selects edit mode instead of create mode.
     */
    private long projectId;
    private long authId;
    /**
     * Filled from the loaded project's auth info and forwarded unchanged to the confirmation
     * screen; null for a new project.
     */
    private String authDep;
    private String authTitle;


    private EditText mNameInput,  mAddressInput, mAreaInput, mParkingInput, mShareInput;
    private TextView mShopTypeText, mRegionText, mDescriptionText,  mTrafficText,
             mMainLogoText, mTimeText, commitText;
    private TextView moreText;
    private TextView addText;

    private RelativeLayout firstPictureLayout;
    private ImageView firstPictureImage;
    private RelativeLayout secondPictureLayout;
    private ImageView secondPictureImage;
    private LinearLayout pictureLayout;

    /**
     * Kept beside the bean so each InputActivity opens with the text currently shown.
     */
    private String description;
    private String trafficSummary;
    /**
     * The single object that collects the submission; fillForm, onActivityResult, onDatePicked and
     * checkInput all write into it, and the commit sends it as the "bean" extra.
     */
    private NewProjectRequestBean requestBean;

    /**
     * Last selection returned by the region picker, sent back to it so it can preselect; fillForm
     * does not set these, so they stay null until the first pick.
     */
    private BaseData province;
    private BaseData city;
    private BaseData district;

    public ProjectCreateFragment() {

    }


    /**
     * bindViews must run before initData, because initData registers click listeners on the bound
     * views and may start loadProject, whose fillForm writes into them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_plaza_layout, container, false);
        bindViews(view);

        initData();

        return view;
    }


    private void bindViews(View view) {

        mNameInput = (EditText) view.findViewById(R.id.fragment_certify_project_name);
        mShopTypeText = (TextView) view.findViewById(R.id.fragment_certify_project_type);
        mRegionText = (TextView) view.findViewById(R.id.fragment_certify_project_region);
        mAddressInput = (EditText) view.findViewById(R.id.fragment_certify_project_address);
        mDescriptionText = (TextView) view.findViewById(R.id.fragment_certify_project_description);
        mTrafficText = (TextView) view.findViewById(R.id.fragment_certify_project_traffic);
        mAreaInput = (EditText) view.findViewById(R.id.fragment_certify_project_area);
        mParkingInput = (EditText) view.findViewById(R.id.fragment_certify_project_stopping_number);
        mShareInput = (EditText) view.findViewById(R.id.fragment_certify_project_share);
        mMainLogoText = (TextView) view.findViewById(R.id.fragment_certify_project_main_logo);
        mTimeText = (TextView) view.findViewById(R.id.fragment_certify_project_time);
        commitText = (TextView) view.findViewById(R.id.create_project_commit);
        pictureLayout = (LinearLayout) view.findViewById(R.id.fragment_certify_project_picture_layout);
        firstPictureLayout = (RelativeLayout) view.findViewById(R.id.fragment_certify_project_1st_layout);
        firstPictureImage = (ImageView) view.findViewById(R.id.fragment_certify_project_1st_content);
        secondPictureLayout = (RelativeLayout) view.findViewById(R.id.fragment_certify_project_2nd_layout);
        secondPictureImage = (ImageView) view.findViewById(R.id.fragment_certify_project_2nd_content);
        moreText = (TextView)view.findViewById(R.id.fragment_certify_project_more);
        addText = (TextView)view.findViewById(R.id.fragment_certify_project_add);
    }

    /**
     * Prefills the widgets and the request bean from a loaded project, so an edit the user does
     * not change still passes checkInput. The region text joins province, city and district names
     * with no separator, e.g. names "A", "B" and "C" show as "ABC", and each part is written to
     * the bean only when present.
     */
    private void fillForm(NewProjectResultBean.EntityBean entityBean){
        if(entityBean.getAuthInfo() != null){
            authDep = entityBean.getAuthInfo().getAuthDep();
            authTitle = entityBean.getAuthInfo().getAuthTitle();
        }
        mNameInput.setText(entityBean.getFullName());
        if(!TextUtils.isEmpty(entityBean.getFullName())){
            // Places the cursor at the end of the prefilled name.
            mNameInput.setSelection(entityBean.getFullName().length());
        }
        if(entityBean.getShopType() != null){
            mShopTypeText.setText(entityBean.getShopType().getName());
            requestBean.setShopType(new NewProjectRequestBean.ShopTypeBean(entityBean.getShopType().getId()));
        }
        StringBuilder builder = new StringBuilder();
        if(entityBean.getProvince() != null){
            builder.append(entityBean.getProvince().getName());
            requestBean.setProvince(new NewProjectRequestBean.ProvinceBean(entityBean.getProvince().getId()));
        }
        if(entityBean.getCity() != null){
            builder.append(entityBean.getCity().getName());
            requestBean.setCity(new NewProjectRequestBean.CityBean(entityBean.getCity().getId()));
        }
        if(entityBean.getDistrict() != null){
            builder.append(entityBean.getDistrict().getName());
            requestBean.setDistrict(new NewProjectRequestBean.DistrictBean(entityBean.getDistrict().getId()));
        }
        mRegionText.setText(builder);
        mAddressInput.setText(entityBean.getAddress());
        // The raw start time goes into the bean, while the formatted text fills mTimeText, which
        // is the value checkInput tests for emptiness.
        mTimeText.setText(DateFormatter.formatDate(entityBean.getStartBusinessTime()));
        requestBean.setStartBusinessTime(entityBean.getStartBusinessTime());
        // Shows one or two thumbnails at width 120, depending on the picture count, and turns
        // every server picture name into a MultiplePhotoBean with status 3 and no local path, so
        // onActivityResult and the picker load it by server name.
        if(entityBean.getSubjectPictures() != null && entityBean.getSubjectPictures().size() > 0) {
            pictureLayout.setVisibility(View.VISIBLE);
            addText.setVisibility(View.GONE);
            if (entityBean.getSubjectPictures().size() == 1) {
                firstPictureLayout.setVisibility(View.VISIBLE);
                secondPictureLayout.setVisibility(View.GONE);
                ImageLoaderHelper.displayImage(UIHelper.buildImageUrlWidth(entityBean.getSubjectPictures().get(0), 120), firstPictureImage);
            } else if(entityBean.getSubjectPictures().size() >= 2){
                firstPictureLayout.setVisibility(View.VISIBLE);
                secondPictureLayout.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImage(UIHelper.buildImageUrlWidth(entityBean.getSubjectPictures().get(0), 120), firstPictureImage);
                ImageLoaderHelper.displayImage(UIHelper.buildImageUrlWidth(entityBean.getSubjectPictures().get(1), 120), secondPictureImage);
            }
            for(String item : entityBean.getSubjectPictures()){
                MultiplePhotoBean photoBean = new MultiplePhotoBean();
                photoBean.setServerName(item);
                photoBean.setStatus(3);
                photos.add(photoBean);
            }
            requestBean.setSubjectPictures(entityBean.getSubjectPictures());
        }
        description = entityBean.getDescription();
        mDescriptionText.setText(description);
        requestBean.setDescription(description);
        trafficSummary = entityBean.getTrafficSummary();
        mTrafficText.setText(trafficSummary);
        requestBean.setTrafficSummary(trafficSummary);
        // Numbers become text by string concatenation, so a parking count of 0 shows as "0" and a
        // double area shows its decimal form, e.g. "1200.0".
        mAreaInput.setText(entityBean.getPropertyArea() + "");
        mParkingInput.setText(entityBean.getParkingCount() + "");
        mShareInput.setText(entityBean.getPropertyProportion() + "");
        // Each brand feeds three places: an AddBuildingBean with status 3 for the brand screen, an
        // entry for the request bean and a display name. Names are joined with "/" and the last
        // slash is cut, e.g. "A/B/" becomes "A/B"; an empty list leaves the text unchanged but
        // still sets an empty list in the bean.
        if(entityBean.getSubjectMainBrandEntitys() != null) {
            StringBuilder builder1 = new StringBuilder();
            ArrayList<NewProjectRequestBean.SubjectMainBrandEntitysBean> mainBrandBeanList = new ArrayList<>();
            for (NewProjectResultBean.EntityBean.SubjectMainBrandEntitysBean item : entityBean.getSubjectMainBrandEntitys()) {
                brands.add(new AddBuildingBean(item.getBrandName(), 3, item.getPicId()));
                mainBrandBeanList.add(new NewProjectRequestBean.SubjectMainBrandEntitysBean(item.getBrandName(), item.getPicId()));
                builder1.append(item.getBrandName()).append("/");
            }
            requestBean.setSubjectMainBrandEntitys(mainBrandBeanList);
            String result = builder1.length() > 0 ? builder1.toString().substring(0, builder1.length() - 1) : "";
            if (!TextUtils.isEmpty(result)) {
                mMainLogoText.setText(result);
            }
        }
    }

    /**
     * requestBean, photos and brands are created before loadProject is called, because fillForm
     * writes into all three when the response arrives. Arguments being present means an existing
     * project is edited; a missing key reads as 0.
     */
    private void initData() {
        Bitmap defaultImage = BitmapFactory.decodeResource(getResources(), R.drawable.image_error);
        imageLoader = new ImageLoader2(defaultImage, false);
        requestBean = new NewProjectRequestBean();
        certifyEntity = new CertifyProjectEntity();
        activity = (BaseActivity) getActivity();
        resultIntent = new Intent();
        resultIntent.putExtra("type", "create");

        photos = new ArrayList<>();
        brands = new ArrayList<>();
        Bundle bundle = getArguments();
        if(bundle != null){
            projectId = bundle.getLong("id");
            authId = bundle.getLong("authId");
            loadProject();
        }

        // Every clickable field routes to onClick, which tells them apart by view id.
        mShopTypeText.setOnClickListener(this);
        mRegionText.setOnClickListener(this);
        mDescriptionText.setOnClickListener(this);
        mTrafficText.setOnClickListener(this);
        mMainLogoText.setOnClickListener(this);
        mTimeText.setOnClickListener(this);
        commitText.setOnClickListener(this);
        moreText.setOnClickListener(this);
        addText.setOnClickListener(this);
        addText.setOnClickListener(this);
        moreText.setOnClickListener(this);
    }

    /**
     * Each picker is started from this fragment, so its result comes back to this fragment's
     * onActivityResult. The commit screen is started from the host activity with request code 103,
     * so its result goes to CreatePlazaActivity and not here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_certify_project_type:
                Intent intent = new Intent(getActivity(), SelectedActivity.class);
                intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_project_type);
                // Passes the current shop type id as a string in "marks" so the picker can show it
                // as selected.
                if(certifyEntity.getShopType() != null){
                    ArrayList<String> markIds = new ArrayList<>();
                    markIds.add(String.valueOf(certifyEntity.getShopType().getId()));
                    intent.putStringArrayListExtra("marks", markIds);
                    Log.e("Tag", "markIds" + markIds.toString());
                }
                startActivityForResult(intent, REQUEST_SHOP_TYPE);
                break;
            case R.id.fragment_certify_project_region:
                Intent region = new Intent(getActivity(), RegionAssociationActivity.class);
                // Passes the previous selection, which is null for each level before the first
                // pick.
                region.putExtra("region_type", 1);
                region.putExtra("province", province);
                region.putExtra("city", city);
                region.putExtra("district", district);
                startActivityForResult(region, REQUEST_REGION);
                break;
            // The "more" and "add" views both open the multi-photo picker with the current list.
            case R.id.fragment_certify_project_more :
            case R.id.fragment_certify_project_add :
                Intent photosIntent = new Intent(getActivity(), MultiplePhotoActivity.class);
                photosIntent.putExtra("create_type", 2);
                photosIntent.putExtra("default_paths", photos);
                startActivityForResult(photosIntent, REQUEST_PHOTOS);
                break;
            case R.id.fragment_certify_project_time:
                // Created once and reused; this fragment is its listener, so the chosen date
                // arrives in onDatePicked.
                if (datePicker == null) {
                    datePicker = DatePickerDialogFragment.newInstance();
                    datePicker.setOnDataPickerCompletedListener(this);
                }
                datePicker.show(getActivity().getFragmentManager(), "date");
                break;
            case R.id.fragment_certify_project_description:
                Intent description = new Intent(getActivity(), InputActivity.class);
                description.putExtra("type", InputActivity.INPUT_TYPE.project_brief);
                description.putExtra("content", this.description);
                startActivityForResult(description, REQUEST_DESCRIPTION);
                break;
            case R.id.fragment_certify_project_main_logo:
                Intent mainLogo = new Intent(getActivity(), MainBrandActivity.class);
                mainLogo.putExtra("main_logo", brands);
                startActivityForResult(mainLogo, REQUEST_MAIN_BRAND);
                break;
            case R.id.fragment_certify_project_traffic:
                Intent traffic = new Intent(getActivity(), InputActivity.class);
                traffic.putExtra("type", InputActivity.INPUT_TYPE.cerfity_traffic);
                traffic.putExtra("content", trafficSummary);
                startActivityForResult(traffic, REQUEST_TRAFFIC);
                break;
            case R.id.create_project_commit:
                // Runs only after checkInput has copied name, address, area, parking and share
                // into requestBean, so the bean sent here is complete.
                if(checkInput()) {
                    Intent commitIntent = new Intent(getActivity(), ConfirmBindingActivity.class);
                    if(projectId > 0){
                        commitIntent.putExtra("type", ConfirmBindingActivity.CONFIRM_TYPE.editProject);
                    } else {
                        commitIntent.putExtra("type", ConfirmBindingActivity.CONFIRM_TYPE.createProject);
                    }
                    commitIntent.putExtra("bean", requestBean);
                    commitIntent.putExtra("projectId", projectId);
                    commitIntent.putExtra("authDep", authDep);
                    commitIntent.putExtra("authTitle", authTitle);
                    ((CreatePlazaActivity)getActivity()).startActivityForResult(commitIntent, 103);
                }
                break;
        }
    }

    /**
     * Checks fields in form order and stops at the first failure with a toast, returning false.
     * Typed values are written into requestBean as they pass, so a later failure leaves the
     * earlier ones already stored. Picker-fed fields are checked on the bean, while the date,
     * description and traffic are checked by their visible text.
     */
    private boolean checkInput() {
        String name = mNameInput.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getActivity(), "请填写项目名称", Toast.LENGTH_SHORT).show();
            return false;
        }
        requestBean.setFullName(name);
        if (requestBean.getShopType() == null) {
            Toast.makeText(getActivity(), "请选择项目类型", Toast.LENGTH_SHORT).show();
            return false;
        }
        // A district is optional; only province and city are required.
        if (requestBean.getProvince() == null || requestBean.getCity() == null) {
            Toast.makeText(getActivity(), "请选择区域", Toast.LENGTH_SHORT).show();
            return false;
        }
        String address = mAddressInput.getText().toString();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(getActivity(), "请填写项目地址", Toast.LENGTH_SHORT).show();
            return false;
        }
        requestBean.setAddress(address);
        if (TextUtils.isEmpty(mTimeText.getText().toString())) {
            Toast.makeText(getActivity(), "请选择开业时间", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Pictures count as given when the list is non-null, which fillForm or a non-empty picker
        // result sets.
        if (requestBean.getSubjectPictures() == null) {
            Toast.makeText(getActivity(), "请上传项目图片", Toast.LENGTH_SHORT).show();
            return false;
        }

        String area = mAreaInput.getText().toString();
        if (TextUtils.isEmpty(area)) {
            Toast.makeText(getActivity(), "请填写商业面积", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Text that is not a number gets the same message as an empty area.
        try {
            requestBean.setPropertyArea(Double.valueOf(area));
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), "请填写商业面积", Toast.LENGTH_SHORT).show();
            return false;
        }

        String parking = mParkingInput.getText().toString();
        if (TextUtils.isEmpty(parking)) {
            Toast.makeText(getActivity(), "请填写停车位数量", Toast.LENGTH_SHORT).show();
            return false;
        }
        requestBean.setParkingCount(Integer.valueOf(parking));

        String share = mShareInput.getText().toString();
        if (TextUtils.isEmpty(share)) {
            Toast.makeText(getActivity(), "请填写自持物业比例", Toast.LENGTH_SHORT).show();
            return false;
        } else if (Double.valueOf(share) > 100) {
            Toast.makeText(getActivity(), "自持物业比例不能超过100%", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            requestBean.setPropertyProportion(Double.valueOf(share));
        }

        // Brands count as given when the list is non-null, which fillForm or a brand screen result
        // sets.
        if (requestBean.getSubjectMainBrandEntitys() == null) {
            Toast.makeText(getActivity(), "请添加主力品牌", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(mDescriptionText.getText().toString())) {
            Toast.makeText(getActivity(), "请填写项目简介", Toast.LENGTH_SHORT).show();
            return false;
        }

        if(TextUtils.isEmpty(mTrafficText.getText().toString())){
            Toast.makeText(getActivity(), "请填写交通概况", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }


    /**
     * Dispatches on request and result code pairs, and each branch updates both the visible text
     * and requestBean.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The photo result replaces the whole list. Empty hides the thumbnails and shows the add
        // view; otherwise up to two thumbnails are shown, and the bean gets the server names of
        // every photo.
        if (requestCode == REQUEST_PHOTOS && resultCode == 113) {
            @SuppressWarnings("unchecked")
            ArrayList<MultiplePhotoBean> images = (ArrayList<MultiplePhotoBean>) data.getSerializableExtra("paths");
            if (images != null) {
                photos.clear();
                photos.addAll(images);
                if(photos.size() == 0){
                    pictureLayout.setVisibility(View.GONE);
                    addText.setVisibility(View.VISIBLE);
                } else {
                    pictureLayout.setVisibility(View.VISIBLE);
                    addText.setVisibility(View.GONE);
                    if(images.size() == 1){
                        firstPictureLayout.setVisibility(View.VISIBLE);
                        // A photo with a local path is decoded from the file and set as the
                        // background; otherwise it is loaded by server name at width 120, with
                        // "icon_" plus that name as the loader's key.
                        if(!TextUtils.isEmpty(images.get(0).getPath())){
                            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(images.get(0).getPath());
                            Drawable drawable = new BitmapDrawable(getActivity().getResources(), bitmap);
                            firstPictureImage.setBackgroundDrawable(drawable);
                        } else {
                            imageLoader.displayImage(UIHelper.buildImageUrlWidth(images.get(0).getServerName(), 120), firstPictureImage, "icon_" + images.get(0).getServerName());
                        }
                        secondPictureLayout.setVisibility(View.GONE);
                        // The tag keeps the bean behind each shown thumbnail.
                        firstPictureImage.setTag(images.get(0));
                    } else if(images.size() >= 2){
                        firstPictureLayout.setVisibility(View.VISIBLE);
                        secondPictureLayout.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(images.get(0).getPath())){
                            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(images.get(0).getPath());
                            Drawable drawable = new BitmapDrawable(getActivity().getResources(), bitmap);
                            firstPictureImage.setBackgroundDrawable(drawable);
                        } else {
                            imageLoader.displayImage(UIHelper.buildImageUrlWidth(images.get(0).getServerName(), 120), firstPictureImage, "icon_" + images.get(0).getServerName());
                        }
                        if(!TextUtils.isEmpty(images.get(1).getPath())){
                            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(images.get(1).getPath());
                            Drawable drawable = new BitmapDrawable(getActivity().getResources(), bitmap);
                            secondPictureImage.setBackgroundDrawable(drawable);
                        } else {
                            imageLoader.displayImage(UIHelper.buildImageUrlWidth(images.get(1).getServerName(), 120), secondPictureImage, "icon_" + images.get(1).getServerName());
                        }
                        firstPictureImage.setTag(images.get(0));
                        secondPictureImage.setTag(images.get(1));
                    }
                    ArrayList<String> pictureList = new ArrayList<>();
                    for (MultiplePhotoBean item : photos) {
                        pictureList.add(item.getServerName());
                    }
                    requestBean.setSubjectPictures(pictureList);
                }

            }
        } else if (resultCode == RESULT_INPUT) {
            String content = data.getStringExtra("content");
            if (content != null && requestCode == REQUEST_DESCRIPTION) {
                mDescriptionText.setText(content);
                description = content;
                requestBean.setDescription(content);
            }
            if (content != null && requestCode == REQUEST_TRAFFIC) {
                mTrafficText.setText(content);
                trafficSummary = content;
                requestBean.setTrafficSummary(content);
            }
        } else if (requestCode == REQUEST_MAIN_BRAND && resultCode == 101) {

            // The returned brands replace the current list. Request entries are built from each
            // name and server name, and the display joins names with "/", e.g. "A/B".
            brandResults = (ArrayList<AddBuildingBean>) data.getSerializableExtra("main_logo");
            if (brandResults != null) {
                brands.clear();
                brands.addAll(brandResults);
                StringBuilder builder = new StringBuilder();
                ArrayList<NewProjectRequestBean.SubjectMainBrandEntitysBean> mainBrandBeanList = new ArrayList<>();
                for (AddBuildingBean item : brandResults) {
                    mainBrandBeanList.add(new NewProjectRequestBean.SubjectMainBrandEntitysBean(item.getName(), item.getServerName()));
                    builder.append(item.getName()).append("/");
                }
                requestBean.setSubjectMainBrandEntitys(mainBrandBeanList);
                String result = builder.length() > 0 ? builder.toString().substring(0, builder.length() - 1) : "";
                if (result != null) {
                    mMainLogoText.setText(result);
                }
            }
        } else if (resultCode == 512) {
            @SuppressWarnings("unchecked")
            ArrayList<TypeBean> types = (ArrayList<TypeBean>) data.getSerializableExtra("type_bean");
            switch (requestCode) {
                case REQUEST_SHOP_TYPE:
                    mShopTypeText.setText(joinTypeNames(types, false));
                    requestBean.setShopType(new NewProjectRequestBean.ShopTypeBean(toIdList(types).get(0)));
                    break;
            }
        } else if (resultCode == 352 && requestCode == REQUEST_REGION) {
            province = (BaseData) data.getSerializableExtra("province");
            city = (BaseData) data.getSerializableExtra("city");
            district = (BaseData) data.getSerializableExtra("district");
            mRegionText.setText(province.getName() + city.getName() + district.getName());
            requestBean.setProvince(new NewProjectRequestBean.ProvinceBean(Long.valueOf(province.getId()).longValue()));
            requestBean.setCity(new NewProjectRequestBean.CityBean(Long.valueOf(city.getId()).longValue()));
            if(district.getId() != -1){
                requestBean.setDistrict(new NewProjectRequestBean.DistrictBean(Long.valueOf(district.getId()).longValue()));
            } else {
                requestBean.setDistrict(null);
            }
        }
    }

    /**
     * Returns "" for a null or empty list. With isBigType, it joins each item's extra, or its name
     * when the extra is empty, with "/", e.g. items with extra "" and name "Mall", then extra
     * "Outlet", give "Mall/Outlet". Otherwise it returns only the first item's name.
     */
    private String joinTypeNames(ArrayList<TypeBean> typeBeanList, boolean isBigType) {
        String result;
        if (typeBeanList == null || typeBeanList.size() == 0) {
            return "";
        }
        if (isBigType) {
            StringBuilder builder = new StringBuilder();
            for (TypeBean item : typeBeanList) {
                if (!TextUtils.isEmpty(item.getExtra())) {
                    builder.append(item.getExtra()).append("/");
                } else {
                    builder.append(item.getName()).append("/");
                }
            }
            result = builder.toString().substring(0, builder.length() - 1);
        }
        else {
            result = typeBeanList.get(0).getName();
        }
        return result;
    }

    /**
     * Converts each id to a Long and keeps the list order; callers such as the shop type branch
     * take index 0.
     */
    private ArrayList<Long> toIdList(ArrayList<TypeBean> typeBeanList) {
        ArrayList<Long> idList = new ArrayList<>();
        for (TypeBean item : typeBeanList) {
            idList.add(Long.valueOf(item.getId()));
        }
        return idList;
    }


    /**
     * The bean gets the date parsed as yyyy-MM-dd, while the text shows the joined string exactly
     * as the picker supplied it.
     */
    @Override
    public void onDatePicked(int requestId, String year, String month, String day) {
        String businessTime = year + "-" + month + "-" + day;
        requestBean.setStartBusinessTime(DateFormatter.parseDate(businessTime, "yyyy-MM-dd"));
        mTimeText.setText(businessTime);
    }

    /**
     * Shows the host's loading dialog, then requests the project by projectId with authId in the
     * request body. The callback parses the reply into NewProjectResultBean, and every path hides
     * the dialog.
     */
    public void loadProject(){
        ((CreatePlazaActivity)getActivity()).showLoadingDialog(null, false);
        ProjectApi.getInstance().editProject(((CreatePlazaActivity)getActivity()), String.valueOf(projectId), new ProjectEditRequestBean(authId), new  OkHttpCallback((CreatePlazaActivity)getActivity(), NewProjectResultBean.class){

            // Called from onSuccess rather than overridden; fillForm runs only when the reply
            // carries an entity.
            public void handleResult(NewProjectResultBean resultBean){
                ((CreatePlazaActivity)getActivity()).hiddenLoadingDialog();
                if(resultBean.getEntity() != null) {
                    fillForm(resultBean.getEntity());
                }
            }

            @Override
            public void onSuccess(BaseBean result) {
                handleResult((NewProjectResultBean) result);
            }

            // On failure, hides the dialog and shows a toast, then leaves further handling to the
            // base callback.
            @Override
            protected void onError(int errorCode, String message) {
                ((CreatePlazaActivity)getActivity()).hiddenLoadingDialog();
                Toast.makeText(((CreatePlazaActivity)getActivity()), "加载失败", Toast.LENGTH_SHORT).show();
                super.onError(errorCode, message);
            }
        });
    }
}
