/*
 * Builds and saves a requirement subscription from a form that is prefilled from a serialized
 * "filter" intent extra, then updated through SubcriptionNotifier callbacks when the user picks a
 * requirement type, business types or regions on the picker screens it starts. The chosen values
 * accumulate in one SaveRequireSubcriptionBean, while the range and keyword fields are read from
 * the edit texts only at save time. onCreate must run initViews before fillFilterData and
 * bindListeners, because both of those write into the views that initViews looks up. A save is
 * sent only when a requirement type is set; a response status of 20000 sets
 * SubcriptionUrls.initialized and closes the screen.
 */
package com.quanetro.ffce.business.subcrition.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.stats.SubscriptionTracker;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.search.bean.FilterEntity;
import com.quanetro.ffce.business.subcrition.SubcriptionListener;
import com.quanetro.ffce.business.subcrition.SubcriptionApi;
import com.quanetro.ffce.business.subcrition.SubcriptionUrls;
import com.quanetro.ffce.business.subcrition.SubcriptionNotifier;
import com.quanetro.ffce.business.subcrition.bean.SaveRequireSubcriptionBean;
import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.base.TypeBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.NavigationManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SubcritionRequireActivity extends SubcriptionBaseActivity {


        private TextView saveText;
        private ImageView backImage;
        private EditText keyWordEdit;
        private EditText minEdit;
        private EditText maxEdit;

        private RelativeLayout requireTypeLayout;
        private RelativeLayout businessTypeLayout;
        private  RelativeLayout placeLayout;

        private TextView requireTypeText;
        private TextView businessTypeText;
        private TextView regionText;

        /**
         * Empty means no type chosen yet, and validateInput blocks saving while it stays empty;
         * "2" switches the range fields to an investment amount, and any other value switches them
         * to an area.
         */
        private String requirementType = "";
        /**
         * Region codes built in onDataLoaded, such as "1,3" or "1,3,5"; cleared and rebuilt on
         * each callback.
         */
        private List<String> areaValues = new ArrayList<>();
        private SaveRequireSubcriptionBean requireBean;
        private TextView mianjiTxtOne;
        private TextView danweiTxtTwo;
        private TextView danweiTxtOne;
        private FilterEntity filter;

    /**
     * Business type ids parsed from the picker's string ids; cleared on each type "2" callback
     * before it is refilled.
     */
    private List<Long> businessTypeIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // checkLogin may call finish(), but onCreate still goes on to build the views and
            // listeners.
            checkLogin();
            initViews();
            bindListeners();
            fillFilterData();
        }

    /**
     * Opens the login screen and closes this one when NavigationManager reports no logged-in user.
     */
    private void checkLogin() {
        NavigationManager.getInstance();
        if (NavigationManager.isNotLoggedIn()) {
            UIHelper.openLogin(this);
            finish();
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.subcription_require_layout;
    }

    /**
     * Without a "filter" extra nothing is prefilled; otherwise each non-null filter field is
     * copied into both its view and requireBean, so a save without further edits sends the
     * filter's values.
     */
    private void fillFilterData(){
        filter  = (FilterEntity) getIntent().getSerializableExtra("filter");

        if (filter != null){
            if (requireBean == null){
                requireBean = new  SaveRequireSubcriptionBean();
            }

            if (filter.getRequirementType() != null){
                requireBean.setRequirementType(String.valueOf(filter.getRequirementType()));
                requireTypeText.setText(filter.getRequirementTypeName());
                requireTypeText.setTextColor(Color.parseColor("#333333"));
                requirementType = String.valueOf(filter.getRequirementType());
                // Same relabelling as in onTypesLoaded: "2" shows an amount in 万元, any other type
                // shows an area in 平米.
                if (requirementType.equals("2")){
                    mianjiTxtOne.setText("投资金额");
                    danweiTxtOne.setText("万元");
                    danweiTxtTwo.setText("万元");
                    minEdit.setHint("最小金额");
                    maxEdit.setHint("最大金额");
                }else{
                    mianjiTxtOne.setText("面积范围");
                    danweiTxtOne.setText("平米");
                    danweiTxtTwo.setText("平米");
                    minEdit.setHint("最小面积");
                    maxEdit.setHint("最大面积");
                }
            }

            if (filter.getBusinessTypeList() != null && filter.getBusinessTypeList().size() != 0){
                requireBean.setBusinessType(filter.getBusinessTypeList());
                String name = "";
                businessTypeIds.clear();
                // Names are joined with "/" and the trailing separator is cut, e.g. ["A","B"]
                // gives "A/B/" and then "A/B".
                for (int i = 0; i < filter.getBusinessTypeListStr().size(); i++) {
                    name += filter.getBusinessTypeListStr().get(i) + "/";
                }
                name = name.substring(0, name.length() - 1);
                businessTypeText.setText(name);
                businessTypeText.setTextColor(Color.parseColor("#333333"));

            }


            if (filter.getAreaList() != null && filter.getAreaList().size() !=0  ){
                    requireBean.setArea(filter.getAreaList());
                    String areaStr =  filter.getAreaListStr();
                    // The last character of getAreaListStr is dropped as a trailing separator
                    // before display.
                    areaStr = areaStr.substring(0,areaStr.length() -1);
                    regionText.setText(areaStr);
                    regionText.setTextColor(Color.parseColor("#333333"));
            }

            // The area bounds are applied before the capital bounds, so when a filter carries
            // both, the capital value wins in the edit text and in the bean, e.g. areaMin 50 and
            // capitalMin 200 leave "200".
            if (filter.getAreaMin() != null){
                minEdit.setText(String.valueOf(filter.getAreaMin()));
                requireBean.setMinVal(String.valueOf(filter.getAreaMin()));
            }

            if (filter.getCapitalMin() != null){
                minEdit.setText(String.valueOf(filter.getCapitalMin()));
                requireBean.setMinVal(String.valueOf(filter.getCapitalMin()));
            }





            if (filter.getAreaMax() != null){
                maxEdit.setText(String.valueOf(filter.getAreaMax()));
                requireBean.setMaxVal(String.valueOf(filter.getAreaMax()));
            }

            if (filter.getCapitalMax() != null){
                maxEdit.setText(String.valueOf(filter.getCapitalMax()));
                requireBean.setMaxVal(String.valueOf(filter.getCapitalMax()));
            }

            // A null or empty search key leaves both the edit text and the bean's key untouched.
            if (filter.getSearchKey() != null && !filter.getSearchKey().equals("") ){
                requireBean.setSearchKey(filter.getSearchKey());
                keyWordEdit.setText(filter.getSearchKey());
            }


        }
    }


    @Override
        protected void initViews() {
            // Creates the bean here so that fillFilterData and the listener callbacks always find
            // one.
            if (requireBean == null){
                requireBean = new SaveRequireSubcriptionBean();
            }
            saveText = (TextView) findViewById(R.id.saveTxt);
            mianjiTxtOne = (TextView) findViewById(R.id.mianjiTxtOne);
            danweiTxtOne = (TextView) findViewById(R.id.danweiTxtOne);
            danweiTxtTwo = (TextView) findViewById(R.id.danweiTxtTwo);

            backImage = (ImageView) findViewById(R.id.backImg);
            keyWordEdit = (EditText) findViewById(R.id.keyWordEdit);
            minEdit = (EditText) findViewById(R.id.minEditTxt);
            maxEdit = (EditText) findViewById(R.id.maxEditTxt);
            requireTypeText  = (TextView)findViewById(R.id.requireTypeTxt);
            businessTypeText  = (TextView)findViewById(R.id.yeTaiTypeTxt);
            requireTypeLayout = (RelativeLayout) findViewById(R.id.requireTypeLayout);
            businessTypeLayout = (RelativeLayout) findViewById(R.id.yeTaiTypeLayout);
            regionText =  (TextView)findViewById(R.id.regionTxt);
            placeLayout = (RelativeLayout)findViewById(R.id.placeLayout);

            // Records one show event each time the views are set up.
            SubscriptionTracker.trackRequirementOrderShow();
        }

        @Override
        protected void bindListeners() {
            saveText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The save-click event is tracked after submitRequire returns, including when
                    // validation fails and nothing is sent.
                    submitRequire();
                    SubscriptionTracker.trackRequirementOrderSaveClick();
                }
            });

            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            requireTypeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // TYPE "1" opens the picker for the requirement type; onTypesLoaded branches
                    // on the same "1" and "2" codes.
                    Intent intent = new Intent(SubcritionRequireActivity.this, SubcriptionTypeCheckActivity.class);
                    intent.putExtra("TYPE","1");
                    startActivity(intent);
                }
            });

            businessTypeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SubcritionRequireActivity.this, SubcriptionTypeCheckActivity.class);
                    intent.putExtra("TYPE","2");
                    startActivity(intent);
                }
            });
            placeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SubcritionRequireActivity.this, RegionCheckActivity.class);
                    startActivity(intent);
                }
            });


            // Selections reach this screen through this listener on the SubcriptionNotifier
            // singleton rather than through activity results.
            SubcriptionNotifier.getInstance().setListener(new SubcriptionListener() {
                @Override
                public void onTypesLoaded(List<TypeBean> typeList, String type) {
                    if (type.equals("1")) {
                        requireTypeText.setText(typeList.get(0).getName());
                        requireTypeText.setTextColor(Color.parseColor("#333333"));
                        // Only the first entry of typeList is used, so this branch needs a
                        // non-empty list. The id is kept only in the field, and submitRequire
                        // copies it into the bean.
                        requirementType = typeList.get(0).getId();
                        if (requirementType.equals("2")){
                            mianjiTxtOne.setText("投资金额");
                            danweiTxtOne.setText("万元");
                            danweiTxtTwo.setText("万元");
                            minEdit.setHint("最小金额");
                            maxEdit.setHint("最大金额");
                        }else{
                            mianjiTxtOne.setText("面积范围");
                            danweiTxtOne.setText("平米");
                            danweiTxtTwo.setText("平米");
                            minEdit.setHint("最小面积");
                            maxEdit.setHint("最大面积");
                        }
                    } else if (type.equals("2")) {
                        String name = "";
                        businessTypeIds.clear();
                        for (int i = 0; i < typeList.size(); i++) {
                            name += typeList.get(i).getName() + "/";
                            // Each id must be a numeric string, or Long.parseLong throws
                            // NumberFormatException.
                            businessTypeIds.add(Long.parseLong(typeList.get(i).getId()));
                        }

                        // An empty selection stores null rather than an empty list, so the bean
                        // carries no business type.
                        if (businessTypeIds.size() == 0){
                            requireBean.setBusinessType(null);
                        }else{
                            requireBean.setBusinessType(businessTypeIds);
                        }

                        // Drop the trailing separator, if any
                        if (name.length() > 0) {
                            name = name.substring(0, name.length() - 1);
                        }
                        businessTypeText.setText(name);
                        businessTypeText.setTextColor(Color.parseColor("#333333"));
                    }
                }

                @Override
                public void onDataLoaded(List<BaseData> list) {
                    // Each region becomes "1," plus its parent id, and the child id is appended
                    // when the child id is not negative. For example, a child with id 5 under
                    // parent 3 gives "1,3,5", while an entry with id -1 under parent 3 gives
                    // "1,3". An entry named "全选" is displayed under its parent's name.
                    areaValues.clear();
                    String name = "";
                    for (BaseData data : list) {
                        String areaName = data.getName();
                        if (areaName.equals("全选")){
                            areaName = data.getParent().getName();
                        }
                        name += areaName + "/";
                        StringBuffer value = new StringBuffer("1,");
                        if (data.getId() < 0) {
                            value.append(data.getParent().getId());
                        } else {
                            value.append(data.getParent().getId()).append(",").append(data.getId());
                        }
                        areaValues.add(value.toString());
                    }
                    // As with business types, no regions is stored as null instead of an empty
                    // list.
                    if (areaValues.size() == 0){
                        requireBean.setArea(null);
                    }else{
                        requireBean.setArea(areaValues);
                    }
                    // With no regions the label falls back to "不限" in grey; otherwise the trailing
                    // "/" is cut and the label turns dark.
                    if (list.size() ==0 || name.equals("")){
                        regionText.setText("不限");
                        regionText.setTextColor(Color.parseColor("#999999"));
                    }else{
                        name = name.substring(0, name.length() - 1);
                        regionText.setText(name);
                        regionText.setTextColor(Color.parseColor("#333333"));
                    }


                }
            });


        }

        /**
         * Only the requirement type is checked; keyword, range, business type and region may all
         * be empty.
         */
        private boolean validateInput(){
            boolean isSuccess = true;

            if (requirementType.equals("")){
                Toast.makeText(this,"请选择需求类型",5 * 1000).show();
                isSuccess = false;
            }
            return isSuccess;
        }


        private   void submitRequire(){
            if (validateInput()){
                // Form values are read here at save time, so blank min or max fields set null and
                // replace any bound that fillFilterData prefilled from the filter.
                requireBean.setSearchKey(keyWordEdit.getText().toString().trim());
                requireBean.setRequirementType(requirementType);

                if (!maxEdit.getText().toString().trim().equals("")){
                    requireBean.setMaxVal(maxEdit.getText().toString().trim());
                }else{
                    requireBean.setMaxVal(null);
                }

                if (!minEdit.getText().toString().trim().equals("")){
                    requireBean.setMinVal(minEdit.getText().toString().trim());
                }else{
                    requireBean.setMinVal(null);
                }


                // Every callback path below hides this dialog, including a success response with a
                // status other than 20000.
                showLoadingDialog("",true);
                SubcriptionApi.getInstance().saveRequireSubscription(this, requireBean, new OkHttpCallback<BaseBean>(this,BaseBean.class){
                    @Override
                    public void onSuccess(BaseBean data) {
                        hiddenLoadingDialog();
                        data.getMessage();
                        // Only status 20000 counts as saved; any other status just hides the
                        // dialog and leaves the form open without a message.
                        if (data.getStatus() == 20000) {
                            Toast.makeText(SubcritionRequireActivity.this,"保存成功",5 * 1000).show();
                            // Sets the static SubcriptionUrls.initialized flag to true before
                            // closing the screen.
                            SubcriptionUrls.initialized = true;
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // The base callback handles the failure first, and then the dialog is
                        // hidden.
                        super.onFailure(call, e);
                        hiddenLoadingDialog();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // Same order for error responses: base handling first, then the dialog is
                        // hidden.
                        super.onError(code, msg);
                        hiddenLoadingDialog();
                    }
                });


            }

        }
    }
