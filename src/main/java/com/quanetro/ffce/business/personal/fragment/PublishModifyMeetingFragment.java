/*
 * Edits a published plaza requirement through a form. The form is either filled from a detail bean
 * passed in the arguments or, when none is given, left empty while a project list is fetched for
 * the user to pick from. Picker and input activities return their choices through
 * onActivityResult, which updates both the visible views and projectEntity, the shared object that
 * becomes the request body. On commit, validateInput copies the form text into projectEntity and
 * rejects incomplete input. submitEdit then sends it with requirementId and shows a dialog whose
 * choice finishes the host activity, in one branch after first opening MyPlazaActivity.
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
import java.util.List;

public class PublishModifyMeetingFragment extends Fragment implements View.OnClickListener {
    private TextView nameView;
    private EditText codeEdit;
    private EditText locationEdit;
    private EditText areaEdit;
    private TextView industryView;
    private TextView descriptionView;
    private TextView commitView;
    /**
     * Read from the "id" argument (getInt yields 0 when the key is absent) and sent as a string in
     * the update call.
     */
    private int requirementId;
    /**
     * Cached in initViews and used for the loading dialogs, the confirm dialog and finishing the
     * screen, so the host must be a BaseActivity.
     */
    private BaseActivity activity;

    private ArrayList<MyPlazaDataBean.EntityBean> plazaList;
    /**
     * Current project choice; null until fillFields or a project pick sets it, and validateInput
     * refuses to submit while it is null.
     */
    private TypeBean selectedType;
    /**
     * Options handed to the project picker; filled only by buildTypeList after the fetch in
     * loadData succeeds.
     */
    private ArrayList<TypeBean> typeBeans;
    /**
     * Request body built up step by step by fillFields, onActivityResult and validateInput before
     * submitEdit sends it.
     */
    private PublishProjectEntity projectEntity;
    private PlazaRequirementEditResponseBean requirementDetail;//需求详情

    /**
     * These request codes let onActivityResult tell which screen a result came back from.
     */
    private final int requestProject = 0x60;
    private final int requestIndustry = 0x61;
    private final int requestDescription = 0x62;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_publish_meeting_layout, container, false);
        // bindViews must run before initViews, because initViews attaches listeners to these views
        // and loadData may write into them.
        bindViews(layout);
        initViews();
        return layout;
    }

    private void bindViews(View layout) {
        nameView = (TextView) layout.findViewById(R.id.publish_meeting_name);
        codeEdit = (EditText) layout.findViewById(R.id.publish_meeting_code);
        locationEdit = (EditText) layout.findViewById(R.id.publish_meeting_location);
        areaEdit = (EditText) layout.findViewById(R.id.publish_meeting_area);
        industryView = (TextView) layout.findViewById(R.id.publish_meeting_industry);
        descriptionView = (TextView) layout.findViewById(R.id.publish_meeting_description);
        commitView = (TextView) layout.findViewById(R.id.publish_meeting_commit);
    }

    private void initViews() {
        activity = (BaseActivity) getActivity();
        projectEntity = new PublishProjectEntity();
        typeBeans = new ArrayList<>();
        industryView.setOnClickListener(this);
        descriptionView.setOnClickListener(this);
        commitView.setOnClickListener(this);
        loadData();
    }

    /**
     * 加载界面数据
     */
    private void loadData() {
        // Both values come from the fragment arguments, so the fragment must be created with a
        // Bundle set.
        requirementDetail = (PlazaRequirementEditResponseBean) getArguments().getSerializable("detail");
        requirementId = getArguments().getInt("id");

        if (requirementDetail != null) {
            fillFields(requirementDetail);
        } else {
            // The name view gets a click listener only in this branch, so when a detail was passed
            // in the project cannot be changed.
            nameView.setOnClickListener(this);
            // The non-cancelable loading dialog stays up until either onSuccess (via handleEntity)
            // or onError hides it.
            activity.showLoadingDialog("", false);
            ProjectEntity projectEntity = new ProjectEntity("2", "1", "10");
            UserApi.getInstance().saveSubjects(getActivity(), projectEntity, new OkHttpCallback(getActivity(),
                    MyPlazaDataBean.class) {
                @Override
                public void onSuccess(BaseBean response) {
                    MyPlazaDataBean myProjects = (MyPlazaDataBean) response;
                    handleEntity(myProjects);
                }

                public void handleEntity(MyPlazaDataBean myProjects) {
                    plazaList = myProjects.getEntity();
                    // The returned list is ignored here; buildTypeList refills typeBeans in place,
                    // which is the list onClick passes to the picker.
                    buildTypeList();
                    activity.hiddenLoadingDialog();
                }

                @Override
                protected void onError(int errorCode, String message) {
                    super.onError(errorCode, message);
                    activity.hiddenLoadingDialog();
                }
            });
        }
    }

    /**
     * 填充界面字段
     *
     * @param requirementDetail 详情
     */
    private void fillFields(PlazaRequirementEditResponseBean requirementDetail) {
        PlazaRequirementEditResponseBean.EntityBean entity = requirementDetail.getEntity();
        // The id is the subject id turned into a string, the same form buildTypeList uses, so it
        // can be sent as a "marks" entry to preselect it.
        selectedType = new TypeBean("" + entity.getSubjectId(), entity.getSubjectName());

        projectEntity.setSubjectId(entity.getSubjectId());
        nameView.setText(entity.getSubjectName());

        codeEdit.setText(entity.getPropertyNumber());
        projectEntity.setPropertyNumber(entity.getPropertyNumber());

        locationEdit.setText(entity.getPropertyPosition());
        projectEntity.setPropertyPosition(entity.getPropertyPosition());

        // The area is shown as text and stored as a Double, so validateInput can later re-parse
        // whatever the user leaves in the field.
        areaEdit.setText(entity.getPropertyArea() + "");
        projectEntity.setPropertyArea(Double.valueOf(entity.getPropertyArea()));

        // Business type names are joined with "/" and the trailing slash is cut, so names A and B
        // give "A/B" and an empty list gives "". The ids keep the same order.
        StringBuilder stringBuilder = new StringBuilder();
        ArrayList<Long> ids = new ArrayList<>();
        List<PlazaRequirementEditResponseBean.EntityBean.BusinessTypesBean> businessTypes = entity
                .getBusinessTypes();
        for (PlazaRequirementEditResponseBean.EntityBean.BusinessTypesBean business : businessTypes) {
            stringBuilder.append(business.getName()).append("/");
            ids.add(business.getId());
        }
        industryView.setText(stringBuilder.length() > 0 ? stringBuilder.substring(0, stringBuilder.length() - 1) : "");
        projectEntity.setBusinessTypeIds(ids);

        descriptionView.setText(entity.getDescription());
        projectEntity.setDescription(entity.getDescription());
    }

    /**
     * Returns null and leaves typeBeans untouched when nothing was loaded. Otherwise it replaces
     * the contents with one entry per plaza item, using the id as a string and the full name as
     * the label.
     */
    private ArrayList<TypeBean> buildTypeList() {
        if (plazaList == null) {
            return null;
        }

        // Cleared first so that a repeated load does not duplicate entries.
        typeBeans.clear();
        for (MyPlazaDataBean.EntityBean bean : plazaList) {
            typeBeans.add(new TypeBean("" + bean.getId(), bean.getFullName()));
        }
        return typeBeans;
    }

    /**
     * 处理点击事件
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.publish_meeting_name://项目名称
                intent = new Intent(getActivity(), SelectedActivity.class);
                intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_project);
                intent.putExtra("datas", typeBeans);
                // The current choice is sent as "marks" so the picker can show it as selected;
                // with no choice yet no marks are sent.
                if (selectedType != null) {
                    ArrayList<String> marks = new ArrayList<>();
                    marks.add(selectedType.getId());
                    intent.putStringArrayListExtra("marks", marks);
                }
                startActivityForResult(intent, requestProject);
                break;
            case R.id.publish_meeting_industry://行业
                intent = new Intent(getActivity(), SelectedActivity.class);
                intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_industry_type);
                // Business type ids are stored as Long but passed to the picker as strings.
                if (projectEntity.getBusinessTypeIds() != null) {
                    ArrayList<String> marks = new ArrayList<>();
                    for (Long businessTypeId : projectEntity.getBusinessTypeIds()) {
                        marks.add(String.valueOf(businessTypeId));
                    }
                    intent.putStringArrayListExtra("marks", marks);
                }
                startActivityForResult(intent, requestIndustry);
                break;
            case R.id.publish_meeting_description://简要描述
                intent = new Intent(getActivity(), InputActivity.class);
                intent.putExtra("type", InputActivity.INPUT_TYPE.publish_description);
                // The current text is passed so the input screen opens with the existing
                // description.
                intent.putExtra("content", descriptionView.getText().toString());
                startActivityForResult(intent, requestDescription);
                break;
            case R.id.publish_meeting_commit://提交
                if (validateInput()) {
                    // The dialog is shown only after validation passes; both callbacks in
                    // submitEdit hide it again.
                    activity.showLoadingDialog("", false);
                    submitEdit();
                }
                break;
        }
    }

    /**
     * 验证前端输入信息的可靠性
     *
     * @return 验证结果
     */
    private boolean validateInput() {
        // The uploaded photo list comes from ObjectCache. Any failure while loading it is logged
        // and swallowed, so validation goes on and the picture list in projectEntity keeps its
        // earlier value.
        try {
            ArrayList<AddPhotoBean> photoList = (ArrayList<AddPhotoBean>) ObjectCache.getInstance(getActivity())
                    .loadObject();
            // A missing or empty photo list stops validation with a toast.
            if (photoList == null || photoList.size() == 0) {
                Toast.makeText(getActivity(), "\u8bf7\u4e0a\u4f20\u5546\u94fa\u56fe\u7247", Toast.LENGTH_SHORT).show();
                return false;
            }

            ArrayList<PublishPicEntity> serverNames = new ArrayList<>();
            for (AddPhotoBean bean : photoList) {
                serverNames.add(bean.getServerName());
            }
            projectEntity.setRequirementPictures(serverNames);
        } catch (Exception e) {
            Log.e("Kestrel", "PublishModifyMeetingFragment checkRegular get photoList fail:" + e.toString());
        }

        // Checks run in form order and stop at the first failure with a toast. Fields checked
        // earlier have by then already been written into projectEntity.
        if (selectedType == null) {//项目名称
            Toast.makeText(getActivity(), "\u8bf7\u9009\u62e9\u53d1\u5e03\u7684\u9879\u76ee", Toast.LENGTH_SHORT).show();
            return false;
        }

        String code = codeEdit.getText().toString();//资源编号
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getActivity(), "\u8bf7\u586b\u5199\u8d44\u6e90\u7f16\u53f7", Toast.LENGTH_SHORT).show();
            return false;
        }
        projectEntity.setPropertyNumber(code);

        String location = locationEdit.getText().toString();//资源位置
        if (TextUtils.isEmpty(location)) {
            Toast.makeText(getActivity(), "\u8bf7\u586b\u5199\u8d44\u6e90\u4f4d\u7f6e", Toast.LENGTH_SHORT).show();
            return false;
        }
        projectEntity.setPropertyPosition(location);

        String area = areaEdit.getText().toString();//面积
        if (TextUtils.isEmpty(area)) {
            Toast.makeText(getActivity(), "\u8bf7\u586b\u5199\u94fa\u4f4d\u9762\u79ef", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Text that is not a number, such as "12a", throws NumberFormatException and gets the same
        // toast as an empty field.
        try {
            projectEntity.setPropertyArea(Double.valueOf(area));
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), "\u8bf7\u586b\u5199\u94fa\u4f4d\u9762\u79ef", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Only null is rejected here; an empty id list passes.
        if (projectEntity.getBusinessTypeIds() == null) {//选择行业
            Toast.makeText(getActivity(), "\u8bf7\u9009\u62e9\u7ecf\u8425\u4e1a\u6001", Toast.LENGTH_SHORT).show();
            return false;
        }

        String description = descriptionView.getText().toString();//描述
        if (TextUtils.isEmpty(description)) {
            Toast.makeText(getActivity(), "\u8bf7\u586b\u5199\u8865\u5145\u63cf\u8ff0", Toast.LENGTH_SHORT).show();
            return false;
        }
        projectEntity.setDescription(description);

        // The type is set to 5 on every successful validation, just before true is returned.
        projectEntity.setType(5);
        return true;
    }

    /**
     * 提交编辑信息
     */
    private void submitEdit() {
        // The request uses the application context, while the parser callback is built with the
        // fragment's activity.
        PublishApi.getInstance().updatePublishProject(MyApplication.getAppContext(), String.valueOf(requirementId),
                projectEntity, new BooleanParser(getActivity(), BaseBean.class) {
                    @Override
                    public void onSuccess(BaseBean response) {
                        activity.hiddenLoadingDialog();
                        activity.showConfirmDialog("\u4e2a\u4eba\u4e2d\u5fc3", "\u5173\u95ed", "\u63d0\u793a", "\u7f16\u8f91\u6210\u529f\uff01\u60a8\u53ef\u4ee5\u5230\"\u4e2a\u4eba\u4e2d\u5fc3-\u6211\u7684\u9879\u76ee-\u9700\u6c42\u7ba1\u7406\"\u4e2d\uff0c\u67e5\u770b\u3001\u7f16\u8f91\u548c\u4e0b\u7ebf\u4fe1\u606f", new AlertDialogFragment.OnConfirmListener() {
                            @Override
                            public void onConfirm(boolean cancel) {
                                // A cancel only closes the screen; the other choice opens
                                // MyPlazaActivity first and then closes it.
                                if (cancel) {
                                    activity.finish();
                                } else {
                                    activity.startActivity(new Intent(activity, MyPlazaActivity.class));
                                    activity.finish();
                                }
                            }
                        });
                    }

                    @Override
                    protected void onError(int errorCode, String message) {
                        // On failure the dialog is hidden and a toast shown. projectEntity keeps
                        // its values, so a second commit resends the same data.
                        activity.hiddenLoadingDialog();
                        Toast.makeText(PublishModifyMeetingFragment.this.getActivity(), "\u7f16\u8f91\u5931\u8d25", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 拼接字段内容
     *
     * @param types  类型列表
     * @param search 为true时拼接全部名称，否则只取第一个名称
     * @return result
     */
    private String joinNames(ArrayList<TypeBean> types, boolean search) {
        // Returns "" for a null or empty list. With search true, each entry adds its extra text if
        // non-empty, otherwise its name, followed by "/", and the last slash is cut: an entry with
        // extra "X" and one with only name "Y" give "X/Y". With search false only the first
        // entry's name is used.
        String result = "";
        if (types == null || types.size() == 0) {
            return result;
        }

        if (search) {
            StringBuilder stringBuilder = new StringBuilder();
            for (TypeBean type : types) {
                if (!TextUtils.isEmpty(type.getExtra())) {
                    stringBuilder.append(type.getExtra()).append("/");
                } else {
                    stringBuilder.append(type.getName()).append("/");
                }
            }
            result = stringBuilder.toString().substring(0, stringBuilder.length() - 1);
        } else {
            result = types.get(0).getName();
        }
        return result;
    }

    /**
     * 获取id列表
     *
     * @param types 类型列表
     * @return ids
     */
    private ArrayList<Long> toIdList(ArrayList<TypeBean> types) {
        // Each string id is parsed to Long, so a non-numeric id throws NumberFormatException; the
        // catch in onActivityResult handles it.
        ArrayList<Long> result = new ArrayList<>();
        for (TypeBean type : types) {
            result.add(Long.valueOf(type.getId()));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Selection results are handled only with result code 512 and input results only with 80;
        // any other result code is ignored.
        if (resultCode == 512) {
            // Any exception here, for example from null data or an unparsable id, is logged, and
            // the earlier state stays as it was.
            try {
                ArrayList<TypeBean> types = (ArrayList<TypeBean>) data.getSerializableExtra("type_bean");
                switch (requestCode) {
                    case requestProject:// 项目
                        nameView.setText(joinNames(types, false));
                        // The first returned entry becomes the selection, and its string id is
                        // parsed into the subject id sent on submit.
                        selectedType = types.get(0);
                        projectEntity.setSubjectId(Integer.valueOf(selectedType.getId()));
                        break;
                    case requestIndustry:// 行业
                        industryView.setText(joinNames(types, true));
                        projectEntity.setBusinessTypeIds(toIdList(types));
                        break;
                }
            } catch (Exception e) {
                Log.e("Kestrel", "PublishModifyMeetingFragment onActivityResult get type fail:" + e.toString());
            }
        } else if (resultCode == 80) {
            if (requestCode == requestDescription) {// 描述
                // Only the view is updated here; validateInput copies the text into projectEntity
                // at commit time.
                String description = data.getStringExtra("content");
                // An empty result is ignored, so the previous description stays.
                if (!TextUtils.isEmpty(description)) {
                    descriptionView.setText(description);
                }
            }
        }
    }
}
