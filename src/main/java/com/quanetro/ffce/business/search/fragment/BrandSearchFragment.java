/*
 * Shows a paged list of brand requirement search results beneath a drop-down menu with four tabs:
 * type, region, business type and more filters. onCreateView builds the menu and the list content,
 * but no data is loaded until the fragment becomes visible. loadFilter then runs after a 300 ms
 * delay, takes its starting filter from the hosting SearchActivity and requests page 1. Each menu
 * selection edits the shared filter field and reloads from page 1, while pull-down reloads page 1
 * and pull-up appends the next page. Results build up in the page field, which the adapter
 * displays.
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

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.SearchApi;
import com.quanetro.ffce.stats.SearchListTracker;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.search.activity.SearchActivity;
import com.quanetro.ffce.business.search.adapter.SearchBrandContentAdapter;
import com.quanetro.ffce.business.search.bean.FilterBrandRespondedBean;
import com.quanetro.ffce.business.search.bean.FilterEntity;
import com.quanetro.ffce.business.search.bean.FilterMoreBean;
import com.quanetro.ffce.business.search.dropmenu.FilterProvider;
import com.quanetro.ffce.business.search.dropmenu.ItemSelectionListener;
import com.quanetro.ffce.business.search.dropmenu.SearchFilterListener;
import com.quanetro.ffce.business.search.dropmenu.SearchFilterMenu;
import com.quanetro.ffce.business.search.dropmenu.SearchRegionMenu;
import com.quanetro.ffce.business.search.dropmenu.SearchTypeMenu;
import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.base.TypeBean;
import com.quanetro.ffce.view.BothwayRefreshView;
import com.quanetro.ffce.view.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 品牌搜索列表
 */
public class BrandSearchFragment extends Fragment implements SearchFilterListener, ItemSelectionListener, FilterProvider, BothwayRefreshView.OnHeaderRefreshListener, BothwayRefreshView.OnFooterRefreshListener {

    private View rootView;
    private DropDownMenu dropDownMenu;
    /**
     * Fourth tab; onItemSelected changes its selection by index without reloading.
     */
    private SearchFilterMenu filterMenu;

    private BothwayRefreshView refreshView;
    private ListView listView;
    private SearchBrandContentAdapter adapter;
    private LinearLayout emptyLayout;

    /**
     * Search criteria shared by every load. loadFilter sets it, the selection callbacks change it,
     * each request sends it and getFilter exposes it.
     */
    private FilterEntity filter;
    /**
     * Results built up across loaded pages. loadFilter recreates it empty, a page-1 response
     * clears it and later pages append to it. Its pageNo and totalNum decide what onFooterRefresh
     * does.
     */
    private FilterBrandRespondedBean.Page page;

    /**
     * Kept so loadFilter can push the activity's requirement type back into tab 0.
     */
    private SearchTypeMenu requirementTypeMenu;
    /**
     * Kept so loadFilter can push the activity's business types back into tab 2.
     */
    private SearchTypeMenu industryMenu;

    /**
     * Tab labels, in the same order as the menu views added in setupDropMenu.
     */
    private String[] tabTitles = {"类型","地区","业态","筛选"};
    private ArrayList<View> menuViews = new ArrayList<>();

    /**
     * Becomes true only after a successful response. setUserVisibleHint loads only while it is
     * false, and onMenuToggled clears it.
     */
    private boolean hasLoaded = false;

    public static BrandSearchFragment newInstance() {
        return new BrandSearchFragment();
    }

    public BrandSearchFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_search_project, container, false);
        // Builds the menu and its list before the view is returned, so refreshView, adapter and
        // emptyLayout exist before any load can run.
        setupDropMenu(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void setupDropMenu(View dropView) {

        dropDownMenu = (DropDownMenu) dropView.findViewById(R.id.fragment_search_project_dropmenu);
        // menuViews is a field that lives as long as the fragment, so it is cleared before a
        // recreated view adds its own set of four menus.
        menuViews.clear();
        requirementTypeMenu = new SearchTypeMenu(getActivity(), SearchTypeMenu.SEARCH_TYPE.bType, this, this);
        menuViews.add(requirementTypeMenu);
        menuViews.add(new SearchRegionMenu(getActivity(), this));
        industryMenu = new SearchTypeMenu(getActivity(), SearchTypeMenu.SEARCH_TYPE.industry, this);
        menuViews.add(industryMenu);
        filterMenu = new SearchFilterMenu(getActivity(), SearchFilterMenu.SEARCH_FILTER.none, this);
        menuViews.add(filterMenu);
        // The list content view is created here and handed to the menu as its page body.
        dropDownMenu.setMenu(Arrays.asList(tabTitles), menuViews, createMenuContent(), true);
    }

    private View createMenuContent() {
        View pageContentView = LayoutInflater.from(getActivity()).inflate(R.layout.drop_menu_content, null, false);
        bindContentViews(pageContentView);
        return pageContentView;
    }

    private void bindContentViews(View contentView) {

        refreshView = (BothwayRefreshView) contentView.findViewById(R.id.drop_menu_refresh_view);
        listView = (ListView) contentView.findViewById(R.id.drop_menu_listview);
        emptyLayout = (LinearLayout) contentView.findViewById(R.id.drop_menu_empty_layout);

        adapter = new SearchBrandContentAdapter(getActivity());

        listView.setAdapter(adapter);

        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    /**
     * Starts a new result set. When the activity's special page is brand, the activity's own
     * filter object is reused and its type selections are restored into the menus. Otherwise only
     * a non-empty search key is carried into a new FilterEntity(1). With no activity, or no filter
     * from it, the previous filter is kept, or a new FilterEntity(1) is made if there was none.
     */
    private void loadFilter() {

        page = new FilterBrandRespondedBean.Page();
        SearchActivity activity = (SearchActivity) getActivity();
        if (activity != null) {
            FilterEntity filter = activity.getFilter();
            if (filter != null) {
                if (activity.getSpecialPage() == SearchActivity.PAGE.brand) {
                    this.filter = filter;
                    // restoreSelection takes a list, so the single requirement type is wrapped in
                    // one; with no type, an empty selection is restored.
                    ArrayList<Long> requirementTypeList = new ArrayList<Long>();
                    if (this.filter.getRequirementType() != null) {
                        requirementTypeList.add(this.filter.getRequirementType());

                    }
                    requirementTypeMenu.restoreSelection(requirementTypeList);
                    if (this.filter.getBusinessTypeList() != null)
                        industryMenu.restoreSelection(this.filter.getBusinessTypeList());

                    // Tab 0 is highlighted only when a requirement type was restored.
                    dropDownMenu.updateTabStyle(0, requirementTypeList.size() > 0);
                } else {
                    this.filter = new FilterEntity(1);
                    // An empty search key is stored as null.
                    this.filter.setSearchKey(TextUtils.isEmpty(filter.getSearchKey()) ? null : filter.getSearchKey());
                }
            }
        }
        if (this.filter == null) {
            this.filter = new FilterEntity(1);
        }
        loadPage(1);
    }

    /**
     * True when a pull gesture started the load, so loadPage skips calling showHeaderRefreshing
     * itself. Menu selections set it back to false.
     */
    private boolean pulledToRefresh;

    /**
     * Requests one page with the current filter, and page 1 starts a fresh list. The page number
     * is written into the filter before the tracker call and the request, so both see the same
     * value. The response arrives later in the callback.
     */
    private void loadPage(final int pageNo) {

        if (!pulledToRefresh) refreshView.showHeaderRefreshing();

        if (pageNo == 1) {
            // Turns pull-up loading back on, since onFooterRefresh turns it off once every result
            // is shown.
            refreshView.setEnablePullLoadMoreDataStatus(true);
        }

        filter.setPageNo(pageNo);
        SearchListTracker.trackSearchListShow(((SearchActivity) getActivity()).getSpecialPage(), filter);
        SearchApi.getInstance().searchBrandRequirements(getActivity(), filter, new OkHttpCallback(getActivity(), FilterBrandRespondedBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                handleResponse((FilterBrandRespondedBean) bean);
            }

            // Example: page 1 returns 20 items with totalNum 45, so the list is cleared and 20
            // items are added. A later pull-up then asks for page 2, because 20 is less than 45.
            public void handleResponse(FilterBrandRespondedBean filterResponded) {
                if (filterResponded.getPage() != null) {
                    if (pageNo == 1) {
                        page.getResult().clear();
                    }
                    page.setPageNo(filterResponded.getPage().getPageNo());
                    page.setTotalNum(filterResponded.getPage().getTotalNum());
                    // The returned batch is appended unless every item in it is already in the
                    // list; if only some are, the whole batch is added. An empty batch adds
                    // nothing.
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
                    // the page field is left as it was.
                    adapter.setRequirements(null);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                // Both indicators are stopped because either gesture, or a menu load, may have
                // started this request.
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
                hasLoaded = true;
            }

            @Override
            protected void onError(int statusCode, String error) {
                super.onError(statusCode, error);
                Toast.makeText(MyApplication.getInstance(), "加载失败", Toast.LENGTH_SHORT).show();
                emptyLayout.setVisibility(View.VISIBLE);
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
            }
        });
    }

    @Override
    public void onItemSelected(Object sender, Object obj){
        filterMenu.setFilterByIndex((Integer)obj);
        dropDownMenu.updateTabStyle(6, false);
    }

    @Override
    public void onBaseDataSelected(ArrayList<BaseData> areaData) {
        dropDownMenu.closeMenu();
        pulledToRefresh = false;
        if (areaData != null && areaData.size() != 0) {
            ArrayList<String> areaList = new ArrayList<>();
            String names = "";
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
                String showName = item.getName();
                // Display names are joined with "/", and a trailing slash is kept. An item named
                // "全选" shows its parent's name instead.
                names += (showName.equals("全选") ? item.getParent().getName() : showName) + "/";
            }

            filter.setAreaListStr(names);
            filter.setAreaList(areaList);

        } else {
            // A null or empty selection clears both the area codes and their display text.
            filter.setAreaList(null);
            filter.setAreaListStr(null);
        }
        loadPage(1);
    }


    @Override
    public void onTypesSelected(ArrayList<TypeBean> typeList) {
        dropDownMenu.closeMenu();
        pulledToRefresh = false;
        if (typeList != null && typeList.size() != 0) {
            TypeBean typeBean = typeList.get(0);
            filter.setRequirementType(Long.valueOf(typeBean.getId()));
            filter.setRequirementTypeName(typeBean.getName());
        } else {
            filter.setRequirementType(null);
            filter.setRequirementTypeName(null);
        }
        loadPage(1);
    }

    @Override
    public void onBusinessTypeSelected(ArrayList<TypeBean> typeList) {
        dropDownMenu.closeMenu();
        pulledToRefresh = false;
        if (typeList != null && typeList.size() != 0) {
            ArrayList<Long> businessTypeList = new ArrayList<Long>();
            ArrayList<String> businessTypeListStr = new ArrayList<String>();
            for (TypeBean type : typeList) {
                businessTypeList.add(Long.valueOf(type.getId()));
                businessTypeListStr.add(type.getName());
            }
            filter.setBusinessTypeList(businessTypeList);
            filter.setBusinessTypeListStr(businessTypeListStr);
        } else {
            filter.setBusinessTypeList(null);
            filter.setBusinessTypeListStr(null);
        }
        loadPage(1);
    }

    @Override
    public void onFilterMoreSelected(FilterMoreBean moreBean) {
        dropDownMenu.closeMenu();
        pulledToRefresh = false;
        // Clearing resets the period, area bounds and capital bounds.
        if (moreBean == null) {
            filter.setDuringTime(null);
            filter.setAreaMax(null);
            filter.setAreaMin(null);
            filter.setCapitalMax(null);
            filter.setCapitalMin(null);
        } else {

            // A period of null or -1 is stored as null.
            if (moreBean.getDuringTime() != null && moreBean.getDuringTime() != -1) {
                filter.setDuringTime(moreBean.getDuringTime());
            } else {
                filter.setDuringTime(null);
            }

            // The max and min go to the area bounds when the requirement type is 1 and to the
            // capital bounds when it is 2. They are ignored for any other type or when no type is
            // set. Bounds of the other kind are left as they were.
            if (filter.getRequirementType() != null) {
                if (filter.getRequirementType() == 1) {
                    filter.setAreaMax(moreBean.getMax());
                    filter.setAreaMin(moreBean.getMin());
                } else if (filter.getRequirementType() == 2) {
                    filter.setCapitalMax(moreBean.getMax());
                    filter.setCapitalMin(moreBean.getMin());
                }
            }
        }
        loadPage(1);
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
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
    public void onMenuToggled(boolean reload) {
        this.hasLoaded = false;
        if (reload) {
            loadFilter();
        }
    }

    // Entry point of the around-advice closure BrandSearchCreateViewClosure: builds the view as
    // onCreateView does.
    static View onCreateViewBody(BrandSearchFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
