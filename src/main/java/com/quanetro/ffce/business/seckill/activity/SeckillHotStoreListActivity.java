/*
 * Shows the hot stores of one auction. onCreate binds views, builds a HotStorePresenter and asks
 * it for the stores of the auctionId from the intent, then sets up the list. The presenter answers
 * through showHotStores, which loads the header image, writes a status line from the entity's time
 * fields and installs a new adapter. That adapter's countdown-finish callback asks for the same
 * auctionId again, so each reload rebuilds the list. The presenter field is filled only by
 * setPresenter.
 */
package com.quanetro.ffce.business.seckill.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.seckill.presenter.SeckillHotStoreContract;
import com.quanetro.ffce.business.seckill.presenter2.HotStorePresenter;
import com.quanetro.ffce.business.seckill.adapter.SeckillHotStoreListAdapter;
import com.quanetro.ffce.business.seckill.model.SeckillHotStoreListBean;
import com.quanetro.ffce.business.seckill.model.SeckillRepository;
import com.quanetro.ffce.business.seckill.tools.AuctionListUtils;
import com.quanetro.ffce.business.seckill.view.FNoScrollRecylerView;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.ui.UIHelper;

public class SeckillHotStoreListActivity extends SeckillTranslucentBarsActivity implements SeckillHotStoreContract.SeckillHotStoreView {

    @Bind(R.id.iv_seckill_store_list_title)
    ImageView              mIvSeckillStoreListTitle;
    @Bind(R.id.tv_seckill_store_list_order_date)
    TextView               mTvSeckillStoreListOrderDate;
    @Bind(R.id.rv_ptr_seckill_hot_store)
    FNoScrollRecylerView   mRvPtrSeckillHotStore;
    @Bind(R.id.scv_container)
    ScrollView             mScrollView;

    private long                      auctionId;

    private SeckillHotStoreListAdapter adapter;

    private SeckillHotStoreListBean   storeListBean;

    private SeckillHotStoreContract.SeckillHotStorePresenter presenter;

    @Override
    public void setPresenter(SeckillHotStoreContract.SeckillHotStorePresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seckill_hot_store_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
        initRecyclerView();
    }

    private void initRecyclerView() {
        storeListBean = new SeckillHotStoreListBean();
        mRvPtrSeckillHotStore.setLayoutManager(new LinearLayoutManager(SeckillHotStoreListActivity.this));
        // Nested scrolling is off so the list moves with the enclosing ScrollView rather than on
        // its own.
        mRvPtrSeckillHotStore.setNestedScrollingEnabled(false);
    }

    private void initData() {
        // The new presenter is not stored here; loadHotStores below needs the presenter field to
        // have been set through setPresenter by then, or it is null.
        new HotStorePresenter(this, new SeckillRepository());

        // A missing extra gives 0, which is still passed to loadHotStores.
        auctionId = getIntent().getLongExtra("auctionId", 0);

        presenter.loadHotStores(auctionId);
    }

    @OnClick({R.id.iv_seckill_store_list_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_seckill_store_list_back:
                finish();
                break;
        }
    }

    @Override
    public void showHotStores(SeckillHotStoreListBean e) {

        storeListBean = e;
        // A null bean or null entity leaves the views and adapter as they were, though
        // storeListBean is still replaced.
        if (e != null && e.getEntity() != null) {

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            ImageLoaderHelper.displayImage(UIHelper.buildImageUrlWidth(e.getEntity().getPicIds().get(0), 300), mIvSeckillStoreListTitle);

            mTvSeckillStoreListOrderDate.getPaint().setFakeBoldText(true);

            // Picks one of four texts by where currentTime falls: before applyBeginTime, within
            // [applyBeginTime, applyEndTime), after applyEndTime while the auction list is still
            // running, or otherwise the fixed end text. For example, currentTime 100 with
            // applyBeginTime 200 takes the first branch and shows both apply dates.
            if (e.getEntity().getCurrentTime() < e.getEntity().getApplyBeginTime()) {
                String orderBeginTime = DateFormatter.formatDate(e.getEntity().getApplyBeginTime());
                String orderEndTime = DateFormatter.formatDate(e.getEntity().getApplyEndTime());
                mTvSeckillStoreListOrderDate.setText(orderBeginTime + "-" + orderEndTime + " " + getResources().getString(R.string.string_seckill_brand_order_open));


            } else if (e.getEntity().getCurrentTime() >= e.getEntity().getApplyBeginTime() && e.getEntity().getCurrentTime() < e.getEntity().getApplyEndTime()) {

                String orderEndTime = DateFormatter.formatDate(e.getEntity().getApplyEndTime());

                mTvSeckillStoreListOrderDate.setText(getResources().getString(R.string.string_seckill_brand_order_close) + " " + orderEndTime);
            } else if (e.getEntity().getCurrentTime() >= e.getEntity().getApplyEndTime() && e.getEntity().getCurrentTime() < AuctionListUtils.maxAuctionEndTime(e.getEntity().getRequirementEntryList())
                    && !AuctionListUtils.allStatusesClosed(e.getEntity().getRequirementEntryList())) {

                // When findAuctionAt returns an entry for currentTime, the in-progress text is
                // shown; otherwise the next start time is searched for.
                if (AuctionListUtils.findAuctionAt(e.getEntity().getRequirementEntryList(), e.getEntity().getCurrentTime()) != null) {
                    mTvSeckillStoreListOrderDate.setText(getResources().getString(R.string.string_seckill_ing));
                } else {
                    // The earliest begin time after the current time is used. If there is none,
                    // the time stays 0, and 0 clears the text.
                    long beginTime = 0;
                    // Worked case: currentTime 100 and begin times 150, 120, 90 take 150 first,
                    // then 120 because it is earlier, while 90 is skipped as already past, so 120
                    // is shown.
                    if (e.getEntity().getRequirementEntryList() != null && e.getEntity().getRequirementEntryList().size() > 0) {
                        for (int i = 0; i < e.getEntity().getRequirementEntryList().size(); i++) {
                            // Null entries are skipped, and beginTime == 0 marks that no candidate
                            // has been taken yet.
                            if (e.getEntity().getRequirementEntryList().get(i) != null
                                    && e.getEntity().getRequirementEntryList().get(i).getAuctionBeginTime() > e.getEntity().getCurrentTime()
                                    && (beginTime == 0 || e.getEntity().getRequirementEntryList().get(i).getAuctionBeginTime() < beginTime)) {
                                beginTime = e.getEntity().getRequirementEntryList().get(i).getAuctionBeginTime();
                            }
                        }
                    } else {
                        beginTime = 0;
                    }

                    if (beginTime > 0) {
                        mTvSeckillStoreListOrderDate.setText(DateFormatter.formatDateTime(beginTime) + getResources().getString(R.string.string_seckill_start));
                    } else {

                        mTvSeckillStoreListOrderDate.setText("");
                    }

                }
            } else {
                // Reached when currentTime is at or past the value from maxAuctionEndTime, or when
                // allStatusesClosed is true.
                mTvSeckillStoreListOrderDate.setText("秒杀结束");
            }


            // A new adapter is made on each call; when its countdown ends, the stores are
            // requested again through the presenter for the same auctionId.
            adapter = new SeckillHotStoreListAdapter(this, storeListBean, new SeckillHotStoreListAdapter.CountdownFinishListener() {
                @Override
                public void onFinish() {
                    presenter.loadHotStores(auctionId);
                }
            });
            mRvPtrSeckillHotStore.setAdapter(adapter);


            // Posted 10 ms later so the scroll to the top runs after the layout queued by
            // setAdapter, leaving the page at its start.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScrollView.smoothScrollTo(0, 0);
                }
            }, 10);
        }

    }

    @Override
    public void showError(int code, String message) {

    }

    /**
     * Shared by setPresenter; this is the only place that assigns the presenter field.
     */
    public void bindPresenter(SeckillHotStoreContract.SeckillHotStorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {
        // hiddenLoadingDialog comes from the inherited activity class.
        hiddenLoadingDialog();
    }
}
