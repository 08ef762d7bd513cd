/*
 * Shows the signed-in user's certified brands or certified projects in one list, choosing which
 * from the enum passed in the "type" intent extra. onCreate finds the views, then loadData picks
 * the adapter and title for that type, fetches the matching data through UserApi, and fills the
 * adapter when the response arrives. A tap on a row reads the item back from the adapter, turns it
 * into a MyCertifyBrandBean, and opens MyCertifyBrandDetailActivity with that bean and the type's
 * ordinal.
 */
package com.quanetro.ffce.business.certify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.certify.adapter.MyBrandAdapter;
import com.quanetro.ffce.business.certify.adapter.MyCertifyBrandAdapter;
import com.quanetro.ffce.business.certify.bean.MyCertifyBrandBean;
import com.quanetro.ffce.business.personal.model.MyBrandDataBean;
import com.quanetro.ffce.business.personal.model.MyPlazaDataBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.TopBarView;

import java.util.ArrayList;

/**
 * 我的认证品牌页面
 */
public class MyCertifyBrandActivity extends TranslucentBarsActivity implements AdapterView.OnItemClickListener{

    private TopBarView topBar;
    private ListView listView;

    /**
     * Only one of the two list/adapter pairs is used per screen; which one depends on type.
     */
    private ArrayList<MyPlazaDataBean.EntityBean> projects;
    private MyCertifyBrandAdapter projectAdapter;
    private ArrayList<MyBrandDataBean.EntityBean> brands;
    private MyBrandAdapter brandAdapter;
    /**
     * Read once in loadData and reused by onItemClick so that the row cast matches the adapter
     * that was installed.
     */
    private MY_CERTIFY_TYPE type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews must run first because loadData writes to topBar and listView.
        initViews();
        loadData();
    }

    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.top_bar);
        listView = (ListView) findViewById(R.id.my_certify_listview);
    }

    private void loadData() {
        // This extra is required: both the branch test below and onItemClick dereference type.
        type = (MY_CERTIFY_TYPE) getIntent().getSerializableExtra("type");
        // Both callbacks of the chosen branch hide this dialog, on success and on error, so it
        // never stays open after a reply.
        showLoadingDialog(null, true);
        if (type.ordinal() == MY_CERTIFY_TYPE.brand.ordinal()) {
            brandAdapter = new MyBrandAdapter(this);
            listView.setAdapter(brandAdapter);
            topBar.middleTv.setText("我的认证品牌");
            UserApi.getInstance().getBrands(this, new OkHttpCallback(this, MyBrandDataBean.class) {
                @Override
                public void onSuccess(BaseBean responseBody) {
                    applyBrands((MyBrandDataBean) responseBody);
                }

                public void applyBrands(MyBrandDataBean myBrandData) {
                    // Replaces the whole adapter content with the response entity list; nothing is
                    // appended.
                    brands = myBrandData.getEntity();
                    brandAdapter.setBrands(brands);
                    hiddenLoadingDialog();
                }

                @Override
                protected void onError(int errorCode, String errorMsg) {
                    super.onError(errorCode, errorMsg);
                    hiddenLoadingDialog();
                }
            });
        } else if (type.ordinal() == MY_CERTIFY_TYPE.project.ordinal()) {
            projectAdapter = new MyCertifyBrandAdapter(MyCertifyBrandActivity.this);
            listView.setAdapter(projectAdapter);
            topBar.middleTv.setText("我的认证项目");
            UserApi.getInstance().getSubjects(this, new OkHttpCallback(this, MyPlazaDataBean.class) {
                @Override
                public void onSuccess(BaseBean responseBody) {
                    applyProjects((MyPlazaDataBean) responseBody);
                }

                public void applyProjects(MyPlazaDataBean myCertifyBrandData) {
                    projects = myCertifyBrandData.getEntity();
                    projectAdapter.setItems(projects);
                    hiddenLoadingDialog();
                }

                @Override
                protected void onError(int errorCode, String errorMsg) {
                    super.onError(errorCode, errorMsg);
                    hiddenLoadingDialog();
                }
            });
        }

        // Set after either branch, so the same handler serves both kinds of rows.
        listView.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_certify_brand;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyCertifyBrandBean brand;
        if (type.ordinal() == MY_CERTIFY_TYPE.brand.ordinal()) {
            // The row object comes from the adapter at the tapped position, so this cast holds
            // only because loadData installed the brand adapter for this type.
            MyBrandDataBean.EntityBean item = (MyBrandDataBean.EntityBean) parent.getAdapter().getItem(position);
            // Both branches fill the same constructor with the same fields, which lets the detail
            // screen handle brands and projects alike; the logo URL is built for a width of 120.
            brand = new MyCertifyBrandBean(item.getId(), UIHelper.buildImageUrlWidth(item.getLogo(), 120), item.getZhName(),
            item.getAuthType(), String.valueOf(item.getAuditStatus()), item.getDescription(), String.valueOf(item.getIsOwner()), item.getBusiTypeFlag(), item.getAuthId(), item.getStatus());
        } else {
            MyPlazaDataBean.EntityBean item = (MyPlazaDataBean.EntityBean) parent.getAdapter().getItem(position);
            brand = new MyCertifyBrandBean(item.getId(), UIHelper.buildImageUrlWidth(item.getSubjectPicture(), 120), item.getFullName(),
                    item.getAuthType(), String.valueOf(item.getAuditStatus()), item.getDescription(), String.valueOf(item.getIsOwner()), item.getBusiTypeFlag(), item.getAuthId(), item.getStatus());
        }
        Intent intent = new Intent(MyCertifyBrandActivity.this, MyCertifyBrandDetailActivity.class);
        intent.putExtra("brand", brand);
        // Sent as an int: brand becomes 0 and project becomes 1, which the detail screen tests
        // against those literals.
        intent.putExtra("certify_type", type.ordinal());
        startActivity(intent);
    }

    /**
     * Declaration order fixes the ordinals sent to the detail screen, so reordering these values
     * would swap brand and project handling there.
     */
    public enum MY_CERTIFY_TYPE {
        brand, project
    }
}
