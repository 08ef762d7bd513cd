/*
 * Loads one brand requirement from BrandApi, shows it in a form, and lets the user edit it and
 * resubmit it as a PublishBrandEntity. initData reads the requirement id, user id and auth id from
 * the arguments and starts the fetch. The response fills the views, mirrors the values into
 * publishEntity, caches the requirement photos in ObjectCache and tells the hosting
 * ProjectRequirementActivity which buttons to show. The form stays read-only until
 * onProjectsLoaded enables the inputs and click listeners. Picker screens return through
 * onActivityResult, which updates labels and publishEntity, and the commit button runs
 * validateInput, which copies the inputs into publishEntity before commitPlan sends it.
 */
package com.quanetro.ffce.business.personal.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.BrandApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.certify.activity.InputActivity;
import com.quanetro.ffce.business.certify.activity.SelectedActivity;
import com.quanetro.ffce.business.personal.activity.PersonalContactActivity;
import com.quanetro.ffce.business.personal.activity.ProjectRequirementActivity;
import com.quanetro.ffce.business.personal.model.BindDataBean;
import com.quanetro.ffce.business.personal.model.ProjectResultBean;
import com.quanetro.ffce.business.personal.model.RequirementBrandResultBean;
import com.quanetro.ffce.business.publish.activity.RegionActivity;
import com.quanetro.ffce.business.publish.bean.AddPhotoBean;
import com.quanetro.ffce.business.publish.bean.PublishBrandEntity;
import com.quanetro.ffce.business.publish.bean.PublishPicEntity;
import com.quanetro.ffce.business.publish.bean.RegionBean;
import com.quanetro.ffce.util.ObjectCache;
import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.base.TypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌方案
 * 通过“requirement_id”来获取从上一个页面传递过来的需求id
 */
public class BrandPlanFragment extends RequirementBaseFragment implements View.OnClickListener {

    private TextView nameView;
    private TextView locationView;
    private EditText numberInput;
    private EditText areaMinInput;
    private EditText areaMaxInput;
    private EditText priceMinInput;
    private EditText priceMaxInput;
    private EditText yearsInput;
    private TextView preferenceView;
    private TextView propertyView;
    private TextView descriptionView;
    private TextView commitView;
    /**
     * Host activity, cast once in initData; it supplies the context for API calls and shows and
     * hides the loading dialog around a commit.
     */
    private BaseActivity activity;
    private long requirementId;
    /**
     * Last brand picked in the brand selector; its id is passed back as the "marks" extra so the
     * selector can mark the current choice.
     */
    private TypeBean selectedBrand;
    private long userId;
    private String authId;
    /**
     * Requirement loaded from the server; it stays null until the fetch succeeds, and
     * openContactPage and commitPlan's success path read its brand id and status.
     */
    private RequirementBrandResultBean.EntityBean requirementEntity;
    /**
     * Photo entries built from the loaded requirement pictures; the list is stored in ObjectCache,
     * and validateInput reads the cached copy rather than this field.
     */
    private ArrayList<AddPhotoBean> photos;
    /**
     * Regions last returned by RegionActivity, handed back to it as the "regions" extra for
     * preselection.
     */
    private ArrayList<RegionBean> regions;
    /**
     * Request codes for startActivityForResult; onActivityResult matches on them together with the
     * result code.
     */
    private final int requestBrand = 0x100;//品牌
    private final int requestPreference = 0x101;//首选合作业态
    private final int requestProperty = 0x102;//物业类型
    private final int requestDescription = 0x105;//项目需求描述
    private final int requestRegion = 0x106;//寻求区域
    private LinearLayout rejectInfoLayout;
    private TextView rejectCauseView;
    /**
     * Payload sent by commitPlan; fillViews fills it from the loaded requirement, then picker
     * results and validateInput overwrite parts of it.
     */
    private PublishBrandEntity publishEntity;
    private ArrayList<TypeBean> brandTypes;
    /**
     * Request code for the contact page, which openContactPage starts through the host activity,
     * so the result goes to the activity rather than to this fragment.
     */
    private final int requestContact = 0x31;
    private final int requestPhotos = 0x34;
    private final int requestCommit = 0x36;

    /**
     * Views are bound before initData starts the request, because the response handler writes
     * straight into them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brand_requ_plan_layout, container, false);
        bindViews(view);
        initData();
        return view;
    }

    /**
     * Only looks up views; no click listeners are attached here, so the form stays read-only until
     * onProjectsLoaded wires them.
     */
    private void bindViews(View view) {
        nameView = (TextView) view.findViewById(R.id.requ_address_name);
        locationView = (TextView) view.findViewById(R.id.requ_address_location);
        numberInput = (EditText) view.findViewById(R.id.requ_address_number);
        areaMinInput = (EditText) view.findViewById(R.id.requ_address_area_atleast);
        areaMaxInput = (EditText) view.findViewById(R.id.requ_address_area_atmost);
        priceMinInput = (EditText) view.findViewById(R.id.requ_address_price_atleast);
        priceMaxInput = (EditText) view.findViewById(R.id.requ_address_price_atmost);
        yearsInput = (EditText) view.findViewById(R.id.requ_address_years);
        preferenceView = (TextView) view.findViewById(R.id.requ_address_first);
        propertyView = (TextView) view.findViewById(R.id.requ_address_property);
        descriptionView = (TextView) view.findViewById(R.id.requ_address_description);

        rejectInfoLayout = (LinearLayout) view.findViewById(R.id.requ_plan_reject_info);
        rejectCauseView = (TextView) view.findViewById(R.id.requ_plan_cause);
        commitView = (TextView) view.findViewById(R.id.requ_plan_commit);
    }

    /**
     * getArguments() must be non-null and carry "requirement_id", "userId" and "authId"; an absent
     * long key reads as 0 and an absent string as null.
     */
    private void initData() {
        activity = (BaseActivity) getActivity();
        publishEntity = new PublishBrandEntity();
        brandTypes = new ArrayList<>();
        photos = new ArrayList<>();
        requirementId = getArguments().getLong("requirement_id");
        userId = getArguments().getLong("userId");
        authId = getArguments().getString("authId");

        // The fetch is started last, after publishEntity and photos exist, since the callback
        // fills both.
        loadRequirement();
    }

    private void loadRequirement() {
        // The requirement id is sent as a string and the response is parsed as
        // RequirementBrandResultBean.
        BrandApi.getInstance().fetchBrandRequirements(activity, String.valueOf(requirementId), new OkHttpCallback(activity, RequirementBrandResultBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                bindRequirement((RequirementBrandResultBean) bean);
            }

            // A null bean or entity returns early, leaving the form empty and the host buttons
            // unchanged; otherwise photos are cached, the views filled, and the host activity
            // receives the status and edit flags and then refreshes its photo area.
            public void bindRequirement(RequirementBrandResultBean bean) {
                if (bean == null || bean.getEntity() == null) {
                    return;
                }
                requirementEntity = bean.getEntity();
                loadPhotos();
                fillViews();
                ((ProjectRequirementActivity) getActivity()).updateButtons(requirementEntity.getStatus(), requirementEntity.isIsEdit(), requirementEntity.isIsOnlyContact());
                ((ProjectRequirementActivity) getActivity()).refreshPhotos();
            }

            @Override
            protected void onError(int code, String message) {
                // Only defers to the base callback; the form is left as it was.
                super.onError(code, message);
            }
        });
    }

    /**
     * Copies each server field into its view and into publishEntity, so a commit without edits
     * resends the loaded values; validateInput later overwrites the numeric fields and the
     * description from the inputs.
     */
    private void fillViews() {
        // The Chinese name is preferred; an empty one falls back to the English name.
        if (!TextUtils.isEmpty(requirementEntity.getZhName())) {
            nameView.setText(requirementEntity.getZhName());
        } else {
            nameView.setText(requirementEntity.getEnName());
        }
        // The brand id sent on commit is set only here; a brand choice in onActivityResult changes
        // the label and selectedBrand but not publishEntity.
        publishEntity.setBrandId(requirementEntity.getBrandId());
        // Label and payload are built separately from the same list: formatRegionNames yields the
        // text, while toBrandRegions yields the ids.
        locationView.setText(formatRegionNames(requirementEntity.getBrdReqExpandAreaList()));
        // With no area list from the server, the payload gets a single BrandRegion(1L), the same
        // value the region picker stores for a province with id -1, so validateInput's area check
        // passes.
        if (requirementEntity.getBrdReqExpandAreaList() == null) {
            ArrayList<PublishBrandEntity.BrandRegion> regions = new ArrayList<>();
            regions.add(new PublishBrandEntity.BrandRegion(1L));
            publishEntity.setBrdReqExpandAreaList(regions);
        } else {
            // toBrandRegions returns null for an empty list, and validateInput then rejects the
            // commit with the location message.
            publishEntity.setBrdReqExpandAreaList(toBrandRegions(requirementEntity.getBrdReqExpandAreaList()));
        }
        // Appending "" turns the value into text for the input.
        numberInput.setText(requirementEntity.getPropertyCount() + "");
        publishEntity.setPropertyCount(requirementEntity.getPropertyCount());
        areaMinInput.setText(requirementEntity.getPropertyAreaMin() + "");
        publishEntity.setPropertyAreaMin(requirementEntity.getPropertyAreaMin());

        areaMaxInput.setText(requirementEntity.getPropertyAreaMax() + "");
        publishEntity.setPropertyAreaMax(requirementEntity.getPropertyAreaMax());
        priceMinInput.setText(requirementEntity.getCostMin() + "");
        publishEntity.setCostMin(requirementEntity.getCostMin());
        priceMaxInput.setText(requirementEntity.getCostMax() + "");
        publishEntity.setCostMax(requirementEntity.getCostMax());
        yearsInput.setText(requirementEntity.getCooperationYears() + "");
        // Here the years go through setAuthorizationYears, while validateInput writes the input
        // through setCooperationYears.
        publishEntity.setAuthorizationYears(requirementEntity.getCooperationYears());
        // Names are joined with "/", using each type's extra text when present; toIdList turns an
        // empty list into null, which validateInput rejects.
        preferenceView.setText(joinTypeNames(requirementEntity.getBrdPreferShopTypeEntityList(), true));
        publishEntity.setBrdPreferShopTypeEntityList(toIdList(requirementEntity.getBrdPreferShopTypeEntityList()));
        propertyView.setText(joinTypeNames(requirementEntity.getBrdReqPropertyConditionList(), true));
        publishEntity.setBrdReqPropertyConditionList(toIdList(requirementEntity.getBrdReqPropertyConditionList()));
        descriptionView.setText(requirementEntity.getDescription());
        publishEntity.setDescription(requirementEntity.getDescription());
        // The reject panel is shown only when status is 15 and content is non-empty; nothing in
        // this class hides it again.
        if (requirementEntity.getStatus() == 15 && !TextUtils.isEmpty(requirementEntity.getContent())) {
            rejectInfoLayout.setVisibility(View.VISIBLE);
            rejectCauseView.setText(requirementEntity.getContent());
        }
    }

    /**
     * Wraps each server picture as an AddPhotoBean whose PublishPicEntity holds the belongs type
     * and the picture id; the other constructor arguments are null or zero, apart from the 3. With
     * no pictures, nothing is cached here.
     */
    private void loadPhotos() {
        List<RequirementBrandResultBean.EntityBean.RequirementPicsBean> pics = requirementEntity.getRequirementPics();
        if (pics == null || pics.size() <= 0) {
            return;
        }
        for (RequirementBrandResultBean.EntityBean.RequirementPicsBean pic : pics) {
            AddPhotoBean photoBean = new AddPhotoBean(null, null, 0, null, 3, new PublishPicEntity(pic.getBelongsType(), pic.getPicId()));
            photos.add(photoBean);
        }

        // The save is posted to the current thread's looper, so it runs after bindRequirement
        // returns rather than inline.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ObjectCache.getInstance(activity).saveObject(photos);
            }
        });
    }

    /**
     * Only views given this listener in onProjectsLoaded reach here; each picker is started for a
     * result that onActivityResult handles.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.requ_address_name:
                Intent intent = new Intent(getActivity(), SelectedActivity.class);
                intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_brand);
                intent.putExtra("datas", brandTypes);
                // "marks" carries the ids of the current choice as strings so the selector can
                // preselect them.
                if (selectedBrand != null) {
                    ArrayList<String> marks = new ArrayList<>();
                    marks.add(selectedBrand.getId());
                    intent.putStringArrayListExtra("marks", marks);
                }
                startActivityForResult(intent, requestBrand);
                break;
            case R.id.requ_address_location:
                Intent regionIntent = new Intent(getActivity(), RegionActivity.class);
                // regions is null until RegionActivity has returned at least once.
                regionIntent.putExtra("regions", regions);
                startActivityForResult(regionIntent, requestRegion);
                break;
            case R.id.requ_address_first:
                intent = new Intent(getActivity(), SelectedActivity.class);
                intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_preferences);
                // Preselects the current preference ids, converted from Long to String; for
                // example, [3, 7] becomes ["3", "7"].
                if (publishEntity.getBrdPreferShopTypeEntityList() != null) {
                    ArrayList<String> marks = new ArrayList<>();
                    for (Long id : publishEntity.getBrdPreferShopTypeEntityList()) {
                        marks.add(String.valueOf(id));
                    }
                    intent.putStringArrayListExtra("marks", marks);
                }
                startActivityForResult(intent, requestPreference);
                break;
            case R.id.requ_address_property:
                intent = new Intent(getActivity(), SelectedActivity.class);
                intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_property_type);
                if (publishEntity.getBrdReqPropertyConditionList() != null) {
                    ArrayList<String> marks = new ArrayList<>();
                    for (Long id : publishEntity.getBrdReqPropertyConditionList()) {
                        marks.add(String.valueOf(id));
                    }
                    intent.putStringArrayListExtra("marks", marks);
                }
                startActivityForResult(intent, requestProperty);
                break;
            case R.id.requ_address_description:
                intent = new Intent(getActivity(), InputActivity.class);
                intent.putExtra("type", InputActivity.INPUT_TYPE.publish_description);
                // The current description goes along as "content", so the input screen opens with
                // it.
                intent.putExtra("content", descriptionView.getText().toString());
                startActivityForResult(intent, requestDescription);
                break;
            case R.id.requ_plan_commit:
                // Nothing is sent unless every check passes.
                if (validateInput()) {
                    commitPlan();
                }
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast; values that
     * passed earlier checks have already been written into publishEntity and stay there. It
     * returns true only after setting type 1.
     */
    private boolean validateInput() {
        // Photos come from ObjectCache, not the photos field, so whatever list was last saved
        // there is what gets submitted; a null or empty cache blocks the commit.
        ArrayList<AddPhotoBean> photos = (ArrayList<AddPhotoBean>) ObjectCache.getInstance(getActivity()).loadObject();
        if (photos == null || photos.size() == 0) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_take_photo_error), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            ArrayList<PublishPicEntity> pics = new ArrayList<>();
            for (AddPhotoBean photoBean : photos) {
                // Each photo contributes the PublishPicEntity returned by getServerName().
                pics.add(photoBean.getServerName());
            }
            publishEntity.setRequirementPics(pics);
        }
        if (publishEntity.getBrdReqExpandAreaList() == null) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_address_location_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        String number = numberInput.getText().toString();
        // isInt rejects text that is not a plain int, such as "2.5" or a value beyond int range,
        // so the Integer.valueOf calls below cannot throw.
        if (TextUtils.isEmpty(number) || !isInt(number)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_address_number_error), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            publishEntity.setPropertyCount(Integer.valueOf(number));
        }
        String areaMin = areaMinInput.getText().toString();
        String areaMax = areaMaxInput.getText().toString();
        if (TextUtils.isEmpty(areaMin) || TextUtils.isEmpty(areaMax) || !isInt(areaMin) || !isInt(areaMax)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_address_area_error), Toast.LENGTH_SHORT).show();
            return false;
        } else if (Integer.valueOf(areaMin) >= Integer.valueOf(areaMax)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_address_area_error2), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            publishEntity.setPropertyAreaMin(Integer.valueOf(areaMin));
            publishEntity.setPropertyAreaMax(Integer.valueOf(areaMax));
        }
        String priceMin = priceMinInput.getText().toString();
        String priceMax = priceMaxInput.getText().toString();
        if (TextUtils.isEmpty(priceMin) || TextUtils.isEmpty(priceMax) || !isInt(priceMin) || !isInt(priceMax)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_price_error), Toast.LENGTH_SHORT).show();
            return false;
        } else if (Integer.valueOf(priceMin) >= Integer.valueOf(priceMax)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_price_max_error), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            publishEntity.setCostMin(Integer.valueOf(priceMin));
            publishEntity.setCostMax(Integer.valueOf(priceMax));
        }
        String years = yearsInput.getText().toString();
        if (TextUtils.isEmpty(years) || !isInt(years)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_address_years_error), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            publishEntity.setCooperationYears(Integer.valueOf(years));
        }
        // toIdList turns an empty selection into null, so an empty pick also ends here.
        if (publishEntity.getBrdPreferShopTypeEntityList() == null) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_address_first_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (publishEntity.getBrdReqPropertyConditionList() == null) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_property_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        String description = descriptionView.getText().toString();
        if (TextUtils.isEmpty(description)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_description_error), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            publishEntity.setDescription(description);
        }
        publishEntity.setType(1);
        return true;
    }

    /**
     * Uses Integer.parseInt as the test: "12" and "-3" pass, while "" and "1.5" throw
     * NumberFormatException and return false.
     */
    private static boolean isInt(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Must run after validateInput has filled publishEntity; the loading dialog is shown before
     * the request and hidden on both the success and the error path.
     */
    private void commitPlan() {
        activity.showLoadingDialog("", false);
        BrandApi.getInstance().updatePublishBrand(activity, String.valueOf(requirementId), publishEntity, new OkHttpCallback(activity, BindDataBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                BindDataBean bindDataBean = (BindDataBean) bean;
                onCommitSuccess(bindDataBean);
            }

            // Hides the dialog, then passes the loaded status and the label "品牌" to the host's
            // onPublished; the response body is not read.
            public void onCommitSuccess(BindDataBean bean) {
                activity.hiddenLoadingDialog();
                ((ProjectRequirementActivity) getActivity()).onPublished(requirementEntity.getStatus(), "品牌");
            }

            @Override
            protected void onError(int code, String message) {
                // After the base handling, it hides the dialog and shows a commit-failure toast.
                super.onError(code, message);
                activity.hiddenLoadingDialog();
                Toast.makeText(getActivity(), getActivity().getString(R.string.string_fragment_publish_shop_commit_failure), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * With isExtra set, it joins every entry with "/", using extra when it is non-empty and name
     * otherwise; without it, it returns only the first name. For entries (extra "A") and (name
     * "B"), the builder holds "A/B/" and the trailing slash is cut to give "A/B". Null or empty
     * input gives "".
     */
    private String joinTypeNames(ArrayList<TypeBean> types, boolean isExtra) {
        String result = "";
        if (types != null && types.size() != 0) {
            if (isExtra) {
                StringBuilder builder = new StringBuilder();
                for (TypeBean type : types) {
                    if (!TextUtils.isEmpty(type.getExtra())) {
                        builder.append(type.getExtra()).append("/");
                    } else {
                        builder.append(type.getName()).append("/");
                    }
                }
                result = builder.substring(0, builder.length() - 1);
            } else {
                result = types.get(0).getName();
            }
        }
        return result;
    }

    /**
     * Parses each string id with Long.valueOf, so a non-numeric id throws NumberFormatException;
     * null or empty input gives null rather than an empty list.
     */
    private ArrayList<Long> toIdList(ArrayList<TypeBean> types) {
        ArrayList<Long> ids = null;
        if (types != null && types.size() > 0) {
            ids = new ArrayList<>();
            for (TypeBean type : types) {
                ids.add(Long.valueOf(type.getId()));
            }
        }
        return ids;
    }

    /**
     * Copies the country, province and city ids into BrandRegion entries, parsing the country id
     * with Long.valueOf; null or empty input gives null.
     */
    private ArrayList<PublishBrandEntity.BrandRegion> toBrandRegions(ArrayList<RequirementBrandResultBean.EntityBean.BrdReqExpandAreaListBean> regions) {
        ArrayList<PublishBrandEntity.BrandRegion> list = null;
        if (regions != null && regions.size() > 0) {
            list = new ArrayList<>();
            for (RequirementBrandResultBean.EntityBean.BrdReqExpandAreaListBean region : regions) {
                PublishBrandEntity.BrandRegion brandRegion = new PublishBrandEntity.BrandRegion(Long.valueOf(region.getCountryId()));
                brandRegion.setCityId(region.getCityId());
                brandRegion.setProvinceId(region.getProvinceId());
                list.add(brandRegion);
            }
        }
        return list;
    }

    /**
     * Each region becomes one segment ending in "/": the province alone, or "province-city" when
     * the city name is non-empty and differs; the city alone when the province is null; otherwise
     * "全国". Province "P" with city "C" gives "P-C/", which is cut to "P-C". A null list gives
     * "全国", but an empty list leaves the builder empty and returns null.
     */
    private String formatRegionNames(ArrayList<RequirementBrandResultBean.EntityBean.BrdReqExpandAreaListBean> regions) {
        StringBuilder builder = new StringBuilder();
        if (regions != null) {
            for (RequirementBrandResultBean.EntityBean.BrdReqExpandAreaListBean region : regions) {
                if (region.getProvinceName() != null) {
                    builder.append(region.getProvinceName());

                    if (!TextUtils.isEmpty(region.getCityName()) && !region.getProvinceName().equals(region.getCityName())) {
                        builder.append("-").append(region.getCityName());
                    }
                } else if (!TextUtils.isEmpty(region.getCityName())) {
                    builder.append(region.getCityName());
                } else {
                    builder.append("全国");
                }
                builder.append("/");
            }
            return TextUtils.isEmpty(builder) ? null : builder.substring(0, builder.length() - 1);
        }
        return builder.append("全国").toString();
    }

    /**
     * Result 512 is read as a "type_bean" list for the three selector requests, 80 as "content"
     * text for the description request, and 8 as a "region" list for the region request; any other
     * result code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 512) {
            // data must be non-null and carry a "type_bean" extra; the brand request also needs at
            // least one entry for list.get(0).
            ArrayList<TypeBean> list = (ArrayList<TypeBean>) data.getSerializableExtra("type_bean");
            switch (requestCode) {
                case requestBrand:
                    nameView.setText(joinTypeNames(list, false));
                    selectedBrand = list.get(0);
                    break;
                case requestPreference:
                    preferenceView.setText(joinTypeNames(list, true));
                    // The picker result replaces the previous id list, and an empty pick becomes
                    // null through toIdList.
                    publishEntity.setBrdPreferShopTypeEntityList(toIdList(list));
                    break;
                case requestProperty:
                    propertyView.setText(joinTypeNames(list, true));
                    publishEntity.setBrdReqPropertyConditionList(toIdList(list));
                    break;
            }
        } else if (resultCode == 80) {
            if (requestCode == requestDescription) {
                String description = data.getStringExtra("content");
                // Empty text keeps the old description.
                if (!TextUtils.isEmpty(description)) {
                    descriptionView.setText(description);
                }
            }
        } else if (resultCode == 8) {
            if (requestCode == requestRegion) {
                regions = (ArrayList<RegionBean>) data.getSerializableExtra("region");
                // A null result leaves both the label and the payload untouched.
                if (regions == null) {
                    return;
                }
                ArrayList<PublishBrandEntity.BrandRegion> list = new ArrayList<>();
                StringBuilder locationNames = new StringBuilder();
                for (RegionBean regionBean : regions) {
                    // A province with id -1 and a non-null marked-city list replaces every region
                    // gathered so far with the single BrandRegion(1L) and stops the loop; its name
                    // is appended after any earlier label text, which is kept, unlike the payload
                    // list.
                    if (regionBean.getProvince().getId() == -1 && regionBean.getMarkCity() != null) {
                        locationNames.append(regionBean.getProvince().getName()).append(";");
                        list.clear();
                        list.add(new PublishBrandEntity.BrandRegion(1L));
                        break;
                    }
                    String pName = regionBean.getProvince().getName();
                    ArrayList<BaseData> cities = regionBean.getMarkCity();
                    // Provinces without marked cities add nothing to the label or the list.
                    if (cities != null) {
                        StringBuilder cityName = new StringBuilder();
                        ArrayList<PublishBrandEntity.BrandRegion> pRegions = new ArrayList<>();
                        for (BaseData city : cities) {
                            // A "全选" entry discards the cities gathered for this province and
                            // stores one region with a null city id, labelled with the province
                            // name followed by "全选". Otherwise each city adds a province and city
                            // pair; for example, province "P" with cities "A" and "B" gives two
                            // regions and the label "PA;PB;".
                            if ("全选".equals(city.getName())) {
                                pRegions.clear();
                                pRegions.add(new PublishBrandEntity.BrandRegion(Long.valueOf(regionBean.getProvince().getId()), null));
                                cityName.delete(0, cityName.length());
                                cityName.append(pName).append(city.getName()).append(";");
                                break;
                            } else {
                                pRegions.add(new PublishBrandEntity.BrandRegion(Long.valueOf(regionBean.getProvince().getId()), Long.valueOf(city.getId())));
                                cityName.append(pName).append(city.getName()).append(";");
                            }
                        }
                        locationNames.append(cityName.toString());
                        list.addAll(pRegions);
                    }
                }
                // An empty list keeps the areas already in publishEntity.
                if (list.size() > 0) {
                    publishEntity.setBrdReqExpandAreaList(list);
                }
                String names = locationNames.toString();
                // The trailing ";" is removed, and empty names leave the location text unchanged.
                if (!TextUtils.isEmpty(names)) {
                    locationView.setText(names.substring(0, names.length() - 1));
                }
            }
        }
    }

    /**
     * Switches the form from read-only to editable: it shows and wires the commit button, gives
     * the location, preference, property and description rows an arrow icon and click handling,
     * and enables the six numeric inputs.
     */
    @Override
    public void onProjectsLoaded(ArrayList<ProjectResultBean.EntityBean> entityBeen) {
        commitView.setVisibility(View.VISIBLE);
        commitView.setOnClickListener(this);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow);
        locationView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        locationView.setOnClickListener(this);
        numberInput.setEnabled(true);
        areaMinInput.setEnabled(true);
        areaMaxInput.setEnabled(true);
        priceMinInput.setEnabled(true);
        priceMaxInput.setEnabled(true);
        yearsInput.setEnabled(true);
        drawable = getResources().getDrawable(R.drawable.icon_arrow);
        preferenceView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        preferenceView.setOnClickListener(this);
        drawable = getResources().getDrawable(R.drawable.icon_arrow);
        propertyView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        propertyView.setOnClickListener(this);
        drawable = getResources().getDrawable(R.drawable.icon_arrow);
        descriptionView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        descriptionView.setOnClickListener(this);
    }

    /**
     * Opens the contact screen with the requirement, user, auth and brand ids as strings, a
     * confirmation message about moving the requirement to the chosen contact, and the migration
     * contact type. requirementEntity must already be loaded, since its brand id is read, and the
     * screen is started through the host activity with requestContact.
     */
    @Override
    public void openContactPage() {
        Intent intent = new Intent((ProjectRequirementActivity) getActivity(), PersonalContactActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", String.valueOf(userId));
        bundle.putString("msg", "确认将需求迁移至该联系人名下？");
        bundle.putString("authId", authId);
        bundle.putString("requId", String.valueOf(requirementId));
        bundle.putString("categoryType", "2");
        bundle.putString("contactType", "11");
        bundle.putString("managingId", String.valueOf(requirementEntity.getBrandId()));
        bundle.putSerializable("theType", PersonalContactFragment.CONTACT_TYPE.project_managing_unbind_migr);
        intent.putExtras(bundle);
        ((ProjectRequirementActivity) getActivity()).startActivityForResult(intent, requestContact);
    }
}
