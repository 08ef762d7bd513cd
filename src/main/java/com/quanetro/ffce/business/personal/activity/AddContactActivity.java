/*
 * Adds a contact for a managing id. The user types a phone number, and the screen asks the server
 * whether the number is registered. From the reply it fills or locks the personal or company form,
 * then posts the collected fields to the add-contact endpoint. Both form fragments share one
 * container, and only one is visible at a time: identityType picks it, and switchIdentity keeps
 * the visible fragment in step. formLocked links the phone watcher to resetForm, so a lock set
 * after a check is lifted once the number turns invalid. contactType and managingId come from the
 * launching intent and are needed by both the check and the submit.
 */
package com.quanetro.ffce.business.personal.activity;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserApi;
import com.quanetro.ffce.bean.AuthSupplementRequestBean;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.bean.PersonalBean;
import com.quanetro.ffce.business.login.bean.CountryBean;
import com.quanetro.ffce.business.personal.dialog.IdentityTypeDialog;
import com.quanetro.ffce.business.personal.dialog.PopDialog;
import com.quanetro.ffce.business.personal.fragment.PerfectedCompanyFragment;
import com.quanetro.ffce.business.personal.fragment.PerfectedPersonalFragment;
import com.quanetro.ffce.business.personal.fragment.PersonalContactFragment;
import com.quanetro.ffce.business.personal.model.AddContactReqDatabean;
import com.quanetro.ffce.business.personal.model.ContactCheckResponseDataBean;
import com.quanetro.ffce.business.personal.model.ReqResponseDataBean;
import com.quanetro.ffce.util.VendorTypes;
import com.quanetro.ffce.util.ValidationUtils;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.base.TypeBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.view.PhoneEditText;

public class AddContactActivity extends TranslucentBarsActivity implements View.OnClickListener, PopDialog.TypeSelectListener, PhoneEditText.PhoneInputListener {
    /**
     * Result code handed back to the caller when the server accepts the new contact, just before
     * the screen finishes.
     */
    private final int addSuccessCode = 112;
    /**
     * Request code for the country picker.
     */
    private final int countryRequestCode = 128;
    private LinearLayout countryLayout;
    private ImageView countryLogo;
    private PhoneEditText phoneEditText;
    private TextView identityText, commitButton;
    private IdentityTypeDialog identityDialog;
    private PerfectedPersonalFragment personalFragment;
    private PerfectedCompanyFragment companyFragment;
    private PersonalContactFragment.CONTACT_TYPE contactType;
    private String managingId;
    /**
     * Created once in initData and reused, so each submit overwrites the fields on the same
     * request object.
     */
    private AddContactReqDatabean contactRequest;
    private AuthSupplementRequestBean authSupplement;
    private FragmentManager fragmentManager;
    /**
     * Starts at "2", which matches the company form being the visible one after findViews. "1"
     * selects the personal form.
     */
    private String identityType = "2";
    /**
     * Set once a valid number has started a server check, so the next invalid edit knows it must
     * re-enable the forms.
     */
    private boolean formLocked;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_contact;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getFragmentManager();
        findViews();
        initData();
    }

    private void findViews() {
        countryLayout = (LinearLayout) findViewById(R.id.add_contact_country_ll);
        countryLogo = (ImageView) findViewById(R.id.add_contact_country_logo_iv);
        phoneEditText = (PhoneEditText) findViewById(R.id.add_contact_phone_num_et);
        identityText = (TextView) findViewById(R.id.add_contact_selected_identity);
        commitButton = (TextView) findViewById(R.id.add_contact_selected_commit);
        personalFragment = (PerfectedPersonalFragment) PerfectedPersonalFragment.instantiate(this, PerfectedPersonalFragment.class.getName(), getIntent().getExtras());
        companyFragment = (PerfectedCompanyFragment) PerfectedPersonalFragment.instantiate(this, PerfectedCompanyFragment.class.getName(), getIntent().getExtras());
        // The personal form is put in first and then hidden by a second transaction that adds the
        // company form. The company form therefore starts visible, in line with the default
        // identity "2".
        fragmentManager.beginTransaction().replace(R.id.add_contact_content, personalFragment, PerfectedPersonalFragment.class.getSimpleName()).commit();
        fragmentManager.beginTransaction().hide(personalFragment).add(R.id.add_contact_content, companyFragment, PerfectedCompanyFragment.class.getSimpleName()).commit();
        countryLayout.setOnClickListener(this);
        identityText.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        phoneEditText.setInputListener(this);
    }

    private void initData() {
        if (contactRequest == null) {
            contactRequest = new AddContactReqDatabean();
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The "theType" extra supplies the category whose ordinal is sent with both the check
            // and the submit.
            contactType = (PersonalContactFragment.CONTACT_TYPE) bundle.getSerializable("theType");
            managingId = bundle.getString("managingId");
        }
        identityText.setText(VendorTypes.getVendorTypeName(identityType));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_contact_country_ll:
                UIHelper.openCountrySelect(this, countryRequestCode);
                break;
            case R.id.add_contact_selected_identity:
                // The dialog is built on the first tap and reused afterwards, with this activity
                // as its selection listener.
                if (identityDialog == null) {
                    identityDialog = new IdentityTypeDialog(this, true);
                    identityDialog.setOnItemSelectListener(0, this);
                }
                identityDialog.show(v);
                break;
            case R.id.add_contact_selected_commit:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case countryRequestCode:
                // The returned intent can be null, so the bean is read only when an intent came
                // back.
                CountryBean countryBean = data != null ? (CountryBean) data.getSerializableExtra("CountryBean") : null;
                if (countryBean != null) {

                }
                break;
        }
    }

    @Override
    public void onSelect(int pos, TypeBean typeBean) {
        identityText.setText(typeBean.getName());
        switchIdentity(typeBean.getId());
    }

    /**
     * Swaps fragments only when the identity changes and "1" is on one side of the change. If the
     * old value was "1", the company form is shown; otherwise the personal form is shown. Example:
     * "2" to "1" shows the personal form, "1" to "3" shows the company form, and "2" to "3" keeps
     * the company form.
     */
    private void switchIdentity(String identity) {
        if (!identity.equals(identityType)) {
            if (identity.equals("1") || identityType.equals("1")) {
                if (Integer.parseInt(identityType) == 1) {
                    fragmentManager.beginTransaction().hide(personalFragment).show(companyFragment).commit();
                } else {
                    fragmentManager.beginTransaction().hide(companyFragment).show(personalFragment).commit();
                }
            }
        }
        // Stored even when nothing was swapped, so the next comparison sees the latest choice.
        identityType = identity;
    }

    /**
     * Every edit that yields a valid number starts a new server check. An invalid edit resets the
     * forms only if a check had locked them, so repeated invalid edits reset once.
     */
    @Override
    public void onPhoneChanged(String phone) {
        if (ValidationUtils.isValidPhone(phone)) {
            checkContact(phone);
            formLocked = true;
        } else {
            if (formLocked) {
                formLocked = false;
                resetForm();
            }
        }


    }

    /**
     * The category is sent as the ordinal of contactType; for example, the first enum constant is
     * sent as "0". Only a non-null reply reaches handleCheckResult, and errors go to the base
     * callback.
     */
    private void checkContact(String phone) {
        UserApi.getInstance().checkCategoryContact(MyApplication.getAppContext(), String.valueOf(contactType.ordinal()), phone, managingId, new OkHttpCallback(MyApplication.getAppContext(), ContactCheckResponseDataBean.class) {
            @Override
            public void onSuccess(BaseBean response) {
                handleCheckResponse((ContactCheckResponseDataBean) response);
            }

            public void handleCheckResponse(ContactCheckResponseDataBean response) {
                if (response != null) {
                    handleCheckResult(response);
                }
            }

            @Override
            protected void onError(int errorCode, String error) {
                super.onError(errorCode, error);
            }
        });
    }

    /**
     * Acts on the numeric register status and ignores a missing entity or empty status. 0 shows a
     * not-registered toast. 1 fills the form and locks it. 2 does the same, also shows a toast and
     * disables submit. 3 fills the form without locking. Any other value does nothing.
     */
    private void handleCheckResult(ContactCheckResponseDataBean response) {
        ContactCheckResponseDataBean.EntityBean entity = response.getEntity();
        if (entity == null || TextUtils.isEmpty(entity.getRegisterStatus())) {
            return;
        }
        switch (Integer.parseInt(response.getEntity().getRegisterStatus())) {
            case 0: // 未注册
                Toast.makeText(this, getString(R.string.string_add_contact_no_register), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                fillAuthDetail(entity.getUserDetail(), true);
                break;
            case 2:
                fillAuthDetail(entity.getUserDetail(), true);
                Toast.makeText(this, getString(R.string.string_add_contact_no_register_and_authself), Toast.LENGTH_SHORT).show();
                commitButton.setEnabled(false);
                break;
            case 3:
                fillAuthDetail(entity.getUserDetail(), false);
                break;
        }
    }

    /**
     * When personalFirst is true, both forms and the identity selector are disabled before the
     * null checks. This means a lock applies even when the reply carries no details. Without
     * supplement details, nothing is filled.
     */
    private void fillAuthDetail(PersonalBean personal, boolean personalFirst) {
        if (personalFirst) {
            companyFragment.setFormEnabled(false);
            personalFragment.setFormEnabled(false);
            identityText.setEnabled(false);
        }
        if (personal == null) {
            return;
        }
        PersonalBean.SupplementAuthDetailBean supplementAuthDetail = personal.getSupplementAuthDetail();
        if (supplementAuthDetail == null) {
            return;
        }
        // The identity is switched before filling, so the fragment that receives the data is the
        // visible one.
        switchIdentity(supplementAuthDetail.getIdentityType() + "");
        // With identity "1", the personal form is filled only when personalFirst is true. Any
        // other identity fills the company form.
        if ("1".equals(supplementAuthDetail.getIdentityType())) { // 以个人身份补充信息
            if (personalFirst) {
                personalFragment.fillForm(supplementAuthDetail);
            }
        } else {
            companyFragment.fillForm(supplementAuthDetail);
        }
        identityText.setText(VendorTypes.getVendorTypeName(supplementAuthDetail.getIdentityType() + ""));
    }

    /**
     * Undoes every lock set by fillAuthDetail and by status 2, including the disabled submit
     * button.
     */
    private void resetForm() {
        companyFragment.setFormEnabled(true);
        personalFragment.setFormEnabled(true);
        identityText.setEnabled(true);
        commitButton.setEnabled(true);
    }

    /**
     * Stops with a toast if the phone number is invalid. Otherwise it copies the phone number and
     * the active form's fields onto the shared request, then posts the request.
     */
    private void submit() {
        String phoneNumber = phoneEditText.getTextOriginal();
        if (!ValidationUtils.isValidPhone(phoneNumber)) {
            Toast.makeText(this, "手机号码不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        contactRequest.setMobile(phoneNumber);
        // Identity "1" builds from the personal form. Every other identity uses the company form.
        // The built name, company, position and department go onto the request. A null build
        // result keeps the earlier values.
        switch (Integer.valueOf(identityType)) {
            case 1:
                authSupplement = personalFragment.buildRequest();
                if (authSupplement != null) {
                    contactRequest.setName(authSupplement.getName());
                    contactRequest.setCompany(authSupplement.getCompany());
                    contactRequest.setPosition(authSupplement.getPosition());
                    contactRequest.setDepartment(authSupplement.getDepartment());
                }
                break;
            default:
                authSupplement = companyFragment.buildRequest();
                if (authSupplement != null) {
                    contactRequest.setName(authSupplement.getName());
                    contactRequest.setCompany(authSupplement.getCompany());
                    contactRequest.setPosition(authSupplement.getPosition());
                    contactRequest.setDepartment(authSupplement.getDepartment());
                }
                break;
        }
        // The category ordinal and the identity string go onto the request last, after the form
        // fields.
        contactRequest.setCategoryType(contactType.ordinal());
        contactRequest.setIdentityType(identityType);
        submitContact();
    }

    /**
     * Shows a non-cancelable loading dialog and hides it again on success or error. Only a reply
     * whose isEntity is true sets addSuccessCode and closes the screen.
     */
    private void submitContact() {
        showLoadingDialog("提交中...", false);
        UserApi.getInstance().addContact(this, contactRequest, managingId, new OkHttpCallback(this, ReqResponseDataBean.class) {
            @Override
            public void onSuccess(BaseBean response) {
                handleSubmitResponse((ReqResponseDataBean) response);
            }

            public void handleSubmitResponse(ReqResponseDataBean response) {
                hiddenLoadingDialog();
                // When isEntity is false, the dialog is closed but the screen stays open with the
                // form as entered.
                if (response.isEntity()) {
                    Toast.makeText(MyApplication.getAppContext(), "添加成功", Toast.LENGTH_SHORT).show();
                    setResult(addSuccessCode);
                    finish();
                }
            }

            @Override
            protected void onError(int errorCode, String error) {
                super.onError(errorCode, error);
                hiddenLoadingDialog();

            }
        });
    }


}
