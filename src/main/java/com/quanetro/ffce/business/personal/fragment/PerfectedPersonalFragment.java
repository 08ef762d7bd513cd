/*
 * Collects personal identity details and turns them into an AuthSupplementRequestBean. The name is
 * typed, gender comes from a popup, and the investment region and orientations come from separate
 * picker activities started for a result. Each choice is written to both its text view and the
 * shared bean, and buildRequest checks name, sex, region and orientations before returning that
 * bean. Pre-filling from the intent's "profile" extra happens only when the identity type is 1,
 * and it covers name and sex only. Other identity types, or a null profile, clear every field.
 */
package com.quanetro.ffce.business.personal.fragment;

import org.aspectj.lang.JoinPoint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.bean.AuthSupplementRequestBean;
import com.quanetro.ffce.bean.PersonalBean;
import com.quanetro.ffce.business.personal.activity.InvestOrientationActivity;
import com.quanetro.ffce.business.personal.activity.InvestRegionActivity;
import com.quanetro.ffce.business.personal.dialog.GenderPopDialog;
import com.quanetro.ffce.business.personal.dialog.PopDialog;
import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.ui.base.TypeBean;

import java.util.ArrayList;

public class PerfectedPersonalFragment extends Fragment implements View.OnClickListener, PopDialog.TypeSelectListener {

    private EditText nameEdit;
    private TextView sexText;
    private TextView regionText;
    private TextView investText;

    /**
     * The last picked province and city, sent back to the region picker on the next tap.
     */
    private BaseData province;
    private BaseData city;

    private ArrayList<TypeBean> investOrientations;

    private GenderPopDialog sexDialog;

    private PersonalBean.SupplementAuthDetailBean authDetail;
    private AuthSupplementRequestBean requestBean;

    private View rootView;

    /**
     * These request codes (256 and 272) tell the two picker results apart in onActivityResult.
     */
    private final int regionRequestCode = 0x100;
    private final int investRequestCode = 0x110;

    @Nullable
    // Entry point of the around-advice closure PerfectedPersonalFragmentClosure: builds the view as
    // onCreateView does.
    static View inflateView(PerfectedPersonalFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_perfect_personal, container, false);
        findViews(rootView);
        initFromIntent();
        return rootView;
    }

    private void findViews(View view){
        nameEdit = (EditText) view.findViewById(R.id.perfect_personal_name);
        sexText = (TextView) view.findViewById(R.id.perfect_personal_sex);
        regionText = (TextView) view.findViewById(R.id.perfect_personal_region);
        investText = (TextView) view.findViewById(R.id.perfect_personal_invest);
        sexText.setOnClickListener(this);
        regionText.setOnClickListener(this);
        investText.setOnClickListener(this);
    }

    private void initFromIntent(){
        if(requestBean == null){
            requestBean = new AuthSupplementRequestBean();
        }
        Bundle bundle = getActivity().getIntent().getExtras();
        if(bundle != null) {
            authDetail = (PersonalBean.SupplementAuthDetailBean) bundle.getSerializable("profile");
            fillForm(authDetail);
        }
    }

    public void fillForm(PersonalBean.SupplementAuthDetailBean detailBean){
        if(detailBean != null && Integer.valueOf(detailBean.getIdentityType()) == 1){
            if(!TextUtils.isEmpty(detailBean.getUserAuthName())) {
                nameEdit.setText(detailBean.getUserAuthName());
                nameEdit.setSelection(detailBean.getUserAuthName().length());
                requestBean.setName(detailBean.getUserAuthName());
            }
            // A sex of 0 leaves sex unset; 1 shows "男" and any other non-zero value shows "女", and
            // the number is stored as a string.
            if(detailBean.getUserAuthSex() != 0){
                requestBean.setSex(detailBean.getUserAuthSex()+"");
                if(detailBean.getUserAuthSex() == 1)
                    sexText.setText("男");
                else
                    sexText.setText("女");
            }
        } else {
            // Clears region and orientations as well, so a cleared form must be picked again
            // before buildRequest passes.
            requestBean.setName(null);
            requestBean.setSex(null);
            requestBean.setProviceId(null);
            requestBean.setCityId(null);
            requestBean.setInvestmentOrientations(null);

            nameEdit.setText("");
            sexText.setText("");
            regionText.setText("");
            investText.setText("");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.perfect_personal_sex:
                // The gender dialog is created and given its listener only on the first tap, then
                // reused.
                if(sexDialog == null){
                    sexDialog = new GenderPopDialog(getActivity());
                    sexDialog.setOnItemSelectListener(0,this);
                }
                sexDialog.show(v);
                break;
            case R.id.perfect_personal_region:
                Intent regionIntent = new Intent(getActivity(), InvestRegionActivity.class);
                regionIntent.putExtra("province",province);
                regionIntent.putExtra("city",city);
                startActivityForResult(regionIntent,regionRequestCode);
                break;
            case R.id.perfect_personal_invest:
                Intent orientationIntent = new Intent(getActivity(), InvestOrientationActivity.class);
                // Passes the currently selected orientation ids under "marks"; this is null before
                // any pick.
                orientationIntent.putExtra("marks", requestBean.getInvestmentOrientations());
                startActivityForResult(orientationIntent,investRequestCode);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case regionRequestCode:
                // Only this result code is handled; any other code leaves the region and the bean
                // unchanged, and a match expects data carrying both extras.
                if(resultCode == 257){
                    province = (BaseData)data.getSerializableExtra("province");
                    city = (BaseData)data.getSerializableExtra("city");
                    // Province and city names are joined with no separator, e.g. "A" and "B" show
                    // as "AB", and their ids are stored as strings.
                    regionText.setText(province.getName()+""+city.getName());
                    requestBean.setProviceId(String.valueOf(province.getId()));
                    requestBean.setCityId(String.valueOf(city.getId()));
                }
                break;
            case investRequestCode:
                if(resultCode == 275){
                    investOrientations = (ArrayList<TypeBean>) data.getSerializableExtra("investOrientation");
                    // A missing list leaves the text and bean as they were.
                    if(investOrientations == null) return;
                    ArrayList<String> ids = new ArrayList<>();
                    StringBuilder sb = new StringBuilder();
                    for(TypeBean bean: investOrientations){
                        // Each name is written as " name /", and the substring drops the final
                        // "/"; for example, A and B build " A / B /" and show " A / B ". An empty
                        // list shows "" and stores an empty id list, which buildRequest rejects.
                        sb.append(" ").append(bean.getName()).append(" /");
                        ids.add(bean.getId());
                    }
                    investText.setText(sb.length() > 0 ? sb.toString().substring(0, sb.length() - 1) : "");
                    requestBean.setInvestmentOrientations(ids);
                }
                break;
        }
    }

    @Override
    public void onSelect(int position, TypeBean bean) {
        sexText.setText(bean.getName());
        requestBean.setSex(bean.getId());
    }

    /**
     * Checks in the order name, sex, region, orientations, and the first failure shows a toast and
     * returns null. The name is written to the bean even when a later check fails.
     */
    public AuthSupplementRequestBean buildRequest(){
        String name = nameEdit.getText().toString();
        if(TextUtils.isEmpty(name)){
            Toast.makeText(getActivity(), "请填写姓名", Toast.LENGTH_SHORT).show();
            return null;
        }
        requestBean.setName(name);

        if(TextUtils.isEmpty(requestBean.getSex())){
            Toast.makeText(getActivity(), "请选择性别", Toast.LENGTH_SHORT).show();
            return null;
        }

        // The region check fails only when both ids are empty, so either a province or a city
        // alone passes.
        if(TextUtils.isEmpty(requestBean.getProviceId()) && TextUtils.isEmpty(requestBean.getCityId())){
            Toast.makeText(getActivity(), "请选择投资区域", Toast.LENGTH_SHORT).show();
            return null;
        }

        if(requestBean.getInvestmentOrientations() == null || requestBean.getInvestmentOrientations().size() == 0){
            Toast.makeText(getActivity(), "请选择投资方向", Toast.LENGTH_SHORT).show();
            return null;
        }

        return requestBean;
    }

    /**
     * Enabling also resets every field and the bean through fillForm(null); disabling keeps them.
     */
    public void setFormEnabled(boolean enabled){
        nameEdit.setEnabled(enabled);
        sexText.setEnabled(enabled);
        regionText.setEnabled(enabled);
        investText.setEnabled(enabled);
        if(enabled) {
            fillForm(null);
        }
    }
}
