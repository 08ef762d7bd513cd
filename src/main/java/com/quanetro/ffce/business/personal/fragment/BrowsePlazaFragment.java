/*
 * Shows the user's browsing history of plaza projects, stored locally as ids of type 2, in a
 * four-column grid. The ids are reversed, sent to the server 20 at a time and the returned entries
 * accumulate in history for the adapter. The first load runs when the fragment first becomes
 * visible. Pull-down reloads page 1, pull-up fetches the next page until the requested ids reach
 * the stored count, and tapping a cell opens that project's detail by its code.
 */
package com.quanetro.ffce.business.personal.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.personal.adapter.BrowsePlazaAdapter;
import com.quanetro.ffce.business.personal.model.BrowseHistoryPlazaBean;
import com.quanetro.ffce.business.personal.model.BrowseRequestBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.util.BrowseHistoryHelper;
import com.quanetro.ffce.view.BothwayRefreshView;
import com.mirero.galvalio.map.utils.DimensionPixelUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 浏览历史广场
 */
public class BrowsePlazaFragment extends Fragment implements BrowsePlazaAdapter.OnItemClickListener, BothwayRefreshView.OnHeaderRefreshListener, BothwayRefreshView.OnFooterRefreshListener {

    /**
     * Reused across onCreateView calls, so the grid and its loaded entries are kept when the
     * fragment's view is recreated.
     */
    private View rootView;
    private BothwayRefreshView refreshView;
    private GridView gridView;

    private BrowsePlazaAdapter adapter;
    private int columnWidth;

    /**
     * Accumulated entries of all loaded pages; sumSize tracks how many ids have been requested so
     * far.
     */
    private BrowseHistoryPlazaBean history;
    private BrowseRequestBean request;
    private List<String> allIds;
    private List<String> reversedIds;

    /**
     * Becomes true once a response arrives; an error does not set it, so the next visibility
     * change retries.
     */
    private boolean loaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_browse_plaza, container, false);
            bindViews(rootView);
        }

        // Removes the cached view from any old parent, since a view can have only one parent when
        // it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    private void bindViews(View view) {
        refreshView = (BothwayRefreshView) view.findViewById(R.id.browse_plaza_refreshview);
        gridView = (GridView) view.findViewById(R.id.browse_plaza_gridview);
        // Four columns separated by three 10dp gaps
        columnWidth = (int) (getResources().getDisplayMetrics().widthPixels - gridView.getPaddingLeft() - gridView.getPaddingRight() - 3.0F * DimensionPixelUtil.dip2px(getActivity(), 10.0F)) / 4;
        // The adapter receives columnWidth at construction.
        adapter = new BrowsePlazaAdapter(getActivity(), columnWidth);
        gridView.setAdapter(adapter);
        // Clicks on grid cells are routed to onItemClick through the adapter listener.
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        adapter.setOnItemClickListener(this);
    }

    private void loadHistory() {
        history = new BrowseHistoryPlazaBean();
        request = new BrowseRequestBean();
        request.setType(2);
        allIds = BrowseHistoryHelper.getBrowseIds(getActivity(), 2);
        // With no stored ids nothing is requested and loaded stays false, so loadHistory runs
        // again on the next visibility change.
        if (allIds != null && allIds.size() > 0) {
            reversedIds = new ArrayList<>();
            reversedIds.addAll(allIds);
            Collections.reverse(reversedIds);
            loadPage(1);
        }
    }

    private void loadPage(final int page) {

        if (page == 1) {
            // Pull-up is re-enabled because onFooterRefresh disables it after the last id has been
            // requested.
            refreshView.setEnablePullLoadMoreDataStatus(true);
        }

        setPageIds(page);

        UserApi.getInstance().getBrowsingHistory(getActivity(), request, new OkHttpCallback(getActivity(), BrowseHistoryPlazaBean.class) {

            @Override
            public void onSuccess(BaseBean baseBean) {
                handleResult((BrowseHistoryPlazaBean) baseBean);
            }

            public void handleResult(BrowseHistoryPlazaBean bean) {
                if(bean != null && bean.getEntity() != null) {
                    // A pull-down refresh starts from an empty list so entries are not repeated.
                    if (page == 1) {
                        history.getEntity().clear();
                        history.setSumSize(0);
                    }
                    history.setPageNo(page);
                    // Adds the number of ids sent, not returned: for 30 stored ids sumSize is 20
                    // after page 1 and 30 after page 2.
                    history.setSumSize(history.getSumSize() + request.getIds().size());
                    history.getEntity().addAll(bean.getEntity());
                    adapter.setEntries(history.getEntity());
                }
                // Marked as loaded even when the response has no entity.
                loaded = true;
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
            }

            @Override
            protected void onError(int code, String message) {
                // Shows a toast and stops both refresh indicators without changing loaded.
                super.onError(code, message);
                Toast.makeText(BrowsePlazaFragment.this.getActivity(),"加载失败",Toast.LENGTH_SHORT).show();
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
            }
        });

    }

    // Picks the ids of the given page (20 per page) from the newest-first list
    private void setPageIds(int page) {
        try {
            // For 30 ids page 1 takes reversed indexes 0 to 20; page 2, since 30 < 40, takes 20 to
            // 30.
            if (allIds.size() / 20 > 0) {
                if (allIds.size() < page * 20) {
                    ArrayList<String> list = new ArrayList<>(reversedIds.subList((page - 1) * 20, (reversedIds.size())));
                    request.setIds(list);
                } else {
                    ArrayList<String> list = new ArrayList<>(reversedIds.subList((page - 1) * 20, page * 20));
                    request.setIds(list);
                }
            } else {
                // Under 20 ids a single page carries them all, reversed to match reversedIds.
                ArrayList<String> list = new ArrayList<>(allIds);
                Collections.reverse(list);
                request.setIds(list);
            }
        } catch (Exception e) {
            // An exception such as an out-of-range subList is swallowed, and request keeps its
            // previous ids.
            return;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !loaded) {
            // Runs loadHistory 10 ms later through a Handler on the current thread, only before
            // the first response.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadHistory();
                }
            }, 10);
        }
    }

    @Override
    public void onFooterRefresh(BothwayRefreshView view) {
        // Loading more is refused when nothing has been loaded or all stored ids have already been
        // sent, and pull-up is switched off.
        if (history == null || allIds == null || history.getSumSize() >= allIds.size()) {
            refreshView.finishFooterRefresh();
            refreshView.setEnablePullLoadMoreDataStatus(false);
        } else {
            loadPage(history.getPageNo() + 1);
        }
    }

    @Override
    public void onHeaderRefresh(BothwayRefreshView view) {
        loadPage(1);
    }

    @Override
    public void onItemClick(int position, String code) {
        // Opens the project detail for the tapped cell's code, passing an empty string as the
        // second argument.
        UrlNavigator.openProjectDetail(getActivity(), code, "");
    }

}
