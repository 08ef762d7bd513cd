/*
 * Shows one certification record passed in from the list screen: a card with logo, name, role,
 * description and a status icon, followed by a list of log entries fetched by the record's auth
 * id. Taps on the title reopen the certification form in edit mode, with a form type derived from
 * brand/project, role, owner flag and business-type flag. Taps on the card open the brand or
 * project detail page, but only when the record's detail status is 1. Taps on the service link ask
 * for confirmation and then place a phone call, requesting the CALL_PHONE permission first when
 * needed and resuming the call from the permission result.
 */
package com.quanetro.ffce.business.certify.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.CertifyApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.certify.adapter.CertifyLogAdapter;
import com.quanetro.ffce.business.certify.bean.CertifyLogBean;
import com.quanetro.ffce.business.certify.bean.MyCertifyBrandBean;
import com.quanetro.ffce.util.ImageLoader2;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.view.TopBarView;

import java.util.ArrayList;

public class MyCertifyBrandDetailActivity extends TranslucentBarsActivity implements View.OnClickListener {
    private TopBarView topBar;
    private LinearLayout card;
    private ImageView logo;
    private TextView name;
    private TextView role;
    private TextView description;
    private ImageView status;
    private TextView title;
    private ListView logListView;
    private TextView service;
    private ImageView arrow;

    private ArrayList<CertifyLogBean.MyCertifyBrandDetailBean> logs;
    private CertifyLogAdapter logAdapter;
    private ImageLoader2 imageLoader;
    private MyCertifyBrandBean brand;
    /**
     * 0 means brand and 1 means project, matching the enum ordinals sent by the list screen.
     */
    private int certifyType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Takes an error bitmap decoded from resources, used as the loader's fallback image.
        imageLoader = new ImageLoader2(BitmapFactory.decodeResource(getResources(), R.drawable.image_error), false);

        // initViews must run before bindData, which writes into every view found there.
        initViews();
        bindData();
    }

    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.top_bar);
        topBar.middleTv.setText("查看认证信息");
        card = (LinearLayout) findViewById(R.id.my_certify_brand_detail_card);
        logo = (ImageView) findViewById(R.id.item_my_certify_brand_logo);
        name = (TextView) findViewById(R.id.item_my_certify_brand_name);
        role = (TextView) findViewById(R.id.item_my_certify_brand_role);
        description = (TextView) findViewById(R.id.item_my_certify_brand_description);
        status = (ImageView) findViewById(R.id.item_my_certify_brand_status);
        title = (TextView) findViewById(R.id.my_certify_brand_detail_title);
        logListView = (ListView) findViewById(R.id.my_certify_detail_listview);
        service = (TextView) findViewById(R.id.my_certify_detail_service);
        arrow = (ImageView) findViewById(R.id.item_my_certify_brand_arrow);
    }

    private void bindData() {
        // If the extra is missing, the screen defaults to 0 and treats the record as a brand.
        certifyType = getIntent().getIntExtra("certify_type", 0);
        brand = (MyCertifyBrandBean) getIntent().getSerializableExtra("brand");
        if (brand != null) {
            // The cache key is "icon_" plus the record id, e.g. "icon_42" for id 42.
            imageLoader.displayImage(brand.getUrl(), logo, "icon_" + brand.getId());
            name.setText(brand.getName());
            description.setText(brand.getDes());

            // A role of "0" shows member and "1" shows administrator; any other value leaves the
            // text from the layout unchanged.
            if (String.valueOf(0).equals(brand.getRole())) {
                role.setText("成员");
            } else if (String.valueOf(1).equals(brand.getRole())) {
                role.setText("管理员");
            }

            // The status string is parsed as an int: 10 shows the success icon, 15 the failed
            // icon, and 1, 5 or any other value the pending icon.
            switch (Integer.valueOf(brand.getStatus())) {
                case 10:
                    status.setImageResource(R.drawable.icon_certify_successed);
                    break;
                case 15:
                    status.setImageResource(R.drawable.icon_certify_failed);
                    break;
                case 1:
                case 5:
                default:
                    status.setImageResource(R.drawable.icon_certify_sending);
                    break;
            }
        }

        logs = new ArrayList<>();
        // The adapter receives the role, owner flag, certify type and name alongside the log rows.
        logAdapter = new CertifyLogAdapter(this, brand.getRole(), brand.getIsOwner(), certifyType, brand.getName());
        logListView.setAdapter(logAdapter);

        title.setOnClickListener(this);

        // The card gets a click listener only when detail status is 1, so otherwise the card case
        // in onClick never fires and the arrow is hidden.
        if (brand.getDetailStatus() == 1) {
            arrow.setVisibility(View.VISIBLE);
            card.setOnClickListener(this);
        } else {
            arrow.setVisibility(View.GONE);
        }

        service.setOnClickListener(this);

        // The auth id, not the record id, identifies the certification whose logs are fetched.
        loadCertifyLogs(brand.getAuthId());
    }

    private void loadCertifyLogs(int certifyId) {
        CertifyApi.getInstance().fetchCertifyDetail(this, String.valueOf(certifyId), new OkHttpCallback(this, CertifyLogBean.class) {
            @Override
            public void onSuccess(BaseBean responseBody) {
                applyCertifyLogs((CertifyLogBean) responseBody);
            }

            public void applyCertifyLogs(CertifyLogBean myBrandData) {
                // The response entity list replaces the adapter's rows.
                logAdapter.setItems(myBrandData.getEntity());
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_certify_brand_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_certify_brand_detail_title:
                openCertify();
                break;
            case R.id.my_certify_brand_detail_card:
                // A type of 0 opens brand detail and anything else opens project detail; the id is
                // turned into a string by concatenation.
                if (certifyType == 0) {// 品牌
                    UrlNavigator.openBrandDetail(this, "" + brand.getId(), "");
                } else {
                    UrlNavigator.openProjectDetail(this, "" + brand.getId(), "");
                }
                break;
            case R.id.my_certify_detail_service: {
                confirmCallService();
            }
            break;
        }
    }

    private void confirmCallService() {
        // Only a positive confirmation proceeds, and it calls with requestPermission true so the
        // permission can be requested on this first attempt.
        showConfirmDialog("取消", "拨打", "提示", "致电示例客服 400-000-0000 拨\"1\"", new AlertDialogFragment.OnConfirmListener() {
            @Override
            public void onConfirm(boolean confirm) {
                if (confirm) {
                    callServicePhone(true);
                }
            }
        });
    }

    /**
     * Builds the edit extras: edit flag true, the parsed status int, the whole bean, and a
     * certify_type chosen by the switch below.
     */
    private void openCertify() {
        Bundle b = new Bundle();
        b.putBoolean("edit", true);
        b.putInt("status", Integer.valueOf(brand.getStatus()));
        b.putSerializable("brand", brand);
        // Each branch uses the same decision tree; e.g. certifyType 0, role "1", isOwner "1",
        // busiTypeFlag "2" gives brand_create_proxy. If the role is neither "0" nor "1", or
        // certifyType is neither 0 nor 1, no certify_type extra is added.
        switch (certifyType) {
            case 0:// 品牌认证
                if (String.valueOf(0).equals(brand.getRole())) { // 成员
                    b.putSerializable("certify_type", CertifyBrandActivity.CERTIFY_TYPE.brand_member);
                } else if (String.valueOf(1).equals(brand.getRole())) {//管理员
                    if (String.valueOf(1).equals(brand.getIsOwner())) {// 新建品牌
                        if (String.valueOf(1).equals(brand.getBusiTypeFlag())) {
                            b.putSerializable("certify_type", CertifyBrandActivity.CERTIFY_TYPE.brand_create_own);
                        } else {
                            b.putSerializable("certify_type", CertifyBrandActivity.CERTIFY_TYPE.brand_create_proxy);
                        }
                    } else {
                        if (String.valueOf(1).equals(brand.getBusiTypeFlag())) {
                            b.putSerializable("certify_type", CertifyBrandActivity.CERTIFY_TYPE.brand_certify_own);
                        } else {
                            b.putSerializable("certify_type", CertifyBrandActivity.CERTIFY_TYPE.brand_certify_proxy);
                        }
                    }
                }
                break;
            case 1:// 项目认证
                if (String.valueOf(0).equals(brand.getRole())) { // 成员
                    b.putSerializable("certify_type", CertifyBrandActivity.CERTIFY_TYPE.project_member);
                } else if (String.valueOf(1).equals(brand.getRole())) {//管理员
                    if (String.valueOf(1).equals(brand.getIsOwner())) {// 新建项目
                        if (String.valueOf(1).equals(brand.getBusiTypeFlag())) {
                            b.putSerializable("certify_type", CertifyBrandActivity.CERTIFY_TYPE.project_create_own);
                        } else {
                            b.putSerializable("certify_type", CertifyBrandActivity.CERTIFY_TYPE.project_create_proxy);
                        }
                    } else {
                        if (String.valueOf(1).equals(brand.getBusiTypeFlag())) {
                            b.putSerializable("certify_type", CertifyBrandActivity.CERTIFY_TYPE.project_certify_own);
                        } else {
                            b.putSerializable("certify_type", CertifyBrandActivity.CERTIFY_TYPE.project_certify_proxy);
                        }
                    }
                }
                break;
        }

        Intent intent = new Intent(MyCertifyBrandDetailActivity.this, CertifyBrandActivity.class);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * If the permission is missing and no rationale is called for, this screen's own dialog asks
     * first, and its agree button sends the request. When a rationale is called for, the request
     * goes out only if requestPermission is true. With the permission granted, the call is placed
     * at once.
     */
    private void callServicePhone(boolean requestPermission) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                showDialog("申请呼叫权限", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Request code 21 is the one onRequestPermissionsResult matches to resume
                        // the call.
                        ActivityCompat.requestPermissions(MyCertifyBrandDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 21);
                    }
                });
            } else {
                if (requestPermission) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 21);
                }

            }
        } else {
            // ACTION_CALL dials without showing the dialer and needs CALL_PHONE; the comma in the
            // tel URI is a dial pause before the extra digit 1, matching the menu choice named in
            // the confirm message.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000,1"));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 21: {
                // On a grant it calls again with false, so the call goes through; if the
                // permission is still missing, that false keeps the request from being sent again
                // in a loop.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callServicePhone(false);
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, "permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Generic agree/decline dialog; the decline button has no listener, so it only dismisses the
     * dialog.
     */
    private void showDialog(String message, DialogInterface.OnClickListener confirm) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("同意", confirm)
                .setNegativeButton("拒绝", null)
                .create().show();
    }
}
