/*
 * Shows the application-wide deal-gift requirement list and returns the user's pick to the caller.
 * initData reads "positionType" from the intent and binds MyApplication.getInstance().dealGifts to
 * a BrandAdapter. When a row is tapped, selectNeed rejects entries whose isChecked flag is set.
 * For any other entry it finishes with result 33, carrying the echoed positionType and the tapped
 * index.
 */
package com.quanetro.ffce.business.dealgift.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.dealgift.adapter.BrandAdapter;
import com.quanetro.ffce.business.dealgift.bean.DealGiftNeedBean;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.TopBarView;

import java.util.List;

public class SendRequirementForDealActivity extends TranslucentBarsActivity implements View.OnClickListener{

    private TopBarView topBar;
    private ListView listView;
    private BrandAdapter adapter;

    /**
     * This screen does nothing with it except return it unchanged, so the caller can tell which
     * slot the pick belongs to. It defaults to 0 when the intent lacks it.
     */
    public int positionType;
    private List<DealGiftNeedBean.EntityBean> needs;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_send_requirement_for_deal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData needs listView, so findViews must run before it.
        findViews();
        initData();
        bindListeners();
    }

    private void findViews() {

        topBar = (TopBarView)findViewById(R.id.send_requirement_top_bar);
        topBar.rightTv.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.send_brand_requirement_listview);
    }

    private void bindListeners() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                selectNeed(position);
            }
        });
    }

    private void initData() {

        Intent intent = getIntent();
        positionType = intent.getIntExtra("positionType",0);

        // This holds a reference to the application's list, not a copy, so the adapter and
        // selectNeed both read the same entries and isChecked flags.
        needs = MyApplication.getInstance().dealGifts;
        adapter = new BrandAdapter(this, needs);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.topbar_right_tv:
                toMakeCall();
                break;
        }
    }

    /**
     * index is the ListView position, and it maps straight into needs because the adapter is built
     * on that same list.
     */
    public void selectNeed(int index) {

        if (needs.get(index).isChecked) {
            Toast.makeText(this,"您已选过此需求，请选择别的需求",Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("positionType", positionType);
            // The key is spelled "selectNeedPostion", and the caller must read it with exactly
            // this spelling.
            intent.putExtra("selectNeedPostion", index);
            // 33: result code for a selected requirement
            setResult(33, intent);
            finish();
        }
    }
}
