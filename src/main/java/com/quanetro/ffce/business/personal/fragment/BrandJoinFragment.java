/*
 * Loads one brand requirement by its id, shows it in a form, and lets the user edit it and send it
 * back to the server. The fields are first filled from the fetched entity and mirrored into
 * publishEntity, which is the object later submitted. The form stays read-only until
 * onProjectsLoaded attaches the click handlers and enables the edit fields. Picker screens return
 * their choices through onActivityResult, which updates both the views and publishEntity. On
 * commit, validateInput copies the remaining view values into publishEntity, and submitBrand
 * uploads it. The host must be a ProjectRequirementActivity, since the results are reported to it
 * by a cast.
 */
package com.quanetro.ffce.business.personal.fragment;

import android.content.Intent;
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
import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.base.TypeBean;
import com.quanetro.ffce.util.ObjectCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Expects arguments holding "requirement_id", "userId" and "authId", and a host activity that is
 * both a BaseActivity and a ProjectRequirementActivity.
 */
public class BrandJoinFragment extends RequirementBaseFragment implements View.OnClickListener {
    private BaseActivity activity;
    /**
     * Request body for the update. fillForm seeds it from the server entity, and later edits
     * overwrite its fields one at a time.
     */
    private PublishBrandEntity publishEntity;
    /**
     * Entity returned by the last successful load. It stays null until then, so openContactPage
     * and the submit callback depend on the load having finished.
     */
    private RequirementBrandResultBean.EntityBean requirementEntity;
    private ArrayList<TypeBean> brandTypes;
    private TypeBean selectedBrand;
    /**
     * Last region selection returned by RegionActivity. It is passed back as the preselection when
     * the region picker is opened again, and is null before any selection.
     */
    private ArrayList<RegionBean> regions;
    /**
     * Photo entries built from the fetched requirement. They reach validateInput only through
     * ObjectCache, not through this field.
     */
    private ArrayList<AddPhotoBean> photos;
    private long requirementId;
    private long userId;
    private String authId;

    private LinearLayout rejectInfoLayout;
    private TextView causeView;

    private TextView brandNameView;
    private TextView locationView;
    private EditText priceEdit;
    private EditText yearsEdit;
    private TextView supportView;
    private TextView descriptionView;
    private TextView commitView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before initData, because the load it starts writes into them when it
        // completes.
        View view = inflater.inflate(R.layout.fragment_brand_requ_join_layout, container, false);
        bindViews(view);
        initData();
        return view;
    }

    private void bindViews(View view) {
        brandNameView = (TextView) view.findViewById(R.id.requ_brand_name);
        locationView = (TextView) view.findViewById(R.id.requ_brand_location);
        priceEdit = (EditText) view.findViewById(R.id.requ_brand_price);
        yearsEdit = (EditText) view.findViewById(R.id.requ_brand_years);
        supportView = (TextView) view.findViewById(R.id.requ_brand_support);
        descriptionView = (TextView) view.findViewById(R.id.requ_brand_description);

        rejectInfoLayout = (LinearLayout) view.findViewById(R.id.requ_join_reject_info);
        causeView = (TextView) view.findViewById(R.id.requ_join_cause);
        commitView = (TextView) view.findViewById(R.id.requ_join_commit);
    }

    private void initData() {
        activity = (BaseActivity) getActivity();
        publishEntity = new PublishBrandEntity();
        brandTypes = new ArrayList<>();
        photos = new ArrayList<>();
        requirementId = getArguments().getLong("requirement_id");
        userId = getArguments().getLong("userId");
        authId = getArguments().getString("authId");

        loadRequirement();
    }

    private void loadRequirement() {
        // The requirement id is sent as a decimal string, for example 42 becomes "42".
        BrandApi.getInstance().fetchBrandRequirements(activity, String.valueOf(requirementId), new OkHttpCallback(activity, RequirementBrandResultBean.class) {
            @Override
            public void onSuccess(BaseBean data) {
                handleResult((RequirementBrandResultBean) data);

            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
            }

            public void handleResult(RequirementBrandResultBean data) {
                // A missing body or entity leaves the form empty and the host buttons unchanged.
                if (data == null || data.getEntity() == null) return;

                requirementEntity = data.getEntity();
                // Photos are queued for caching before the form is filled. The host then gets the
                // status, edit and contact-only flags to set up its buttons and is asked to redraw
                // its photo list.
                loadPhotos();
                fillForm();
                ((ProjectRequirementActivity) getActivity()).updateButtons(requirementEntity.getStatus(), requirementEntity.isIsEdit(), requirementEntity.isIsOnlyContact());
                ((ProjectRequirementActivity) getActivity()).refreshPhotos();
            }
        });
    }

    private void fillForm() {
        // The Chinese brand name is shown when present, and the English name otherwise.
        if (!TextUtils.isEmpty(requirementEntity.getZhName())) {
            brandNameView.setText(requirementEntity.getZhName());
        } else {
            brandNameView.setText(requirementEntity.getEnName());
        }

        publishEntity.setBrandId(requirementEntity.getBrandId());

        // When the server gives no area list, the label reads "全国" and the request gets a single
        // region with country id 1. An empty but non-null list leaves both the label text and the
        // request regions null, so validation later stops on the location check.
        locationView.setText(formatRegionText(requirementEntity.getBrdReqExpandAreaList()));
        if (requirementEntity.getBrdReqExpandAreaList() == null) {
            ArrayList<PublishBrandEntity.BrandRegion> regionList = new ArrayList<>();
            regionList.add(new PublishBrandEntity.BrandRegion(1L));
            publishEntity.setBrdReqExpandAreaList(regionList);
        } else {
            publishEntity.setBrdReqExpandAreaList(convertRegions(requirementEntity.getBrdReqExpandAreaList()));
        }

        // Numbers are shown through string concatenation, so an investment of 50.0 appears as
        // "50.0" in the edit field.
        priceEdit.setText(requirementEntity.getInvestmentCapital() + "");
        publishEntity.setInvestmentCapital(requirementEntity.getInvestmentCapital());

        yearsEdit.setText(requirementEntity.getAuthorizationYears() + "");
        publishEntity.setAuthorizationYears(requirementEntity.getAuthorizationYears());

        supportView.setText(joinTypeNames(requirementEntity.getBrdReqSupportEntityList(), true));
        // The support ids come from extractIds, which returns null for an empty list.
        // validateInput reads that null as "no support chosen".
        publishEntity.setBrdReqSupportEntityList(extractIds(requirementEntity.getBrdReqSupportEntityList()));
        descriptionView.setText(requirementEntity.getDescription());
        publishEntity.setDescription(requirementEntity.getDescription());

        // status 15: the requirement was rejected, show the reason
        if (requirementEntity.getStatus() == 15 && !TextUtils.isEmpty(requirementEntity.getContent())) {
            rejectInfoLayout.setVisibility(View.VISIBLE);
            causeView.setText(requirementEntity.getContent());
        }
    }

    private void loadPhotos() {
        List<RequirementBrandResultBean.EntityBean.RequirementPicsBean> pics = requirementEntity.getRequirementPics();
        if (pics != null && pics.size() > 0) {
            for (RequirementBrandResultBean.EntityBean.RequirementPicsBean picBean : pics) {
                // Each server picture becomes an entry with type 3 that carries only its
                // belongs-type and picture id, with no local file.
                AddPhotoBean photo = new AddPhotoBean(null, null, 0, null, 3,
                        new PublishPicEntity(picBean.getBelongsType(), picBean.getPicId()));
                photos.add(photo);
            }

            // The cache write is posted to the Looper of the calling thread, so it runs after the
            // current message finishes, which is after handleResult has already returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ObjectCache.getInstance(activity).saveObject(photos);
                }
            });
        }
    }

    /**
     * Request codes 0x90 to 0x93, that is 144 to 147, are matched in onActivityResult.
     */
    private final int requestBrand = 0x90;
    private final int requestSupport = 0x91;
    private final int requestDescription = 0x92;
    private final int requestLocation = 0x93;
    /**
     * Used by openContactPage through the host activity, so its result goes to the activity and
     * not to this fragment's onActivityResult.
     */
    private final int requestContact = 49;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.requ_brand_name:
                Intent brand = new Intent(getActivity(), SelectedActivity.class);
                // brandTypes is sent as the list to choose from. The current brand id is sent as
                // the single "marks" entry so the picker can preselect it.
                brand.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_brand);
                brand.putExtra("datas", brandTypes);
                if (selectedBrand != null) {
                    ArrayList<String> sbs = new ArrayList<>();
                    sbs.add(selectedBrand.getId());
                    brand.putStringArrayListExtra("marks", sbs);
                }
                startActivityForResult(brand, requestBrand);
                break;
            case R.id.requ_brand_location:
                Intent locatin = new Intent(getActivity(), RegionActivity.class);
                locatin.putExtra("regions", regions);
                startActivityForResult(locatin, requestLocation);
                break;
            case R.id.requ_brand_support:
                Intent support = new Intent(getActivity(), SelectedActivity.class);
                support.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_support);
                // The current support ids are converted to strings, so 7 becomes "7", and sent as
                // the preselected marks. They are left out while no support has been chosen.
                if (publishEntity.getBrdReqSupportEntityList() != null) {
                    ArrayList<String> sps = new ArrayList<>();
                    for (Long brsId : publishEntity.getBrdReqSupportEntityList()) {
                        sps.add(String.valueOf(brsId));
                    }
                    support.putStringArrayListExtra("marks", sps);
                }
                startActivityForResult(support, requestSupport);
                break;
            case R.id.requ_brand_description:
                Intent description = new Intent(getActivity(), InputActivity.class);
                description.putExtra("type", InputActivity.INPUT_TYPE.publish_description);
                // The current description text is passed in so the input screen starts from it.
                description.putExtra("content", descriptionView.getText().toString());
                startActivityForResult(description, requestDescription);
                break;
            case R.id.requ_join_commit:
                // Submission only happens when every check passes. Each check that fails shows its
                // own toast.
                if (validateInput()) {
                    submitBrand();
                }
                break;
        }
    }

    private boolean validateInput() {
        boolean pass;
        // The photo list is read back from ObjectCache, which is filled by loadPhotos and possibly
        // by the host's photo screen, and not from the photos field.
        ArrayList<AddPhotoBean> photoBeans = (ArrayList<AddPhotoBean>) ObjectCache.getInstance(getActivity()).loadObject();
        if (photoBeans == null || photoBeans.size() == 0) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_take_photo_error), Toast.LENGTH_SHORT).show();
            pass = false;
        } else {
            ArrayList<PublishPicEntity> servers = new ArrayList<>();
            for (AddPhotoBean photoBean : photoBeans) {
                servers.add(photoBean.getServerName());
            }
            // Each photo contributes only its server-side picture entity to the request.
            publishEntity.setRequirementPics(servers);

            // Checks run in a fixed order: photos, location, price, years, support, description.
            // Each value that passes is written into publishEntity before the next check, so a
            // failure further down leaves the earlier fields already updated.
            if (publishEntity.getBrdReqExpandAreaList() == null) {
                Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_brand_location_error), Toast.LENGTH_SHORT).show();
                pass = false;
            } else {
                String price = priceEdit.getText().toString();
                if (TextUtils.isEmpty(price)) {
                    Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_brand_price_error), Toast.LENGTH_SHORT).show();
                    pass = false;
                } else {
                    publishEntity.setInvestmentCapital(Double.valueOf(price));
                    String years = yearsEdit.getText().toString();
                    if (TextUtils.isEmpty(years)) {
                        Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_brand_years_error), Toast.LENGTH_SHORT).show();
                        pass = false;
                    } else {
                        publishEntity.setAuthorizationYears(Integer.valueOf(years));
                        if (publishEntity.getBrdReqSupportEntityList() == null) {
                            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_brand_support_error), Toast.LENGTH_SHORT).show();
                            pass = false;
                        } else {
                            String description = descriptionView.getText().toString();
                            if (TextUtils.isEmpty(description)) {
                                Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_description_error), Toast.LENGTH_SHORT).show();
                                pass = false;
                            } else {
                                publishEntity.setDescription(description);
                                // The type is set only once every check has passed.
                                publishEntity.setType(2);
                                pass = true;
                            }
                        }
                    }
                }
            }
        }
        return pass;
    }

    private void submitBrand() {
        // The loading dialog is closed in both callbacks, so it does not stay open after either
        // outcome.
        activity.showLoadingDialog("", false);
        BrandApi.getInstance().updatePublishBrand(activity, String.valueOf(requirementId), publishEntity, new OkHttpCallback(activity, BindDataBean.class) {
            @Override
            public void onSuccess(BaseBean data) {
                handleSubmitResult((BindDataBean) data);
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                activity.hiddenLoadingDialog();
                Toast.makeText(getActivity(), getActivity().getString(R.string.string_fragment_publish_shop_commit_failure), Toast.LENGTH_SHORT).show();
            }

            public void handleSubmitResult(BindDataBean data) {
                activity.hiddenLoadingDialog();
                ((ProjectRequirementActivity) getActivity()).onPublished(requirementEntity.getStatus(), "品牌");
            }
        });
    }

    /**
     * With multiple set, each entry's extra text is used when present, and its name otherwise, all
     * joined with "/". For example, names A and B with extra "x" on B give "A/x". Without
     * multiple, only the first name is returned. A null or empty list gives "".
     */
    private String joinTypeNames(ArrayList<TypeBean> typeBeans, boolean multiple) {
        String result = "";
        if (typeBeans != null && typeBeans.size() != 0) {
            if (multiple) {
                StringBuilder sb = new StringBuilder();
                for (TypeBean bean : typeBeans) {
                    if (!TextUtils.isEmpty(bean.getExtra())) {
                        sb.append(bean.getExtra()).append("/");
                    } else {
                        sb.append(bean.getName()).append("/");
                    }
                }
                // Drops the trailing "/" added after the last entry.
                result = sb.toString().substring(0, sb.length() - 1);
            } else {
                result = typeBeans.get(0).getName();
            }
        }
        return result;
    }

    /**
     * Returns null rather than an empty list for no input, which validateInput treats as an
     * unfilled field. Each id string is parsed with Long.valueOf.
     */
    private ArrayList<Long> extractIds(ArrayList<TypeBean> typeBeans) {
        ArrayList<Long> ids = null;
        if (typeBeans != null && typeBeans.size() > 0) {
            ids = new ArrayList<>();
            for (TypeBean typeBean : typeBeans) {
                ids.add(Long.valueOf(typeBean.getId()));
            }
        }
        return ids;
    }

    /**
     * Copies the country, province and city ids of each fetched area into a request region. A null
     * or empty input gives null.
     */
    private ArrayList<PublishBrandEntity.BrandRegion> convertRegions(ArrayList<RequirementBrandResultBean.EntityBean.BrdReqExpandAreaListBean> regions) {
        ArrayList<PublishBrandEntity.BrandRegion> brandRegions = null;
        if (regions != null && regions.size() > 0) {
            brandRegions = new ArrayList<>();
            for (RequirementBrandResultBean.EntityBean.BrdReqExpandAreaListBean bean : regions) {
                PublishBrandEntity.BrandRegion region = new PublishBrandEntity.BrandRegion(Long.valueOf(bean.getCountryId()));
                region.setCityId(bean.getCityId());
                region.setProvinceId(bean.getProvinceId());
                brandRegions.add(region);
            }
        }
        return brandRegions;
    }

    /**
     * Each area is written as "province-city", as the province alone when the city is empty or
     * equal to it, as the city alone when there is no province, and as "全国" when both are missing.
     * Areas are joined with "/". For example, provinces P (city C) and Q (city Q) give "P-C/Q". A
     * null list gives "全国", and an empty list gives null.
     */
    private String formatRegionText(ArrayList<RequirementBrandResultBean.EntityBean.BrdReqExpandAreaListBean> regions) {
        StringBuilder sb = new StringBuilder();
        String text = null;
        if (regions != null) {
            for (RequirementBrandResultBean.EntityBean.BrdReqExpandAreaListBean bean : regions) {
                if (bean.getProvinceName() != null) {
                    sb.append(bean.getProvinceName());
                    if (!TextUtils.isEmpty(bean.getCityName()) && !bean.getProvinceName().equals(bean.getCityName())) {
                        sb.append("-").append(bean.getCityName());
                    }
                } else if (!TextUtils.isEmpty(bean.getCityName())) {
                    sb.append(bean.getCityName());
                } else {
                    sb.append("全国");
                }
                sb.append("/");
            }

            if (!TextUtils.isEmpty(sb)) {
                text = sb.substring(0, sb.length() - 1);
            }
        } else {
            text = sb.append("全国").toString();
        }

        return text;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes tell which picker answered: 512 from SelectedActivity, 80 from
        // InputActivity and 8 from RegionActivity. Within each code, the request code selects the
        // field.
        if (resultCode == 512) {
            ArrayList<TypeBean> contentIds = (ArrayList<TypeBean>) data.getSerializableExtra("type_bean");
            switch (requestCode) {
                case requestBrand:
                    // Brand picks are single choice, so only the first returned entry is shown and
                    // remembered.
                    brandNameView.setText(joinTypeNames(contentIds, false));
                    selectedBrand = contentIds.get(0);
                    break;
                case requestSupport:
                    supportView.setText(joinTypeNames(contentIds, true));
                    // The support choice replaces both the label and the request ids. An empty
                    // result makes the ids null again.
                    publishEntity.setBrdReqSupportEntityList(extractIds(contentIds));
                    break;
            }

        } else if (resultCode == 80) {
            switch (requestCode) {
                case requestDescription:
                    String content = data.getStringExtra("content");
                    if (!TextUtils.isEmpty(content)) {
                        // An empty text from the input screen is ignored and the old description
                        // is kept. The text reaches publishEntity only when validateInput copies
                        // it from this view.
                        descriptionView.setText(content);
                    }
                    break;
            }
        } else if (resultCode == 8) {
            switch (requestCode) {
                case requestLocation:
                    regions = (ArrayList<RegionBean>) data.getSerializableExtra("region");
                    if (regions != null && regions.size() > 0) {
                        ArrayList<PublishBrandEntity.BrandRegion> list = new ArrayList<>();
                        StringBuilder local = new StringBuilder();
                        for (RegionBean region : regions) {
                            // A region whose province id is -1 and that has marked cities replaces
                            // everything gathered so far with the single country-wide region 1.
                            // The loop stops there, so later regions are not read.
                            if (region.getProvince().getId() == -1 && region.getMarkCity() != null) {
                                list.clear();
                                list.add(new PublishBrandEntity.BrandRegion(1L));
                                local.append(region.getProvince().getName()).append(";");
                                break;
                            } else {
                                String province = region.getProvince().getName();
                                ArrayList<BaseData> citys = region.getMarkCity();
                                // Regions without marked cities add nothing to the list or the
                                // label.
                                if (citys != null) {
                                    StringBuilder sb = new StringBuilder();
                                    ArrayList<PublishBrandEntity.BrandRegion> tempList = new ArrayList<>();
                                    for (BaseData city : citys) {
                                        // A "全选" entry replaces that province's city entries with
                                        // one province-wide region whose city is null. It also
                                        // resets that province's label to province plus "全选".
                                        if ("全选".equals(city.getName())) {
                                            tempList.clear();
                                            tempList.add(new PublishBrandEntity.BrandRegion(Long.valueOf(region.getProvince().getId()), null));
                                            sb.delete(0, sb.length());
                                            sb.append(province).append(city.getName()).append(";");
                                            break;
                                        }
                                        // Otherwise each marked city gives one region with its
                                        // province and city ids, and a label such as "PC1;" for
                                        // province P and city C1.
                                        tempList.add(new PublishBrandEntity.BrandRegion(Long.valueOf(region.getProvince().getId()), Long.valueOf(city.getId())));
                                        sb.append(province).append(city.getName()).append(";");
                                    }
                                    local.append(sb.toString());
                                    list.addAll(tempList);
                                }
                            }
                        }

                        // When the selection produced no region, the previous request regions are
                        // kept.
                        if (list.size() > 0) {
                            publishEntity.setBrdReqExpandAreaList(list);
                        }

                        String temp = local.toString();
                        if (!TextUtils.isEmpty(temp)) {
                            // Strips the final ";" so that cities C1 and C2 of province P show as
                            // "PC1;PC2".
                            locationView.setText(temp.substring(0, temp.length() - 1));
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onProjectsLoaded(ArrayList<ProjectResultBean.EntityBean> projects) {
        // Turns the read-only form into an editable one. It shows the commit button, adds arrow
        // icons and click handling to the location, support and description rows, and enables the
        // price and years fields.
        commitView.setVisibility(View.VISIBLE);
        commitView.setOnClickListener(this);

        locationView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow), null);
        locationView.setOnClickListener(this);

        priceEdit.setEnabled(true);
        yearsEdit.setEnabled(true);
        supportView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow), null);
        supportView.setOnClickListener(this);

        descriptionView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow), null);
        descriptionView.setOnClickListener(this);
    }

    @Override
    public void openContactPage() {
        // Reads the brand id from requirementEntity, so it needs a completed load. The values are
        // passed to the contact screen as strings, including the numeric ids and the fixed
        // category and contact types "2" and "11".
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
