/*
 * Shows system messages in a paged list with pull-down refresh and pull-up loading. loadMessages
 * requests the page held in pageIndex, and showMessages merges the result into messageList, which
 * the adapter displays. It then advances pageIndex, or sets it to -1 when no pages remain. A
 * header refresh resets to page 1 and flags isRefreshing so the old list is replaced when the
 * reply arrives, and every path finishes both refresh indicators.
 */
package com.quanetro.ffce.business.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.MessageApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.personal.adapter.SystemMessageAdapter;
import com.quanetro.ffce.business.personal.model.SysMsgBean;
import com.quanetro.ffce.common.MessageSettings;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.BothwayRefreshView;
import com.quanetro.ffce.view.LoadingView;
import com.quanetro.ffce.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends TranslucentBarsActivity
        implements BothwayRefreshView.OnHeaderRefreshListener, BothwayRefreshView.OnFooterRefreshListener {

    private ListView listView;
    private BothwayRefreshView refreshView;
    private View emptyView;
    public LoadingView loadingView;
    private TopBarView topBar;

    /**
     * Set by onHeaderRefresh and consumed by the next showMessages, which empties the list before
     * adding page 1.
     */
    private boolean isRefreshing = false;

    private SystemMessageAdapter adapter;

    /**
     * Next page to request; -1 means the last page has been shown and load-more is disabled.
     */
    private int pageIndex = 1;
    /**
     * Handed to the adapter, which displays it; changes made here show up after
     * notifyDataSetChanged.
     */
    private List<SysMsgBean.PageBean.ResultBean> messageList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns the system message flag off as soon as this screen opens, before any load.
        MessageSettings.setSystemMsgOn(false);
        initViews();
        bindRefreshListeners();
        loadMessages();
    }

    private void initViews() {
        emptyView = findViewById(R.id.empty_view);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        refreshView = (BothwayRefreshView) findViewById(R.id.refresh_view);
        topBar = (TopBarView) findViewById(R.id.top_bar);
        listView = (ListView) findViewById(R.id.msg_lv);

        topBar.middleTv.setText("系统消息");
    }

    private void bindRefreshListeners() {
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    private void loadMessages() {
        MessageApi.getInstance().getSystemMessages(this, pageIndex, new OkHttpCallback(this, SysMsgBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                SysMsgBean bean = (SysMsgBean) baseBean;
                showPage(bean);
            }

            void showPage(SysMsgBean bean) {
                showMessages(bean.getPage());
            }

            @Override
            protected void onError(int apiCode, String message) {

                SystemMessageActivity.this.loadingView.setVisibility(View.GONE);
                // The empty view appears only when nothing has been loaded yet; when a later page
                // fails, the existing items stay visible.
                if (messageList.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                refreshView.finishHeaderRefresh();
                refreshView.finishFooterRefresh();

                Toast.makeText(SystemMessageActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showMessages(SysMsgBean.PageBean pageBean) {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        if (isRefreshing) {
            // The list is cleared when the reply arrives, not when the refresh starts, so old
            // messages stay shown while page 1 loads. If that request fails, isRefreshing stays
            // true and the next successful reply clears the list.
            messageList.removeAll(messageList);
            isRefreshing = false;
        }
        if (pageBean != null && pageBean.getResult() != null) {
            messageList.addAll(pageBean.getResult());
        }

        // With no items, both indicators finish and pageIndex is left unchanged.
        if (messageList == null || messageList.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            refreshView.finishHeaderRefresh();
            refreshView.finishFooterRefresh();
            return;
        }

        // The adapter is created on the first non-empty page and reused for later pages.
        if (adapter == null) {
            adapter = new SystemMessageAdapter(this, messageList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        if (pageBean == null) {
            updateLoadMoreState();
            return;
        }
        int pageSize = pageBean.getPageSize();
        int pageNo = pageBean.getPageNo();
        int totalNum = pageBean.getTotalNum();

        // Example: pageSize 10, pageNo 2 and totalNum 25 give 20 < 25, so pageIndex becomes 3;
        // with totalNum 20 the test fails and pageIndex becomes -1.
        if (pageSize * pageNo < totalNum) {
            pageIndex ++;
        } else {
            pageIndex = -1;
        }
        updateLoadMoreState();
    }

    @Override
    public void onFooterRefresh(BothwayRefreshView view) {
        // Requests the current pageIndex; once it is -1, updateLoadMoreState has already disabled
        // load-more.
        loadMessages();
    }

    @Override
    public void onHeaderRefresh(BothwayRefreshView view) {
        isRefreshing = true;
        // Page 1 is requested again, and showMessages clears the list when it replies.
        pageIndex = 1;
        loadMessages();
    }

    private void updateLoadMoreState() {
        if (pageIndex != -1) {
            refreshView.setEnablePullLoadMoreDataStatus(true);
        } else {
            refreshView.setEnablePullLoadMoreDataStatus(false);
        }
        refreshView.finishHeaderRefresh();
        refreshView.finishFooterRefresh();
    }
}
