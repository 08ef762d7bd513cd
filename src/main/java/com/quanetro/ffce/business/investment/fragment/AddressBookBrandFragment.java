/*
 * Shows a paged list of brands for one merchant inside a drop-down filter menu that has a single
 * business-type filter. onCreateView inflates the title layout and gives DropDownMenu both the
 * filter popup and a content view holding the pull-to-refresh list. The first request waits until
 * the fragment becomes visible: setUserVisibleHint posts initData, which builds the filter body
 * from the "investId" argument and loads page 1. Header pulls, footer pulls and filter changes all
 * go through loadPage, which merges each response into the shared page and passes its result list
 * to BrandAdapter.
 */
package com.quanetro.ffce.business.investment.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.InvestmentApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.investment.adapter.BrandAdapter;
import com.quanetro.ffce.business.investment.bean.InvestBrandFilterBody;
import com.quanetro.ffce.business.investment.bean.InvestBrandResponseBean;
import com.quanetro.ffce.business.search.bean.FilterMoreBean;
import com.quanetro.ffce.business.search.dropmenu.SearchFilterListener;
import com.quanetro.ffce.business.search.dropmenu.SearchTypeMenu;
import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.base.TypeBean;
import com.quanetro.ffce.view.BothwayRefreshView;
import com.quanetro.ffce.view.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;

public class AddressBookBrandFragment extends Fragment implements SearchFilterListener, BothwayRefreshView.OnHeaderRefreshListener, BothwayRefreshView.OnFooterRefreshListener {

    /**
     * One title per popup view: index 0 pairs with searchTypeMenu in popupViews, so setMenu
     * receives two lists of the same length.
     */
    private String headers[] = {"业态筛选"};
    private ArrayList<View> popupViews = new ArrayList<>();
    private SearchTypeMenu searchTypeMenu;
    private DropDownMenu dropDownMenu;
    private View titleView;

    private BothwayRefreshView refreshView;
    private ListView listView;
    /**
     * Set true by pull gestures and false by filter changes, so loadPage calls
     * showHeaderRefreshing itself only for loads that no pull started. Its default of false covers
     * the first load.
     */
    private boolean isRefreshing;
    /**
     * Set only at the end of a successful handleResponse, so after a failed first load the initial
     * load is posted again the next time the fragment becomes visible.
     */
    private boolean dataLoaded = false;//是否已加载过一次数据

    private BrandAdapter brandAdapter;
    /**
     * Holds the rows of every page loaded so far. It stays null until initData runs, which is why
     * onFooterRefresh checks it for null.
     */
    private InvestBrandResponseBean.Page page;
    private InvestBrandFilterBody filterBody;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        titleView = inflater.inflate(R.layout.address_book_brand_title, container, false);
        setupDropMenu(titleView);
        return titleView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void setupDropMenu(View view) {
        dropDownMenu = (DropDownMenu) view.findViewById(R.id.address_book_brand_dropmenu);
        // Cleared first so that a second onCreateView does not append another menu to the list
        // kept from the previous view.
        popupViews.clear();
        searchTypeMenu = new SearchTypeMenu(getActivity(), SearchTypeMenu.SEARCH_TYPE.industry_invest, this);
        popupViews.add(searchTypeMenu);
        // The content view is built inside this call, so refreshView and listView exist by the
        // time onCreateView returns.
        dropDownMenu.setMenu(Arrays.asList(headers), popupViews, createContentView(), false);
    }

    private View createContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.address_book_brand_content, null, false);
        initListView(view);
        return view;
    }

    private void initListView(View view) {
        refreshView = (BothwayRefreshView) view.findViewById(R.id.address_book_brand_refresh_view);
        listView = (ListView) view.findViewById(R.id.address_book_brand_listview);
        brandAdapter = new BrandAdapter(getActivity());
        listView.setAdapter(brandAdapter);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    /**
     * 首次进入该页面时执行
     */
    private void initData() {
        page = new InvestBrandResponseBean.Page();
        // Falls back to -1 when the argument is missing, and that value goes into the request as
        // it is.
        long merchantId = getArguments().getLong("investId", -1L);
        filterBody = new InvestBrandFilterBody(merchantId, 1);
        loadPage(1);
    }

    private void loadPage(int pageNo) {
        if (!isRefreshing) {
            refreshView.showHeaderRefreshing();
        }
        // A first-page load turns load-more back on after onFooterRefresh switched it off at the
        // end of the list.
        if (pageNo == 1) {
            refreshView.setEnablePullLoadMoreDataStatus(true);
        }
        // The same filterBody serves every request, so a chosen business type also applies to
        // later header refreshes and next pages; only the page number is changed here.
        filterBody.setPageNo(pageNo);
        InvestmentApi.getInstance().queryMerchantBrands(getActivity(), filterBody, new OkHttpCallback(getActivity(), InvestBrandResponseBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                handleResponse((InvestBrandResponseBean) bean);
            }

            public void handleResponse(InvestBrandResponseBean bean) {
                // A response without a page empties the list on screen, while the accumulated page
                // keeps its earlier rows and counts.
                if (bean.getPage() != null) {
                    // Page 1 replaces the rows rather than appending to them, both for
                    // pull-to-refresh and for a filter change.
                    if (pageNo == 1) {
                        page.getResult().clear();
                    }
                    page.setPageNo(bean.getPage().getPageNo());
                    page.setTotalNum(bean.getPage().getTotalNum());
                    // A page is skipped only when every one of its rows is already held, checked
                    // with equals. A partial overlap is appended whole: holding [A,B,C] and
                    // receiving [C,D] gives [A,B,C,C,D].
                    if (bean.getPage().getResult() != null && !page.getResult().containsAll(bean.getPage().getResult())) {
                        page.getResult().addAll(bean.getPage().getResult());
                    }
                    brandAdapter.setBrands(page.getResult());
                } else {
                    brandAdapter.setBrands(null);
                }
                // Both indicators are finished whichever pull started the load.
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
                dataLoaded = true;
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                }
                refreshView.finishFooterRefresh();
                refreshView.finishHeaderRefresh();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // While no load has succeeded, each time the fragment becomes visible another initData is
        // posted, 50 ms later, on the calling thread's Looper.
        if (isVisibleToUser && !dataLoaded) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            }, 50);
        }
    }

    @Override
    public void onBaseDataSelected(ArrayList<BaseData> brand) {
        // This callback, like the type and more-filter callbacks, only closes the menu. Only a
        // business-type selection changes the query.
        dropDownMenu.closeMenu();
    }

    @Override
    public void onTypesSelected(ArrayList<TypeBean> data) {
        dropDownMenu.closeMenu();
    }

    @Override
    public void onBusinessTypeSelected(ArrayList<TypeBean> selectedTypes) {
        dropDownMenu.closeMenu();
        // Cleared so that loadPage shows the header indicator, since no pull gesture started this
        // load.
        isRefreshing = false;
        if (selectedTypes != null && selectedTypes.size() > 0) {
            // Only the first selected type is used, and its id string is parsed as an int: id "3"
            // sends business type 3. An id that is not numeric throws NumberFormatException.
            filterBody.setBusinessType(Integer.parseInt(selectedTypes.get(0).getId()));
        } else {//业务类型置空
            // A null business type removes the filter from the next request.
            filterBody.setBusinessType(null);
        }
        loadPage(1);
    }

    @Override
    public void onFilterMoreSelected(FilterMoreBean filtermoreSearchResultBean) {
        dropDownMenu.closeMenu();
    }

    @Override
    public void onHeaderRefresh(BothwayRefreshView view) {
        isRefreshing = true;
        loadPage(1);
    }

    @Override
    public void onFooterRefresh(BothwayRefreshView view) {
        isRefreshing = true;
        // Another page is requested only while fewer rows are held than the server total. For
        // example, 20 of 45 rows fetches pageNo + 1, but at 45 of 45 the footer is finished and
        // load-more is switched off.
        if (page != null && page.getResult().size() < page.getTotalNum()) {
            loadPage(page.getPageNo() + 1);
        } else {
            refreshView.finishFooterRefresh();
            refreshView.setEnablePullLoadMoreDataStatus(false);
        }
    }

    // Entry point of the around-advice closure AddressBookBrandFragmentClosure: builds the view as
    // onCreateView does.
    static View onCreateViewAdvice(AddressBookBrandFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
