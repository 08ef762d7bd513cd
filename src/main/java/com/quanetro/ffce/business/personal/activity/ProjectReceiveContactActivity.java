/*
 * Shows a contact-picking screen. onCreate first finds the top bar and gives it a fixed default
 * title. It then reads an optional "theType" extra to choose a more specific title, and places a
 * ProjectReceiveContactFragment in the content container, passing it the same extras bundle. The
 * top bar must be looked up before initContentFragment runs, because that method writes to it.
 */
package com.quanetro.ffce.business.personal.activity;

import android.content.Intent;
import android.os.Bundle;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.fragment.ProjectReceiveContactFragment;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.TopBarView;

/**
 * 接收需求
 */
public class ProjectReceiveContactActivity extends TranslucentBarsActivity {

    //顶部菜单栏
    private TopBarView topBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 顶部菜单栏
        initTopBar();

        // 联系人列表
        initContentFragment();
    }

    /**
     * Sets the fallback title. It stays when no type is passed, or when the type has no case
     * below.
     */
    private void initTopBar() {
        topBar = (TopBarView) findViewById(R.id.personal_contact_bar);

        topBar.middleTv.setText("选择需求接手人");
    }

    private void initContentFragment() {
        Bundle bundle = getIntent().getExtras();
        // theType is null when the activity was started without extras or without "theType". In
        // that case the title is left alone and the fragment is created with a null arguments
        // bundle.
        ProjectReceiveContactFragment.CONTACT_TYPE theType = null == bundle ? null
                : (ProjectReceiveContactFragment.CONTACT_TYPE) bundle.getSerializable("theType");
        if (null != theType) {
            switch (theType) {
                case personal_center:
                    // 个人中心直接进入
                    topBar.middleTv.setText(getString(R.string.string_contact_title_personal));
                    break;
                case project_managing:
                    // 项目管理
                    topBar.middleTv.setText(getString(R.string.string_contact_title_contact));
                    break;
                case brand_managing:
                    // 品牌管理
                    topBar.middleTv.setText(getString(R.string.string_contact_title_contact));
                    break;
                case send_contact:
                    // 发送需求进入（IM）
                    topBar.middleTv.setText(getString(R.string.string_contact_title_im));
                    break;
                case favorites_contact:
                    // 我的收藏
                    topBar.middleTv.setText(getString(R.string.string_contact_title_favorites));
                    break;
                // Any other enum value keeps the default title set by initTopBar.
                default:
                    break;
            }
        }

        // 联系人列表
        ProjectReceiveContactFragment fragment = (ProjectReceiveContactFragment)
                ProjectReceiveContactFragment.instantiate(this, ProjectReceiveContactFragment.class.getName(), bundle);
        // 跳转
        getSupportFragmentManager().beginTransaction().replace(R.id.personal_contact_content, fragment).commit();
    }

    /**
     * Only defers to the superclass and adds no result handling of its own.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The layout returned here must provide the personal_contact_bar and personal_contact_content
     * views that are looked up above.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_contact;
    }
}
