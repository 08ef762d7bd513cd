/*
 * Shows the review state of a primary-account authentication request, using serializable beans
 * from the launching intent's extras to fill a header (picture, name, location or business types)
 * and the applicant fields. onCreate binds every view first, then loadData applies the data, so
 * the views must exist before any bean is read. Which bean is read from "asData" depends on
 * isFirstAuth and accType. A separate "primaryAccountRequest" extra, when present, then overrides
 * the board, tips and reason. The resubmit button forwards the same extras to
 * AuthPrimaryAccountActivity, and back navigation opens ProfileActivity instead of returning to
 * the previous screen.
 */
package com.quanetro.ffce.business.authenticate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.authenticate.bean.MyAuthHomeResponseBean;
import com.quanetro.ffce.business.authenticate.bean.PrimaryAccountRequestBean;
import com.quanetro.ffce.business.authenticate.widget.BoardStatusView;
import com.quanetro.ffce.business.profile.activity.ProfileActivity;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.view.TopBarView;

import java.util.ArrayList;

public class AuthPrimaryAccountStatusActivity extends TranslucentBarsActivity implements View.OnClickListener {

    private TopBarView topBar;
    private BoardStatusView boardStatusView;
    private TextView userNameView, companyView, identityView, reasonView, tipsView;
    private TextView commitButton;

    private ImageView headImage;
    private TextView nameView, cityView;

    /**
     * Only one of these four beans is filled per launch, chosen by isFirstAuth and accType in
     * loadData; the others stay null.
     */
    private MyAuthHomeResponseBean.EntityBean.SubjectUidDetailBean subjectUidDetail;
    private MyAuthHomeResponseBean.EntityBean.BrandUidDetailBean brandUidDetail;
    private MyAuthHomeResponseBean.EntityBean.SubjectDetailBean subjectDetail;
    private MyAuthHomeResponseBean.EntityBean.BrandDetailBean brandDetail;
    /**
     * Read from the "primaryAccountRequestBean" extra only on a first authentication, where it
     * supplies the reason text.
     */
    private PrimaryAccountRequestBean primaryAccountRequest;
    private int accType;// 0 主体 1 品牌
    /**
     * Assigned from the Uid detail beans only when isFirstAuth is false; otherwise it keeps its
     * default 0, which is what the board shows when no pending request exists. Value 15 is the
     * only one that enables the tips and shows the resubmit button.
     */
    private int status;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_auth_account_status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadData();
    }

    private void initViews() {
        headImage = (ImageView) findViewById(R.id.auth_pick_head);
        nameView = (TextView) findViewById(R.id.auth_pick_name);
        cityView = (TextView) findViewById(R.id.auth_pick_city);
        topBar = (TopBarView) findViewById(R.id.auth_primary_account_status_topbar);
        boardStatusView = (BoardStatusView) findViewById(R.id.auth_primary_account_status_board);
        // Default board status until loadData runs; when the intent has no extras, this value
        // stays shown.
        boardStatusView.setStatus(1).updateViews();
        userNameView = (TextView) findViewById(R.id.auth_primary_account_status_name);
        companyView = (TextView) findViewById(R.id.auth_primary_account_status_company);
        identityView = (TextView) findViewById(R.id.auth_primary_account_status_indentity);
        reasonView = (TextView) findViewById(R.id.auth_primary_account_status_reason);
        tipsView = (TextView) findViewById(R.id.auth_primary_account_status_tips);
        commitButton = (TextView) findViewById(R.id.auth_primary_account_status_commit);
        // Both listeners go to onClick, which dispatches on the view id.
        commitButton.setOnClickListener(this);
        topBar.setOnClickListener(this);
    }

    /**
     * Reads the extras in a fixed order: account data first, then the pending request. The pending
     * request's settings must come last so they replace what the account data set. Without extras,
     * nothing is filled.
     */
    private void loadData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            accType = bundle.getInt("accType");
            // A missing key yields false, so an absent flag takes the modification path.
            boolean isFirstAuth = bundle.getBoolean("isFirstAuth");
            if (isFirstAuth) {// 展现首次认证
                primaryAccountRequest = (PrimaryAccountRequestBean) bundle.getSerializable("primaryAccountRequestBean");
                if (primaryAccountRequest != null) {
                    reasonView.setText(primaryAccountRequest.getApplicationDesc());
                }
                // Any accType other than 0 is treated as a brand here, unlike the modification
                // path, which only accepts 0 or 1.
                if (accType == 0) {// 主体
                    subjectDetail = (MyAuthHomeResponseBean.EntityBean.SubjectDetailBean) bundle.getSerializable("asData");
                    if (subjectDetail != null) {
                        // Builds "province-city": province "A" and city "B" give "A-B", a missing
                        // city leaves "A-", and a missing province gives just "B".
                        StringBuilder builder = new StringBuilder();
                        if (subjectDetail.getProvince() != null) {
                            builder.append(subjectDetail.getProvince().getName()).append("-");
                        }
                        if (subjectDetail.getCity() != null) {
                            builder.append(subjectDetail.getCity().getName());
                        }
                        showAccountInfo(subjectDetail.getSubjectPicture(),
                                subjectDetail.getFullName(),
                                builder.toString(),
                                subjectDetail.getUserAuthName(),
                                subjectDetail.getAuthCompanyName());

                    }
                } else {// 品牌
                    brandDetail = (MyAuthHomeResponseBean.EntityBean.BrandDetailBean) bundle.getSerializable("asData");
                    if (brandDetail != null) {
                        ArrayList<MyAuthHomeResponseBean.EntityBean.BrandDetailBean.BusinessTypeEntityListBean> businessTypeEntityList = brandDetail
                                .getBusinessTypeEntityList();
                        // Joins business type names with "/": ["X","Y"] becomes "X/Y/", and the
                        // substring below trims the trailing slash to "X/Y"; an empty or null list
                        // yields "".
                        StringBuilder stringBuilder = new StringBuilder();
                        if (businessTypeEntityList != null && businessTypeEntityList.size() > 0) {
                            for (MyAuthHomeResponseBean.EntityBean.BrandDetailBean.BusinessTypeEntityListBean bean : businessTypeEntityList) {
                                stringBuilder.append(bean.getName()).append("/");
                            }
                        }
                        showAccountInfo(brandDetail.getLogo(),
                                brandDetail.getZhName(),
                                stringBuilder.length() > 0 ? stringBuilder.substring(0, stringBuilder.length() - 1) : "",
                                brandDetail.getUserAuthName(),
                                brandDetail.getAuthCompanyName());

                    }
                }
            } else {
                // Here status comes from the bean, so the board reflects the last review result;
                // an accType outside 0 and 1 leaves every field empty and status at 0.
                if (accType == 0) {// 主体基本资料修改
                    subjectUidDetail = (MyAuthHomeResponseBean.EntityBean.SubjectUidDetailBean) bundle.getSerializable("asData");
                    if (subjectUidDetail != null) {
                        reasonView.setText(subjectUidDetail.getApplicationDesc());
                        status = subjectUidDetail.getStatus();
                        StringBuilder builder = new StringBuilder();
                        if (subjectUidDetail.getProvince() != null) {
                            builder.append(subjectUidDetail.getProvince().getName()).append("-");
                        }
                        if (subjectUidDetail.getCity() != null) {
                            builder.append(subjectUidDetail.getCity().getName());
                        }
                        showAccountInfo(subjectUidDetail.getSubjectPicture(),
                                subjectUidDetail.getFullName(),
                                builder.toString(),
                                subjectUidDetail.getUserAuthName(),
                                subjectUidDetail.getAuthCompanyName());
                        // Without a uid flag, identityView keeps its layout text unless a pending
                        // request sets it below.
                        if (subjectUidDetail.getUidFlag() != null)
                            identityView.setText(subjectUidDetail.getUidFlag().getName());
                        // The failure tips are formatted only when the review content is
                        // non-empty; otherwise the layout's own tips text stays.
                        if (!TextUtils.isEmpty(subjectUidDetail.getContent())) {
                            tipsView.setText(String.format(getString(R.string.string_board_failed_tips), subjectUidDetail.getContent()));
                        }
                    }
                } else if (accType == 1) {// 品牌基本资料修改
                    brandUidDetail = (MyAuthHomeResponseBean.EntityBean.BrandUidDetailBean) bundle.getSerializable("asData");
                    if (brandUidDetail != null) {
                        reasonView.setText(brandUidDetail.getApplicationDesc());
                        status = brandUidDetail.getStatus();
                        ArrayList<MyAuthHomeResponseBean.EntityBean.BrandUidDetailBean.BusinessTypeEntityListBeanX> businessTypeEntityList = brandUidDetail
                                .getBusinessTypeEntityList();
                        StringBuilder stringBuilder = new StringBuilder();
                        if (businessTypeEntityList != null && businessTypeEntityList.size() > 0) {
                            for (MyAuthHomeResponseBean.EntityBean.BrandUidDetailBean.BusinessTypeEntityListBeanX bean : businessTypeEntityList) {
                                stringBuilder.append(bean.getName()).append("/");
                            }
                        }
                        showAccountInfo(brandUidDetail.getLogo(),
                                brandUidDetail.getZhName(),
                                stringBuilder.length() > 0 ? stringBuilder.substring(0, stringBuilder.length() - 1) : "",
                                brandUidDetail.getUserAuthName(),
                                brandUidDetail.getAuthCompanyName());
                        if (brandUidDetail.getUidFlag() != null)
                            identityView.setText(brandUidDetail.getUidFlag().getName());
                        if (!TextUtils.isEmpty(brandUidDetail.getContent())) {
                            tipsView.setText(String.format(getString(R.string.string_board_failed_tips), brandUidDetail.getContent()));
                        }
                    }
                }
            }
            // This key differs from the "primaryAccountRequestBean" extra read on first
            // authentication, so the two can carry different beans.
            PrimaryAccountRequestBean pendingRequest = (PrimaryAccountRequestBean) bundle.getSerializable("primaryAccountRequest");
            // Hides resubmit, forces board status 1, and disables the tips while replacing their
            // text, including any failure text set above. The reason is replaced only when the
            // pending description is non-empty.
            if (pendingRequest != null) {// 有审核数据说明是待审核状态
                commitButton.setVisibility(View.GONE);
                boardStatusView.setStatus(1).updateViews();
                tipsView.setEnabled(false);
                tipsView.setText(getText(R.string.string_board_working_tips));
                if (!TextUtils.isEmpty(pendingRequest.getApplicationDesc())) {
                    reasonView.setText(pendingRequest.getApplicationDesc());
                }
                // Flag values other than 31, 32 and 39 leave identityView as the account data set
                // it.
                switch (pendingRequest.getUidFlag()) {
                    case 31: // 老板/品牌创始人
                        identityView.setText(getString(R.string.string_auth_primary_boss));
                        break;
                    case 32: // 负责人/负责人
                        identityView.setText(getString(R.string.string_auth_primary_principal));
                        break;
                    case 39: // 其他
                        identityView.setText(getString(R.string.string_auth_primary_other));
                        break;
                }
            } else {// 查看当前认证状态
                // Status 15 enables the tips and shows the resubmit button; every other value,
                // including the default 0 on a first authentication, hides it.
                boardStatusView.setStatus(status).updateViews();
                tipsView.setEnabled(status == 15);
                commitButton.setVisibility(status == 15 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Shared by all four account branches so the header and applicant fields are filled the same
     * way; the url goes through UIHelper.buildImageUrl before the rounded image load.
     */
    private void showAccountInfo(String url, String name, String city, String userAuthName, String userAuthCompanyName) {
        // 显示账户信息
        ImageLoaderHelper.displayRounded(UIHelper.buildImageUrl(url), headImage);
        nameView.setText(name);
        cityView.setText(city);
        userNameView.setText(userAuthName);
        companyView.setText(userAuthCompanyName);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Copies all current extras so the edit screen receives the same accType, isFirstAuth
            // and data beans, then finishes this screen so back does not return to it.
            case R.id.auth_primary_account_status_commit:// 重新提交
                Intent intent = new Intent(this, AuthPrimaryAccountActivity.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
                finish();
                break;
            // Routes through onBackPressed so the top bar and the system back key lead to the same
            // place.
            case R.id.topbar_left_tv:// 返回
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Opens ProfileActivity and finishes, instead of popping back to whichever screen launched
     * this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(AuthPrimaryAccountStatusActivity.this, ProfileActivity.class));
        finish();
    }
}
