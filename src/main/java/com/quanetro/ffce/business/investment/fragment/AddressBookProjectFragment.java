/*
 * Shows one merchant's subjects in a vertical RecyclerView with pull-down reload and pull-up
 * paging. onCreateView inflates and wires the view once, reads "investId" and requests page 1;
 * later calls reuse the cached root after detaching it from its old parent. All requests go
 * through loadPage, whose callback merges the returned page into the shared page object and passes
 * its result list to InvestmentProjectAdapter. onFooterRefresh compares the rows held with the
 * server total to decide whether to fetch the next page or to stop load-more.
 */
package com.quanetro.ffce.business.investment.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.InvestmentApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.investment.InvestmentTopSpacesItemDecoration;
import com.quanetro.ffce.business.investment.adapter.InvestmentProjectAdapter;
import com.quanetro.ffce.business.investment.bean.InvestProjectResponseBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.view.BothwayRefreshView;

public class AddressBookProjectFragment extends Fragment implements BothwayRefreshView.OnHeaderRefreshListener, BothwayRefreshView.OnFooterRefreshListener {
    private View rootView;

    private BothwayRefreshView refreshView;
    private RecyclerView recyclerView;

    private InvestmentProjectAdapter projectAdapter;

    /**
     * Set to -1 when the arguments lack the key, and left at 0 when there are no arguments at all.
     */
    private long investId;
    private InvestProjectResponseBean.Page page;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setupViews and initData run only while no root view is cached, so recreating the view
        // neither rewires it nor reloads the data.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_address_book_project, container, false);
            setupViews(rootView);
            initData();
        }
        // The cached view may still belong to the previous container, and a view cannot be added
        // to a second parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void setupViews(View view) {
        refreshView = (BothwayRefreshView) view.findViewById(R.id.fragment_addr_book_project_refreshview);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_addr_book_project_listview);
        projectAdapter = new InvestmentProjectAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new InvestmentTopSpacesItemDecoration(40));
        recyclerView.setAdapter(projectAdapter);
        // Stops the RecyclerView from dispatching nested scroll events to its parents.
        recyclerView.setNestedScrollingEnabled(false);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);

    }

    private void initData() {
        if (getArguments() != null) {
            investId = getArguments().getLong("investId", -1);
        }
        // page is created before the first request, and onFooterRefresh checks for null until then.
        page = new InvestProjectResponseBean.Page();
        loadPage(1);
    }

    private void loadPage(int pageNo) {
        if (pageNo == 1) {
            // Turns load-more back on after onFooterRefresh has switched it off at the end of the
            // list.
            refreshView.setEnablePullLoadMoreDataStatus(true);
        }
        InvestmentApi.getInstance().queryMerchantSubjects(getActivity(), investId, pageNo, new OkHttpCallback(getActivity(), InvestProjectResponseBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                handleResponse((InvestProjectResponseBean) bean);
            }

            public void handleResponse(InvestProjectResponseBean bean) {
                // A response without a page empties the list on screen, while the accumulated page
                // keeps its earlier rows and counts.
                if (bean.getPage() != null) {
                    // Page 1 replaces the held rows, which makes a header pull a full reload.
                    if (pageNo == 1) {
                        page.getResult().clear();
                    }
                    page.setPageNo(bean.getPage().getPageNo());
                    page.setTotalNum(bean.getPage().getTotalNum());
                    // A page is skipped only when every row is already present. Holding [A,B] and
                    // receiving [B,C] gives [A,B,B,C].
                    if (bean.getPage().getResult() != null && !page.getResult().containsAll(bean.getPage().getResult())) {
                        page.getResult().addAll(bean.getPage().getResult());
                    }
                    projectAdapter.setSubjects(page.getResult());
                } else {
                    projectAdapter.setSubjects(null);
                }
                // Both indicators are finished whichever pull started the request.
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                }
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
            }
        });
    }


    @Override
    public void onFooterRefresh(BothwayRefreshView view) {
        // For example, with 10 held and a total of 30 the next page is requested. Once the held
        // rows reach the total, the footer is finished and load-more is disabled.
        if (page != null && page.getResult().size() < page.getTotalNum()) {
            loadPage(page.getPageNo() + 1);
        } else {
            refreshView.finishFooterRefresh();
            refreshView.setEnablePullLoadMoreDataStatus(false);
        }
    }

    @Override
    public void onHeaderRefresh(BothwayRefreshView view) {
        loadPage(1);
    }

    // Entry point of the around-advice closure AddressBookProjectFragmentClosure: builds the view
    // as onCreateView does.
    static View onCreateViewAdvice(AddressBookProjectFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
