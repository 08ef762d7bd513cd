/*
 * Shows the brand page of the store-choosing screen. It pages store records from MapApi for the
 * host activity's subject and floor into one list shown through a BrandAdapter. A tap returns the
 * chosen store to the activity's caller and closes the activity. Pull-down reloads page 1 and
 * replaces the list, while pull-up appends the next page. The host must be a
 * MapChoiseShopActivity; onFloorChanged lets it request a reload for a new floor.
 */
package com.quanetro.ffce.business.map3d.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.MapApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.map3d.activity.MapChoiseShopActivity;
import com.quanetro.ffce.business.map3d.adapter.BrandAdapter;
import com.quanetro.ffce.business.map3d.bean.MapStoreBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.view.BothwayRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;

public class MapBrandFragment extends Fragment implements BothwayRefreshView.OnHeaderRefreshListener, BothwayRefreshView.OnFooterRefreshListener {
    private BothwayRefreshView refreshView;
    private ListView brandListView;
    private BrandAdapter brandAdapter;

    private MapChoiseShopActivity choiseActivity;
    /**
     * The one-based page to request. A footer refresh raises it before loading, and a failed load
     * lowers it back.
     */
    private int pageNo = 1;
    /**
     * The same list instance is given to BrandAdapter, so it is only cleared and appended to,
     * never reassigned.
     */
    private List<MapStoreBean.PageBean.ResultBean> stores = new ArrayList<>();
    private int floorNo = -1;

    public static MapBrandFragment newInstance() {
        MapBrandFragment fragment = new MapBrandFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_brand, container, false);
        // The cast throws ClassCastException under any other host activity. It must come before
        // loadStores, which reads subjectId from it.
        choiseActivity = (MapChoiseShopActivity) getActivity();

        bindViews(view);
        // The floor is copied so that onFloorChanged can later tell whether the activity's floor
        // has changed.
        floorNo = choiseActivity.floorNo;
        loadStores();
        return view;
    }

    private void bindViews(View view) {
        refreshView = (BothwayRefreshView) view.findViewById(R.id.refresh_view);
        brandListView = (ListView) view.findViewById(R.id.brand_listview);

        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);

        brandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes the fragment's own list, which is also the adapter's list, so position
                // maps to the tapped store.
                MapStoreBean.PageBean.ResultBean store = stores.get(position);
                Intent intent = new Intent();
                intent.putExtra("mapType", 0);
                intent.putExtra("mapStoreNo", store.getMapStoreNo());
                intent.putExtra("floorNo", floorNo);

                choiseActivity.setResult(56, intent);
                choiseActivity.finish();
            }
        });
    }

    @Override
    public void onHeaderRefresh(BothwayRefreshView view) {
        pageNo = 1;
        refreshView.setEnablePullLoadMoreDataStatus(true);
        loadStores();
    }

    @Override
    public void onFooterRefresh(BothwayRefreshView view) {
        pageNo = pageNo + 1;
        loadStores();
    }

    private void loadStores() {
        MapApi.getInstance().getStores(getActivity(), choiseActivity.subjectId, floorNo,
                1,
                pageNo, new OkHttpCallback(getActivity(), MapStoreBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                MapStoreBean bean = (MapStoreBean) baseBean;
                onLoaded(bean);
            }

            public void onLoaded(MapStoreBean bean) {
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();

                if (bean == null || bean.getPage() == null) {
                    return;
                }
                MapStoreBean.PageBean page = bean.getPage();
                // Last-page test: page 3 of size 10 with 25 in total gives 30 > 25, so pull-up
                // loading is turned off.
                if (page.getPageNo() * page.getPageSize() > page.getTotalNum()) { // 不能加载了
                    refreshView.setEnablePullLoadMoreDataStatus(false);
                }
                if (page.getResult() != null) {
                    // Page 1 results replace the list and later pages append to it; when the
                    // result is null, the old list stays.
                    if (pageNo == 1) {
                        stores.clear();
                    }
                    stores.addAll(page.getResult());
                    refreshAdapter();
                }
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                // Undoes the increment from onFooterRefresh so the next pull-up asks for the same
                // page; a failed page 2 request sets pageNo back to 1.
                if (pageNo > 1) {
                    pageNo = pageNo - 1;
                }
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
            }
        });
    }

    private void refreshAdapter() {
        if (brandAdapter == null) {
            brandAdapter = new BrandAdapter(getActivity(), stores);
            brandListView.setAdapter(brandAdapter);
        } else {
            brandAdapter.notifyDataSetChanged();
        }
    }

    public void onFloorChanged() {
        // Only an actual floor change triggers a header refresh; the same floor keeps the loaded
        // list.
        if (choiseActivity.floorNo != floorNo) {
            floorNo = choiseActivity.floorNo;
            refreshView.triggerHeaderRefresh();
        }
    }

    // Entry point of the around-advice closure MapBrandCreateViewClosure: builds the view as
    // onCreateView does.
    static View onCreateViewAdvice(MapBrandFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // The join point is not used; the call goes straight to onCreateView.
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
