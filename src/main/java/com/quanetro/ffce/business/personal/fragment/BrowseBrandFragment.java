/*
 * Shows the user's brand browse history as a four-column grid, loaded lazily the first time the
 * fragment becomes visible to the user. Brand ids come from BrowseHistoryHelper, are reversed, and
 * are sent to the server 20 at a time. Each response is appended to historyBean, whose page number
 * and running count of requested ids control load-more. A header refresh reloads page 1, and a
 * footer refresh asks for the next page until every stored id has been requested.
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
import com.quanetro.ffce.business.personal.adapter.BrowseBrandAdapter;
import com.quanetro.ffce.business.personal.model.BrowseHistoryBrandBean;
import com.quanetro.ffce.business.personal.model.BrowseRequestBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.util.BrowseHistoryHelper;
import com.quanetro.ffce.view.BothwayRefreshView;
import com.mirero.galvalio.map.utils.DimensionPixelUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrowseBrandFragment extends Fragment implements BrowseBrandAdapter.OnItemClickListener, BothwayRefreshView.OnHeaderRefreshListener, BothwayRefreshView.OnFooterRefreshListener {

    private View rootView;
    private BothwayRefreshView refreshView;
    private GridView gridView;

    private BrowseBrandAdapter adapter;
    private int itemWidth;
    private BrowseHistoryBrandBean historyBean;
    private BrowseRequestBean requestBean;

    //历史浏览品牌ID集合
    private List<String> allIds;
    private List<String> reversedIds;

    private boolean loaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept when the view is recreated and is detached from any earlier
        // parent before it is returned, so bindViews and its listener setup run only once per
        // fragment.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_browse_brand, container, false);
            bindViews(rootView);
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void bindViews(View view) {
        refreshView = (BothwayRefreshView) view.findViewById(R.id.browse_brand_refreshview);
        gridView = (GridView) view.findViewById(R.id.browse_brand_gridview);
        // Width of one of four columns: the screen width minus horizontal padding and three 10dp
        // gaps, divided by 4. For example, 1080px wide with 20px padding on each side and 10dp =
        // 30px gives (1080 - 40 - 90) / 4 = 237.
        itemWidth = (int) (getResources().getDisplayMetrics().widthPixels - gridView.getPaddingLeft() - gridView.getPaddingRight() - 3.0F * DimensionPixelUtil.dip2px(getActivity(), 10.0F)) / 4;
        adapter = new BrowseBrandAdapter(getActivity(), itemWidth);
        gridView.setAdapter(adapter);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Type 1 selects the brand history, both in the helper and in the request. With no stored ids
     * nothing is requested and loaded stays false, so the next time the fragment becomes visible
     * it tries again.
     */
    private void loadHistory() {
        historyBean = new BrowseHistoryBrandBean();
        requestBean = new BrowseRequestBean();
        allIds = BrowseHistoryHelper.getBrowseIds(getActivity(), 1);
        requestBean.setType(1);

        if (allIds != null && allIds.size() > 0) {
            reversedIds = new ArrayList<>();
            reversedIds.addAll(allIds);
            Collections.reverse(reversedIds);
            loadPage(1);
        }
    }

    private void loadPage(final int page) {
        // Page 1 turns load-more back on after an earlier end of list switched it off.
        if (page == 1) {
            refreshView.setEnablePullLoadMoreDataStatus(true);
        }
        prepareIds(page);
        UserApi.getInstance().getBrowsingHistory(getActivity(), requestBean, new OkHttpCallback(getActivity(), BrowseHistoryBrandBean.class) {
            @Override
            public void onSuccess(BaseBean data) {
                handleResult((BrowseHistoryBrandBean) data);
            }

            // Page 1 clears the gathered entries before adding. sumSize grows by the number of ids
            // requested, not by the entries returned, so it tracks how far paging has got through
            // allIds.
            public void handleResult(BrowseHistoryBrandBean data) {
                if (data != null && data.getEntity() != null) {
                    if (page == 1) {
                        historyBean.getEntity().clear();
                        historyBean.setSumSize(0);
                    }
                    historyBean.setPageNo(page);
                    historyBean.setSumSize(historyBean.getSumSize() + requestBean.getIds().size());
                    historyBean.getEntity().addAll(data.getEntity());
                    adapter.setEntries(historyBean.getEntity());
                }
                // Set only when a response succeeds. An error leaves it false, so becoming visible
                // again reloads.
                loaded = true;
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
            }
        });
    }

    /**
     * Takes the ids for a page from the reversed list in slices of 20. With 45 ids, page 2 takes
     * positions 20 to 39 and page 3 takes 40 to 44. Fewer than 20 ids are all sent in one request,
     * newest first. Any exception is swallowed, which leaves the ids from the previous call in the
     * request.
     */
    private void prepareIds(int page) {
        try {
            if ((allIds.size() / 20) > 0) {
                if (allIds.size() < page * 20) {
                    ArrayList<String> pageIds = new ArrayList<>(reversedIds.subList((page - 1) * 20, reversedIds.size()));
                    requestBean.setIds(pageIds);
                } else {
                    ArrayList<String> pageIds = new ArrayList<>(reversedIds.subList((page - 1) * 20, page * 20));
                    requestBean.setIds(pageIds);
                }
            } else {
                ArrayList<String> pageIds = new ArrayList<>(allIds);
                Collections.reverse(pageIds);
                requestBean.setIds(pageIds);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads once, the first time the page becomes visible to the user, after a 10 ms delay
        // posted on a Handler of the calling thread.
        if (isVisibleToUser && !loaded) {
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
        // Loads the next page while fewer ids have been requested than are stored. For example, 45
        // ids give sums of 20, 40 and 45, and the fourth pull ends the refresh and disables
        // load-more.
        if (historyBean != null && allIds != null && historyBean.getSumSize() < allIds.size()) {
            int page = historyBean.getPageNo() + 1;
            loadPage(page);
        } else {
            refreshView.finishFooterRefresh();
            refreshView.setEnablePullLoadMoreDataStatus(false);
        }
    }

    @Override
    public void onItemClick(int position, String id) {
        UrlNavigator.openBrandDetail(getActivity(), id, "");
    }
}
