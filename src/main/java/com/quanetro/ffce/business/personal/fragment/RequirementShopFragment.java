/*
 * Loads one shop requirement from the server by id, shows it in a form, and lets the user edit and
 * resubmit it. onCreateView binds the views, reads the arguments and starts loadRequirement. When
 * the load succeeds, the callback stores the requirement, caches its photos, fills the form,
 * updates the host activity and sets up the map section. onProjectsLoaded makes the form editable.
 * Picker screens and the date dialog then report back through onActivityResult and onDatePicked.
 * Those results, fillForm and validateInput all write into one shared publishEntity, which
 * commitRequirement sends as the update.
 */
package com.quanetro.ffce.business.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.ProjectApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.certify.activity.InputActivity;
import com.quanetro.ffce.business.certify.activity.SelectedActivity;
import com.quanetro.ffce.business.map3d.bean.PublishStoreDisplayBean;
import com.quanetro.ffce.business.personal.activity.PersonalContactActivity;
import com.quanetro.ffce.business.personal.activity.ProjectRequirementActivity;
import com.quanetro.ffce.business.personal.model.BindDataBean;
import com.quanetro.ffce.business.personal.model.ProjectResultBean;
import com.quanetro.ffce.business.personal.model.RequirementShopResultBean;
import com.quanetro.ffce.business.publish.bean.AddPhotoBean;
import com.quanetro.ffce.business.publish.bean.PublishPicEntity;
import com.quanetro.ffce.business.publish.bean.PublishProjectShopEntity;
import com.quanetro.ffce.business.publish.view.ChoiseMapView;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.base.TypeBean;
import com.quanetro.ffce.ui.fragment.dialog.DatePickerDialogFragment;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.util.ObjectCache;

import java.util.ArrayList;

/**
 * The fragment is its own click listener and date-picked listener, so onClick and onDatePicked
 * receive events from the views and the dialog it creates.
 */
public class RequirementShopFragment extends RequirementBaseFragment implements View.OnClickListener, DatePickerDialogFragment.OnDatePickedListener {
    /**
     * Built from the server's pictures in loadPhotos and saved to ObjectCache; validateInput reads
     * the photos back from the cache, not from this list.
     */
    private ArrayList<AddPhotoBean> photos;
    private String mapNo;
    /**
     * Seeded in showMap or replaced by a map result; on the map's type 0 path validateInput needs
     * it non-null with a non-empty map store number.
     */
    private PublishStoreDisplayBean.EntityBean.DisplaysEntitiesBean selectedStore;
    private long userId;
    private String transferId;
    private String authId;
    /**
     * Stays null until loadRequirement succeeds; showMap, fillForm, openContactPage and the commit
     * success callback all read it.
     */
    public RequirementShopResultBean.EntityBean requirement;
    private long requirementId;
    private TextView shopNameView;
    private EditText buildingRoomEdit;
    private EditText numberEdit;
    private TextView industryView;
    private EditText areaAtLeastEdit;
    private CheckBox areaFilterCheck;
    private EditText priceAtLeastEdit;
    private EditText priceAtMostEdit;
    private TextView dateView;
    private TextView propertyView;
    private TextView descriptionView;
    private TextView commitView;
    /**
     * Created on the first date click and reused by later clicks, so its listener is set only
     * once.
     */
    private DatePickerDialogFragment datePickerDialog;
    /**
     * Request body for the update, filled step by step by fillForm, the picker results,
     * onDatePicked and validateInput.
     */
    private PublishProjectShopEntity publishEntity;
    /**
     * Passed unchanged as the "datas" extra when the project and floor pickers open.
     */
    private ArrayList<TypeBean> selectedProjects;
    private ArrayList<TypeBean> selectedBusinessTypes;
    private BaseActivity activity;
    private LinearLayout rejectInfoLayout;
    private TextView causeView;
    private ArrayList<TypeBean> selectedFloors;
    private ChoiseMapView mapView;
    private View mapViewLine;

    /**
     * Each code tags one startActivityForResult call; onActivityResult switches only on the floor,
     * industry, property and description codes.
     */
    private final int projectRequestCode = 19;
    private final int spareRequestCode = 20;
    private final int floorRequestCode = 21;
    private final int industryRequestCode = 22;
    private final int propertyRequestCode = 23;
    private final int descriptionRequestCode = 24;
    /**
     * Passed to the host activity's startActivityForResult, so the contact screen's result goes to
     * that activity rather than to this fragment's onActivityResult.
     */
    private final int contactRequestCode = 49;
    private final int mapRequestCode = 52;
    private final int storeRequestCode = 54;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before initFromArguments starts the load, because the load callback
        // writes into these views.
        View view = inflater.inflate(R.layout.fragment_requirement_shop, container, false);
        bindViews(view);
        initFromArguments();
        return view;
    }

    private void bindViews(View view) {
        shopNameView = (TextView) view.findViewById(R.id.requ_shop_name);
        buildingRoomEdit = (EditText) view.findViewById(R.id.requ_shop_building_room);
        numberEdit = (EditText) view.findViewById(R.id.requ_shop_number);
        industryView = (TextView) view.findViewById(R.id.requ_shop_industry);
        areaAtLeastEdit = (EditText) view.findViewById(R.id.requ_shop_area_atleast);
        areaFilterCheck = (CheckBox) view.findViewById(R.id.requ_shop_area_filter);
        priceAtLeastEdit = (EditText) view.findViewById(R.id.requ_shop_price_atleast);
        priceAtMostEdit = (EditText) view.findViewById(R.id.requ_shop_price_atmost);
        dateView = (TextView) view.findViewById(R.id.requ_shop_date);
        propertyView = (TextView) view.findViewById(R.id.requ_shop_property);
        descriptionView = (TextView) view.findViewById(R.id.requ_shop_description);
        rejectInfoLayout = (LinearLayout) view.findViewById(R.id.requ_shop_reject_info);
        causeView = (TextView) view.findViewById(R.id.requ_shop_cause);
        commitView = (TextView) view.findViewById(R.id.requ_shop_commit);
        mapView = (ChoiseMapView) view.findViewById(R.id.choise_map_view);
        mapViewLine = view.findViewById(R.id.choise_map_view_line);
    }

    @Override
    public void onProjectsLoaded(ArrayList<ProjectResultBean.EntityBean> datas) {
        // Turns the loaded, read-only form editable: it shows the commit button, enables the text
        // inputs and the area checkbox, and gives each picker-backed view an arrow icon and this
        // click listener.
        mapView.refreshEnabledState();
        commitView.setVisibility(View.VISIBLE);
        commitView.setOnClickListener(this);
        numberEdit.setEnabled(true);
        buildingRoomEdit.setEnabled(true);
        industryView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.icon_arrow), null);
        industryView.setOnClickListener(this);
        areaFilterCheck.setEnabled(true);
        areaAtLeastEdit.setEnabled(true);
        priceAtLeastEdit.setEnabled(true);
        priceAtMostEdit.setEnabled(true);
        dateView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.icon_arrow), null);
        dateView.setOnClickListener(this);
        propertyView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.icon_arrow), null);
        propertyView.setOnClickListener(this);
        descriptionView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.icon_arrow), null);
        descriptionView.setOnClickListener(this);
    }

    @Override
    public void openContactPage() {
        // Every id goes into the bundle as a string, and the subject id is read from the loaded
        // requirement, so this must not run before loadRequirement has succeeded.
        Intent intent = new Intent(getActivity(), PersonalContactActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", String.valueOf(userId));
        bundle.putString("msg", "确认将需求迁移至该联系人名下？");
        bundle.putString("authId", authId);
        bundle.putString("requId", String.valueOf(requirementId));
        bundle.putString("categoryType", "1");
        bundle.putString("contactType", "12");
        bundle.putString("managingId", String.valueOf(requirement.getSubjectId()));
        bundle.putSerializable("theType", PersonalContactFragment.CONTACT_TYPE.project_managing_unbind_migr);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, contactRequestCode);
    }

    private void initFromArguments() {
        // The host must be a BaseActivity for this cast; the load and commit callbacks further
        // cast it to ProjectRequirementActivity.
        activity = (BaseActivity) getActivity();
        publishEntity = new PublishProjectShopEntity();
        selectedProjects = new ArrayList<>();
        selectedBusinessTypes = new ArrayList<>();
        selectedFloors = new ArrayList<>();
        photos = new ArrayList<>();
        // Bundle.getLong returns 0 for a missing key, so a missing "requirement_id" requests id
        // "0".
        requirementId = getArguments().getLong("requirement_id");
        userId = getArguments().getLong("userId");
        authId = getArguments().getString("authId");
        transferId = getArguments().getString("transferId");
        loadRequirement();
    }

    /**
     * 载入需求单数据
     */
    public void loadRequirement() {
        // Public so the requirement can be reloaded; the response is parsed as
        // RequirementShopResultBean and handed to onRequirementLoaded.
        ProjectApi.getInstance().getProjectInfo(activity, String.valueOf(requirementId), new OkHttpCallback(activity, RequirementShopResultBean.class) {
            @Override
            public void onSuccess(BaseBean result) {
                onRequirementLoaded((RequirementShopResultBean) result);
            }

            public void onRequirementLoaded(RequirementShopResultBean result) {
                // A null result or entity, or a fragment no longer attached to an activity, makes
                // the response be ignored, so nothing below runs on a detached fragment.
                if (result != null && result.getEntity() != null && getActivity() != null) {
                    requirement = result.getEntity();
                    // loadPhotos posts its cache write, so that write runs on a later turn of the
                    // looper, after refreshPhotos below has been called.
                    loadPhotos();
                    fillForm();
                    ((ProjectRequirementActivity) getActivity()).updateButtons(requirement.getStatus(), requirement.isIsEdit(), requirement.isIsOnlyContact());
                    ((ProjectRequirementActivity) getActivity()).refreshPhotos();
                    showMap();
                }
            }

            @Override
            protected void onError(int code, String message) { super.onError(code, message); }
        });
    }


    /**
     * Picks whether the map section or the plain divider shows. If the requirement has no map
     * store number and no feedback text, the map shows only when mapNo is non-empty and getIsAuth
     * is 1. For example, with an empty store number, empty feedback, mapNo "M1" and isAuth 0, the
     * map stays hidden and the divider line shows. If either a store number or feedback text
     * exists, the map always shows.
     */
    private void showMap() {
        if (requirement != null) {
            this.mapNo = requirement.getMapNo();
            String storeNo = requirement.getMapStoreNo();
            String feedBackInfo = requirement.getFeedbackContent();
            if (TextUtils.isEmpty(storeNo) && TextUtils.isEmpty(feedBackInfo)) {
                mapView.setVisibility(View.GONE);
                mapViewLine.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mapNo) && requirement.getIsAuth() == 1) {
                    mapView.setRegionInfo(mapNo, requirement.getSubjectName(), requirement.getSubjectId() + "", 0);
                    mapView.setVisibility(View.VISIBLE);
                    mapViewLine.setVisibility(View.GONE);
                }
            } else {
                mapView.setRegionInfo(mapNo, requirement.getSubjectName(), requirement.getSubjectId() + "", 0);
                mapView.setVisibility(View.VISIBLE);
                mapViewLine.setVisibility(View.GONE);
            }
            // When a subject store number exists, that store is highlighted and selectedStore is
            // seeded with the requirement's map store number. If that number is empty, type 0
            // validation still rejects it.
            if (mapView.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(requirement.getSubjectStoreNo())) {
                mapView.showChoiseMap(requirement.getSubjectStoreNo(), requirement.getMapStoreNo(), requirement.getSubjectFloorNo());
                selectedStore = new PublishStoreDisplayBean.EntityBean.DisplaysEntitiesBean();
                selectedStore.setMapStoreNo(storeNo);
            }
            if (!TextUtils.isEmpty(requirement.getFeedbackContent())) {
                mapView.setInputStr(requirement.getFeedbackContent());
            }
            // Runs last in every branch, so the map starts locked whatever was shown above.
            mapView.disableAll();
        }
    }

    /**
     * 填充表单
     */
    private void fillForm() {
        // Picker-backed values (subject, business types, end date, property conditions) are copied
        // into publishEntity here, because validateInput checks publishEntity for them. Typed
        // values are read back from the views at commit time instead.
        shopNameView.setText(requirement.getSubjectName());
        publishEntity.setSubjectId(requirement.getSubjectId());
        publishEntity.setName(requirement.getSubjectName());
        numberEdit.setText(requirement.getPropertyNumber());
        buildingRoomEdit.setText(requirement.getPropertyFloor());
        // With no business types, the ids stay null and validateInput asks the user to pick an
        // industry.
        if (requirement.getBusinessTypes() != null && requirement.getBusinessTypes().size() > 0) {
            industryView.setText(joinTypeNames(requirement.getBusinessTypes(), true));
            publishEntity.setBusinessTypeIds(extractTypeIds(requirement.getBusinessTypes()));
        }

        // Concatenating with an empty string turns the area value into text whatever its type.
        areaAtLeastEdit.setText("" + requirement.getPropertyArea());
        // Only a stored value of 1 checks the box; any other value leaves it unchecked.
        areaFilterCheck.setChecked(requirement.getPropertyAreaAdjustable() == 1);
        dateView.setText(DateFormatter.formatDate(requirement.getIntentionEndDate()));
        // Copied as is; validateInput treats 0 as no date chosen.
        publishEntity.setIntentionEndDate(requirement.getIntentionEndDate());
        // joinTypeNames returns an empty string for a null list, so the view is always set, but
        // the ids are copied only when the list exists.
        propertyView.setText(joinTypeNames(requirement.getPropertyConditions(), true));
        if (requirement.getPropertyConditions() != null) {
            publishEntity.setPropertyConditionIds(extractTypeIds(requirement.getPropertyConditions()));
        }
        descriptionView.setText(requirement.getDescription());
        //被拒绝时显示拒绝原因
        if (requirement.getStatus() == 15 && !TextUtils.isEmpty(requirement.getContent())) {
            rejectInfoLayout.setVisibility(View.VISIBLE);
            causeView.setText(requirement.getContent());
        }
    }

    /**
     * 读取图片
     */
    private void loadPhotos() {
        // Each server picture becomes an AddPhotoBean that holds only a PublishPicEntity built
        // from the picture's type and id. The pictures list must be non-null, and Integer.valueOf
        // throws NumberFormatException if belongsType is not a decimal integer.
        for (RequirementShopResultBean.EntityBean.RequirementPicturesBean aPhoto : requirement.getRequirementPictures()) {
            AddPhotoBean photo = new AddPhotoBean(null, null, 0, null, 3,
                    new PublishPicEntity(Integer.valueOf(aPhoto.getBelongsType()), aPhoto.getPicId()));
            photos.add(photo);
        }
        // Saving to ObjectCache is how these photos reach validateInput. The save is posted to the
        // current thread's looper, so it runs after this method returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ObjectCache.getInstance(activity).saveObject(photos);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Picker cases open a selection screen whose result comes back through onActivityResult
        // under the matching request code; the commit case sends only when validation passes.
        switch (v.getId()) {
            case R.id.requ_shop_name: //关联项目
                Intent projectIntent = new Intent(getActivity(), SelectedActivity.class);
                projectIntent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_project);//type
                projectIntent.putExtra("datas", selectedProjects);//List<TypeBean>
                startActivityForResult(projectIntent, projectRequestCode);
                break;
            case R.id.requ_shop_building_room: //所在楼层
                Intent floorIntent = new Intent(getActivity(), SelectedActivity.class);
                floorIntent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_floor);//type
                floorIntent.putExtra("datas", selectedFloors);//List<TypeBean>
                // A floor mark is passed only after publishEntity holds a floor, which happens
                // after a floor pick or a validateInput run; fillForm never sets it.
                if (!TextUtils.isEmpty(publishEntity.getPropertyFloor())) {
                    ArrayList<String> floorMarks = new ArrayList<>();
                    floorMarks.add(publishEntity.getPropertyFloor());
                    floorIntent.putStringArrayListExtra("marks", floorMarks);
                }
                startActivityForResult(floorIntent, floorRequestCode);
                break;
            case R.id.requ_shop_industry: //期望所的行业
                Intent industryIntent = new Intent(getActivity(), SelectedActivity.class);
                industryIntent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_business_type);//type
                // Current ids are passed as string "marks" so the picker can show the existing
                // choice; when no ids are set yet, no marks extra is added.
                if (publishEntity.getBusinessTypeIds() != null) {
                    ArrayList<String> industryMarks = new ArrayList<>();
                    for (Long id : publishEntity.getBusinessTypeIds()) {
                        industryMarks.add(String.valueOf(id));
                    }
                    industryIntent.putStringArrayListExtra("marks", industryMarks);
                }
                startActivityForResult(industryIntent, industryRequestCode);
                break;
            case R.id.requ_shop_date: //期望完工日期
                if (datePickerDialog == null) {
                    datePickerDialog = DatePickerDialogFragment.newInstance();
                    datePickerDialog.setOnDataPickerCompletedListener(this);
                }
                datePickerDialog.show(getFragmentManager(), "date");
                break;
            case R.id.requ_shop_property: //交付条件
                Intent propertyIntent = new Intent(getActivity(), SelectedActivity.class);
                propertyIntent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_property_type);//type
                if (publishEntity.getPropertyConditionIds() != null) {
                    ArrayList<String> propertyMarks = new ArrayList<>();
                    for (Long id : publishEntity.getPropertyConditionIds()) {
                        propertyMarks.add(String.valueOf(id));
                    }
                    propertyIntent.putStringArrayListExtra("marks", propertyMarks);
                }
                startActivityForResult(propertyIntent, propertyRequestCode);
                break;
            case R.id.requ_shop_description: //需求描述
                Intent descriptionIntent = new Intent(getActivity(), InputActivity.class);
                descriptionIntent.putExtra("type", InputActivity.INPUT_TYPE.publish_description);
                // The current description goes along so the input screen opens with the existing
                // text.
                descriptionIntent.putExtra("content", descriptionView.getText().toString());
                startActivityForResult(descriptionIntent, descriptionRequestCode);
                break;
            case R.id.requ_shop_commit:
                if (validateInput()) {
                    commitRequirement();
                }
                break;
        }
    }

    /**
     * Checks each field in a fixed order; the first failure shows a toast and returns false.
     * Values that pass are written into publishEntity as it goes, so a failed run still leaves the
     * earlier fields updated. For example, with a valid number and floor but no industry, the
     * number and floor are stored, then it stops at the industry toast.
     */
    private boolean validateInput() {
        // The subject id comes only from fillForm; a null id, or one of zero or less, stops the
        // commit.
        if (publishEntity.getSubjectId() == null || publishEntity.getSubjectId().intValue() <= 0) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_pick_project_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        String propertyNumber = numberEdit.getText().toString();
        if (TextUtils.isEmpty(propertyNumber)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_number_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        publishEntity.setPropertyNumber(propertyNumber);

        String propertyFloor = buildingRoomEdit.getText().toString();
        if (TextUtils.isEmpty(propertyFloor)) {
            Toast.makeText(getActivity(), "请填写所在楼层", Toast.LENGTH_SHORT).show();
            return false;
        }
        publishEntity.setPropertyFloor(propertyFloor);
        if (publishEntity.getBusinessTypeIds() == null) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_industry_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        String area = areaAtLeastEdit.getText().toString();
        if (TextUtils.isEmpty(area)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_area_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        try {
            // Double.valueOf accepts text such as "12.5" but throws on "12,5" or "abc", which
            // shows the same area error as an empty field.
            publishEntity.setPropertyArea(Double.valueOf(area));
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_area_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        publishEntity.setPropertyAreaAdjustable(areaFilterCheck.isChecked() ? 1 : 0);//是否面积可调
        try {
            // readPrice turns empty text into 0, so both price bounds are optional; text that is
            // not a number throws here and shows the price error.
            publishEntity.setCostMin(readPrice(priceAtLeastEdit));
            publishEntity.setCostMax(readPrice(priceAtMostEdit));
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_price_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Zero means no end date was loaded or picked.
        if (publishEntity.getIntentionEndDate() == 0) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_date_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (publishEntity.getPropertyConditionIds() == null) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_property_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        String description = descriptionView.getText().toString();
        if (TextUtils.isEmpty(description)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_description_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        publishEntity.setDescription(description);
        // Photos are read from ObjectCache rather than the photos field, so whatever list is
        // cached at commit time is what gets sent. The cast requires the cached object to be an
        // ArrayList of AddPhotoBean.
        ArrayList<AddPhotoBean> addPhotoBeen = (ArrayList<AddPhotoBean>) ObjectCache.getInstance(getActivity()).loadObject();
        if (addPhotoBeen == null || addPhotoBeen.size() == 0) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_take_photo_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        ArrayList<PublishPicEntity> photoEntities = new ArrayList<>();
        for (AddPhotoBean photo : addPhotoBeen) {
            photoEntities.add(photo.getServerName());
        }
        publishEntity.setRequirementPictures(photoEntities);
        publishEntity.setType(3);
        //验证地图数据
        if (mapView.getVisibility() == View.VISIBLE) {
            int type = mapView.getSelectType();
            if (type == 0) {
                if (selectedStore == null) {
                    Toast.makeText(getActivity(), "请选择地图所在位置", Toast.LENGTH_SHORT).show();
                    return false;
                }
                String selectedMapStoreNo = selectedStore.getMapStoreNo();
                if (TextUtils.isEmpty(selectedMapStoreNo)) {
                    Toast.makeText(getActivity(), "请选择地图所在位置", Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    publishEntity.setStoreNo(selectedMapStoreNo);
                    publishEntity.setFeedbackContent("");
                }
            } else if (type == 1) {
                String input = mapView.getInputStr();
                if (TextUtils.isEmpty(input)) {
                    Toast.makeText(getActivity(), "请输入地图数据错误信息", Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    publishEntity.setFeedbackContent(input);
                    publishEntity.setStoreNo("");
                }
            }
        }
        return true;
    }

    /**
     * 日期选择回调
     */
    @Override
    public void onDatePicked(int requestCode, String year, String month, String day) {
        // Joins the parts exactly as received with dashes, without padding, before parsing them
        // with the "yyyy-MM-dd" pattern. requestCode is not used.
        String dateStr = year + "-" + month + "-" + day;
        publishEntity.setIntentionEndDate(Long.valueOf(DateFormatter.parseDate(dateStr, "yyyy-MM-dd")));
        dateView.setText(dateStr);
    }

    private int readPrice(EditText edit) {
        String price = edit.getText().toString().trim();
        // Trims the text, returns 0 when it is empty, and otherwise rounds to the nearest whole
        // number. For example, " 12.5 " gives 13 and "99.4" gives 99. Text that is not a number
        // throws NumberFormatException from parseDouble, which validateInput catches.
        return TextUtils.isEmpty(price) ? 0 : (int) Math.round(Double.parseDouble(price));
    }

    /**
     * 拼装选中的标签名称
     */
    private String joinTypeNames(ArrayList<TypeBean> datas, boolean needJoin) {
        String result = "";
        if (datas != null && datas.size() != 0) {
            if (needJoin) {
                StringBuilder resultBuilder = new StringBuilder();
                for (TypeBean data : datas) {
                    if (!TextUtils.isEmpty(data.getExtra())) {
                        resultBuilder.append(data.getExtra()).append("/");
                    } else {
                        resultBuilder.append(data.getName()).append("/");
                    }
                }
                // The list is non-empty here, so the builder ends with a "/" and removing the last
                // character drops exactly that separator.
                result = resultBuilder.toString().substring(0, resultBuilder.length() - 1);
            } else {
                result = datas.get(0).getName();
            }
        }
        return result;
    }

    /**
     * Keeps the list's order and converts each id with Long.valueOf; callers guard against a null
     * list.
     */
    private ArrayList<Long> extractTypeIds(ArrayList<TypeBean> datas) {
        ArrayList<Long> ids = new ArrayList<>();
        for (TypeBean data : datas) {
            ids.add(Long.valueOf(data.getId()));
        }
        return ids;
    }

    /**
     * 选择回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 512 comes back from the selection pickers with a "type_bean" list and needs
        // a non-null data intent. A project pick is not handled in this switch.
        if (resultCode == 512) {
            ArrayList<TypeBean> resultDatas = (ArrayList<TypeBean>) data.getSerializableExtra("type_bean");
            switch (requestCode) {
                case floorRequestCode:
                    // Only the first chosen floor's name is used, and it goes into both the edit
                    // box and publishEntity.
                    buildingRoomEdit.setText(joinTypeNames(resultDatas, false));
                    publishEntity.setPropertyFloor(joinTypeNames(resultDatas, false));
                    break;
                case industryRequestCode:
                    industryView.setText(joinTypeNames(resultDatas, true));
                    // A new pick replaces all earlier ids, and the view shows the joined names.
                    publishEntity.setBusinessTypeIds(extractTypeIds(resultDatas));
                    break;
                case propertyRequestCode:
                    propertyView.setText(joinTypeNames(resultDatas, true));
                    publishEntity.setPropertyConditionIds(extractTypeIds(resultDatas));
                    break;
            }
        } else if (resultCode == 80) {//需求描述返回处理
            if (requestCode == descriptionRequestCode) {
                String content = data.getStringExtra("content");
                // An empty returned description leaves the current text in place.
                if (!TextUtils.isEmpty(content)) {
                    descriptionView.setText(content);
                }
            }
        } else if (resultCode == mapRequestCode) {//地图
            if (requestCode == 51) {
                // A store chosen on the map screen replaces any seeded selection and is
                // highlighted on the map. A null store leaves the map as it was.
                selectedStore = (PublishStoreDisplayBean.EntityBean.DisplaysEntitiesBean) data.getSerializableExtra("selectedStoreBean");
                if (selectedStore != null) {
                    mapView.showChoiseMap(selectedStore.getSubjectStoreNo(), selectedStore.getMapStoreNo(), selectedStore.getSubjectFloorNo());
                }
            }
        }
    }

    /**
     * 发布需求
     */
    private void commitRequirement() {
        // The loading dialog is hidden on both success and error, so every response path clears
        // it.
        activity.showLoadingDialog("", false);
        ProjectApi.getInstance().updateProjectShop(activity, String.valueOf(requirementId), publishEntity, new OkHttpCallback(activity, BindDataBean.class) {
            @Override
            public void onSuccess(BaseBean result) {
                onCommitSucceeded((BindDataBean) result);
            }

            public void onCommitSucceeded(BindDataBean result) {
                activity.hiddenLoadingDialog();
                if (getActivity() != null) {
                    ((ProjectRequirementActivity) getActivity()).onPublished(requirement.getStatus(), "项目");
                }
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                activity.hiddenLoadingDialog();
                // Error code 60211 gets its own message, that another user has already taken this
                // shop; every other error shows the generic commit failure.
                if (60211 == errorCode) {
                    Toast.makeText(getActivity(), "已有用户选择此铺位，请选择其他铺位", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.string_fragment_publish_shop_commit_failure), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
