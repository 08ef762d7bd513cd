/*
 * A screen that lets the user choose between a project tab and a brand tab when building an
 * intention. onCreate finds views, attaches click handlers, selects tab 0 and then calls
 * restoreSelection. restoreSelection reads the intentionType and pageFrom extras and inspects the
 * app-wide intentionEntity. Depending on those values it hides the brand option, or it hides the
 * chooser row and switches to tab 1. Pressing back calls the shared entity's cancel methods for
 * both the sender and receiver sides.
 */
package com.quanetro.ffce.business.intention.activity;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.intention.bean.SendIntentionBean;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.TopBarView;

public class ChoiseBrandProjectActivity extends TranslucentBarsActivity implements View.OnClickListener {
    private TopBarView topBar;
    private LinearLayout choiseLayout;
    private RelativeLayout projectLayout;
    private RelativeLayout brandLayout;
    private View projectLine;
    private View middleLine;
    private View brandLine;

    private FragmentManager fragmentManager;
    /**
     * Public, and assigned in restoreSelection, so it holds 0 until onCreate reaches that step.
     */
    public int intentionType;//意向类型，2为加盟
    public int pageFrom;//页面来源

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choise_brand_project;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getFragmentManager();
        initViews();
        setClickListeners();
        initData();
        // Sets the default tab before restoreSelection, which can override it to tab 1 for
        // intention type 2.
        selectTab(0);
        restoreSelection();
    }

    /**
     * 根据意向类型和页面来源调整界面
     */
    private void restoreSelection() {
        // A missing extra defaults to 0, which falls into the same branch as type 1.
        intentionType = getIntent().getIntExtra("intentionType", 0);
        pageFrom = getIntent().getIntExtra("pageFrom", 0);
        SendIntentionBean.EntityBean entity = MyApplication.getInstance().intentionEntity;
        // Without the shared entity the screen closes before any view is changed.
        if (entity == null) {
            finish();
            return;
        }
        switch (intentionType) {
            case 0:
            // Types 0 and 1 are handled the same way. Only pageFrom 66 and 67 change anything, and
            // any other value leaves the layout as it is.
            case 1:
                switch (pageFrom) {
                    case 66:
                        // For pageFrom 66 the receiver-side value decides. Any value other than -1
                        // hides the brand option and its divider.
                        if (entity.selectReceiverBrands != -1) {
                            middleLine.setVisibility(View.GONE);//隐藏分隔线
                            brandLayout.setVisibility(View.GONE);//隐藏品牌选项
                        }
                        break;
                    case 67:
                        // For pageFrom 67 the sender-side value is checked instead.
                        if (entity.selectSenderBrands != -1) {
                            middleLine.setVisibility(View.GONE);//隐藏分隔线
                            brandLayout.setVisibility(View.GONE);//隐藏品牌选项
                        }
                        break;
                }
                break;
            case 2://意向来源:我要加盟
                topBar.middleTv.setText("选择意向加盟品牌");
                choiseLayout.setVisibility(View.GONE);
                // Overrides the earlier selectTab(0). Any other intention type leaves tab 0 and
                // the full chooser in place.
                selectTab(1);
                break;
        }
    }

    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.send_requirement_top_bar);
        choiseLayout = (LinearLayout) findViewById(R.id.choise_ll);
        projectLayout = (RelativeLayout) findViewById(R.id.project_rl);
        brandLayout = (RelativeLayout) findViewById(R.id.brand_rl);
        projectLine = findViewById(R.id.project_line);
        middleLine = findViewById(R.id.middle_line);
        brandLine = findViewById(R.id.brand_line);
    }

    private void setClickListeners() {
        projectLayout.setOnClickListener(this);
        brandLayout.setOnClickListener(this);
    }

    private void initData() {
    }

    public void selectTab(int index) {
    }

    @Override
    public void onClick(View v) {
        // The project row maps to tab 0 and the brand row maps to tab 1.
        switch (v.getId()) {
            case R.id.project_rl:
                selectTab(0);
                break;
            case R.id.brand_rl:
                selectTab(1);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has started closing the screen. The null check skips the
        // cancel calls when no shared entity exists.
        if (MyApplication.getInstance().intentionEntity != null) {
            MyApplication.getInstance().intentionEntity.cancelSelectSenderSubjeccts();
            MyApplication.getInstance().intentionEntity.cancelSelectReceiverSubjeccts();
        }
    }
}
