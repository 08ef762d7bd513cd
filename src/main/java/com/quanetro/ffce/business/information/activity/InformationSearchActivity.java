/*
 * Shows a paged list of news items for the tag in the intent extra "info_tag". loadPage sends the
 * shared request with a page number. Its handleResult resets the list when page 1 comes back,
 * appends the new items and passes the list to SearchListAdapter. Header refresh reloads page 1.
 * Footer refresh asks for the next page while deliveredNum is below the server's total, and
 * onNewIntent reloads for a new tag while opening the sliding pane closes the screen.
 */
package com.quanetro.ffce.business.information.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.analytics.NewsTracker;
import com.quanetro.ffce.api.InformationApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.information.adapter.SearchListAdapter;
import com.quanetro.ffce.business.information.bean.InformationHomeEntity;
import com.quanetro.ffce.business.information.bean.InformationHomeItemBean;
import com.quanetro.ffce.business.information.bean.InformationRequestEntity;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.stats.NewsReporter;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.BothwayRefreshView;
import com.quanetro.ffce.view.TopBarView;

public class InformationSearchActivity extends TranslucentBarsActivity implements SearchListAdapter.SearchItemClickListener, BothwayRefreshView.OnHeaderRefreshListener, BothwayRefreshView.OnFooterRefreshListener{

    private TopBarView topBar;
    private BothwayRefreshView refreshView;
    private ListView listView;
    private SearchListAdapter adapter;

    /**
     * Holds the accumulated items and the last pageNo and totalNum from the server. Its items are
     * cleared whenever a page-1 response arrives.
     */
    private InformationHomeEntity.Page page;
    // 已返回的条目数（含被跳过的）
    private int deliveredNum;
    /**
     * One request object is reused for every page; only its page number and tag change afterwards.
     */
    private InformationRequestEntity request;
    private SlidingPaneLayout slidingLayout;
    private String infoTag;
    private long tagId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_information_serach;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows from the adapter's current items each time the activity resumes.
        if(adapter!=null)
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        slidingLayout = (SlidingPaneLayout) findViewById(R.id.sildinglayout);
        topBar = (TopBarView) findViewById(R.id.tb_info_serach);
        refreshView = (BothwayRefreshView) findViewById(R.id.refresh_info_serach);
        listView = (ListView) findViewById(R.id.lv_info_serach);
        adapter = new SearchListAdapter(this, this);
        listView.setAdapter(adapter);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        slidingLayout.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {

            @Override
            public void onPanelSlide(View panel, float arg1) {
            }

            @Override
            public void onPanelOpened(View arg0) {
                // Sliding the pane fully open finishes the activity, so a swipe closes the screen.
                finish();
            }

            @Override
            public void onPanelClosed(View arg0) {
            }
        });
    }

    private void initData() {

        page = new InformationHomeEntity.Page();
        request = new InformationRequestEntity(20,1);
        if (getIntent()!=null){
            infoTag = getIntent().getStringExtra("info_tag");
            request.setTag(infoTag);
            // Called after setTag, so the first request already carries the tag.
            loadPage(1);
            NewsTracker.trackShowNews("", "", infoTag);
            topBar.middleTv.setText(String.format(getResources().getString(R.string.info_serach_title), infoTag));
        }else{
            Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadPage(int num) {
        showLoadingDialog("", true);
        request.setPageNo(num);
        // A fresh first page turns load-more back on, since onFooterRefresh turns it off once the
        // total is reached.
        if (num == 1) {
            refreshView.setEnablePullLoadMoreDataStatus(true);
        }
        InformationApi.getInstance().postInfo(this,request,new OkHttpCallback(this, InformationHomeEntity.class) {
            @Override
            public void onSuccess(BaseBean response) {
                handleResult((InformationHomeEntity)response);
            }

            @Override
            protected void onError(int status, String msg) {
                super.onError(status, msg);
                refreshView.finishHeaderRefresh();
                refreshView.finishFooterRefresh();
                hiddenLoadingDialog();
            }

            public void handleResult(InformationHomeEntity response) {
                if (response != null) {
                    // A response whose page has no pageNo is treated as a load error, and the
                    // adapter is given null items.
                    if (response.getPage().getPageNo()!=null) {
                        // Tests the page number of the latest request. Loading page 1 clears the
                        // old items and the delivered count before new ones are added.
                        if (request.getPageNo()==1){
                            page.getResult().clear();
                            deliveredNum = 0;
                        }
                        page.setPageNo(response.getPage().getPageNo());
                        page.setTotalNum(response.getPage().getTotalNum());
                        // deliveredNum counts every returned item, including the ones skipped
                        // below. For example, 20 returned items with 2 of negative type add 18 to
                        // the list but 20 to deliveredNum. onFooterRefresh then compares against
                        // the server total correctly.
                        deliveredNum += response.getPage().getResult().size();
                        // New items are appended only if the list does not already hold all of
                        // them, so a repeated page is not added twice. Items with a negative item
                        // type are dropped.
                        if (!page.getResult().containsAll(response.getPage().getResult())){
                            for (InformationHomeItemBean item : response.getPage().getResult()) {
                                if (item.getItemType()>=0){
                                    page.getResult().add(item);
                                }
                            }
                        }
                        //更新列表
                        adapter.setItems(page.getResult());
                        // The request tag is passed to the adapter along with the items.
                        adapter.setKeyword(request.getTag());
                    } else {
                        //加载错误
                        adapter.setItems(null);
                    }
                }
                // Runs on every success path, including a null response, so both refresh
                // indicators stop and the dialog is hidden.
                refreshView.finishHeaderRefresh();
                refreshView.finishFooterRefresh();
                hiddenLoadingDialog();
            }
        });
    }


    @Override
    public void onHeaderRefresh(BothwayRefreshView view) {
        loadPage(1);
    }

    @Override
    public void onFooterRefresh(BothwayRefreshView view) {
        // More pages load only while fewer items are delivered than the total, counting the
        // skipped ones. For example, 40 of 45 requests the next page; otherwise load-more is
        // turned off.
        if (page != null && deliveredNum < page.getTotalNum()) {
            // page.getPageNo() is the last page number the server returned, so this asks for the
            // one after it.
            loadPage(page.getPageNo() + 1);
        } else {
            refreshView.finishFooterRefresh();
            refreshView.setEnablePullLoadMoreDataStatus(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public void onItemClick(int position) {
        // position indexes the same list that was given to the adapter. Items without an
        // information form are not opened.
        if (page!=null){
            if (page.getResult().size()>0){
                Long id = page.getResult().get(position).getId();
                if (page.getResult().get(position).getInformationForm()!=null){
                    NewsReporter.clickLabelIndexNewsList(String.valueOf(id), String.valueOf(tagId));
                    NewsTracker.trackClickNews(id+"", page.getResult().get(position).getTitle(), "LABELINDEX", "");
                    UIHelper.openInformationDetailWithNetCheck(this,page.getResult().get(position).getInformationForm().getId(),id, page.getResult().get(position).getVideoTime(), page.getResult().get(position).getVideoSize());
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Creates page and request if they are missing, then reloads page 1 for the new tag, like
        // initData but without the NewsTracker call. The old items are cleared when page 1 comes
        // back.
        if (page == null) {
            page = new InformationHomeEntity.Page();
        }
        if (request == null) {
            request = new InformationRequestEntity(20,1);
        }
        if (intent!=null){
            infoTag = intent.getStringExtra("info_tag");
            request.setTag(infoTag);
            loadPage(1);
            topBar.middleTv.setText(String.format(getResources().getString(R.string.info_serach_title), infoTag));
        }else{
            Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
