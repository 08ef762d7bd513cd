/*
 * Lets a user apply to become the primary account of a project or brand they are already certified
 * for. loadData reads accType and isFirstAuth from the extras and picks which detail bean the
 * "asData" extra holds. It shows that bean's picture, name and location or type line through
 * showAuthInfo, and for repeat applications it pre-checks the radio matching the stored uid flag.
 * The radio group writes the chosen flag into a shared PrimaryAccountRequestBean. submitRequest
 * sends that bean with the typed reason and categoryId, then either opens the status screen with
 * the same data or reacts to the error code.
 */
package com.quanetro.ffce.business.authenticate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.AuthApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.authenticate.bean.MyAuthHomeResponseBean;
import com.quanetro.ffce.business.authenticate.bean.PrimaryAccountRequestBean;
import com.quanetro.ffce.business.authenticate.widget.ClickableLinkSpan;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class AuthPrimaryAccountActivity extends TranslucentBarsActivity implements View.OnClickListener, ClickableLinkSpan.OnLinkClickListener {
    private int accType;//0 项目，1 品牌
    private final int requestCode = 0x11;

    private ImageView headImage;//头像
    private TextView nameText;//项目／品牌名称
    private TextView cityText;
    private EditText contentEdit;
    private RadioGroup accountTypeGroup;
    private RadioButton bossRadio;
    private RadioButton principalRadio;
    private RadioButton otherRadio;
    private TextView functionText;
    private TextView tipsText;
    private TextView commitButton;

    /**
     * Only one of these four beans is filled, chosen by isFirstAuth and accType. submitRequest
     * forwards that same bean as asData.
     */
    private MyAuthHomeResponseBean.EntityBean.SubjectUidDetailBean subjectUidDetail;
    private MyAuthHomeResponseBean.EntityBean.BrandUidDetailBean brandUidDetail;

    private MyAuthHomeResponseBean.EntityBean.SubjectDetailBean subjectDetail;
    private MyAuthHomeResponseBean.EntityBean.BrandDetailBean brandDetail;

    /**
     * Created in loadData and shared by the radio listener and the API call. The listener writes
     * into it, so it must exist before any check change fires.
     */
    private PrimaryAccountRequestBean request;
    /**
     * Taken from whichever detail bean was loaded. It stays 0 if asData is missing, and it is sent
     * to the API as a string.
     */
    private long categoryId;
    private boolean isFirstAuth;//是否首次认证


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_auth_primary_account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadData();
    }

    private void initViews() {
        headImage = (ImageView) findViewById(R.id.auth_pick_head);
        nameText = (TextView) findViewById(R.id.auth_pick_name);
        cityText = (TextView) findViewById(R.id.auth_pick_city);
        contentEdit = (EditText) findViewById(R.id.primary_account_content);
        accountTypeGroup = (RadioGroup) findViewById(R.id.primary_account_rg);
        bossRadio = (RadioButton) findViewById(R.id.primary_account_boss);
        principalRadio = (RadioButton) findViewById(R.id.primary_account_principal);
        otherRadio = (RadioButton) findViewById(R.id.primary_account_other);
        functionText = (TextView) findViewById(R.id.auth_primary_account_function);
        tipsText = (TextView) findViewById(R.id.auth_primary_tips);
        commitButton = (TextView) findViewById(R.id.auth_primary_account_commit);

        commitButton.setOnClickListener(this);

        // Maps the checked radio to uid flag 31, 32 or 39 on the request. It runs only when the
        // checked button changes, which here happens after loadData has created the request.
        accountTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.primary_account_boss:
                        request.setUidFlag(31);
                        break;
                    case R.id.primary_account_principal:
                        request.setUidFlag(32);
                        break;
                    case R.id.primary_account_other:
                        request.setUidFlag(39);
                        break;
                }
            }
        });
    }

    private void loadData() {
        // The request must exist before the setChecked calls below, because those fire the
        // listener that writes into it.
        if (request == null) {
            request = new PrimaryAccountRequestBean();
        }
        // The default flag 31 is the one the boss radio maps to. Repeat applications overwrite it
        // through setChecked.
        request.setUidFlag(31);
        String redo = getString(R.string.string_auth_primary_redo);
        SpannableString redoText = new SpannableString(redo);
        // The redo text is appended after the tips as a span covering its whole length.
        // LinkMovementMethod is needed for the span to receive taps, which are reported to
        // onLinkedClick.
        ClickableLinkSpan span = new ClickableLinkSpan(this, this);
        redoText.setSpan(span, 0, redoText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsText.setText(getString(R.string.string_auth_primary_tips));
        tipsText.append(redoText);
        tipsText.setMovementMethod(LinkMovementMethod.getInstance());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isFirstAuth = bundle.getBoolean("isFirstAuth");
            accType = bundle.getInt("accType");
            // A first authorization reads a SubjectDetailBean or BrandDetailBean from asData. A
            // repeat one reads the Uid variants, which also carry the current uid flag.
            if (isFirstAuth) {//首次认证
                if (accType == 0) {//项目
                    subjectDetail = (MyAuthHomeResponseBean.EntityBean.SubjectDetailBean) bundle.getSerializable("asData");
                    if (subjectDetail != null) {
                        categoryId = subjectDetail.getCategoryId();
                        // The location reads "Province-City". With only a province the hyphen
                        // remains (e.g. "P-"), and with only a city it is just the city name.
                        StringBuilder sb = new StringBuilder();
                        if (subjectDetail.getProvince() != null) {
                            sb.append(subjectDetail.getProvince().getName()).append("-");
                        }
                        if (subjectDetail.getCity() != null) {
                            sb.append(subjectDetail.getCity().getName());
                        }
                        showAuthInfo(subjectDetail.getSubjectPicture(), subjectDetail.getFullName(), sb.toString());
                    }
                } else {//品牌
                    brandDetail = (MyAuthHomeResponseBean.EntityBean.BrandDetailBean) bundle.getSerializable("asData");
                    if (brandDetail != null) {
                        categoryId = brandDetail.getCategoryId();
                        ArrayList<MyAuthHomeResponseBean.EntityBean.BrandDetailBean.BusinessTypeEntityListBean>
                                types = brandDetail.getBusinessTypeEntityList();
                        StringBuilder sb = new StringBuilder();
                        if (types != null && types.size() > 0) {
                            for (MyAuthHomeResponseBean.EntityBean.BrandDetailBean.BusinessTypeEntityListBean t : types) {
                                sb.append(t.getName()).append("/");
                            }

                        }
                        // The last slash is removed only when something was appended, so an empty
                        // or missing type list gives an empty line.
                        showAuthInfo(brandDetail.getLogo(), brandDetail.getZhName(), sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
                    }
                }
            } else {//非首次认证
                // -1 remains when no bean was loaded or accType is neither 0 nor 1, and the switch
                // below then checks no radio.
                int flag = -1;
                if (accType == 0) {//项目
                    subjectUidDetail = (MyAuthHomeResponseBean.EntityBean.SubjectUidDetailBean) bundle.getSerializable("asData");
                    if (subjectUidDetail != null) {
                        flag = subjectUidDetail.getUidFlag().getId();
                        categoryId = subjectUidDetail.getCategoryId();
                        StringBuilder sb = new StringBuilder();
                        if (subjectUidDetail.getProvince() != null) {
                            sb.append(subjectUidDetail.getProvince().getName()).append("-");
                        }
                        if (subjectUidDetail.getCity() != null) {
                            sb.append(subjectUidDetail.getCity().getName());

                        }
                        showAuthInfo(subjectUidDetail.getSubjectPicture(), subjectUidDetail.getFullName(), sb.toString());
                    }
                } else if (accType == 1) {//品牌
                    brandUidDetail = (MyAuthHomeResponseBean.EntityBean.BrandUidDetailBean) bundle.getSerializable("asData");
                    if (brandUidDetail != null) {
                        flag = brandUidDetail.getUidFlag().getId();
                        categoryId = brandUidDetail.getCategoryId();
                        ArrayList<MyAuthHomeResponseBean.EntityBean.BrandUidDetailBean.BusinessTypeEntityListBeanX>
                                types = brandUidDetail.getBusinessTypeEntityList();
                        StringBuilder sb = new StringBuilder();
                        if (types != null && types.size() > 0) {
                            for (MyAuthHomeResponseBean.EntityBean.BrandUidDetailBean.BusinessTypeEntityListBeanX t : types) {
                                sb.append(t.getName()).append("/");
                            }

                        }
                        showAuthInfo(brandUidDetail.getLogo(), brandUidDetail.getZhName(), sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
                    }
                }

                // Checking a radio fires the group listener, which copies the same flag into the
                // request.
                switch (flag) {
                    case 31:
                        bossRadio.setChecked(true);
                        break;
                    case 32:
                        principalRadio.setChecked(true);
                        break;
                    case 39:
                        otherRadio.setChecked(true);
                        break;
                }
            }
        }

    }

    /**
     * Loads the rounded picture, sets the name and location, and builds an HTML sentence with the
     * name coloured. accType 0 uses the project word; any other value uses the brand word.
     */
    private void showAuthInfo(String headUrl, String name, String city) {
        ImageLoaderHelper.displayRounded(UIHelper.buildImageUrl(headUrl), headImage);
        nameText.setText(name);
        cityText.setText(city);
        String accountType = accType == 0 ? "项目" : "品牌";
        String html = "您已经获得了<font color=\"#2BAAFA\">" + name + "</font>的" + accountType + "认证，可以申请成为该" + accountType + "的主账号，申请成功后，" +
                "您需要承担该" + accountType + "的日常管理工作。";
        functionText.setText(Html.fromHtml(html));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.auth_primary_account_commit:
                submitRequest();
                break;
        }
    }

    /**
     * Requires a non-empty reason. Otherwise only a toast is shown and nothing is sent.
     */
    private void submitRequest() {
        String applyReason = contentEdit.getText().toString();
        if (TextUtils.isEmpty(applyReason)) {
            Toast.makeText(this, "请填写申请理由", Toast.LENGTH_SHORT).show();
        } else {
            request.setApplicationDesc(applyReason);

            // The loading dialog stays up until either callback hides it.
            showLoadingDialog("", false);
            AuthApi.getInstance().submitPrimaryAccount(this, accType, String.valueOf(categoryId), request, new OkHttpCallback<BaseBean>(this, BaseBean.class) {
                @Override
                public void onSuccess(BaseBean result) {
                    hiddenLoadingDialog();
                    // On success, opens the status screen with accType, isFirstAuth, the request
                    // and the bean that was loaded. This activity is not finished, so it remains
                    // on the back stack.
                    Intent intent = new Intent(AuthPrimaryAccountActivity.this, AuthPrimaryAccountStatusActivity.class);
                    intent.putExtra("accType", accType);
                    intent.putExtra("isFirstAuth", isFirstAuth);
                    intent.putExtra("primaryAccountRequest", request);
                    if (isFirstAuth) {
                        // The Serializable casts give both branches of the conditional a common
                        // type, so putExtra's Serializable overload is chosen.
                        intent.putExtra("asData", accType == 0 ? (Serializable) subjectDetail : (Serializable) brandDetail);
                    } else {
                        intent.putExtra("asData", accType == 0 ? (Serializable) subjectUidDetail : (Serializable) brandUidDetail);
                    }
                    startActivity(intent);
                }

                @Override
                protected void onError(int errorCode, String errorMessage) {
                    hiddenLoadingDialog();
                    // Error 40157 leads to the call dialog. Every other code shows a generic
                    // failure toast.
                    if (errorCode != 40157) {
                        Toast.makeText(AuthPrimaryAccountActivity.this, "申请失败", Toast.LENGTH_SHORT).show();
                    } else {
                        //show call dialog
                        showCallDialog();
                    }
                }
            });
        }

    }

    /**
     * Confirm dialog with give-up and call buttons. Only confirming calls the inherited
     * toMakeCall.
     */
    private void showCallDialog() {
        String leftButton = "放弃";
        String rightButton = "拨打";
        String title = "";
        String content = getString(R.string.string_auth_primary_call);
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
    public void onLinkedClick(View view) {

    }
}
