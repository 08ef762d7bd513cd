/*
 * Shows the auction rules in a web view and offers two actions: the back icon closes the screen,
 * and the see-detail row opens SeckillCommonRuleActivity for the same auction.
 */
package com.quanetro.ffce.business.seckill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanetro.ffce.R;
import com.quanetro.ffce.view.CustomWebView;

public class SeckillAuctionRuleActivity extends SeckillTranslucentBarsActivity {
    @Bind(R.id.iv_seckill_auction_rule_back)
    ImageView mIvSeckillAuctionRuleBack;
    @Bind(R.id.wb_seckill_auction_rule)
    CustomWebView mWbSeckillAuctionRule;
    @Bind(R.id.ll_auction_rule_see_detail)
    LinearLayout mLlAuctionRuleSeeDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seckill_auction_rule;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        // The rule page loads once, right after the views are bound; its address is fixed and does
        // not depend on the auction.
        loadRule();
    }

    private void initViews() {

    }

    private void loadRule() {
        mWbSeckillAuctionRule.loadUrl("http://web.example/auction/Activity.html");
    }

    /**
     * One handler serves both ids and picks the action by view id; a click from any other view
     * falls through the switch and does nothing.
     */
    @OnClick({R.id.iv_seckill_auction_rule_back, R.id.ll_auction_rule_see_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_seckill_auction_rule_back:
                finish();
                break;
            case R.id.ll_auction_rule_see_detail:
                Intent intent = new Intent(this, SeckillCommonRuleActivity.class);
                // entry marks this as the auction-rule case for SeckillCommonRuleActivity; the
                // auction id comes from the intent that opened this screen, or is 0 if that intent
                // had none.
                intent.putExtra("entry", "auction_rule");
                intent.putExtra("auctionId", getIntent().getLongExtra("auctionId", 0L));
                startActivity(intent);
                break;

        }
    }
}
