/*
 * Shows the company authentication home screen. onCreate binds the views, then reads a serialized
 * home entity from the launching intent and, by its identity type, sets the brand and project
 * status views, decides which of them are clickable and records whether an account authentication
 * is in progress. That entity and the accountAuthing flag are then read by onClick. onClick opens
 * the brand or project authentication screens, or offers a customer-service call dialog while
 * account authentication is running. Each click body runs in a try/finally that hands a join point
 * to the analytics click aspect, and back navigation always returns to ProfileActivity.
 */
package com.quanetro.ffce.business.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.authenticate.activity.AuthBrandActivity;
import com.quanetro.ffce.business.authenticate.activity.AuthBrandStatusActivity;
import com.quanetro.ffce.business.authenticate.activity.AuthProjectActivity;
import com.quanetro.ffce.business.authenticate.activity.AuthProjectStatusActivity;
import com.quanetro.ffce.business.authenticate.bean.MyAuthHomeResponseBean;
import com.quanetro.ffce.business.authenticate.widget.AuthenticateStatusView;
import com.quanetro.ffce.stats.AppInitializer;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.view.TopBarView;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @desc 企业认证首页
 */
public class ProfileCompanyActivity extends TranslucentBarsActivity implements View.OnClickListener {

    /**
     * Built once by the static initializer; onClick combines it with the clicked view to make a
     * join point for each click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;// onClick 点击埋点切入点

    /**
     * Stays null when the intent has no "homeData" extra; onClick reads it only from layout
     * clicks, whose listeners showAuthStatus attaches only after this is set.
     */
    private MyAuthHomeResponseBean.EntityBean homeEntity;// 认证首页数据

    /**
     * Only ever set to true, when the brand or subject account detail status is above 0 and not
     * 15; it sends status clicks to the call dialog and is passed on as "isNowAccountAuthing".
     */
    private boolean accountAuthing = false;// 账户认证中

    private TopBarView topBar;// 导航条
    private LinearLayout projectLayout;
    private AuthenticateStatusView projectStatus;
    private LinearLayout brandLayout;
    private AuthenticateStatusView brandStatus;

    static {
        // Runs when the class loads, so the static part exists before any onClick.
        initStaticParts();
    }

    /**
     * 初始化点击埋点切入点
     */
    private static void initStaticParts() {
        Factory factory = new Factory("ProfileCompanyActivity.java", ProfileCompanyActivity.class);
        // Describes onClick(View v) returning void as a method-execution join point, tagged with
        // this class and source file name, for the click aspect.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quanetro.ffce.business.profile.activity.ProfileCompanyActivity",
                "android.view.View", "v", "", "void"), 149);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_profile_company;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppInitializer.init();

        // 初始化View
        bindViews();

        // 加载数据
        loadHomeData();
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        topBar = (TopBarView) findViewById(R.id.profile_company_top_bar);
        projectLayout = (LinearLayout) findViewById(R.id.profile_project_layout);
        projectStatus = (AuthenticateStatusView) findViewById(R.id.profile_project_status);
        brandLayout = (LinearLayout) findViewById(R.id.profile_brand_layout);
        brandStatus = (AuthenticateStatusView) findViewById(R.id.profile_brand_status);

        // Only the back text is wired here; layout and status listeners depend on the identity
        // type and are added in showAuthStatus.
        topBar.leftTv.setOnClickListener(this);
    }

    /**
     * 加载数据,显示认证状态
     */
    private void loadHomeData() {
        // Without this extra nothing below runs, so only the back text reacts to clicks.
        homeEntity = (MyAuthHomeResponseBean.EntityBean) getIntent().getSerializableExtra("homeData");
        if (homeEntity != null) {
            showAuthStatus(homeEntity);
        }
    }

    /**
     * 认证界面展示
     */
    private void showAuthStatus(MyAuthHomeResponseBean.EntityBean entity) {
        // Types 1 and 2 take the brand branch, 3 the project branch, and any other value shows
        // both at status 0 with auth disabled; e.g. type 2 with no brand detail shows brand at 0
        // with auth enabled and project at 0 disabled.
        switch (entity.getIdentityType()) {
            case 1:// 品牌
            case 2:// 品牌
                // Only the brand layout becomes clickable in this branch; the project layout gets
                // no listener.
                brandLayout.setOnClickListener(this);

                // 品牌认证状态
                MyAuthHomeResponseBean.EntityBean.BrandDetailBean brandDetailBean = entity.getBrandDetail();
                if (brandDetailBean == null) {
                    brandStatus.setStatus(0).setEnableDoAuth(true).updateViews();
                    projectStatus.setStatus(0).setEnableDoAuth(false).updateViews();
                } else {
                    brandStatus.setStatus(brandDetailBean.getStatus()).updateViews();
                    projectStatus.setStatus(0).setEnableDoAuth(false).updateViews();

                    // The status view itself is clickable only at status 10, which routes to the
                    // profile_brand_status case in onClick.
                    if (brandDetailBean.getStatus() == 10) {
                        brandStatus.setOnClickListener(this);
                    }
                }

                // 品牌账户认证状态
                MyAuthHomeResponseBean.EntityBean.BrandUidDetailBean brandUidDetailBean = entity.getBrandUidDetail();
                if (brandUidDetailBean != null) {
                    int brandAccountStatus = brandUidDetailBean.getStatus();
                    // E.g. status 5 marks account auth as in progress; 0 or 15 leave the flag
                    // unchanged.
                    if (brandAccountStatus > 0 && brandAccountStatus != 15) {
                        // 账户认证中
                        accountAuthing = true;
                    }
                }

                break;
            case 3:// 项目
                // Mirror of the brand branch: only the project layout becomes clickable and the
                // brand side is shown disabled.
                projectLayout.setOnClickListener(this);

                // 项目认证状态
                MyAuthHomeResponseBean.EntityBean.SubjectDetailBean subjectDetailBean = entity.getSubjectDetail();
                if (subjectDetailBean == null) {
                    projectStatus.setStatus(0).setEnableDoAuth(true).updateViews();
                    brandStatus.setStatus(0).setEnableDoAuth(false).updateViews();
                } else {
                    projectStatus.setStatus(subjectDetailBean.getStatus()).updateViews();
                    brandStatus.setStatus(0).setEnableDoAuth(false).updateViews();

                    if (subjectDetailBean.getStatus() == 10) {
                        projectStatus.setOnClickListener(this);
                    }
                }

                // 项目账户认证状态
                MyAuthHomeResponseBean.EntityBean.SubjectUidDetailBean subjectUidDetailBean = entity.getSubjectUidDetail();
                if (subjectUidDetailBean != null) {
                    int projectAccountStatus = subjectUidDetailBean.getStatus();
                    // Same rule as the brand account: above 0 and not 15 means in progress.
                    if (projectAccountStatus > 0 && projectAccountStatus != 15) {
                        // 账户认证中
                        accountAuthing = true;
                    }
                }

                break;
            default:
                // Unknown identity type: neither layout nor status view gets a click listener.
                projectStatus.setStatus(0).setEnableDoAuth(false).updateViews();
                brandStatus.setStatus(0).setEnableDoAuth(false).updateViews();
        }
    }

    /**
     * 弹拨打客服电话弹窗
     */
    private void showCallDialog() {
        // The confirm button text asks to call customer service and the message comes from a
        // string resource; only a confirmed choice calls toMakeCall.
        showConfirmDialog("取消", "拨打客服电话", "", getString(R.string.string_account_authing_tips), new AlertDialogFragment.OnConfirmListener() {
            @Override
            public void onConfirm(boolean confirm) {
                if (confirm) {
                    toMakeCall();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        try {
            // The join point is created before the switch so the finally block can report it
            // whatever branch runs or throws.
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            try {
                switch (v.getId()) {
                    case R.id.topbar_left_tv:
                        // Goes through the overridden onBackPressed, so the back text also opens
                        // ProfileActivity.
                        onBackPressed();
                        break;
                    case R.id.profile_project_layout:
                        // Defaults to the auth form; when companyAuthFlag is 1 it switches to the
                        // status screen, and only then is isNowAccountAuthing added.
                        Intent projectIntent = new Intent(this, AuthProjectActivity.class);
                        MyAuthHomeResponseBean.EntityBean.SubjectDetailBean projectDeatilBean = homeEntity.getSubjectDetail();
                        if (homeEntity.getCompanyAuthFlag() == 1) {
                            projectIntent = new Intent(this, AuthProjectStatusActivity.class);
                            projectIntent.putExtra("isNowAccountAuthing", accountAuthing);
                        }
                        // The project detail may be null when nothing has been submitted; it is
                        // still put as the "projectData" extra.
                        projectIntent.putExtra("projectData", projectDeatilBean);
                        projectIntent.putExtra("username", homeEntity.getRealNameAuthDetail().getUserAuthName());
                        startActivity(projectIntent);
                        break;
                    case R.id.profile_project_status:
                        // While account authentication is in progress, a status click offers the
                        // call dialog instead of opening a fresh auth form.
                        if (accountAuthing) {
                            showCallDialog();
                        } else {
                            startActivity(new Intent(this, AuthProjectActivity.class));
                        }
                        break;
                    case R.id.profile_brand_layout:
                        Intent brandIntent = new Intent(this, AuthBrandActivity.class);
                        MyAuthHomeResponseBean.EntityBean.BrandDetailBean brandDeatilBean = homeEntity.getBrandDetail();
                        // Same choice as the project layout: companyAuthFlag 1 opens the brand
                        // status screen instead of the form.
                        if (homeEntity.getCompanyAuthFlag() == 1) {
                            brandIntent = new Intent(this, AuthBrandStatusActivity.class);
                            brandIntent.putExtra("isNowAccountAuthing", accountAuthing);
                        }
                        brandIntent.putExtra("brandData", brandDeatilBean);
                        brandIntent.putExtra("username", homeEntity.getRealNameAuthDetail().getUserAuthName());
                        startActivity(brandIntent);
                        break;
                    case R.id.profile_brand_status:
                        if (accountAuthing) {
                            showCallDialog();
                        } else {
                            startActivity(new Intent(this, AuthBrandActivity.class));
                        }
                        break;
                }
            } finally {
                // 点击埋点
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable undeclared$) {
            // Rethrows whatever the body or the aspect threw, unchanged and unwrapped, although
            // onClick declares no checked exceptions.
            throw rethrow$(undeclared$);
        }
    }


    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: ProfileActivity is started and this screen
        // finished.
        startActivity(new Intent(this, ProfileActivity.class));
        finish();
    }

    /**
     * T is inferred as RuntimeException at the call site, so the compiler accepts it; the erased
     * cast does nothing at runtime and the original throwable is thrown as is, while the return
     * type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
