/*
 * Shows the user's activity messages as a pull-to-refresh, paged list. Opening the screen switches
 * the activity-message setting off, then loads page 1. Every request goes through loadData, and a
 * successful response passes through showPage, which merges the page into messages and updates the
 * adapter. updatePagingState then sets whether pull-up loading stays enabled. The messages list,
 * pageNo and isRefreshing are shared between the refresh callbacks and the response handling.
 */
package com.quanetro.ffce.business.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.MessageApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.personal.adapter.EventMessageAdapter;
import com.quanetro.ffce.business.personal.model.EventMsgBean;
import com.quanetro.ffce.common.MessageSettings;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.BothwayRefreshView;
import com.quanetro.ffce.view.LoadingView;
import com.quanetro.ffce.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

public class EventMessageActivity extends TranslucentBarsActivity implements
        BothwayRefreshView.OnHeaderRefreshListener,
        BothwayRefreshView.OnFooterRefreshListener {
    private TopBarView topBar;
    private ListView listView;
    private BothwayRefreshView refreshView;
    private EventMessageAdapter adapter;
    private View emptyView;
    /**
     * The next page to request. It starts at 1, is reset to 1 by a header pull, and is set to -1
     * once the last page has arrived.
     */
    private int pageNo = 1;


    public LoadingView loadingView;
    /**
     * The single list the adapter is built on. It is changed in place so notifyDataSetChanged
     * picks up new entries.
     */
    private List<EventMsgBean.PageBean.ResultBean> messages = new ArrayList<>();
    /**
     * Set by a header pull and cleared only when a successful response is shown. Old entries are
     * therefore dropped at that point, not when the pull starts, and a failed refresh leaves the
     * flag set for the next success.
     */
    private boolean isRefreshing = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_event_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before any data loads, so the setting is turned off as soon as the screen opens.
        MessageSettings.setActivityMsgOn(false);
        bindViews();
        setupListeners();
        loadData();
    }

    private void bindViews() {
        emptyView = findViewById(R.id.empty_view);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        refreshView = (BothwayRefreshView) findViewById(R.id.refresh_view);
        topBar = (TopBarView) findViewById(R.id.top_bar);
        listView = (ListView) findViewById(R.id.msg_lv);
        topBar.middleTv.setText("活动消息");
    }


    private void setupListeners() {
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    /**
     * 活动消息列表
     */
    private void loadData() {
        // Requests the current pageNo. A footer pull reuses it unchanged, because showPage has
        // already advanced it.
        MessageApi.getInstance().getActivityMessages(this, pageNo, new OkHttpCallback(this, EventMsgBean.class) {
            @Override
            public void onSuccess(BaseBean result) {
                EventMsgBean eventMsgBean = (EventMsgBean) result;
                handleResult(eventMsgBean);
            }

            public void handleResult(EventMsgBean eventMsgBean) {
                showPage(eventMsgBean.getPage());
            }

            @Override
            protected void onError(int originalStatusCode, String errorMessage) {
                EventMessageActivity.this.loadingView.setVisibility(View.GONE);
                // Earlier pages stay on screen after a failure. The empty view appears only if
                // nothing has been loaded yet.
                if (messages.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                refreshView.finishHeaderRefresh();
                refreshView.finishFooterRefresh();
                Toast.makeText(EventMessageActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showPage(EventMsgBean.PageBean pageBean) {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        int nextPage = -1;
        if (isRefreshing) {
            // Empties the list in place, so the existing adapter keeps pointing at the same
            // instance.
            messages.removeAll(messages);
            isRefreshing = false;
        }
        if (pageBean != null && pageBean.getResult() != null) {
            messages.addAll(pageBean.getResult());
        }
        if (messages != null && messages.size() > 0) {
            if (adapter == null) {
                adapter = new EventMessageAdapter(this, messages);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // Example: pageSize 10, pageNo 2 and totalNum 25 give 20 < 25, so the local pageNo
            // becomes 3. With totalNum 20, 20 < 20 is false and nextPage stays -1. The next page
            // is counted from the local pageNo, not from the page number in the response.
            if (pageBean.getPageSize() * pageBean.getPageNo() < pageBean.getTotalNum()) {
                nextPage = pageNo + 1;
                pageNo = nextPage;
            }
            // -1 marks that there are no more pages
            pageNo = nextPage;
            updatePagingState();
        } else {
            // When no messages exist at all, pageNo is left unchanged and pull-up loading keeps
            // its previous state. Only the indicators are stopped.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            emptyView.setVisibility(View.VISIBLE);
            refreshView.finishHeaderRefresh();
            refreshView.finishFooterRefresh();
        }
    }

    @Override
    public void onFooterRefresh(BothwayRefreshView view) {
        loadData();
    }

    @Override
    public void onHeaderRefresh(BothwayRefreshView view) {
        // Restarts from page 1 and marks the list to be replaced when the response arrives.
        isRefreshing = true;
        pageNo = 1;
        loadData();
    }

    /**
     * 根据当前页面数据处理上拉 下拉分页状态
     */
    private void updatePagingState() {
        // Pull-up loading stays enabled only while another page is known to exist. Both indicators
        // are stopped either way, so the handler for whichever pull started the load completes.
        if (pageNo != -1) {
            refreshView.setEnablePullLoadMoreDataStatus(true);
        } else {
            refreshView.setEnablePullLoadMoreDataStatus(false);
        }
        refreshView.finishHeaderRefresh();
        refreshView.finishFooterRefresh();
    }
}
