/*
 * Collects a requirement form and publishes it to the server through PublishApi2. Project,
 * building and floor choices come from serialized plaza entities in the fragment arguments. Those
 * entities are rebuilt into TypeBean lists that feed SelectedActivity. Picks come back through
 * onActivityResult and onDatePicked and are written into one shared PublishProjectEntity. On
 * commit, validateForm copies the cached photos and the text fields into that entity and stops at
 * the first missing or unparseable value with a toast. Only then is the loading dialog shown and
 * submitProject called, whose success dialog either closes the host or opens project management.
 */
package com.quanetro.ffce.business.publish.fragment;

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
import com.quanetro.ffce.api.PublishApi2;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.certify.activity.InputActivity;
import com.quanetro.ffce.business.certify.activity.SelectedActivity;
import com.quanetro.ffce.business.certify.bean.FloorIndustryEntity;
import com.quanetro.ffce.business.personal.activity.ProjectManagementActivity;
import com.quanetro.ffce.business.personal.model.MyPlazaDataBean;
import com.quanetro.ffce.business.personal.model.ProjectResultBean;
import com.quanetro.ffce.business.publish.bean.AddPhotoBean;
import com.quanetro.ffce.business.publish.bean.PublishPicEntity;
import com.quanetro.ffce.business.publish.bean.PublishProjectEntity;
import com.quanetro.ffce.net.parser.BooleanParser;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.base.TypeBean;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.ui.fragment.dialog.DatePickerDialogFragment;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.util.ObjectCache;

import java.util.ArrayList;

/**
 * Acts as its own click listener and as the date picker's listener, so every picker or activity it
 * starts reports back into the same fragment state.
 */
public class PublishIndustryFragment extends Fragment implements View.OnClickListener,
        DatePickerDialogFragment.OnDatePickedListener{
    /**
     * Request codes are written in hex and must stay distinct, because onActivityResult and
     * onDatePicked switch on them to decide which field a result belongs to.
     */
    private final int projectRequestCode = 0x000045;

    private final int buildingRequestCode = 0x000046;

    private final int floorRequestCode = 0x000047;

    private final int industryRequestCode = 0x000048;

    private final int locationRequestCode = 0x000049;

    /**
     * 0x000050 is 80, not 50, so it does not clash with the codes above, which are 69 to 73.
     */
    private final int propertyRequestCode = 0x000050;
    /**
     * The deadline and start-date codes never reach startActivityForResult; they are only handed
     * to the date picker and echoed back to onDatePicked.
     */
    private final int deadlineRequestCode = 0x000051;
    private final int startDateRequestCode = 0x000052;
    private final int descriptionRequestCode = 0x000055;

    /**
     * Cast from getActivity in initData, so the host activity must be a BaseActivity; it supplies
     * the loading and confirm dialogs.
     */
    private BaseActivity hostActivity;
    private TextView nameView;
    private TextView buildingView;
    private EditText buildingRoomView;
    private EditText areaView;
    private TextView industryView;
    private EditText numberView;
    private TextView localView;
    private TextView deadlineView;
    private TextView startDateView;
    private TextView propertyView;
    private TextView descriptionView;
    private TextView commitView;
    /**
     * Created lazily and reused for both date fields; the request code set before each show tells
     * the two fields apart.
     */
    private DatePickerDialogFragment datePicker;
    /**
     * Entities from the arguments. Positions match projectList one to one, because
     * buildProjectList adds one TypeBean per item in order. That lets buildBuildingList and
     * buildFloorList index back into this list.
     */
    private ArrayList<MyPlazaDataBean.EntityBean> pickedItems;
    private ArrayList<TypeBean> projectList;
    private ArrayList<TypeBean> buildingList;
    private ArrayList<TypeBean> floorList;
    /**
     * Accumulates every picked or typed value and is the object sent by submitProject.
     */
    private PublishProjectEntity publishProject;
    private TypeBean selectedProject;
    /**
     * Index of the chosen project in pickedItems; buildFloorList reads it, so it must be set
     * before a building is picked.
     */
    private int selectedProjectPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout parameters and the fragment
        // manager attaches the view.
        View contentView = inflater.inflate(R.layout.fragment_publish_industry_layout,container,false);
        bindViews(contentView);
        // Runs after bindViews because it registers listeners on the views found there.
        initData();
        return contentView;
    }

    private void bindViews(View contentView) {
        nameView = (TextView) contentView.findViewById(R.id.publish_industry_name);
        buildingView = (TextView) contentView.findViewById(R.id.publish_industry_building);
        buildingRoomView = (EditText) contentView.findViewById(R.id.publish_industry_building_room);// 楼层
        areaView = (EditText) contentView.findViewById(R.id.publish_industry_area);
        industryView = (TextView)contentView.findViewById(R.id.publish_industry);//行业
        numberView = (EditText) contentView.findViewById(R.id.publish_industry_number);//品牌数量
        localView = (TextView) contentView.findViewById(R.id.publish_industry_local);//市场定位
        deadlineView = (TextView) contentView.findViewById(R.id.publish_industry_deadline);
        startDateView = (TextView) contentView.findViewById(R.id.publish_industry_start_date);//何时开铺
        propertyView = (TextView) contentView.findViewById(R.id.publish_industry_property);
        descriptionView = (TextView) contentView.findViewById(R.id.publish_industry_description);//需求描述
        commitView = (TextView) contentView.findViewById(R.id.publish_industry_commit);
    }

    private void initData() {
        hostActivity = (BaseActivity) getActivity();
        publishProject = new PublishProjectEntity();
        projectList = new ArrayList<>();
        buildingList = new ArrayList<>();
        floorList = new ArrayList<>();

        // The project name view is not registered here; loadArguments makes it clickable only when
        // no default project is supplied. The floor, area and count fields are EditTexts filled by
        // typing.
        buildingView.setOnClickListener(this);
        industryView.setOnClickListener(this);
        localView.setOnClickListener(this);
        deadlineView.setOnClickListener(this);
        startDateView.setOnClickListener(this);
        propertyView.setOnClickListener(this);
        descriptionView.setOnClickListener(this);
        commitView.setOnClickListener(this);

        // Called last because it fills projectList and buildingList, which are created just above.
        loadArguments();
    }

    @SuppressWarnings("unchecked")
    private void loadArguments() {
        // With "default_pick" the project is fixed to the first entry and the name view stays
        // unclickable. The list must hold at least one entry, since index 0 is read without a size
        // check.
        pickedItems = (ArrayList<MyPlazaDataBean.EntityBean>) getArguments().getSerializable("default_pick");
        if (null != pickedItems) { // 填充默认数据
            buildProjectList();
            //默认选中项目（只能选择列表中的第一个）
            nameView.setText(projectList.get(0).getName());
            selectedProject = projectList.get(0);
            selectedProjectPosition = 0;
            buildBuildingList(selectedProjectPosition);
        } else {
            nameView.setOnClickListener(this);
            // With "check_project" the user picks the project later. selectedProject stays null
            // until then, so validateForm refuses to commit.
            pickedItems = (ArrayList<MyPlazaDataBean.EntityBean>) getArguments().getSerializable("check_project");
            if (null != pickedItems) {
                buildProjectList();
            }
        }
    }

    private ArrayList<TypeBean> buildProjectList() {
        // Callers ignore the return value and read the projectList field, so a null return just
        // leaves the old list untouched.
        if (null == pickedItems) {
            Log.e("obtainProject", "项目列表获取失败");
            return null;
        }
        projectList.clear();
        for (MyPlazaDataBean.EntityBean item : pickedItems) {
            // Numeric ids are stored as strings; toIdList and submitProject's success handler
            // parse them back to numbers.
            projectList.add(new TypeBean(item.getId() + "",item.getFullName()));
        }
        return projectList;
    }

    private ArrayList<TypeBean> buildBuildingList(int position) {
        // Cleared before the null check, so a project without buildings leaves an empty list
        // rather than the previous project's buildings.
        buildingList.clear();
        ArrayList<FloorIndustryEntity> buildingEntityList = pickedItems.get(position).getBuilding();
        if (buildingEntityList == null) {
            return null;
        }
        FloorIndustryEntity buildingEntity = null;
        for (int i=0;i<buildingEntityList.size();i++) {
            buildingEntity = buildingEntityList.get(i);
            buildingList.add(new TypeBean(buildingEntity.getSubjectId() + "",buildingEntity.getBuildingName()));
        }
        return buildingList;
    }

    private ArrayList<TypeBean> buildFloorList(int position) {
        floorList.clear();
        // The building at the given index is looked up inside the currently selected project, so
        // the position must come from a list built by buildBuildingList for that same project.
        FloorIndustryEntity buildingPic = pickedItems.get(selectedProjectPosition).getBuilding().get(position);
        if (buildingPic == null) {
            return null;
        }
        ArrayList<FloorIndustryEntity.Floor> floorPicList = buildingPic.getFloor();
        for (FloorIndustryEntity.Floor floor : floorPicList) {
            // Floor TypeBeans use the picture id as their id and the floor label as their name.
            floorList.add(new TypeBean((floor.getPicId()),floor.getBuildingFloor()));
        }
        return floorList;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.publish_industry_name:
                intent = new Intent(getActivity(), SelectedActivity.class);
                intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_project);
                intent.putExtra("datas", projectList);
                // Marks pass the current choice so SelectedActivity can show it as already
                // selected; they are omitted when nothing is picked yet.
                if (null != selectedProject) {
                    ArrayList<String> marks = new ArrayList<>();
                    marks.add(selectedProject.getId());
                    intent.putStringArrayListExtra("marks", marks);
                }
                startActivityForResult(intent, projectRequestCode);
                break;
            case R.id.publish_industry_building:
                intent = new Intent(getActivity(), SelectedActivity.class);
                intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_building);
                intent.putExtra("datas", buildingList);
                // The building mark is the stored building name, not an id, because publishProject
                // keeps only the name.
                if (!TextUtils.isEmpty(publishProject.getBuildingName())) {
                    ArrayList<String> marks = new ArrayList<>();
                    marks.add(publishProject.getBuildingName());
                    intent.putStringArrayListExtra("marks", marks);
                }
                startActivityForResult(intent, buildingRequestCode);
                break;
            case R.id.publish_industry_building_room:
                intent = new Intent(getActivity(), SelectedActivity.class);
                intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_floor);
                intent.putExtra("datas", floorList);
                // Marks here hold the floor text already stored in publishProject.
                if (!TextUtils.isEmpty(publishProject.getPropertyFloor())) {
                    ArrayList<String> marks = new ArrayList<>();
                    marks.add(publishProject.getPropertyFloor());
                    intent.putStringArrayListExtra("marks", marks);
                }
                startActivityForResult(intent, floorRequestCode);
                break;
            case R.id.publish_industry://品牌行业
                intent = new Intent(getActivity(), SelectedActivity.class);
                intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_industry_type);
                // Industry ids are kept as Longs in the entity and converted to strings for the
                // marks extra.
                if (null != publishProject.getBusinessTypeIds()) {//行业
                    ArrayList<String> marks = new ArrayList<>();
                    for (Long item : publishProject.getBusinessTypeIds()) {
                        marks.add(String.valueOf(item));
                    }
                    intent.putStringArrayListExtra("marks", marks);
                }
                startActivityForResult(intent, industryRequestCode);
                break;
            case R.id.publish_industry_local://市场定位
                intent = new Intent(getActivity(), SelectedActivity.class);
                intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_brand_location);
                // Brand positioning is a single Long, so at most one mark is sent.
                if (null != publishProject.getBrandPositioning()) {
                    ArrayList<String> marks = new ArrayList<>();
                    marks.add(String.valueOf(publishProject.getBrandPositioning()));
                    intent.putStringArrayListExtra("marks", marks);
                }
                startActivityForResult(intent, locationRequestCode);
                break;
            case R.id.publish_industry_deadline:
                // Both date rows open the shared picker; only the request code differs.
                showDatePicker(deadlineRequestCode);
                break;
            case R.id.publish_industry_start_date:
                showDatePicker(startDateRequestCode);
                break;
            case R.id.publish_industry_property:
                intent = new Intent(getActivity(), SelectedActivity.class);
                intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_property_type);
                if (null != publishProject.getPropertyConditionIds()) {
                    ArrayList<String> marks = new ArrayList<>();
                    for (Long item : publishProject.getPropertyConditionIds()) {
                        marks.add(String.valueOf(item));
                    }
                    intent.putStringArrayListExtra("marks", marks);
                }
                startActivityForResult(intent, propertyRequestCode);
                break;
            case R.id.publish_industry_description:
                intent = new Intent(getActivity(), InputActivity.class);
                // The current description text is passed as "content" so InputActivity opens with
                // it; the edited text returns under the same key with result code 0x50.
                intent.putExtra("type", InputActivity.INPUT_TYPE.publish_description);
                intent.putExtra("content", descriptionView.getText().toString());
                startActivityForResult(intent, descriptionRequestCode);
                break;
            case R.id.publish_industry_commit:
                // validateForm also fills publishProject as a side effect. The loading dialog
                // appears only after validation passes, and both submit callbacks hide it again.
                if (validateForm()) {
                    hostActivity.showLoadingDialog("", false);
                    submitProject();
                }
                break;
        }
    }

    private boolean validateForm() {
        @SuppressWarnings("unchecked")
        ArrayList<AddPhotoBean> photos = (ArrayList<AddPhotoBean>)ObjectCache.getInstance(getActivity()).loadObject();
        if (null == photos || photos.size() == 0) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_take_photo_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        ArrayList<PublishPicEntity> pictures = new ArrayList<>();
        // Rebuilds the picture list on every commit, so a retry sends the current cached photos
        // rather than appending to older ones.
        for (AddPhotoBean photo : photos) {
            pictures.add(photo.getServerName());
        }
        publishProject.setRequirementPictures(pictures);

        // Checks run in form order and return at the first failure, so only one toast shows at a
        // time.
        if (null == selectedProject) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_pick_project_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        // A building is optional: when none was picked, a fixed literal name is written instead.
        if (TextUtils.isEmpty(publishProject.getBuildingName())) {
            publishProject.setBuildingName("楼栋F");
        }
        // The typed floor text always overwrites any floor stored by the floor picker.
        String floor = buildingRoomView.getText().toString();
        if (TextUtils.isEmpty(floor)) {
            Toast.makeText(getActivity(), "请填写所在楼层", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            publishProject.setPropertyFloor(floor);
        }
        String area = areaView.getText().toString();
        if (TextUtils.isEmpty(area)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_area_error), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // The area text is parsed with Double.valueOf and the count text with Long.valueOf
            // below. Text that is not a number shows the same toast as an empty field.
            try {
                // Double.valueOf accepts text such as "12.5"; the parsed value goes straight into
                // the entity.
                publishProject.setPropertyArea(Double.valueOf(area));
            } catch (NumberFormatException e) {
                Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_area_error), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // Null means the industry picker never returned; a list set by onActivityResult passes
        // this check.
        if (null == publishProject.getBusinessTypeIds()) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_industry_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        String number = numberView.getText().toString();
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_industry_number_error), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            try {
                // Long.valueOf rejects decimals, so "3.0" fails here and shows the count toast.
                publishProject.setPropertyCount(Long.valueOf(number));
            } catch (NumberFormatException e) {
                Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_industry_number_error), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (null == publishProject.getBrandPositioning()) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_industry_local_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Zero is treated as a date that was never picked.
        if (0 == publishProject.getIntentionEndDate()) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_date_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (0 == publishProject.getStartBusinessTime()) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_industry_start_date_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        // The deadline may equal the start date but not follow it; for example, a deadline of 200
        // ms with a start of 100 ms is rejected.
        if (publishProject.getIntentionEndDate() > publishProject.getStartBusinessTime()) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_industry_start_date_error2), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (null == publishProject.getPropertyConditionIds()) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_property_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        String description = descriptionView.getText().toString();
        if (TextUtils.isEmpty(description)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_description_error), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            publishProject.setDescription(description);
        }
        publishProject.setType(4);//  4表示品牌招商需求
        return true;
    }

    private void submitProject() {
        // The project id goes to the API as its own argument; the rest of the form travels inside
        // publishProject.
        PublishApi2.getInstance().publishProject(MyApplication.getAppContext(), selectedProject.getId(),
                publishProject, new BooleanParser(getActivity(), BaseBean.class) {
                    @Override
                    public void onSuccess(BaseBean data) {
                        hostActivity.hiddenLoadingDialog();
                        hostActivity.showConfirmDialog(getString(R.string.string_authenticate_operation_check), getString(R.string.string_fragment_publish_dialog_close), getString(R.string.string_fragment_publish_dialog_title),
                                String.format(getString(R.string.string_fragment_publish_create_commit_success), getString(R.string.string_fragment_publish_shop_commit_success_project)), new AlertDialogFragment.OnConfirmListener() {
                                    @Override
                                    public void onConfirm(boolean isChecked) {
                                        // Checked means close the host activity. Otherwise the
                                        // project id is parsed back to an int and project
                                        // management is opened before finishing.
                                        if (isChecked) {
                                            hostActivity.finish();
                                        } else {
                                            ProjectResultBean.EntityBean bean = new ProjectResultBean.EntityBean();
                                            bean.setId(Integer.parseInt(selectedProject.getId()));
                                            Intent intent = new Intent(hostActivity, ProjectManagementActivity.class);
                                            intent.putExtra("type", ProjectManagementActivity.MANAGE_TYPE.project);
                                            intent.putExtra("bean", bean);
                                            hostActivity.startActivity(intent);
                                            hostActivity.finish();
                                        }
                                    }
                                }
                        );
                    }

                    @Override
                    protected void onError(int ret, String msg) {
                        hostActivity.hiddenLoadingDialog();
                        // Error code 60702 gets the shared input-error toast from UIHelper; any
                        // other code gets the generic failure toast.
                        if (60702 == ret) {
                            UIHelper.showInputErrorToast(getActivity());
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_commit_failure), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void showDatePicker(int requestCode) {
        // The listener is attached only once, when the picker is first created; the request code
        // is reset before every show.
        if (null == datePicker) {
            datePicker = DatePickerDialogFragment.newInstance();
            datePicker.setOnDataPickerCompletedListener(this);
        }
        datePicker.setRequestCode(requestCode);
        datePicker.show(getFragmentManager(), "date");

    }

    /**
     * Returns "" for a null or empty list. With withExtra, each item's extra, or its name when the
     * extra is empty, is joined with "/". For items named A and B where B has extra "b", the
     * result is "A/b". Without withExtra only the first name is returned.
     */
    private String joinNames(ArrayList<TypeBean> list, boolean withExtra) {
        if (null == list || list.size() == 0) {
            return "";
        }
        String names;
        if (withExtra) {
            StringBuilder sb = new StringBuilder();
            for (TypeBean type : list) {
                if (!TextUtils.isEmpty(type.getExtra())) {
                    sb.append(type.getExtra()).append("/");
                } else {
                    sb.append(type.getName()).append("/");
                }
            }
            names = sb.toString();
            // The builder and the string have the same length, so this drops exactly the trailing
            // slash.
            names = names.substring(0,sb.length()-1);
        } else {
            names = list.get(0).getName();
        }

        return names;
    }

    /**
     * Each id is parsed with Long.valueOf, so an id that is not numeric throws
     * NumberFormatException.
     */
    private ArrayList<Long> toIdList(ArrayList<TypeBean> list) {
        ArrayList<Long> ids = new ArrayList<>();
        for (TypeBean bean : list) {
            ids.add(Long.valueOf(bean.getId()));
        }
        return ids;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 0x200 carries a "type_bean" list and only 0x50 carries description
        // text; any other result code, such as a cancel, changes nothing.
        if (resultCode == 0x200) {
            ArrayList<TypeBean> typeBeans = (ArrayList<TypeBean>) data.getSerializableExtra("type_bean");
            switch (requestCode) {
                case projectRequestCode:
                    nameView.setText(joinNames(typeBeans, false));
                    selectedProject = typeBeans.get(0);
                    // Position defaults to 0 when the extra is absent, and it indexes pickedItems.
                    int pickedIndex = data.getIntExtra("position", 0);
                    selectedProjectPosition = pickedIndex;
                    // A new project clears the building name and rebuilds the building list, so a
                    // building from the old project cannot be submitted.
                    buildingView.setText("");
                    publishProject.setBuildingName(null);
                    //更新楼栋list
                    buildBuildingList(selectedProjectPosition);
                    break;
                case industryRequestCode:
                    industryView.setText(joinNames(typeBeans, true));
                    publishProject.setBusinessTypeIds(toIdList(typeBeans));
                    break;
                case locationRequestCode:
                    localView.setText(joinNames(typeBeans, false));
                    // Only the first id is kept, matching the single-value mark sent in onClick.
                    publishProject.setBrandPositioning(toIdList(typeBeans).get(0));
                    break;
                case propertyRequestCode:
                    propertyView.setText(joinNames(typeBeans, true));
                    publishProject.setPropertyConditionIds(toIdList(typeBeans));
                    break;
                case buildingRequestCode:
                    buildingView.setText(joinNames(typeBeans, false));
                    publishProject.setBuildingName(joinNames(typeBeans, false));
                    //更新楼层list
                    int buildingIndex = data.getIntExtra("position", 0);
                    buildFloorList(buildingIndex);
                    break;
                case floorRequestCode:
                    buildingRoomView.setText(joinNames(typeBeans, false));
                    // The floor text is written both to the EditText and to the entity, though
                    // validateForm rereads the EditText.
                    publishProject.setPropertyFloor(joinNames(typeBeans, false));
                    break;
            }
        } else if (resultCode == 0x50) {
            if (requestCode == descriptionRequestCode) {
                String description = data.getStringExtra("content");
                // An empty returned description is ignored, so the previous text stays.
                if (!TextUtils.isEmpty(description)) {
                    descriptionView.setText(description);
                }
            }
        }
    }

    @Override
    public void onDatePicked(int requestCode, String year, String month, String day) {
        // The parts are joined with hyphens and parsed with the matching "yyyy-MM-dd" pattern into
        // milliseconds; a request code that matches neither date field is ignored.
        String date = year + "-" + month + "-" + day;
        if (requestCode == deadlineRequestCode) {
            deadlineView.setText(date);
            publishProject.setIntentionEndDate(DateFormatter.toMillis(date,"yyyy-MM-dd"));
        } else if (requestCode == startDateRequestCode) {
            startDateView.setText(date);
            publishProject.setStartBusinessTime(DateFormatter.toMillis(date,"yyyy-MM-dd"));
        }
    }

    // Entry point of the around-advice closure PublishIndustryViewClosure: builds the view as
    // onCreateView does.
    static View inflateLayoutAdvice(PublishIndustryFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        // Delegating to onCreateView means the view built here also binds the fields and runs
        // initData, so the fragment's arguments must already be set.
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
