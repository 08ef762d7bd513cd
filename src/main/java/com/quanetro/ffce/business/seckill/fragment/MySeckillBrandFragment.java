/*
 * Shows the user's brand entries in a paged list with pull-to-refresh at both ends. The fragment
 * creates its own presenter and first asks for page 1 with loadType 1. A header pull reloads page
 * 1 with loadType 2, and a footer pull asks for the next page with loadType 3. showBrands replaces
 * the list on loadType 1 or 2 and appends on 3, then sets load-more and the empty text. The items
 * list mirrors the adapter's contents, and its size decides which page comes next.
 */
package com.quanetro.ffce.business.seckill.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.seckill.adapter.MyseckillAdapter;
import com.quanetro.ffce.business.seckill.model.AuthorizedBean;
import com.quanetro.ffce.business.seckill.model.model_myseckill.GetMySeckillProjectParams;
import com.quanetro.ffce.business.seckill.model.model_myseckill.MySeckillBaseBean;
import com.quanetro.ffce.business.seckill.model.model_myseckill.MySeckillBrandBean;
import com.quanetro.ffce.business.seckill.model.model_myseckill.MySeckillProjectBean;
import com.quanetro.ffce.business.seckill.presenter.MySeckillContract;
import com.quanetro.ffce.business.seckill.view.FNoScrollRecylerView;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.view.BothwayRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的预占：品牌数据
 */
public class MySeckillBrandFragment extends Fragment implements MySeckillContract.MySeckillView, MyseckillAdapter.SeckillActionListener {

    /**
     * Built in loadInitialData rather than received through setPresenter; every refresh listener
     * and the countdown callback call through it.
     */
    private com.quanetro.ffce.business.seckill.presenter2.MySeckillPresenter presenter;

    /**
     * All loaded brands in order; its size gives the next page number and decides whether the
     * empty text shows.
     */
    private ArrayList<MySeckillBaseBean> items;

    private MyseckillAdapter adapter;

    @Bind(R.id.rv_my_seckill_store_list)
    FNoScrollRecylerView mRecyclerView;

    @Bind(R.id.tv_my_seckill_emptyview)
    TextView mEmptyView;

    @Bind(R.id.ptr_my_seckill_store)
    BothwayRefreshView mRefreshView;

    /**
     * Entries requested per page; a returned page shorter than this turns load-more off.
     */
    private int pageSize = 10;

    private View rootView;

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws ClassCastException if the object is not this contract's presenter type.
        attachPresenter((MySeckillContract.MySeckillPresenter) presenter);
    }

    public void attachPresenter(MySeckillContract.MySeckillPresenter presenter) {
        // The presenter is created in loadInitialData, so the passed one is ignored.
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, rootView);
        // initViews must run before the first load, because showBrands uses the adapter that
        // initViews creates.
        initViews();
        loadInitialData();
        return rootView;
    }

    private void loadInitialData() {
        items = new ArrayList<>();
        presenter = new com.quanetro.ffce.business.seckill.presenter2.MySeckillPresenter(this);
        GetMySeckillProjectParams params = new GetMySeckillProjectParams(1, pageSize, "1", "DESC");
        // loadType 1 marks the first load; showBrands treats it like a refresh but also disables
        // load-more when nothing comes back.
        presenter.loadBrands(params, 1);
    }

    private void initViews() {
        adapter = new MyseckillAdapter(getContext(), new ArrayList<>());
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mRefreshView.setOnHeaderRefreshListener(new BothwayRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(BothwayRefreshView refreshView) {
                // Reloads page 1 with loadType 2, so showBrands replaces the whole list.
                presenter.loadBrands(new GetMySeckillProjectParams(1, pageSize, "1", "DESC"), 2);
            }
        });
        mRefreshView.setOnFooterRefreshListener(new BothwayRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(BothwayRefreshView refreshView) {
                // More is asked for only once at least one full page is held; for example, 20
                // items with pageSize 10 gives page 20 / 10 + 1 = 3.
                if (items.size() >= pageSize){
                    int page = items.size() / pageSize + 1;
                    presenter.loadBrands(new GetMySeckillProjectParams(page, pageSize, "1", "DESC"), 3);
                }
            }
        });
    }

    protected int getLayoutResId() {
        return R.layout.fragment_my_seckill_brand;
    }

    @Override
    public void showProjects(List<MySeckillProjectBean> projects, int loadType) {

    }

    @Override
    public void showError(int loadType, String msg) {

    }

    @Override
    public void showBrands(List<MySeckillBrandBean> brands, int loadType) {
        // Both animations are ended because either the header or the footer may have started this
        // load.
        finishRefresh();
        if (brands != null && brands.size() > 0){
            // Load-more follows the size of this batch: 10 entries keep it on, 7 turn it off.
            updateLoadMoreState(brands.size());
            if (loadType == 1 || loadType == 2){
                items.clear();
                items.addAll(brands);
                adapter.replaceAll(brands);
            }else {
                int size = items.size();
                items.addAll(brands);
                // The full list and the index where the new entries start are passed, e.g. 10 old
                // plus 10 new gives start index 10.
                adapter.replaceAtPosition(items, size);
            }
        } else if (loadType == 1){
            // An empty first load turns load-more off; an empty refresh or load-more changes
            // neither the list nor that state.
            mRefreshView.setEnablePullLoadMoreDataStatus(false);
        }
        if (items.size() == 0){
            // The empty text is changed only when its visibility flips; isAdded guards
            // getResources, which throws when the fragment has no activity.
            if (mEmptyView.getVisibility() == View.GONE) {
                mEmptyView.setVisibility(View.VISIBLE);
                if (isAdded())
                    mEmptyView.setText(getResources().getString(R.string.string_seckill_no_brand));
            }
        } else {
            if (mEmptyView.getVisibility() == View.VISIBLE) {
                mEmptyView.setVisibility(View.GONE);
                mEmptyView.setText("");
            }
        }
    }

    private void updateLoadMoreState(int dataSize) {
        if (dataSize < pageSize)
            mRefreshView.setEnablePullLoadMoreDataStatus(false);
        else
            mRefreshView.setEnablePullLoadMoreDataStatus(true);
    }

    /**
     * Error path: ends refresh animations, sets load-more from the total held rather than one
     * batch, and shows a fixed network-error toast.
     */
    @Override
    public void showMessage(String msg) {
        finishRefresh();
        updateLoadMoreState(items.size());
        if (isAdded())
            Toast.makeText(MyApplication.getAppContext(), getResources().getString(R.string.string_net_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAuthorized(AuthorizedBean authorizedBean) {

    }

    @Override
    public void showBrandError(int code, String message) {

    }

    @Override
    public void showLoadingDialog() {
        ((BaseActivity)getActivity()).showLoadingDialog("加载中...",true);
    }

    @Override
    public void dismissLoadingDialog() {
        // The null check skips hiding when the fragment is no longer attached to an activity.
        if (getActivity() != null)
            ((BaseActivity)getActivity()).hiddenLoadingDialog();
    }

    private void finishRefresh(){
        mRefreshView.finishHeaderRefresh();
        mRefreshView.finishFooterRefresh();
    }

    @Override
    public void onItemClick(View view) {

    }

    @Override
    public void onCountdownFinish() {
        // When a countdown ends, page 1 is reloaded as a refresh, replacing the list.
        presenter.loadBrands(new GetMySeckillProjectParams(1, pageSize, "1", "DESC"), 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 80 tells the adapter that feedback has been completed.
        if (resultCode == 80){
            adapter.onFeedbackCompleted();
        }
    }
}
