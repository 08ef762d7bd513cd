/*
 * Shows one of three rule pages in a web view, chosen by the entry extra, and decides what the
 * bottom button does for that page. onCreate binds the views, reads the extras and then sets the
 * title, button text and page. The click handler reads the same entry value, so both places must
 * agree on the three accepted strings. An entry that matches none of them leaves the layout's
 * defaults in place and makes the button do nothing.
 */
package com.quanetro.ffce.business.seckill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanetro.ffce.R;
import com.quanetro.ffce.ui.NavigationManager;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.view.CustomWebView;
import com.quanetro.ffce.view.TopBarView;

/**
 * 三个规则集合
 * 1.报名规则: PrgReg  点击按钮，关闭当前页面
 * 2.品牌入驻规则: brand_rule  点击按钮，跳转到SeckillStoreDetailActivity
 * 3.竞拍规则: auction_rule  点击按钮，跳转到竞拍报名品牌列表
 */
public class SeckillCommonRuleActivity extends SeckillTranslucentBarsActivity {

    @Bind(R.id.title_seckill_rule)
    TopBarView mTitleSeckillRule;
    @Bind(R.id.btn_seckill_common_rule_next)
    Button mBtnSeckillCommonRuleNext;
    @Bind(R.id.wv_seckill_common_rule)
    CustomWebView mWvSeckillCommonRule;


    //页面入口: auction_rule、brand_rule 或 PrgReg
    private String entry;
    /**
     * Passed to the hot store list for auction_rule; 0 when the extra is missing.
     */
    private long auctionId;
    /**
     * Passed on to SeckillStoreDetailActivity for brand_rule; 0 when the extra is missing.
     */
    private long categoryId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_seckill_common_rule;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before updateRuleViews, which writes to the bound title, button and
        // web view.
        ButterKnife.bind(this);

        loadIntentExtras();
        updateRuleViews();
    }

    /**
     * 获取Intent携带的参数
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        entry = intent.getStringExtra("entry");
        auctionId = getIntent().getLongExtra("auctionId", 0);
        categoryId = getIntent().getLongExtra("categoryId", 0);
    }

    /**
     * 加载规则对应的布局和数据
     */
    private void updateRuleViews() {
        // Matches ignore case, and equalsIgnoreCase returns false for a null entry, so a missing
        // extra falls through every branch without an exception.
        if ("auction_rule".equalsIgnoreCase(entry)) {
            mTitleSeckillRule.middleTv.setText(getResources().getString(R.string.string_seckill_rule));
            mBtnSeckillCommonRuleNext.setText(getResources().getString(R.string.string_seckill_rule_btn_see_store));
            mWvSeckillCommonRule.loadUrl("http://rules.example/auction/spikeRule.html");
        } else if ("brand_rule".equalsIgnoreCase(entry)) {
            mTitleSeckillRule.middleTv.setText(getResources().getString(R.string.string_seckill_rule));
            mBtnSeckillCommonRuleNext.setText(getResources().getString(R.string.string_seckill_rule_btn));
            mWvSeckillCommonRule.loadUrl("http://rules.example/auction/Reservation.html");
        }
        if ("PrgReg".equalsIgnoreCase(entry)) {
            mTitleSeckillRule.middleTv.setText(getResources().getString(R.string.string_seckill_rule));
            mBtnSeckillCommonRuleNext.setText(getResources().getString(R.string.string_seckill_rule_btn));
            mWvSeckillCommonRule.loadUrl("http://rules.example/auction/SignUpRule.html");
        }
    }

    @OnClick(R.id.btn_seckill_common_rule_next)
    public void onClick() {
        // Only the PrgReg page returns a result, RESULT_OK, and closes; the other two entries open
        // another screen without finishing this one.
        if ("auction_rule".equalsIgnoreCase(entry)) {
            //跳转到竞拍报名品牌列表
            UIHelper.openSeckillHotStoreList(SeckillCommonRuleActivity.this, auctionId);
        } else if ("PrgReg".equalsIgnoreCase(entry)) {
            //返回上级页面
            setResult(RESULT_OK);
            finish();
        } else if ("brand_rule".equalsIgnoreCase(entry)) {
            //跳转到SeckillStoreDetailActivity
            Intent intent = new Intent(SeckillCommonRuleActivity.this, SeckillStoreDetailActivity.class);
            intent.putExtra("categoryId", categoryId);
            intent.putExtra("source", "source_rule");
            NavigationManager.getInstance().navigateWithIntent(SeckillCommonRuleActivity.this, intent);
        }

    }
}
