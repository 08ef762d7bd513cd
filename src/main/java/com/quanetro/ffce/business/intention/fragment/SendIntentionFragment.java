/*
 * Lets the user write a short intention message to one receiver, attach requirements they have
 * published, and send it through the presenter. On inflation it reads the receiver id from the
 * arguments, binds the views, and asks the presenter for brand or plaza requirements based on the
 * user's identity type; the presenter answers through showBrandRequirements or
 * showPlazaRequirements. Requirements are picked on another screen: syncCheckedStates sets the
 * checked flags on the full lists before that screen opens, and onActivityResult rebuilds the
 * selected lists from those flags afterwards. submitIntention turns the selections into request
 * entries, and showSendResult returns a JSON summary to the calling activity and finishes it.
 */
package com.quanetro.ffce.business.intention.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.intention.BrandRequirementSorter;
import com.quanetro.ffce.business.intention.adapter.SendIntentionBrandAdapter;
import com.quanetro.ffce.business.intention.adapter.SendIntentionProjectAdapter;
import com.quanetro.ffce.business.intention.bean.ImIntentionBean;
import com.quanetro.ffce.business.intention.bean.SendIntentionRequestBean;
import com.quanetro.ffce.business.intention.bean.SendIntentionResponseBean;
import com.quanetro.ffce.business.intention.contract.SendIntentionContract;
import com.quanetro.ffce.business.personal.model.BrandReuirementDetailDataBean;
import com.quanetro.ffce.business.personal.model.MyPlazaRequirementDataBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.base.BaseFragment;
import com.quanetro.ffce.ui.view.MyListView;
import com.quanetro.ffce.util.StubHooks;
import com.quanetro.ffce.view.EmojiEditText;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送意向Fragment
 */
public class SendIntentionFragment extends BaseFragment<SendIntentionContract.SendPresenter>
        implements View.OnClickListener,
        SendIntentionContract.SendView {

    /**
     * Read from the "receiverID" argument and copied into every request built by submitIntention;
     * it stays null when the fragment has no arguments.
     */
    private String receiverId;
    /**
     * One request object is reused across submissions, and each submit overwrites its intention,
     * content and requirements.
     */
    private SendIntentionRequestBean intentionRequest =new SendIntentionRequestBean();

    private EmojiEditText inputEditText;//输入框
    private TextView inputNumText;//输入字数提示
    private TextView sendText;//发送意向

    private TextView choiseRequirementText;//"选择项目"标签
    private LinearLayout hasRequirementLayout;//有需求时的布局
    private MyListView requirementListView;//项目listview
    private TextView emptyRequirementText;//请选择需求以明确意向标签
    private TextView noRequirementLayout;//无需求提示

    private CheckedTextView fastInput1View;//快速输入1
    private CheckedTextView fastInput2View;//快速输入2
    private CheckedTextView fastInput3View;//快速输入3

    /**
     * Starts at 0, and stays there if the auth-detail lookup throws, in which case no loading
     * branch runs and neither layout is toggled.
     */
    private int identityType;

    /**
     * Cleared and refilled on each submit; this same list instance is handed to intentionRequest.
     */
    private List<SendIntentionRequestBean.RequirementsBean> requirementsList = new ArrayList<>();//本次传给后台的参数

    /**
     * Replaced by the presenter's result in showPlazaRequirements; the checked flags on its items
     * carry the selection to and from the selection screen.
     */
    ArrayList<MyPlazaRequirementDataBean.PageBean.ResultBean> plazaRequirements = new ArrayList<MyPlazaRequirementDataBean.PageBean.ResultBean>();//广场需求
    /**
     * Rebuilt in place from the checked flags, so the project adapter created with this instance
     * sees each update.
     */
    ArrayList<MyPlazaRequirementDataBean.PageBean.ResultBean> selectedPlazaRequirements = new ArrayList<MyPlazaRequirementDataBean.PageBean.ResultBean> ();//选择的广场需求

    private SendIntentionProjectAdapter plazaAdapter;

    /**
     * Replaced by the presenter's result in showBrandRequirements; its checked flags work the same
     * way as the plaza list's.
     */
    ArrayList<BrandReuirementDetailDataBean> brandRequirements = new ArrayList<BrandReuirementDetailDataBean>();//品牌需求
    /**
     * Rebuilt in place, because the brand adapter keeps a reference to this exact instance.
     */
    ArrayList<BrandReuirementDetailDataBean> selectedBrandRequirements = new ArrayList<BrandReuirementDetailDataBean> ();//选择的品牌需求

    private SendIntentionBrandAdapter brandAdapter;

    @Override
    public void setPresenter(Object presenter) {
        // Unchecked cast: a presenter of another type fails here with ClassCastException.
        bindPresenter((SendIntentionContract.SendPresenter) presenter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_send_intention;
    }

    public void bindPresenter(SendIntentionContract.SendPresenter presenter) {
        // Guava's checkNotNull throws NullPointerException for a null presenter, so mPresenter is
        // non-null after binding.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {

        //查找receiverId
        Bundle bundle = getArguments();
        if (bundle != null) {
            receiverId = bundle.getString("receiverID");
        }

        // Views must be bound before loadRequirementsByIdentity runs, because identity type 6
        // changes the layouts directly.
        bindViews(view);
        bindListeners();

        //首先进行该用户对应的需求加载
        loadRequirementsByIdentity();

    }

    private void loadRequirementsByIdentity() {
        //个人的identityType确定请求获取意向时，该用户拥有的需求列表
        try {
            // Any exception from the lookup is swallowed, and identityType keeps its previous
            // value.
            identityType = MyApplication.getInstance().getSupplementAuthDetail2().getIdentityType();
        } catch (Exception e) {
        }

        // Types 1 and 2 load brand requirements, 3 loads plaza requirements, 6 shows the
        // no-requirement prompt, and any other value does nothing.
        if (identityType == 2 || identityType == 1) {
            //品牌需求
            mPresenter.loadBrandRequirements();

        } else if (identityType == 3) {//需要广场项目需求
            mPresenter.loadPlazaRequirements();

        } else if (identityType == 6) {//显示无需求布局
            hasRequirementLayout.setVisibility(View.GONE);
            noRequirementLayout.setVisibility(View.VISIBLE);

        }

    }

    private void bindViews(View view) {
        hasRequirementLayout = (LinearLayout) view.findViewById(R.id.has_requirement_ll);
        requirementListView = (MyListView) view.findViewById(R.id.requirement_lv);
        emptyRequirementText = (TextView) view.findViewById(R.id.empty_requirement_tv);

        choiseRequirementText = (TextView) view.findViewById(R.id.choise_requirement_tv);
        noRequirementLayout = (TextView) view.findViewById(R.id.no_requirement_ll);

        fastInput1View = (CheckedTextView) view.findViewById(R.id.fast_input_1_tv);
        fastInput2View = (CheckedTextView) view.findViewById(R.id.fast_input_2_tv);
        fastInput3View = (CheckedTextView) view.findViewById(R.id.fast_input_3_tv);

        inputEditText = (EmojiEditText) view.findViewById(R.id.input_et);
        inputNumText = (TextView) view.findViewById(R.id.input_num_tv);
        sendText = (TextView) view.findViewById(R.id.send_tv);

    }

    /**
     * Must run after bindViews, since every listener is attached to a bound view.
     */
    private void bindListeners() {
        sendText.setOnClickListener(this);
        choiseRequirementText.setOnClickListener(this);

        fastInput1View.setOnClickListener(this);
        fastInput2View.setOnClickListener(this);
        fastInput3View.setOnClickListener(this);

        //输入框文字数量监听
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many of 200 characters are left; with 37 typed the label reads "163字",
                // and with 205 typed it reads "-5字".
                inputNumText.setText(200 - s.length() + "字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_tv://发送意向
                submitIntention();
                break;
            case R.id.choise_requirement_tv://选择需求点击事件
                // Flags are synced first so the selection screen opens showing the current
                // selection.
                syncCheckedStates();
                //跳转到选择页面
                UIHelper.openChoiseRequirement(getActivity());
                break;
            case R.id.fast_input_1_tv://快速输入1
                toggleFastInput(1);
                break;
            case R.id.fast_input_2_tv://快速输入2
                toggleFastInput(2);
                break;
            case R.id.fast_input_3_tv://快速输入3
                toggleFastInput(3);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps at most one quick-input chip checked and mirrors it into the input box. Tapping an
     * unchecked chip 2 checks it, clears chips 1 and 3, and sets the text to chip 2's label;
     * tapping it again unchecks it and empties the box. Setting the text also fires the watcher
     * that updates the counter. A type outside 1 to 3 does nothing.
     */
    private void toggleFastInput(int type) {
        switch (type) {
            case 1:
                fastInput1View.setChecked(!fastInput1View.isChecked());
                fastInput2View.setChecked(false);
                fastInput3View.setChecked(false);
                inputEditText.setText(fastInput1View.isChecked() ? fastInput1View.getText().toString() : "");
                break;
            case 2:
                fastInput2View.setChecked(!fastInput2View.isChecked());
                fastInput1View.setChecked(false);
                fastInput3View.setChecked(false);
                inputEditText.setText(fastInput2View.isChecked() ? fastInput2View.getText().toString() : "");
                break;
            case 3:
                fastInput3View.setChecked(!fastInput3View.isChecked());
                fastInput1View.setChecked(false);
                fastInput2View.setChecked(false);
                inputEditText.setText(fastInput3View.isChecked() ? fastInput3View.getText().toString() : "");
                break;
        }
    }

    /**
     * 提交意向
     */
    private void submitIntention() {
        // Only identity type 3 is checked here: with no plaza requirements loaded, or none
        // selected, a toast is shown and nothing is sent. Other types send even with no
        // requirements attached.
        if (identityType == 3) {//没有需求则弹出Toast提示
            //项目类型的需求进行验证
            if (plazaRequirements == null || plazaRequirements.size() == 0) {
                Toast.makeText(getActivity(), "您未发布过任何需求，无法发送意向！", Toast.LENGTH_SHORT).show();
                return;
            } else if (selectedPlazaRequirements == null || selectedPlazaRequirements.size() == 0) {
                Toast.makeText(getActivity(), "请选择需求，以明确您的招商意向！", Toast.LENGTH_SHORT).show();
                return;
            }

        }
        // Removing a list from itself empties it, so entries from an earlier submit are not sent
        // again.
        requirementsList.removeAll(requirementsList);
        SendIntentionRequestBean.IntentionBean intention=new SendIntentionRequestBean.IntentionBean();
        intention.setReceiverUserId(receiverId);
        intentionRequest.setIntention(intention);
        intentionRequest.setContent(inputEditText.getText().toString());
        //品牌信息列表
        if (selectedBrandRequirements != null
                && selectedBrandRequirements.size() > 0) {
            for(BrandReuirementDetailDataBean rdbean:selectedBrandRequirements) {
                SendIntentionRequestBean.RequirementsBean requirementsBean = new SendIntentionRequestBean.RequirementsBean();
                requirementsBean.setRequirementId(rdbean.getId());
                // Brand selections are tagged with reference type 1 and plaza selections with 2.
                requirementsBean.setReferenceType(1);
                requirementsList.add(requirementsBean);
            }
        }

        //项目信息列表
        if (selectedPlazaRequirements != null
                && selectedPlazaRequirements.size() > 0) {
            for(MyPlazaRequirementDataBean.PageBean.ResultBean rbean:selectedPlazaRequirements) {
                SendIntentionRequestBean.RequirementsBean requirementsBean = new SendIntentionRequestBean.RequirementsBean();
                requirementsBean.setRequirementId(rbean.getId());
                requirementsBean.setReferenceType(2);
                requirementsList.add(requirementsBean);
            }
        }

        // Both loops append, so when both selections are non-empty the request lists the brand
        // entries first and then the plaza entries.
        intentionRequest.setRequirements(requirementsList);
        mPresenter.sendIntention(intentionRequest);

        // Receives the request pretty-printed as JSON by fastjson.
        StubHooks.reset("send intention -- " + JSON.toJSONString(intentionRequest, true));
    }

    @Override
    public void showSendResult(SendIntentionResponseBean responseBean) {
        // The summary goes into the hosting activity's own intent under "intentionJson" and is
        // returned with RESULT_OK before the activity finishes, so the caller gets it as its
        // result.
        String jsonStr = buildIntentionJson(responseBean);
        Intent mIntent = getActivity().getIntent();
        Bundle mBundle = new Bundle();
        mBundle.putString("intentionJson", jsonStr);
        mIntent.putExtras(mBundle);
        getActivity().setResult(Activity.RESULT_OK, mIntent);
        getActivity().finish();
    }

    /**
     * Builds the summary from the current input text, from the id and status the server returned
     * when the response has an entity, and from the selected requirements. When both selections
     * are non-empty, the plaza branch runs last and its count overwrites the brand count: 2 brands
     * and 3 plaza items give a select count of 3. BrandRequirementSorter decides which
     * requirements are kept.
     */
    private String buildIntentionJson(SendIntentionResponseBean responseBean) {
        ImIntentionBean intentionBean = new ImIntentionBean();
        intentionBean.setContent(inputEditText.getText().toString());
        if (responseBean != null && responseBean.getEntity() != null) {
            intentionBean.setIntentionId(responseBean.getEntity().getId());
            intentionBean.setState(responseBean.getEntity().getStatus());
        }

        //品牌信息列表
        if (selectedBrandRequirements != null
                && selectedBrandRequirements.size() > 0) {
            intentionBean.setSelectCount(selectedBrandRequirements.size());
            intentionBean.setBrandRequirements(BrandRequirementSorter.getNewestBrandRequirement(selectedBrandRequirements));
        }

        //项目信息列表
        if (selectedPlazaRequirements != null
                && selectedPlazaRequirements.size() > 0) {
            intentionBean.setSelectCount(selectedPlazaRequirements.size());
            intentionBean.setSubjectRequirements(BrandRequirementSorter.getNewestPlazaRequirement(selectedPlazaRequirements));
        }

        // The pretty-printed string is passed to StubHooks.reset and then returned unchanged.
        String content = JSON.toJSONString(intentionBean, true);
        StubHooks.reset(content);

        return content;
    }

    /**
     * 接收品牌需求列表
     */
    @Override
    public void showBrandRequirements(ArrayList<BrandReuirementDetailDataBean> requirementData) {
        // A non-empty result replaces the brand list and is also stored on the application
        // instance. A null or empty result keeps the previous list and shows the no-requirement
        // prompt.
        if (requirementData != null && requirementData.size() > 0) {
            brandRequirements = requirementData;
            MyApplication.getInstance().brandRequirements = requirementData;
            hasRequirementLayout.setVisibility(View.VISIBLE);
            noRequirementLayout.setVisibility(View.GONE);
        } else {
            hasRequirementLayout.setVisibility(View.GONE);
            noRequirementLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPlazaRequirements(ArrayList<MyPlazaRequirementDataBean.PageBean.ResultBean> requirementData) {
        // Follows the same steps as showBrandRequirements, for plaza requirements.
        if (requirementData != null && requirementData.size() > 0) {
            plazaRequirements = requirementData;
            MyApplication.getInstance().plazaRequirements = requirementData;
            hasRequirementLayout.setVisibility(View.VISIBLE);
            noRequirementLayout.setVisibility(View.GONE);
        } else {
            hasRequirementLayout.setVisibility(View.GONE);
            noRequirementLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新选择需求标签的显示情况
     * 未选择需求时显示提示，
     * 被选择的需求达到5个时隐藏
     */
    private void refreshHints() {
        // Counts selections only for identity types 2 and 3; for any other type the count stays 0
        // and both hints show. With 0 selected both hints show, with 3 only the choose label
        // shows, and with 5 or more both are hidden.
        int selectedCount = 0;
        if (identityType == 2) {
            selectedCount = selectedBrandRequirements.size();
        } else if (identityType == 3) {
            selectedCount = selectedPlazaRequirements.size();
        }
        if (selectedCount == 0) {
            choiseRequirementText.setVisibility(View.VISIBLE);
            emptyRequirementText.setVisibility(View.VISIBLE);
        } else if (selectedCount >= 5) {//达到5个无需再选择需求
            choiseRequirementText.setVisibility(View.GONE);
            emptyRequirementText.setVisibility(View.GONE);
        } else {
            emptyRequirementText.setVisibility(View.GONE);
            choiseRequirementText.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 33 is handled. The "type" extra chooses brand (0) or plaza (1)
        // rebuilding, and any other value, including the -1 default, is ignored.
        if (resultCode == 33) {
            int type = data.getIntExtra("type", -1);
            if (type == 0) {//品牌
                onBrandSelectionReturned();
            } else if (type == 1) {//项目
                onPlazaSelectionReturned();
            }
        }
    }

    private void onBrandSelectionReturned() {
        // Emptied in place rather than replaced, because the brand adapter holds this list
        // instance.
        selectedBrandRequirements.removeAll(selectedBrandRequirements);
        // Rebuilds the selection from the checked flags on the full brand list, which
        // syncCheckedStates set before the selection screen opened.
        if (brandRequirements != null
                && brandRequirements.size() > 0) {
            for (BrandReuirementDetailDataBean bean :
                    brandRequirements) {
                if (bean.isChecked()) {
                    selectedBrandRequirements.add(bean);
                }
            }
        }
        // The adapter is created and set on the list view only on the first return; later returns
        // just notify it. Its remove callback refreshes the hints after an item is deleted.
        if (brandAdapter == null) {
            brandAdapter = new SendIntentionBrandAdapter(getActivity(),
                    selectedBrandRequirements);

            //如果点击了删除图标，刷新
            brandAdapter.setOnRemoveListener(
                    new SendIntentionBrandAdapter.OnRemoveListener() {
                        @Override
                        public void onRemove() {
                            refreshHints();
                        }
                    });
            requirementListView.setAdapter(brandAdapter);
        } else {
            brandAdapter.notifyDataSetChanged();
        }
        // Hints are refreshed on every return, whether the adapter is new or reused.
        refreshHints();
    }

    private void onPlazaSelectionReturned() {
        // Same flow as onBrandSelectionReturned, for plaza requirements and the project adapter.
        // Both adapters are set on the same list view, so whichever was set last is the one
        // displayed.
        selectedPlazaRequirements.removeAll(selectedPlazaRequirements);
        if (plazaRequirements != null
                && plazaRequirements.size() > 0) {
            for (MyPlazaRequirementDataBean.PageBean.ResultBean bean :
                    plazaRequirements) {
                if (bean.isChecked()) {
                    selectedPlazaRequirements.add(bean);
                }
            }
        }
        if (plazaAdapter == null) {
            plazaAdapter = new SendIntentionProjectAdapter(getActivity(),
                    selectedPlazaRequirements);

            //如果点击了删除图标，刷新
            plazaAdapter.setListener(
                    new SendIntentionProjectAdapter.OnDataChangedListener() {
                        @Override
                        public void onDataChanged() {
                            refreshHints();
                        }
                    });
            requirementListView.setAdapter(plazaAdapter);
        } else {
            plazaAdapter.notifyDataSetChanged();
        }
        refreshHints();
    }

    /**
     * Clears every flag, then checks each item whose id equals a selected item's id. For example,
     * with items 4, 7 and 9 and a selection of 7, only 7 ends up checked. Matching is a nested
     * loop over both lists, and an empty selection leaves every item unchecked.
     */
    private void syncCheckedStates() {
        //打开选择页前，按已选需求同步全部需求的勾选状态
        if (plazaRequirements != null
                && plazaRequirements.size() > 0) {
            for (MyPlazaRequirementDataBean.PageBean.ResultBean bean :
                    plazaRequirements) {
                bean.setChecked(false);
            }
            if(selectedPlazaRequirements!=null&&selectedPlazaRequirements
                    .size()>0){
                for(MyPlazaRequirementDataBean.PageBean.ResultBean bean:plazaRequirements){
                    for(MyPlazaRequirementDataBean.PageBean.ResultBean allRequiremnets:
                            selectedPlazaRequirements){
                        if(bean.getId()==allRequiremnets.getId()){
                            bean.setChecked(true);
                        }
                    }
                }
            }
        }

        // The same clear-then-mark pass, for brand requirements.
        if (brandRequirements != null
                && brandRequirements.size() > 0) {
            for (BrandReuirementDetailDataBean bean :
                    brandRequirements) {
                bean.setChecked(false);
            }
            if(selectedBrandRequirements!=null&&selectedBrandRequirements.size
                    ()>0){
                for(BrandReuirementDetailDataBean bean:brandRequirements){
                    for(BrandReuirementDetailDataBean allRequiremnets:
                            selectedBrandRequirements){
                        if(bean.getId()==allRequiremnets.getId()){
                            bean.setChecked(true);
                        }
                    }
                }
            }

        }
    }


}
