/*
 * Shows the user's favourite projects as a paged, pull-to-refresh list in a
 * SearchProjectContentAdapter. Pages come from `UserApi.getSubjectFavorites`, with `request`
 * holding the page number. The rows are merged into `pageInfo`, whose totalNum decides whether
 * pulling up fetches another page. The loading dialog is shown on every load. `dataLoaded` only
 * marks whether a load has succeeded, so that the first visibility and view rebuilds trigger a
 * fresh load.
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

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.search.adapter.SearchProjectContentAdapter;
import com.quanetro.ffce.business.search.bean.FilterEntity;
import com.quanetro.ffce.business.search.bean.FilterProjectRespondedBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.view.BothwayRefreshView;

@SuppressWarnings("ConstantConditions")
public class CollectProjectFragment extends Fragment implements BothwayRefreshView.OnHeaderRefreshListener, BothwayRefreshView.OnFooterRefreshListener {

    private View rootView;
    private BothwayRefreshView refreshView;
    private ListView listView;
    private SearchProjectContentAdapter adapter;
    private FilterEntity request;
    private FilterProjectRespondedBean.Page pageInfo;
    private BaseActivity activity;

    private boolean dataLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike the other favourite tabs, the view, pageInfo and request are rebuilt on every
        // onCreateView. A rebuilt view after an earlier load starts empty, so the data is loaded again.
        rootView = inflater.inflate(R.layout.fragment_collect_project, container, false);
        initViews(rootView);
        initData();
        // Resetting the flag means a hidden tab is loaded later by setUserVisibleHint, while a
        // visible tab loads immediately into the new, empty view.
        if (dataLoaded) {
            dataLoaded = false;
            if (getUserVisibleHint()) {
                loadPage(1);
            }
        }
        return rootView;
    }

    private void initViews(View rootView) {
        activity = (BaseActivity) getActivity();
        refreshView = (BothwayRefreshView) rootView.findViewById(R.id.collect_project_refresh_view);
        listView = (ListView) rootView.findViewById(R.id.collect_project_list_view);

        adapter = new SearchProjectContentAdapter(getActivity());
        listView.setAdapter(adapter);

        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    private void initData() {
        pageInfo = new FilterProjectRespondedBean.Page();
        request = new FilterEntity(1);
    }

    private void loadPage(final int pageNo) {
        // The dialog is shown for every load here, including pull-to-refresh and next-page
        // requests.
        activity.showLoadingDialog("", true);
        if (pageNo == 1) {
            // Re-enables load-more, which onFooterRefresh switches off once every row is held.
            refreshView.setEnablePullLoadMoreDataStatus(true);
        }
        request.setPageNo(pageNo);
        UserApi.getInstance().getSubjectFavorites(getActivity(), request, new OkHttpCallback(getActivity(), FilterProjectRespondedBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                handleSuccess((FilterProjectRespondedBean) bean);
            }

            public void handleSuccess(FilterProjectRespondedBean bean) {
                activity.hiddenLoadingDialog();

                if (bean.getPage() != null) {
                    // Page 1 replaces the held rows; later pages are merged into them.
                    if (pageNo == 1) {
                        pageInfo.getResult().clear();
                    }
                    pageInfo.setPageNo(bean.getPage().getPageNo());
                    pageInfo.setTotalNum(bean.getPage().getTotalNum());
                    // A page is skipped only when every row is already held, compared by the row
                    // type's equals. If any row is new, the whole page is appended, including rows
                    // already present.
                    if (!pageInfo.getResult().containsAll(bean.getPage().getResult())) {
                        pageInfo.getResult().addAll(bean.getPage().getResult());
                    }
                    adapter.setRequirements(pageInfo.getResult());
                }
                else {
                    adapter.setRequirements(null);
                }

                // Both indicators are finished because the load may have come from either
                // direction.
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();

                // Set only on success, so the first-visibility load retries after an error.
                dataLoaded = true;
            }

            @Override
            protected void onError(int errorCode, String msg) {
                activity.hiddenLoadingDialog();
                Toast.makeText(MyApplication.getAppContext(), "加载失败", Toast.LENGTH_SHORT).show();
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first load of a visible tab is posted 200 ms later instead of running inside this
        // callback, which can fire before onCreateView has set activity and refreshView.
        if (isVisibleToUser && !dataLoaded) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadPage(1);
                }
            }, 200);
        }
    }

    @Override
    public void onHeaderRefresh(BothwayRefreshView sender) {
        loadPage(1);
    }

    @Override
    public void onFooterRefresh(BothwayRefreshView sender) {
        // Pulling up fetches pageNo + 1 while fewer rows than totalNum are held. Example: 10 held
        // of 25 fetches the next page. Otherwise load-more is turned off until the next page-1
        // load.
        if (pageInfo != null && pageInfo.getResult().size() < pageInfo.getTotalNum()) {
            loadPage(pageInfo.getPageNo() + 1);
        }
        else {
            refreshView.finishFooterRefresh();
            refreshView.setEnablePullLoadMoreDataStatus(false);
        }
    }
}
