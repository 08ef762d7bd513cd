/*
 * Shows the user's favourited information items as a paged list inside a BothwayRefreshView.
 * Pulling down reloads page 1, and pulling up requests the next page until the list holds totalNum
 * items. `pageInfo` accumulates rows across pages, and `request` carries the page number for each
 * call through `UserApi.addInfoFavorite`. `dataLoaded` is set by the first successful load. It
 * keeps the loading dialog to that first load and lets resume trigger reloads. A row reported as
 * swiped open is deleted on the server and the list reloads from page 1; a row reported closed
 * opens its detail screen.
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
import com.quanetro.ffce.business.information.bean.InfoBaseBean;
import com.quanetro.ffce.business.information.bean.InformationRequestEntity;
import com.quanetro.ffce.business.information.bean.InformationRespondedBean;
import com.quanetro.ffce.business.personal.adapter.InformationAdapter;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.view.BothwayRefreshView;

@SuppressWarnings("ConstantConditions")
public class CollectInfoFragment extends Fragment implements InformationAdapter.OnItemSwipeListener, BothwayRefreshView.OnHeaderRefreshListener, BothwayRefreshView.OnFooterRefreshListener {

    private View rootView;
    private BothwayRefreshView refreshView;
    private ListView listView;
    private InformationAdapter adapter;
    private BaseActivity activity;

    private InformationRequestEntity request;
    private InformationRespondedBean.PageBean pageInfo;

    private boolean dataLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once and kept across view recreation, so the adapter, pageInfo
        // and request survive when the host destroys and recreates this fragment's view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_collect_info, container, false);
            initViews(rootView);
            initData();
        }
        // A cached view may still be attached to its previous container, and Android throws if a
        // view with a parent is added to another one, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews(View rootView) {
        activity = (BaseActivity) getActivity();
        refreshView = (BothwayRefreshView) rootView.findViewById(R.id.collect_info_refresh);
        listView = (ListView) rootView.findViewById(R.id.lv_info_list);
        adapter = new InformationAdapter(getActivity(), this);
        listView.setAdapter(adapter);

        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    private void initData() {
        pageInfo = new InformationRespondedBean.PageBean();
        request = new InformationRequestEntity(20, 1);
    }

    private void loadPage(final int pageNo) {
        // The blocking dialog appears only before the first successful load; later reloads show
        // progress through the refresh view alone.
        if (!dataLoaded) {
            activity.showLoadingDialog("", true);
        }
        // onFooterRefresh disables load-more once every row is held, so a reload from page 1 turns
        // it back on.
        if (pageNo == 1) {
            refreshView.setEnablePullLoadMoreDataStatus(true);
        }
        request.setPageNo(pageNo);
        UserApi.getInstance().addInfoFavorite(getActivity(), request, new OkHttpCallback(getActivity(), InformationRespondedBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                handleSuccess((InformationRespondedBean) bean);
            }

            public void handleSuccess(InformationRespondedBean bean) {
                if (!dataLoaded) activity.hiddenLoadingDialog();

                // A response without a page number is treated as empty and the adapter is cleared.
                // Note that pageInfo itself is left as it was.
                if (bean.getPage().getPageNo() != null) {
                    if (pageNo == 1) {
                        // Page 1 replaces the accumulated rows; any other page appends to them.
                        pageInfo.getResult().clear();
                    }
                    pageInfo.setPageNo(bean.getPage().getPageNo());
                    pageInfo.setTotalNum(bean.getPage().getTotalNum());
                    for (InformationRespondedBean.ResultBean resultBean : bean.getPage().getResult()) {
                        // Rows with a negative item type are dropped and never reach the adapter.
                        if (resultBean.getItemType() >= 0){
                            pageInfo.getResult().add(resultBean);
                        }
                    }
                    adapter.setItems(pageInfo.getResult());
                }
                else {
                    adapter.setItems(null);
                }

                // Both indicators are finished because either a pull-down or a pull-up may have
                // started this load.
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();

                // This is set only on success, so after a failed first load the dialog still shows
                // and the next visibility change retries.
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
        // The initial load comes from setUserVisibleHint. Afterwards, each resume of a visible tab
        // refetches page 1 so the list matches the server.
        if (dataLoaded && getUserVisibleHint()) {
            loadPage(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any swiped-open row so it is not left open when the fragment returns.
        if (adapter != null) adapter.closeOpenedItems();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first load runs from a message posted 10 ms later rather than inside this callback.
        // setUserVisibleHint can arrive before onCreateView, and loadPage dereferences activity,
        // refreshView and request, which are set only there.
        if (isVisibleToUser && !dataLoaded) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadPage(1);
                }
            }, 10);
        }
        // Leaving the tab closes swiped-open rows, as onPause does.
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
        // Example: 20 rows held and totalNum 45 requests pageNo + 1. With 45 rows held, the
        // indicator is finished and load-more is disabled instead.
        if (pageInfo != null && pageInfo.getResult().size() < pageInfo.getTotalNum()) {
            loadPage(pageInfo.getPageNo() + 1);
        }
        else {
            refreshView.finishFooterRefresh();
            refreshView.setEnablePullLoadMoreDataStatus(false);
        }
    }

    @Override
    public void onSwipeStateChanged(int position, boolean isOpen) {
        // The adapter's swipe callback doubles as the click path. An opened row is deleted at
        // once, while a closed one opens the detail screen.
        if (isOpen) {
            adapter.closeOpenedItems();
            deleteItem(position);  //do delete work
        }
        else {
            // Only an empty list is guarded here; the position from the adapter is otherwise used
            // as an index without a range check.
            if (pageInfo == null || pageInfo.getResult().size() <= 0) return;
            Long itemId = pageInfo.getResult().get(position).getId();
            InfoBaseBean baseInfo = pageInfo.getResult().get(position).getInformationForm();
            // A row without an information form has no detail id to open, so nothing happens.
            if(baseInfo != null) {
                UIHelper.openInformationDetailWithNetCheck(getActivity(), baseInfo.getId(), itemId, pageInfo.getResult().get(position).getVideoTime(), pageInfo.getResult().get(position).getVideoSize());
            }
        }
    }

    private void deleteItem(final int pos) {
        // The row's id is read before the request, and success reloads page 1 instead of removing
        // the row locally.
        if (pageInfo == null || pageInfo.getResult().size() <= 0) return;

        long id = pageInfo.getResult().get(pos).getId();
        UserApi.getInstance().updateInfoFavorite(getActivity(), String.valueOf(id), new OkHttpCallback(getActivity(), SuccessBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                handleSuccess((SuccessBean) bean);
            }

            public void handleSuccess(SuccessBean bean) {
                loadPage(1);   //refresh
            }

            @Override
            protected void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                Toast.makeText(MyApplication.getAppContext(), "删除失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
