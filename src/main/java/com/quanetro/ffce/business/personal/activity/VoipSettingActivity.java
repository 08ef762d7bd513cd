/*
 * Screen for two call settings: whether calls can be made (key "0") and whether they are limited
 * to a time window (key "1"). loadSettings fetches the current values and fills the check boxes,
 * the remaining time and the window text. Each tap flips a box at once and sends the new value,
 * undoing the flip if the request fails. The time box responds only while the call box is checked.
 */
package com.quanetro.ffce.business.personal.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.SafetyCallApi;
import com.quanetro.ffce.stats.ContactReporter;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.bean.SuccessBean;
import com.quanetro.ffce.business.personal.model.VoipSettingBean;
import com.quanetro.ffce.util.GuideManager;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.TopBarView;

/**
 * Voip 设置
 */
public class VoipSettingActivity extends TranslucentBarsActivity implements View.OnClickListener {

    private TopBarView topBar;

    private CheckedTextView makeCallCheck;

    private CheckedTextView timeCheck;

    private TextView restTimeText;

    private TextView timeText;

    private TextView serviceCallText;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_voip_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        bindListeners();
        loadSettings();
    }

    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.top_bar);
        makeCallCheck = (CheckedTextView) findViewById(R.id.make_call_ctv);
        timeCheck = (CheckedTextView) findViewById(R.id.time_ctv);
        restTimeText = (TextView) findViewById(R.id.call_time_tv);
        timeText = (TextView) findViewById(R.id.time_tv);
        serviceCallText = (TextView) findViewById(R.id.service_call_tv);

        serviceCallText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The guide request runs on every onCreate, once the views are found.
        GuideManager.getInstance().showVoipSettingGuide(this, getSupportFragmentManager());
    }

    private void bindListeners() {
        makeCallCheck.setOnClickListener(this);
        timeCheck.setOnClickListener(this);
        serviceCallText.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.make_call_ctv:
                // The box flips before the request, so the screen changes immediately and onError
                // rolls it back.
                makeCallCheck.setChecked(!makeCallCheck.isChecked());
                updateSetting("0", makeCallCheck.isChecked());
                break;
            case R.id.time_ctv:
                // While calls are off, taps on the time box are ignored.
                if (makeCallCheck.isChecked()) {
                    timeCheck.setChecked(!timeCheck.isChecked());
                    updateSetting("1", timeCheck.isChecked());
                }
                break;
            case R.id.service_call_tv:
                ContactReporter.clickOftenContactorService();
                toMakeCall();
                break;
        }
    }

    private void loadSettings() {
        SafetyCallApi.getInstance().getCallSettings(this, new OkHttpCallback(this, VoipSettingBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                VoipSettingBean bean = (VoipSettingBean) baseBean;
                handleSettings(bean);
            }

            void handleSettings(VoipSettingBean bean) {
                if (bean == null || bean.getEntity() == null) return;
                showSettings(bean.getEntity());
            }

            // A load failure is silent, and the views keep whatever state they had.
            @Override
            protected void onError(int apiCode, String message) {

            }
        });
    }

    private void updateSetting(final String settingKey, final boolean enabled) {
        SafetyCallApi.getInstance().switchCallSetting(this, settingKey, enabled, new OkHttpCallback(this, SuccessBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                SuccessBean bean = (SuccessBean) baseBean;
                handleUpdateResult(bean);
            }

            void handleUpdateResult(SuccessBean bean) {
                // After a successful change to the call setting, the time box is set to the same
                // value, so turning calls off also unchecks it and turning them on checks it.
                if ("0".equals(settingKey)) {
                    timeCheck.setChecked(enabled);
                }
            }

            @Override
            protected void onError(int apiCode, String message) {
                Toast.makeText(VoipSettingActivity.this, "设置失败，请重试", Toast.LENGTH_SHORT).show();
                // The rollback inverts the value that was sent, not the box's current state.
                if ("0".equals(settingKey)) {
                    makeCallCheck.setChecked(!enabled);
                } else {
                    timeCheck.setChecked(!enabled);
                }
            }
        });
    }

    private void showSettings(VoipSettingBean.EntityBean entity) {
        makeCallCheck.setChecked(entity.isCallEnabled());
        timeCheck.setChecked(entity.isTimeCheckEnabled());

        restTimeText.setText("" + entity.getRestTime());

        String weekStr = "周一至周日";
        // weekConfig 1 gives the Monday-to-Friday label and every other value gives the all-week
        // label. For example, weekConfig 1 with hours 9 and 18 gives 周一至周五9点至18点联系我.
        if (entity.getWeekConfig() == 1) {
            weekStr = "周一至周五";
        }
        String timeStr = entity.getMinhourOfDay() + "点至" + entity.getMaxhourOfDay() + "点";
        timeText.setText(weekStr + timeStr + "联系我");

    }
}
