/*
 * Settings menu whose rows open the password, message, reading, about-us and third-party binding
 * screens, clear the image cache after confirmation, and log out. A hidden row cycles
 * MyApplication's service state through three values and shows a label for it. Logout clears the
 * stored user, the cached IMSig object, personal-center data and message flags, then returns to
 * MainActivity's home tab. onClick is the single dispatcher for every row, and the confirmation
 * dialog reports back through onConfirm.
 */
package com.quanetro.ffce.business.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.stats.MySettingsTracker;
import com.quanetro.ffce.business.login.activity.OtherBindActivity;
import com.quanetro.ffce.business.login.bean.UserBean;
import com.quanetro.ffce.business.personal.model.PersonalCenterHomeDataBean;
import com.quanetro.ffce.common.MessageSettings;
import com.quanetro.ffce.util.ObjectCache;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.MainActivity;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.view.ItemView;
import com.quanetro.ffce.view.TopBarView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SettingActivity extends TranslucentBarsActivity implements View.OnClickListener, AlertDialogFragment.OnConfirmListener {

    private TopBarView topBar;

    //密码设置
    private ItemView pwdSettingItem;

    private ItemView msgSettingItem;

    //阅读设置
    private ItemView readSettingItem;

    //清除缓存
    private ItemView cacheSettingItem;

    //关于我们
    private ItemView aboutUsItem;

    //退出登录
    private TextView logoutTextView;

    private RelativeLayout weChatBindLayout;

    /**
     * Built lazily on the first cache-clear tap and reused afterwards, so its listener and text
     * are set only once.
     */
    private AlertDialogFragment confirmDialog;
    private RelativeLayout serviceLayout;

    private TextView serviceTextView;
    private TextView hotFixTextView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        bindListeners();
        initPlaceholder(); //占位
    }

    private void initPlaceholder() {
    }

    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.top_bar);
        //密码设置
        pwdSettingItem = (ItemView) findViewById(R.id.pwd_setting_view);
        //消息设置
        msgSettingItem = (ItemView) findViewById(R.id.msg_setting_view);
        //阅读设置
        readSettingItem = (ItemView) findViewById(R.id.read_setting_view);
        //清除缓存
        cacheSettingItem = (ItemView) findViewById(R.id.cache_setting_view);
        //关于我们
        aboutUsItem = (ItemView) findViewById(R.id.about_us_setting_view);
        //退出登录
        logoutTextView = (TextView) findViewById(R.id.out_login_tv);

        serviceLayout = (RelativeLayout) findViewById(R.id.service_rl);
        serviceTextView = (TextView) findViewById(R.id.service_tv);
        hotFixTextView = (TextView) findViewById(R.id.hot_fix_tv);
        weChatBindLayout = (RelativeLayout) findViewById(R.id.weChatBindLayout);

        // Fills serviceTextView from the current service state before the row is hidden, so the
        // label already matches the state.
        refreshEnvLabel();

        // The row is gone by default, although bindListeners still registers its click handler.
        serviceLayout.setVisibility(View.GONE);
    }

    private void bindListeners() {
        pwdSettingItem.setOnClickListener(this);
        msgSettingItem.setOnClickListener(this);
        readSettingItem.setOnClickListener(this);
        cacheSettingItem.setOnClickListener(this);
        aboutUsItem.setOnClickListener(this);
        logoutTextView.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        hotFixTextView.setOnClickListener(this);
        weChatBindLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pwd_setting_view:
                MySettingsTracker.trackPasswordClick();
                UIHelper.openPwdSetting(this);
                break;
            case R.id.msg_setting_view:
                startActivity(new Intent(this, MsgSettingActivity.class));
                break;
            case R.id.read_setting_view:
                UIHelper.openReadSetting(this);
                break;
            case R.id.cache_setting_view:
                MySettingsTracker.trackClearClick();
                // Created once; later taps show the same fragment instance under the tag "date".
                if (confirmDialog == null) {
                    confirmDialog = new AlertDialogFragment();
                    confirmDialog.setOnConfirmListener(this);
                    confirmDialog.setTitleAndContent("提示", "确认清除缓存？");
                }
                confirmDialog.show(getFragmentManager(), "date");

                break;
            case R.id.about_us_setting_view:
                MySettingsTracker.trackAboutUsClick();
                UIHelper.openAboutUs(this);
                break;
            case R.id.weChatBindLayout:
                startActivity(new Intent(this, OtherBindActivity.class));
                break;
            case R.id.service_rl:
                switchEnvironment();
                break;
            case R.id.out_login_tv:
                logout();
                break;
            case R.id.hot_fix_tv:
                onHotFixClick();
                break;
            default:
                break;
        }
    }

    private void onHotFixClick() {
    }

    private void logout() {
        // Clears message flags, the stored user, the cached object under key IMSig (by saving
        // null) and the personal-center data, all before MainActivity is started.
        MessageSettings.resetMessageFlags();
        MyApplication.getInstance().setUserBean((UserBean) null);
        ObjectCache.getInstance(this).saveObject(null, "IMSig");
        MyApplication.getInstance().setPersonalCenterHome((PersonalCenterHomeDataBean) null);

        // MainActivity is opened with changeType home and isOutLogin true, and this screen then
        // finishes.
        final Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("changeType", "home");
        intent.putExtra("isOutLogin", true);
        startActivity(intent);

        finish();
    }

    @Override
    public void onConfirm(boolean result) {
        // Only a true result clears anything; false leaves both caches untouched.
        if (result) {
            // 清除缓存
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
            Toast.makeText(this, "清除缓存成功！", Toast.LENGTH_SHORT).show();
        }
    }

    private void switchEnvironment() {
        int env = MyApplication.getServiceState();
        // Cycles 0 → 1 → 2 → 0; for example, state 2 gives (2 + 1) % 3 = 0.
        env = (env + 1) % 3;
        MyApplication.setServiceState(env);
        refreshEnvLabel();

        // The label is refreshed before the toast, so the toast names the newly selected
        // environment.
        Toast.makeText(this, "已切换到" + serviceTextView.getText() + ",请重启手机", Toast.LENGTH_SHORT).show();
    }

    private void refreshEnvLabel() {
        String serviceStateString = "";
        // Any value other than 0, 1 or 2 leaves the label empty.
        if (MyApplication.getServiceState() == 0) {
            serviceStateString = "UAT环境";
        } else if (MyApplication.getServiceState() == 1) {
            serviceStateString = "SIT环境";
        } else if (MyApplication.getServiceState() == 2) {
            serviceStateString = "生产环境";
        }
        serviceTextView.setText("" + serviceStateString);
    }
}
