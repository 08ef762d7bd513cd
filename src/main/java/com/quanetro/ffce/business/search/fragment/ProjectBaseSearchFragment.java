/*
 * Shows a paged list of project database search results beneath a drop-down menu with a single
 * region tab. onCreateView builds the menu and list, and the first load waits until the fragment
 * becomes visible. loadFilter then runs after a 300 ms delay, takes its starting filter from the
 * hosting SearchActivity and requests page 1. A region selection rewrites the shared filter's area
 * list and reloads from page 1. Pull-down reloads page 1 and pull-up appends the next page into
 * the page field shown by the adapter. The type, business type and more-filter callbacks only
 * close the menu.
 */
package com.quanetro.ffce.business.search.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.SearchApi;
import com.quanetro.ffce.stats.SearchListTracker;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.search.activity.SearchActivity;
import com.quanetro.ffce.business.search.adapter.SearchProBaseContentAdapter;
import com.quanetro.ffce.business.search.bean.FilterEntity;
import com.quanetro.ffce.business.search.bean.FilterMoreBean;
import com.quanetro.ffce.business.search.bean.FilterProBaseResponedBean;
import com.quanetro.ffce.business.search.dropmenu.FilterProvider;
import com.quanetro.ffce.business.search.dropmenu.SearchFilterListener;
import com.quanetro.ffce.business.search.dropmenu.SearchRegionMenu;
import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.base.TypeBean;
import com.quanetro.ffce.view.BothwayRefreshView;
import com.quanetro.ffce.view.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 项目数据库
 */
public class ProjectBaseSearchFragment extends Fragment implements SearchFilterListener, FilterProvider, BothwayRefreshView.OnHeaderRefreshListener, BothwayRefreshView.OnFooterRefreshListener {

    private View rootView;
    private DropDownMenu dropDownMenu;

    private BothwayRefreshView refreshView;
    private ListView listView;
    private SearchProBaseContentAdapter adapter;
    private LinearLayout emptyLayout;

    /**
     * Search criteria shared by every load. loadFilter sets it, onBaseDataSelected changes it and
     * getFilter exposes it.
     */
    private FilterEntity filter;
    /**
     * Results built up across loaded pages. loadFilter recreates it, a page-1 response clears it
     * and later pages append to it.
     */
    private FilterProBaseResponedBean.Page page;

    /**
     * Kept so loadFilter can restore the first area code from the activity's filter.
     */
    private SearchRegionMenu regionMenu;

    private String[] tabTitles = {"地区筛选"};
    private ArrayList<View> menuViews = new ArrayList<>();

    private boolean hasLoaded = false;

    public static ProjectBaseSearchFragment newInstance() {
        return new ProjectBaseSearchFragment();
    }

    public ProjectBaseSearchFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_search_project, container, false);
        setupDropMenu(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void setupDropMenu(View dropView) {

        dropDownMenu = (DropDownMenu) dropView.findViewById(R.id.fragment_search_project_dropmenu);
        // menuViews lives as long as the fragment, so it is cleared before a recreated view adds
        // its region menu again.
        menuViews.clear();
        regionMenu = new SearchRegionMenu(getActivity(), this);
        menuViews.add(regionMenu);
        dropDownMenu.setMenu(Arrays.asList(tabTitles), menuViews, createMenuContent(), false);
    }

    private View createMenuContent() {
        View pageContentView = LayoutInflater.from(getActivity()).inflate(R.layout.drop_menu_content_basedata, null, false);
        bindContentViews(pageContentView);
        return pageContentView;
    }

    private void bindContentViews(View contentView) {

        refreshView = (BothwayRefreshView) contentView.findViewById(R.id.drop_menu_base_refresh_view);
        listView = (ListView) contentView.findViewById(R.id.drop_menu_base_listview);
        emptyLayout = (LinearLayout) contentView.findViewById(R.id.drop_menu_empty_layout);

        adapter = new SearchProBaseContentAdapter(getActivity());

        listView.setAdapter(adapter);

        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    /**
     * When the activity's special page is projectBase, the activity's filter object is reused.
     * Otherwise only a non-empty search key goes into a new FilterEntity(1). Without an activity
     * or its filter, the previous filter is kept, or a new FilterEntity(1) is made if there was
     * none.
     */
    private void loadFilter() {

        page = new FilterProBaseResponedBean.Page();
        SearchActivity activity = (SearchActivity) getActivity();
        if (activity != null) {
            FilterEntity filter = activity.getFilter();
            if (filter != null) {
                if (activity.getSpecialPage() == SearchActivity.PAGE.projectBase) {
                    this.filter = filter;
                    if (this.filter.getAreaList() != null) {
                        // The region menu is restored only for a search link, and only from the
                        // first area code in the list.
                        if (activity.isSearchLink() && !this.filter.getAreaList().isEmpty())
                            regionMenu.restoreSelection(this.filter.getAreaList().get(0), true);

                        // The tab is highlighted when the area list is non-empty, whether or not
                        // the menu selection was restored.
                        dropDownMenu.updateTabStyle(0, this.filter.getAreaList().size() > 0);
                    }
                } else {
                    this.filter = new FilterEntity(1);
                    this.filter.setSearchKey(TextUtils.isEmpty(filter.getSearchKey()) ? null : filter.getSearchKey());
                }
            }
        }
        if (this.filter == null) {
            this.filter = new FilterEntity(1);
        }
        loadPage(1);
    }

    private boolean pulledToRefresh;

    /**
     * Sends one request with the current filter; the page number is stored in the filter before
     * tracking and the request.
     */
    private void loadPage(final int pageNo) {

        if (!pulledToRefresh) refreshView.showHeaderRefreshing();

        // Turns pull-up loading back on, since onFooterRefresh turns it off once everything is
        // shown.
        if (pageNo == 1) {
            refreshView.setEnablePullLoadMoreDataStatus(true);
        }

        filter.setPageNo(pageNo);
        SearchListTracker.trackSearchListShow(((SearchActivity) getActivity()).getSpecialPage(), filter);
        SearchApi.getInstance().searchSubjects(getActivity(), filter, new OkHttpCallback(getActivity(), FilterProBaseResponedBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                handleResponse((FilterProBaseResponedBean) bean);
            }

            public void handleResponse(FilterProBaseResponedBean filterResponded) {
                if (filterResponded.getPage() != null) {
                    if (pageNo == 1) {
                        page.getResult().clear();
                    }
                    page.setPageNo(filterResponded.getPage().getPageNo());
                    page.setTotalNum(filterResponded.getPage().getTotalNum());
                    // The returned batch is appended unless every item in it is already in the
                    // list; an empty batch adds nothing.
                    if (!page.getResult().containsAll(filterResponded.getPage().getResult()))
                        page.getResult().addAll(filterResponded.getPage().getResult());
                    adapter.setRequirements(page.getResult());
                    if (page.getResult().size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                } else {
                    // A response without a page clears the adapter and shows the empty view, and
                    // page is left unchanged.
                    adapter.setRequirements(null);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
                hasLoaded = true;
            }

            @Override
            protected void onError(int statusCode, String error) {
                super.onError(statusCode, error);
                Toast.makeText(ProjectBaseSearchFragment.this.getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                emptyLayout.setVisibility(View.VISIBLE);
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
            }
        });
    }

    @Override
    public void onBaseDataSelected(ArrayList<BaseData> areaData) {
        dropDownMenu.closeMenu();
        pulledToRefresh = false;
        if (areaData != null && areaData.size() != 0) {
            ArrayList<String> areaList = new ArrayList<String>();
            for (BaseData item : areaData) {
                StringBuilder sb = new StringBuilder();
                sb.append("1,");
                if (item.getId() < 0) {
                    sb.append(item.getParent().getId());
                } else {
                    sb
                            .append(item.getParent().getId()).append(",")
                            .append(item.getId());
                }
                areaList.add(sb.toString());
            }
            filter.setAreaList(areaList);
        } else {
            filter.setAreaList(null);
        }
        loadPage(1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Posts loadFilter 300 ms later, and only while no load has succeeded or after
        // onMenuToggled has cleared hasLoaded.
        if (isVisibleToUser && !hasLoaded) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadFilter();
                }
            }, 300);
        }
    }

    @Override
    public void onTypesSelected(ArrayList<TypeBean> typeList) {
        dropDownMenu.closeMenu();
    }

    @Override
    public void onBusinessTypeSelected(ArrayList<TypeBean> typeList) {
        dropDownMenu.closeMenu();
    }

    @Override
    public void onFilterMoreSelected(FilterMoreBean moreBean) {
        dropDownMenu.closeMenu();
    }

    @Override
    public void onHeaderRefresh(BothwayRefreshView refreshView) {
        pulledToRefresh = true;
        loadPage(1);
    }

    @Override
    public void onFooterRefresh(BothwayRefreshView refreshView) {
        pulledToRefresh = true;
        if (page != null && page.getResult().size() < page.getTotalNum()) {
            loadPage(page.getPageNo() + 1);
        } else {
            this.refreshView.finishFooterRefresh();
            this.refreshView.setEnablePullLoadMoreDataStatus(false);
        }
    }

    @Override
    public FilterEntity getFilter() {
        return filter;
    }

    @Override
    public void onMenuToggled(boolean reload) {
        this.hasLoaded = false;
        if (reload) {
            loadFilter();
        }
    }

    // Entry point of the around-advice closure ProjectBaseSearchCreateViewClosure: builds the view
    // as onCreateView does.
    static View onCreateViewBody(ProjectBaseSearchFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
