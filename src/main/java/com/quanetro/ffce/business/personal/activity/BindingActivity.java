/*
 * Lets the user choose a project or brand plaza to bind, hosting one binding fragment picked by
 * the "type" extra, plus a search box and a button that opens plaza creation. initViews must run
 * first because it sets the views and bindingFragment that the later steps use. A submitted search
 * stores a fresh request bean, exposed through getSearchRequest, and then asks the fragment to
 * refresh through onMenuToggled(true); a new intent also triggers that refresh. When a started
 * activity returns a project or brand selection code, the data is passed back under a result code
 * chosen by the entry context, and the screen closes.
 */
package com.quanetro.ffce.business.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.authenticate.bean.AuthSelectProjectListRequestBean;
import com.quanetro.ffce.business.personal.fragment.BrandBingdingFragment;
import com.quanetro.ffce.business.personal.fragment.ProjectBindingFragment;
import com.quanetro.ffce.common.BindingFragment;
import com.quanetro.ffce.ui.FragmentHelper;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.MsgView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 绑定项目或品牌广场
 */
public class BindingActivity extends TranslucentBarsActivity implements View.OnClickListener {

    private final String tag = BindingActivity.class.getSimpleName();
    /**
     * Result codes a started activity returns after a selection; onActivityResult acts on these
     * two only.
     */
    private final int selectProjectCode = 0x10;
    private final int selectBrandCode = 0x20;
    private final int selectOtherCode = 0x30;
    /**
     * Codes handed back to this screen's caller: the project one when entered from the personal
     * center, the brand one during certification, whichever plaza type was chosen.
     */
    private final int resultProjectCode = 0x50;
    private final int resultBrandCode = 0x60;

    /**
     * Page identifiers held by currentPage and pendingPage, both starting at project.
     */
    public enum PAGE {
        project,
        brand,
        projectBase,
        brandBase,
    }

    protected PAGE currentPage = PAGE.project;
    protected PAGE pendingPage = PAGE.project;

    // 绑定类型
    public enum BIND_TYPE {
        project, // 项目绑定
        brand, // 品牌绑定
    }

    /**
     * Decides which result code onActivityResult hands back to the caller.
     */
    public enum BIND_IN_TYPE {
        personal, // 在个人中心界面添加广场
        certify, // 在认证过程中添加广场
    }

    /**
     * 相关控件
     */
    private TextView searchInput;
    private TextView newPlazaView;
    private MsgView msgView;
    private LinearLayout searchBackLayout;
    // 请求参数
    private AuthSelectProjectListRequestBean searchRequest;

    /**
     * 子fragment
     */
    private BindingFragment bindingFragment;


    private BIND_TYPE bindType;
    private BIND_IN_TYPE bindInType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadProjects(false);
        bindListeners();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent lets later getIntent calls see the new extras; bindType and
        // bindInType were read in initViews and are not read again here.
        setIntent(intent);
        loadProjects(true);
    }

    private void initViews() {
        searchBackLayout = (LinearLayout) findViewById(R.id.search_back);
        searchInput = (TextView) findViewById(R.id.search_input);
        msgView = (MsgView) findViewById(R.id.msg_view);
        // 来源页面标识
        msgView.setFromPage(6);
        newPlazaView = (TextView) findViewById(R.id.personal_project_new_plaza);
        newPlazaView.setOnClickListener(this);

        // The caller must supply a BIND_TYPE under "type", because the switch below dereferences
        // it directly.
        bindType = (BIND_TYPE) getIntent().getSerializableExtra("type");
        bindInType = (BIND_IN_TYPE) getIntent().getSerializableExtra("type_in");
        switch (bindType) {
            case project:
                // Fills the create-plaza format string with the project label to build the button
                // text.
                newPlazaView.setText(String.format(getResources().getString(R.string.string_my_plaza_create),
                        getResources().getString(R.string.string_fragment_publish_shop_commit_success_project)));
                // Reuses a fragment already in the container, such as one the fragment manager
                // restored, so a second copy is not added on top of it.
                bindingFragment = (ProjectBindingFragment) getSupportFragmentManager().findFragmentById(R.id.fl_bind_plaza);
                if (bindingFragment == null) {
                    bindingFragment = ProjectBindingFragment.newInstance();
                    FragmentHelper.addFragment(getSupportFragmentManager(), bindingFragment, R.id.fl_bind_plaza);
                }
                break;
            case brand:
                newPlazaView.setText(String.format(getResources().getString(R.string.string_my_plaza_create), getResources().getString(R.string.string_fragment_publish_shop_commit_success_brand)));
                bindingFragment = (BrandBingdingFragment) getSupportFragmentManager().findFragmentById(R.id.fl_bind_plaza);
                if (bindingFragment == null) {
                    bindingFragment = BrandBingdingFragment.newInstance();
                    FragmentHelper.addFragment(getSupportFragmentManager(), bindingFragment, R.id.fl_bind_plaza);
                }
                break;
        }
    }

    /**
     * When withFragmentRefresh is true this delegates to refreshFragment; onCreate passes false,
     * while onNewIntent and a submitted search pass true.
     */
    private void loadProjects(boolean withFragmentRefresh) {
        List<Long> list = new ArrayList<>();
        list.add(Long.parseLong("1"));
        if (withFragmentRefresh) {
            refreshFragment();
        }
    }

    /**
     * Relies on initViews having set bindingFragment; with no matching "type" case it would still
     * be null here.
     */
    private void refreshFragment() {
        bindingFragment.onMenuToggled(true);
    }

    private void bindListeners() {
        searchBackLayout.setOnClickListener(this);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Submits on the keyboard's Send or Done action or on an Enter key-down; event can
                // be null for editor actions, hence the null check. Returning false otherwise
                // leaves the key to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard before the results load so the list is not covered.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Each submit replaces the previous request with a new bean built with 1 and
                    // the trimmed text, so "  mall " is stored as "mall".
                    searchRequest = new AuthSelectProjectListRequestBean(1);
                    Log.e("Tag", "dianjile " + searchInput.getText().toString().trim());
                    searchRequest.setSearchKey(searchInput.getText().toString().trim());
                    loadProjects(true);
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Null until the first search is submitted.
     */
    public AuthSelectProjectListRequestBean getSearchRequest() {
        return searchRequest;
    }

    /**
     * Clears only the visible text; the last searchRequest is kept.
     */
    public void clearSearchInput() {
        searchInput.setText("");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_binding;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back:
                BindingActivity.this.finish();
                break;
            case R.id.personal_project_new_plaza:
                // Passes the same BIND_TYPE on and starts the activity for a result, so a plaza
                // chosen there comes back through onActivityResult.
                Intent intent = new Intent(this, CreatePlazaActivity.class);
                intent.putExtra("type", bindType);
                startActivityForResult(intent, 200);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, not the request code; any other result, including a
        // cancel, leaves this screen open.
        if (resultCode == selectProjectCode || resultCode == selectBrandCode) {
            if (bindInType == BIND_IN_TYPE.personal) {
                setResult(resultProjectCode, data);
            }
            if (bindInType == BIND_IN_TYPE.certify) {
                setResult(resultBrandCode, data);
            }
            // Finishes even when bindInType matches neither value, in which case no result was set
            // and the caller receives the default cancelled result.
            finish();
        }
    }



}
