/*
 * Lets a user edit an existing advertising-space requirement, or fill one in from a list of loaded
 * plazas, and then submit it. Creating the view binds the widgets, then reads the fragment
 * arguments: either a "detail" bean that prefills every field, or nothing, in which case the plaza
 * list is fetched and the project picker is enabled. Pickers for project and industry
 * (SelectedActivity) and the description editor (InputActivity) return through onActivityResult
 * into the shared PublishProjectEntity. Commit validates every field in a fixed order, copying
 * values into that entity, then sends it to updatePublishProject with the ad id.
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
import com.quanetro.ffce.business.personal.activity.MyPlazaActivity;
import com.quanetro.ffce.business.personal.model.MyPlazaDataBean;
import com.quanetro.ffce.business.personal.model.PlazaRequirementEditResponseBean;
import com.quanetro.ffce.business.publish.bean.AddPhotoBean;
import com.quanetro.ffce.business.publish.bean.ProjectEntity;
import com.quanetro.ffce.business.publish.bean.PublishPicEntity;
import com.quanetro.ffce.business.publish.bean.PublishProjectEntity;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.net.parser.BooleanParser;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.base.TypeBean;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.util.ObjectCache;

import java.util.ArrayList;

public class PublishModifyAdFragment extends Fragment implements View.OnClickListener {

    /**
     * Request codes that onActivityResult uses to tell which picker or editor returned.
     */
    private static final int REQUEST_PROJECT = 128;
    private static final int REQUEST_INDUSTRY = 129;
    private static final int REQUEST_DESCRIPTION = 130;

    /**
     * Id of the requirement being edited, read from the "id" argument and sent as a string on
     * submit.
     */
    private int adId;
    private PlazaRequirementEditResponseBean requirementDetail;

    private BaseActivity activity;

    private TextView projectNameView;
    private EditText nameEdit;
    private EditText propertyCountEdit;
    private EditText locationEdit;
    private EditText lengthEdit;
    private EditText widthEdit;

    private TextView industryView;
    private TextView descriptionView;
    private TextView commitView;

    /**
     * Picker choices built from plazaEntities; created empty in setupPage, so the picker gets an
     * empty list until the plaza load succeeds.
     */
    private ArrayList<TypeBean> projectTypes;
    /**
     * Currently chosen project; stays null until prefilled from the detail or picked, and
     * validateInput rejects a commit while it is null.
     */
    private TypeBean selectedProject;
    /**
     * Request body that collects every field value; prefill, picker results and validation all
     * write into it.
     */
    private PublishProjectEntity project;

    /**
     * Plazas from the load response; null until onSuccess runs.
     */
    private ArrayList<MyPlazaDataBean.EntityBean> plazaEntities;

    /**
     * Android recreates fragments through a public no-argument constructor, so inputs come from
     * getArguments rather than constructor parameters.
     */
    public PublishModifyAdFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publish_ad_layout, container, false);
        // Views must be bound before setupPage, which attaches listeners to them and may write
        // prefilled text.
        bindViews(view);
        setupPage();
        return view;
    }

    private void bindViews(View view) {
        projectNameView = (TextView) view.findViewById(R.id.publish_ad_project_name);
        nameEdit = (EditText) view.findViewById(R.id.publish_ad_name);
        propertyCountEdit = (EditText) view.findViewById(R.id.publish_ad_number);
        locationEdit = (EditText) view.findViewById(R.id.publish_ad_location);
        lengthEdit = (EditText) view.findViewById(R.id.publish_ad_length);
        widthEdit = (EditText) view.findViewById(R.id.publish_ad_width);

        industryView = (TextView) view.findViewById(R.id.publish_ad_industry);
        descriptionView = (TextView) view.findViewById(R.id.publish_ad_description);
        commitView = (TextView) view.findViewById(R.id.publish_ad_commit);
    }

    private void setupPage() {
        // activity and project are set before loadData because fillFromDetail writes into project
        // and the load path shows the activity's loading dialog.
        activity = (BaseActivity) getActivity();
        project = new PublishProjectEntity();
        projectTypes = new ArrayList<>();

        industryView.setOnClickListener(this);
        descriptionView.setOnClickListener(this);
        commitView.setOnClickListener(this);

        loadData();
    }

    private void loadData() {
        // getArguments() must be non-null here; a missing "detail" key selects the create path
        // below.
        requirementDetail = (PlazaRequirementEditResponseBean) getArguments().getSerializable("detail");
        adId = getArguments().getInt("id");

        if (requirementDetail != null) {
            fillFromDetail(requirementDetail);
        } else {
            // no existing detail: the project can be picked from the loaded plazas
            projectNameView.setOnClickListener(this);

            activity.showLoadingDialog("", false);
            // The constructor values are passed unchanged; the response is parsed as
            // MyPlazaDataBean.
            ProjectEntity entity = new ProjectEntity("2","1","10");
            UserApi.getInstance().saveSubjects(getActivity(), entity, new OkHttpCallback(
                    getActivity(), MyPlazaDataBean.class) {

                @Override
                public void onSuccess(BaseBean result) {
                    handleDataLoaded((MyPlazaDataBean) result);
                }

                // Fills projectTypes in place. The return value of buildProjectTypes is ignored
                // because the picker reads the same list object.
                public void handleDataLoaded(MyPlazaDataBean bean) {
                    plazaEntities = bean.getEntity();
                    buildProjectTypes();

                    activity.hiddenLoadingDialog();
                }

                @Override
                protected void onError(int errorCode, String errorMessage) {
                    super.onError(errorCode, errorMessage);
                    // The dialog is hidden on failure too; projectTypes then stays empty.
                    activity.hiddenLoadingDialog();
                }
            });

        }
    }


    private void fillFromDetail(PlazaRequirementEditResponseBean detail) {
        PlazaRequirementEditResponseBean.EntityBean entity = detail.getEntity();
        // Building selectedProject from the saved subject lets validation pass without the user
        // picking a project again.
        selectedProject = new TypeBean(String.valueOf(entity.getSubjectId()), entity.getSubjectName());
        project.setSubjectId(entity.getSubjectId());

        projectNameView.setText(entity.getSubjectName());

        StringBuilder builder=new StringBuilder();

        ArrayList<Long> businessids=new ArrayList<>();
        for (PlazaRequirementEditResponseBean.EntityBean.BusinessTypesBean bean : entity.getBusinessTypes()) {
            builder.append(bean.getName()+"/");
            businessids.add(Long.valueOf(bean.getId()));
        }
        nameEdit.setText(entity.getName());
        project.setName(entity.getName());

        // The count is narrowed through intValue, so the field shows a whole number and the entity
        // gets the same value as a long.
        propertyCountEdit.setText(String.valueOf(entity.getPropertyCount().intValue()));
        project.setPropertyCount((long) entity.getPropertyCount().intValue());

        locationEdit.setText(entity.getPropertyPosition());
        project.setPropertyPosition(entity.getPropertyPosition());

        // Math.max keeps substring's end at 0 when there are no business types; substring(0, -1)
        // would throw.
        industryView.setText(builder.toString().substring(0,Math.max(0,builder.length()-1)));
        project.setBusinessTypeIds(businessids);

        // The saved width goes into lengthEdit and the height into widthEdit, matching how
        // validateInput reads them back.
        lengthEdit.setText(String.valueOf(entity.getAdvPositionWidth()));
        project.setAdvPositionWidth((entity.getAdvPositionWidth()));

        widthEdit.setText(String.valueOf(entity.getAdvPositionHeight()));
        project.setAdvPositionHeight(entity.getAdvPositionHeight());

        industryView.setText(builder.toString().substring(0,Math.max(0,builder.length()-1)));
        project.setBusinessTypeIds(businessids);

        descriptionView.setText(entity.getDescription());
        project.setDescription(entity.getDescription());
    }


    /**
     * Rebuilds projectTypes from plazaEntities as id/full-name pairs, clearing it first so
     * repeated loads do not duplicate entries; returns null and leaves the list untouched if no
     * plazas have loaded.
     */
    private ArrayList<TypeBean> buildProjectTypes() {
        if (plazaEntities == null) {
            return null;
        }

        projectTypes.clear();
        for (MyPlazaDataBean.EntityBean bean : plazaEntities) {
            projectTypes.add(new TypeBean(bean.getId() + "", bean.getFullName()));
        }

        return projectTypes;
    }

    @Override
    public void onClick(View view) {
        Intent it = null;

        switch (view.getId()) {
            // Only reachable when no detail was given, because the listener is attached only on
            // that path. The current choice is passed as "marks" so the picker can preselect it.
            case R.id.publish_ad_project_name:
                it = new Intent(getActivity(), SelectedActivity.class);
                it.putExtra("SELECTED_TYPE",
                        SelectedActivity.SELECTED_TYPE.selected_project);
                it.putExtra("datas", projectTypes);

                if (selectedProject != null) {
                    ArrayList<String> marks = new ArrayList<>();
                    marks.add(selectedProject.getId());
                    it.putStringArrayListExtra("marks", marks);
                }

                startActivityForResult(it, REQUEST_PROJECT);
                break;

            case R.id.publish_ad_industry:
                it = new Intent(getActivity(), SelectedActivity.class);
                it.putExtra("SELECTED_TYPE",
                        SelectedActivity.SELECTED_TYPE.selected_industry_type);

                // The current business type ids are sent as strings so the picker shows them as
                // selected; with none chosen, no marks are sent.
                if (project.getBusinessTypeIds() != null) {
                    ArrayList<String> ids = new ArrayList<>();
                    for (Long id : project.getBusinessTypeIds()) {
                        ids.add(String.valueOf(id));
                    }
                    it.putStringArrayListExtra("marks", ids);
                }

                startActivityForResult(it, REQUEST_INDUSTRY);
                break;

            case R.id.publish_ad_description:
                it = new Intent(getActivity(), InputActivity.class);
                it.putExtra("type", InputActivity.INPUT_TYPE.publish_description);
                // The current description is handed to the editor as its starting text.
                it.putExtra("content", descriptionView.getText().toString());

                startActivityForResult(it, REQUEST_DESCRIPTION);
                break;

            case R.id.publish_ad_commit:
                // The loading dialog is shown only after validation passes; both callbacks in
                // submitRequirement hide it.
                if (validateInput()) {
                    activity.showLoadingDialog("", false);
                    submitRequirement();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Checks the inputs in order: photos, project, name, count, location, size, business types,
     * description. At the first failure it shows a toast and returns false. Valid values are
     * copied into project as they pass, so a failed commit can leave earlier fields already
     * updated.
     */
    private boolean validateInput() {
        try {
            // Reads the photo list from ObjectCache. Any exception while loading or casting it is
            // only logged, and validation goes on without setting pictures.
            Object object = ObjectCache.getInstance(getActivity()).loadObject();
            ArrayList<AddPhotoBean> mPhotoList=(ArrayList<AddPhotoBean>) object;

            if(mPhotoList==null ||mPhotoList.size()==0){
                Toast.makeText(getActivity(), "请上传商铺图片", Toast.LENGTH_SHORT).show();
                return false;
            }else {
                // Only each photo's server name is sent, not the photo data.
                ArrayList<PublishPicEntity> pics=new ArrayList<>();
                for (AddPhotoBean bean : mPhotoList) {
                    pics.add(bean.getServerName());
                }
                project.setRequirementPictures(pics);
            }
        } catch (Exception e) {
            Log.e("Robin","PublishModifyAdFragment checkRegular photoList exception:"+e.toString());
        }

        if (selectedProject == null) {
            Toast.makeText(getActivity(), "请选择发布的项目", Toast.LENGTH_SHORT).show();
            return false;
        }

        String name = nameEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getActivity(), "请填写资源名称", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            project.setName(name);
        }

        String count = propertyCountEdit.getText().toString();
        if (TextUtils.isEmpty(count)) {
            Toast.makeText(getActivity(), "请填写铺位数量", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // Long.valueOf parses the count text; it runs outside the try block above.
            project.setPropertyCount(Long.valueOf(count));
        }

        String location = locationEdit.getText().toString();
        if (TextUtils.isEmpty(location)) {
            Toast.makeText(getActivity(), "请填写资源位置", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            project.setPropertyPosition(location);
        }

        // lengthEdit supplies the width and widthEdit the height, matching the prefill in
        // fillFromDetail.
        String width = lengthEdit.getText().toString();
        String height = widthEdit.getText().toString();
        if (TextUtils.isEmpty(width) || TextUtils.isEmpty(height)) {
            Toast.makeText(getActivity(), "请填写资源尺寸", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            project.setAdvPositionHeight(Double.valueOf(height));
            project.setAdvPositionWidth(Double.valueOf(width));
        }

        // Business types count as missing only while the list is null; they get a value from the
        // prefill or from the industry picker.
        if (project.getBusinessTypeIds() == null) {
            Toast.makeText(getActivity(), "请选择可投放业态", Toast.LENGTH_SHORT).show();
            return false;
        }

        String description = descriptionView.getText().toString();
        if (TextUtils.isEmpty(description)) {
            Toast.makeText(getActivity(), "请填写补充描述", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            project.setDescription(description);
        }

        // The requirement type is fixed at 6 for this screen.
        project.setType(6);

        return true;
    }

    private void submitRequirement() {
        // Sends the filled project to be updated under adId. The application context is used for
        // the request, and the activity for parsing and the dialogs.
        PublishApi.getInstance().updatePublishProject(MyApplication.getAppContext(), String.valueOf(adId),project, new BooleanParser(getActivity(), BaseBean.class) {
            @Override
            public void onSuccess(BaseBean result) {
                activity.hiddenLoadingDialog();
                activity.showConfirmDialog("个人中心","关闭","提示", "编辑成功！您可以到\"个人中心-我的项目-需求管理\"中，查看、编辑和下线信息", new AlertDialogFragment.ConfirmListener() {
                            @Override
                            public void onConfirm(boolean ok) {
                                // Either branch finishes the activity; the non-ok branch opens
                                // MyPlazaActivity first.
                                if (ok) {
                                    activity.finish();
                                } else {
                                    activity.startActivity(new Intent(activity, MyPlazaActivity.class));
                                    activity.finish();
                                }
                            }
                        });
            }

            @Override
            protected void onError(int errorCode, String msg) {
                activity.hiddenLoadingDialog();
                // On error the dialog is hidden and the form stays as entered, so the user can
                // commit again.
                Toast.makeText(PublishModifyAdFragment.this.getActivity(), "编辑失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Formats picker results for display. Single selection shows the first name. Multi selection
     * joins each item's extra, or its name when the extra is empty, with "/" and drops the
     * trailing slash. For example, A (no extra) and B (extra X) give "A/X". An empty or null list
     * gives "".
     */
    private String formatTypeNames(ArrayList<TypeBean> types, boolean multiSelect) {
        if (types == null || types.size() == 0) {
            return "";
        }

        if (multiSelect) {
            StringBuilder builder = new StringBuilder();
            for (TypeBean bean : types) {
                if (!TextUtils.isEmpty(bean.getExtra())) {
                    builder.append(bean.getExtra()).append("/");
                } else {
                    builder.append(bean.getName()).append("/");
                }
            }

            return builder.toString().substring(0, builder.length() - 1);
        } else {
            return types.get(0).getName();
        }
    }

    /**
     * Parses each TypeBean id as a Long; an id that is not numeric throws, and onActivityResult
     * catches and logs it.
     */
    private ArrayList<Long> extractTypeIds(ArrayList<TypeBean> types) {
        ArrayList<Long> ids = new ArrayList<>();
        for (TypeBean bean : types) {
            ids.add(Long.valueOf(bean.getId()));
        }

        return ids;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 512: a selection came back, 80: a text input came back
        if (resultCode == 512) {
            try {
                // A null intent, a wrong extra type or an empty list throws here or later in the
                // switch. The catch logs it, and the assignments after the failing line are
                // skipped.
                ArrayList<TypeBean> types = (ArrayList<TypeBean>) data.getSerializableExtra("type_bean");

                switch (requestCode) {
                    case REQUEST_PROJECT:
                        projectNameView.setText(formatTypeNames(types, false));
                        // Only the first returned type is used as the project, and its id is
                        // parsed as an Integer subject id.
                        selectedProject = types.get(0);
                        project.setSubjectId(Integer.valueOf(selectedProject.getId()));
                        break;

                    case REQUEST_INDUSTRY:
                        industryView.setText(formatTypeNames(types, true));
                        project.setBusinessTypeIds(extractTypeIds(types));
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                Log.e("Robin", "PublishModifyAdFragment onActivityResult get type exception:" + e.toString());
            }
        } else if (resultCode == 80) {
            if (requestCode == REQUEST_DESCRIPTION) {
                // Only the view is updated here; validateInput copies the description into project
                // at commit. Empty content is ignored, so the previous text stays.
                String content = data.getStringExtra("content");
                if (!TextUtils.isEmpty(content)) {
                    descriptionView.setText(content);
                }
            }
        }
    }
}
