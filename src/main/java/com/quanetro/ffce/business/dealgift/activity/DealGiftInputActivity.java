/*
 * Lets the user enter or edit the contracts for one transaction intention and submit them for
 * review. The intention bean arrives as an Intent extra, and its contract status decides the
 * start: either one blank contract form is added, or the existing contracts are fetched and each
 * becomes a form. The list of selectable needs is fetched whenever the bean is present. Each form
 * is a DealGiftInputView kept in contractViews at the index it was created with, and picker and
 * need-selection results come back through onActivityResult carrying that index. On submit, each
 * remaining form is validated, valid contracts are collected into tranRequest and sent, and a
 * success dialog finishes the screen with result 67.
 */
package com.quanetro.ffce.business.dealgift.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.TransactionGiftApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.bean.PersonalBean;
import com.quanetro.ffce.bean.SuccessBean;
import com.quanetro.ffce.business.dealgift.bean.DealGiftDetailBean;
import com.quanetro.ffce.business.dealgift.bean.DealGiftHtBean;
import com.quanetro.ffce.business.dealgift.bean.DealGiftNeedBean;
import com.quanetro.ffce.business.dealgift.bean.DealGiftTranRequestBean;
import com.quanetro.ffce.util.AreaFormatter;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.ui.fragment.dialog.ToastDialogFragment;
import com.quanetro.ffce.view.DealGiftInputView;
import com.quanetro.ffce.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click handler for the top bar, add and commit buttons, and as the close listener for
 * every contract form it creates.
 */
public class DealGiftInputActivity extends TranslucentBarsActivity implements View.OnClickListener, DealGiftInputView.OnCloseListener {

    ImageView headImage;
    TextView nameText;

    ImageView realAuthIv;
    ImageView projectAuthIv;
    ImageView brandAuthIv;
    LinearLayout companyLayout;
    TextView positionText;
    TextView departmentText;
    TextView regionText;
    TextView companyOrIndustryText;
    TextView timeText;
    TextView typeText;

    private TopBarView topBar;

    private LinearLayout addContractLayout;

    private LinearLayout addLayout;

    private TextView commitText;

    /**
     * Set from the Intent extra in loadIntention; while it is null, nothing below is loaded.
     */
    private DealGiftDetailBean.EntityBean.TransactionIntentionEntriesBean intentionBean;
    private String intentionId;
    /**
     * Only assigned when contractStatus is 1, so it holds null for a screen that starts with no
     * contracts.
     */
    private String transactionId;
    private int contractStatus;
    /**
     * Position in this list equals the index each form was constructed with; closed forms leave a
     * null slot instead of being removed, so these positions never shift.
     */
    private List<DealGiftInputView> contractViews = new ArrayList<>();
    /**
     * Advances together with contractViews.add, so it always equals the list size and gives the
     * next form its index.
     */
    private int contractViewCount = 0;

    /**
     * Contracts fetched from the server; stays null when the intention had no contracts.
     */
    private List<DealGiftHtBean.EntityBean> htList;
    /**
     * Public and also published to MyApplication.dealGifts, so code outside this activity can read
     * the same need list; both references are cleared in onDestroy.
     */
    public List<DealGiftNeedBean.EntityBean> needList;
    private DealGiftTranRequestBean tranRequest = new DealGiftTranRequestBean();
    /**
     * Refilled in place on each commit rather than replaced, because this instance was passed to
     * tranRequest in loadIntention.
     */
    private List<DealGiftTranRequestBean.TransactionContractEntitiesBean> contractEntities = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_deal_gift_input;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before listeners are attached and before loadIntention writes
        // intention data into them.
        bindViews();
        bindListeners();
        loadIntention();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the app-wide reference to the need list set in loadNeeds so it does not outlive
        // this screen.
        MyApplication.getInstance().dealGifts = null;
        needList = null;
    }

    private void loadIntention() {
        intentionBean = (DealGiftDetailBean.EntityBean.TransactionIntentionEntriesBean)getIntent().getSerializableExtra("intentionBean");
        if(intentionBean!=null) {
            intentionId = intentionBean.getIntentionId()+"";
            tranRequest.setIntentionAuth(intentionBean.getIntentionAuth());
            tranRequest.setTransactionContractEntities(contractEntities);
            fillIntentionInfo();

            contractStatus = intentionBean.getContractStatus();
            // Status 0 means no contract exists yet, so the request carries the intention id and
            // one empty form is shown.
            if (contractStatus == 0) {// 无合同，添加第一份合同
                tranRequest.setIntentionId(intentionId);
                addContractView(null);
            } else if (contractStatus == 1) {// 有合同，加载合同列表
                transactionId = intentionBean.getTransactionId()+"";
                loadContracts();
            }
            // Runs in parallel with loadContracts, and the two responses may arrive in either
            // order; each handler calls markCheckedNeeds, so marking happens once both lists are
            // present.
            loadNeeds();
        }
    }

    private void bindViews() {
        headImage= (ImageView) findViewById(R.id.item_personal_intention_head);
        nameText = (TextView) findViewById(R.id.item_personal_intention_name);
        realAuthIv = (ImageView) findViewById(R.id.real_authentication_iv);
        projectAuthIv = (ImageView) findViewById(R.id.project_authentication_iv);
        brandAuthIv = (ImageView) findViewById(R.id.brand_authentication_iv);
        companyLayout = (LinearLayout) findViewById(R.id.item_personal_intention_company_layout);
        positionText = (TextView) findViewById(R.id.item_personal_intention_position);
        departmentText = (TextView) findViewById(R.id.item_personal_intention_department);
        regionText=(TextView) findViewById(R.id.item_personal_intention_region);
        companyOrIndustryText = (TextView) findViewById(R.id.item_personal_intention_company_or_industry);
        timeText = (TextView) findViewById(R.id.item_personal_intention_time);
        typeText = (TextView) findViewById(R.id.item_personal_intention_type);
        topBar  = (TopBarView) findViewById(R.id.top_bar);
        addContractLayout = (LinearLayout) findViewById(R.id.add_ht_ll);
        addLayout = (LinearLayout) findViewById(R.id.add_ll);
        commitText = (TextView) findViewById(R.id.commit_tv);
    }

    private void bindListeners() {
        addLayout.setOnClickListener(this);
        topBar.rightTv.setOnClickListener(this);
        topBar.leftTv.setOnClickListener(this);
        commitText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit_tv:
                commit();
                break;
            case R.id.add_ll:
                addContractView(null);
                break;
            // The cancel button asks for confirmation before leaving, just like the back key.
            case R.id.topbar_left_tv: // 左上角取消
                confirmAbandon();
                break;
            case R.id.topbar_right_tv: // 右上角呼叫
                toMakeCall();
                break;
        }
    }

    private void commit() {
        // Cleared first so that pressing commit again after a failed attempt does not send
        // duplicate contracts.
        contractEntities.clear();
        for(DealGiftInputView contractView:contractViews) {
            // Slots nulled by onClose belong to closed forms and are skipped.
            if(contractView == null) {
                continue;
            }
            DealGiftTranRequestBean.TransactionContractEntitiesBean tempBean = contractView.getRequestBean();
            int errorCode = contractView.errorCode;
            // A form that returns a bean but has a nonzero error code is left out without a
            // message; only a form that returns no bean stops the commit.
            if(tempBean != null) {
                if(errorCode == 0) {
                    contractEntities.add(tempBean);
                }
            } else {
                // The messages ask the user to choose the need for the contract (1), fill in the
                // lease start date (2), or upload the contract photo (3) or the opened-store photo
                // (4); codes 31 and 41 say the photo is still uploading, and 32 and 42 say the
                // upload failed.
                switch(errorCode) {
                    case 1:
                        Toast.makeText(this, "请选择合同对应的需求", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(this, "请填写合同起租日期", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(this, "请上传合同照片", Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        Toast.makeText(this, "请上传开业门店照片", Toast.LENGTH_SHORT).show();
                        break;
                    case 31:
                        Toast.makeText(this, "合同照片上传中，请稍候", Toast.LENGTH_SHORT).show();
                        break;
                    case 32:
                        Toast.makeText(this, "合同照片上传失败，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 41:
                        Toast.makeText(this, "开业门店照片上传中，请稍候", Toast.LENGTH_SHORT).show();
                        break;
                    case 42:
                        Toast.makeText(this, "开业门店照片上传失败，请重试", Toast.LENGTH_SHORT).show();
                        break;
                }
                // Aborts on the first invalid form, so at most one message is shown per commit and
                // nothing is sent.
                return;
            }
        }
        // When every form was closed or skipped, the user is told nothing was changed and no
        // request is made.
        if(contractEntities.size() == 0) {
            Toast.makeText(this, "您未修改任何信息，请勿提交", Toast.LENGTH_SHORT).show();
            return;
        }

        showLoadingDialog(null, true);
        TransactionGiftApi.getInstance().saveGiftContract(this, transactionId, tranRequest, new OkHttpCallback(this, SuccessBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                handleSuccess((SuccessBean) bean);
            }

            public void handleSuccess(SuccessBean bean) {
                hiddenLoadingDialog();
                showSuccessDialog();
            }

            @Override
            protected void onError(int errCode, String errorInfo) {
                hiddenLoadingDialog();
                switch (errCode) {
                    // Both of these codes offer cancel or a call to customer service; 60535 uses a
                    // fixed "need already taken" text, while 60538 shows the server's own text.
                    case 60535: // 该需求已被选取
                        showCancelDialog("取消", "联系客服", "该需求已被选取，如有疑问，请联系客服。");
                        break;
                    case 60538:
                        showCancelDialog("取消", "联系客服", errorInfo);
                        break;
                    default:
                        Toast.makeText(DealGiftInputActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    private void showSuccessDialog() {
        ToastDialogFragment dialog = new ToastDialogFragment();
        dialog.setContent("提示", "您已成功提交合同，工作人员将在5个工作日内予以审核，请耐心等待。");
        dialog.setBackLabel("确认");
        dialog.setOnConfirmListener(new ToastDialogFragment.OnConfirmListener() {
            @Override
            public void onConfirm(boolean result) {
                // Result code 67 is what the calling screen receives once the user confirms the
                // success notice.
                DealGiftInputActivity.this.setResult(67);
                finish();
            }
        });
        dialog.show(getFragmentManager(), "date");
    }

    private void addContractView(DealGiftHtBean.EntityBean contractBean) {
        // The form receives the current count as its index, so for example the third form created
        // gets index 2 and later reports that value through onClose and the picker results.
        DealGiftInputView contractView = new DealGiftInputView(this, contractViewCount);
        contractViewCount++;
        contractView.setData(contractBean);
        contractView.setOnCloseListener(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 10 dp gap between forms is converted to pixels for the current screen density.
        params.topMargin = AreaFormatter.dpToPx(MyApplication.getInstance(), 10.0F);
        contractView.setLayoutParams(params);
        addContractLayout.addView(contractView);
        contractViews.add(contractView);
    }

    @Override
    public void onClose(int index) {
        // Nulls the slot instead of removing it, so forms created later keep valid indices:
        // closing form 1 of three leaves [form0, null, form2], and form2 is still found at index
        // 2.
        DealGiftInputView contractView = contractViews.get(index);
        addContractLayout.removeView(contractView);
        contractViews.set(index, null);
    }

    /**
     * 填充意向用户信息部分
     */
    private void fillIntentionInfo() {
        // 意向时间
        timeText.setText(DateFormatter.formatDate(intentionBean.getIntentionDate()));
        PersonalBean user = intentionBean.getUserDetail();
        if(user != null) {
            // 头像
            ImageLoaderHelper.displayHead(UIHelper.buildImageUrlWidth(user.getPhotoId(), 120), headImage);
            // 认证等级标识
            if(user.getAuthLevel() != null) {
                int authLevel = user.getAuthLevel();
                // Levels are checked independently, so level 25 shows both the real-name icon and
                // the project icon, while level 30 or 35 shows real-name and brand.
                if(authLevel>=6) {
                    realAuthIv.setVisibility(View.VISIBLE);
                }
                switch (authLevel) {
                    case 20:
                    case 25:
                        projectAuthIv.setVisibility(View.VISIBLE);
                        break;
                    case 30:
                    case 35:
                        brandAuthIv.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
            PersonalBean.SupplementAuthDetailBean supDetail = user.getSupplementAuthDetail();
            if(supDetail != null) {
                nameText.setText(supDetail.getName()); //姓名
                if (supDetail.getIdentityType() != null) {
                    // Identity types above 1 show the company block with position, department and
                    // company name and hide the region line; other types do the reverse.
                    if(supDetail.getIdentityType()>1){
                        companyLayout.setVisibility(View.VISIBLE);
                        regionText.setVisibility(View.GONE);
                        positionText.setText(supDetail.getPosition()); //职位
                        departmentText.setText(supDetail.getDepartment()); //部门
                        companyOrIndustryText.setText(supDetail.getCompany()); //公司名称
                    }else{
                        companyLayout.setVisibility(View.GONE);
                        regionText.setVisibility(View.VISIBLE);
                        StringBuilder area=new StringBuilder();
                        regionText.setText(area);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 123 returns the picked photos together with the form position and photo type
        // they belong to; request 32 with result 33 returns the chosen need's index in needList
        // and the form index, which is passed as type.
        if (requestCode == 123) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> resultList = data.getStringArrayListExtra("picker_result");
                int postion = data.getIntExtra("position",0);
                int type = data.getIntExtra("type",0);
                onImagesPicked(postion,type, resultList);
            }
        } else if(requestCode == 32 && resultCode ==  33) {
            int type = data.getIntExtra("positionType", 0);
            int selectNeedPostion = data.getIntExtra("selectNeedPostion",0);
            bindNeedToView(type,selectNeedPostion);
        }
    }

    /**
     * 设置选中的需求
     */
    private void bindNeedToView(int type,int args) {
        // args indexes needList, so this relies on loadNeeds having filled it before the
        // need-selection screen returns.
        final DealGiftNeedBean.EntityBean need = needList.get(args);
        TransactionGiftApi.getInstance().checkGiftRequirement(this, "" + intentionBean.getIntentionAuth(),
                "" + need.getId(), new OkHttpCallback(DealGiftInputActivity.this, SuccessBean.class) {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        handleSuccess((SuccessBean) bean);
                    }

                    public void handleSuccess(SuccessBean bean) {
                        // Here type is the form index from onActivityResult; the need is attached
                        // to that form only after the server accepts it for this intention.
                        final int viewIndex = type;
                        dismissLoadingView();
                        contractViews.get(viewIndex).setNeed(need);
                    }

                    @Override
                    protected void onError(int errCode, String errorInfo) {
                        dismissLoadingView();
                        // Any error, whatever its code, is shown as the need having already been
                        // taken.
                        showCancelDialog("取消", "联系客服", "该需求已被选取，如有疑问，请联系客服。");
                    }
                });
    }

    private void onImagesPicked(int postion,int type,ArrayList<String> resultList) {
        // The position is the form index stored in contractViews, and type tells the form which
        // photo group receives the local paths.
        DealGiftInputView contractView = contractViews.get(postion);
        contractView.addLocalPhotos(type,resultList);
    }

    private void showCancelDialog(String cancelActionStr, String confirmActionStr, String contentStr) {
        showConfirmDialog(cancelActionStr, confirmActionStr, "提示", contentStr, new AlertDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm(boolean sign) {
                // Confirming means contact customer service, which starts a phone call.
                if(sign) { // 拨打电话
                    toMakeCall();
                }
            }
        });
    }

    /**
     * 加载需求列表
     */
    private void loadNeeds() {
        TransactionGiftApi.getInstance().fetchGiftRequirements(this, intentionId, new OkHttpCallback(DealGiftInputActivity.this, DealGiftNeedBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                handleNeeds((DealGiftNeedBean) bean);
            }

            public void handleNeeds(DealGiftNeedBean bean) {
                dismissLoadingView();
                if(bean != null) {
                    DealGiftInputActivity.this.needList = bean.getEntity();
                    // Also published app-wide; onDestroy clears both references.
                    MyApplication.getInstance().dealGifts = needList;
                    markCheckedNeeds();
                }
            }

            @Override
            protected void onError(int errCode, String errorInfo) {
                dismissLoadingView();
            }
        });
    }

    /**
     * 加载合同列表
     */
    private void loadContracts() {
        TransactionGiftApi.getInstance().fetchGiftContracts(this, transactionId, new OkHttpCallback(DealGiftInputActivity.this, DealGiftHtBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                handleContracts((DealGiftHtBean) bean);
            }

            public void handleContracts(DealGiftHtBean bean) {
                dismissLoadingView();
                if(bean != null) {
                    DealGiftInputActivity.this.htList = bean.getEntity();
                    // Each fetched contract becomes a prefilled form, appended after any forms
                    // that already exist.
                    addContractViews();
                    markCheckedNeeds();
                }
            }

            @Override
            protected void onError(int errCode, String errorInfo) {
                dismissLoadingView();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key shows the same abandon prompt instead of leaving at once.
        confirmAbandon();
    }

    private void addContractViews() {
        for(DealGiftHtBean.EntityBean contractBean:htList) {
            addContractView(contractBean);
        }
    }

    private void confirmAbandon() {
        showConfirmDialog("取消", "放弃提交", "提示", "当前页面信息未提交！", new AlertDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm(boolean sign) {
                // Only confirming "abandon submission" closes the screen; nothing entered is
                // saved.
                if(sign) { // 点击返回上页
                    finish();
                }
            }
        });
    }

    /**
     * 标记已经选过的需求
     */
    private void markCheckedNeeds() {
        // Needs nothing while either list is missing or empty, for example when the intention had
        // no contracts. Otherwise each need whose id matches the requirement of any fetched
        // contract is flagged as already chosen; flags are only set here, never cleared.
        if(needList != null && needList.size()>0 && htList != null && htList.size()>0) {
            for(DealGiftHtBean.EntityBean contractBean:htList) {
                for(DealGiftNeedBean.EntityBean need:needList) {
                    if(contractBean.getRequirementInfo().getId() == need.getId()) {
                        need.isChecked = true;
                    }
                }
            }
        }
    }

}
