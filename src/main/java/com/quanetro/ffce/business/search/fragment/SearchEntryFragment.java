/*
 * Builds a search entry screen for plazas or brands, chosen by the "category" argument, and turns
 * the typed keyword and filter picks into a TempSearchParameter that is passed to a plaza or brand
 * result activity. Views are found in onCreateView, and adapters and listeners are attached in
 * onActivityCreated. onResume calls the presenter, and the View2 callbacks showHotWords,
 * showRecommendWords and showHistory fill the plaza grid, the brand grid and the history list.
 * Filter screens report back through onActivityResult, which writes picks into the shared
 * searchParameter. onClick and the IME search action read that same object, record it through
 * performSearch and start the result screen.
 */
package com.quanetro.ffce.business.search.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.certify.activity.PickBrandActivity;
import com.quanetro.ffce.business.certify.activity.PickProjectActivity;
import com.quanetro.ffce.business.search.activity.SearchBrandActivity;
import com.quanetro.ffce.business.search.activity.SearchBusinessTypeFilterActivity;
import com.quanetro.ffce.business.search.activity.SearchCategoryFilterActivity;
import com.quanetro.ffce.business.search.activity.SearchPlazaActivity;
import com.quanetro.ffce.business.search.activity.SearchRegionFilterActivity;
import com.quanetro.ffce.business.search.adapter.SearchHistoryAdapter;
import com.quanetro.ffce.business.search.adapter.SearchHotBrandAdapter;
import com.quanetro.ffce.business.search.adapter.SearchHotPlazaAdapter;
import com.quanetro.ffce.business.search.bean.FilterEntityHistory;
import com.quanetro.ffce.business.search.contract.SearchHistoryContract;
import com.quanetro.ffce.business.search.model.HotSearchDataBean;
import com.quanetro.ffce.business.search.model.SearchHistoryRecord;
import com.quanetro.ffce.business.search.model.TempSearchParameter;
import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.ui.UrlNavigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * One onClick serves the header, the search button and the three filter rows, telling them apart
 * by view id.
 */
public class SearchEntryFragment extends Fragment implements View.OnClickListener, SearchHistoryContract.View2 {

    private RelativeLayout searchContainer;
    private TextView searchType;
    private TextView searchReq;
    private EditText searchEditText;
    private ImageView clearKeyword;
    private TextView searchButton;

    private RelativeLayout filterCategory;
    private TextView typeMiddle;
    private RelativeLayout filterRegion;
    private TextView regionMiddle;
    private RelativeLayout filterBusiness;
    private TextView businessMiddle;

    private TextView hotPlazaTv;
    private TextView hotBrandTv;
    private GridView hotPlazaGrid;
    private GridView hotBrandGrid;
    private ListView historyList;

    private SearchHotPlazaAdapter plazaAdapter;
    private SearchHotBrandAdapter brandAdapter;
    private SearchHistoryAdapter historyAdapter;

    /**
     * Holds the current region picks: they are sent as "default" each time the region filter
     * opens, and replaced by its result.
     */
    private ArrayList<BaseData> regions = new ArrayList<>();
    private ArrayList<BaseData> businessTypes = new ArrayList<>();
    private BaseData requestType;
    /**
     * Holds only the records left after showHistory drops those of other categories.
     */
    private ArrayList<TempSearchParameter> historyRecords;
    /**
     * A single parameter object is reused for the fragment's lifetime. Each click overwrites its
     * keyword and each filter result overwrites one field, so earlier picks carry over to later
     * searches.
     */
    private TempSearchParameter searchParameter = new TempSearchParameter();
    /**
     * Index 2 here and index 1 in brandLabels are the business type slots, overwritten when a
     * business type result arrives.
     */
    private ArrayList<String> plazaLabels = new ArrayList<>(
            Arrays.asList("地区:不限", "需求类型:不限", "业态:不限", "面积:不限", "时间:不限"));
    private ArrayList<String> brandLabels = new ArrayList<>(
            Arrays.asList("地区:不限", "业态:不限", "拓展计划 面积:不限", "时间:不限"));

    private SearchHistoryContract.Presenter presenter;

//    搜索商铺或品牌的标志
    private String category;

    /**
     * Stays 0 until a request type is picked, and 0 falls into the default branch of the search
     * switch, which routes by category instead.
     */
    private int requestTypeId;

    /**
     * The argument is cast, so anything other than a SearchHistoryContract.Presenter throws
     * ClassCastException here.
     */
    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((SearchHistoryContract.Presenter) presenter);
    }

    public static SearchEntryFragment newInstance() {
        return new SearchEntryFragment();
    }

    /**
     * The category travels in the arguments Bundle so it survives fragment recreation, and
     * onCreate reads it back. Only "plaza" and "brand" are acted on. Any other value, or none,
     * keeps the layout's own texts and visibility, and makes category-routed searches start
     * nothing.
     */
    public static SearchEntryFragment newInstanceWithCategory(String category) {
        SearchEntryFragment searchEntryFragment = new SearchEntryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        searchEntryFragment.setArguments(bundle);
        return searchEntryFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getString("category");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_entry, container, false);
        bindViews(view);
        // The two branches are mirror images: each sets the header texts and hint for its
        // category, shows its own hot grid with its title and hides the other.
        if (!TextUtils.isEmpty(category)) {
            if (category.equals("plaza")) {
                searchType.setText(getString(R.string.string_search_plaza));
                searchEditText.setHint(R.string.string_goto_search_plaza);
                searchReq.setText(getString(R.string.string_search_plaza_req));
                hotPlazaTv.setVisibility(View.VISIBLE);
                hotPlazaGrid.setVisibility(View.VISIBLE);
                hotBrandTv.setVisibility(View.GONE);
                hotBrandGrid.setVisibility(View.GONE);
            } else if (category.equals("brand")) {
                searchType.setText(getString(R.string.string_search_brand));
                searchEditText.setHint(R.string.string_goto_search_brand);
                searchReq.setText(getString(R.string.string_search_brand_req));
                hotPlazaTv.setVisibility(View.GONE);
                hotPlazaGrid.setVisibility(View.GONE);
                hotBrandTv.setVisibility(View.VISIBLE);
                hotBrandGrid.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    /**
     * Runs after onCreateView, so the fields set in bindViews are already in place. Adapters get
     * the application context rather than the activity.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        plazaAdapter = new SearchHotPlazaAdapter(getActivity().getApplicationContext());
        brandAdapter = new SearchHotBrandAdapter(getActivity().getApplicationContext());
        historyAdapter = new SearchHistoryAdapter(getActivity().getApplicationContext());
        hotPlazaGrid.setAdapter(plazaAdapter);
        hotBrandGrid.setAdapter(brandAdapter);
        historyList.setAdapter(historyAdapter);
        bindListeners();
    }

    @Override
    public void onResume() {
        // The presenter must be attached before the first onResume, or the calls below throw
        // NullPointerException. They run on every resume, so returning from a result screen asks
        // for the data again.
        super.onResume();
//         请求热词搜索和搜索记录
        // HotSearchPresenter: loadHistory loads the hot plazas, clearHistory the hot brands and
        // loadHotWords the search history.
        presenter.loadHistory();
        presenter.clearHistory();
        presenter.loadHotWords();
    }

//    点击类型分类返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled filter screen keeps the earlier picks. The
        // codes match those passed in onClick: 101 through SearchCategoryFilterActivity.start, 102
        // and 103 through startActivityForResult.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
//                需求类型
                case 101:
                    requestType = (BaseData) data.getSerializableExtra("reqtype");
                    // A missing extra leaves the previous request type, its id and its label
                    // untouched.
                    if (requestType != null) {
                        searchParameter.setReqtype(requestType);
                        requestTypeId = requestType.getId();
                        typeMiddle.setText(requestType.getName());
                    }
                    break;
//                搜索地址 和地段
                case 102:
                    try {
                        // If the read throws, regions keeps its previous value. If the extra is
                        // absent, regions becomes null, and the next line then clears the region
                        // data as well.
                        regions = (ArrayList) data.getSerializableExtra("regions");
                    } catch (Exception e) {
                        Log.e("Taylor", "SearchEntryFragment-onActivityResult-get region:" + e.toString());
                    }
                    searchParameter.setRegionData(regions);
                    if (regions != null) {
                        // An empty pick resets the label and nulls the region data, so
                        // performSearch does not count an empty list as a filter.
                        if (regions.size() == 0) {
                            regionMiddle.setText("选择搜索地区");
                            searchParameter.setRegionData(null);
                        } else {
                            // A region without children adds its own name. Otherwise each child
                            // with id above 0 adds its name, and each other child adds the
                            // region's name. Example: region "R" with children (id 0) and "C" (id
                            // 5) gives "R+R+C+".
                            StringBuilder sb = new StringBuilder();
                            for (BaseData region : regions) {
                                if (region.getChildItems() == null) {
                                    sb.append(region.getName() + "+");
                                    continue;
                                }
                                for (int i = 0; i < region.getChildItems().size(); i++) {
                                    if (region.getChildItems().get(i).getId() > 0) {
                                        sb.append(region.getChildItems().get(i).getName() + "+");
                                    } else {
                                        sb.append(region.getName() + "+");
                                    }
                                }
                            }
                            // Drops the trailing "+", so "R+C+" is shown as "R+C".
                            String areaFilters = sb.toString().substring(0, sb.length() - 1);
                            regionMiddle.setText(areaFilters);
                        }
                    }
                    break;
//                业态类型
                case 103:
                    try {
                        businessTypes = (ArrayList) data.getSerializableExtra("businesstype");
                    } catch (Exception e) {
                        Log.e("Taylor", "SearchEntryFragment get type exception:" + e.toString());
                    }
                    // As with regions, the result is stored before the checks, so a null extra
                    // clears the stored business types.
                    searchParameter.setBusinesstype(businessTypes);
                    if (businessTypes != null) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < businessTypes.size(); i++) {
                            sb.append(businessTypes.get(i).getName() + "+");
                        }
                        // An empty list leaves the builder empty and takes the else branch. Any
                        // picked name yields at least "x+", length 2, which is trimmed to "x".
                        if (sb.length() > 1) {
                            businessMiddle.setText(sb.toString().substring(0, sb.length() - 1));
                            String businessFilters = sb.toString().substring(0, sb.length() - 1);
                            plazaLabels.set(2, businessFilters);
                            brandLabels.set(1, businessFilters);
                        } else {
                            businessMiddle.setText(R.string.string_select_search_business);
                            searchParameter.setBusinesstype(null);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 搜索
     */
    private void performSearch(TempSearchParameter searchParameter) {
        // Records the parameter only when at least one criterion is set: a keyword, request type,
        // regions or business types. The category tag set first is what showHistory later matches
        // on.
        if (!TextUtils.isEmpty(searchParameter.getKeyword()) || searchParameter.getReqtype() != null
                || searchParameter.getRegionData() != null || searchParameter.getBusinesstype() != null) {
            if (!TextUtils.isEmpty(category)) {
                if (category.equals("plaza")) {
                    searchParameter.setCategory("plaza");
                } else if (category.equals("brand")) {
                    searchParameter.setCategory("brand");
                }
            }
            presenter.saveParameter(searchParameter);
        }
    }

    @Override
    public void onClick(View v) {
        // The keyword is refreshed from the field on every click, including clicks on filter rows.
        searchParameter.setKeyword(searchEditText.getText().toString());
        switch (v.getId()) {
//            跳转选型页面
            case R.id.search_container:
                // Only "plaza" and "brand" open a pick screen; any other category makes this click
                // do nothing.
                if (!TextUtils.isEmpty(category)) {
                    if (category.equals("plaza")) {
                        Intent pickIntent = new Intent(getActivity(), PickProjectActivity.class);
                        pickIntent.putExtra("role", -1);
                        getActivity().startActivity(pickIntent);
                    } else if (category.equals("brand")) {
                        Intent pickIntent = new Intent(getActivity(), PickBrandActivity.class);
                        pickIntent.putExtra("role", -1);
                        getActivity().startActivity(pickIntent);
                    }
                }

                break;
//            搜索
            case R.id.search:
                // For regions "A" with children "x" and "y" and "B" with no child list, the area
                // builder ends as "A_x/A_y/B_all/". Without region data it is just "all". The type
                // builder works the same way, for example "T1/T2/" or "all".
                String findType = "";
                if (searchParameter.getReqtype() != null) {
                    findType = searchParameter.getReqtype().getName();
                }
                StringBuilder sbAreaFilters = new StringBuilder();
                if (searchParameter.getRegionData() != null) {
                    for (BaseData region : searchParameter.getRegionData()) {
                        if (region.getChildItems() != null) {
                            for (BaseData child : region.getChildItems()) {
                                sbAreaFilters.append(region.getName()).append("_")
                                        .append(child.getName()).append("/");
                            }
                        } else {
                            sbAreaFilters.append(region.getName()).append("_")
                                    .append("all").append("/");
                        }
                    }
                } else {
                    sbAreaFilters.append("all");
                }
                StringBuilder sbTypeFilters = new StringBuilder();
                if (searchParameter.getBusinesstype() != null) {
                    for (BaseData type : searchParameter.getBusinesstype()) {
                        sbTypeFilters.append(type.getName()).append("/");
                    }
                } else {
                    sbTypeFilters.append("all");
                }
                // A picked request type decides the result screen ahead of the category: id 1 or 2
                // opens the brand search and ids 3 to 6 the plaza search. For example, id 4 opens
                // the plaza search even on the brand screen. Any other id, including the initial
                // 0, falls back to the category.
                switch (requestTypeId) {
//                    找品牌
                    case 1:
                    case 2:
                        performSearch(searchParameter);
                        SearchBrandActivity.startSearch(getActivity(), searchParameter);
                        break;
//                    找商铺
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        performSearch(searchParameter);
                        SearchPlazaActivity.start(getActivity(), searchParameter);
                        break;
                    default:
                        if (!TextUtils.isEmpty(category)) {
                            performSearch(searchParameter);
                            if (category.equals("plaza")) {
                                SearchPlazaActivity.start(getActivity(), searchParameter);
                            } else if (category.equals("brand")) {
                                SearchBrandActivity.startSearch(getActivity(), searchParameter);
                            }
                        }
                        break;

                }
                break;
//            点击类型名称（不限）按钮
            case R.id.search_filter_category:
                // The category is passed along, and 101 is the request code handled in
                // onActivityResult.
                SearchCategoryFilterActivity.start(getActivity(), category, 101);
                break;
//            区域筛选
            case R.id.search_filter_region:
                // The current picks go out as "default", and the result comes back under code 102.
                Intent intent = new Intent(getActivity(), SearchRegionFilterActivity.class);
                intent.putExtra("type", "search");
                intent.putExtra("default", regions);
                getActivity().startActivityForResult(intent, 102);
                break;
//            业态筛选
            case R.id.search_filter_business:
                // Same pattern as the region filter, with code 103.
                Intent typeIntent = new Intent(getActivity(), SearchBusinessTypeFilterActivity.class);
                typeIntent.putExtra("type", "search");
                typeIntent.putExtra("default", businessTypes);
                getActivity().startActivityForResult(typeIntent, 103);
                break;
            default:
                break;
        }
    }

    private void bindListeners() {
        searchContainer.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        filterCategory.setOnClickListener(this);
        filterRegion.setOnClickListener(this);
        filterBusiness.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false for other actions leaves them to the default handling.
                boolean handled = false;
                // Only the IME search action is consumed. The search follows the category alone,
                // without request type routing, and takes the keyword from the field first.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchParameter.setKeyword(searchEditText.getText().toString());
                    if (!TextUtils.isEmpty(category)) {
                        performSearch(searchParameter);
                        if (category.equals("plaza")) {
                            SearchPlazaActivity.start(getActivity(), searchParameter);
                        } else if (category.equals("brand")) {
                            SearchBrandActivity.startSearch(getActivity(), searchParameter);
                        }
                    }
                    handled = true;
                }
                return handled;
            }
        });

        // Only the field is cleared. The stored keyword is replaced on the next click or search
        // action, since both read the field again.
        clearKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
            }
        });

//        热门搜索
        hotPlazaGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail page for the tapped item's id, turned into a string, rather
                // than searching by keyword. The brand grid below does the same for brands.
                String keyword = String.valueOf(plazaAdapter.getHotDataAt(position).getId());
                UrlNavigator.openProjectDetail(getActivity(), keyword, "1");
            }
        });

        hotBrandGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String keyword = String.valueOf(brandAdapter.getHotDataAt(position).getId());
                UrlNavigator.openBrandDetail(getActivity(), keyword, "1");
            }
        });
    }

    /**
     * Must run before onResume, since onResume calls the presenter without a null check.
     */
    public void attachPresenter(SearchHistoryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showHotWords(List<HotSearchDataBean.HotData> dataBeanList) {
        // The whole item list is replaced before the grid is told to redraw. showRecommendWords
        // does the same for the brand grid.
        plazaAdapter.setItems(dataBeanList);
        plazaAdapter.notifyDataSetChanged();
    }

    @Override
    public void showRecommendWords(List<HotSearchDataBean.HotData> dataBeanList) {
        brandAdapter.setItems(dataBeanList);
        brandAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHistory(SearchHistoryRecord historyRecords) {
        // A null record leaves the list as it was.
        if (historyRecords != null) {
//            对记录进行过滤，只显示被点击的搜索类型的记录
            Iterator<TempSearchParameter> iterator = historyRecords.getRecords().iterator();
            while (iterator.hasNext()) {
                TempSearchParameter next = iterator.next();
                if (!TextUtils.equals(next.getCategory(), category)) {
                    iterator.remove();
                }
            }
            this.historyRecords = historyRecords.getRecords();
            ArrayList<FilterEntityHistory> histories = new ArrayList<>();
            for (TempSearchParameter record : this.historyRecords) {
                // Each remaining record becomes one row that carries only its keyword.
                FilterEntityHistory history = new FilterEntityHistory(1);
                history.setSearchKey(record.getKeyword());
                histories.add(history);
            }
            historyAdapter.setHistories(histories);
        }
    }

    /**
     * Both loading callbacks are empty, so the presenter's loading calls have no visible effect on
     * this screen.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    /**
     * Each id must exist in fragment_search_entry, and each view must have the cast type, or this
     * throws when onCreateView runs.
     */
    private void bindViews(View view) {
        searchContainer = (RelativeLayout) view.findViewById(R.id.search_container);
        searchType = (TextView) view.findViewById(R.id.search_type);
        searchReq = (TextView) view.findViewById(R.id.search_req);
        searchEditText = (EditText) view.findViewById(R.id.search_entry_ev);
        clearKeyword = (ImageView) view.findViewById(R.id.clear_keyword);
        searchButton = (TextView) view.findViewById(R.id.search);
        filterCategory = (RelativeLayout) view.findViewById(R.id.search_filter_category);
        typeMiddle = (TextView) view.findViewById(R.id.type_middle);
        filterRegion = (RelativeLayout) view.findViewById(R.id.search_filter_region);
        regionMiddle = (TextView) view.findViewById(R.id.region_middle);
        filterBusiness = (RelativeLayout) view.findViewById(R.id.search_filter_business);
        businessMiddle = (TextView) view.findViewById(R.id.business_middle);
        hotPlazaTv = (TextView) view.findViewById(R.id.hot_plaza_tv);
        hotBrandTv = (TextView) view.findViewById(R.id.hot_brand_tv);
        hotPlazaGrid = (GridView) view.findViewById(R.id.search_hotplaza_gridview);
        hotBrandGrid = (GridView) view.findViewById(R.id.search_hotbrand_gridview);
        historyList = (ListView) view.findViewById(R.id.search_history_listview);
    }

    // Entry point of the around-advice closure SearchEntryCreateViewClosure: builds the view as
    // onCreateView does.
    static View createViewAspect(SearchEntryFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        // Being static, the closure must pass the fragment in explicitly. The call simply returns
        // whatever onCreateView builds.
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
