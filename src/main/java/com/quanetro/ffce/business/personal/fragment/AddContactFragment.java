/*
 * Drives a form for adding a contact under a category, taking its category and contact id from
 * fragment arguments set by newInstance. Typing an 11-character mobile number asks the presenter
 * to check it, and showCheckResult then locks or unlocks the detail fields and the add button
 * according to the returned register status. The add button copies the validated fields into the
 * shared reqData and hands it to the presenter, whose showSubmitResult closes the host activity on
 * success. A presenter must be set through setPresenter or setContactPresenter before the user
 * types a number or taps add, and the host activity must be a BaseActivity.
 */
package com.quanetro.ffce.business.personal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.contract.ContactAddContract;
import com.quanetro.ffce.business.personal.popupwindow.IdentifyVendorPopupWindow;
import com.quanetro.ffce.business.personal.model.AddContactReqDatabean;
import com.quanetro.ffce.business.personal.model.ContactCheckResponseDataBean;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.view.AddContactItemView;

/**
 * 添加联系人
 */
public class AddContactFragment extends Fragment implements ContactAddContract.ContactAddView {

    /**
     * Used by the phone watcher for checkContact and by the add button for submitContact.
     */
    private ContactAddContract.ContactAddPresenter presenter;

    /**
     * Takes Object and casts it, so passing anything other than a ContactAddPresenter throws
     * ClassCastException here.
     */
    @Override
    public void setPresenter(Object presenter) {
        setContactPresenter((ContactAddContract.ContactAddPresenter) presenter);
    }

    /**
     * Must hold a numeric string, since validateInput parses it with Integer.parseInt; it is also
     * sent unparsed to checkContact.
     */
    private String category;
    /**
     * Passed unchanged to both checkContact and submitContact.
     */
    private String contactId;
    /**
     * Rebuilt on every tap of the identity selector; contactTypeClickListener dismisses whichever
     * instance was built last.
     */
    private IdentifyVendorPopupWindow contactTypePopup;
    /**
     * One request object for the fragment's lifetime: validateInput and the identity popup both
     * write into it, so an identity picked earlier persists across later validations.
     */
    private AddContactReqDatabean reqData = new AddContactReqDatabean();

    /**
     * The keys "category" and "id" must match the ones read back in onCreate.
     */
    public static AddContactFragment newInstance(String category, String contactId) {
        AddContactFragment fragment = new AddContactFragment();
        Bundle args = new Bundle();
        args.putString("category", category);
        args.putString("id", contactId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and the later category parse in validateInput
        // would then fail.
        if (getArguments() != null) {
            category = getArguments().getString("category");
            contactId = getArguments().getString("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_contact_add, container, false);
        bindViews(root);
        bindListeners();
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mobileNumberInput is already bound here because onCreateView runs before
        // onActivityCreated.
        mobileNumberInput.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Left empty: the loading dialog is shown by the phone watcher and hidden in showCheckResult
     * through the host BaseActivity.
     */
    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void dismissLoadingDialog() {
    }

    /**
     * Hides the activity's loading dialog, then switches on registerStatus parsed as an int; a
     * non-numeric status throws NumberFormatException. For example, status "2" clears and locks
     * the fields and disables the add button so the same contact cannot be submitted twice.
     */
    @Override
    public void showCheckResult(ContactCheckResponseDataBean response) {
        ((BaseActivity)getActivity()).hiddenLoadingDialog();
        switch (Integer.parseInt(response.getEntity().getRegisterStatus())){
            // Not registered: fields unlocked and cleared, and the non-personal container replaces
            // the personal one.
            case 0:
                // 用户未注册，展示组件信息
                setFieldsEditable(true);
                clearInputs();
                Toast.makeText(getActivity(), "该用户未注册，请填写相关信息", Toast.LENGTH_SHORT).show();
                nonPersonalInfoContainer.setVisibility(View.VISIBLE);
                personalInfoContainer.setVisibility(View.GONE);
                addContactButton.setEnabled(true);
                break;
            // Registered: fields cleared and locked, yet the add button stays enabled.
            case 1:
                // 该用户已注册，不能填写信息
                resetForm(response);
                setFieldsEditable(false);
                addContactButton.setEnabled(true);
                break;
            case 2:
                // 该用户已经添加
                resetForm(response);
                setFieldsEditable(false);
                Toast.makeText(getActivity(), "该用户已经添加到该项目或者品牌", Toast.LENGTH_SHORT).show();
                addContactButton.setEnabled(false);
                break;
            // Fields cleared but left editable, with the button enabled.
            case 3:
                resetForm(response);
                setFieldsEditable(true);
                addContactButton.setEnabled(true);
                break;
            // Only swaps the containers and enables the button; field contents and editability are
            // left as they were.
            case 4:
                // 非个人
                nonPersonalInfoContainer.setVisibility(View.VISIBLE);
                personalInfoContainer.setVisibility(View.GONE);
                addContactButton.setEnabled(true);
                break;
            // Any other status changes nothing on screen.
            default:

        }
    }

    @Override
    public void showSubmitResult(boolean succeed, String message) {
        // On failure the server's message is preferred, falling back to a generic text when it is
        // null or empty.
        if (succeed) {
            Toast.makeText(getActivity(), "添加联系人成功！", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        } else {
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "添加联系人失败！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The response argument is not read; this only clears the four detail fields.
     */
    private void resetForm(ContactCheckResponseDataBean response) {
        clearInputs();
    }

    /**
     * Both focus flags are set together so a field can take focus neither by key nor by touch when
     * locked, and the identity selector is enabled or disabled to match.
     */
    private void setFieldsEditable(boolean editable) {
        nameItem.contactInput.setFocusable(editable);
        companyItem.contactInput.setFocusable(editable);
        titleItem.contactInput.setFocusable(editable);
        departmentItem.contactInput.setFocusable(editable);
        nameItem.contactInput.setFocusableInTouchMode(editable);
        companyItem.contactInput.setFocusableInTouchMode(editable);
        titleItem.contactInput.setFocusableInTouchMode(editable);
        departmentItem.contactInput.setFocusableInTouchMode(editable);

        identifyView.setEnabled(editable);
    }

    /**
     * The mobile number and the identity type stored in reqData are left untouched.
     */
    private void clearInputs() {
        nameItem.contactInput.setText("");
        companyItem.contactInput.setText("");
        titleItem.contactInput.setText("");
        departmentItem.contactInput.setText("");
    }

    private void bindListeners() {
        // Each tap shows a fresh popup at the bottom of the window that holds the add button and
        // dims the activity to half opacity; its dismiss listener restores full opacity.
        identifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactTypePopup = new IdentifyVendorPopupWindow(getActivity(), contactTypeClickListener);
                contactTypePopup.showAtLocation(addContactButton, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                setWindowAlpha(0.5f);
                contactTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(1.0f);
                    }
                });
            }
        });
        mobileNumberInput.addTextChangedListener(phoneTextWatcher);
        addContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission happens only when every check in validateInput passes.
                if (validateInput()) {
                    presenter.submitContact(reqData, contactId);
                }
            }
        });
    }

    /**
     * Checks mobile, name, company, title and department in that order, writing each accepted
     * value into reqData; the first failure shows its hint and returns false, so fields accepted
     * before it stay written. The mobile number needs at least 11 characters: a 10-character entry
     * is rejected, while one of 12 characters is accepted.
     */
    private boolean validateInput() {
        String mobileNumber = mobileNumberInput.getText().toString();;
        if (!TextUtils.isEmpty(mobileNumber)) {
            if (mobileNumber.length() >= 11) {
                reqData.setMobile(mobileNumber);
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.string_phone_number_error), Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.string_phone_number_hint), Toast.LENGTH_SHORT).show();
            return false;
        }

        String name = nameItem.contactInput.getText().toString();;
        if (!TextUtils.isEmpty(name)) {
            reqData.setName(name);
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.string_name_hint), Toast.LENGTH_SHORT).show();
            return false;
        }

        String company = companyItem.contactInput.getText().toString();
        if (!TextUtils.isEmpty(company)) {
            reqData.setCompany(company);
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.string_supplementary_company_name_hint), Toast.LENGTH_SHORT).show();
            return false;
        }

        String title = titleItem.contactInput.getText().toString();
        if (!TextUtils.isEmpty(title)) {
            reqData.setPosition(title);
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.string_supplementary_title_hint), Toast.LENGTH_SHORT).show();
            return false;
        }

        String department = departmentItem.contactInput.getText().toString();
        if (!TextUtils.isEmpty(department)) {
            reqData.setDepartment(department);
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.string_supplementary_department_hint), Toast.LENGTH_SHORT).show();
            return false;
        }

        // When no identity was picked in the popup, "2" is used, the same value the brand_vendor
        // choice writes.
        reqData.setCategoryType(Integer.parseInt(category));
        if (null == reqData.getIdentityType()) {
            reqData.setIdentityType(String.valueOf(2)); // 默认品牌商
        }

        return true;
    }

    /**
     * Changes the host window's alpha attribute: 0.5 dims the screen behind the popup and 1.0
     * restores it.
     */
    private void setWindowAlpha(float alpha){
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getActivity().getWindow().setAttributes(layoutParams);
    }

    /**
     * Also reached through setPresenter, which casts its argument and delegates here.
     */
    public void setContactPresenter(ContactAddContract.ContactAddPresenter contactPresenter) {
        this.presenter = contactPresenter;
    }

    /**
     * Dismisses the popup first, which restores window opacity, then maps the clicked view id to
     * identity type 2 through 5 and copies that view's label into the selector. An unknown id only
     * dismisses the popup; every clicked view is cast to TextView.
     */
    private View.OnClickListener contactTypeClickListener = new View.OnClickListener() {// 实现onClick方法
        @Override
        public void onClick(View v) {
            contactTypePopup.dismiss();
            switch (v.getId()) {
                case R.id.brand_vendor:
                    identifyView.setText(((TextView)v).getText().toString());
                    reqData.setIdentityType(String.valueOf(2));
                    break;
                case R.id.plaza_vendor:
                    identifyView.setText(((TextView)v).getText().toString());
                    reqData.setIdentityType(String.valueOf(3));
                    break;
                case R.id.invest_vendor:
                    identifyView.setText(((TextView)v).getText().toString());
                    reqData.setIdentityType(String.valueOf(4));
                    break;
                case R.id.service_vendor:
                    identifyView.setText(((TextView)v).getText().toString());
                    reqData.setIdentityType(String.valueOf(5));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Triggers a check only when the text length is exactly 11, for example when the 11th digit is
     * typed. Deleting to 10 characters and typing again fires another check, while text that goes
     * straight from 10 to 12 characters fires none.
     */
    private TextWatcher phoneTextWatcher = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().length() == 11) {
                // The presenter call is issued before the loading dialog is shown, and
                // showCheckResult hides it again.
                presenter.checkContact(category, s.toString(), contactId);
                ((BaseActivity)getActivity()).showLoadingDialog("正在确认号码状态", false);
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Must run before bindListeners, because the listeners are attached to the views found here.
     */
    private void bindViews(View root) {
        mobileNumberInput = (EditText) root.findViewById(R.id.mobile_number);
        identifyTagView = (TextView) root.findViewById(R.id.identify_tag);
        identifyView = (TextView) root.findViewById(R.id.identify_tv);
        identifyRightIcon = (TextView) root.findViewById(R.id.identify_right_iv);
        nameItem = (AddContactItemView) root.findViewById(R.id.add_contact_name);
        nonPersonalInfoContainer = (LinearLayout) root.findViewById(R.id.non_personal_info_container);
        companyItem = (AddContactItemView) root.findViewById(R.id.supplementary_company_name);
        titleItem = (AddContactItemView) root.findViewById(R.id.supplementary_title);
        departmentItem = (AddContactItemView) root.findViewById(R.id.supplementary_department);
        personalInfoContainer = (LinearLayout) root.findViewById(R.id.personal_info_container);
        locationTagView = (TextView) root.findViewById(R.id.supplementary_location_tag);
        locationView = (TextView) root.findViewById(R.id.supplementary_location_tv);
        locationRightIcon = (TextView) root.findViewById(R.id.supplementary_location_right_iv);
        sexTagView = (TextView) root.findViewById(R.id.supplementary_sex_tag);
        sexView = (TextView) root.findViewById(R.id.supplementary_sex_tv);
        sexRightIcon = (TextView) root.findViewById(R.id.supplementary_sex_right_iv);
        investTagView = (TextView) root.findViewById(R.id.supplementary_invest_tag);
        investView = (TextView) root.findViewById(R.id.supplementary_invest_tv);
        investRightIcon = (TextView) root.findViewById(R.id.supplementary_invest_right_iv);
        addContactButton = (TextView) root.findViewById(R.id.btn_add_contact);
    }

    /**
     * Filled by bindViews from the fragment_contact_add layout and null until onCreateView has
     * run.
     */
    private TextView identifyTagView;
    private TextView identifyView;
    private TextView identifyRightIcon;
    private LinearLayout nonPersonalInfoContainer;
    private AddContactItemView companyItem;
    private AddContactItemView titleItem;
    private AddContactItemView departmentItem;
    private AddContactItemView nameItem;
    private LinearLayout personalInfoContainer;
    private EditText mobileNumberInput;
    private TextView locationTagView;
    private TextView locationView;
    private TextView locationRightIcon;
    private TextView sexTagView;
    private TextView sexView;
    private TextView sexRightIcon;
    private TextView investTagView;
    private TextView investView;
    private TextView investRightIcon;
    private TextView addContactButton;
}
