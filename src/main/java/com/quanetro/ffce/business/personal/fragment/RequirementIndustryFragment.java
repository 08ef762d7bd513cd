/*
 * Shows an industry requirement fetched from the server, lets the user edit it, and sends the
 * edits back. onCreateView goes through an AspectJ join point to createView, which binds the views
 * and reads the arguments; loadRequirement then fetches the record. Its callback fills the views
 * and publishEntity, queues the photos into ObjectCache, and tells the host
 * ProjectRequirementActivity to update its buttons and photos. The inputs stay read-only until the
 * host calls onProjectsLoaded. Picker screens and the date dialog write their results into both
 * the views and publishEntity, which validateInput checks and completes before submitRequirement
 * sends it.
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
import com.quanetro.ffce.api.ProjectApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.certify.activity.InputActivity;
import com.quanetro.ffce.business.certify.activity.SelectedActivity;
import com.quanetro.ffce.business.certify.bean.FloorIndustryEntity;
import com.quanetro.ffce.business.personal.activity.PersonalContactActivity;
import com.quanetro.ffce.business.personal.activity.ProjectRequirementActivity;
import com.quanetro.ffce.business.personal.model.BindDataBean;
import com.quanetro.ffce.business.personal.model.MyPlazaDataBean;
import com.quanetro.ffce.business.personal.model.ProjectResultBean;
import com.quanetro.ffce.business.personal.model.RequirementShopResultBean;
import com.quanetro.ffce.business.publish.bean.AddPhotoBean;
import com.quanetro.ffce.business.publish.bean.PublishPicEntity;
import com.quanetro.ffce.business.publish.bean.PublishProjectShopEntity;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.base.TypeBean;
import com.quanetro.ffce.ui.fragment.dialog.DatePickerDialogFragment;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.util.ObjectCache;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Registers itself both as the click listener for the form rows and as the receiver of picked
 * dates from the shared DatePickerDialogFragment.
 */
public class RequirementIndustryFragment extends RequirementBaseFragment implements View.OnClickListener, DatePickerDialogFragment.OnDatePickedListener {

    private TextView nameView;
    private TextView buildingView;
    private EditText buildingRoomEdit;
    private EditText areaEdit;
    private TextView industryView;
    private EditText numberEdit;
    private TextView localView;
    private TextView deadlineView;
    private TextView startDateView;
    private TextView propertyView;
    private TextView descriptionView;
    private TextView commitView;
    private LinearLayout rejectInfoLayout;
    private TextView rejectCauseView;

    /**
     * Created on first use and then reused for both date rows; the request code set before each
     * show tells onDatePicked which row to fill.
     */
    private DatePickerDialogFragment datePicker;
    /**
     * The request body for the update. Server values, picker results and typed text are all
     * written here, and validateInput reads its null and zero fields to decide what is still
     * missing.
     */
    private PublishProjectShopEntity publishEntity;
    private BaseActivity activity;
    private ArrayList<TypeBean> projectTypes;
    private ArrayList<TypeBean> buildingTypes;
    private ArrayList<TypeBean> floorTypes;
    private ArrayList<AddPhotoBean> photos;
    /**
     * The last project picked, whose id is passed back to the project picker as the preselected
     * mark.
     */
    private TypeBean projectType;
    private long userId;
    private String authId;
    /**
     * Index of the picked project in plazaEntities, saved from the picker result; getFloorTypes
     * uses it to find the building list.
     */
    private int selectedPosition;
    private ArrayList<MyPlazaDataBean.EntityBean> plazaEntities;
    /**
     * Read from the "requirement_id" argument and used as the key for the fetch, the update and
     * the contact migration.
     */
    private long requirementId;
    /**
     * Null until loadRequirement succeeds; fillFromRequirement, the submit callback and
     * openContactPage all dereference it.
     */
    private RequirementShopResultBean.EntityBean requirementEntity;


    /**
     * The body of onCreateView that the analytics aspect runs. Views are bound before
     * loadArguments because loadArguments starts the fetch, and the fetch callback writes into
     * those views.
     */
    static final View createView(RequirementIndustryFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        View view = inflater.inflate(R.layout.fragment_requirement_industry_layout, container, false);
        fragment.bindViews(view);
        fragment.loadArguments();
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Builds the runtime join point for this call from the static part made in
            // initStaticParts, so the aspect gets the real arguments.
            JoinPoint joinPoint = Factory.makeJP(onCreateViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] closureArgs = {this, inflater, container, savedInstanceState, joinPoint};
            // the closure calls createView with these arguments
            return (View) aspectj.fragmentOnCreateViewMethod2(new IndustryCreateViewClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable error) {
            // Passes any Throwable from the aspect on unchanged; sneakyThrow never returns, and
            // the throw keyword only lets the method compile.
            throw sneakyThrow(error);
        }
    }


    /**
     * Must run before any callback touches the views; each id belongs to
     * fragment_requirement_industry_layout.
     */
    private void bindViews(View rootView) {
        nameView = (TextView) rootView.findViewById(R.id.requ_industry_name);
        buildingRoomEdit = (EditText) rootView.findViewById(R.id.requ_industry_building_room);
        areaEdit = (EditText) rootView.findViewById(R.id.requ_industry_area);
        industryView = (TextView) rootView.findViewById(R.id.requ_industry);
        numberEdit = (EditText) rootView.findViewById(R.id.requ_industry_number);
        localView = (TextView) rootView.findViewById(R.id.requ_industry_local);
        deadlineView = (TextView) rootView.findViewById(R.id.requ_industry_deadline);
        startDateView = (TextView) rootView.findViewById(R.id.requ_industry_start_date);
        propertyView = (TextView) rootView.findViewById(R.id.requ_industry_property);
        descriptionView = (TextView) rootView.findViewById(R.id.requ_industry_description);
        commitView = (TextView) rootView.findViewById(R.id.requ_industry_commit);
        rejectInfoLayout = (LinearLayout) rootView.findViewById(R.id.requ_industry_reject_info);
        rejectCauseView = (TextView) rootView.findViewById(R.id.requ_industry_cause);
    }

    /**
     * Copies every server value into publishEntity as well as the views, so fields the user leaves
     * untouched still pass validateInput. Business types are copied only when the list is
     * non-empty; property conditions are copied whenever the list is present.
     */
    private void fillFromRequirement() {
        nameView.setText(requirementEntity.getSubjectName());
        publishEntity.setSubjectId(requirementEntity.getSubjectId());
        publishEntity.setName(requirementEntity.getSubjectName());
        // Concatenating with an empty string turns the numeric area into text for the edit box;
        // validateInput parses it back with Double.valueOf.
        areaEdit.setText(requirementEntity.getPropertyArea() + "");
        buildingRoomEdit.setText(requirementEntity.getPropertyFloor());
        // Checking both null and size leaves businessTypeIds null for an empty list, so
        // validateInput will still ask the user to pick an industry.
        if (requirementEntity.getBusinessTypes() != null && requirementEntity.getBusinessTypes().size() > 0) {
            industryView.setText(joinTypeNames(requirementEntity.getBusinessTypes(), true));
            publishEntity.setBusinessTypeIds(toIdList(requirementEntity.getBusinessTypes()));
        }
        numberEdit.setText(requirementEntity.getPropertyCount() + "");
        // getLevelName returns null for any id other than 1, 2 or 3, and TextView shows null as
        // empty text.
        localView.setText(getLevelName(requirementEntity.getBrandPositioning()));
        publishEntity.setBrandPositioning(requirementEntity.getBrandPositioning());
        // The raw value is stored next to the formatted text so validateInput's zero checks pass
        // without reopening the date picker.
        deadlineView.setText(DateFormatter.formatDate(requirementEntity.getIntentionEndDate()));
        publishEntity.setIntentionEndDate(requirementEntity.getIntentionEndDate());
        startDateView.setText(DateFormatter.formatDate(requirementEntity.getStartBusinessTime()));
        publishEntity.setStartBusinessTime(requirementEntity.getStartBusinessTime());
        // joinTypeNames returns an empty string for a null or empty list, so this line never fails
        // even when the ids below are skipped.
        propertyView.setText(joinTypeNames(requirementEntity.getPropertyConditions(), true));
        if (requirementEntity.getPropertyConditions() != null) {
            publishEntity.setPropertyConditionIds(toIdList(requirementEntity.getPropertyConditions()));
        }
        descriptionView.setText(requirementEntity.getDescription());

        // The reject panel is shown only for status 15 with non-empty content; in every other case
        // it keeps the visibility set in the layout.
        if (requirementEntity.getStatus() == 15 && !TextUtils.isEmpty(requirementEntity.getContent())) {
            rejectInfoLayout.setVisibility(View.VISIBLE);
            rejectCauseView.setText(requirementEntity.getContent());
        }
    }

    /**
     * Creates every container before the fetch starts, because the callbacks add to photos and
     * write to publishEntity. Bundle.getLong returns 0 for a missing key.
     */
    private void loadArguments() {
        activity = (BaseActivity) getActivity();
        publishEntity = new PublishProjectShopEntity();
        projectTypes = new ArrayList<>();
        buildingTypes = new ArrayList<>();
        floorTypes = new ArrayList<>();
        photos = new ArrayList<>();
        requirementId = getArguments().getLong("requirement_id");
        userId = getArguments().getLong("userId");
        authId = getArguments().getString("authId");

        loadRequirement();
    }

    public void loadRequirement() {
        // The id is sent as a string; the callback parses the reply into
        // RequirementShopResultBean.
        ProjectApi.getInstance().getProjectInfo(activity, String.valueOf(requirementId), new OkHttpCallback(activity, RequirementShopResultBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                RequirementShopResultBean resultBean = (RequirementShopResultBean) baseBean;
                handleEntity(resultBean);
            }

            public void handleEntity(RequirementShopResultBean resultBean) {
                // The reply can arrive after the fragment has left its activity; returning early
                // then avoids the host casts and view updates below.
                if (resultBean == null || resultBean.getEntity() == null || getActivity() == null) {
                    return;
                }
                requirementEntity = resultBean.getEntity();
                ((ProjectRequirementActivity) getActivity()).updateButtons(requirementEntity.getStatus(), requirementEntity.isIsEdit(),requirementEntity.isIsOnlyContact());
                // Views and draft are filled before the photos are queued, and the host refreshes
                // its photos last. The cache write inside loadPhotos is posted, so it runs after
                // this method returns.
                fillFromRequirement();
                loadPhotos();
                ((ProjectRequirementActivity) getActivity()).refreshPhotos();
            }

            @Override
            protected void onError(int errCode, String message) {
                // Only the base error handling runs; the form stays as it was.
                super.onError(errCode, message);
            }
        });
    }

    /**
     * Turns each server picture into an AddPhotoBean whose PublishPicEntity holds the parsed
     * belongs-type and the picture id; the other constructor values are fixed. Photos are appended
     * to the existing list.
     */
    private void loadPhotos() {
        for (RequirementShopResultBean.EntityBean.RequirementPicturesBean picturesBean : requirementEntity.getRequirementPictures()) {
            AddPhotoBean photoBean = new AddPhotoBean(null, null, 0, null, 3, new PublishPicEntity(Integer.valueOf(picturesBean.getBelongsType()), picturesBean.getPicId()));
            photos.add(photoBean);
        }
        // A Handler created here posts to the looper of the current thread, so the cache save runs
        // as a later message; validateInput reads this cached list back on commit.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ObjectCache.getInstance(activity).saveObject(photos);
            }
        });
    }

    /**
     * Rebuilds the shared buildingTypes list from the buildings of the plaza at position, using
     * the subject id as a string for the id. When that plaza has no building list it returns null
     * and leaves the list empty.
     */
    private ArrayList<TypeBean> getBuildingTypes(int position) {
        buildingTypes.clear();

        ArrayList<FloorIndustryEntity> entities = plazaEntities.get(position).getBuilding();

        if (entities == null) {
            return null;
        }

        for (FloorIndustryEntity entity : entities) {
            buildingTypes.add(new TypeBean(entity.getSubjectId() + "", entity.getBuildingName()));
        }

        return buildingTypes;
    }

    /**
     * Looks up the building at position inside the project chosen earlier (selectedPosition) and
     * rebuilds floorTypes from its floors, using the picture id and floor name. It returns null
     * when that building entry is null.
     */
    private ArrayList<TypeBean> getFloorTypes(int position) {
        floorTypes.clear();
        FloorIndustryEntity floorIndustryEntity = plazaEntities.get(selectedPosition).getBuilding().get(position);
        if (floorIndustryEntity == null) return null;
        ArrayList<FloorIndustryEntity.Floor> floors = floorIndustryEntity.getFloor();
        for (FloorIndustryEntity.Floor floor : floors) {
            floorTypes.add(new TypeBean(floor.getPicId(), floor.getBuildingFloor()));
        }
        return floorTypes;
    }


    /**
     * Request codes tell onActivityResult which picker answered and tell onDatePicked which date
     * row to fill; every value must stay distinct.
     */
    private final int requestProject = 0x45;
    private final int requestBuilding = 0x46;
    private final int requestRoom = 0x47;
    private final int requestIndustry = 0x48;
    private final int requestLocation = 0x49;
    private final int requestProperty = 0x50;
    private final int requestDeadline = 0x51;
    private final int requestStartDate = 0x52;
    private final int requestDescription = 0x55;


    @Override
    public void onClick(View v) {
        // The outer try hands any Throwable to sneakyThrow.
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            // The finally reports the click to the analytics aspect even when the commit case
            // returns early after a failed validation.
            try {
                switch (v.getId()) {
                    case R.id.requ_industry_name:
                        // The picker gets the project list plus the current project's id as
                        // "marks" so that item can show as selected.
                        Intent intent = new Intent(getActivity(), SelectedActivity.class);
                        intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_project);
                        intent.putExtra("datas", projectTypes);
                        if (projectType != null) {
                            ArrayList<String> marks = new ArrayList<>();
                            marks.add(projectType.getId());
                            intent.putStringArrayListExtra("marks", marks);
                        }
                        startActivityForResult(intent, requestProject);
                        break;

                    case R.id.requ_industry:
                        intent = new Intent(getActivity(), SelectedActivity.class);
                        intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_industry_type);
                        // Marks are sent only once ids exist; for example ids 5 and 9 become the
                        // marks "5" and "9".
                        if (publishEntity.getBusinessTypeIds() != null) {
                            ArrayList<String> marks = new ArrayList<>();
                            for (Long id : publishEntity.getBusinessTypeIds()) {
                                marks.add(String.valueOf(id));
                            }
                            intent.putStringArrayListExtra("marks", marks);
                        }
                        startActivityForResult(intent, requestIndustry);
                        break;
                    case R.id.requ_industry_local:
                        intent = new Intent(getActivity(), SelectedActivity.class);
                        intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_brand_location);
                        // Brand positioning is a single id, so it is sent as a one-element mark
                        // list.
                        if (publishEntity.getBrandPositioning() != null) {
                            ArrayList<String> marks = new ArrayList<>();
                            marks.add(String.valueOf(publishEntity.getBrandPositioning()));
                            intent.putStringArrayListExtra("marks", marks);
                        }
                        startActivityForResult(intent, requestLocation);
                        break;
                    case R.id.requ_industry_deadline:
                        // Dates use the dialog, not an activity, so these codes come back through
                        // onDatePicked rather than onActivityResult.
                        showDatePicker(requestDeadline);
                        break;
                    case R.id.requ_industry_start_date:
                        showDatePicker(requestStartDate);
                        break;
                    case R.id.requ_industry_property:
                        intent = new Intent(getActivity(), SelectedActivity.class);
                        intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_property_type);
                        if (publishEntity.getPropertyConditionIds() != null) {
                            ArrayList<String> marks = new ArrayList<>();
                            for (Long id : publishEntity.getPropertyConditionIds()) {
                                marks.add(String.valueOf(id));
                            }
                            intent.putStringArrayListExtra("marks", marks);
                        }
                        startActivityForResult(intent, requestProperty);
                        break;
                    case R.id.requ_industry_description:
                        intent = new Intent(getActivity(), InputActivity.class);
                        intent.putExtra("type", InputActivity.INPUT_TYPE.publish_description);
                        // The current text goes to the input screen as its starting content.
                        intent.putExtra("content", descriptionView.getText().toString());
                        startActivityForResult(intent, requestDescription);
                        break;
                    case R.id.requ_industry_commit:
                        // validateInput also copies the typed values into publishEntity, so it
                        // must run right before the submit.
                        if (!validateInput()) {
                            return;
                        }
                        submitRequirement();
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * Checks the fields in form order and stops at the first failure with a toast. Along the way
     * it copies typed values into publishEntity; on success it also attaches the cached pictures
     * and sets type 4.
     */
    private boolean validateInput() {
        String area = areaEdit.getText().toString();
        if (TextUtils.isEmpty(area)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_area_error), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            try {
                // For example "85.5" becomes 85.5; "abc" throws and shows the same area toast as
                // an empty field.
                publishEntity.setPropertyArea(Double.valueOf(area));
            } catch (NumberFormatException e) {
                Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_area_error), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        String floor = buildingRoomEdit.getText().toString();
        if (TextUtils.isEmpty(floor)) {
            Toast.makeText(getActivity(), "请填写所在楼层", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            publishEntity.setPropertyFloor(floor);
        }

        // Only null is rejected; fillFromRequirement and the industry picker leave the ids null
        // until there is a real selection.
        if (publishEntity.getBusinessTypeIds() == null) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_industry_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        String number = numberEdit.getText().toString();
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_industry_number_error), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // Long.valueOf parses the count; "12" becomes 12.
            publishEntity.setPropertyCount(Long.valueOf(number));
        }
        if (publishEntity.getBrandPositioning() == null) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_industry_local_error), Toast.LENGTH_SHORT).show();
            return false;
        }

        // Zero means the date was never set, either from the server or from the picker.
        if (publishEntity.getIntentionEndDate() == 0) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_date_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (publishEntity.getStartBusinessTime() == 0) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_industry_start_date_error), Toast.LENGTH_SHORT).show();
            return false;
        }

        // The deadline may equal the start time but not fall after it; a deadline value one
        // greater than the start value is rejected.
        if (publishEntity.getIntentionEndDate() > publishEntity.getStartBusinessTime()) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_industry_start_date_error2), Toast.LENGTH_SHORT).show();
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
        } else {
            publishEntity.setDescription(description);
        }

        // The photo list comes from ObjectCache, where loadPhotos saved it, not from the photos
        // field.
        ArrayList<AddPhotoBean> photoList = (ArrayList<AddPhotoBean>) ObjectCache.getInstance(getActivity()).loadObject();
        if (photoList == null || photoList.size() == 0) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_take_photo_error), Toast.LENGTH_SHORT).show();
            return false;
        }

        ArrayList<PublishPicEntity> publishPicEntities = new ArrayList<>();
        for (AddPhotoBean photo : photoList) {
            // Only each photo's server-side PublishPicEntity is sent, not the local photo data.
            publishPicEntities.add(photo.getServerName());
        }
        publishEntity.setRequirementPictures(publishPicEntities);
        publishEntity.setType(4);
        return true;
    }

    /**
     * Sends the prepared publishEntity as an update to the record named by requirementId; the
     * loading dialog stays up until one of the callbacks hides it.
     */
    private void submitRequirement() {
        activity.showLoadingDialog("", false);
        ProjectApi.getInstance().updateProjectShop(activity, String.valueOf(requirementId), publishEntity, new OkHttpCallback(activity, BindDataBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                BindDataBean dataBean = (BindDataBean) baseBean;
                handleSubmitted(dataBean);
            }

            public void handleSubmitted(BindDataBean dataBean) {
                // The dialog is hidden through the stored activity field before the attach check,
                // so it closes even if the fragment has left its activity.
                RequirementIndustryFragment.this.activity.hiddenLoadingDialog();
                if (getActivity() != null) {
                    ((ProjectRequirementActivity) getActivity()).onPublished(requirementEntity.getStatus(), "项目");
                }
            }

            @Override
            protected void onError(int errCode, String message) {
                // Base handling runs first, then the dialog is hidden and a failure toast is
                // shown; the form keeps its values for another try.
                super.onError(errCode, message);
                RequirementIndustryFragment.this.activity.hiddenLoadingDialog();
                Toast.makeText(getActivity(), getActivity().getString(R.string.string_fragment_publish_shop_commit_failure), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The request code is set on every call because one dialog instance serves both date rows.
     */
    private void showDatePicker(int requestCode) {
        if (datePicker == null) {
            datePicker = DatePickerDialogFragment.newInstance();
            datePicker.setOnDataPickerCompletedListener(this);
        }
        datePicker.setRequestCode(requestCode);
        datePicker.show(getFragmentManager(), "date");
    }

    /**
     * With extra set, joins each bean's extra text, or its name when the extra is empty, with "/"
     * and cuts the trailing slash; names A and B with extra "" and "X" give "A/X". Without extra
     * only the first name is returned, and a null or empty list gives "".
     */
    private String joinTypeNames(ArrayList<TypeBean> beans, boolean extra) {
        if (beans == null || beans.size() == 0) {
            return "";
        }
        if (extra) {
            StringBuilder cool = new StringBuilder();
            for (TypeBean bean : beans) {
                if (!TextUtils.isEmpty(bean.getExtra())) {
                    cool.append(bean.getExtra()).append("/");
                } else {
                    cool.append(bean.getName()).append("/");
                }
            }
            return cool.toString().substring(0, cool.length() - 1);
        }
        return beans.get(0).getName();
    }

    /**
     * Parses each string id with Long.valueOf, so a non-numeric id throws NumberFormatException,
     * and a null list throws a NullPointerException in the loop.
     */
    private ArrayList<Long> toIdList(ArrayList<TypeBean> beans) {
        ArrayList<Long> ids = new ArrayList<>();
        for (TypeBean bean : beans) {
            ids.add(Long.valueOf(bean.getId()));
        }
        return ids;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 512 carries the picked TypeBean list under "type_bean"; result code 80
        // carries text under "content".
        if (resultCode == 512) {
            ArrayList<TypeBean> datas = (ArrayList<TypeBean>) data.getSerializableExtra("type_bean");
            switch (requestCode) {
                case requestProject:
                    nameView.setText(joinTypeNames(datas, false));
                    // The first picked project and its list position are kept for the later
                    // building and floor lookups.
                    projectType = datas.get(0);
                    selectedPosition = data.getIntExtra("position", 0);
                    getBuildingTypes(selectedPosition);
                    break;
                case requestBuilding:
                    buildingView.setText(joinTypeNames(datas, false));
                    publishEntity.setBuildingName(joinTypeNames(datas, false));
                    int position = data.getIntExtra("position", 0);
                    getFloorTypes(position);
                    break;
                case requestRoom:
                    buildingRoomEdit.setText(joinTypeNames(datas, false));
                    publishEntity.setPropertyFloor(joinTypeNames(datas, false));
                    break;
                case requestIndustry:
                    industryView.setText(joinTypeNames(datas, true));
                    publishEntity.setBusinessTypeIds(toIdList(datas));
                    break;
                case requestLocation:
                    localView.setText(joinTypeNames(datas, false));
                    // Only the first picked id is used, matching the single mark sent when the
                    // picker opens.
                    publishEntity.setBrandPositioning(toIdList(datas).get(0));
                    break;
                case requestProperty:
                    propertyView.setText(joinTypeNames(datas, true));
                    publishEntity.setPropertyConditionIds(toIdList(datas));
                    break;

            }
        } else if (resultCode == 80) {
            switch (requestCode) {
                case requestDescription:
                    String description = data.getStringExtra("content");
                    // An empty result keeps the previous description.
                    if (!TextUtils.isEmpty(description)) {
                        descriptionView.setText(description);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Filled once by the static initializer, before any instance can reach onCreateView or
     * onClick.
     */
    private static JoinPoint.StaticPart onCreateViewJoinPoint = null;
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        initStaticParts();
    }

    @Override
    public void onDatePicked(int requestCode, String year, String month, String day) {
        // Month and day are joined as given and parsed with the pattern yyyy-MM-dd, so the stored
        // value matches the zero checks and the comparison in validateInput.
        String text = year + "-" + month + "-" + day;
        if (requestCode == requestDeadline) {
            deadlineView.setText(text);
            publishEntity.setIntentionEndDate(DateFormatter.parseDate(text, "yyyy-MM-dd"));
        } else if (requestCode == requestStartDate) {
            startDateView.setText(text);
            publishEntity.setStartBusinessTime(DateFormatter.parseDate(text, "yyyy-MM-dd"));
        }
    }

    /**
     * 通过id获取级别的类型
     */
    private String getLevelName(long levelTypeId) {
        String name = null;
        if (levelTypeId == 3) {
            name = "大众";
        } else if (levelTypeId == 2) {
            name = "中端";
        } else if (levelTypeId == 1) {
            name = "高端";
        }
        return name;
    }

    /**
     * Builds the static join-point parts that describe the onCreateView and onClick signatures for
     * the analytics aspects.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("RequirementIndustryFragment.java", RequirementIndustryFragment.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.quanetro.ffce.business.personal.fragment.RequirementIndustryFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 130);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanetro.ffce.business.personal.fragment.RequirementIndustryFragment", "android.view.View", "v", "", "void"), 310);
    }

    @Override
    public void onProjectsLoaded(ArrayList<ProjectResultBean.EntityBean> resultBeans) {
        // Switches the read-only form to edit mode: it shows commit, enables the edit boxes, and
        // gives each picker row an arrow icon and this fragment as its click listener. No picker
        // opens and nothing can be submitted until this runs.
        commitView.setVisibility(View.VISIBLE);
        commitView.setOnClickListener(this);

        areaEdit.setEnabled(true);

        buildingRoomEdit.setEnabled(true);

        industryView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow), null);
        industryView.setOnClickListener(this);

        numberEdit.setEnabled(true);

        localView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow), null);
        localView.setOnClickListener(this);

        deadlineView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow), null);
        deadlineView.setOnClickListener(this);

        startDateView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow), null);
        startDateView.setOnClickListener(this);

        propertyView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow), null);
        propertyView.setOnClickListener(this);

        descriptionView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow), null);
        descriptionView.setOnClickListener(this);

    }

    @Override
    public void openContactPage() {
        Intent intent = new Intent(getActivity(), PersonalContactActivity.class);
        Bundle data = new Bundle();
        data.putString("userId", String.valueOf(userId));
        data.putString("msg", "确认将需求迁移至该联系人名下？");
        data.putString("authId", authId);
        data.putString("requId", String.valueOf(requirementId));
        data.putString("categoryType", "1");
        data.putString("contactType", "12");
        data.putString("managingId", String.valueOf(requirementEntity.getSubjectId()));
        data.putSerializable("theType", PersonalContactFragment.CONTACT_TYPE.project_managing_unbind_migr);
        intent.putExtras(data);
        getActivity().startActivityForResult(intent, 0x31);
    }

    /**
     * The unchecked cast to T is erased at runtime, so a checked Throwable is thrown as is without
     * wrapping. The RuntimeException return type only lets callers write "throw sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
