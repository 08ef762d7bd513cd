/*
 * Shows one advertising requirement for viewing and editing. On creation it reads the requirement
 * id, user id and auth id from the arguments, fetches the requirement, then fills both the form
 * and a shared PublishProjectShopEntity and saves the pictures to ObjectCache for the hosting
 * ProjectRequirementActivity. Within this class, click handling and the enabled inputs are set up
 * only in onProjectsLoaded. Picker results come back through onActivityResult and update both the
 * views and the entity. On commit, validateInput copies the form and the cached photo list into
 * the entity, and commitRequirement sends it and reports success to the host activity.
 */
package com.quanetro.ffce.business.personal.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.ProjectApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.certify.activity.InputActivity;
import com.quanetro.ffce.business.certify.activity.SelectedActivity;
import com.quanetro.ffce.business.personal.activity.PersonalContactActivity;
import com.quanetro.ffce.business.personal.activity.ProjectRequirementActivity;
import com.quanetro.ffce.business.personal.model.ProjectResultBean;
import com.quanetro.ffce.business.personal.model.RequirementShopResultBean;
import com.quanetro.ffce.business.publish.bean.AddPhotoBean;
import com.quanetro.ffce.business.publish.bean.PublishPicEntity;
import com.quanetro.ffce.business.publish.bean.PublishProjectShopEntity;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.net.parser.BooleanParser;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.base.TypeBean;
import com.quanetro.ffce.util.ObjectCache;

import java.util.ArrayList;

public class RequirementAdFragment extends RequirementBaseFragment implements View.OnClickListener {
    private TextView projectNameView;
    private EditText adNameInput;
    private EditText numberInput;
    private EditText locationInput;
    private EditText lengthInput;
    private EditText widthInput;
    private TextView industryView;
    private TextView descriptionView;
    private LinearLayout rejectInfoLayout;
    private TextView causeView;

    private TextView commitButton;

    /**
     * These codes go to startActivityForResult and are matched in onActivityResult to tell the
     * project picker, the industry picker and the description editor apart.
     */
    private final int projectRequestCode = 128;
    private final int industryRequestCode = 129;
    private final int descriptionRequestCode = 130;

    /**
     * Used with the activity's own startActivityForResult in openContactPage, so that result goes
     * to the hosting activity, not to this fragment's onActivityResult.
     */
    private final int contactRequestCode = 49;
    private final int extraRequestCode = 52;
    private final int extraRequestCodeTwo = 54;

    private BaseActivity baseActivity;

    private ArrayList<TypeBean> typeBeans;
    /**
     * Server copy of the requirement. It is null until requestRequirement succeeds, and
     * openContactPage and the commit success handler both read it.
     */
    private RequirementShopResultBean.EntityBean requirementEntity;
    /**
     * Request body for commitRequirement. It is filled first from the loaded requirement, then
     * overwritten field by field by picker results and by validateInput.
     */
    private PublishProjectShopEntity publishEntity;
    /**
     * Last project chosen in the picker. It is used only to pre-mark that choice when the picker
     * opens again.
     */
    private TypeBean selectedProject;

    private long requirementId;
    private long userId;
    private String authId;

    /**
     * Pictures of the loaded requirement, saved to ObjectCache. validateInput reads the list back
     * from the cache, not from this field.
     */
    private ArrayList<AddPhotoBean> photos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_requirement_ad_layout, container, false);
        bindViews(view);
        // Views must be bound first, because the load started here fills them when the response
        // arrives.
        initFromArguments();
        return view;
    }

    private void bindViews(View view) {
        projectNameView = (TextView) view.findViewById(R.id.requ_ad_project_name);
        adNameInput = (EditText) view.findViewById(R.id.requ_ad_name);
        numberInput = (EditText) view.findViewById(R.id.requ_ad_number);
        locationInput = (EditText) view.findViewById(R.id.requ_ad_location);
        lengthInput = (EditText) view.findViewById(R.id.requ_ad_length);
        widthInput = (EditText) view.findViewById(R.id.requ_ad_width);
        industryView = (TextView) view.findViewById(R.id.requ_ad_industry);
        descriptionView = (TextView) view.findViewById(R.id.requ_ad_description);
        rejectInfoLayout = (LinearLayout) view.findViewById(R.id.requ_ad_reject_info);
        causeView = (TextView) view.findViewById(R.id.requ_ad_cause);
        commitButton = (TextView) view.findViewById(R.id.requ_ad_commit);
    }

    /**
     * Copies each server field into its view and into publishEntity, so a commit with no edits
     * sends the loaded values. Numbers are shown through string concatenation, so a count of 3
     * becomes "3".
     */
    private void fillFromRequirement() {
        projectNameView.setText(requirementEntity.getSubjectName());
        publishEntity.setSubjectId(requirementEntity.getSubjectId());
        publishEntity.setName(requirementEntity.getSubjectName());

        adNameInput.setText(requirementEntity.getName());
        publishEntity.setName(requirementEntity.getPropertyPosition());

        numberInput.setText("" + requirementEntity.getPropertyCount());
        publishEntity.setPropertyCount((long) requirementEntity.getPropertyCount());

        locationInput.setText(requirementEntity.getPropertyPosition());
        publishEntity.setPropertyPosition(requirementEntity.getPropertyPosition());
        lengthInput.setText("" + requirementEntity.getAdvPositionHeight());
        publishEntity.setAdvPositionHeight(requirementEntity.getAdvPositionHeight());
        widthInput.setText("" + requirementEntity.getAdvPositionWidth());
        publishEntity.setAdvPositionWidth(requirementEntity.getAdvPositionWidth());
        // When the server sends no business types, publishEntity's ids stay null. validateInput
        // then rejects the form until an industry is picked.
        if (requirementEntity.getBusinessTypes() != null && requirementEntity.getBusinessTypes().size() > 0) {
            industryView.setText(joinTypeNames(requirementEntity.getBusinessTypes(), true));
            publishEntity.setBusinessTypeIds(collectTypeIds(requirementEntity.getBusinessTypes()));
        }
        descriptionView.setText(requirementEntity.getDescription());

        // The reject box is shown only for status 15 with non-empty content, and nothing here
        // hides it again.
        if (requirementEntity.getStatus() == 15 && !TextUtils.isEmpty(requirementEntity.getContent())) {
            rejectInfoLayout.setVisibility(View.VISIBLE);
            causeView.setText(requirementEntity.getContent());
        }
    }

    private void initFromArguments() {
        // The host is assumed to be a BaseActivity. The API calls and the loading dialog go
        // through it.
        baseActivity = (BaseActivity) getActivity();

        publishEntity = new PublishProjectShopEntity();
        typeBeans = new ArrayList<>();
        photos = new ArrayList<>();

        // getArguments() must not be null. A missing key gives 0 for the longs and null for
        // authId.
        requirementId = getArguments().getLong("requirement_id");
        userId = getArguments().getLong("userId");
        authId = getArguments().getString("authId");
        requestRequirement();
    }

    /**
     * Public, so the requirement can be reloaded from outside this fragment.
     */
    public void requestRequirement() {
        ProjectApi.getInstance().getProjectInfo(baseActivity, String.valueOf(requirementId),
                new OkHttpCallback(baseActivity, RequirementShopResultBean.class) {
                    @Override
                    public void onSuccess(BaseBean target) {
                        onRequirementLoaded((RequirementShopResultBean) target);
                    }

                    public void onRequirementLoaded(RequirementShopResultBean result) {
                        // The response can arrive after the fragment is detached. getActivity() is
                        // checked so the casts to ProjectRequirementActivity below never run on
                        // null.
                        if (result == null || result.getEntity() == null || RequirementAdFragment.this.getActivity() == null) {
                            return;
                        }
                        requirementEntity = result.getEntity();
                        ((ProjectRequirementActivity) RequirementAdFragment.this.getActivity()).updateButtons(
                                requirementEntity.getStatus(), requirementEntity.isIsEdit(), requirementEntity.isIsOnlyContact());
                        fillFromRequirement();
                        loadPictures();
                        ((ProjectRequirementActivity) RequirementAdFragment.this.getActivity()).refreshPhotos();
                    }

                    @Override
                    protected void onError(int errorCode, String message) {
                        super.onError(errorCode, message);
                    }
                });
    }

    private void loadPictures() {
        // Each server picture becomes an AddPhotoBean with only its server-side PublishPicEntity
        // set, built from the belongs type parsed as an integer and the picture id.
        // getRequirementPictures() must not be null, and a non-numeric belongs type throws
        // NumberFormatException.
        for (RequirementShopResultBean.EntityBean.RequirementPicturesBean picture : requirementEntity.getRequirementPictures()) {
            AddPhotoBean bean = new AddPhotoBean(null,
                    null,
                    0,
                    null,
                    3,
                    new PublishPicEntity(Integer.valueOf(picture.getBelongsType()), picture.getPicId()));
            photos.add(bean);
        }
        // The cache save is posted to the current thread's looper, so it runs after this callback
        // returns rather than immediately.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ObjectCache.getInstance(baseActivity).saveObject(photos);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch opens a picker or editor whose answer comes back through onActivityResult
        // under the matching request code.
        Intent intent;
        switch (v.getId()) {
            case R.id.requ_ad_project_name:
                intent = new Intent(getActivity(), SelectedActivity.class);
                intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_project);
                intent.putExtra("datas", typeBeans);
                // Marks tell the picker which project id to show as already selected.
                if (selectedProject != null) {
                    ArrayList<String> marks = new ArrayList<>();
                    marks.add(selectedProject.getId());
                    intent.putStringArrayListExtra("marks", marks);
                }
                startActivityForResult(intent, projectRequestCode);
                break;

            case R.id.requ_ad_industry:
                intent = new Intent(getActivity(), SelectedActivity.class);
                intent.putExtra("SELECTED_TYPE", SelectedActivity.SELECTED_TYPE.selected_industry_type);
                // Current industry ids are sent as strings so the picker can pre-select them.
                if (publishEntity.getBusinessTypeIds() != null) {
                    ArrayList<String> marks = new ArrayList<>();
                    for (Long id : publishEntity.getBusinessTypeIds())
                        marks.add(String.valueOf(id));
                    intent.putStringArrayListExtra("marks", marks);
                }
                startActivityForResult(intent, industryRequestCode);
                break;

            case R.id.requ_ad_description:
                intent = new Intent(getActivity(), InputActivity.class);
                intent.putExtra("type", InputActivity.INPUT_TYPE.publish_description);
                intent.putExtra("content", descriptionView.getText().toString());
                startActivityForResult(intent, descriptionRequestCode);
                break;

            case R.id.requ_ad_commit:
                // The loading dialog is shown only after validation passes, and both callbacks of
                // commitRequirement hide it.
                if (validateInput()) {
                    baseActivity.showLoadingDialog("", false);
                    commitRequirement();
                }
                break;
        }
    }

    /**
     * Checks fields in screen order and stops at the first failure, showing a toast. Each field
     * that passes is written into publishEntity as it goes, so a failed call can still leave
     * earlier fields updated.
     */
    private boolean validateInput() {
        // The photo list is whatever was last saved to ObjectCache; null or empty fails the check.
        ArrayList<AddPhotoBean> photoBeans = (ArrayList<AddPhotoBean>) ObjectCache.getInstance(getActivity()).loadObject();
        if (photoBeans == null || photoBeans.size() == 0) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_take_photo_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        ArrayList<PublishPicEntity> pictures = new ArrayList<>();
        for (AddPhotoBean photoBean : photoBeans) {
            // Only each photo's server-side PublishPicEntity is submitted.
            pictures.add(photoBean.getServerName());
        }
        publishEntity.setRequirementPictures(pictures);

        String adName = adNameInput.getText().toString();
        if (TextUtils.isEmpty(adName)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_ad_name_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        publishEntity.setName(adName);

        String number = numberInput.getText().toString();
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_industry_number_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Long.valueOf accepts only integer text; text such as "1.5" throws NumberFormatException.
        // Double.valueOf below likewise throws on non-numeric text.
        publishEntity.setPropertyCount(Long.valueOf(number));

        String location = locationInput.getText().toString();
        if (TextUtils.isEmpty(location)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_ad_location_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        publishEntity.setPropertyPosition(location);

        String length = lengthInput.getText().toString();
        String width = widthInput.getText().toString();
        if (TextUtils.isEmpty(length) || TextUtils.isEmpty(width)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_ad_size_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        // The length field is stored as the position height.
        publishEntity.setAdvPositionHeight(Double.valueOf(length));
        publishEntity.setAdvPositionWidth(Double.valueOf(width));

        // The ids come either from the loaded requirement or from the industry picker. Until one
        // of them sets the ids, this stays null and blocks the commit.
        if (publishEntity.getBusinessTypeIds() == null) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_ad_industry_error), Toast.LENGTH_SHORT).show();
            return false;
        }

        String description = descriptionView.getText().toString();
        if (TextUtils.isEmpty(description)) {
            Toast.makeText(getActivity(), getString(R.string.string_fragment_publish_shop_description_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        publishEntity.setDescription(description);

        publishEntity.setType(6);
        return true;
    }

    private void commitRequirement() {
        // Updates the requirement under the same id that was loaded. On success the host receives
        // the status as it was when the requirement was loaded.
        ProjectApi.getInstance().updateProjectShop(MyApplication.getAppContext(), String.valueOf(requirementId),
                publishEntity, new BooleanParser(getActivity(), BaseBean.class) {
                    @Override
                    public void onSuccess(BaseBean target) {
                        baseActivity.hiddenLoadingDialog();
                        // The dialog is hidden through the cached baseActivity even after detach,
                        // but the host callback runs only while the fragment is attached.
                        if (RequirementAdFragment.this.getActivity() != null) {
                            ((ProjectRequirementActivity) RequirementAdFragment.this.getActivity()).onPublished(requirementEntity.getStatus(), "项目");
                        }
                    }

                    @Override
                    protected void onError(int errorCode, String message) {
                        baseActivity.hiddenLoadingDialog();
                        Toast.makeText(RequirementAdFragment.this.getActivity(), RequirementAdFragment.this.getString(R.string.string_fragment_publish_shop_commit_failure), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * With connect set, joins each bean's extra text, or its name when the extra is empty, with
     * slashes, then drops the trailing slash. For example, names A and B with no extras give
     * "A/B". Without connect, only the first name is returned. A null or empty list gives "".
     */
    private String joinTypeNames(ArrayList<TypeBean> typeBeans, boolean connect) {
        if (typeBeans == null || typeBeans.size() == 0)
            return "";
        String result;
        if (connect) {
            StringBuilder builder = new StringBuilder();
            for (TypeBean typeBean : typeBeans) {
                if (!TextUtils.isEmpty(typeBean.getExtra())) {
                    builder.append(typeBean.getExtra());
                    builder.append("/");
                } else {
                    builder.append(typeBean.getName());
                    builder.append("/");
                }
            }
            result = builder.toString().substring(0, builder.length() - 1);
        } else {
            result = typeBeans.get(0).getName();
        }
        return result;
    }

    /**
     * Parses each string id with Long.valueOf, keeping the input order. A non-numeric id throws
     * NumberFormatException.
     */
    private ArrayList<Long> collectTypeIds(ArrayList<TypeBean> typeBeans) {
        ArrayList<Long> typeIds = new ArrayList<>();
        for (TypeBean bean : typeBeans) {
            typeIds.add(Long.valueOf(bean.getId()));
        }
        return typeIds;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<TypeBean> results;
        // Result code 512 comes from the type pickers, with the chosen beans under "type_bean".
        // Code 80 comes from the description editor. Any other code leaves everything unchanged.
        if (resultCode == 512) {   //选择项目，行业返回值
            results = (ArrayList<TypeBean>) data.getSerializableExtra("type_bean");
            switch (requestCode) {
            case projectRequestCode:
                projectNameView.setText(joinTypeNames(results, false));
                // Assumes the picker returned at least one project; an empty list would throw
                // here.
                selectedProject = results.get(0);
                break;

            case industryRequestCode:
                industryView.setText(joinTypeNames(results, true));
                publishEntity.setBusinessTypeIds(collectTypeIds(results));
                break;
            }

        } else if (resultCode == 80 && requestCode == descriptionRequestCode) {  //描述返回值
            String description = data.getStringExtra("content");
            // An empty description from the editor keeps the previous text.
            if (!TextUtils.isEmpty(description))
                descriptionView.setText(description);
        }
    }

    /**
     * Switches the form into edit mode. It shows commit, enables the text inputs, and gives the
     * industry and description rows an arrow icon and click handling.
     */
    @Override
    public void onProjectsLoaded(ArrayList<ProjectResultBean.EntityBean> projects) {
        commitButton.setVisibility(View.VISIBLE);
        commitButton.setOnClickListener(this);

        adNameInput.setEnabled(true);
        numberInput.setEnabled(true);
        locationInput.setEnabled(true);
        lengthInput.setEnabled(true);
        widthInput.setEnabled(true);

        Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow);
        industryView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        industryView.setOnClickListener(this);

        drawable = getResources().getDrawable(R.drawable.icon_arrow);
        descriptionView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        descriptionView.setOnClickListener(this);
    }

    @Override
    public void openContactPage() {
        // Passes the ids as strings, a confirmation message and the migration contact type.
        // requirementEntity must already be loaded, because its subject id is read.
        Intent intent = new Intent(getActivity(), PersonalContactActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", String.valueOf(userId));
        bundle.putString("msg", "确认将需求迁移至该联系人名下？");
        bundle.putString("authId", authId);
        bundle.putString("requId", String.valueOf(requirementId));
        bundle.putString("categoryType", "1");
        bundle.putString("contactType", "12");
        bundle.putString("managingId", String.valueOf(requirementEntity.getSubjectId()));
        bundle.putSerializable("theType", PersonalContactFragment.CONTACT_TYPE.project_managing_unbind_migr);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, contactRequestCode);
    }
}
