/*
 * Shows past seckill auctions as a list that grows one page at a time. onCreate binds the views,
 * creates the presenter and asks for the first page, then sets up the refresh container so that
 * only pulling up from the bottom loads another page. Each result arrives in showHistory, which
 * adds it to entries, builds the adapter on first use, and stops further loading once a page comes
 * back shorter than pageSize. The next page number is always derived from how many entries are
 * already held.
 */
package com.quanetro.ffce.business.seckill.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.seckill.adapter.AncientlySeckillItemAdapter;
import com.quanetro.ffce.business.seckill.presenter.SeckillHistoryContract;
import com.quanetro.ffce.business.seckill.model.GetSeckillHistoryParams;
import com.quanetro.ffce.business.seckill.model.SeckillAuctionEntry;
import com.quanetro.ffce.business.seckill.model.SeckillHistoryListBean;
import com.quanetro.ffce.business.seckill.model.SeckillRepository;
import com.quanetro.ffce.business.seckill.presenter2.SeckillHistoryPresenter;
import com.quanetro.ffce.business.seckill.view.FNoScrollRecylerView;
import com.quanetro.ffce.view.BothwayRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Description: 往期更多
 */
public class SeckillAncientlyListActivity extends SeckillTranslucentBarsActivity implements SeckillHistoryContract.HistoryView {
    @Bind(R.id.ptr_anciently_store)
    BothwayRefreshView mPtrAncientlyStore;
    @Bind(R.id.rv_anciently_store_list)
    FNoScrollRecylerView mRvAncientlyStoreList;

    private SeckillHistoryContract.HistoryPresenter presenter;
    private AncientlySeckillItemAdapter adapter;
    private List<SeckillAuctionEntry> entries;
    /**
     * Rows asked for per request; also used to work out the next page number and to spot the last
     * page.
     */
    private int pageSize = 10;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_seckill_anciently_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolves the @Bind ids in this activity's content, failing on any missing one, so it
        // must run before initRefreshView and any presenter callback touch the view fields.
        ButterKnife.bind(this);
        initPresenter();
        initRefreshView();
    }


    private void initPresenter() {
        // the presenter registers itself through setPresenter
        new SeckillHistoryPresenter(this, SeckillRepository.getInstance());
        loadHistoryPage();
    }

    private void initRefreshView() {
        // Pull-down refresh is turned off, and the header listener just closes the header without
        // reloading anything.
        mPtrAncientlyStore.setEnablePullTorefresh(false);
        mPtrAncientlyStore.setOnHeaderRefreshListener(new BothwayRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(BothwayRefreshView view) {
                mPtrAncientlyStore.finishHeaderRefresh();
            }
        });
        mPtrAncientlyStore.setOnFooterRefreshListener(new BothwayRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(BothwayRefreshView view) {
                // No page counter is kept; loadHistoryPage works the page number out from the size
                // of entries.
                loadHistoryPage();
            }
        });

    }

    @Override
    public void setPresenter(SeckillHistoryContract.HistoryPresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void showHistory(SeckillHistoryListBean bean) {
        // Closes any footer spinner before the list changes, whether or not this page came from a
        // pull.
        mPtrAncientlyStore.finishFooterRefresh();
        if (null == entries) {
            entries = new ArrayList<>();
        }
        // Index of the first new row, handed to the adapter so it can update from that position
        // on.
        int start = entries.size();
        // a short page means there is nothing more to load
        if (bean.getEntity().getResult().size() < pageSize) {
            mPtrAncientlyStore.setEnablePullLoadMoreDataStatus(false);
        }
        entries.addAll(bean.getEntity().getResult());
        if (null == adapter) {
            // Built once, on the first page; the adapter gets the same entries list that later
            // pages are appended to.
            adapter = new AncientlySeckillItemAdapter(this, entries, false);
            mRvAncientlyStoreList.setAdapter(adapter);
            mRvAncientlyStoreList.setLayoutManager(new LinearLayoutManager(this));
            mRvAncientlyStoreList.setNestedScrollingEnabled(false);
        } else {
            adapter.appendEntries(entries, start);
        }
    }

    private void loadHistoryPage() {
        GetSeckillHistoryParams params = new GetSeckillHistoryParams();
        params.setType(1);
        params.setPageSize(pageSize);
        // Before the first result arrives entries is null, so page 1 is asked for; afterwards,
        // with 20 entries and pageSize 10, integer division gives 20 / 10 + 1 = 3.
        if (entries == null) {
            params.setPageNo(1);
        } else {
            params.setPageNo((entries.size() / pageSize) + 1);
        }
        presenter.requestHistory(params);
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        // Only the spinner is stopped; entries stay unchanged, so the next pull asks for the same
        // page again.
        mPtrAncientlyStore.finishFooterRefresh();
    }

    public void bindPresenter(SeckillHistoryContract.HistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoadingDialog() {
        showLoadingDialog("加载中",true);
    }

    @Override
    public void dismissLoadingDialog() {
        hiddenLoadingDialog();
    }


}
