/*
 * Shows a paged list of brands for one requirement and returns the brands the user picks to the
 * calling activity as JSON. onCreateView binds the views first, then initData reads the "id"
 * argument, wires the adapter and refresh listeners, and loads page 1. Each response is merged
 * into the shared page object and given to the adapter. Pull-down reloads page 1, and pull-up asks
 * for the next page until the merged list reaches the total count. Tapping an item toggles it and
 * updates the count on the confirm button, and tapping that button sends the selection back and
 * finishes the activity.
 */
package com.quanetro.ffce.business.intention.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.IntentionApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.intention.adapter.ChooseIntentionBrandAdapter;
import com.quanetro.ffce.business.intention.bean.RequestBrandBean;
import com.quanetro.ffce.business.intention.bean.RequestBrandEntity;
import com.quanetro.ffce.business.intention.contract.IntentionDetailContract;
import com.quanetro.ffce.business.personal.model.BrandReuirementDetailDataBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.view.BothwayRefreshView;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class SendBrandRequirementFragment extends android.support.v4.app.Fragment implements View.OnClickListener, IntentionDetailContract.DetailView, BothwayRefreshView.OnHeaderRefreshListener, BothwayRefreshView.OnFooterRefreshListener {
    private int requirementId;
    private ListView listView;
    private TextView confirmText;
    private IntentionDetailContract.DetailPresenter presenter;
    private ChooseIntentionBrandAdapter adapter;
    private RelativeLayout sendLayout;
    private BothwayRefreshView refreshView;
    private LinearLayout emptyLayout;
    /**
     * Holds the results merged across every page loaded so far, and its pageNo and totalNum decide
     * whether a footer refresh fetches more.
     */
    private RequestBrandBean.Page page;
    /**
     * Built once in initData and reused for every request, with only its page number changed
     * before each call.
     */
    private RequestBrandEntity requestEntity;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((IntentionDetailContract.DetailPresenter) presenter);
    }

    public SendBrandRequirementFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the id under "id", which initData reads back; a fragment created without these
     * arguments keeps requirementId at 0.
     */
    public static SendBrandRequirementFragment newInstance(int id) {
        SendBrandRequirementFragment fragment = new SendBrandRequirementFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_brand_requirement, container, false);
        // bindViews must run before initData, because initData attaches the adapter and listeners
        // to the views it looks up.
        bindViews(view);
        initData();
        return view;
    }

    private void initData() {
        page = new RequestBrandBean.Page();
        if (getArguments() != null)
            requirementId = getArguments().getInt("id");
        requestEntity = new RequestBrandEntity(1, requirementId);
        adapter = new ChooseIntentionBrandAdapter(getActivity().getApplicationContext());
        listView.setAdapter(adapter);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.toggleSelection(position);
                // A null selection from the adapter counts as 0, so the label never fails on an
                // empty adapter state.
                int count = (adapter.getSelectedBrands() != null) ? adapter.getSelectedBrands().size() : 0;
                updateConfirmText(count);
            }
        });
        requestBrands(1);
    }

    /**
     * For example, a count of 3 sets the button text to "确认(3)".
     */
    public void updateConfirmText(int count) {
        confirmText.setText("确认" + "(" + count + ")");
    }

    /**
     * i is the page to load, and it is final so the callback can check whether this was a page-1
     * reload.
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
                    // A page-1 response replaces the merged list rather than appending to it, so a
                    // pull-down refresh does not repeat rows.
                    if (i == 1) {
                        page.getResult().clear();
                    }
                    page.setPageNo(bean.getPage().getPageNo());
                    page.setTotalNum(bean.getPage().getTotalNum());
                    // Skips appending when every item of the returned page is already held, for
                    // example when the same page arrives twice; a page that only partly overlaps
                    // is appended in full.
                    if (bean.getPage().getResult() != null && !page.getResult().containsAll(bean.getPage().getResult())) {
                        page.getResult().addAll(bean.getPage().getResult());
                    }
                    // The adapter is only given a non-empty list; an empty merged list or a
                    // missing page shows the empty layout instead.
                    if (page.getResult() != null && page.getResult().size() > 0) {
                        adapter.setBrands(page.getResult());
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                // Both indicators are ended whichever gesture started the request, so neither
                // spinner is left running.
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
            }

            @Override
            protected void onError(int code, String errorMsg) {
                // The error path also ends both indicators, so a failed load does not leave the
                // list stuck refreshing.
                super.onError(code, errorMsg);
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
            }
        });

    }

    public void submitSelection() {

        ArrayList<BrandReuirementDetailDataBean> brands = adapter.getSelectedBrands();
        // With no selection list the method returns and the activity stays open; an empty list
        // still serializes to "[]" and is returned.
        if (brands == null) return;

        String json = JSON.toJSONString(brands);
        if (!TextUtils.isEmpty(json)) {
            Intent intent = new Intent();
            intent.putExtra("need", json);
            // The receiver gets the JSON under "need" and this fixed tag under "type".
            intent.putExtra("type", "ZS_NEED_BRAND_IDENTIFICATION_NEW");
            getActivity().setResult(getActivity().RESULT_OK, intent);
            getActivity().finish();
        }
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
        refreshView = (BothwayRefreshView) view.findViewById(R.id.my_place_refresh_view);
        listView = (ListView) view.findViewById(R.id.send_brand_requirement_listview);
        sendLayout = (RelativeLayout) view.findViewById(R.id.send_rl);
        confirmText = (TextView) view.findViewById(R.id.send_tv);
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty);
        // The confirm text is the only view given the click listener, and onClick routes by its
        // id.
        confirmText.setOnClickListener(this);
    }

    @Override
    public void onHeaderRefresh(BothwayRefreshView view) {
        // Re-enables pull-up loading, which onFooterRefresh turns off once every item has been
        // loaded.
        refreshView.setEnablePullLoadMoreDataStatus(true);
        requestBrands(1);
    }

    @Override
    public void onFooterRefresh(BothwayRefreshView view) {
        // Load the next page while more results remain, otherwise stop loading more
        if (page != null && page.getResult().size() < page.getTotalNum()) {
            // For example, with 10 of 25 items loaded and pageNo 1, page 2 is requested; once the
            // list reaches 25, the else branch runs.
            requestBrands(page.getPageNo() + 1);
        } else {
            refreshView.finishFooterRefresh();
            refreshView.setEnablePullLoadMoreDataStatus(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the confirm text is handled; clicks from any other id are ignored.
        switch (view.getId()) {
            case R.id.send_tv:
                submitSelection();
                break;
            default:
                break;
        }
    }

    // Entry point of the around-advice closure SendBrandRequirementFragmentAroundClosure: builds
    // the view as onCreateView does.
    static View onCreateViewBody(SendBrandRequirementFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
