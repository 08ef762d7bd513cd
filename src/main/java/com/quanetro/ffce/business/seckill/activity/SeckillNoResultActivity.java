/*
 * Offers two buttons that lead on from this screen. One opens the order list for the
 * requirement_id extra; the other opens the hot store list for the auction_id extra. Both handlers
 * act only when their id is above 0.
 */
package com.quanetro.ffce.business.seckill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.quanetro.ffce.R;
import com.quanetro.ffce.ui.UIHelper;

public class SeckillNoResultActivity extends SeckillTranslucentBarsActivity implements View.OnClickListener {
    private Button lookOrderButton;
    private Button lookGoodButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seckill_no_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    public void initViews() {
        lookOrderButton =  (Button)findViewById(R.id.btn_look_order_brand);
        lookGoodButton =  (Button)findViewById(R.id.btn_look_good_brand);

        // The activity itself handles both buttons and tells them apart by view id in onClick.
        lookGoodButton.setOnClickListener(this);
        lookOrderButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_look_order_brand:
                long requirement_id =  getIntent().getLongExtra("requirement_id",0);
                // A missing extra reads as 0, so the click then does nothing.
                if(requirement_id>0) {

                    Intent intent = new Intent(this, SeckillOrderActivity.class);
                    intent.putExtra("requirement_id",requirement_id);
                    this.startActivity(intent);
                }
                break;
            case R.id.btn_look_good_brand:
                long auction_id =  getIntent().getLongExtra("auction_id",0);
                if(auction_id>0){
                    // Same rule here: an auction_id of 0 or below leaves the click without effect.
                    UIHelper.openSeckillHotStoreList(this,auction_id);
               }
                break;
        }
    }
}
