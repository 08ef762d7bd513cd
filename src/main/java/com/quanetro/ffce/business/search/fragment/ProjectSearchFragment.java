/*
 * Shows a pageable list of project requirements under a four-tab drop-down filter menu and reloads
 * it through SearchApi whenever a filter changes. onCreateView builds the menus and the list
 * content together. The first load is started 300 ms after the fragment becomes visible by
 * initFilter, which seeds filterEntity from the hosting SearchActivity. Each selection callback
 * edits the shared filterEntity, closes the menu and calls loadPage(1), while pull gestures call
 * loadPage for the first or next page. Results build up in page, and each response refreshes the
 * adapter and the empty view from it.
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
import com.quanetro.ffce.amap.LocationHelper;
import com.quanetro.ffce.api.SearchApi;
import com.quanetro.ffce.stats.SearchListTracker;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.search.activity.SearchActivity;
import com.quanetro.ffce.business.search.adapter.SearchProjectContentAdapter;
import com.quanetro.ffce.business.search.bean.FilterEntity;
import com.quanetro.ffce.business.search.bean.FilterMoreBean;
import com.quanetro.ffce.business.search.bean.FilterProjectRespondedBean;
import com.quanetro.ffce.business.search.dropmenu.FilterProvider;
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
 * getFilter hands out the same filterEntity object that loadPage sends, so the menus and the
 * requests share one set of criteria.
 */
public class ProjectSearchFragment extends Fragment implements SearchFilterListener, FilterProvider, BothwayRefreshView.OnHeaderRefreshListener,
        BothwayRefreshView.OnFooterRefreshListener {

    /**
     * True after a pull gesture starts a load, so loadPage does not call showHeaderRefreshing
     * again; selection callbacks reset it to false so a menu-driven reload shows the header
     * indicator.
     */
    private boolean refreshing;
    private View rootView;
    private SearchTypeMenu typeMenu;
    private SearchRegionMenu regionMenu;
    /**
     * Results held across loaded pages: initFilter replaces it with a fresh Page, a page-1 reply
     * clears it, and later pages append to it.
     */
    private FilterProjectRespondedBean.Page page;
    /**
     * Location code filled once from LocationHelper while empty and a saved code is marked, then
     * written into every request.
     */
    private String location;
    /**
     * Current search criteria, edited by the menu callbacks and sent by loadPage; initFilter makes
     * sure it is non-null before its own loadPage call.
     */
    private FilterEntity filterEntity;
    /**
     * Set after a successful response so later visibility changes do not reload; onMenuToggled
     * clears it.
     */
    private boolean dataLoaded = false;

    public static ProjectSearchFragment newInstance() {
        return new ProjectSearchFragment();
    }

    public ProjectSearchFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_search_project, container, false);
        setupDropMenu(rootView);
        return rootView;
    }

    private DropDownMenu dropMenu;
    /**
     * Titles in the same order as the menus added in setupDropMenu, which are requirement type,
     * region, industry type and more filters.
     */
    private String[] tabTitles = {"类型", "地区", "业态", "筛选"};
    /**
     * Cleared before refilling so a repeated onCreateView does not append a second set of menus.
     */
    private ArrayList<View> menus = new ArrayList<>();

    /**
     * Menus are added in the same order as tabTitles so each title pairs with its menu in setMenu;
     * initFilter refers to tabs by index.
     */
    private void setupDropMenu(View view) {
        dropMenu = (DropDownMenu) view.findViewById(R.id.fragment_search_project_dropmenu);

        menus.clear();
        typeMenu = new SearchTypeMenu(getActivity(), SearchTypeMenu.SEARCH_TYPE.pType, this);
        menus.add(typeMenu);

        regionMenu = new SearchRegionMenu(getActivity(), this);
        menus.add(regionMenu);

        SearchTypeMenu menu = new SearchTypeMenu(getActivity(), SearchTypeMenu.SEARCH_TYPE.industry, this);
        menus.add(menu);

        SearchFilterMenu filterMenu = new SearchFilterMenu(getActivity(), SearchFilterMenu.SEARCH_FILTER.pFilter, this);
        menus.add(filterMenu);

        // Building the content here also binds refreshView, listView, adapter and emptyLayout, so
        // those fields stay null until setupDropMenu has run.
        dropMenu.setMenu(Arrays.asList(tabTitles), menus, createDropMenuContent(), true);
    }

    private BothwayRefreshView refreshView;
    private ListView listView;
    private SearchProjectContentAdapter adapter;
    private LinearLayout emptyLayout;

    /**
     * Inflated with no parent; the view is attached only through setMenu.
     */
    private View createDropMenuContent() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.drop_menu_content, null, false);
        bindContentViews(contentView);
        return contentView;
    }

    private void bindContentViews(View view) {
        refreshView = (BothwayRefreshView) view.findViewById(R.id.drop_menu_refresh_view);
        listView = (ListView) view.findViewById(R.id.drop_menu_listview);
        emptyLayout = (LinearLayout) view.findViewById(R.id.drop_menu_empty_layout);

        adapter = new SearchProjectContentAdapter(getActivity());
        listView.setAdapter(adapter);

        // Registers this fragment for both pull directions, which lead to onHeaderRefresh and
        // onFooterRefresh.
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each visible call made before a response sets dataLoaded posts its own initFilter,
        // because the flag is only set in handleResult.
        if (isVisibleToUser && !dataLoaded) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initFilter();
                }
            }, 300);

        }
    }

    /**
     * Uses the activity's filter as is only when the activity's special page is the project page,
     * restoring the type and region menus from it. Otherwise only its search keyword is carried
     * into a new FilterEntity(1), with an empty keyword stored as null. With no activity or no
     * filter, the previous filterEntity is kept, or a new one is made if none exists.
     */
    private void initFilter() {
        page = new FilterProjectRespondedBean.Page();
        SearchActivity activity = (SearchActivity) getActivity();

        if (activity != null) {
            FilterEntity filter = activity.getFilter();
            if (filter != null) {
                if (((SearchActivity) getActivity()).getSpecialPage() == SearchActivity.PAGE.project) {
                    filterEntity = filter;
                    // At most one type id is restored, since requirementType holds a single value.
                    ArrayList<Long> selected = new ArrayList<>();
                    if (filterEntity.getRequirementType() != null) {
                        selected.add(filterEntity.getRequirementType());
                    }
                    typeMenu.restoreSelection(selected);
                    dropMenu.updateTabStyle(0, selected.size() > 0);

                    if (filterEntity.getAreaList() != null) {
                        // The region menu is restored from the first area code only, and only for
                        // a search link; the tab highlight is updated whenever an area list
                        // exists, even an empty one.
                        if (activity.isSearchLink() && !filterEntity.getAreaList().isEmpty()) {
                            regionMenu.restoreSelection(filterEntity.getAreaList().get(0), true);
                        }
                        dropMenu.updateTabStyle(2, filterEntity.getAreaList().size() > 0 ? true : false);
                    }
                } else {
                    filterEntity = new FilterEntity(1);
                    filterEntity.setSearchKey(TextUtils.isEmpty(filter.getSearchKey()) ? null : filter.getSearchKey());
                }
            }
        }
        if (filterEntity == null) {
            filterEntity = new FilterEntity(1);
        }
        loadPage(1);
    }

    /**
     * Page 1 re-enables pull-to-load-more, which onFooterRefresh turns off once all results are
     * held. Location and page number are written into filterEntity before both the tracker and the
     * request read it.
     */
    private void loadPage(final int pageNo) {
        if (!refreshing) {
            refreshView.showHeaderRefreshing();
        }
        if (pageNo == 1) {
            refreshView.setEnablePullLoadMoreDataStatus(true);
        }

        if (TextUtils.isEmpty(location) && LocationHelper.isLocationCodeMarked()) {
            location = LocationHelper.getSavedLocationCode();
        }

        filterEntity.setLocation(location);

        filterEntity.setPageNo(pageNo);
        // The cast requires the host to be a SearchActivity.
        SearchListTracker.trackSearchListShow(((SearchActivity) getActivity()).getSpecialPage(), filterEntity);
        SearchApi.getInstance().searchSubjectRequirements(getActivity(), filterEntity, new OkHttpCallback(
                getActivity(), FilterProjectRespondedBean.class) {

            @Override
            public void onSuccess(BaseBean baseBean) {
                handleResult((FilterProjectRespondedBean) baseBean);
            }

            @Override
            protected void onError(int status, String message) {
                // The adapter is left untouched on failure, and dataLoaded stays false, so the
                // next visibility change tries again.
                super.onError(status, message);
                Toast.makeText(ProjectSearchFragment.this.getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                emptyLayout.setVisibility(View.VISIBLE);
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
            }

            public void handleResult(FilterProjectRespondedBean respondBody) {
                if (respondBody.getPage() != null) {
                    // A page-1 reply replaces the held results; later pages append to them.
                    if (pageNo == 1) {
                        page.getResult().clear();
                    }
                    page.setPageNo(respondBody.getPage().getPageNo());
                    page.setTotalNum(respondBody.getPage().getTotalNum());
                    // Appends only when some item of the reply is not already held, which skips a
                    // page delivered twice. For example, holding [a,b], a reply [a,b] adds
                    // nothing, while a reply [b,c] adds both items, giving [a,b,b,c].
                    if (!page.getResult().containsAll(respondBody.getPage().getResult())) {
                        page.getResult().addAll(respondBody.getPage().getResult());
                    }

                    adapter.setRequirements(page.getResult());

                    if (page.getResult().size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }

                } else {
                    // A reply without a page clears the adapter but leaves the earlier results in
                    // page.
                    adapter.setRequirements(null);
                    emptyLayout.setVisibility(View.VISIBLE);
                }

                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
                dataLoaded = true;
            }
        });
    }

    @Override
    public void onHeaderRefresh(BothwayRefreshView view) {
        // A pull-down always restarts at page 1 with the current filter.
        refreshing = true;
        loadPage(1);
    }

    @Override
    public void onFooterRefresh(BothwayRefreshView view) {
        refreshing = true;
        // The next page is asked for only while fewer results are held than totalNum. For example,
        // with 20 held and totalNum 35, page getPageNo()+1 is loaded. With 35 of 35, the footer
        // stops and load-more stays off until a page-1 load turns it back on.
        if (page != null && page.getResult().size() < page.getTotalNum()) {
            loadPage(page.getPageNo() + 1);
        } else {
            refreshView.finishFooterRefresh();
            refreshView.setEnablePullLoadMoreDataStatus(false);
        }
    }

    @Override
    public void onBaseDataSelected(ArrayList<BaseData> selectedItems) {
        dropMenu.closeMenu();
        refreshing = false;
        if (selectedItems != null
                && selectedItems.size() != 0) {
            ArrayList<String> areaCodes = new ArrayList<>();
            String areaNames = "";
            for (BaseData data : selectedItems) {
                StringBuilder areaCode = new StringBuilder();
                areaCode.append("1" + ",");
                if (data.getId() < 0) {
                    areaCode.append(data.getParent().getId());
                } else {
                    areaCode.append(data.getParent().getId()).append(",").append(data.getId());
                }
                areaCodes.add(areaCode.toString());
                String areaName = data.getName();
                // Each name is followed by "/", so two items give "A/B/"; an item carrying the
                // fixed label compared here contributes its parent's name instead.
                areaNames = areaNames + ((areaName.equals("全选")) ? data.getParent().getName() : areaName) + "/";
            }
            filterEntity.setAreaList(areaCodes);
            filterEntity.setAreaListStr(areaNames);
        } else {
            filterEntity.setAreaList(null);
            filterEntity.setAreaListStr(null);
        }
        loadPage(1);
    }

    @Override
    public void onTypesSelected(ArrayList<TypeBean> selectedItem) {
        dropMenu.closeMenu();
        refreshing = false;
        if (selectedItem != null
                && selectedItem.size() != 0) {
            // Only the first selected type is used; a null or empty list clears the type and its
            // name.
            TypeBean type = selectedItem.get(0);
            filterEntity.setRequirementType(Long.valueOf(type.getId()));
            filterEntity.setRequirementTypeName(type.getName());
        } else {
            filterEntity.setRequirementType(null);
            filterEntity.setRequirementTypeName(null);
        }
        loadPage(1);
    }

    @Override
    public void onBusinessTypeSelected(ArrayList<TypeBean> selectedItems) {
        dropMenu.closeMenu();
        refreshing = false;
        if (selectedItems != null
                && selectedItems.size() != 0) {
            // Ids and names are kept in two parallel lists in selection order.
            ArrayList<Long> selectedIds = new ArrayList<>();
            ArrayList<String> selectedNames = new ArrayList<>();
            for (TypeBean typeBean : selectedItems) {
                selectedIds.add(Long.valueOf(typeBean.getId()));
                selectedNames.add(typeBean.getName());
            }
            filterEntity.setBusinessTypeList(selectedIds);
            filterEntity.setBusinessTypeListStr(selectedNames);
        } else {
            filterEntity.setBusinessTypeList(null);
            filterEntity.setBusinessTypeListStr(null);
        }
        loadPage(1);
    }

    @Override
    public void onFilterMoreSelected(FilterMoreBean selectedItem) {
        dropMenu.closeMenu();
        refreshing = false;
        // A null selection clears all three fields.
        if (selectedItem == null) {
            filterEntity.setDuringTime(null);
            filterEntity.setAreaMax(null);
            filterEntity.setAreaMin(null);
        } else {
            // A duringTime of null or -1 is treated as unset and sent as null, while max and min
            // are copied as they are.
            if (selectedItem.getDuringTime() != null && selectedItem.getDuringTime() != -1) {
                filterEntity.setDuringTime(selectedItem.getDuringTime());
            } else {
                filterEntity.setDuringTime(null);
            }
            filterEntity.setAreaMax(selectedItem.getMax());
            filterEntity.setAreaMin(selectedItem.getMin());
        }
        loadPage(1);
    }

    @Override
    public FilterEntity getFilter() {
        return filterEntity;
    }

    @Override
    public void onMenuToggled(boolean isShow) {
        // Opening a menu rebuilds the filter and reloads page 1; closing it only clears
        // dataLoaded, so the next visibility change reloads.
        dataLoaded = false;
        if (isShow) {
            initFilter();
        }
    }

    // Entry point of the around-advice closure ProjectSearchCreateViewClosure: builds the view as
    // onCreateView does.
    static View onCreateViewAdvice(ProjectSearchFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
