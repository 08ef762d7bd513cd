/*
 * Shows the same paged, selectable brand list, but keyed by the user id from MyApplication and
 * with no confirm button or empty view. onCreateView binds the refresh view and list, then
 * initData builds the request and loads page 1. Each response is merged into the shared page
 * object and given to the adapter. Pull-down reloads page 1, and pull-up fetches the next page
 * until the merged list reaches the total count. Taps only toggle an item's selection, and this
 * class never reads the selection back.
 */
package com.quanetro.ffce.business.intention.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.IntentionApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.intention.adapter.ChooseIntentionBrandAdapter;
import com.quanetro.ffce.business.intention.bean.RequestBrandBean;
import com.quanetro.ffce.business.intention.bean.RequestBrandEntity;
import com.quanetro.ffce.business.intention.contract.IntentionDetailContract;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.view.BothwayRefreshView;

@SuppressWarnings("unchecked")
public class SendBrandRequirementFragmentForIntention extends android.support.v4.app.Fragment implements IntentionDetailContract.DetailView, BothwayRefreshView.OnHeaderRefreshListener, BothwayRefreshView.OnFooterRefreshListener {
    private int brandId;
    private ListView listView;
    private IntentionDetailContract.DetailPresenter presenter;
    private ChooseIntentionBrandAdapter adapter;
    private BothwayRefreshView refreshView;
    /**
     * Holds the results merged across loaded pages, and its pageNo and totalNum drive the footer
     * refresh decision.
     */
    private RequestBrandBean.Page page;
    /**
     * Built once and reused, with only its page number changed before each request.
     */
    private RequestBrandEntity requestEntity;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((IntentionDetailContract.DetailPresenter) presenter);
    }

    public SendBrandRequirementFragmentForIntention() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_brand_requirement, container, false);
        bindViews(view);
        initData();
        return view;
    }

    private void initData() {
        page = new RequestBrandBean.Page();
        // The id comes from the application's getUserId2 rather than from fragment arguments, so
        // no factory method is needed.
        brandId = MyApplication.getInstance().getUserId2();
        requestEntity = new RequestBrandEntity(1, brandId);
        adapter = new ChooseIntentionBrandAdapter(getActivity().getApplicationContext());
        listView.setAdapter(adapter);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection only changes inside the adapter; no count is shown and nothing here
                // submits the selected brands.
                adapter.toggleSelection(position);
            }
        });
        requestBrands(1);
    }

    /**
     * i is the page to load, and it is final so the callback can check for a page-1 reload.
     */
    private void requestBrands(final int i) {
        requestEntity.setPageNo(i);
        IntentionApi.getInstance().sendBrandIm(getActivity(), requestEntity, new OkHttpCallback(getActivity(), RequestBrandBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                handleResult((RequestBrandBean) bean);
            }

            public void handleResult(RequestBrandBean bean) {
                if (bean.getPage() != null) {
                    // A page-1 response clears the merged list, so a pull-down refresh replaces
                    // the rows instead of adding to them.
                    if (i == 1) {
                        page.getResult().clear();
                    }
                    page.setPageNo(bean.getPage().getPageNo());
                    page.setTotalNum(bean.getPage().getTotalNum());
                    // Appends the returned page unless all of its items are already held, which
                    // skips a page that arrives twice.
                    if (!page.getResult().containsAll(bean.getPage().getResult())) {
                        page.getResult().addAll(bean.getPage().getResult());
                    }
                    // The merged list is handed over even when it is empty, since this class binds
                    // no empty view.
                    adapter.setBrands(page.getResult());
                }
                // Both indicators are ended regardless of which gesture started the request.
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
            }

            @Override
            protected void onError(int code, String errorMsg) {
                // Failure also ends both indicators so the list does not stay in a refreshing
                // state.
                super.onError(code, errorMsg);
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void attachPresenter(IntentionDetailContract.DetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    private void bindViews(View view) {
        // Only the refresh view and list are looked up from the shared layout, and its confirm and
        // empty views are left as the layout defines them.
        refreshView = (BothwayRefreshView) view.findViewById(R.id.my_place_refresh_view);
        listView = (ListView) view.findViewById(R.id.send_brand_requirement_listview);
    }

    @Override
    public void onHeaderRefresh(BothwayRefreshView view) {
        // Re-enables pull-up loading, which the footer handler disables once everything has been
        // loaded.
        refreshView.setEnablePullLoadMoreDataStatus(true);
        requestBrands(1);
    }

    @Override
    public void onFooterRefresh(BothwayRefreshView view) {
        // Load the next page while more results remain, otherwise stop loading more
        if (page != null && page.getResult().size() < page.getTotalNum()) {
            // For example, with 20 of 30 items loaded at pageNo 2, page 3 is requested; when the
            // size reaches 30, pull-up loading is turned off.
            requestBrands(page.getPageNo() + 1);
        } else {
            refreshView.finishFooterRefresh();
            refreshView.setEnablePullLoadMoreDataStatus(false);
        }
    }

    // Entry point of the around-advice closure
    // SendBrandRequirementFragmentForIntentionAroundClosure: builds the view as onCreateView does.
    static View onCreateViewBody(SendBrandRequirementFragmentForIntention fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
