/*
 * Shows the brands bound to the current user in a list and lets a certified user bind another one.
 * onCreate wires the views and then loads the list. The load runs again from onNewIntent and from
 * onActivityResult whenever a create, bind or unbind screen reports success. Tapping the certify
 * button first recomputes the certified flag from the stored auth level, then either opens
 * BindingActivity or asks the user to complete real-name verification.
 */
package com.quanetro.ffce.business.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserApi;
import com.quanetro.ffce.bean.PersonalBean;
import com.quanetro.ffce.business.personal.adapter.PersonalBrandAdapter;
import com.quanetro.ffce.business.personal.model.BindDataBean;
import com.quanetro.ffce.business.personal.model.BrandResultBean;
import com.quanetro.ffce.business.personal.model.ProjectRequestBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;

/**
 * 我的品牌界面
 */
public class PersonalBrandActivity extends TranslucentBarsActivity implements View.OnClickListener {

    /**
     * Result codes compared with resultCode in onActivityResult: 0x10 and 0x50 both carry a "type"
     * extra, and 0x30 reports an unbind.
     */
    private final int bindResultCode = 0x10;
    private final int createResultCode = 0x50;
    private final int unbindResultCode = 0x30;
    private String TAG = PersonalBrandActivity.class.getSimpleName();
    private LinearLayout emptyView;
    private TextView certifyButton;
    private ListView brandList;
    private PersonalBrandAdapter brandAdapter;
    /**
     * Set by checkCertified and never cleared, so once it becomes true it stays true for the life
     * of this activity.
     */
    private boolean certified;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must exist before loadBrands runs, because its callback writes to the list,
        // the adapter and the empty view.
        initViews();
        loadBrands();
    }

    private void initViews() {
        emptyView = (LinearLayout) findViewById(R.id.personal_brand_empty);
        certifyButton = (TextView) findViewById(R.id.personal_brand_certify);
        brandList = (ListView) findViewById(R.id.personal_brand_list);
        brandAdapter = new PersonalBrandAdapter(this);
        brandList.setAdapter(brandAdapter);
        certifyButton.setOnClickListener(this);
    }

    private void loadBrands() {
        // The dialog is hidden in both the success path and the error path of the callback.
        showLoadingDialog("", true);
        ProjectRequestBean requestBean = new ProjectRequestBean(2, 1);
        UserApi.getInstance().saveBrandRequests(this, requestBean, new OkHttpCallback<BrandResultBean>(this, BrandResultBean.class) {
            @Override
            public void onSuccess(BrandResultBean resultBean) {
                showBrands(resultBean);
            }


            public void showBrands(BrandResultBean resultBean) {
                // A null or empty entity list shows the empty view and replaces the adapter with
                // an empty one, so no earlier brands stay listed.
                if (resultBean.getEntity() == null || resultBean.getEntity().size() == 0) {
                    brandAdapter = new PersonalBrandAdapter(PersonalBrandActivity.this);
                    brandList.setAdapter(brandAdapter);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    // A non-empty result reuses the current adapter and hands it the new entity
                    // list.
                    brandAdapter.setBrands(resultBean.getEntity());
                }
                hiddenLoadingDialog();
            }

            @Override
            protected void onError(int code, String result) {
                // A failure only hides the dialog and shows a toast, so the list keeps whatever it
                // showed before.
                hiddenLoadingDialog();
                Toast.makeText(MyApplication.getAppContext(), "加载失败", Toast.LENGTH_SHORT).show();
                Log.d(TAG, "code: " + code + " ,message: " + result);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_brand;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_brand_certify:
                // Order matters here: startBindOrCertify reads the certified flag that
                // checkCertified has just refreshed.
                checkCertified();
                startBindOrCertify();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is delivered a new intent, the list reloads so it reflects changes
        // made elsewhere.
        loadBrands();
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Create and bind results share these two result codes and are told apart by the "type"
        // extra.
        if (resultCode == createResultCode || resultCode == bindResultCode) {
            String requst = data.getStringExtra("type");

            if ("create".equals(requst)) {
                BindDataBean mBean = (BindDataBean) data.getSerializableExtra("bean");
                if (mBean != null) {
                    // Status 20000 with a true entity flag counts as success, so it shows a toast
                    // and reloads. Status 60340 is passed over silently. Any other status shows
                    // the bean's message when it has one.
                    if (mBean.getStatus() == 20000 && mBean.isEntity()) {
                        showToast(String.format(getResources().getString(R.string.string_create_bind_toast),
                                getResources().getString(R.string.string_fragment_publish_shop_commit_success_brand)));
                        loadBrands();
                    } else if (mBean.getStatus() != 60340) {
                        String mes = mBean.getMessage();
                        if (mes != null) {
                            showToast(mes);
                        }
                    }
                }
            }

            if ("bind".equals(requst)) {
                // A missing "code" extra defaults to 0 and counts as failure, so the "mes" extra
                // is shown instead if it is present.
                if (data.getIntExtra("code", 0) == 20000) {
                    showToast(getResources().getString(R.string.string_fragment_publish_shop_commit_success_brand)
                            + getResources().getString(R.string.string_bind_success));
                    loadBrands();
                } else {
                    String msg = data.getStringExtra("mes");
                    if (msg != null) {
                        showToast(msg);
                    }
                }
            }
        }

        // Unbind follows the same rule as bind: code 20000 shows a success toast and reloads, and
        // anything else shows "mes" when it is present.
        if (resultCode == unbindResultCode) {
            if (data.getIntExtra("code", 0) == 20000) {
                showToast(getResources().getString(R.string.string_fragment_publish_shop_commit_success_brand)
                        + getResources().getString(R.string.string_unbind_success));
                loadBrands();
            } else {
                String mes = data.getStringExtra("mes");
                if (mes != null) {
                    showToast(mes);
                }
            }
        }
    }

    /**
     * Any exception while reading the stored auth detail is printed and leaves certified as it
     * was.
     */
    private void checkCertified() {
        try {
            MyApplication mApp = MyApplication.getInstance();
            PersonalBean.SupplementAuthDetailBean bean = mApp.getSupplementAuthDetail2();
            if (bean != null) {
                int mAuthLevel = bean.getAuthLevel();
                // Level 6 or higher certifies. For example, level 5 leaves the flag untouched and
                // level 6 sets it.
                if (mAuthLevel >= 6) {
                    certified = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startBindOrCertify() {
        if (certified) {
            Intent intent = new Intent(PersonalBrandActivity.this, BindingActivity.class);
            intent.putExtra("type", BindingActivity.BIND_TYPE.brand);
            intent.putExtra("type_in", BindingActivity.BIND_IN_TYPE.personal);
            // Uses request code 200. The outcome comes back through onActivityResult, which checks
            // only the result code.
            startActivityForResult(intent, 200);
        } else {
            showConfirmDialog("取消", "实名认证", "提示", "实名认证后才可以进行品牌绑定", new AlertDialogFragment.ConfirmListener() {
                @Override
                public void onConfirm(boolean isOk) {
                    // Declining the dialog does nothing; confirming opens the profile screen for a
                    // result.
                    if (isOk) {
                        UIHelper.openProfileForResult(PersonalBrandActivity.this);
                    }
                }
            });
        }
    }
}
