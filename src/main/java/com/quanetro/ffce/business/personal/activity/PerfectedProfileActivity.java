/*
 * Lets the user add or edit supplementary authentication details as either an individual or a
 * company. The identity type comes from the "profile" extra or from the identity dialog. It
 * decides which of two fragments fills the content container, and which fragment builds the
 * request on submit. Submit adds the details when no profile came with the intent and updates them
 * otherwise. On success it sets the result code and finishes; on failure it stays open.
 */
package com.quanetro.ffce.business.personal.activity;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserApi2;
import com.quanetro.ffce.bean.AuthSupplementRequestBean;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.bean.PersonalBean;
import com.quanetro.ffce.business.personal.dialog.IdentityTypeDialog;
import com.quanetro.ffce.business.personal.dialog.PopDialog;
import com.quanetro.ffce.business.personal.fragment.PerfectedCompanyFragment;
import com.quanetro.ffce.business.personal.fragment.PerfectedPersonalFragment;
import com.quanetro.ffce.util.StubHooks;
import com.quanetro.ffce.util.VendorTypes;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.base.TypeBean;

/**
 * desc 完善用户资料（个人/企业）
 */
public class PerfectedProfileActivity extends TranslucentBarsActivity implements View.OnClickListener, PopDialog.TypeSelectListener {
    // 结果码
    private final int resultCode = 0x21;

    /**
     * Fetched in onCreate before initData, because showFragment at the end of initData commits its
     * transaction through this manager.
     */
    private FragmentManager fragmentManager;

    private final String className = PerfectedProfileActivity.class.getSimpleName();

    // 身份选择
    private TextView identityText;
    // 提交
    private TextView commitText;
    private IdentityTypeDialog identityDialog;
    /**
     * Numeric identity type kept as a string. It defaults to "5" until the intent profile or the
     * dialog replaces it, and every branch parses it with Integer.valueOf, so it must stay a
     * decimal number.
     */
    private String identityType = "5";

    // 个人
    private PerfectedPersonalFragment personalFragment;
    /**
     * Both fragments are created once in initViews and swapped in and out of the same container by
     * showFragment.
     */
    private PerfectedCompanyFragment companyFragment;
    /**
     * Built anew on each submit by the fragment that matches the identity type; a null result
     * means nothing is sent.
     */
    private AuthSupplementRequestBean requestBean;
    /**
     * Existing details from the "profile" extra; whether it is null decides if submit adds new
     * details or modifies existing ones.
     */
    private PersonalBean.SupplementAuthDetailBean authDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getFragmentManager();
        initViews();
        initData();
    }

    private void initViews() {
        identityText = (TextView) findViewById(R.id.perfected_selected_identity);
        commitText = (TextView) findViewById(R.id.perfected_selected_commit);

        // Both fragments get the activity's extras as their arguments, so each sees the same
        // "profile" data.
        personalFragment = (PerfectedPersonalFragment) PerfectedPersonalFragment.instantiate(this, PerfectedPersonalFragment.class.getName(), this.getIntent().getExtras());
        companyFragment = (PerfectedCompanyFragment) PerfectedPersonalFragment.instantiate(this, PerfectedCompanyFragment.class.getName(), this.getIntent().getExtras());

        identityText.setOnClickListener(this);
        commitText.setOnClickListener(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            authDetail = (PersonalBean.SupplementAuthDetailBean) bundle.getSerializable("profile");
            if (authDetail != null) {
                // Concatenating with "" turns the numeric type into the string form the class
                // works with; a type of 2 becomes "2" and selects the company fragment.
                identityType = "" + authDetail.getIdentityType();
            }
        }
        identityText.setText(VendorTypes.getVendorTypeName(identityType));
        showFragment();
    }

    private void showFragment() {

        // Only type 1 shows the personal fragment; every other value, including the default "5",
        // shows the company fragment. Using replace leaves just one fragment in the container
        // after each call.
        if (Integer.valueOf(identityType) == 1) {
            fragmentManager.beginTransaction().replace(R.id.perfected_selected_content, personalFragment, PerfectedPersonalFragment.class.getSimpleName()).commit();
        } else {
            fragmentManager.beginTransaction().replace(R.id.perfected_selected_content, companyFragment, PerfectedCompanyFragment.class.getSimpleName()).commit();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_perfected_profile;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.perfected_selected_identity:
                // The dialog is built on the first tap and reused after that; the listener
                // registered at position 0 routes each choice to onSelect.
                if (identityDialog == null) {
                    identityDialog = new IdentityTypeDialog(this);
                    identityDialog.setOnItemSelectListener(0, this);
                }

                identityDialog.show(v);
                break;
            case R.id.perfected_selected_commit:
                // 提交至后台
                submit();
                break;
        }
    }

    /**
     * 提交资料
     */
    private void submit() {
        // Uses the same type-1 split as showFragment, so the request comes from the fragment
        // currently on screen.
        switch (Integer.valueOf(identityType)) {
            case 1:
                requestBean = personalFragment.buildRequest();
                break;
            default:
                requestBean = companyFragment.buildRequest();
                break;
        }

        // 生成请求bean
        if (requestBean != null) {
            // User id and identity type are set here rather than in the fragments, so requests
            // from both fragments carry them the same way.
            requestBean.setUserId(MyApplication.getInstance().getUserId2() + "");
            // 身份类型
            requestBean.setIdentityType(identityType);

            // Shown before either network call; both callbacks hide it again.
            showLoadingDialog("提交中...", false);

            if (authDetail == null) {
                addSupplementAuth(requestBean);
            } else {
                modifySupplementAuth(requestBean);
            }
        }
    }

    /**
     * 添加认证补充信息
     */
    public void addSupplementAuth(AuthSupplementRequestBean bean) {
        // On success it sets the result code and finishes so the caller can react. On error the
        // activity and its form stay open, and the code and message are passed to StubHooks.reset.
        UserApi2.getInstance().submitAuthSupplement(PerfectedProfileActivity.this, bean, new OkHttpCallback<BaseBean>(PerfectedProfileActivity.this, BaseBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                hiddenLoadingDialog();
                Toast.makeText(MyApplication.getAppContext(), "添加成功", Toast.LENGTH_SHORT).show();
                setResult(resultCode);
                finish();
            }

            @Override
            protected void onError(int code, String error) {
                hiddenLoadingDialog();

                Toast.makeText(MyApplication.getAppContext(), "添加失败", Toast.LENGTH_SHORT).show();
                StubHooks.reset("code: " + code + " ,message" + error);
            }
        });
    }

    /**
     * 修改认证补充信息
     */
    public void modifySupplementAuth(AuthSupplementRequestBean bean) {
        // Same flow as addSupplementAuth but sent to the update endpoint; used when the activity
        // was opened with an existing profile.
        UserApi2.getInstance().updateAuthSupplement(PerfectedProfileActivity.this, bean, new OkHttpCallback<BaseBean>(PerfectedProfileActivity.this, BaseBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                hiddenLoadingDialog();
                Toast.makeText(MyApplication.getAppContext(), "修改成功", Toast.LENGTH_SHORT).show();
                setResult(resultCode);
                finish();
            }

            @Override
            protected void onError(int code, String error) {
                hiddenLoadingDialog();
                Toast.makeText(MyApplication.getAppContext(), "修改失败", Toast.LENGTH_SHORT).show();
                StubHooks.reset("code: " + code + " ,message" + error);
            }
        });
    }

    @Override
    public void onSelect(int position, TypeBean bean) {
        // The chosen item's id becomes the new identity type and the fragment is swapped at once,
        // so the next submit uses the new type.
        identityType = bean.getId();
        identityText.setText(bean.getName());
        showFragment();
    }
}
