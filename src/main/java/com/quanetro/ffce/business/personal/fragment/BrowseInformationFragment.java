/*
 * Shows the user's browsing history of information items by reading the locally stored ids of type
 * 3, sending them to the server in pages of 20 and listing the entries it returns. Loading starts
 * the first time the fragment becomes visible. loadHistory copies the ids in reverse order, then
 * loadPage asks setPageIds to fill the shared request and merges each response into history, which
 * the adapter displays. Pull-down restarts at page 1. Pull-up requests the next page until as many
 * ids have been sent as are stored.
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

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.information.adapter.InfoListAdapter;
import com.quanetro.ffce.business.personal.adapter.BrowseInformationAdapter;
import com.quanetro.ffce.business.personal.model.BrowseHistoryInformationBean;
import com.quanetro.ffce.business.personal.model.BrowseRequestBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.BrowseHistoryHelper;
import com.quanetro.ffce.view.BothwayRefreshView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 浏览历史资讯
 */
public class BrowseInformationFragment extends Fragment implements InfoListAdapter.InfoItemClickListener, BrowseInformationAdapter.OnItemClickListener, BothwayRefreshView.OnHeaderRefreshListener, BothwayRefreshView.OnFooterRefreshListener {

    /**
     * Kept across onCreateView calls, so the inflated view and its adapter survive when the
     * fragment's view is destroyed and created again.
     */
    private View rootView;

    private BothwayRefreshView refreshView;
    private ListView listView;
    private BrowseInformationAdapter adapter;

    /**
     * Holds the entries of every page loaded so far; its sumSize counts ids sent to the server,
     * not entries returned.
     */
    private BrowseHistoryInformationBean history;
    private BrowseRequestBean request;
    private List<String> allIds;
    /**
     * Copy of allIds in reverse order, sliced by setPageIds for pages beyond the first 20 ids.
     */
    private List<String> reversedIds;

    /**
     * Set after a response arrives so that later visibility changes do not reload; an error leaves
     * it false.
     */
    private boolean loaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_browse_info, container, false);
            bindViews(rootView);
        }

        // A cached view can still be attached to the container of an earlier view, and a view that
        // has a parent cannot be added again, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    private void bindViews(View view) {
        refreshView = (BothwayRefreshView) view.findViewById(R.id.browse_info_refresh);
        listView = (ListView) view.findViewById(R.id.browse_info_lv);
        adapter = new BrowseInformationAdapter(getActivity(), this);
        listView.setAdapter(adapter);
        setRefreshListeners();
    }

    private void setRefreshListeners() {
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    /**
     * Rebuilds history and request on every call; when no ids are stored nothing is requested and
     * loaded stays false, so each later visibility tries again.
     */
    private void loadHistory() {
        history = new BrowseHistoryInformationBean();
        request = new BrowseRequestBean();
        request.setType(3);
        allIds = BrowseHistoryHelper.getBrowseIds(getActivity(), 3);
        if (allIds != null && allIds.size() > 0) {
            reversedIds = new ArrayList<>();
            reversedIds.addAll(allIds);
            Collections.reverse(reversedIds);
            loadPage(1);
        }
    }

    private void loadPage(final int page) {

        if (page == 1) {
            // Pull-up is enabled again because onFooterRefresh switches it off once every stored
            // id has been requested.
            refreshView.setEnablePullLoadMoreDataStatus(true);
        }

        setPageIds(page);

        UserApi.getInstance().getBrowsingHistory(getActivity(), request, new OkHttpCallback(getActivity(), BrowseHistoryInformationBean.class) {

            @Override
            public void onSuccess(BaseBean baseBean) {
                handleResult((BrowseHistoryInformationBean) baseBean);
            }

            public void handleResult(BrowseHistoryInformationBean bean) {
                if(bean != null && bean.getEntity() != null) {
                    if (page == 1) {
                        // Page 1 replaces the accumulated entries instead of appending, so a
                        // pull-down refresh does not show them twice.
                        history.getEntity().clear();
                        history.setSumSize(0);
                    }
                    history.setPageNo(page);
                    // Example with 45 stored ids: sumSize becomes 20, 40 and then 45 after pages 1
                    // to 3, which onFooterRefresh compares with allIds.size().
                    history.setSumSize(history.getSumSize() + request.getIds().size());
                    history.getEntity().addAll(bean.getEntity());
                    adapter.setItems(history.getEntity());
                }
                // Set even when the response carries no entity, so the fragment does not reload on
                // the next visibility change.
                loaded = true;
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
            }

            // Only the toast and stopping both refresh indicators happen here; loaded stays false,
            // so the next visibility change retries.
            @Override
            protected void onError(int code, String message) {
                super.onError(code, message);
                Toast.makeText(BrowseInformationFragment.this.getActivity(),"加载失败",Toast.LENGTH_SHORT).show();
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
            }
        });

    }


    @Override
    public void setItemOnClickListener(int positon) {
        // Nothing is opened while no entries have been loaded.
        if (history.getEntity()==null||history.getEntity().size()<=0){
            return;
        }
        UIHelper.openInformationDetailWithNetCheck(getActivity(),
                history.getEntity().get(positon).getInformationForm().getId(),
                history.getEntity().get(positon).getId(),history.getEntity().get(positon).getVideoTime(),
                history.getEntity().get(positon).getVideoSize());
    }

    // Picks the ids of the given page (20 per page) from the newest-first list
    private void setPageIds(int page) {

        try {
            // With 20 or more ids and 45 stored, page 2 takes reversed indexes 20 to 40, and page
            // 3 (45 < 60) takes 40 to the end.
            if (allIds.size() / 20 > 0) {
                if (allIds.size() < page * 20) {
                    ArrayList<String> list = new ArrayList<>(reversedIds.subList((page - 1) * 20, (reversedIds.size())));
                    request.setIds(list);
                } else {
                    ArrayList<String> list = new ArrayList<>(reversedIds.subList((page - 1) * 20, page * 20));
                    request.setIds(list);
                }
            } else {
                // Fewer than 20 ids fit on one page, which holds all of them in the same reversed
                // order as reversedIds.
                ArrayList<String> list = new ArrayList<>(allIds);
                Collections.reverse(list);
                request.setIds(list);
            }
        } catch (Exception e) {
            // Any exception here, such as subList bounds outside the list, is swallowed and leaves
            // request with the ids it held before.
            return;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !loaded) {
            // Loading is posted 10 ms later on a Handler of the calling thread and happens only
            // while loaded is still false.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadHistory();
                }
            }, 10);
        }
    }

    @Override
    public void onHeaderRefresh(BothwayRefreshView view) {
        loadPage(1);
    }

    @Override
    public void onFooterRefresh(BothwayRefreshView view) {

        // Stops loading more when nothing has been loaded or when the ids sent so far cover all
        // stored ids; otherwise it asks for the page after the last one loaded.
        if (history == null || allIds == null || history.getSumSize() >= allIds.size()) {
            refreshView.finishFooterRefresh();
            refreshView.setEnablePullLoadMoreDataStatus(false);
        } else {
            loadPage(history.getPageNo() + 1);
        }
    }
}
