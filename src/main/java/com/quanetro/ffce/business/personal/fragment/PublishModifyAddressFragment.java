/*
 * Presents an editable form for an existing brand expansion requirement, fills it from a
 * serialized detail passed in the fragment arguments, and sends the edited values through
 * PublishApi. The view is inflated inside an analytics aspect wrapped around onCreateView, then
 * bindViews and setupViews run; setupViews creates the PublishBrandEntity that every later step
 * mutates. Clicks open picker or input activities under distinct request codes, and
 * onActivityResult writes each returned selection both into its label and into publishBrand. On
 * commit, checkInput copies the text fields into publishBrand and stops at the first missing or
 * inconsistent value; only when it passes does submitRequirement send the update keyed by
 * requirementId.
 */
package com.quanetro.ffce.business.personal.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.PublishApi;
import com.quanetro.ffce.api.UserApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.certify.activity.InputActivity;
import com.quanetro.ffce.business.certify.activity.SelectedActivity;
import com.quanetro.ffce.business.personal.activity.MyBrandActivity;
import com.quanetro.ffce.business.personal.model.BrandRequirementEditResponseBean;
import com.quanetro.ffce.business.personal.model.MyBrandDataBean;
import com.quanetro.ffce.business.publish.activity.RegionActivity;
import com.quanetro.ffce.business.publish.bean.AddPhotoBean;
import com.quanetro.ffce.business.publish.bean.ProjectEntity;
import com.quanetro.ffce.business.publish.bean.PublishBrandEntity;
import com.quanetro.ffce.business.publish.bean.PublishPicEntity;
import com.quanetro.ffce.business.publish.bean.RegionBean;
import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.net.parser.BooleanParser;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.base.TypeBean;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.util.ObjectCache;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PublishModifyAddressFragment extends Fragment implements View.OnClickListener {

    /**
     * Each request code pairs a startActivityForResult call in onClick with its case in
     * onActivityResult, so the five values must stay distinct.
     */
    private final int brandRequestCode = 0x100;
    private final int preferRequestCode = 0x101;
    private final int propertyRequestCode = 0x102;
    private final int descriptionRequestCode = 0x105;
    private final int regionRequestCode = 0x106;
    private TextView brandNameView;//品牌
    private TextView locationView;//拓展城市
    private EditText propertyCountInput;//拓展数量
    private EditText areaMinInput;//面积
    private EditText areaMaxInput;//面积
    private EditText costMinInput;//客单价
    private EditText costMaxInput;//客单价
    private EditText cooperationYearsInput;//合作年限
    private TextView preferShopTypeView;//首选业态
    private TextView propertyConditionView;//物业条件
    private TextView descriptionView;//补充描述
    private TextView commitButton;

    /**
     * Serves as the brand check in checkInput and as the source of the preselected id sent to the
     * brand picker; it is set from the detail on load or from the picker result.
     */
    private TypeBean selectedBrand;//已选品牌
    private ArrayList<TypeBean> brandTypes;//品牌的列表
    private ArrayList<MyBrandDataBean.EntityBean> brandEntities;

    /**
     * Request body for the update. It is created in setupViews, so onClick, onActivityResult and
     * checkInput all rely on setupViews having run first.
     */
    private PublishBrandEntity publishBrand;

    private BaseActivity activity;

    /**
     * Kept between picks so that reopening RegionActivity hands back the previous selection.
     */
    private ArrayList<RegionBean> regions;

    private BrandRequirementEditResponseBean brandDetail;

    /**
     * Stays 0 when the detail or its entity is missing, because the failure in loadBrandData is
     * only logged.
     */
    private int requirementId;

    /**
     * Static join point descriptors, built once by the static initializer and reused for every
     * onCreateView and onClick call.
     */
    private static JoinPoint.StaticPart createViewPoint = null;
    private static JoinPoint.StaticPart clickPoint = null;

    /**
     * Describes the onCreateView and onClick signatures for the analytics aspects; the trailing
     * numbers are passed through as given.
     */
    private static void initAspectPoints() {
        Factory factory = new Factory("PublishModifyAddressFragment.java", PublishModifyAddressFragment.class);
        createViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.quanetro.ffce.business.personal.fragment.PublishModifyAddressFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 98);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanetro.ffce.business.personal.fragment.PublishModifyAddressFragment", "android.view.View", "v", "", "void"), 283);
    }

    /**
     * Body run through the closure for onCreateView. bindViews must come before setupViews,
     * because setupViews attaches listeners to the bound views and loadBrandData writes into them.
     */
    static final View createContentView(final PublishModifyAddressFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        View view = inflater.inflate(R.layout.fragment_publish_address_layout,
                container, false);
        fragment.bindViews(view);
        fragment.setupViews();

        return view;
    }

    /**
     * Opens a picker or input screen for the tapped field, or validates and submits on the commit
     * button. Ids without a case do nothing except report the click.
     */
    @Override
    public void onClick(View v) {
        try {
            // The join point is built before dispatch and reported in the finally block, so the
            // aspect sees the click even when a branch throws; any throwable then goes out through
            // rethrowUnchecked.
            JoinPoint joinPointclick = Factory.makeJP(clickPoint, this, this, v);
            try {
                switch (v.getId()) {
                    case R.id.publish_address_name:
                        Intent brandIntent = new Intent(getActivity(), SelectedActivity.class);
                        brandIntent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_brand);
                        // This list stays empty until the saveBrands callback fills it, and it is
                        // only filled when no detail was passed.
                        brandIntent.putExtra("datas", brandTypes);
                        // "marks" carries the ids the picker should show as already chosen; only
                        // the single current brand id is sent.
                        if (selectedBrand!=null) {
                            ArrayList<String> mark = new ArrayList<>();
                            mark.add(selectedBrand.getId());
                            brandIntent.putStringArrayListExtra("marks", mark);
                        }
                        startActivityForResult(brandIntent, brandRequestCode);
                        break;
                    case R.id.publish_address_location:
                        Intent regionIntent = new Intent(getActivity(), RegionActivity.class);
                        regionIntent.putExtra("regions", regions);
                        startActivityForResult(regionIntent, regionRequestCode);
                        break;
                    case R.id.publish_address_first:
                        Intent preferIntent = new Intent(getActivity(), SelectedActivity.class);
                        preferIntent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_preferences);
                        // Ids are held as Longs in publishBrand but sent as strings, e.g. [3, 7]
                        // becomes ["3", "7"]; when the list is still null no marks are sent.
                        if (publishBrand.getBrdPreferShopTypeEntityList() != null) {
                            ArrayList<String> resultList = new ArrayList<>();
                            for (Long preferShopType : publishBrand.getBrdPreferShopTypeEntityList()) {
                                resultList.add(String.valueOf(preferShopType));
                            }
                            preferIntent.putStringArrayListExtra("marks", resultList);
                        }
                        startActivityForResult(preferIntent, preferRequestCode);
                        break;
                    case R.id.publish_address_property:
                        Intent propertyIntent = new Intent(getActivity(), SelectedActivity.class);
                        propertyIntent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_property_type);
                        if (publishBrand.getBrdReqPropertyConditionList() != null) {
                            ArrayList<String> resultList = new ArrayList<>();
                            for (Long preferShopType : publishBrand.getBrdReqPropertyConditionList()) {
                                resultList.add(String.valueOf(preferShopType));
                            }
                            propertyIntent.putStringArrayListExtra("marks", resultList);
                        }
                        startActivityForResult(propertyIntent, propertyRequestCode);
                        break;
                    case R.id.publish_address_description:
                        Intent descriptionIntent = new Intent(getActivity(), InputActivity.class);
                        descriptionIntent.putExtra("type", InputActivity.INPUT_TYPE.publish_description);
                        descriptionIntent.putExtra("content", descriptionView.getText().toString());
                        startActivityForResult(descriptionIntent, descriptionRequestCode);

                        break;
                    case R.id.publish_address_commit:
                        // The loading dialog appears only after validation passes, and both
                        // callbacks of submitRequirement hide it again.
                        if (checkInput()) {
                            activity.showLoadingDialog("", false);
                            submitRequirement();
                        }
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj aspect = ViewOnClickListenerAspectj.aspectOf();
                aspect.onViewClickAOP(joinPointclick);
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Validates in a fixed order and writes each value into publishBrand as it passes, so a
     * failure can leave earlier fields already updated. It returns false after a toast for the
     * first failure and true only when all ten steps pass.
     */
    private boolean checkInput() {
        try {
            //1.检查图片
            ArrayList<AddPhotoBean> bitmapBean = (ArrayList<AddPhotoBean>) ObjectCache.getInstance(getActivity()).loadObject();
            if (bitmapBean == null || bitmapBean.size() == 0) {
                Toast.makeText(getActivity(), "请上传商铺图片", Toast.LENGTH_SHORT).show();
                return false;
            }
            ArrayList<PublishPicEntity> photos = new ArrayList<>();
            // Each cached photo contributes its server-side name entry, in cache order.
            for (AddPhotoBean e : bitmapBean) {
                photos.add(e.getServerName());
            }
            publishBrand.setRequirementPics(photos);
        } catch (Exception e) {
            Log.e("Quinn", "checkRegular excepton :" + e.toString());
        }
        //2.检查品牌名
        if (selectedBrand == null) {
            Toast.makeText(getActivity(), "请选择加盟的品牌", Toast.LENGTH_SHORT).show();
            return false;
        }

        //3.检查拓展范围
        if (publishBrand.getBrdReqExpandAreaList() == null) {
            Toast.makeText(getActivity(), "请选择拓展城市", Toast.LENGTH_SHORT).show();
            return false;
        }

        //4.检查拓展数量
        String modify = propertyCountInput.getText().toString();
        if (TextUtils.isEmpty(modify)) {
            Toast.makeText(getActivity(), "请填写拓展数量", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // The text is parsed with Integer.valueOf, so the stored count is whatever the field
            // holds, e.g. "3" stores 3.
            publishBrand.setPropertyCount(Integer.valueOf(modify));
        }

        //5.检查面积段
        String min = areaMinInput.getText().toString();
        String max = areaMaxInput.getText().toString();
        if (TextUtils.isEmpty(min) || TextUtils.isEmpty(max)) {
            Toast.makeText(getActivity(), "请填写面积需求", Toast.LENGTH_SHORT).show();
            return false;
        } else if (Integer.valueOf(min) >= Integer.valueOf(max)) {
            Toast.makeText(getActivity(), "最大面积需求不能小于最小面积需求", Toast.LENGTH_SHORT).show();
            return false;
        }else {
            publishBrand.setPropertyAreaMin(Integer.valueOf(min));
            publishBrand.setPropertyAreaMax(Integer.valueOf(max));
        }

        //6.检查客单价
        String costMin = costMinInput.getText().toString();
        String costMax = costMaxInput.getText().toString();
        if (TextUtils.isEmpty(costMin) || TextUtils.isEmpty(costMax)) {
            Toast.makeText(getActivity(), "请填写客单区间", Toast.LENGTH_SHORT).show();
            return false;
        } else if (Integer.valueOf(costMin) >= Integer.valueOf(costMax)) {
            Toast.makeText(getActivity(), "最高客单消费不能小于最低客单消费", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            publishBrand.setCostMin(Integer.valueOf(costMin));
            publishBrand.setCostMax(Integer.valueOf(costMax));
        }

        //7.检查合作年限
        String cooperationYears = cooperationYearsInput.getText().toString();
        if (TextUtils.isEmpty(cooperationYears)) {
            Toast.makeText(getActivity(), "请填写合作年限", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            publishBrand.setCooperationYears(Integer.valueOf(cooperationYears));
        }

        //8.检查首选业态
        if (publishBrand.getBrdPreferShopTypeEntityList() == null) {
            Toast.makeText(getActivity(), "请选择首选项目", Toast.LENGTH_SHORT).show();
            return false;
        }

        //9.检查物业条件
        if (publishBrand.getBrdReqPropertyConditionList() == null) {
            Toast.makeText(getActivity(), "请选择工程条件", Toast.LENGTH_SHORT).show();
            return false;
        }

        //10.检查补充描述
        String desc = descriptionView.getText().toString();
        if (TextUtils.isEmpty(desc)) {
            Toast.makeText(getActivity(), "请填写补充描述", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            publishBrand.setDescription(desc);
        }
        // The type is set to 1 on every successful pass, just before returning true.
        publishBrand.setType(1);
        return true;
    }

    /**
     * Sends publishBrand to the update call, using requirementId as a string. On success a confirm
     * dialog decides where the user goes; on error the values in publishBrand stay as they are, so
     * tapping commit again resends them.
     */
    private void submitRequirement() {
        PublishApi.getInstance().updatePublishBrand(MyApplication.getAppContext(),String.valueOf(requirementId), publishBrand, new BooleanParser(getActivity(), BaseBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                activity.hiddenLoadingDialog();
                activity.showConfirmDialog("个人中心", "关闭", "提示", "编辑成功！您可以到\"个人中心-我的品牌-需求管理\"中，查看、编辑和下线信息", new AlertDialogFragment.OnConfirmListener() {
                    @Override
                    public void onConfirm(boolean isConfirm) {
                        // A true confirmation only finishes the host activity; otherwise
                        // MyBrandActivity is started first and the host is then finished.
                        if (isConfirm) {
                            activity.finish();
                        } else {
                            activity.startActivity(new Intent(activity, MyBrandActivity.class));
                            activity.finish();
                        }
                    }
                });
            }

            @Override
            protected void onError(int code, String message) {
                // Hides the loading dialog shown in onClick before the failure toast, so the form
                // becomes usable again.
                activity.hiddenLoadingDialog();
                Toast.makeText(PublishModifyAddressFragment.this.getActivity(), "编辑失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * With hasRaw, joins every entry using its extra when non-empty and otherwise its name,
     * separated by "/", and drops the final slash; e.g. A (no extra) and B (extra C) give "A/C".
     * Without hasRaw only the first name is returned. A null or empty list gives "".
     */
    private String joinTypeNames(ArrayList<TypeBean> datas, boolean hasRaw) {
        String setString = "";
        if (datas != null && datas.size() != 0) {
            if (hasRaw) {
                StringBuilder outputBuilder = new StringBuilder();
                for (TypeBean preferShopType : datas) {
                    if (!TextUtils.isEmpty(preferShopType.getExtra())) {
                        outputBuilder.append(preferShopType.getExtra()).append("/");
                    } else {
                        outputBuilder.append(preferShopType.getName()).append("/");
                    }
                }
                setString = outputBuilder.toString().substring(0, outputBuilder.length() - 1);
            } else {
                setString = datas.get(0).getName();
            }
        }
        return setString;
    }

    /**
     * Parses each string id with Long.valueOf, keeping list order; a non-numeric id throws
     * NumberFormatException, which the caller's try block catches and logs.
     */
    private ArrayList<Long> toLongIds(ArrayList<TypeBean> datas) {
        ArrayList<Long> longIds = new ArrayList<>();
        for (TypeBean typeBean : datas) {
            longIds.add(Long.valueOf(typeBean.getId()));
        }
        return longIds;
    }

    /**
     * Sorts results by result code first, then by request code. Any other result code, such as a
     * cancelled pick, leaves the form unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Result code 512 carries a "type_bean" list; the request code decides which label and
        // which publishBrand field it fills.
        if (resultCode == 512) {
            try {
                ArrayList<TypeBean> typeResult = (ArrayList<TypeBean>) intent.getSerializableExtra("type_bean");
                switch (requestCode) {
                    case brandRequestCode//品牌选择
                            :
                        brandNameView.setText(joinTypeNames(typeResult, false));
                        // Only the first returned entry becomes the brand, and its string id is
                        // parsed as the brand id.
                        selectedBrand = typeResult.get(0);
                        publishBrand.setBrandId(Long.valueOf(selectedBrand.getId()));
                        break;
                    case preferRequestCode:
                        preferShopTypeView.setText(joinTypeNames(typeResult, true));
                        publishBrand.setBrdPreferShopTypeEntityList(toLongIds(typeResult));
                        break;
                    case propertyRequestCode:
                        propertyConditionView.setText(joinTypeNames(typeResult, true));
                        publishBrand.setBrdReqPropertyConditionList(toLongIds(typeResult));
                        break;
                }
            } catch (Exception e) {
                Log.e("Quinn", "PublishModifyAddressFragment onActivityResult get type:" + e.toString());
            }
        } else if (resultCode == 80) {
            switch (requestCode) {
                case descriptionRequestCode:
                    String desc = intent.getStringExtra("content");
                    if (!TextUtils.isEmpty(desc)) {
                        descriptionView.setText(desc);
                    }
                    break;
            }
        } else if (resultCode == 8) {
            switch (requestCode) {
                case regionRequestCode:
                    try {
                        // If the extra cannot be read or cast, regions keeps its previous value
                        // and that old list is processed below.
                        regions = (ArrayList<RegionBean>) intent.getSerializableExtra("region");
                    } catch (Exception e) {
                        Log.e("Quinn", "PublishModifyAddressFragment onActivityResult get region:" + e.toString());
                    }
                    if (regions != null) {
                        ArrayList<PublishBrandEntity.BrandRegion> regionsResult = new ArrayList<>();
                        StringBuilder outputBuilder = new StringBuilder();
                        for (RegionBean regionBean : regions) {
                            // A province id of -1 with a city list means nationwide. The result is
                            // reset to a single BrandRegion(1) and the loop stops, so provinces
                            // listed before it are dropped.
                            if (regionBean.getProvince().getId() == -1 && regionBean.getMarkCity() != null) {
                                //如果是全国
                                regionsResult.clear();
                                regionsResult.add(new PublishBrandEntity.BrandRegion(Long.valueOf(1)));
                                outputBuilder.append(regionBean.getProvince().getName()).append(";");
                                break;
                            }
                            String provinceName = regionBean.getProvince().getName();
                            ArrayList<BaseData> shengCity = regionBean.getMarkCity();
                            if (shengCity != null) {
                                // Cities are collected per province; e.g. province P with cities X
                                // and Y adds "PX;PY;" and two province-city regions.
                                StringBuilder outputStringBuilder = new StringBuilder();
                                ArrayList<PublishBrandEntity.BrandRegion> cityRegionsResult = new ArrayList<>();
                                for (BaseData city : shengCity) {
                                    // The select-all entry collapses this province to one region
                                    // with a null city and a label of the province name plus the
                                    // entry name; cities added before it are discarded.
                                    if ("全选".equals(city.getName())) {
                                        cityRegionsResult.clear();
                                        cityRegionsResult.add(new PublishBrandEntity.BrandRegion(Long.valueOf(regionBean.getProvince().getId()), null));
                                        outputStringBuilder.delete(0, outputStringBuilder.length());
                                        outputStringBuilder.append(provinceName).append(city.getName()).append(";");
                                        break;
                                    }
                                    cityRegionsResult.add(new PublishBrandEntity.BrandRegion(Long.valueOf(regionBean.getProvince().getId()), Long.valueOf(city.getId())));
                                    outputStringBuilder.append(provinceName).append(city.getName()).append(";");
                                }
                                outputBuilder.append(outputStringBuilder.toString());
                                regionsResult.addAll(cityRegionsResult);
                            }
                        }
                        publishBrand.setBrdReqExpandAreaList(regionsResult);
                        String resultRegionName = outputBuilder.toString();
                        if (!TextUtils.isEmpty(resultRegionName)) {
                            // Drops the trailing separator, so "PX;PY;" is shown as "PX;PY"; an
                            // empty label leaves the old text in place.
                            locationView.setText(resultRegionName.substring(0, resultRegionName.length() - 1));
                        }
                    }
            }
        }
    }

    /**
     * Looks up every form view in the inflated layout; the casts rely on the layout using these
     * widget types.
     */
    private void bindViews(View view) {
        brandNameView = (TextView) view.findViewById(R.id.publish_address_name);
        locationView = (TextView) view.findViewById(R.id.publish_address_location);
        propertyCountInput = (EditText) view.findViewById(R.id.publish_address_number);
        areaMinInput = (EditText) view.findViewById(R.id.publish_address_area_atleast);
        areaMaxInput = (EditText) view.findViewById(R.id.publish_address_area_atmost);
        costMinInput = (EditText) view.findViewById(R.id.publish_address_price_atleast);
        costMaxInput = (EditText) view.findViewById(R.id.publish_address_price_atmost);
        cooperationYearsInput = (EditText) view.findViewById(R.id.publish_address_years);
        preferShopTypeView = (TextView) view.findViewById(R.id.publish_address_first);
        propertyConditionView = (TextView) view.findViewById(R.id.publish_address_property);
        descriptionView = (TextView) view.findViewById(R.id.publish_address_description);
        commitButton = (TextView) view.findViewById(R.id.publish_address_commit);
    }

    /**
     * The brand label gets no listener here; loadBrandData attaches one only when no detail was
     * passed, so the brand cannot be changed while editing an existing requirement.
     */
    private void setupViews() {
        activity = (BaseActivity) getActivity();
        publishBrand = new PublishBrandEntity();
        brandTypes = new ArrayList<TypeBean>();
        preferShopTypeView.setOnClickListener(this);
        propertyConditionView.setOnClickListener(this);
        descriptionView.setOnClickListener(this);
        locationView.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        loadBrandData();
    }

    /**
     * Reads the detail from the arguments, which may be null. Each try block logs its failure and
     * continues, so a missing entity leaves requirementId at 0 and selectedBrand null.
     */
    private void loadBrandData() {
        brandDetail = (BrandRequirementEditResponseBean) getArguments().getSerializable("detail");
        try {
            requirementId = brandDetail.getEntity().getId();
        } catch (Exception e) {
            Log.e("Quinn", "packageBrandData brandDetail fail:" + e.toString());
        }
        try {
            selectedBrand = new TypeBean(String.valueOf(brandDetail.getEntity().getBrandId()),
                    brandDetail.getEntity().getZhName());
        } catch (Exception e) {
            Log.e("Quinn", "set current brand error:" + e.toString());
        }

        // With a detail the form is filled directly; without one, the user's brands are fetched so
        // the brand picker has entries.
        if (brandDetail != null) {
            fillRequirementData(brandDetail);
        } else {
            brandNameView.setOnClickListener(this);
            activity.showLoadingDialog("", false);
            // The three values are passed to saveBrands as given.
            ProjectEntity brandParams = new ProjectEntity("2", "2", "10");
            UserApi.getInstance().saveBrands(getActivity(), brandParams, new OkHttpCallback(getActivity(), MyBrandDataBean.class) {
                @Override
                public void onSuccess(BaseBean data) {
                    handleBrandData((MyBrandDataBean) data);
                }

                public void handleBrandData(MyBrandDataBean myBrandDataBean) {
                    brandEntities = myBrandDataBean.getEntity();
                    buildBrandTypes();
                    // brandTypes is filled before the dialog is hidden, so the picker opened
                    // afterwards receives the loaded list.
                    activity.hiddenLoadingDialog();
                }

                @Override
                protected void onError(int code, String message) {
                    super.onError(code, message);
                    activity.hiddenLoadingDialog();
                }
            });
        }
    }

    /**
     * Copies each value into both its view and publishBrand, so an untouched form still passes
     * checkInput and submits the current values.
     */
    private void fillRequirementData(BrandRequirementEditResponseBean detail) {
        BrandRequirementEditResponseBean.EntityBean source = detail.getEntity();
        //名称
        if (TextUtils.isEmpty(source.getZhName())) {
            brandNameView.setText(source.getEnName());
        } else {
            brandNameView.setText(source.getZhName());
        }
        publishBrand.setBrandId(source.getBrandId());
        //拓展城市
        StringBuilder areaBuilder = new StringBuilder();
        ArrayList<PublishBrandEntity.BrandRegion> brandRegionsResult = new ArrayList<>();
        for (BrandRequirementEditResponseBean.EntityBean.BrdReqExpandAreaListBean expandArea : source.getBrdReqExpandAreaList()) {
            // An entry with a country id but no province name means nationwide: it is labelled
            // from a string resource, stored as region 1, and the loop stops.
            if (expandArea.getCountryId() != null && expandArea.getProvinceName() == null) {
                areaBuilder.append(getResources().getString(R.string.string_intention_country)).append(";");
                brandRegionsResult.add(new PublishBrandEntity.BrandRegion(Long.valueOf(1L)));
                break;
            }
            areaBuilder.append(expandArea.getProvinceName());
            if (!TextUtils.isEmpty(expandArea.getCityName())) {
                areaBuilder.append(expandArea.getCityName());
            }
            areaBuilder.append(";");
            brandRegionsResult.add(new PublishBrandEntity.BrandRegion(Long.valueOf(expandArea.getProvinceId()), Long.valueOf(expandArea.getCityId())));
        }
        // Removes the trailing separator, e.g. "AB;C;" becomes "AB;C".
        locationView.setText(areaBuilder.toString().substring(0, areaBuilder.length() - 1));
        publishBrand.setBrdReqExpandAreaList(brandRegionsResult);
        //拓展数量
        propertyCountInput.setText(String.valueOf(source.getPropertyCount()));
        publishBrand.setPropertyCount(source.getPropertyCount());
        //面积
        areaMinInput.setText(String.valueOf((int) source.getPropertyAreaMin()));
        areaMaxInput.setText(String.valueOf((int) source.getPropertyAreaMax()));
        publishBrand.setPropertyAreaMin(source.getPropertyAreaMin());
        publishBrand.setPropertyAreaMax(source.getPropertyAreaMax());
        //客单价
        costMinInput.setText(String.valueOf((int) source.getCostMin()));
        costMaxInput.setText(String.valueOf((int) source.getCostMax()));
        publishBrand.setCostMin(source.getCostMin());
        publishBrand.setCostMax(source.getCostMax());
        //合作年限
        cooperationYearsInput.setText(String.valueOf(source.getCooperationYears()));
        publishBrand.setCooperationYears(source.getAuthorizationYears());
        //首选项目
        StringBuilder preferShopTypeBuilder = new StringBuilder();
        ArrayList<Long> preferShopTypeIdsResult = new ArrayList<>();
        for (BrandRequirementEditResponseBean.EntityBean.BrdPreferShopTypeEntityListBean preferShopType : source.getBrdPreferShopTypeEntityList()) {
            // Names are joined with "/" and the last slash is removed below, e.g. "X/Y/" becomes
            // "X/Y".
            preferShopTypeBuilder.append(preferShopType.getName() + "/");
            preferShopTypeIdsResult.add(Long.valueOf(preferShopType.getShopTypeId()));
        }
        preferShopTypeView.setText(preferShopTypeBuilder.toString().substring(0, preferShopTypeBuilder.length() - 1));
        publishBrand.setBrdPreferShopTypeEntityList(preferShopTypeIdsResult);
        //工程条件
        ArrayList<Long> propertyConditionIdsResult = new ArrayList<>();
        StringBuilder propertyConditionBuilder = new StringBuilder();
        for (BrandRequirementEditResponseBean.EntityBean.BrdReqPropertyConditionListBean propertyCondition : source.getBrdReqPropertyConditionList()) {
            propertyConditionIdsResult.add(Long.valueOf(propertyCondition.getPropertyConditionId()));
            propertyConditionBuilder.append(propertyCondition.getName() + "/");
        }
        propertyConditionView.setText(propertyConditionBuilder.toString().substring(0, propertyConditionBuilder.length() - 1));
        publishBrand.setBrdReqPropertyConditionList(propertyConditionIdsResult);
        //补充描述
        descriptionView.setText(source.getDescription());
        publishBrand.setDescription(source.getDescription());
    }

    /**
     * Rebuilds brandTypes in place, so the list instance handed to the picker stays the same. The
     * Chinese name is preferred, then the English one, and brands with neither are skipped. It
     * returns null and leaves the list untouched when brandEntities is null.
     */
    private ArrayList<TypeBean> buildBrandTypes() {
        if (brandEntities == null) return null;
        brandTypes.clear();
        for (MyBrandDataBean.EntityBean brandData : brandEntities) {
            if (!TextUtils.isEmpty(brandData.getZhName())) {
                brandTypes.add(new TypeBean(brandData.getId() + "", brandData.getZhName()));
            } else if (!TextUtils.isEmpty(brandData.getEnName())) {
                brandTypes.add(new TypeBean(brandData.getId() + "", brandData.getEnName()));
            }
        }
        return brandTypes;
    }

    /**
     * Hands the arguments and the join point to the fragment analytics aspect inside a closure,
     * and returns the view that the aspect hands back.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            JoinPoint joinPointcreateView = Factory.makeJP(createViewPoint, this, this, new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspect = FragmentAspectj.aspectOf();
            return (View) aspect.fragmentOnCreateViewMethod2(new PublishModifyAddressFragmentViewClosure(new Object[]{this, inflater, container, savedInstanceState, joinPointcreateView}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable, checked ones included, leaves unchanged through rethrowUnchecked.
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Runs once at class load, so the join point descriptors exist before the first
        // onCreateView or onClick.
        initAspectPoints();
    }
}
