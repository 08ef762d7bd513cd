/*
 * Lists the user's favourite brands fetched page by page from the server, reloading page 1 on
 * pull-down and the next page on pull-up until the server's total is reached. The first load is
 * triggered either 200 ms after the fragment becomes visible or at once when a new view replaces
 * one that had already loaded. loadPage sets the page number on the shared filter, shows a loading
 * dialog and merges the response into the page field, whose result list the adapter displays.
 */
package com.quanetro.ffce.business.personal.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.search.adapter.SearchBrandContentAdapter;
import com.quanetro.ffce.business.search.bean.FilterBrandRespondedBean;
import com.quanetro.ffce.business.search.bean.FilterEntity;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.view.BothwayRefreshView;

/**
 * 收藏品牌
 */
public class CollectBrandFragment extends Fragment implements BothwayRefreshView.OnHeaderRefreshListener, BothwayRefreshView.OnFooterRefreshListener {

    private View rootView;
    private BothwayRefreshView refreshView;
    private ListView listView;

    private SearchBrandContentAdapter adapter;
    private FilterEntity filter;
    /**
     * Accumulates results across pages and keeps the server's latest pageNo and totalNum;
     * loadPage's parameter shadows this field, hence the qualified CollectBrandFragment.this.page
     * inside the callback.
     */
    private FilterBrandRespondedBean.Page page;

    /**
     * True after a successful response; onCreateView clears it so a recreated view, which starts
     * empty, loads again.
     */
    private boolean loaded;

    /**
     * Cast of getActivity() used to show and hide the loading dialog around each request.
     */
    private BaseActivity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated on every call, and initData then resets the paging state, so each new view
        // starts empty and is loaded again when shown.
        rootView = inflater.inflate(R.layout.fragment_collect_project, container, false);
        bindViews(rootView);
        initData();
        // A view created after an earlier load starts empty, so page 1 is requested immediately
        // when the fragment is visible; otherwise setUserVisibleHint starts it.
        if (loaded) {
            loaded = false;
            if (getUserVisibleHint()) {
                loadPage(1);
            }
        }
        return rootView;
    }

    private void bindViews(View view) {
        activity = (BaseActivity) getActivity();
        refreshView = (BothwayRefreshView) view.findViewById(R.id.collect_project_refresh_view);
        listView = (ListView) view.findViewById(R.id.collect_project_list_view);
        adapter = new SearchBrandContentAdapter(getActivity());
        listView.setAdapter(adapter);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    private void initData() {
        page = new FilterBrandRespondedBean.Page();
        filter = new FilterEntity(1);
    }

    private void loadPage(final int page) {

        activity.showLoadingDialog("",true);

        if (page == 1) {
            // Pull-up is enabled again because onFooterRefresh switches it off once all results
            // are shown.
            refreshView.setEnablePullLoadMoreDataStatus(true);
        }

        filter.setPageNo(page);

        UserApi.getInstance().getBrandFavorites(getActivity(), filter, new OkHttpCallback(getActivity(), FilterBrandRespondedBean.class) {

            @Override
            public void onSuccess(BaseBean baseBean) {
                handleResult((FilterBrandRespondedBean) baseBean);
            }

            public void handleResult(FilterBrandRespondedBean bean) {
                activity.hiddenLoadingDialog();
                if (bean.getPage() != null) {
                    if (page == 1) {
                        // Page 1 clears earlier results so that a pull-down refresh does not
                        // repeat them.
                        CollectBrandFragment.this.page.getResult().clear();
                    }
                    CollectBrandFragment.this.page.setPageNo(bean.getPage().getPageNo());
                    CollectBrandFragment.this.page.setTotalNum(bean.getPage().getTotalNum());
                    // A page is appended only if it is not already fully contained, so the same
                    // page delivered twice is not added twice; an empty page counts as contained.
                    if (!CollectBrandFragment.this.page.getResult().containsAll(bean.getPage().getResult())) {
                        CollectBrandFragment.this.page.getResult().addAll(bean.getPage().getResult());
                    }
                    adapter.setRequirements(CollectBrandFragment.this.page.getResult());
                } else {
                    // A response without a page clears the list shown in the adapter.
                    adapter.setRequirements(null);
                }
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
                loaded = true;
            }

            @Override
            protected void onError(int code, String message) {
                // Hides the dialog and stops the indicators without setting loaded, so the next
                // visibility change retries.
                activity.hiddenLoadingDialog();
                Toast.makeText(MyApplication.getAppContext(),"加载失败",Toast.LENGTH_SHORT).show();
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !loaded) {
            // Requests page 1 after 200 ms on a Handler of the calling thread, only while nothing
            // has been loaded.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadPage(1);
                }
            }, 200);
        }
    }

    @Override
    public void onHeaderRefresh(BothwayRefreshView view) {
        loadPage(1);
    }

    @Override
    public void onFooterRefresh(BothwayRefreshView view) {

        // Example with totalNum 25: after page 1 gives 20 results page 2 is requested; once 25 are
        // held pull-up is disabled.
        if (page == null || page.getResult().size() >= page.getTotalNum()) {
            refreshView.finishFooterRefresh();
            refreshView.setEnablePullLoadMoreDataStatus(false);
        } else {
            loadPage(page.getPageNo() + 1);
        }
    }
}
