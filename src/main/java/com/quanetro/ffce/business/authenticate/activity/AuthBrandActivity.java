/*
 * Lists the brands the user may authenticate for and leads on to filling in the brand's
 * certificate photos. onCreate binds the views and then fetches the brands through AuthApi.
 * handleBrands shows either the list or the empty layout. Tapping a brand opens
 * AuthBrandFillCardActivity with that brand and the username this screen was started with. Both
 * bind buttons open BindingActivity for a brand under request code 81, and the list is fetched
 * again only when that screen answers with result code 96.
 */
package com.quanetro.ffce.business.authenticate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.AuthApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.authenticate.adapter.BrandListAdapter;
import com.quanetro.ffce.business.authenticate.bean.MyAuthBrandListResponseBean;
import com.quanetro.ffce.business.personal.activity.BindingActivity;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.TopBarView;

/**
 * 品牌认证 第一步: pick one of my brands (or bind one first). The brand-side twin of
 * AuthProjectActivity, on the same layout.
 */
public class AuthBrandActivity extends TranslucentBarsActivity implements View.OnClickListener {

    private LinearLayout contentLayout;
    private LinearLayout emptyLayout;
    private TextView emptyTips;
    private TextView bindEmptyButton;
    private ListView listView;
    private TextView bindButton;
    /**
     * BindingActivity answers a binding made during certification with this code.
     */
    private final int resultCode = 96;// 授权品牌返回

    private BrandListAdapter adapter;

    /**
     * Read once from the starting intent in initData and handed on unchanged with every brand tap;
     * it is null if the caller put no "username" extra.
     */
    private String username;

    @Override
    protected int getLayoutResId() {
        // The ids looked up in initViews (auth_project_*) come from this layout, so renaming them
        // there breaks the lookups here.
        return R.layout.activity_auth_project;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because initData starts the fetch whose reply calls
        // adapter.setBrands, and the adapter is created in initViews.
        initViews();
        initData();
    }

    private void initViews() {
        TopBarView topBar = (TopBarView) findViewById(R.id.top_bar);
        topBar.middleTv.setText(getString(R.string.string_auth_brand_title));
        emptyLayout = (LinearLayout) findViewById(R.id.auth_project_empty);
        bindEmptyButton = (TextView) findViewById(R.id.empty_action_bind);
        emptyTips = (TextView) findViewById(R.id.empty_tips);
        emptyTips.setText(getString(R.string.string_empty_auth_brand));
        contentLayout = (LinearLayout) findViewById(R.id.auth_project_content_layout);
        listView = (ListView) findViewById(R.id.auth_project_list);
        bindButton = (TextView) findViewById(R.id.auth_project_bind);
        bindButton.setText(getString(R.string.string_auth_bind_brand));
        adapter = new BrandListAdapter(this);
        listView.setAdapter(adapter);
        bindButton.setOnClickListener(this);
        bindEmptyButton.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null from getBrand makes the tap do nothing, so no intent is started without a
                // brand.
                MyAuthBrandListResponseBean.EntityBean item = adapter.getBrand(position);
                if (item != null) {
                    Intent intent = new Intent(AuthBrandActivity.this, AuthBrandFillCardActivity.class);
                    // EntityBean is Serializable, so the whole brand, including its business
                    // types, travels in the extra under "bindBean", the key the fill-card screen
                    // reads.
                    intent.putExtra("bindBean", item);
                    intent.putExtra("username", username);
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        username = getIntent().getStringExtra("username");

        loadBrandList();
    }

    private void loadBrandList() {
        // Both callback paths hide this loading view again: the success path through handleBrands,
        // the error path directly.
        showLoadingView("", true);
        AuthApi.getInstance().fetchUserBrands(this, new OkHttpCallback(this, MyAuthBrandListResponseBean.class) {
            @Override
            public void onSuccess(BaseBean response) {
                handleBrands((MyAuthBrandListResponseBean) response);
            }

            @Override
            protected void onError(int errorCode, String message) {
                // On failure only the spinner goes away; the content and empty layouts keep the
                // visibility they already had.
                hiddenLoadingView();
            }
        });
    }

    public void handleBrands(MyAuthBrandListResponseBean response) {
        // An empty list shows the empty layout with its bind button, like a missing one.
        if (response.getEntity() != null && response.getEntity().size() > 0) {
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // The adapter is refilled only when the list has items; in the empty branch it keeps
            // whatever rows it held before.
            adapter.setBrands(response.getEntity());
        } else {
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        // The spinner is hidden only after the visibility switch, so the user never sees both at
        // once.
        hiddenLoadingView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auth_project_bind:
            case R.id.empty_action_bind:
                Intent intent = new Intent(this, BindingActivity.class);
                intent.putExtra("type", BindingActivity.BIND_TYPE.brand);
                intent.putExtra("type_in", BindingActivity.BIND_IN_TYPE.certify);
                // 81 is the request code that onActivityResult matches to recognise this return.
                startActivityForResult(intent, 81);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 81:// 绑定品牌返回
                // this.resultCode is the field (96), while the bare resultCode is the parameter.
                // Any other answer, such as RESULT_CANCELED from a back press, leaves the list
                // untouched.
                if (resultCode == this.resultCode) {
                    // A new fetch shows the newly bound brand and moves the screen from the empty
                    // layout to the list when the reply has items.
                    loadBrandList();
                }
                break;
        }
    }
}
