/*
 * Shows the read-only status page for a brand certification, either right after a submission or
 * when reopened from stored brand data. onCreate wires the views, then loadData reads the Intent
 * extras. A "requestBean" extra fills the page from the just-submitted form, with header info
 * taken from separate string extras. Otherwise a "brandData" extra goes to showBrandDetail, which
 * also stores the status that onClick later uses. Company names and identity numbers are shown
 * masked through MaskUtils, and back navigation always goes to ProfileActivity.
 */
package com.quanetro.ffce.business.authenticate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.authenticate.bean.BrandAuthRequestBean;
import com.quanetro.ffce.business.authenticate.bean.MyAuthHomeResponseBean;
import com.quanetro.ffce.business.authenticate.widget.AuthStepView;
import com.quanetro.ffce.business.authenticate.widget.BoardStatusView;
import com.quanetro.ffce.business.authenticate.widget.MaskUtils;
import com.quanetro.ffce.business.profile.activity.ProfileActivity;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.util.PrefsUtils;
import com.quanetro.ffce.view.TopBarView;

import java.util.ArrayList;

public class AuthBrandStatusActivity extends TranslucentBarsActivity implements View.OnClickListener {
    private TopBarView topBar;
    private AuthStepView stepView;
    private BoardStatusView boardStatusView;
    private ImageView headImage;
    private TextView nameText;
    private TextView cityText;
    private TextView brandNameText;
    private TextView companyText;
    private TextView departmentText;
    private TextView positionText;
    private TextView registrationTitleText;
    private TextView registrationText;
    private TextView taxText;
    private TextView organizationText;
    private LinearLayout threeInOneLayout;
    private LinearLayout companyOnlyLayout;
    private TextView tipsText;
    private TextView commitButton;

    /**
     * Brand status copied in showBrandDetail. It stays 0 on the requestBean path, where the commit
     * button is hidden, and onClick uses it to choose the next screen for 10 or 15.
     */
    private int status;

    /**
     * Read from the isNowAccountAuthing extra, default false. When true, the commit button opens
     * the service-call dialog instead of navigating.
     */
    private boolean nowAccountAuthing;//账号认证中

    private final int defaultValue = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_auth_brand_status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadData();
    }

    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.auth_brand_topbar);
        stepView = (AuthStepView) findViewById(R.id.auth_brand_step_three);

        // Puts the step indicator on step 3. showBrandDetail hides it again on the stored-data
        // path.
        stepView.setStep(3).updateSteps();
        boardStatusView = (BoardStatusView) findViewById(R.id.auth_brand_status_board);
        headImage = (ImageView) findViewById(R.id.auth_pick_head);
        nameText = (TextView) findViewById(R.id.auth_pick_name);
        cityText = (TextView) findViewById(R.id.auth_pick_city);
        brandNameText = (TextView) findViewById(R.id.auth_brand_status_name);
        companyText = (TextView) findViewById(R.id.auth_brand_status_company);
        departmentText = (TextView) findViewById(R.id.auth_brand_status_department);
        positionText = (TextView) findViewById(R.id.auth_brand_status_position);
        registrationTitleText = (TextView) findViewById(R.id.auth_brand_status_registration_title);
        registrationText = (TextView) findViewById(R.id.auth_brand_status_registration);
        taxText = (TextView) findViewById(R.id.auth_brand_status_tax);
        organizationText = (TextView) findViewById(R.id.auth_brand_status_organization);
        threeInOneLayout = (LinearLayout) findViewById(R.id.auth_brand_status_threeinone_layout);
        companyOnlyLayout = (LinearLayout) findViewById(R.id.auth_brand_status_company_only_layout);
        tipsText = (TextView) findViewById(R.id.auth_brand_status_tips);
        commitButton = (TextView) findViewById(R.id.auth_brand_status_commit);

        commitButton.setOnClickListener(this);
        topBar.leftTv.setOnClickListener(this);
    }

    private void loadData() {
        // Default board state 1 with the tips disabled, so the page has a defined look even when
        // no extras arrive.
        boardStatusView.setStatus(1).updateViews();
        tipsText.setEnabled(false);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            nowAccountAuthing = bundle.getBoolean("isNowAccountAuthing", false);
            BrandAuthRequestBean requestBean = (BrandAuthRequestBean) bundle.getSerializable("requestBean");
            if (requestBean != null) {
                // The person name is read from preferences under AuthName rather than from the
                // request bean.
                String name = PrefsUtils.getString2("AuthName", "", this);
                brandNameText.setText(name);
                // The company name is masked with maskInner, while the identity numbers below use
                // maskAfter, each with '*' as the mask character.
                String company = MaskUtils.maskInner(requestBean.getAuthCompanyName(), "*");
                companyText.setText(company);
                departmentText.setText(requestBean.getAuthDep());
                positionText.setText(requestBean.getAuthTitle());
                String regNo = MaskUtils.maskAfter(requestBean.getIdentityNo(), "*");
                registrationText.setText(regNo);

                // A missing isThreeInOne reads as false. False shows the tax row and uses the
                // business registration number label; true hides that layout and uses the unified
                // social credit code label.
                boolean isThreeInOne = bundle.getBoolean("isThreeInOne");
                if (!isThreeInOne) {
                    threeInOneLayout.setVisibility(View.VISIBLE);
                    registrationTitleText.setText("工商注册号");
                    String tax = MaskUtils.maskAfter(requestBean.getTaxNo(), "*");
                    taxText.setText(tax);
                    // Only identity flag 26 also shows the organization-code row. Every other flag
                    // hides it.
                    if (requestBean.getIdentityFlag() == 26) {
                        companyOnlyLayout.setVisibility(View.VISIBLE);
                        String org = MaskUtils.maskAfter(requestBean.getOrgCode(), "*");
                        organizationText.setText(org);
                    } else {
                        companyOnlyLayout.setVisibility(View.GONE);
                    }
                } else {
                    threeInOneLayout.setVisibility(View.GONE);
                    registrationTitleText.setText("统一社会信用代码");
                }

                // On this path the commit button is hidden and the board is held at status 1, so
                // the stored status value (still 0) is never consulted by onClick.
                commitButton.setVisibility(View.GONE);
                boardStatusView.setStatus(1).updateViews();
                tipsText.setEnabled(false);

                if (!TextUtils.isEmpty(name)) {
                    brandNameText.setText(name);
                }

                // The header image, title and region come from plain string extras, not from the
                // request bean. The headurl extra is passed through buildImageUrl before it is
                // loaded rounded.
                String headurl = UIHelper.buildImageUrl(getIntent().getStringExtra("headurl"));
                ImageLoaderHelper.displayRounded(headurl, headImage);
                String title = getIntent().getStringExtra("title");
                nameText.setText(title);
                String region = getIntent().getStringExtra("region");
                cityText.setText(region);
            } else {
                MyAuthHomeResponseBean.EntityBean.BrandDetailBean brandData = (MyAuthHomeResponseBean.EntityBean.BrandDetailBean) bundle.getSerializable("brandData");
                if (brandData != null) {
                    showBrandDetail(brandData);
                }
            }
        }
    }

    /**
     * Fills the page from a stored brand record. It saves the status, hides the step view and
     * drives the board, commit button and tips from that status. It then fills the header and
     * masked identity fields and picks the registration layout from the identity flag.
     */
    private void showBrandDetail(MyAuthHomeResponseBean.EntityBean.BrandDetailBean brandDetail) {
        this.status = brandDetail.getStatus();

        stepView.setVisibility(View.GONE);
        // Only status 10 or 15 shows the commit button, matching the two targets onClick can
        // start.
        if (brandDetail.getStatus() == 10 || brandDetail.getStatus() == 15) {
            commitButton.setVisibility(View.VISIBLE);
        } else {
            commitButton.setVisibility(View.GONE);
        }
        boardStatusView.setStatus(brandDetail.getStatus()).updateViews();
        // Tips are enabled only for status 15. Status 10 gets the passed-tips text here, and
        // status 15 gets the failure text at the end of the method when content is present.
        tipsText.setEnabled(brandDetail.getStatus() == 15);
        if (brandDetail.getStatus() == 10) {
            tipsText.setText(getString(R.string.string_board_company_passed_tips));
        }

        String url = UIHelper.buildImageUrl(brandDetail.getLogo());
        ImageLoaderHelper.displayRounded(url, headImage);
        nameText.setText(brandDetail.getZhName());
        ArrayList<MyAuthHomeResponseBean.EntityBean.BrandDetailBean.BusinessTypeEntityListBean> types = brandDetail.getBusinessTypeEntityList();
        // Business type names are joined with '/' and the trailing slash is cut, e.g. [A, B] ->
        // "A/B/" -> "A/B". With no types, the city text is left as it was.
        if (types != null && types.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (MyAuthHomeResponseBean.EntityBean.BrandDetailBean.BusinessTypeEntityListBean type : types) {
                sb.append(type.getName()).append("/");
            }
            cityText.setText(sb.substring(0, sb.length() - 1));
        }


        brandNameText.setText(brandDetail.getUserAuthName());
        companyText.setText(MaskUtils.maskInner(brandDetail.getAuthCompanyName(), "*"));
        departmentText.setText(brandDetail.getAuthDep());
        positionText.setText(brandDetail.getAuthTitle());
        String regNo = MaskUtils.maskAfter(brandDetail.getIdentityNo(), "*");
        registrationText.setText(regNo);

        // Hidden first, so that only flag 26 turns the org-code row on.
        companyOnlyLayout.setVisibility(View.GONE);
        // Flag 26 has no break and falls through into 22, so it shows both the organization row
        // and the tax row. Flags 21 and 25 hide the tax layout and use the credit code label. Any
        // other flag leaves threeInOneLayout and the label unchanged.
        switch (brandDetail.getIdentityFlag()) {
            case 26:
                companyOnlyLayout.setVisibility(View.VISIBLE);
                String org = MaskUtils.maskAfter(brandDetail.getOrgCode(), "*");
                organizationText.setText(org);
                registrationTitleText.setText("工商注册号");
            case 22:
                threeInOneLayout.setVisibility(View.VISIBLE);
                String tax = MaskUtils.maskAfter(brandDetail.getTaxNo(), "*");
                taxText.setText(tax);
                registrationTitleText.setText("工商注册号");
                break;
            case 21:
            case 25:
                threeInOneLayout.setVisibility(View.GONE);
                registrationTitleText.setText("统一社会信用代码");
                break;
        }

        // The failure message is the string resource with the server content inserted. It is set
        // only when status is 15 and the content is non-empty.
        if (!TextUtils.isEmpty(brandDetail.getContent())) {
            if (brandDetail.getStatus() == 15)
                tipsText.setText(String.format(getString(R.string.string_board_failed_tips), brandDetail.getContent()));
        }
    }

    /**
     * Confirm dialog with cancel and call-service buttons. Only the right button (isOK true) calls
     * the inherited toMakeCall.
     */
    private void showCallServiceDialog() {
        String leftButton = "取消";
        String rightButton = "拨打客服电话";
        String title = "";
        String content = getString(R.string.string_account_authing_tips);
        showConfirmDialog(leftButton, rightButton, title, content, new AlertDialogFragment.OnConfirmListener() {
            @Override
            public void onConfirm(boolean isOK) {
                if (isOK) {
                    toMakeCall();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_tv:
                onBackPressed();
                break;
            case R.id.auth_brand_status_commit:
                if (nowAccountAuthing) {
                    showCallServiceDialog();
                } else {
                    // The intent stays null unless status is 10 or 15. Status 15 forwards all
                    // current extras, so the fill-card screen receives the same brand data.
                    Intent intent = null;
                    if (status == 10) {
                        intent = new Intent(this, AuthBrandActivity.class);
                    } else if (status == 15) {
                        intent = new Intent(this, AuthBrandFillCardActivity.class);
                        Bundle bundle = getIntent().getExtras();
                        intent.putExtras(bundle);
                    }
                    startActivity(intent);
                    // Finishing removes this page, so going back from the next screen does not
                    // return here.
                    finish();
                }
                break;
        }
    }

    /**
     * Back, including the top-bar left button, starts ProfileActivity and finishes this page
     * instead of popping the back stack.
     */
    @Override
    public void onBackPressed() {
        //返回首页-我
        Intent intent = new Intent(this, ProfileActivity.class);
        startActivity(intent);
        finish();
    }
}
