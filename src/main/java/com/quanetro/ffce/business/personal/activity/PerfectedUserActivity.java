/*
 * Shows and edits the user's real-name profile: name, sex, company, department and job. On create
 * it reads the cached supplementary auth details from the application, shows an identity label and
 * fills the form. It also locks fields by auth level: from level 6 the name is read-only, and
 * above 6 every field and the commit button are disabled. Submit checks the required fields, fills
 * the shared request bean and sends the update. On success it copies the sent values into the
 * cached personal-center data, then finishes with result code 21.
 */
package com.quanetro.ffce.business.personal.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserApi2;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.bean.PersonalBean;
import com.quanetro.ffce.business.personal.model.PerfectedUserRequestBean;
import com.quanetro.ffce.business.personal.model.PersonalCenterHomeDataBean;
import com.quanetro.ffce.util.StubHooks;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.EmojiEditTextForSingleLine;
import com.quanetro.ffce.view.TopBarView;

public class PerfectedUserActivity extends TranslucentBarsActivity implements View.OnClickListener {

    private TopBarView topBar;
    private RelativeLayout maleLayout;
    private RelativeLayout femaleLayout;
    private CheckedTextView maleCheck;
    /**
     * Each sex has two checked views, and every code path sets both together; submit reads the
     * chosen sex from maleCheck alone.
     */
    private CheckedTextView maleCheckSecond;
    private CheckedTextView femaleCheck;
    private CheckedTextView femaleCheckSecond;
    private TextView identityText;
    private TextView changeIdentityText;
    private TextView trueNameText;
    private EmojiEditTextForSingleLine nameEdit;
    private EmojiEditTextForSingleLine companyEdit;
    private EmojiEditTextForSingleLine departmentEdit;
    private EmojiEditTextForSingleLine jobEdit;
    private TextView commitText;

    private PersonalBean.SupplementAuthDetailBean authDetail;
    /**
     * Cleared once the auth level reaches 6. It only blocks the sex rows in onClick; the text
     * fields are disabled directly in fillForm.
     */
    private boolean editable = true;
    /**
     * One bean is reused across submits. saveLocalAndFinish reads its values back after a
     * successful update, so it must hold exactly what was last sent.
     */
    private PerfectedUserRequestBean requestBean = new PerfectedUserRequestBean();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_perfected_user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound first, because showIdentity fills and locks them straight away.
        initViews();
        bindClickListeners();
        showIdentity();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.perfected_bar);

        maleLayout = (RelativeLayout) findViewById(R.id.male_rl);
        femaleLayout = (RelativeLayout) findViewById(R.id.female_rl);

        maleCheck = (CheckedTextView) findViewById(R.id.male_ctv);
        maleCheckSecond = (CheckedTextView) findViewById(R.id.male_ctv1);

        femaleCheck = (CheckedTextView) findViewById(R.id.female_ctv);
        femaleCheckSecond = (CheckedTextView) findViewById(R.id.female_ctv1);

        trueNameText = (TextView) findViewById(R.id.true_name_tv);
        nameEdit = (EmojiEditTextForSingleLine) findViewById(R.id.name_et);
        companyEdit = (EmojiEditTextForSingleLine) findViewById(R.id.company_et);
        departmentEdit = (EmojiEditTextForSingleLine) findViewById(R.id.department_et);
        jobEdit = (EmojiEditTextForSingleLine) findViewById(R.id.job_et);
        commitText = (TextView) findViewById(R.id.commit_tv);

        identityText = (TextView) findViewById(R.id.identity_tv);
        changeIdentityText = (TextView) findViewById(R.id.change_identity_tv);
        // setFlags replaces every paint flag with the underline flag alone, which is why
        // anti-aliasing is switched back on next.
        changeIdentityText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        changeIdentityText.getPaint().setAntiAlias(true);
    }

    /**
     * 绑定点击监听
     */
    private void bindClickListeners() {
        commitText.setOnClickListener(this);
        maleLayout.setOnClickListener(this);
        femaleLayout.setOnClickListener(this);
        changeIdentityText.setOnClickListener(this);
    }

    /**
     * 展示身份
     */
    private void showIdentity() {
        // authDetail stays null when the application holds no cached details, leaving the label
        // empty and the form blank.
        if (MyApplication.getInstance().getSupplementAuthDetail2() != null) {
            authDetail = MyApplication.getInstance().getSupplementAuthDetail2();
        }

        String identity = "";
        // Null details or a null type fall back to 0, which matches no case and leaves the label
        // empty. Types 1, 2, 3 and 6 get a label, so 2 shows 品牌商, while 4 or 5 show nothing.
        switch (authDetail != null && authDetail.getIdentityType() != null ? authDetail.getIdentityType() : 0) {
            case 1:
                identity = "个人";
                break;
            case 2:
                identity = "品牌商";
                break;
            case 3:
                identity = "项目商";
                break;
            case 6:
                identity = "第三方";
                break;
        }
        identityText.setText(identity);
        fillForm();
    }

    private void fillForm() {
        if (authDetail != null) {
            nameEdit.setText(authDetail.getUserAuthName());
            companyEdit.setText(authDetail.getAuthCompanyName());
            departmentEdit.setText(authDetail.getAuthDep());
            jobEdit.setText(authDetail.getAuthTitle());

            // Only a stored sex of 2 selects female; null or any other value selects male.
            if (authDetail.getUserAuthSex() != null && authDetail.getUserAuthSex() == 2) {
                femaleCheck.setChecked(true);
                femaleCheckSecond.setChecked(true);

                maleCheck.setChecked(false);
                maleCheckSecond.setChecked(false);
            } else {
                maleCheck.setChecked(true);
                maleCheckSecond.setChecked(true);

                femaleCheck.setChecked(false);
                femaleCheckSecond.setChecked(false);
            }

            // 1. 如果已经完成实名后（状态值大于等于6）姓名就不允许编辑, 且提示下方真实姓名
            if (authDetail.getAuthLevel() >= 6) {
                // At exactly level 6 only the name is locked; company, department, job and submit
                // stay usable.
                nameEdit.setEnabled(false);
                nameEdit.setTextColor(getResources().getColor(R.color.color_999999));
                trueNameText.setVisibility(View.VISIBLE);
                editable = false;

                // 2. 如果大于 6, 就方法不允许编辑输入框
                if (authDetail.getAuthLevel() > 6) {
                    // Above 6 the commit button is disabled too, so a level-7 profile cannot be
                    // submitted from this screen.
                    companyEdit.setEnabled(false);
                    companyEdit.setTextColor(getResources().getColor(R.color.color_999999));

                    departmentEdit.setEnabled(false);
                    departmentEdit.setTextColor(getResources().getColor(R.color.color_999999));

                    jobEdit.setEnabled(false);
                    jobEdit.setTextColor(getResources().getColor(R.color.color_999999));

                    commitText.setEnabled(false);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit_tv:
                submitProfile();
                break;
            case R.id.male_rl:
                // A locked profile ignores taps on the sex rows and keeps the value loaded by
                // fillForm.
                if (!editable) {
                    return;
                }
                maleCheck.setChecked(true);
                maleCheckSecond.setChecked(true);

                femaleCheck.setChecked(false);
                femaleCheckSecond.setChecked(false);
                break;
            case R.id.female_rl:
                if (!editable) {
                    return;
                }
                femaleCheck.setChecked(true);
                femaleCheckSecond.setChecked(true);

                maleCheck.setChecked(false);
                maleCheckSecond.setChecked(false);
                break;
            case R.id.change_identity_tv:
                toMakeCall();
                break;
        }
    }

    /**
     * 提交修改
     */
    private void submitProfile() {
        // 姓名
        String userAuthName = nameEdit.getText().toString();
        // 性别
        Integer userAuthSex = maleCheck.isChecked() ?  1 : 2;
        // 职位
        String authTitle = jobEdit.getText().toString();
        // 部门
        String authDep = departmentEdit.getText().toString();
        // 公司名称
        String authCompanyName = companyEdit.getText().toString();

        // The name is required for every identity. Company, department and job are checked in that
        // order, stopping at the first empty one, and only when the identity is not 1. With no
        // cached details, all four are required.
        if (TextUtils.isEmpty(userAuthName)) {
            Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        if(authDetail == null || !Integer.valueOf(1).equals(authDetail.getIdentityType())) {
            if (TextUtils.isEmpty(authCompanyName)) {
                Toast.makeText(this, "请填写公司", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(authDep)) {
                Toast.makeText(this, "请填写部门", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(authTitle)) {
                Toast.makeText(this, "请填写职位", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // 构造提交参数
        requestBean.setUserRequestBean(userAuthName, userAuthSex, authTitle, authDep, authCompanyName);

        // The request is serialized to pretty-printed JSON and passed to StubHooks.reset before it
        // is sent.
        StubHooks.reset(JSON.toJSONString(requestBean, true));

        // 请求接口
        sendUpdateRequest(requestBean);
    }

    /**
     * 发送修改请求
     */
    public void sendUpdateRequest(PerfectedUserRequestBean requestBean) {
        // Both callbacks hide the loading dialog. On error the screen stays open with its input,
        // so the user can submit again.
        showLoadingDialog(null, true);
        UserApi2.getInstance().updatePerfectedUser(this, requestBean, new OkHttpCallback<BaseBean>(this, BaseBean.class){
            @Override
            public void onSuccess(BaseBean object) {
                hiddenLoadingDialog();
                Toast.makeText(MyApplication.getAppContext(), "修改成功", Toast.LENGTH_SHORT).show();
                saveLocalAndFinish();
            }

            @Override
            protected void onError(int code, String error) {
                hiddenLoadingDialog();
                Toast.makeText(MyApplication.getAppContext(), "修改失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 本地化修改并关闭页面
     */
    private void saveLocalAndFinish() {
        // 获取缓存
        PersonalCenterHomeDataBean data = MyApplication.getInstance().getPersonalCenterHome();
        // The cache is changed only when the whole chain down to the supplement details exists;
        // otherwise the activity finishes without touching it.
        if (data != null && data.getEntity() != null && data.getEntity().getUser() != null
                && data.getEntity().getUser().getSupplementAuthDetail() != null) {
            // 修改缓存数据
            PersonalBean.SupplementAuthDetailBean authDetail = data.getEntity().getUser().getSupplementAuthDetail();
            // Values come from requestBean, so the cache holds exactly what the server accepted;
            // the changed object is then stored back through setPersonalCenterHome.
            authDetail.setUserAuthSex(requestBean.getUserAuthSex());
            authDetail.setUserAuthName(requestBean.getUserAuthName());
            authDetail.setAuthTitle(requestBean.getAuthTitle());
            authDetail.setAuthDep(requestBean.getAuthDep());
            authDetail.setAuthCompanyName(requestBean.getAuthCompanyName());
            // 保存到缓存
            MyApplication.getInstance().setPersonalCenterHome(data);
        }

        // Result code 21 is returned only on a successful update, because the error callback never
        // reaches this method.
        setResult(21);
        finish();
    }

}
