/*
 * Shows the detail screen for one intention: the other party's profile and badges, both sides'
 * requirement lists, the interaction history, and action buttons whose visibility depends on the
 * intention status and on whether the viewer sent it. onInflated reads the intention id and asks
 * the presenter to load the detail. The presenter answers through showIntentionDetail, which
 * stores the entity that most later methods read, and can also answer through
 * showBrandRequirements or showPlazaRequirements with the viewer's own requirement pool.
 * Requirement selection goes through a separate choice screen: isChecked flags on the shared
 * requirement beans are set before it opens and read back into the checked lists in
 * onActivityResult. Buttons call the presenter to send, confirm, update or cancel the intention,
 * and showSendResult turns a send response into a JSON message for the chat screen.
 */
package com.quanetro.ffce.business.intention.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.bean.PersonalBean;
import com.quanetro.ffce.business.intention.BrandRequirementSorter;
import com.quanetro.ffce.business.intention.activity.IntentionDetailActivity;
import com.quanetro.ffce.business.intention.adapter.InteractionAdapter;
import com.quanetro.ffce.business.intention.adapter.SendIntentionBrandAdapter;
import com.quanetro.ffce.business.intention.adapter.SendIntentionProjectAdapter;
import com.quanetro.ffce.business.intention.bean.ConfirmIntentionRequestBean;
import com.quanetro.ffce.business.intention.bean.ImIntentionBean;
import com.quanetro.ffce.business.intention.bean.IntentionDetailBean;
import com.quanetro.ffce.business.intention.bean.SendIntentionResponseBean;
import com.quanetro.ffce.business.intention.contract.IntentionContract;
import com.quanetro.ffce.business.personal.model.BrandReuirementDetailDataBean;
import com.quanetro.ffce.business.personal.model.MyPlazaRequirementDataBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.base.BaseFragment;
import com.quanetro.ffce.ui.view.MyListView;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.view.EmojiEditText;
import com.quanetro.ffce.view.TopBarView;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * 意向详情
 */
public class IntentionDetailFragment extends BaseFragment<IntentionContract.IntentionPresenter> implements View.OnClickListener, IntentionContract.IntentionView {


    private TopBarView topBar;

    /**
     * While this is false, updateStatusViews ends by calling refreshStatus.
     */
    private boolean isInitialized;
    // 对方用户信息
    private ImageView contactHeadImage, realAuthImage, projectAuthImage, brandAuthImage;
    /**
     * Filled from the other user's supplement auth detail in bindOtherUserInfo; the position,
     * department and company texts sit in companyLayout, whose visibility follows the identity
     * type.
     */
    private TextView contactNameText, contactPositionText, contactDepartmentText, contactRegionText, contactCompanyOrIndustryText;
    private RelativeLayout companyLayout;

    // 对方需求
    private LinearLayout otherRequirementLayout;
    private MyListView otherRequirementListView;
    /**
     * Shown, with the list hidden, only when the entity carries neither brand nor subject
     * requirements for the other side.
     */
    private TextView otherEmptyRequirementText;

    // 我的需求
    private LinearLayout myRequirementLayout;
    /**
     * Holds either the viewer's earlier requirements from the entity or, after a selection round
     * trip, the lazily built brandAdapter or subjectAdapter, which replaces the earlier adapter.
     */
    private MyListView myRequirementListView;
    private TextView myEmptyRequirementText;
    /**
     * The pair's visibility is set by loadMyRequirements, checkIdentityState, the
     * show*Requirements callbacks and updateSelectionHint; choiceRequirementText opens the
     * requirement choice screen.
     */
    private TextView noChoiceRequirementText,choiceRequirementText;

    // 意向沟通记录
    private TextView listImTitleText;
    private MyListView imListView;
    /**
     * Rebuilt from the whole entity each time showIntentionDetail runs.
     */
    private InteractionAdapter imAdapter;

    // 我对对方发送的意向
    private LinearLayout intentionTitleLayout;
    private RelativeLayout intentionInputLayout, fastInputLayout;
    /**
     * The first source of getInputContent; its watcher keeps inputNumText showing the characters
     * left out of 200.
     */
    private EmojiEditText opinionEditText;
    private TextView inputNumText;
    private LinearLayout intentionRefuseConfirmLayout;
    /**
     * Clicking the refuse text sends the intention and clicking the confirm text submits it; see
     * onClick.
     */
    private TextView intentionRefuseText, intentionConfirmText;
    private LinearLayout intentionFailedSuccessLayout;
    /**
     * Clicking the failed text calls updateIntention and clicking the success text calls
     * cancelIntention on the presenter.
     */
    private TextView intentionFailedText, intentionSuccessText;
    private LinearLayout intentionLayout;

    // 快捷短语
    private CheckedTextView fastInput1Text, fastInput2Text, fastInput3Text, fastInput4Text;
    /**
     * Filled by the quick phrases or by typing; it is the only content source in
     * buildConfirmRequest and the fallback in getInputContent.
     */
    private EmojiEditText contentEditText;
    private TextView inputNumLyText;

    /**
     * Read only in checkIdentityState; it stays 0 until that succeeds, and it decides which
     * requirement pool is loaded, whether submitIntention validates, and which checked list
     * updateSelectionHint counts.
     */
    private int identityType;
    /**
     * Set in showIntentionDetail; methods that dereference it must not run before the detail has
     * loaded.
     */
    private IntentionDetailBean.EntityBean entity;// 详情实体
    /**
     * Taken from the "intentionID" argument and passed to every presenter call; it is null when
     * the fragment has no arguments.
     */
    private String intentionId; // 意向id

    /**
     * Decides in showSendResult whether to return a result to the calling activity or to open a
     * new chat.
     */
    private boolean fromChatActivity;


    /**
     * The viewer's full plaza requirement pool from showPlazaRequirements; the same list object is
     * also stored on MyApplication, so the choice screen's isChecked changes on these beans are
     * visible here.
     */
    ArrayList<MyPlazaRequirementDataBean.PageBean.ResultBean> mySubjectRequirements = new ArrayList<>();
    // 已选择需求信息
    private SendIntentionProjectAdapter subjectAdapter;
    private SendIntentionBrandAdapter brandAdapter;

    /**
     * Rebuilt in place by refreshSubjectSelection from the isChecked flags of
     * mySubjectRequirements.
     */
    ArrayList<MyPlazaRequirementDataBean.PageBean.ResultBean> checkedSubjectRequirements = new ArrayList<>();
    /**
     * Replaced by showBrandRequirements only when the loaded list is non-empty.
     */
    ArrayList<BrandReuirementDetailDataBean> myBrandRequirements = new ArrayList<>();
    /**
     * Rebuilt in place by refreshBrandSelection; brandAdapter holds this exact list object.
     */
    ArrayList<BrandReuirementDetailDataBean> checkedBrandRequirements = new ArrayList<>();


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_intention_detail;
    }

    /**
     * Delegates to attachPresenter so both entry points apply the same null check.
     */
    @Override
    public void setPresenter(IntentionContract.IntentionPresenter mPresenter) {
        attachPresenter(mPresenter);
    }

    public void attachPresenter(IntentionContract.IntentionPresenter mPresenter) {
        // Guava's checkNotNull throws NullPointerException for a null presenter, so mPresenter is
        // non-null once this returns.
        this.mPresenter = Preconditions.checkNotNull(mPresenter);
    }

    /**
     * Views are bound and listeners set before the detail request, because every presenter
     * callback writes into these views.
     */
    @Override
    protected void onInflated(View root, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            intentionId = bundle.getString("intentionID");
            // Defaults to false when the flag is absent, which sends showSendResult down the
            // new-chat path.
            fromChatActivity = bundle.getBoolean("isFromChatActivity", false);
        }

        //初始化views
        bindViews(root);
        setListeners();
        this.mPresenter.loadIntentionDetail(intentionId);
    }


    /**
     * Each cast must match the view type in fragment_intention_detail; a mismatch throws
     * ClassCastException here, not later.
     */
    private void bindViews(View root) {
        intentionLayout = (LinearLayout) root.findViewById(R.id.intention_ly_ll);
        fastInput4Text = (CheckedTextView) root.findViewById(R.id.fast_input_4_tv);
        contentEditText = (EmojiEditText) root.findViewById(R.id.ly_et);
        inputNumLyText = (TextView) root.findViewById(R.id.ly_input_num_tv);
        topBar = (TopBarView) root.findViewById(R.id.top_bar);
        contactHeadImage = (ImageView) root.findViewById(R.id.item_personal_contact_head);
        contactNameText = (TextView) root.findViewById(R.id.item_personal_contact_name);
        noChoiceRequirementText = (TextView) root.findViewById(R.id.no_choise_requirement_tv);
        choiceRequirementText = (TextView) root.findViewById(R.id.choise_requirement_tv);
        otherEmptyRequirementText = (TextView) root.findViewById(R.id.other_empty_requirement_tv);
        myEmptyRequirementText = (TextView) root.findViewById(R.id.my_empty_requirement_tv);
        realAuthImage = (ImageView) root.findViewById(R.id.real_authentication_iv);
        projectAuthImage = (ImageView) root.findViewById(R.id.project_authentication_iv);
        brandAuthImage = (ImageView) root.findViewById(R.id.brand_authentication_iv);
        companyLayout = (RelativeLayout) root.findViewById(R.id.company_rl);
        contactPositionText = (TextView) root.findViewById(R.id.item_personal_contact_position);
        contactDepartmentText = (TextView) root.findViewById(R.id.item_personal_contact_department);
        contactRegionText = (TextView) root.findViewById(R.id.item_personal_contact_region);
        contactCompanyOrIndustryText = (TextView) root.findViewById(R.id.item_personal_contact_company_or_industry);
        otherRequirementLayout = (LinearLayout) root.findViewById(R.id.other_requirement_ll);
        otherRequirementListView = (MyListView) root.findViewById(R.id.other_requirement_lv);
        myRequirementLayout = (LinearLayout) root.findViewById(R.id.my_requirement_ll);
        myRequirementListView = (MyListView) root.findViewById(R.id.my_requirement_lv);
        listImTitleText = (TextView) root.findViewById(R.id.list_im_title_tv);
        imListView = (MyListView) root.findViewById(R.id.im_lv);
        intentionTitleLayout = (LinearLayout) root.findViewById(R.id.intention_title_ll);
        intentionInputLayout = (RelativeLayout) root.findViewById(R.id.intention_input_rl);
        fastInputLayout = (RelativeLayout) root.findViewById(R.id.fast_input_rl);
        opinionEditText = (EmojiEditText) root.findViewById(R.id.opinion_et);
        inputNumText = (TextView) root.findViewById(R.id.input_num_tv);
        intentionRefuseConfirmLayout = (LinearLayout) root.findViewById(R.id.intention_refuse_confirm_ll);
        intentionRefuseText = (TextView) root.findViewById(R.id.intention_refuse_tv);
        intentionConfirmText = (TextView) root.findViewById(R.id.intention_confirm_tv);
        intentionFailedSuccessLayout = (LinearLayout) root.findViewById(R.id.intention_failed_success_ll);
        intentionFailedText = (TextView) root.findViewById(R.id.intention_failed_tv);
        intentionSuccessText = (TextView) root.findViewById(R.id.intention_success_tv);
        fastInput1Text = (CheckedTextView) root.findViewById(R.id.fast_input_1_tv);
        fastInput2Text = (CheckedTextView) root.findViewById(R.id.fast_input_2_tv);
        fastInput3Text = (CheckedTextView) root.findViewById(R.id.fast_input_3_tv);
    }

    /**
     * A single onClick handles every button and quick phrase; the two watchers only refresh the
     * remaining-character counters.
     */
    private void setListeners() {
        intentionRefuseText.setOnClickListener(this);
        intentionConfirmText.setOnClickListener(this);
        intentionFailedText.setOnClickListener(this);
        intentionSuccessText.setOnClickListener(this);
        choiceRequirementText.setOnClickListener(this);
        fastInput1Text.setOnClickListener(this);
        fastInput2Text.setOnClickListener(this);
        fastInput3Text.setOnClickListener(this);
        fastInput4Text.setOnClickListener(this);
        opinionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows 200 minus the current length with the suffix; 15 typed characters display
                // "185字". Longer text gives a negative number, because no limit is applied here.
                inputNumText.setText(200 - s.length() + "字");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Also runs when selectFastInput calls setText, so choosing or clearing a phrase
                // updates this counter.
                inputNumLyText.setText(200 - s.length() + "字");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id; ids without a case fall into default and do nothing.
        switch (v.getId()) {
            case R.id.fast_input_1_tv:
                selectFastInput(1);
                break;
            case R.id.fast_input_2_tv:
                selectFastInput(2);
                break;
            case R.id.fast_input_3_tv:
                selectFastInput(3);
                break;
            case R.id.fast_input_4_tv:
                selectFastInput(4);
                break;

            case R.id.choise_requirement_tv:
                // Flags must be synced before the choice screen opens so it starts from the
                // current selection; the chosen result comes back through onActivityResult with
                // result code 33.
                markPreviouslySelected();
                UIHelper.openChoiseRequirement(getActivity());
                break;
            case R.id.intention_refuse_tv:
                // refreshStatus runs before the send; the presenter's reply reaches
                // showSendResult.
                refreshStatus();
                mPresenter.sendIntention(intentionId, getInputContent());
                break;

            case R.id.intention_confirm_tv:
                // Goes through submitIntention, which can stop with a toast before anything is
                // sent.
                submitIntention();
                break;

            case R.id.intention_failed_tv:
                mPresenter.updateIntention(intentionId, getInputContent());
                break;

            case R.id.intention_success_tv:
                mPresenter.cancelIntention(intentionId, getInputContent());
                break;

            default:
                break;
        }

    }

    /**
     * Toggles the tapped phrase and clears the other three. Example: tapping 2 while it is
     * unchecked checks it and puts its text into contentEditText; tapping 2 again unchecks it and
     * empties the field. Numbers outside 1 to 4 change nothing.
     */
    private void selectFastInput(int number) {
        switch (number) {
            case 1:
                fastInput1Text.setChecked(!fastInput1Text.isChecked());
                fastInput2Text.setChecked(false);
                fastInput3Text.setChecked(false);
                fastInput4Text.setChecked(false);
                // The checked state is read after the toggle, so a phrase that has just been
                // unchecked clears the field instead of copying its text.
                contentEditText.setText(fastInput1Text.isChecked() ? fastInput1Text.getText()
                        .toString() : "");
                break;
            case 2:
                fastInput2Text.setChecked(!fastInput2Text.isChecked());
                fastInput1Text.setChecked(false);
                fastInput3Text.setChecked(false);
                fastInput4Text.setChecked(false);
                contentEditText.setText(fastInput2Text.isChecked() ? fastInput2Text.getText()
                        .toString() : "");
                break;
            case 3:
                fastInput3Text.setChecked(!fastInput3Text.isChecked());
                fastInput1Text.setChecked(false);
                fastInput2Text.setChecked(false);
                fastInput4Text.setChecked(false);
                contentEditText.setText(fastInput3Text.isChecked() ? fastInput3Text.getText()
                        .toString() : "");
                break;
            case 4:
                fastInput4Text.setChecked(!fastInput4Text.isChecked());
                fastInput3Text.setChecked(false);
                fastInput1Text.setChecked(false);
                fastInput2Text.setChecked(false);
                contentEditText.setText(fastInput4Text.isChecked() ? fastInput4Text.getText()
                        .toString() : "");
                break;
        }
    }

    /**
     * Only identityType 3 is validated; for any other type the confirm request is sent even when
     * nothing is selected.
     */
    private void submitIntention() {
        /**
         * 引用需求时的逻辑判断
         * */
        if (identityType == 3) {
            // Two different toasts: the first when the viewer has no plaza requirements loaded at
            // all, the second when requirements exist but none was chosen.
            if (mySubjectRequirements == null || mySubjectRequirements.size() == 0) {
                Toast.makeText(getActivity(), "您未发布过任何需求，无法发送意向！", Toast.LENGTH_SHORT).show();
                return;
            } else if (checkedSubjectRequirements == null || checkedSubjectRequirements.size() == 0) {
                Toast.makeText(getActivity(), "请选择需求，以明确您的招商意向！", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Reached only when the checks above pass or do not apply; the request carries
        // contentEditText's text and the checked requirements.
        mPresenter.confirmIntention(intentionId, buildConfirmRequest());
    }

    /**
     * 引用需求参数封装
     */
    private ConfirmIntentionRequestBean buildConfirmRequest() {
        // Brand entries come first with reference type 1, then subject entries with type 2.
        // Example: two checked brand requirements and one checked subject requirement give a list
        // of three with types 1, 1, 2. With nothing checked the list is empty but still set.
        ConfirmIntentionRequestBean request = new ConfirmIntentionRequestBean();
        List<ConfirmIntentionRequestBean.RequirementsBean> requirementBeanList = new ArrayList<>();
        // Reads only contentEditText; text in opinionEditText is not part of the confirm request.
        request.setContent(contentEditText.getText().toString());

        if (checkedBrandRequirements != null && checkedBrandRequirements.size() > 0) {
            for (BrandReuirementDetailDataBean mbean : checkedBrandRequirements) {
                ConfirmIntentionRequestBean.RequirementsBean requirement = new ConfirmIntentionRequestBean.RequirementsBean();
                requirement.setRequirementId(mbean.getId());
                requirement.setReferenceType(1);
                requirementBeanList.add(requirement);
            }
        }
        if (checkedSubjectRequirements != null && checkedSubjectRequirements.size() > 0) {
            for (MyPlazaRequirementDataBean.PageBean.ResultBean mbean : checkedSubjectRequirements) {
                ConfirmIntentionRequestBean.RequirementsBean requirement = new ConfirmIntentionRequestBean.RequirementsBean();
                requirement.setRequirementId(mbean.getId());
                requirement.setReferenceType(2);
                requirementBeanList.add(requirement);
            }
        }
        request.setRequirements(requirementBeanList);
        return request;
    }


    @Override
    public void showIntentionDetail(IntentionDetailBean mIntentionDetailBean) {
        // Must be stored first, because every step below reads entity.
        entity = mIntentionDetailBean.getEntity();
        bindOtherUserInfo();// 绑定对方用户信息
        updateStatusViews(); // 更新状态
        loadMyRequirements(); // 加载我的需求
        loadOtherRequirements(); // 对方的需求
        // The history adapter is built last and wraps the whole entity.
        initImAdapter(); // 聊天信息适配
    }

    /**
     * 加载我的需求
     */
    private void loadMyRequirements() {
        // Only status 2 viewed by someone other than the sender fetches the viewer's requirement
        // pool; every other case shows the requirements already on the entity.
        int status = entity.getIntention().getStatus();
        int mySenderUserId = entity.getIntention().getSenderUserId();
        // Status 2 with a viewer who is not the sender hands off to checkIdentityState, whose
        // presenter calls reply through showBrandRequirements or showPlazaRequirements.
        if (status == 2 && MyApplication.getInstance().getUserId2() != mySenderUserId) {
            checkIdentityState();
        } else { // 加载我之前的意向需求
            // The pick-requirement prompts are hidden because this branch only shows existing
            // requirements.
            myEmptyRequirementText.setVisibility(View.GONE);
            noChoiceRequirementText.setVisibility(View.GONE);
            choiceRequirementText.setVisibility(View.GONE);

            ArrayList<BrandReuirementDetailDataBean> myBrandRequirementList = entity
                    .getMyBrandRequirements();
            ArrayList<MyPlazaRequirementDataBean.PageBean.ResultBean> mySubjectRequirementList = entity
                    .getMySubjectRequirements();

            // Brand requirements win when both lists are non-empty, so only one kind is ever shown
            // here.
            if (myBrandRequirementList != null && myBrandRequirementList.size() > 0) {

                SendIntentionBrandAdapter myBrandAdapter = new SendIntentionBrandAdapter(
                        getActivity(), myBrandRequirementList);
                myBrandAdapter.setSelectable(true);
                myRequirementListView.setAdapter(myBrandAdapter);
            } else if (mySubjectRequirementList != null && mySubjectRequirementList.size() > 0) {
                SendIntentionProjectAdapter mySubjectAdapter = new SendIntentionProjectAdapter(
                        getActivity(), mySubjectRequirementList);
                mySubjectAdapter.setDeletable(true);
                myRequirementListView.setAdapter(mySubjectAdapter);

            } else {
                // Reached when both lists are null or empty.
                myEmptyRequirementText.setVisibility(View.VISIBLE);
            }

        }

    }

    private void checkIdentityState() {
        try {
            // Any exception while reading the auth detail is swallowed, leaving identityType at
            // its previous value, 0 on first use, so none of the branches below runs.
            identityType = MyApplication.getInstance().getSupplementAuthDetail2()
                    .getIdentityType();
        } catch (Exception e) {
        }

        // Types 1 and 2 load brand requirements, 3 loads plaza requirements, and 6 shows the empty
        // text at once; any other value leaves the views as they are.
        if (identityType == 2 || identityType == 1) {
            mPresenter.loadBrandRequirements();
        } else if (identityType == 3) {
            mPresenter.loadPlazaRequirements();
        } else if (identityType == 6) {
            noChoiceRequirementText.setVisibility(View.GONE);
            choiceRequirementText.setVisibility(View.GONE);
            myEmptyRequirementText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载对方的需求
     **/
    private void loadOtherRequirements() {
        // Reset first so that a reload with non-empty data hides the empty text again.
        otherEmptyRequirementText.setVisibility(View.GONE);
        ArrayList<BrandReuirementDetailDataBean> otherBrandRequirements = entity
                .getOtherBrandRequirements();
        ArrayList<MyPlazaRequirementDataBean.PageBean.ResultBean> otherSubjectRequirements = entity
                .getOtherSubjectRequirements();

        // Brand requirements take precedence over subject requirements, matching
        // loadMyRequirements.
        if (otherBrandRequirements != null && otherBrandRequirements.size() > 0) {

            SendIntentionBrandAdapter otherBrandAdapter = new SendIntentionBrandAdapter(
                    getActivity(), otherBrandRequirements);
            otherBrandAdapter.setSelectable(true);
            otherRequirementListView.setAdapter(otherBrandAdapter);
        } else if (otherSubjectRequirements != null && otherSubjectRequirements.size() > 0) {
            SendIntentionProjectAdapter otherSubjectAdapter = new SendIntentionProjectAdapter(
                    getActivity(), otherSubjectRequirements);
            otherSubjectAdapter.setDeletable(true);
            otherRequirementListView.setAdapter(otherSubjectAdapter);
        } else { // 需求为空
            otherEmptyRequirementText.setVisibility(View.VISIBLE);
            // The list is hidden but never shown again here, so a later reload with data still
            // relies on it being visible.
            otherRequirementListView.setVisibility(View.GONE);
        }

    }

    /**
     * 绑定对方用户信息
     **/
    private void bindOtherUserInfo() {
        // A null other user leaves the whole profile area as laid out.
        PersonalBean otherUser = entity.getOtherUser();
        if (otherUser != null) {
            // Asks for the head image at width 120.
            ImageLoaderHelper.displayHead(
                    UIHelper.buildImageUrlWidth(otherUser.getPhotoId(), 120),
                    contactHeadImage);
            PersonalBean.SupplementAuthDetailBean supplementAuthDetail = otherUser
                    .getSupplementAuthDetail();
            if (supplementAuthDetail != null) {
                if (!TextUtils.isEmpty(supplementAuthDetail.getUserAuthName())) {
                    contactNameText.setText(supplementAuthDetail.getUserAuthName());
                }
                // Identity type null or 0 skips this block. Above 1 shows the company row with
                // position, department and company and hides the region; exactly 1 does the
                // reverse.
                if (supplementAuthDetail.getIdentityType() != null
                        && supplementAuthDetail.getIdentityType() != 0) {
                    if (supplementAuthDetail.getIdentityType() > 1) {
                        companyLayout.setVisibility(View.VISIBLE);
                        contactRegionText.setVisibility(View.GONE);
                        contactPositionText.setText(supplementAuthDetail.getPosition());
                        contactDepartmentText.setText(supplementAuthDetail.getDepartment());
                        contactCompanyOrIndustryText.setText(supplementAuthDetail.getCompany());
                    } else {
                        companyLayout.setVisibility(View.GONE);
                        contactRegionText.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Auth level 6 shows only the real-name badge, 20 adds the brand badge and 30 adds the
            // project badge; other levels leave the badges as laid out.
            if (otherUser.getAuthLevel() != null) {
                switch (otherUser.getAuthLevel()) {
                    case 6:
                        realAuthImage.setVisibility(View.VISIBLE);
                        break;
                    case 20:
                        realAuthImage.setVisibility(View.VISIBLE);
                        brandAuthImage.setVisibility(View.VISIBLE);
                        break;
                    case 30:
                        realAuthImage.setVisibility(View.VISIBLE);
                        projectAuthImage.setVisibility(View.VISIBLE);
                        break;
                }
            }
            // Runs after the block above and can override it: type 1 also hides the company text,
            // while 2, 3 and 6 force both visible. Example: type 4 shows the company row from the
            // first block and is left unchanged here.
            if (supplementAuthDetail != null && supplementAuthDetail.getIdentityType() != null) {
                switch (supplementAuthDetail.getIdentityType()) {
                    case 1: { // 隐藏公司和行业
                        companyLayout.setVisibility(View.GONE);
                        contactCompanyOrIndustryText.setVisibility(View.GONE);
                    }
                    break;
                    case 2:
                    case 3:
                    case 6: {
                        companyLayout.setVisibility(View.VISIBLE);
                        contactCompanyOrIndustryText.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }
        }
    }

    /**
     * 更新状态
     **/
    private void updateStatusViews() {
        // Status and sender id are read again here because loadMyRequirements makes its own
        // separate check.
        int status = entity.getIntention().getStatus();
        int mySenderUserId = entity.getIntention().getSenderUserId();
        switch (status) {

            // For statuses 1 and 2 a viewer who is not the sender gets the refuse and confirm
            // actions; the sender instead loses the other side's requirement section.
            case 1:
            case 2:
                if (MyApplication.getInstance().getUserId2() != mySenderUserId) { // 查看方和发起方不同
                    intentionLayout.setVisibility(View.VISIBLE);
                    intentionRefuseConfirmLayout.setVisibility(View.VISIBLE);
                } else { // 我发送的招商意向,隐藏对方需求
                    otherRequirementLayout.setVisibility(View.GONE);
                }
                break;
            // Status 3 always opens the opinion input with the failed and success actions.
            case 3:
                intentionTitleLayout.setVisibility(View.VISIBLE);
                intentionInputLayout.setVisibility(View.VISIBLE);
                intentionFailedSuccessLayout.setVisibility(View.VISIBLE);
                break;
            case 5:
                // Status 5 shows the same controls as status 3 only when the current user does not
                // own the first status-5 interaction; other statuses change nothing.
                if (!isCurrentUserAccepted()) {
                    intentionTitleLayout.setVisibility(View.VISIBLE);
                    intentionInputLayout.setVisibility(View.VISIBLE);
                    intentionFailedSuccessLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Runs after the switch so it sees the visibility just set.
        if (!isInitialized) {
            refreshStatus();
        }
    }

    private void refreshStatus() {

    }

    private void initImAdapter() {
        // A new adapter is built on each detail load instead of refreshing the old one.
        imAdapter = new InteractionAdapter(getActivity(), entity);
        imListView.setAdapter(imAdapter);
    }

    /**
     * The message JSON is built before either path, so both paths carry the same content and
     * requirement snapshot.
     */
    @Override
    public void showSendResult(SendIntentionResponseBean sendResult) {
        String intentionJson = buildImIntentionJson(sendResult);
        if (fromChatActivity) {
            // The activity's own starting intent is reused as the result, with the JSON under
            // "intentionJson"; -1 is Activity.RESULT_OK.
            Intent originIntent = getActivity().getIntent();
            Bundle newBundle = new Bundle();
            newBundle.putString("intentionJson", intentionJson);
            originIntent.putExtras(newBundle);
            getActivity().setResult(-1, originIntent);
            ((IntentionDetailActivity) getActivity()).finish();
        } else {
            // Empty strings are passed to the chat when the other user or their auth detail is
            // missing.
            String userId = "";
            String mobile = "";
            String userName = "";
            PersonalBean otherUser = entity.getOtherUser();
            if (otherUser != null && otherUser.getSupplementAuthDetail() != null) {
                // The id is turned into a string by concatenation.
                userId = otherUser.getId() + "";
                userName = otherUser.getSupplementAuthDetail().getName();
                mobile = otherUser.getMobile();
            }
            // Opens the chat with the other user and the JSON, then closes this screen.
            UIHelper.startChatWithIntention(getActivity(), userId, mobile, userName,
                    intentionJson);
            ((IntentionDetailActivity) getActivity()).finish();
        }
    }

    /**
     * Prefers the opinion text and falls back to the quick-phrase text. Example: opinion "" and
     * phrase "ok" return "ok"; if both are empty, "" is returned.
     */
    private String getInputContent() {
        String content = "";
        String newestMessage = opinionEditText.getText().toString();
        String newestRecommendMessage = contentEditText.getText().toString();
        if (!TextUtils.isEmpty(newestMessage)) {
            content = newestMessage;
        } else if (!TextUtils.isEmpty(newestRecommendMessage)) {
            content = newestRecommendMessage;
        }

        return content;
    }

    /**
     * Combines the typed content, the id and state from the send response (when present) and one
     * requirement group, serialised with fastjson.
     */
    private String buildImIntentionJson(SendIntentionResponseBean sendResult) {
        ImIntentionBean mImIntentionBean = new ImIntentionBean();
        mImIntentionBean.setContent(getInputContent());
        // A null response or entity leaves the id and state unset, but the message is still built.
        if (sendResult != null && sendResult.getEntity() != null) {
            mImIntentionBean.setIntentionId(sendResult.getEntity().getId());
            mImIntentionBean.setState(sendResult.getEntity().getStatus());
        }
        if (entity != null) {
            // For the receiver the order is checked brand, checked subject, the entity's own
            // brand, own subject, other brand, other subject. The first non-empty list wins, so at
            // most one group is set.
            if (isCurrentUserReceiver()) { // 接收方,分本次提交和之前的引用需求
                if (checkedBrandRequirements != null && checkedBrandRequirements.size() > 0) {
                    // BrandRequirementSorter picks from the list that has already been checked to
                    // be non-empty; only its result goes into the message.
                    mImIntentionBean.setBrandRequirements(BrandRequirementSorter
                            .getNewestBrandRequirement(checkedBrandRequirements));
                } else if (checkedSubjectRequirements != null
                        && checkedSubjectRequirements.size() > 0) {
                    mImIntentionBean.setSubjectRequirements(BrandRequirementSorter
                            .getNewestPlazaRequirement(checkedSubjectRequirements));
                } else if (entity.getMyBrandRequirements() != null
                        && entity.getMyBrandRequirements().size() > 0) {
                    mImIntentionBean.setBrandRequirements(BrandRequirementSorter
                            .getNewestBrandRequirement(entity.getMyBrandRequirements()));
                } else if (entity.getMySubjectRequirements() != null
                        && entity.getMySubjectRequirements().size() > 0) {
                    mImIntentionBean.setSubjectRequirements(BrandRequirementSorter
                            .getNewestPlazaRequirement(entity.getMySubjectRequirements()));
                } else if (entity.getOtherBrandRequirements() != null
                        && entity.getOtherBrandRequirements().size() > 0) {
                    mImIntentionBean.setBrandRequirements(BrandRequirementSorter
                            .getNewestBrandRequirement(entity.getOtherBrandRequirements()));
                } else if (entity.getOtherSubjectRequirements() != null
                        && entity.getOtherSubjectRequirements().size() > 0) {
                    mImIntentionBean.setSubjectRequirements(BrandRequirementSorter
                            .getNewestPlazaRequirement(entity.getOtherSubjectRequirements()));
                }
            } else { // 发起方(无须考虑本次提交的引用需求)

                // For the sender the checked lists are ignored and the other side's requirements
                // come before their own; if all four lists are empty, no requirement group is set.
                if (entity.getOtherBrandRequirements() != null
                        && entity.getOtherBrandRequirements().size() > 0) {
                    mImIntentionBean.setBrandRequirements(BrandRequirementSorter
                            .getNewestBrandRequirement(entity.getOtherBrandRequirements()));
                } else if (entity.getOtherSubjectRequirements() != null
                        && entity.getOtherSubjectRequirements().size() > 0) {
                    mImIntentionBean.setSubjectRequirements(BrandRequirementSorter
                            .getNewestPlazaRequirement(entity.getOtherSubjectRequirements()));
                } else if (entity.getMyBrandRequirements() != null
                        && entity.getMyBrandRequirements().size() > 0) {
                    mImIntentionBean.setBrandRequirements(BrandRequirementSorter
                            .getNewestBrandRequirement(entity.getMyBrandRequirements()));
                } else if (entity.getMySubjectRequirements() != null
                        && entity.getMySubjectRequirements().size() > 0) {
                    mImIntentionBean.setSubjectRequirements(BrandRequirementSorter
                            .getNewestPlazaRequirement(entity.getMySubjectRequirements()));
                }

            }
        }

        // The second argument turns on fastjson's pretty formatting; the resulting string is what
        // goes to the chat.
        return JSON.toJSONString(mImIntentionBean, true);
    }

    private boolean isCurrentUserReceiver() {
        // Compares the intention's receiver id with the logged-in user id from MyApplication.
        if (entity.getIntention().getReceiverUserId() == MyApplication
                .getInstance().getUserId2()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Looks only at the first interaction with status 5. Example: interactions with status 3, 5
     * (user A), 5 (current user) return false when A is not the current user, because the loop
     * stops at A. With no status-5 interaction the result is false.
     */
    private boolean isCurrentUserAccepted() {
        boolean isCurrentUserAccepted = false;

        List<IntentionDetailBean.EntityBean.InteractionsBean> interactions = entity
                .getInteractions();
        if (interactions != null && interactions.size() > 0) {
            for (IntentionDetailBean.EntityBean.InteractionsBean interactionsBean :interactions) {
                if (interactionsBean.getStatus() == 5) {
                    int userId = interactionsBean.getUserId();
                    if (MyApplication.getInstance().getUserId2() == userId) {
                        isCurrentUserAccepted = true;
                    }
                    // Stops at the first status-5 entry whether or not it matched.
                    break;
                }
            }
        }

        return isCurrentUserAccepted;
    }


    @Override
    public void showBrandRequirements(ArrayList<BrandReuirementDetailDataBean> mBrandRequirements) {
        // A null or empty reply shows the empty text and leaves the earlier myBrandRequirements in
        // place.
        if (mBrandRequirements != null && mBrandRequirements.size() > 0) {
            myBrandRequirements = mBrandRequirements;
            // The same list object is kept on MyApplication, so the choice screen and this
            // fragment share the beans and their isChecked flags.
            MyApplication.getInstance().brandRequirements = mBrandRequirements;
            myEmptyRequirementText.setVisibility(View.GONE);
            // Both the no-selection hint and the choose prompt appear, because nothing has been
            // picked yet.
            noChoiceRequirementText.setVisibility(View.VISIBLE);
            choiceRequirementText.setVisibility(View.VISIBLE);
        } else {
            myEmptyRequirementText.setVisibility(View.VISIBLE);
            noChoiceRequirementText.setVisibility(View.GONE);
            choiceRequirementText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPlazaRequirements(ArrayList<MyPlazaRequirementDataBean.PageBean.ResultBean> mSubjectRequirements) {
        // Same pattern as showBrandRequirements, for the plaza pool held in mySubjectRequirements.
        if (mSubjectRequirements != null && mSubjectRequirements.size() > 0) {
            mySubjectRequirements = mSubjectRequirements;
            MyApplication.getInstance().plazaRequirements = mSubjectRequirements;
            myEmptyRequirementText.setVisibility(View.GONE);
            noChoiceRequirementText.setVisibility(View.VISIBLE);
            choiceRequirementText.setVisibility(View.VISIBLE);
        } else {
            myEmptyRequirementText.setVisibility(View.VISIBLE);
            noChoiceRequirementText.setVisibility(View.GONE);
            choiceRequirementText.setVisibility(View.GONE);
        }
    }

    /**
     * 从选择需求页面返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 33 is handled; type 0 refreshes the brand selection, 1 the subject
        // selection, and any other value, including the default -1, is ignored.
        if (resultCode == 33) {
            int type = data.getIntExtra("type", -1);
            if (type == 0) { // 品牌需求
                refreshBrandSelection();
            } else if (type == 1) { // 项目需求
                refreshSubjectSelection();
            }
        }
    }

    /**
     * 返回品牌需求选择结果
     */
    private void refreshBrandSelection() {
        // Removing the list from itself empties it in place, so the object brandAdapter holds
        // stays the same and notifyDataSetChanged shows the new contents.
        checkedBrandRequirements.removeAll(checkedBrandRequirements);
        // Rebuilt from the isChecked flags the choice screen set on the shared beans, keeping the
        // pool's order.
        if (myBrandRequirements != null && myBrandRequirements.size() > 0) {
            for (BrandReuirementDetailDataBean mbean : myBrandRequirements) {
                if (mbean.isChecked()) {
                    checkedBrandRequirements.add(mbean);
                }
            }
        }
        // The first result creates the adapter and installs it in place of whatever
        // loadMyRequirements set; removals through the adapter refresh the hints.
        if (brandAdapter == null) {
            brandAdapter = new SendIntentionBrandAdapter(getActivity(), checkedBrandRequirements);
            brandAdapter.setOnRemoveListener(new SendIntentionBrandAdapter.OnRemoveListener() {
                @Override
                public void onRemove() {
                    updateSelectionHint();
                }
            });
            myRequirementListView.setAdapter(brandAdapter);
        } else {
            brandAdapter.notifyDataSetChanged();
        }
        // Called again here because the remove listener fires only on removal, not on a new
        // selection.
        updateSelectionHint();
    }

    /**
     * 返回项目需求选择结果
     */
    private void refreshSubjectSelection() {
        // Same in-place clearing as the brand path, so subjectAdapter's list object stays valid.
        checkedSubjectRequirements.removeAll(checkedSubjectRequirements);
        if (mySubjectRequirements != null && mySubjectRequirements.size() > 0) {
            for (MyPlazaRequirementDataBean.PageBean.ResultBean mbean : mySubjectRequirements) {
                if (mbean.isChecked()) {
                    checkedSubjectRequirements.add(mbean);
                }
            }
        }
        // Created on first use with a listener so that later data changes refresh the hints.
        if (subjectAdapter == null) {
            subjectAdapter = new SendIntentionProjectAdapter(getActivity(), checkedSubjectRequirements);
            subjectAdapter.setListener(new SendIntentionProjectAdapter.OnDataChangedListener() {
                @Override
                public void onDataChanged() {
                    updateSelectionHint();
                }
            });
            myRequirementListView.setAdapter(subjectAdapter);
        } else {
            subjectAdapter.notifyDataSetChanged();
        }
        updateSelectionHint();

    }

    /**
     * Counts checked brand requirements for type 2 and checked subject ones for type 3; any other
     * type leaves the count at 0. Zero shows both hints, 1 to 4 shows only the choose prompt, 5 or
     * more hides both. Example: 3 checked shows the choose prompt alone.
     */
    private void updateSelectionHint() {
        int size = 0;
        if (identityType == 2) {
            size = checkedBrandRequirements.size();
        } else if (identityType == 3) {
            size = checkedSubjectRequirements.size();
        }
        if (size == 0) {
            choiceRequirementText.setVisibility(View.VISIBLE);
            noChoiceRequirementText.setVisibility(View.VISIBLE);
        } else if (size >= 5) {
            choiceRequirementText.setVisibility(View.GONE);
            noChoiceRequirementText.setVisibility(View.GONE);
        } else {
            noChoiceRequirementText.setVisibility(View.GONE);
            choiceRequirementText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 标记之前已经选择的需求
     */
    private void markPreviouslySelected() {
        // Clears every flag first so that beans dropped from the selection are not shown as chosen
        // again, then sets the flag on each pool bean whose id matches a checked entry. Example:
        // pool ids 7, 8, 9 with checked id 8 leaves only 8 flagged.
        if (mySubjectRequirements != null && mySubjectRequirements.size() > 0) {
            for (MyPlazaRequirementDataBean.PageBean.ResultBean mbean : mySubjectRequirements) {
                mbean.setChecked(false);
            }

            if (checkedSubjectRequirements != null && checkedSubjectRequirements.size() > 0) {
                for (MyPlazaRequirementDataBean.PageBean.ResultBean pageBeanRequirment : mySubjectRequirements) {
                    for (MyPlazaRequirementDataBean.PageBean.ResultBean checkedRequirmentBean : checkedSubjectRequirements) {
                        if (pageBeanRequirment.getId() == checkedRequirmentBean.getId())
                            pageBeanRequirment.setChecked(true);
                    }
                }
            }
        }
        // The brand pool is synced the same way, separately from the subject pool.
        if (myBrandRequirements != null && myBrandRequirements.size() > 0) {
            for (BrandReuirementDetailDataBean mbean : myBrandRequirements) {
                mbean.setChecked(false);
            }

            if (checkedBrandRequirements != null && checkedBrandRequirements.size() > 0) {
                for (BrandReuirementDetailDataBean pageBeanRequirment : myBrandRequirements) {
                    for (BrandReuirementDetailDataBean checkedRequirmentBean : checkedBrandRequirements) {
                        if (pageBeanRequirment.getId() == checkedRequirmentBean.getId())
                            pageBeanRequirment.setChecked(true);
                    }
                }
            }
        }
    }
}
