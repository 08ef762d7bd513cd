/*
 * Form for publishing an advertising position under a project. The project list comes from the
 * fragment arguments, either as a fixed preselection ("default_pick") or as choices
 * ("check_project"). The project, industry and description fields open SelectedActivity or
 * InputActivity for a result, and onActivityResult writes the answers into selectedProject,
 * projectEntity and the description view. On commit, checkInput validates the cached photos and
 * each field in order while filling projectEntity. submitProject then posts it through PublishApi2
 * under the selected project's id and offers to close the screen or open project management.
 * onCreateView must bind the views before initView uses them.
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
import com.quanetro.ffce.util.ObjectCache;

import java.util.ArrayList;

/**
 * 发布广告
 */
public class PublishAdFragment extends Fragment implements View.OnClickListener {
    /**
     * The three request codes are matched against requestCode in onActivityResult to tell which
     * picker is answering.
     */
    private final int REQUEST_PROJECT = 128;
    private final int REQUEST_INDUSTRY = 129;
    private final int REQUEST_DESCRIPTION = 130;
    private BaseActivity activity;
    private EditText nameEdit;
    private EditText numberEdit;
    private EditText locationEdit;
    private EditText lengthEdit;
    private EditText widthEdit;
    private TextView descriptionView;
    private TextView commitView;
    private TextView projectNameView;
    private TextView industryView;
    private PublishProjectEntity projectEntity;
    /**
     * projects holds the TypeBean form of pickedProjects and is the list handed to the project
     * picker. selectedProject's id is sent as the project id on submit.
     */
    private ArrayList<TypeBean> projects;
    private TypeBean selectedProject;
    private ArrayList<MyPlazaDataBean.EntityBean> pickedProjects;

    /**
     * The views are bound first because initView attaches listeners to them and reads the
     * arguments into them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publish_ad_layout, container, false);
        bindViews(view);
        initView();
        return view;
    }

    private void bindViews(View view) {
        projectNameView = (TextView) view.findViewById(R.id.publish_ad_project_name);
        nameEdit = (EditText) view.findViewById(R.id.publish_ad_name);
        numberEdit = (EditText) view.findViewById(R.id.publish_ad_number);
        locationEdit = (EditText) view.findViewById(R.id.publish_ad_location);
        lengthEdit = (EditText) view.findViewById(R.id.publish_ad_length);
        widthEdit = (EditText) view.findViewById(R.id.publish_ad_width);
        industryView = (TextView) view.findViewById(R.id.publish_ad_industry);
        descriptionView = (TextView) view.findViewById(R.id.publish_ad_description);
        commitView = (TextView) view.findViewById(R.id.publish_ad_commit);
    }

    private void initView() {
        activity = (BaseActivity) getActivity();
        projectEntity = new PublishProjectEntity();
        projects = new ArrayList<>();
        industryView.setOnClickListener(this);
        descriptionView.setOnClickListener(this);
        commitView.setOnClickListener(this);
        initPickedProjects();
    }

    private void initPickedProjects() {
        // The fragment needs arguments here, or getArguments() is null. With "default_pick" the
        // first project is preselected and the project name view gets no click listener, so it
        // cannot be changed. That list must be non-empty, or get(0) throws.
        pickedProjects = (ArrayList<MyPlazaDataBean.EntityBean>) getArguments().getSerializable("default_pick");
        if (null != pickedProjects) {
            buildProjectTypes();
            projectNameView.setText(projects.get(0).getName());
            selectedProject = projects.get(0);

        } else {
            // Without a default the project can be picked by tapping. When "check_project" is also
            // absent, projects stays empty and the picker receives an empty list.
            projectNameView.setOnClickListener(this);
            pickedProjects = (ArrayList<MyPlazaDataBean.EntityBean>) getArguments().getSerializable("check_project");
            if (null != pickedProjects) {
                buildProjectTypes();
            }
        }
    }



    /**
     * Clears projects first so repeated calls do not duplicate entries. Each entry is built from
     * the id turned into a string and the full name.
     */
    private ArrayList<TypeBean> buildProjectTypes() {
        if (pickedProjects == null) {
            Log.e("obtainProject", "项目列表获取失败");
            return null;
        }
        projects.clear();
        for (MyPlazaDataBean.EntityBean entity : pickedProjects) {
            projects.add(new TypeBean(entity.getId() + "", entity.getFullName()));
        }
        return projects;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        ArrayList<String> markList;

        switch (v.getId()) {
            case R.id.publish_ad_project_name:
                intent = new Intent(getActivity(), SelectedActivity.class);
                // The current choice is sent as "marks" so the picker can show it as already
                // chosen.
                intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_project);
                intent.putExtra("datas", projects);
                if (null != selectedProject) {
                    markList = new ArrayList<>();
                    markList.add(selectedProject.getId());
                    intent.putStringArrayListExtra("marks", markList);
                }

                startActivityForResult(intent, REQUEST_PROJECT);
                break;
            case R.id.publish_ad_industry:
                intent = new Intent(getActivity(), SelectedActivity.class);
                intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_industry_type);
                // Industry ids are stored as Long in projectEntity but sent to the picker as
                // strings to match the marks format.
                if (null != projectEntity.getBusinessTypeIds()) {
                    markList = new ArrayList<>();
                    for (Long id : projectEntity.getBusinessTypeIds()) {
                        markList.add((String.valueOf(id)));
                    }
                    intent.putStringArrayListExtra("marks", markList);
                }
                startActivityForResult(intent, REQUEST_INDUSTRY);
                break;
            case R.id.publish_ad_description:
                intent = new Intent(getActivity(), InputActivity.class);
                intent.putExtra("type", InputActivity.INPUT_TYPE.publish_description);
                // The current text is passed so editing continues from what was already entered.
                intent.putExtra("content", descriptionView.getText().toString());
                startActivityForResult(intent, REQUEST_DESCRIPTION);
                break;
            case R.id.publish_ad_commit:
                if (checkInput()) {
                    // The loading dialog is shown before the request and is hidden in both the
                    // success and error callbacks.
                    activity.showLoadingDialog("", false);
                    submitProject();
                }
                break;
        }
    }

    /**
     * Checks run in screen order, and the first failure shows its toast and returns false. Each
     * value that passes is written into projectEntity right away, so a failed check can leave
     * earlier fields already updated. Photos come first, then project, name, number, location,
     * size, industry and description.
     */
    private boolean checkInput() {
        //图片检验
        ArrayList<AddPhotoBean> beanList = (ArrayList<AddPhotoBean>) ObjectCache.getInstance(getActivity()).loadObject();
        if (null == beanList || beanList.size() == 0) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_take_photo_error), Toast.LENGTH_SHORT).show();
            return false;
        }

        ArrayList<PublishPicEntity> entities = new ArrayList<>();
        for (AddPhotoBean photoBean : beanList) {
            entities.add(photoBean.getServerName());
        }
        projectEntity.setRequirementPictures(entities);

        //项目检验
        if (null == selectedProject) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_pick_project_error), Toast
                    .LENGTH_SHORT).show();
            return false;
        }


        String name = nameEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_ad_name_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        projectEntity.setName(name);


        String number = numberEdit.getText().toString();
        if (TextUtils.isEmpty(number) || !TextUtils.isDigitsOnly(number)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_industry_number_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        // A number that is not a whole number shows the same toast as an empty field.
        projectEntity.setPropertyCount(Long.valueOf(number));


        String location = locationEdit.getText().toString();
        if (TextUtils.isEmpty(location)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_ad_location_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        projectEntity.setPropertyPosition(location);

        String length = lengthEdit.getText().toString();
        String width = widthEdit.getText().toString();
        if (TextUtils.isEmpty(length) || TextUtils.isEmpty(width)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_ad_size_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        projectEntity.setAdvPositionHeight(Double.valueOf(width));
        projectEntity.setAdvPositionWidth(Double.valueOf(length));

        // Industry ids are set only by a REQUEST_INDUSTRY result, so the field must have been
        // picked at least once.
        if (null == projectEntity.getBusinessTypeIds()) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_ad_industry_error), Toast.LENGTH_SHORT).show();
            return false;
        }

        String description = descriptionView.getText().toString();
        if (TextUtils.isEmpty(description)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_description_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        projectEntity.setDescription(description);

        //记录类型
        projectEntity.setType(6);
        return true;

    }

    /**
     * Uses selectedProject, which checkInput has confirmed is non-null before this is called.
     */
    private void submitProject() {
        PublishApi2.getInstance().publishProject(MyApplication.getAppContext(), selectedProject.getId(), projectEntity
                , new BooleanParser(getActivity(), BaseBean.class) {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        activity.hiddenLoadingDialog();
                        activity.showConfirmDialog(getString(R.string.string_authenticate_operation_check),
                                getString(R.string.string_fragment_publish_dialog_close), getString(R.string
                                        .string_fragment_publish_dialog_title),
                                String.format(getString(R.string.string_fragment_publish_create_commit_success), getString(R.string
                                        .string_fragment_publish_shop_commit_success_project)),
                                new AlertDialogFragment.OnConfirmListener() {
                                    @Override
                                    public void onConfirm(boolean isLeft) {
                                        // The left button only closes the screen. The other button
                                        // opens project management for the same project and then
                                        // closes this screen.
                                        if (isLeft) {
                                            activity.finish();
                                        } else {
                                            ProjectResultBean.EntityBean entityBean = new ProjectResultBean.EntityBean();
                                            // The id came from a numeric entity id turned into a
                                            // string, so it parses back to an int.
                                            entityBean.setId(Integer.parseInt(selectedProject.getId()));
                                            Intent intent = new Intent(activity, ProjectManagementActivity.class);
                                            intent.putExtra("type", ProjectManagementActivity.MANAGE_TYPE.project);
                                            intent.putExtra("bean", entityBean);
                                            activity.startActivity(intent);
                                            activity.finish();
                                        }
                                    }
                                });
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        activity.hiddenLoadingDialog();
                        // Status 60702 gets UIHelper's input error toast instead of the generic
                        // failure toast.
                        if (60702 == statusCode) {
                            UIHelper.showInputErrorToast(getActivity());
                            return;
                        }
                        Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_commit_failure), Toast
                                .LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * @return 返回显示的名字或者拓展名字
     */
    private String joinNames(ArrayList<TypeBean> list, boolean concatSpecialName) {
        // With concatSpecialName, each entry contributes its extra when non-empty, else its name,
        // joined by "/" with the trailing slash cut off. Example: A with no extra and B with extra
        // C gives "A/C". Without it only the first name is returned. A null or empty list gives
        // "".
        String names = "";
        if (null != list && list.size() != 0) {
            if (concatSpecialName) {
                StringBuilder stringBuilder = new StringBuilder();
                for (TypeBean typeBean : list) {
                    if (!TextUtils.isEmpty(typeBean.getExtra())) {
                        stringBuilder.append(typeBean.getExtra()).append("/");
                    } else {
                        stringBuilder.append(typeBean.getName()).append("/");
                    }
                }
                names = stringBuilder.toString().substring(0, stringBuilder.length() - 1);
            } else {
                names = list.get(0).getName();
            }

        }
        return names;
    }

    /**
     * Every id must be a numeric string, or Long.valueOf throws NumberFormatException.
     */
    private ArrayList<Long> toIdList(ArrayList<TypeBean> list) {
        ArrayList<Long> ids = new ArrayList<>();
        for (TypeBean typeBean : list) {
            ids.add(Long.valueOf(typeBean.getId()));
        }
        return ids;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, such as a cancelled picker, is ignored and leaves the form
        // unchanged.
        if (512 == resultCode) {
            //选择后的处理
            ArrayList<TypeBean> typeBeen = (ArrayList<TypeBean>) data.getSerializableExtra("type_bean");
            switch (requestCode) {
                case REQUEST_PROJECT:
                    projectNameView.setText(joinNames(typeBeen, false));
                    // Only the first picked entry is kept, so the returned list must not be empty.
                    selectedProject = typeBeen.get(0);
                    break;
                case REQUEST_INDUSTRY:
                    industryView.setText(joinNames(typeBeen, true));
                    projectEntity.setBusinessTypeIds(toIdList(typeBeen));
                    break;
            }
        } else if (80 == resultCode) {
            //输入后的处理
            switch (requestCode) {
                case REQUEST_DESCRIPTION:
                    String content = data.getStringExtra("content");
                    // Empty returned content keeps the previous description.
                    if (!TextUtils.isEmpty(content)) {
                        descriptionView.setText(content);
                    }

                    break;
            }
        }
    }

    // Entry point of the around-advice closure PublishAdViewClosure: builds the view as
    // onCreateView does.
    static View inflateFragmentView(PublishAdFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
