/*
 * Collects a shop-space requirement (project, building, floor, shop number, industry, area, price
 * range, move-in date, property conditions, description and an optional map position) and sends it
 * through the presenter. Arguments supply the project list: with "default_pick" the first project
 * is preselected and fixed, and with "check_project" the user picks one. Picker screens return
 * through onActivityResult, which writes into shopEntity and the views. The project choice drives
 * the building list, and the building choice drives the floor list. The commit button runs
 * validateInput, which completes shopEntity before submit, and onRefresh and onPhotoUploaded
 * report the outcome.
 */
package com.quanetro.ffce.business.publish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.certify.activity.InputActivity;
import com.quanetro.ffce.business.certify.activity.SelectedActivity;
import com.quanetro.ffce.business.certify.bean.FloorIndustryEntity;
import com.quanetro.ffce.business.map3d.bean.PublishStoreDisplayBean;
import com.quanetro.ffce.business.personal.activity.ProjectManagementActivity;
import com.quanetro.ffce.business.personal.model.MyPlazaDataBean;
import com.quanetro.ffce.business.personal.model.ProjectResultBean;
import com.quanetro.ffce.business.publish.bean.AddPhotoBean;
import com.quanetro.ffce.business.publish.bean.PublishPicEntity;
import com.quanetro.ffce.business.publish.bean.PublishProjectShopEntity;
import com.quanetro.ffce.business.publish.presenter.PublishProjectShopPresenter;
import com.quanetro.ffce.business.publish.contract.PublishContract;
import com.quanetro.ffce.business.publish.view.ChoiseMapView;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.util.ObjectCache;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.base.BaseFragment;
import com.quanetro.ffce.ui.base.TypeBean;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.ui.fragment.dialog.DatePickerDialogFragment;

import java.util.ArrayList;

/**
 * 发布铺位需求页面
 */
public class PublishShopFragment extends BaseFragment<PublishProjectShopPresenter> implements View.OnClickListener,
        PublishContract.PublishView, DatePickerDialogFragment.OnDatePickedListener {

    /**
     * Host activity, cast in initListeners; it shows and hides the loading and confirm dialogs and
     * is finished after a successful submission.
     */
    private BaseActivity activity;
    /**
     * The single request object, created in initListeners and filled piece by piece by picker
     * results, onDatePicked and validateInput; it persists across failed validations, so earlier
     * picks are kept.
     */
    private PublishProjectShopEntity shopEntity;                   // 发布信息

    private TextView nameView;                                // 项目
    private TextView buildingView;                            // 楼栋
    private EditText roomEdit;                                // 楼层
    private EditText numberEdit;                              // 铺位号
    private TextView industryView;                            // 行业
    private EditText areaMinEdit;                             // 面积
    private CheckBox areaFilterCheck;                         // 面积是否可调
    private EditText priceMinEdit;                            // 价格
    private EditText priceMaxEdit;                            // 价格
    private TextView dateView;                                // 入驻时间
    private TextView propertyView;                            // 物业条件
    private TextView descriptionView;                         // 备注

    private TextView commitButton;                            // 确认提交

    /**
     * Built in the same order as projectTypes by buildProjectTypes, so one index addresses both
     * lists and the picker's returned position.
     */
    private ArrayList<MyPlazaDataBean.EntityBean> projects; // 项目列表
    private ArrayList<TypeBean> projectTypes;                 // 项目名称
    private ArrayList<TypeBean> buildingTypes;                // 楼栋名称
    private ArrayList<TypeBean> floorTypes;                   // 楼层名称
    /**
     * Must name the project whose buildings are in buildingTypes, because loadFloorTypes combines
     * this index with the building picker's position.
     */
    private int selectedProjectIndex;                         // 选中的项目位置

    /**
     * Distinct request codes let onActivityResult route each picker result; requestDescription
     * pairs with result code 80, and the other pickers with 512.
     */
    private final int requestProject = 19;                    // 选项目
    private final int requestBuilding = 20;                   // 选楼栋
    private final int requestFloor = 21;                      // 选楼层
    private final int requestIndustry = 22;                   // 选行业
    private final int requestProperty = 23;                   // 选物业条件
    private final int requestDescription = 24;                // 备注
    private ChoiseMapView cmapView;                                 // 地图查看
    private View mapViewLine;                                 // 地图分割线

    /**
     * Created on the first date tap and reused afterwards, so the listener is attached once.
     */
    private DatePickerDialogFragment datePicker;
    /**
     * Map number of the current project, refreshed by showProjectMap.
     */
    private String mapNo;
    /**
     * Store chosen on the map screen; it is reset to null whenever the project changes, so a store
     * from a previous project is not submitted.
     */
    private PublishStoreDisplayBean.EntityBean.DisplaysEntitiesBean selectedStore;

    @Override
    public void setPresenter(Object presenter) {
        // The presenter this fragment actually calls is the one created in initListeners.
        bindPresenter((PublishContract.PublishPresenter) presenter);
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        // Views must be bound first, because initListeners attaches listeners and, through
        // loadArguments, writes the preselected project into nameView.
        bindViews(view);
        initListeners();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_publish_shop_layout;
    }

    private void bindViews(View view) {
        nameView = (TextView) view.findViewById(R.id.publish_shop_name);
        buildingView = (TextView) view.findViewById(R.id.publish_shop_building);
        roomEdit = (EditText) view.findViewById(R.id.publish_shop_building_room);
        numberEdit = (EditText) view.findViewById(R.id.publish_shop_number);
        industryView = (TextView) view.findViewById(R.id.publish_shop_industry);
        areaMinEdit = (EditText) view.findViewById(R.id.publish_shop_area_atleast);
        areaFilterCheck = (CheckBox) view.findViewById(R.id.publish_shop_area_filter);
        priceMinEdit = (EditText) view.findViewById(R.id.publish_shop_price_atleast);
        priceMaxEdit = (EditText) view.findViewById(R.id.publish_shop_price_atmost);
        dateView = (TextView) view.findViewById(R.id.publish_shop_date);
        propertyView = (TextView) view.findViewById(R.id.publish_shop_property);
        descriptionView = (TextView) view.findViewById(R.id.publish_shop_description);
        commitButton = (TextView) view.findViewById(R.id.publish_shop_commit);
        cmapView = (ChoiseMapView) view.findViewById(R.id.choise_map_view);
        mapViewLine = view.findViewById(R.id.choise_map_view_line);
    }

    private void initListeners() {
        // Host and request object are set up here so they exist before any click or activity
        // result arrives.
        activity = (BaseActivity) getActivity();
        shopEntity = new PublishProjectShopEntity();

        projectTypes = new ArrayList<>();
        buildingTypes = new ArrayList<>();
        floorTypes = new ArrayList<>();

        // nameView is not registered here: loadArguments makes it clickable only when no project
        // is preselected, so a preset project cannot be changed.
        buildingView.setOnClickListener(this);
        industryView.setOnClickListener(this);
        propertyView.setOnClickListener(this);
        descriptionView.setOnClickListener(this);
        dateView.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        // The presenter must exist before loadArguments runs, since that method calls setTypeBean
        // on it.
        mPresenter = new PublishProjectShopPresenter(this);
        loadArguments();
    }

    private void loadArguments() {
        // getArguments() must be non-null; a "default_pick" list means the project is fixed to its
        // first entry.
        projects = (ArrayList<MyPlazaDataBean.EntityBean>) getArguments().getSerializable("default_pick");
        if (projects != null) {
            buildProjectTypes();

            // 设置预选默认项目
            nameView.setText(projectTypes.get(0).getName());
            mPresenter.setTypeBean(projectTypes.get(0));
            selectedProjectIndex = 0;
            loadBuildingTypes(selectedProjectIndex);
            showProjectMap(projectTypes.get(0));
        } else {
            nameView.setOnClickListener(this);

            // This fallback list only feeds the project picker; nothing is preselected, so
            // validateInput rejects the form until a project is picked.
            projects = (ArrayList<MyPlazaDataBean.EntityBean>) getArguments().getSerializable("check_project");

            if (projects != null) {
                buildProjectTypes();
            }
        }
    }

    /**
     * Turns each project into a TypeBean holding its id as a string, full name, map number and
     * auth flag; showProjectMap later reads the last two. The same list instance is refilled and
     * handed to the picker.
     */
    private ArrayList<TypeBean> buildProjectTypes() {
        if (projects == null) {
            Log.e("obtainProject", "项目列表获取失败");
            return null;
        }

        projectTypes.clear();
        for (MyPlazaDataBean.EntityBean projectName : projects) {
            projectTypes.add(new TypeBean(projectName.getId() + "", projectName.getFullName(), projectName.getMapNo(), projectName.getIsAuth()));
        }
        return projectTypes;
    }

    /**
     * Rebuilds the building choices for the project at position, using the subject id as the bean
     * id. The list is cleared first, so a project without buildings leaves the picker empty rather
     * than showing the previous project's buildings.
     */
    private ArrayList<TypeBean> loadBuildingTypes(int position) {
        buildingTypes.clear();
        ArrayList<FloorIndustryEntity> buildings = projects.get(position).getBuilding();

        if (buildings == null) {
            return null;
        }

        for (FloorIndustryEntity building : buildings) {
            buildingTypes.add(new TypeBean(building.getSubjectId() + "", building.getBuildingName()));
        }

        return buildingTypes;
    }

    /**
     * position is an index into the selected project's building list, as returned by the building
     * picker; each floor bean gets the pic id as its id and the floor label as its name.
     */
    private ArrayList<TypeBean> loadFloorTypes(int position) {
        floorTypes.clear();

        // Reads the same building list that loadBuildingTypes used, so positions offered by the
        // building picker are valid here.
        FloorIndustryEntity building = projects.get(selectedProjectIndex).getBuilding().get(position);

        if (building == null) {
            return null;
        }

        for (FloorIndustryEntity.Floor floor : building.getFloor()) {
            floorTypes.add(new TypeBean(floor.getPicId(), floor.getBuildingFloor()));
        }

        return floorTypes;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Each picker case sends its choices under "datas" and the current selection under "marks"
        // so the picker can pre-check them; the answer returns through onActivityResult under the
        // same request code.
        switch (view.getId()) {
            case R.id.publish_shop_name:          // 项目
                intent = new Intent(getActivity(), SelectedActivity.class);
                intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_project);
                intent.putExtra("datas", projectTypes);

                // 标记已选中项
                if (mPresenter.getTypeBean() != null) {
                    ArrayList<String> marks = new ArrayList<>();
                    marks.add(mPresenter.getTypeBean().getId());
                    intent.putStringArrayListExtra("marks", marks);
                }

                startActivityForResult(intent, requestProject);
                break;

            case R.id.publish_shop_building:      // 楼栋
                intent = new Intent(getActivity(), SelectedActivity.class);
                intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_building);
                intent.putExtra("datas", buildingTypes);

                // 标记已选中项
                if (!TextUtils.isEmpty(shopEntity.getBuildingName())) {
                    ArrayList<String> marks = new ArrayList<>();
                    marks.add(shopEntity.getBuildingName());
                    intent.putStringArrayListExtra("marks", marks);
                }
                startActivityForResult(intent, requestBuilding);
                break;

            case R.id.publish_shop_building_room: // 楼层
                intent = new Intent(getActivity(), SelectedActivity.class);
                intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_floor);
                intent.putExtra("datas", floorTypes);

                // 标记已选中项
                if (!TextUtils.isEmpty(shopEntity.getPropertyFloor())) {
                    ArrayList<String> marks = new ArrayList<>();
                    marks.add(shopEntity.getPropertyFloor());
                    intent.putStringArrayListExtra("marks", marks);
                }
                startActivityForResult(intent, requestFloor);
                break;

            case R.id.publish_shop_industry:      // 行业
                intent = new Intent(getActivity(), SelectedActivity.class);
                intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_business_type);

                // 标记已选中项
                if (shopEntity.getBusinessTypeIds() != null) {
                    ArrayList<String> marks = new ArrayList<>();
                    for (Long id : shopEntity.getBusinessTypeIds()) {
                        marks.add(id + "");
                    }
                    intent.putStringArrayListExtra("marks", marks);
                }

                startActivityForResult(intent, requestIndustry);
                break;

            case R.id.publish_shop_date:          // 入住时间
                // Lazy creation; the picked date comes back through onDatePicked.
                if (datePicker == null) {
                    datePicker = DatePickerDialogFragment.newInstance();
                    datePicker.setOnDataPickerCompletedListener(this);
                }
                datePicker.show(getFragmentManager(), "date");
                break;

            case R.id.publish_shop_property:      // 物业条件
                intent = new Intent(getActivity(), SelectedActivity.class);
                intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_property_type);

                // 标记已选中项
                if (shopEntity.getPropertyConditionIds() != null) {
                    ArrayList<String> marks = new ArrayList<>();
                    for (Long id : shopEntity.getPropertyConditionIds()) {
                        marks.add(id + "");
                    }
                    intent.putStringArrayListExtra("marks", marks);
                }
                startActivityForResult(intent, requestProperty);

                break;

            case R.id.publish_shop_description:   // 备注
                // The current text is passed as "content" so the editor opens with it; the edited
                // text returns with result code 80.
                intent = new Intent(getActivity(), InputActivity.class);
                intent.putExtra("type", InputActivity.INPUT_TYPE.publish_description);
                intent.putExtra("content", descriptionView.getText().toString());
                startActivityForResult(intent, requestDescription);
                break;

            case R.id.publish_shop_commit:        // 提交
                // The loading dialog appears only after validation passes, and it is hidden again
                // in onRefresh or onPhotoUploaded.
                if (validateInput()) {
                    activity.showLoadingDialog("", false);
                    mPresenter.submit(shopEntity);
                }
                break;
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure with a toast, returning false.
     * Values are copied into shopEntity as each check passes, so earlier fields are already
     * written when a later check fails. Returns true only after every check passes.
     */
    private boolean validateInput() {
        // Photos are read from ObjectCache rather than from this fragment. At least one is
        // required, and each photo's server name becomes one PublishPicEntity.
        ArrayList<AddPhotoBean> images = (ArrayList<AddPhotoBean>) ObjectCache.getInstance(getActivity()).loadObject();

        if (images == null || images.size() == 0) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_take_photo_error), Toast.LENGTH_SHORT).show();
            return false;
        }

        ArrayList<PublishPicEntity> pics = new ArrayList<>();
        for (AddPhotoBean image : images) {
            pics.add(image.getServerName());
        }
        shopEntity.setRequirementPictures(pics);

        if (mPresenter.getTypeBean() == null) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_pick_project_error), Toast.LENGTH_SHORT).show();
            return false;
        }

        // The building is optional; when empty, a fixed building name is sent instead.
        if (TextUtils.isEmpty(shopEntity.getBuildingName())) {
            shopEntity.setBuildingName("楼栋E");
        }

        // The floor is always read from the edit text, so typed text overrides any value stored by
        // the floor picker.
        String room = roomEdit.getText().toString();
        if (TextUtils.isEmpty(room)) {
            Toast.makeText(getActivity(), "请填写所在楼层", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            shopEntity.setPropertyFloor(room);
        }

        String number = numberEdit.getText().toString();
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_number_error), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            shopEntity.setPropertyNumber(number);
        }

        // Industry and property conditions count as chosen once their id list is non-null, which
        // only picker results set.
        if (shopEntity.getBusinessTypeIds() == null) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_industry_error), Toast.LENGTH_SHORT).show();
            return false;
        }

        String area = areaMinEdit.getText().toString();
        if (TextUtils.isEmpty(area)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_area_error), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // The area is parsed as a double; text such as "12a" gets the same toast as an empty
            // field.
            try {
                shopEntity.setPropertyArea(Double.valueOf(area));
            } catch (NumberFormatException e) {
                Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_area_error), Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // The checkbox state is sent as 1 when checked and 0 otherwise.
        shopEntity.setPropertyAreaAdjustable(areaFilterCheck.isChecked() ? 1 : 0);

        // Both prices are optional and blank means 0; malformed text in either field fails the
        // whole validation.
        try {
            shopEntity.setCostMin(readPrice(priceMinEdit));
            shopEntity.setCostMax(readPrice(priceMaxEdit));
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_price_error), Toast.LENGTH_SHORT).show();
            return false;
        }

        // Only onDatePicked sets this value, so 0 means no date has been picked yet.
        if (shopEntity.getIntentionEndDate() == 0) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_date_error), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (shopEntity.getPropertyConditionIds() == null) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_property_error), Toast.LENGTH_SHORT).show();
            return false;
        }

        String description = descriptionView.getText().toString();
        if (TextUtils.isEmpty(description)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_description_error), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            shopEntity.setDescription(description);
        }

        // Every request sent from this form carries type 3.
        shopEntity.setType(3);

        // The map check applies only while the map view is shown, meaning the project has a map
        // number and isAuth 1. Select type 0 sends the chosen store's map number and clears
        // feedback. Select type 1 sends the user's text and clears the store number. Other values
        // leave both fields untouched.
        if (cmapView.getVisibility() == View.VISIBLE) {
            int selectType = cmapView.getSelectType();
            if (selectType == 0) {
                if (selectedStore == null) {
                    Toast.makeText(getActivity(), "请选择地图所在位置", Toast.LENGTH_SHORT).show();
                    return false;
                }

                String mapStoreNo = selectedStore.getMapStoreNo();
                if (TextUtils.isEmpty(mapStoreNo)) {
                    Toast.makeText(getActivity(), "请选择地图所在位置", Toast.LENGTH_SHORT).show();
                    return false;
                }
                shopEntity.setStoreNo(mapStoreNo);
                shopEntity.setFeedbackContent("");

            } else if (selectType == 1) {
                //验证地图输入
                String inputStr = cmapView.getInputStr();
                if (TextUtils.isEmpty(inputStr)) {
                    Toast.makeText(getActivity(), "请输入地图数据错误信息", Toast.LENGTH_SHORT).show();
                    return false;
                }
                shopEntity.setFeedbackContent(inputStr);
                shopEntity.setStoreNo("");
            }
        }

        return true;
    }

    /**
     * Trims the text, returns 0 when blank, and otherwise parses it and rounds to the nearest int:
     * "12.5" gives 13 and "12.4" gives 12. A NumberFormatException from parseDouble propagates to
     * validateInput.
     */
    private int readPrice(EditText edit) {
        String price = edit.getText().toString().trim();
        return TextUtils.isEmpty(price) ? 0 : (int) Math.round(Double.parseDouble(price));
    }

    public void bindPresenter(PublishContract.PublishPresenter presenter) {


    }

    @Override
    public void onDatePicked(int code, String year, String month, String day) {
        // The parts are joined with hyphens and parsed as "yyyy-MM-dd". The resulting timestamp
        // becomes the intention end date, whose non-zero value validateInput takes as proof that a
        // date was picked.
        String date = year + "-" + month + "-" + day;
        shopEntity.setIntentionEndDate(Long.valueOf(DateFormatter.toTimestamp(date, "yyyy-MM-dd")));
        dateView.setText(date);
    }

    /**
     * Returns "" for null or empty input. With isJoin false it returns only the first item's name,
     * as used for single-choice pickers. With isJoin true it joins each item's extra, or its name
     * when the extra is empty, with "/", then drops the trailing slash: extra "A" plus name "B"
     * gives "A/B".
     */
    private String joinNames(ArrayList<TypeBean> datas, boolean isJoin) {
        if (datas == null || datas.size() == 0) {
            return "";
        } else if (isJoin) {
            StringBuilder sb = new StringBuilder();
            for (TypeBean data : datas) {
                if (!(TextUtils.isEmpty(data.getExtra())))
                    sb.append(data.getExtra()).append("/");
                else
                    sb.append(data.getName()).append("/");


            }
            return sb.toString().substring(0, sb.length() - 1);
        } else {
            return datas.get(0).getName();
        }
    }

    /**
     * Parses each string id with Long.valueOf; a non-numeric id throws NumberFormatException.
     */
    private ArrayList<Long> toLongIds(ArrayList<TypeBean> datas) {
        ArrayList<Long> ids = new ArrayList<>();
        for (TypeBean data : datas) {
            ids.add(Long.valueOf(data.getId()));
        }
        return ids;
    }

    /**
     * First clears the previous project's map state: the chosen store is dropped, the map is
     * hidden and the divider is shown. The map is shown again with this project's number, name and
     * id only when a map number exists and isAuth is 1.
     */
    private void showProjectMap(TypeBean typeBean) {
        if (typeBean == null) {
            return;
        }
        mapNo = typeBean.getMapNo();
        selectedStore = null;
        cmapView.setVisibility(View.GONE);
        mapViewLine.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mapNo) && typeBean.getIsAuth() == 1) {
            cmapView.setRegionInfo(mapNo, typeBean.getName(), typeBean.getId(), 0);
            cmapView.setVisibility(View.VISIBLE);
            mapViewLine.setVisibility(View.GONE);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 512 carries the chosen beans under "type_bean"; data must be non-null here.
        if (resultCode == 512) {
            ArrayList<TypeBean> datas = (ArrayList<TypeBean>) data.getSerializableExtra("type_bean");

            switch (requestCode) {
                // The chosen bean goes to the presenter, and the picker's "position" (default 0)
                // indexes projects to reload the buildings and the map.
                case requestProject:
                    nameView.setText(joinNames(datas, false));
                    mPresenter.setTypeBean(datas.get(0));
                    selectedProjectIndex = data.getIntExtra("position", 0);
                    loadBuildingTypes(selectedProjectIndex);
                    showProjectMap(datas.get(0));
                    break;

                case requestBuilding:
                    buildingView.setText(joinNames(datas, false));
                    shopEntity.setBuildingName(joinNames(datas, false));
                    // The building position is resolved against selectedProjectIndex, so the
                    // project must be settled before a building is chosen.
                    loadFloorTypes(data.getIntExtra("position", 0));
                    break;

                case requestFloor:
                    // The floor choice is also written into the edit text, because validateInput
                    // reads the floor from there.
                    roomEdit.setText(joinNames(datas, false));
                    shopEntity.setPropertyFloor(joinNames(datas, false));
                    break;

                case requestIndustry:
                    // Multi-select result: all names are shown joined and every id is stored.
                    industryView.setText(joinNames(datas, true));
                    shopEntity.setBusinessTypeIds(toLongIds(datas));
                    break;

                case requestProperty:
                    propertyView.setText(joinNames(datas, true));
                    shopEntity.setPropertyConditionIds(toLongIds(datas));
                    break;
            }
        } else if (resultCode == 80) {
            // An empty result from the editor leaves the previous description in place.
            if (requestCode == requestDescription) {
                String description = data.getStringExtra("content");
                if (!TextUtils.isEmpty(description)) {
                    descriptionView.setText(description);
                }
            }
        } else if (resultCode == 52) {
            // Request code 51 is not one of this fragment's own codes. The store arrives as
            // "selectedStoreBean" and is drawn on the map view, and validateInput later reads its
            // map store number.
            if (requestCode == 51) {
                selectedStore = (PublishStoreDisplayBean.EntityBean.DisplaysEntitiesBean) data.getSerializableExtra("selectedStoreBean");
                if (selectedStore != null) {
                    cmapView.showChoiseMap(selectedStore.getSubjectStoreNo(), selectedStore.getMapStoreNo(), selectedStore.getSubjectFloorNo());
                }
            }
        }
    }


    @Override
    public void onRefresh() {
        activity.hiddenLoadingDialog();
        activity.showConfirmDialog(getString(R.string.string_authenticate_operation_check), getString(R.string.string_fragment_publish_dialog_close), getString(R.string.string_fragment_publish_dialog_title),
                String.format(getString(R.string.string_fragment_publish_create_commit_success), getString(R.string.string_fragment_publish_shop_commit_success_project)),
                new AlertDialogFragment.OnConfirmListener() {
                    @Override
                    public void onConfirm(boolean isConfirmed) {
                        if (isConfirmed) {
                            activity.finish();
                        } else {
                            ProjectResultBean.EntityBean bean = new ProjectResultBean.EntityBean();
                            // The id is the string that buildProjectTypes built from the project
                            // id, parsed back to an int.
                            bean.setId(Integer.parseInt(mPresenter.getTypeBean().getId()));
                            Intent intent = new Intent(activity, ProjectManagementActivity.class);
                            intent.putExtra("type", ProjectManagementActivity.MANAGE_TYPE.project);
                            intent.putExtra("bean", bean);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }
                });
    }

    @Override
    public void onPhotoUploaded(int errorCode, String errorMessage) {
        activity.hiddenLoadingDialog();
        if (60702 == errorCode) {
            UIHelper.showInputErrorToast(getActivity());
        } else if (60211 == errorCode) {
            Toast.makeText(getActivity(), "已有用户选择此铺位，请选择其他铺位", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_commit_failure), Toast.LENGTH_SHORT).show();
        }
    }
}
