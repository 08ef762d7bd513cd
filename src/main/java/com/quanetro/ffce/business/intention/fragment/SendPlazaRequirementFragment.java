/*
 * Shows a paged list of plaza requirements matched to one brand id, lets the user tick items, and
 * returns the ticked items to the calling activity. newInstance stores the brand id in the
 * arguments; onCreateView reads it, builds the request entity and loads page 1. Pulling down
 * reloads page 1, and pulling up loads the next page until the loaded count reaches the server's
 * total. Each tap toggles an item in the adapter and updates the count on the confirm button, and
 * confirming serialises the selection into the activity result.
 */
package com.quanetro.ffce.business.intention.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.quanetro.ffce.business.intention.adapter.SendIntentionSelectAdapter;
import com.quanetro.ffce.business.intention.bean.RequestBrandEntity;
import com.quanetro.ffce.business.intention.bean.RequestProjectBean;
import com.quanetro.ffce.business.intention.contract.RequirementListContract;
import com.quanetro.ffce.business.personal.model.MyPlazaRequirementDataBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.view.BothwayRefreshView;

import java.util.ArrayList;

public class SendPlazaRequirementFragment extends Fragment implements View
        .OnClickListener, RequirementListContract.RequirementView, BothwayRefreshView
        .OnHeaderRefreshListener, BothwayRefreshView.OnFooterRefreshListener {
    private RequirementListContract.RequirementPresenter presenter;
    private BothwayRefreshView refreshView;
    private ListView listView;
    private SendIntentionSelectAdapter adapter;

    /**
     * Collects results across pages, together with the page number and total from the latest
     * response.
     */
    private RequestProjectBean.Page requestPage;
    private RequestBrandEntity requestBrand;

    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int brandId;///根据品牌id得到匹配的项目列表

    private RelativeLayout bottomLayout;
    private TextView confirmText;

    private LinearLayout emptyLayout;

    @Override
    public void setPresenter(Object p) {
        attachPresenter((RequirementListContract.RequirementPresenter) p);
    }

    public static SendPlazaRequirementFragment newInstance(int id) {
        SendPlazaRequirementFragment fragment = new SendPlazaRequirementFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_plaza_requirement, container, false);
        bindViews(view);
        requestPage = new RequestProjectBean.Page();
        if (getArguments() != null) {
            brandId = getArguments().getInt("id");
        }
        // One request entity is reused for every load; loadPage only changes its page number.
        requestBrand = new RequestBrandEntity(1, brandId);
        adapter = new SendIntentionSelectAdapter(getActivity().getApplicationContext());
        listView.setAdapter(adapter);

        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The count is read from the adapter again after each toggle, and a null selection
                // list counts as 0.
                adapter.toggleSelection(position);
                int counts = 0;
                if (adapter.getSelectedItems() != null) {
                    counts = adapter.getSelectedItems().size();
                }
                updateConfirmCount(counts);
            }
        });
        loadPage(1);
        return view;
    }

    public void updateConfirmCount(int count) {
        confirmText.setText("确认(" + count + ")");
    }

    /**
     * Sets the page number on the shared entity before the call; the captured page value later
     * decides whether accumulated results are cleared.
     */
    private void loadPage(final int page) {
        requestBrand.setPageNo(page);
        IntentionApi.getInstance().sendSubjectIm(getActivity(), requestBrand, new
                OkHttpCallback(getActivity(), RequestProjectBean.class) {

                    @Override
                    public void onSuccess(BaseBean entity) {
                        onRequestFinish((RequestProjectBean) entity);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        refreshView.finishFooterRefresh();
                        refreshView.finishHeaderRefresh();
                    }

                    public void onRequestFinish(RequestProjectBean rdata) {
                        if (rdata.getPage() != null) {
                            // Page 1 clears the accumulated results, so a pull-down refresh starts
                            // over instead of appending.
                            if (page == 1) {
                                requestPage.getResult().clear();
                            }
                            requestPage.setPageNo(rdata.getPage().getPageNo());
                            requestPage.setTotalNum(rdata.getPage().getTotalNum());
                            if (rdata.getPage().getResult() != null) {//相当于rdata的每条data不能存在于原data里
                                // A page is appended only when not all of its items are already
                                // present, judged by equals. A repeated page 2 response is
                                // skipped, but a page with even one new item is appended whole,
                                // including items already held.
                                if (!requestPage.getResult().containsAll(rdata.getPage().getResult())) {
                                    requestPage.getResult().addAll(rdata.getPage().getResult());
                                }
                            }
                            // The empty layout is shown when nothing has accumulated, and also
                            // when the response has no page.
                            if (requestPage.getResult() != null && requestPage.getResult().size() > 0) {
                                adapter.setItems(requestPage.getResult());
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                        // Both refresh indicators are ended on success and on error, so the view
                        // never stays in a loading state.
                        refreshView.finishFooterRefresh();
                        refreshView.finishHeaderRefresh();
                    }
                });
    }

    public void confirmSelection() {
        ArrayList<MyPlazaRequirementDataBean.PageBean.ResultBean> lists = adapter
                .getSelectedItems();
        // fastjson writes an empty selection as "[]", which is not empty text, so confirming with
        // nothing ticked still returns a result.
        if (lists != null) {
            String json = JSON.toJSONString(lists);
            if (!TextUtils.isEmpty(json)) {
                Intent intent = new Intent();
                intent.putExtra("need", json);
                intent.putExtra("type", "ZS_NEED_PROJECT_IDENTIFICATION_NEW");
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void attachPresenter(RequirementListContract.RequirementPresenter presenter) {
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
        bottomLayout = (RelativeLayout) view.findViewById(R.id.send_rl);
        confirmText = (TextView) view.findViewById(R.id.send_tv);
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty);
        confirmText.setOnClickListener(this);
    }

    @Override
    public void onHeaderRefresh(BothwayRefreshView view) {
        // Turns pulling up back on, which onFooterRefresh turns off once everything is loaded.
        refreshView.setEnablePullLoadMoreDataStatus(true);
        loadPage(1);
    }

    @Override
    public void onFooterRefresh(BothwayRefreshView view) {
        // The next page is requested only while fewer items are loaded than the total: with 20 of
        // 45 loaded after page 2, page 3 is requested; with 45 of 45, loading stops and pulling up
        // is turned off.
        if (requestPage != null && requestPage.getResult().size() < requestPage.getTotalNum()) {
            loadPage(requestPage.getPageNo() + 1);
        } else {
            refreshView.finishFooterRefresh();
            refreshView.setEnablePullLoadMoreDataStatus(false);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_tv:
                confirmSelection();
                break;
            default:
                break;
        }
    }

    // Entry point of the around-advice closure SendPlazaRequirementFragmentAroundClosure: builds
    // the view as onCreateView does.
    static View createFragmentView(SendPlazaRequirementFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        // Calls onCreateView directly, so the first page request also starts from here.
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
