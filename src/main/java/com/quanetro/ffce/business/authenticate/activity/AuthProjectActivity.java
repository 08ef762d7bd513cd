/*
 * Lists the projects the user can authorize and lets them bind more. onCreate builds the views and
 * the adapter, then reads "username" from the intent and fetches the list through AuthApi; the
 * response either fills ProjectListAdapter or shows the empty layout. Tapping a row opens
 * AuthProjectFillCardActivity with that item and the username. Both bind buttons open
 * BindingActivity for a result, and the list reloads when it returns with code 96.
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
import com.quanetro.ffce.business.authenticate.adapter.ProjectListAdapter;
import com.quanetro.ffce.business.authenticate.bean.MyAuthProjectListResponseBean;
import com.quanetro.ffce.business.personal.activity.BindingActivity;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;

public class AuthProjectActivity extends TranslucentBarsActivity implements View.OnClickListener {

    private LinearLayout contentLayout;
    private LinearLayout emptyLayout;
    private TextView emptyTips;
    private TextView bindEmptyButton;
    private ListView listView;
    private TextView bindButton;
    /**
     * Result code expected back from BindingActivity after a bind; onActivityResult reads it
     * through "this." because its parameter of the same name hides the field.
     */
    private final int resultCode = 96;// 授权项目返回

    private ProjectListAdapter adapter;

    private String username;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_auth_project;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        emptyLayout = (LinearLayout) findViewById(R.id.auth_project_empty);
        bindEmptyButton = (TextView) findViewById(R.id.empty_action_bind);
        emptyTips = (TextView) findViewById(R.id.empty_tips);
        emptyTips.setText(getString(R.string.string_empty_auth_project));
        contentLayout = (LinearLayout) findViewById(R.id.auth_project_content_layout);
        listView = (ListView) findViewById(R.id.auth_project_list);
        bindButton = (TextView) findViewById(R.id.auth_project_bind);
        adapter = new ProjectListAdapter(this);
        listView.setAdapter(adapter);
        bindButton.setOnClickListener(this);
        bindEmptyButton.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转到项目绑定详情 填写资料
                MyAuthProjectListResponseBean.EntityBean item = adapter.getProject(position);
                // A null item from the adapter is ignored, so such a tap does nothing.
                if (item != null) {
                    Intent intent = new Intent(AuthProjectActivity.this, AuthProjectFillCardActivity.class);
                    intent.putExtra("bindbean", item);
                    intent.putExtra("username", username);
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        // Read before loading so each row tap can forward it; it is null when the extra is
        // missing.
        username = getIntent().getStringExtra("username");

        loadProjectList();
    }

    /**
     * Called on start and after each successful bind. The loading view is shown before the request
     * and hidden on both success and error; on error the layouts stay as they were.
     */
    private void loadProjectList() {
        showLoadingView("" ,true);
        AuthApi.getInstance().fetchUserSubjects(this, new OkHttpCallback(this, MyAuthProjectListResponseBean.class){
            @Override
            public void onSuccess(BaseBean response) {
               handleProjects((MyAuthProjectListResponseBean)response);
            }

            @Override
            protected void onError(int errorCode, String message) {
                hiddenLoadingView();
            }
        });
    }

    public void handleProjects(MyAuthProjectListResponseBean response) {
        // Only a null entity counts as empty; a non-null empty list still shows the content
        // layout. The else branch does not hide contentLayout, so its visibility stays as the
        // layout or a previous load left it.
        if (response.getEntity() != null) {
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            adapter.setProjects(response.getEntity());
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        hiddenLoadingView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auth_project_bind:
            case R.id.empty_action_bind:
                Intent intent = new Intent(this, BindingActivity.class);
                intent.putExtra("type", BindingActivity.BIND_TYPE.project);
                intent.putExtra("type_in", BindingActivity.BIND_IN_TYPE.certify);
                // Request code 81 is the one matched in onActivityResult.
                startActivityForResult(intent, 81);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 81:// 绑定项目返回
                // Any other result, such as a cancel, leaves the current list unchanged.
                if (resultCode == this.resultCode) {
                    loadProjectList();
                }
                break;
        }
    }
}
