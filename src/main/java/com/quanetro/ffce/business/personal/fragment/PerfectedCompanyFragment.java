/*
 * Collects company identity details (name, company, position, department) and turns them into an
 * AuthSupplementRequestBean. When the view is created, it reads a "profile" extra from the host
 * activity's intent. It pre-fills the fields and the bean only when that profile's identity type
 * is not 1; otherwise it clears both. buildRequest checks the four fields in order and returns the
 * same bean instance once all are filled. setFormEnabled toggles editing and wipes the form when
 * it turns editing on.
 */
package com.quanetro.ffce.business.personal.fragment;

import org.aspectj.lang.JoinPoint;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.bean.AuthSupplementRequestBean;
import com.quanetro.ffce.bean.PersonalBean;

public class PerfectedCompanyFragment extends Fragment {

    private EditText nameEdit;
    private EditText companyEdit;
    private EditText positionEdit;
    private EditText departmentEdit;

    /**
     * Holds the profile read from the intent; it is only passed on to fillForm.
     */
    private PersonalBean.SupplementAuthDetailBean authDetail;
    private AuthSupplementRequestBean requestBean;

    private View rootView;

    @Nullable
    // Entry point of the around-advice closure PerfectedCompanyFragmentClosure: builds the view as
    // onCreateView does.
    static View inflateView(PerfectedCompanyFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_perfect_company, container, false);
        findViews(rootView);
        initFromIntent();
        return rootView;
    }

    private void findViews(View view){
        nameEdit = (EditText) view.findViewById(R.id.perfect_company_name);
        companyEdit = (EditText) view.findViewById(R.id.perfect_company_company);
        positionEdit = (EditText) view.findViewById(R.id.perfect_company_position);
        departmentEdit = (EditText) view.findViewById(R.id.perfect_company_department);
    }

    private void initFromIntent(){
        // The bean is created once and kept, so a recreated view keeps writing into the same
        // request.
        if(requestBean == null){
            requestBean = new AuthSupplementRequestBean();
        }
        // Reads the host activity's intent rather than fragment arguments, so an activity must be
        // attached; without extras the form stays untouched.
        Bundle bundle = getActivity().getIntent().getExtras();
        if(bundle != null) {
            authDetail = (PersonalBean.SupplementAuthDetailBean) bundle.getSerializable("profile");
            fillForm(authDetail);
        }
    }

    public void fillForm(PersonalBean.SupplementAuthDetailBean detailBean){
        // Identity type 1 belongs to the personal form, which fills only on 1, so for one profile
        // just one of the two forms is pre-filled; for example, type 2 fills here and type 1
        // clears.
        if(detailBean != null && Integer.valueOf(detailBean.getIdentityType()) != 1){
            // An empty profile field leaves both the text box and the bean field as they were.
            if(!TextUtils.isEmpty(detailBean.getUserAuthName())) {
                nameEdit.setText(detailBean.getUserAuthName());
                // Places the cursor after the pre-filled name.
                nameEdit.setSelection(detailBean.getUserAuthName().length());
                requestBean.setName(detailBean.getUserAuthName());
            }
            if(!TextUtils.isEmpty(detailBean.getAuthCompanyName())){
                companyEdit.setText(detailBean.getAuthCompanyName());
                requestBean.setCompany(detailBean.getAuthCompanyName());
            }
            if(!TextUtils.isEmpty(detailBean.getAuthTitle())){
                positionEdit.setText(detailBean.getAuthTitle());
                requestBean.setPosition(detailBean.getAuthTitle());
            }
            if(!TextUtils.isEmpty(detailBean.getAuthDep())){
                departmentEdit.setText(detailBean.getAuthDep());
                requestBean.setDepartment(detailBean.getAuthDep());
            }
        } else {
            // A null profile, or one of identity type 1, clears the bean fields and the text boxes
            // together.
            requestBean.setName(null);
            requestBean.setCompany(null);
            requestBean.setPosition(null);
            requestBean.setDepartment(null);

            nameEdit.setText("");
            companyEdit.setText("");
            positionEdit.setText("");
            departmentEdit.setText("");
        }
    }

    /**
     * Checks name, company, position and department in that order, and the first empty one shows a
     * toast and returns null. Fields before it are already written to the bean, so with a name but
     * no company, the bean holds the name and the call still returns null.
     */
    public AuthSupplementRequestBean buildRequest(){
        String name = nameEdit.getText().toString();
        if(TextUtils.isEmpty(name)){
            Toast.makeText(getActivity(), "请填写姓名", Toast.LENGTH_SHORT).show();
            return null;
        }
        requestBean.setName(name);

        String company = companyEdit.getText().toString();
        if(TextUtils.isEmpty(company)){
            Toast.makeText(getActivity(), "请填写公司", Toast.LENGTH_SHORT).show();
            return null;
        }
        requestBean.setCompany(company);

        String position = positionEdit.getText().toString();
        if(TextUtils.isEmpty(position)){
            Toast.makeText(getActivity(), "请填写职位", Toast.LENGTH_SHORT).show();
            return null;
        }
        requestBean.setPosition(position);

        String department = departmentEdit.getText().toString();
        if(TextUtils.isEmpty(department)){
            Toast.makeText(getActivity(), "请填写部门", Toast.LENGTH_SHORT).show();
            return null;
        }
        requestBean.setDepartment(department);

        return requestBean;
    }

    /**
     * Enabling also resets the form through fillForm(null); disabling keeps what is shown.
     */
    public void setFormEnabled(boolean enabled){
        nameEdit.setEnabled(enabled);
        companyEdit.setEnabled(enabled);
        positionEdit.setEnabled(enabled);
        departmentEdit.setEnabled(enabled);
        if(enabled) {
            fillForm(null);
        }
    }
}
