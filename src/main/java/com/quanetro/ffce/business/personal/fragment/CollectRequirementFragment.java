/*
 * Shows the user's favourite requirements as a paged, pull-to-refresh list in a
 * FavoriteRequirementAdapter. It reuses the project favourites layout and its view ids. `request`
 * only tracks the page number, which is sent as a string to `UserApi.getFavoriteRequirements`.
 * Results accumulate in `pageInfo` until its totalNum is reached. When the adapter reports an item
 * action through onItemAction, the favourite is deactivated on the server and the list reloads
 * from page 1. `dataLoaded` limits the loading dialog to the first load and enables reloads on
 * resume.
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
import com.quanetro.ffce.bean.SuccessBean;
import com.quanetro.ffce.business.personal.adapter.FavoriteRequirementAdapter;
import com.quanetro.ffce.business.personal.model.PersonalRavoritesReqBean;
import com.quanetro.ffce.business.search.bean.FilterEntity;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.view.BothwayRefreshView;

@SuppressWarnings("ConstantConditions")
public class CollectRequirementFragment extends Fragment implements FavoriteRequirementAdapter.OnRequirementActionListener, BothwayRefreshView.OnHeaderRefreshListener, BothwayRefreshView.OnFooterRefreshListener {

    private View rootView;
    private BothwayRefreshView refreshView;
    private ListView listView;
    private FavoriteRequirementAdapter adapter;
    private FilterEntity request;
    private PersonalRavoritesReqBean.Page pageInfo;
    private BaseActivity activity;

    private boolean dataLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and kept, so the adapter and paging state survive view
        // recreation by the host.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_collect_project, container, false);
            initViews(rootView);
            initData();
        }
        // A kept view may still belong to its old container, and adding a view that has a parent
        // throws, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews(View rootView) {
        activity = (BaseActivity) getActivity();
        refreshView = (BothwayRefreshView) rootView.findViewById(R.id.collect_project_refresh_view);
        listView = (ListView) rootView.findViewById(R.id.collect_project_list_view);

        adapter = new FavoriteRequirementAdapter(getActivity(), this);
        listView.setAdapter(adapter);

        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    private void initData() {
        pageInfo = new PersonalRavoritesReqBean.Page();
        request = new FilterEntity(1);
    }


    private void loadPage(final int pageNo) {
        // The blocking dialog appears only until a load first succeeds.
        if (!dataLoaded) activity.showLoadingDialog("", true);
        if (pageNo == 1) {
            refreshView.setEnablePullLoadMoreDataStatus(true);
        }
        request.setPageNo(pageNo);

        // Only the page number comes from request, converted to a string; the second argument is
        // always the literal "20".
        UserApi.getInstance().getFavoriteRequirements(getActivity(), ""+request.getPageNo(),"20",new OkHttpCallback(getActivity(), PersonalRavoritesReqBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                handleSuccess((PersonalRavoritesReqBean) bean);
            }

            public void handleSuccess(PersonalRavoritesReqBean bean) {
                if (!dataLoaded) activity.hiddenLoadingDialog();

                if (bean.getPage() != null) {
                    // Page 1 replaces the held rows; later pages are merged.
                    if (pageNo == 1) {
                        pageInfo.getResult().clear();
                    }
                    pageInfo.setPageNo(bean.getPage().getPageNo());
                    pageInfo.setTotalNum(bean.getPage().getTotalNum());
                    // A page whose rows are all already held, by the row type's equals, is
                    // ignored. If any row is new, the whole page is appended, including rows
                    // already present.
                    if (!pageInfo.getResult().containsAll(bean.getPage().getResult())){
                        pageInfo.getResult().addAll(bean.getPage().getResult());
                    }
                    adapter.setRequirements(pageInfo.getResult());
                }
                else {
                    adapter.setRequirements(null);
                }

                // Both indicators are finished because either pull direction may have started this
                // load.
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();

                // Set only on success, so a failed first load still shows the dialog and is
                // retried when the tab becomes visible again.
                dataLoaded = true;
            }

            @Override
            protected void onError(int errorCode, String msg) {

                if (!dataLoaded) activity.hiddenLoadingDialog();
                Toast.makeText(MyApplication.getAppContext(), "加载失败", Toast.LENGTH_SHORT).show();
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once loaded, every resume of a visible tab refetches page 1; the first load is left to
        // setUserVisibleHint.
        if (dataLoaded && getUserVisibleHint()) {
            loadPage(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) adapter.closeOpenedItems();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first load is posted 10 ms later instead of running in this callback, which can
        // precede onCreateView and the activity and refreshView it sets.
        if (isVisibleToUser && !dataLoaded) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadPage(1);
                }
            }, 10);
        }
        // Hiding the tab closes swiped-open rows, as onPause does.
        if (!isVisibleToUser) {
            if (adapter != null) adapter.closeOpenedItems();
        }
    }

    @Override
    public void onHeaderRefresh(BothwayRefreshView sender) {
        loadPage(1);
    }

    @Override
    public void onFooterRefresh(BothwayRefreshView sender) {
        // Example: 20 rows held of totalNum 35 loads pageNo + 1. Once all 35 are held, the footer
        // is finished and load-more is disabled.
        if (pageInfo != null && pageInfo.getResult().size() < pageInfo.getTotalNum()) {
            loadPage(pageInfo.getPageNo() + 1);
        }
        else {
            refreshView.finishFooterRefresh();
            refreshView.setEnablePullLoadMoreDataStatus(false);
        }
    }

    @Override
    public void onItemAction(int position, int requirementId, int isFavorite) {
        // Positions outside the held rows are ignored. The requirement id and favourite flag come
        // from the adapter and are sent as strings.
        if (pageInfo==null || pageInfo.getResult() == null || position >= pageInfo.getResult().size()) return;
        adapter.closeOpenedItems();

        UserApi.getInstance().deactivateFavorites(getActivity(), "" + requirementId, "" + isFavorite, new OkHttpCallback(getActivity(), SuccessBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                handleSuccess((SuccessBean) bean);
            }

            public void handleSuccess(SuccessBean bean) {
                // The list is refetched from page 1 rather than the row being removed locally, so
                // totalNum and paging stay consistent with the server.
                loadPage(1);   //refresh
            }

            @Override
            protected void onError(int errorCode, String msg) {
                // Only the base callback's error handling runs; unlike the other fields, no toast
                // is shown here.
                super.onError(errorCode, msg);
            }
        });
    }
}
