/*
 * Collects a name and an ID number for automatic real-name verification and submits them through
 * AuthApi. A remaining-attempts count, read from the cached "AuthCountLeft" value, sets the mode.
 * At 3 or more only the form shows, at 1 or 2 a local code check is added, and at 0 or below the
 * user is sent to photo upload. Each failed submission lowers the count and re-checks the mode,
 * and onDestroy writes the count back to the same key. A successful submission refreshes the
 * personal-centre data and opens AuthStatusActivity with status 10.
 */
package com.quanetro.ffce.business.authenticate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.AuthApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.authenticate.bean.AutoRealNameAuthRequestBean;
import com.quanetro.ffce.util.PrefsUtils;
import com.quanetro.ffce.util.ValidationUtils;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.CheckNumHelper;

public class IDCardActivity extends TranslucentBarsActivity implements View.OnClickListener {
    private EditText nameInput;
    private EditText numberInput;
    private LinearLayout certifyLayout;// 验证码布局
    private EditText codeInput;
    private TextView codeView;
    private TextView nextCodeButton;
    private TextView photoButton;
    private TextView commitButton;

    private AutoRealNameAuthRequestBean authRequest;

    private final String authErrorKey = MyApplication.getInstance().getMobile2() + "auth_error_num";
    private int remainingAttempts;// 剩余的认证次数

    /**
     * Any count at or above this value hides the code check.
     */
    private final int maxAttempts = 3;// 剩余最大的次数

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_id_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadExtras();
    }

    private void initViews() {
        nameInput = (EditText) findViewById(R.id.id_card_name);
        numberInput = (EditText) findViewById(R.id.id_card_number);
        certifyLayout = (LinearLayout) findViewById(R.id.id_card_certify_layout);
        codeInput = (EditText) findViewById(R.id.id_card_code);
        codeView = (TextView) findViewById(R.id.id_card_code_view);
        nextCodeButton = (TextView) findViewById(R.id.id_card_next_code);
        photoButton = (TextView) findViewById(R.id.id_card_photo);
        commitButton = (TextView) findViewById(R.id.id_card_commit);

        nextCodeButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    private void loadExtras() {
        // If getInt2 returns the fallback 0, updateCodeVisibility takes the photo-upload branch
        // and finishes this screen.
        remainingAttempts = PrefsUtils.getInt2("AuthCountLeft", 0, this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Prefills the form from extras forwarded by AuthStatusActivity on resubmit.
            String name = bundle.getString("name");
            if (!TextUtils.isEmpty(name)) {
                nameInput.setText(name);
            }

            String number = bundle.getString("number");
            if (!TextUtils.isEmpty(number)) {
                numberInput.setText(number);
            }
        }

        updateCodeVisibility();
    }

    private void updateCodeVisibility() {
        // Trace: 2 shows a fresh code, 0 opens the photo screen and finishes this one, and 3 keeps
        // the check hidden.
        if (remainingAttempts > 0 && remainingAttempts < maxAttempts) {// 认证验证码
            certifyLayout.setVisibility(View.VISIBLE);
            refreshVerifyCode();
            // A new code was just generated, so any earlier entry is cleared.
            codeInput.setText("");
        } else if (remainingAttempts <= 0) {// 上传身份证照片
            startActivity(new Intent(this, IDCardPhotoActivity.class));
            finish();
        } else {// 隐藏验证码
            certifyLayout.setVisibility(View.GONE);
        }
    }

    private void refreshVerifyCode() {
        // The code is generated on the device and never added to authRequest. submitAuth only
        // compares it with codeInput.
        String code = CheckNumHelper.getInstance().generateCode();
        codeView.setText(code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_card_next_code:
                refreshVerifyCode();
                break;
            case R.id.id_card_photo:
                startActivity(new Intent(this, IDCardPhotoActivity.class));
                break;
            case R.id.id_card_commit:
                submitAuth();
                break;
        }
    }

    private void submitAuth() {
        // Each submit builds a new request. onSuccess later reads the name and number back from
        // this field.
        authRequest = new AutoRealNameAuthRequestBean();

        String name = this.nameInput.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        } else {
            authRequest.setName(name);
        }
        String number = this.numberInput.getText().toString();
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
            return;
        } else if (!ValidationUtils.isValidIdCard(number.toUpperCase())) {
            Toast.makeText(this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
            return;
        } else {
            authRequest.setCardNo(number);
        }

        String verifyCode;
        // The code check applies only while its layout is visible. The comparison ignores case, so
        // "aB3d" matches "AB3D".
        if (certifyLayout.getVisibility() == View.VISIBLE) {
            verifyCode = this.codeInput.getText().toString();
            if (TextUtils.isEmpty(verifyCode) || !codeView.getText().toString().toLowerCase().equals(codeInput.getText().toString().toLowerCase())) {
                Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The dialog is hidden in both onSuccess and onError.
        showLoadingDialog("请稍后...", true);

        AuthApi.getInstance().submitAutoRealNameAuth(this, authRequest, new OkHttpCallback<BaseBean>(this, BaseBean.class) {
            @Override
            public void onSuccess(BaseBean response) {
                hiddenLoadingDialog();

                new UIHelper.PersonalCenterLoader(MyApplication.getInstance(), true, null).load();

                Intent intent = new Intent(IDCardActivity.this, AuthStatusActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", authRequest.getName());
                bundle.putString("number", authRequest.getCardNo());
                // Status 10 makes AuthStatusActivity show the passed tip and hide the resubmit
                // button.
                bundle.putInt("status", 10);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            protected void onError(int code, String error) {
                hiddenLoadingDialog();
                // The count is lowered before the mode is re-checked. Going from 3 to 2 reveals
                // the code check, while going from 1 to 0 opens photo upload and finishes, and the
                // toast below still shows.
                remainingAttempts--;
                updateCodeVisibility();
                // Code 40148 gets the name/ID mismatch message and 40152 the invalid-ID message.
                // Every other code gets a generic retry message.
                if (code == 40148) {
                    Toast.makeText(IDCardActivity.this, "姓名与身份证不匹配", Toast.LENGTH_SHORT).show();
                } else {
                    if(code == 40152){//身份证不合法
                        Toast.makeText(IDCardActivity.this, "您输入的身份证号码不正确，请检查", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(IDCardActivity.this, "认证失败,请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The count is saved so that a later visit to this screen, or a cached read elsewhere,
        // sees it. AuthenticateActivity overwrites the key with the server value on its next load.
        PrefsUtils.saveInt("AuthCountLeft", remainingAttempts, this);
        super.onDestroy();
    }
}
