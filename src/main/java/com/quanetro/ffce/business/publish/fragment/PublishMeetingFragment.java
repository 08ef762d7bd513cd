/*
 * Collects and submits a meeting-type publish request (type 5) for one project, driven entirely
 * from this fragment's form. onCreateView inflates and binds the views, then initData builds an
 * empty PublishProjectEntity and reads the arguments that decide whether the project is fixed or
 * picked. Clicks on the project, industry and description fields start picker or input activities,
 * and onActivityResult writes their answers back into the views and into publishEntity. Choosing a
 * project also resets the map block through updateMapState. On commit, validateInput copies every
 * field into publishEntity and, only if all checks pass, commitProject posts it through
 * PublishApi2 and handles the success dialog or error toast.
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
import com.quanetro.ffce.business.map3d.bean.PublishStoreDisplayBean;
import com.quanetro.ffce.business.personal.activity.ProjectManagementActivity;
import com.quanetro.ffce.business.personal.model.MyPlazaDataBean;
import com.quanetro.ffce.business.personal.model.ProjectResultBean;
import com.quanetro.ffce.business.publish.bean.AddPhotoBean;
import com.quanetro.ffce.business.publish.bean.PublishPicEntity;
import com.quanetro.ffce.business.publish.bean.PublishProjectEntity;
import com.quanetro.ffce.business.publish.view.ChoiseMapView;
import com.quanetro.ffce.net.parser.BooleanParser;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.base.TypeBean;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.util.ObjectCache;

import java.util.ArrayList;

public class PublishMeetingFragment extends Fragment implements View.OnClickListener {
    private TextView nameView;
    private EditText codeEdit;
    private EditText locationEdit;
    private EditText areaEdit;
    private TextView industryView;
    private TextView descriptionView;
    private TextView commitView;

    /**
     * Request body built up across clicks: industry ids are stored here by onActivityResult, and
     * every other field is written by validateInput just before commit.
     */
    private PublishProjectEntity publishEntity;
    /**
     * Project choices derived from pickedEntities by buildProjectTypes. The same list instance is
     * cleared and refilled rather than replaced, and it is sent to the project picker.
     */
    private ArrayList<TypeBean> projectTypes;

    private ArrayList<MyPlazaDataBean.EntityBean> pickedEntities;
    private BaseActivity baseActivity;
    /**
     * Map number of the current project, refreshed by updateMapState. A non-empty value is one of
     * the conditions for showing the map block.
     */
    private String mapNo;
    /**
     * Project the request is published under. Its id becomes the first argument of publishProject
     * and is parsed as an int for the project management screen.
     */
    private TypeBean selectedProject;

    /**
     * Request codes for the three picker screens, matched in onActivityResult to route each
     * returned result.
     */
    private final int requestProject = 96;
    private final int requestIndustry = 97;
    private final int requestDescription = 98;

    private ChoiseMapView mapView;

    /**
     * Store chosen on the map. It is cleared whenever the project changes, so a store from an
     * earlier project never reaches the request.
     */
    private PublishStoreDisplayBean.EntityBean.DisplaysEntitiesBean selectedStore;
    private View mapViewLine;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publish_meeting_layout, container, false);

        // Views must be bound before initData runs, because initData and loadArguments attach
        // listeners and set text on them.
        bindViews(view);
        initData();

        return view;
    }

    private void bindViews(View view) {
        nameView = (TextView) view.findViewById(R.id.publish_meeting_name);
        codeEdit = (EditText) view.findViewById(R.id.publish_meeting_code);
        locationEdit = (EditText) view.findViewById(R.id.publish_meeting_location);
        areaEdit = (EditText) view.findViewById(R.id.publish_meeting_area);
        industryView = (TextView) view.findViewById(R.id.publish_meeting_industry);
        descriptionView = (TextView) view.findViewById(R.id.publish_meeting_description);
        commitView = (TextView) view.findViewById(R.id.publish_meeting_commit);

        mapView = (ChoiseMapView) view.findViewById(R.id.choise_map_view);
        mapViewLine = view.findViewById(R.id.choise_map_view_line);
    }

    private void initData() {
        // Kept so the loading and confirm dialogs, and finish(), can be called on the host
        // activity from network callbacks.
        baseActivity = (BaseActivity) getActivity();

        publishEntity = new PublishProjectEntity();

        projectTypes = new ArrayList<>();

        industryView.setOnClickListener(this);
        descriptionView.setOnClickListener(this);
        commitView.setOnClickListener(this);

        // Runs after the listeners are set, and may add one more listener to nameView.
        loadArguments();
    }

    /**
     * 加载参数
     */
    private void loadArguments() {
        Bundle bundle = getArguments();
        // A "default_pick" list fixes the project. The first entry is shown and selected, and
        // nameView gets no click listener, so it cannot be changed.
        pickedEntities = (ArrayList<MyPlazaDataBean.EntityBean>) bundle.getSerializable("default_pick");
        if (pickedEntities != null) {
            buildProjectTypes();

            nameView.setText(projectTypes.get(0).getName());
            selectedProject = projectTypes.get(0);
            updateMapState(selectedProject);
        } else {
            // Without a fixed project, the name field opens the picker, with choices taken from
            // the "check_project" list if one was passed.
            nameView.setOnClickListener(this);

            pickedEntities = (ArrayList<MyPlazaDataBean.EntityBean>) bundle.getSerializable("check_project");
            if (pickedEntities != null) {
                buildProjectTypes();
            }
        }
    }

    /**
     * 初始化项目类型
     */
    private ArrayList<TypeBean> buildProjectTypes() {
        // Both callers check pickedEntities before calling, so this branch only logs. The returned
        // list is the projectTypes field itself.
        if (pickedEntities == null) {
            Log.e("obtainProject", "项目列表获取失败");
            return null;
        }

        projectTypes.clear();
        for (MyPlazaDataBean.EntityBean entity : pickedEntities) {
            // The numeric entity id is turned into a String here, and toIdList and commitProject
            // parse it back into a number later.
            projectTypes.add(new TypeBean(entity.getId() + "", entity.getFullName(),entity.getMapNo(),entity.getIsAuth()));
        }
        return projectTypes;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.publish_meeting_name://项目名称
                intent = new Intent(getActivity(), SelectedActivity.class);
                intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_project);
                // The current choice is sent as "marks", presumably so the picker can show it as
                // selected; with no project chosen yet, no marks are sent.
                intent.putExtra("datas", projectTypes);
                if(selectedProject != null) {
                    ArrayList<String> markIds = new ArrayList<String>();
                    markIds.add(selectedProject.getId());
                    intent.putStringArrayListExtra("marks", markIds);
                }
                startActivityForResult(intent, requestProject);
                break;
            case R.id.publish_meeting_industry://所属行业
                intent = new Intent(getActivity(), SelectedActivity.class);
                intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_industry_type);

                // Previously chosen industry ids are turned back into strings for the picker, the
                // reverse of toIdList.
                if(publishEntity.getBusinessTypeIds() != null) {
                    ArrayList<String> markIds = new ArrayList<String>();
                    for(Long businessTypeId : publishEntity.getBusinessTypeIds()) {
                        markIds.add(String.valueOf(businessTypeId));
                    }
                    intent.putStringArrayListExtra("marks", markIds);
                }

                startActivityForResult(intent, requestIndustry);
                break;
            case R.id.publish_meeting_description://描述
                intent = new Intent(getActivity(), InputActivity.class);
                intent.putExtra("type", InputActivity.INPUT_TYPE.publish_description);
                // The current description is passed in, so the input screen opens with what is
                // already there.
                intent.putExtra("content", descriptionView.getText().toString());
                startActivityForResult(intent, requestDescription);
                break;
            case R.id.publish_meeting_commit:
                // The loading dialog is shown only after validation passes. commitProject's
                // success and error callbacks both hide it again.
                if (validateInput()) {
                    baseActivity.showLoadingDialog("", false);
                    commitProject();
                }
                break;
        }
    }



    /**
     * 数据校验
     */
    private boolean validateInput() {
        // Photos are read from the ObjectCache singleton rather than from this fragment. Null or
        // empty blocks the commit with the take-photo toast.
        ArrayList<AddPhotoBean> beans = (ArrayList<AddPhotoBean>) ObjectCache.getInstance(getActivity()).loadObject();
        if (beans == null || beans.size() == 0) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_take_photo_error), Toast.LENGTH_SHORT).show();
            return false;
        }

        ArrayList<PublishPicEntity> picEntities = new ArrayList<>();
        for (AddPhotoBean addPhotoBean : beans) {
            // Only each photo's server name is sent, so the request carries the uploaded names and
            // not local images.
            picEntities.add(addPhotoBean.getServerName());
        }
        publishEntity.setRequirementPictures(picEntities);

        // Checked after the photos, so a missing photo is reported before a missing project.
        if (selectedProject == null) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_pick_project_error), Toast.LENGTH_SHORT).show();
            return false;
        }

        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_meeting_code_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Each field is written into publishEntity as soon as it passes. A later failure leaves
        // the earlier values in place, and the next attempt overwrites them.
        publishEntity.setPropertyNumber(code);

        String location = locationEdit.getText().toString();
        if (TextUtils.isEmpty(location)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_meeting_location_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        publishEntity.setPropertyPosition(location);

        String area = areaEdit.getText().toString();
        if (TextUtils.isEmpty(area)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_area_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Text such as "120.5" becomes 120.5. Text that is not a number shows the same toast as an
        // empty field.
        try {
            publishEntity.setPropertyArea(Double.valueOf(area));
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_area_error), Toast.LENGTH_SHORT).show();
            return false;
        }

        // Null means the industry picker has never returned a result. Its ids are set only in
        // onActivityResult, not here.
        if (publishEntity.getBusinessTypeIds() == null) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_industry_error), Toast.LENGTH_SHORT).show();
            return false;
        }

        String description = descriptionView.getText().toString();
        if (TextUtils.isEmpty(description)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_description_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        publishEntity.setDescription(description);
        // The type is fixed at 5 for every request sent from this form.
        publishEntity.setType(5);



        // Map checks run only when updateMapState has shown the map block, meaning the project has
        // a map number and isAuth == 1. Otherwise the store and feedback fields keep whatever they
        // already hold.
        if( mapView.getVisibility() == View.VISIBLE) {
            int selectType = mapView.getSelectType();
            // Select type 0 needs a chosen store with a non-empty map store number, and it clears
            // the feedback. Type 1 needs typed feedback and clears the store number. Any other
            // value passes without touching either field.
            if(selectType == 0) {
                if(selectedStore == null) {
                    Toast.makeText(getActivity(),"请选择地图所在位置",Toast.LENGTH_SHORT).show();
                    return false;
                }

                String mapStoreNo = selectedStore.getMapStoreNo();
                if (TextUtils.isEmpty(mapStoreNo)) {
                    Toast.makeText(getActivity(), "请选择地图所在位置", Toast.LENGTH_SHORT).show();
                    return false;
                }
                publishEntity.setStoreNo(mapStoreNo);
                publishEntity.setFeedbackContent("");

            }else if(selectType == 1) {
                String inputStr = mapView.getInputStr();
                if(TextUtils.isEmpty(inputStr)) {
                    Toast.makeText(getActivity(),"请输入地图数据错误信息",Toast.LENGTH_SHORT).show();
                    return false;
                }

                publishEntity.setStoreNo("");
                publishEntity.setFeedbackContent(inputStr);
            }
        }

        return true;
    }

    /**
     * 提交发布
     */
    private void commitProject() {
        // The project id is passed separately from the entity. The parser delivers the outcome to
        // onSuccess or onError.
        PublishApi2.getInstance().publishProject(MyApplication.getAppContext(), selectedProject.getId(), publishEntity, new BooleanParser(getActivity(), BaseBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                baseActivity.hiddenLoadingDialog();
                baseActivity.showConfirmDialog(getString(R.string.string_authenticate_operation_check),
                        getString(R.string.string_fragment_publish_dialog_close), getString(R.string.string_fragment_publish_dialog_title),
                        String.format(getString(R.string.string_fragment_publish_create_commit_success), getString(R.string.string_fragment_publish_shop_commit_success_project)),
                        new AlertDialogFragment.OnConfirmListener() {
                            @Override
                            public void onConfirm(boolean agree) {
                                // When agree is false, a minimal ProjectResultBean entity carrying
                                // only the project id is built to open project management, and the
                                // host activity is finished on both paths.
                                if (agree) {
                                    baseActivity.finish();
                                } else {
                                    ProjectResultBean.EntityBean entity = new ProjectResultBean.EntityBean();
                                    entity.setId(Integer.parseInt(selectedProject.getId()));

                                    Intent intent = new Intent(baseActivity, ProjectManagementActivity.class);
                                    intent.putExtra("type", ProjectManagementActivity.MANAGE_TYPE.project);
                                    intent.putExtra("bean", entity);
                                    baseActivity.startActivity(intent);
                                    baseActivity.finish();
                                }
                            }
                        });
            }

            @Override
            protected void onError(int errCode, String errMessage) {
                baseActivity.hiddenLoadingDialog();
                // Two server error codes get their own messages; every other code falls back to
                // the generic commit-failure string.
                if (60702 == errCode) {
                    UIHelper.showInputErrorToast(getActivity());
                } else if (60211 == errCode) {
                    Toast.makeText(getActivity(), "已有用户选择此铺位，请选择其他铺位", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_commit_failure),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 组装选中项的显示文字
     */
    private String formatSelectedNames(ArrayList<TypeBean> selectedBeans, boolean hasTwoLine) {
        // Null or empty input gives an empty string, so the label shows blank instead of failing.
        if (selectedBeans == null || selectedBeans.size() == 0) {
            return "";
        }

        if(hasTwoLine) {
            StringBuilder builder = new StringBuilder();
            for (TypeBean typeBean : selectedBeans) {
                // Each bean's extra text is preferred over its name when it is non-empty.
                if(!TextUtils.isEmpty(typeBean.getExtra())) {
                    builder.append(typeBean.getExtra()).append("/");
                }else {
                    builder.append(typeBean.getName()).append("/");
                }
            }
            String nameStr = builder.toString();
            // Drops the trailing slash. For names "A" and "B" the builder holds "A/B/" (length 4),
            // and substring(0, 3) returns "A/B".
            return nameStr.substring(0, builder.length() - 1);
        }else {
            // Single-line mode shows only the first bean's name and ignores the rest.
            return selectedBeans.get(0).getName();
        }
    }

    /**
     * Converts picker ids back to numbers for setBusinessTypeIds. Long.valueOf throws
     * NumberFormatException if an id is not numeric.
     */
    private ArrayList<Long> toIdList(ArrayList<TypeBean> datas) {
        ArrayList<Long> ids = new ArrayList<Long>();
        for(TypeBean typeBean : datas) {
            ids.add(Long.valueOf(typeBean.getId()));
        }
        return ids;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 512 carries a TypeBean list under "type_bean" for the project and industry
        // pickers. 80 carries text under "content" for the description screen.
        if(resultCode == 512) {
            ArrayList<TypeBean> datas = (ArrayList<TypeBean>) data.getSerializableExtra("type_bean");

            switch (requestCode) {
                case requestProject:
                    nameView.setText(formatSelectedNames(datas,false));
                    // Only the first returned bean is used as the project, and the map block is
                    // reset for it.
                    selectedProject = datas.get(0);
                    updateMapState(datas.get(0));
                    break;
                case requestIndustry:
                    industryView.setText(formatSelectedNames(datas,true));

                    // The industry label and the stored ids are taken from the same list, so what
                    // is shown matches what is sent.
                    publishEntity.setBusinessTypeIds(toIdList(datas));
                    break;
            }
        }else if(resultCode == 80) {
            switch (requestCode) {
                case requestDescription:
                    String content = data.getStringExtra("content");
                    // Empty returned text keeps the previous description instead of clearing it.
                    if(!TextUtils.isEmpty(content)) {
                        descriptionView.setText(content);
                    }
                    break;
            }
        }else if(resultCode == 52 && requestCode == 51) {
            // 地图铺位选择返回
            selectedStore = (PublishStoreDisplayBean.EntityBean.DisplaysEntitiesBean) data.getSerializableExtra("selectedStoreBean");
            // The chosen store's subject store number, map store number and floor are passed to
            // the map view for display. validateInput later reads the map store number from
            // selectedStore.
            if(selectedStore != null) {
                mapView.showChoiseMap(selectedStore.getSubjectStoreNo(),selectedStore.getMapStoreNo(),selectedStore.getSubjectFloorNo());
            }
        }
    }

    /**
     * Always hides the map and shows the divider line first, then shows the map only when the
     * project has a non-empty map number and isAuth equals 1. A null typeBean leaves everything
     * unchanged.
     */
    private void updateMapState(TypeBean typeBean) {
        if (typeBean != null) {
            mapNo = typeBean.getMapNo();
            selectedStore = null;
            mapView.setVisibility(View.GONE);
            mapViewLine.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mapNo) && typeBean.getIsAuth() == 1) {

                // Region info is set before the map is made visible. Its arguments are the map
                // number, project name, project id and a fixed 1.
                mapView.setRegionInfo(mapNo, typeBean.getName(), typeBean.getId(), 1);

                mapView.setVisibility(View.VISIBLE);
                mapViewLine.setVisibility(View.GONE);
            }
        }
    }

    // Entry point of the around-advice closure PublishMeetingViewClosure: builds the view as
    // onCreateView does.
    static View inflateFragmentView(PublishMeetingFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        // Delegates straight to the fragment's own onCreateView, so the view is bound and loaded
        // exactly as in a normal creation.
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
