/*
 * Lists the invitations behind the user's ticket count: the count text arrives as the "tickets"
 * extra from RecommendActivity and is shown at once, then the invite-gift list is requested and
 * handed to RecommendDetailAdapter. A failed request hides the loading view and shows a short
 * failure toast.
 */
package com.quanetro.ffce.business.recommend.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.InviteGiftApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.recommend.adapter.RecommendDetailAdapter;
import com.quanetro.ffce.business.recommend.bean.RecommendDetail;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.stats.RecommendReporter;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.view.FitWindowListView;

import java.util.ArrayList;

/**
 * Describe：推荐好友活动详情界面
 */
public class RecommendDetailActivity extends TranslucentBarsActivity implements View.OnClickListener {
    private TextView ticketText;
    private FitWindowListView detailList;
    private RecommendDetailAdapter detailAdapter;
    private ScrollView scrollView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recommend_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadDetail();
    }

    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.commend_detail_scrollview);
        ticketText = (TextView) findViewById(R.id.recommend_detail_ticket);

        detailList = (FitWindowListView) findViewById(R.id.commend_detail_list);
        detailAdapter = new RecommendDetailAdapter(this);
        detailList.setAdapter(detailAdapter);
    }

    private void loadDetail() {
        // TextUtils.isEmpty also covers a missing extra, in which case the layout's default text
        // stays.
        String tikectNum = getIntent().getStringExtra("tickets");
        if (!TextUtils.isEmpty(tikectNum)) {
            ticketText.setText(tikectNum);
        }
        showLoadingView("",true);
        InviteGiftApi.getInstance().getInviteGifts(this, new OkHttpCallback(this,RecommendDetail.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                onDetailLoaded((RecommendDetail)baseBean);
            }

            // Binds even when the entity is null, since the adapter's setItems turns a null list
            // into an empty one.
            public void onDetailLoaded(RecommendDetail baseBean) {
                hiddenLoadingView();
                RecommendReporter.showRecommendDetail();
                if (baseBean != null) {
                    bindDetails(baseBean.getEntity());
                }
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                hiddenLoadingView();
                Toast.makeText(RecommendDetailActivity.this,"数据加载失败",Toast.LENGTH_SHORT).show();
            }
        });

        // The request is asynchronous, so this scroll happens before the callback binds any rows.
        scrollView.smoothScrollTo(0,0);
    }

    private void bindDetails(ArrayList<RecommendDetail.Detail> details){
        detailAdapter.setItems(details);
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // 此界面没有需要处理的点击
    }
}
