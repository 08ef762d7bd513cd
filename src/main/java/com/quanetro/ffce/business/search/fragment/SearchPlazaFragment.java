/*
 * Shows plaza search results, or a list loaded for the "favorite" entry type, in a RecyclerView
 * and lets the user narrow a search through a popup filter. Arguments from newInstance set an
 * entry type and an optional initial TempSearchParameter. onCreate turns that parameter into a
 * query, asks the presenter for data, and the presenter answers through showPlazas. The region
 * picker result, the region chip remove listener and the reset button all edit selectedRegions and
 * selectedRegionItems. search() reads those lists plus the popup's other selections to build a new
 * query. filterLabels holds five summary strings for the horizontal filter bar and is updated with
 * each query.
 */
package com.quanetro.ffce.business.search.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.activity.PlazaRequirementManageActivity;
import com.quanetro.ffce.business.search.activity.SearchPlazaActivity;
import com.quanetro.ffce.business.search.activity.SearchRegionFilterActivity;
import com.quanetro.ffce.business.search.adapter.FavoritePlazaGroup;
import com.quanetro.ffce.business.search.adapter.SearchPlazaAdapter;
import com.quanetro.ffce.business.search.adapter.SelectedRecyclerViewAdapter;
import com.quanetro.ffce.business.search.adapter.ShowFilterAdapter;
import com.quanetro.ffce.business.search.contract.FavoritePlazaContract;
import com.quanetro.ffce.business.search.model.FavoritePlazaDataBean;
import com.quanetro.ffce.business.search.model.SearchPlazaParamDataBean;
import com.quanetro.ffce.business.search.model.SearchPlazaReqParamDataBean;
import com.quanetro.ffce.business.search.model.SelectedRegionItem;
import com.quanetro.ffce.business.search.model.TempSearchParameter;
import com.quanetro.ffce.business.search.popupwindow.FilterPopupView;
import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.common.GlobalDataRepository;
import com.quanetro.ffce.common.LoaderCallback;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.activity.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the view side of FavoritePlazaContract. A presenter must be attached through
 * setPresenter or attachPresenter before onCreate runs, because onCreate calls it directly.
 */
public class SearchPlazaFragment extends Fragment implements FavoritePlazaContract.View2 {

    /**
     * ****************************************
     * UI
     */
    List<FavoritePlazaGroup> plazaItems = new ArrayList<>();
    private RecyclerView filterRecycler;
    private LinearLayout filterContainer;
    private RelativeLayout filterLayout;
    private RecyclerView plazaRecycler;
    private ImageView filterButton;

    /**
     * 条件视图
     */
    private FilterPopupView regionFilter;

    /**
     * ****************************************
     * 数据源
     */
    private ArrayList<BaseData> selectedRegions = new ArrayList<>();
    /**
     * Flat form of selectedRegions with one item per province and city pair, which the popup shows
     * as removable chips.
     */
    private ArrayList<SelectedRegionItem> selectedRegionItems = new ArrayList<>();

    /**
     * Raw parameter passed to newInstance. It is null when none was given, and initRegionFilter
     * uses it to preselect popup items.
     */
    private TempSearchParameter searchParameter;

    /**
     * Query used by the last load, so openRequirementManage can pass the same conditions on.
     * search() replaces it.
     */
    private SearchPlazaParamDataBean searchParam;

    /**
     * ****************************************
     * Adapter
     */
    private ShowFilterAdapter filterAdapter;
    private SearchPlazaAdapter plazaAdapter;


    /**
     * ****************************************
     * 自定义属性
     * <p>
     * entryType: favorite, 我的项目
     * entryType: search, 项目搜索
     */
    private String entryType;


    /**
     * Always five slots after resetFilterLabels: 0 region, 1 requirement type, 2 business type, 3
     * area, 4 time. Code writes them with set(index), so the list must be filled first.
     */
    private List<String> filterLabels = new ArrayList<>();

    /**
     * Choices offered in the popup's time section. The selected item's id becomes the query's
     * duringTime in search().
     */
    private List<BaseData> timeRanges = new ArrayList<>();

    /**
     * MVP Presenter
     */
    private FavoritePlazaContract.Presenter presenter;

    @Override
    public void setPresenter(Object presenter) {
        // The contract passes an Object, so this cast fails if anything other than a
        // FavoritePlazaContract.Presenter is supplied.
        attachPresenter((FavoritePlazaContract.Presenter) presenter);
    }

    /**
     * Keys "entrytype" and "param" here must match those read in onCreate. When param is null it
     * is left out, so onCreate reads null and buildSearchParam returns null.
     */
    public static SearchPlazaFragment newInstance(String entryType, Serializable param) {
        SearchPlazaFragment fragment = new SearchPlazaFragment();

        Bundle data = new Bundle();
        data.putString("entrytype", entryType);
        if (param != null) {
            data.putSerializable("param", param);
        }
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * 嵌套两次遍历, 其中第二个可能有多个元素
     */
    private ArrayList<String> buildLocationCodes(ArrayList<BaseData> provinces) {
        // Yields one code per child city, shaped "1,<provinceId>" or "1,<provinceId>,<cityId>".
        // For example, province 11 with cities 5 and 0 gives "1,11,5" and "1,11". A province with
        // no children contributes no code.
        ArrayList<String> codes = new ArrayList<>();

        for (int i = 0; i < provinces.size(); i++) {
            // code1 holds the province prefix and is copied into each child's builder, so every
            // city gets its own string.
            StringBuilder code1 = new StringBuilder();

            code1.append("1,");
            code1.append(String.valueOf(provinces.get(i).getId()));

            ArrayList<BaseData> cities = provinces.get(i).getChildItems();
            for (BaseData city : cities) {
                StringBuilder code2 = new StringBuilder();
                code2.append(code1);

                // A child id of 0 or less marks the whole province, so only the province part is
                // sent.
                if (city.getId() > 0) {
                    code2.append(",");
                    code2.append(String.valueOf(city.getId()));
                }

                codes.add(code2.toString());
            }
        }
        return codes;
    }


    /**
     * Converts the initial TempSearchParameter into the query bean and writes matching text into
     * filterLabels. It relies on resetFilterLabels having filled all five slots.
     */
    private SearchPlazaParamDataBean buildSearchParam(Serializable param) {
        if (param == null) {
            return null;
        }

        TempSearchParameter searchParam = (TempSearchParameter) param;
        SearchPlazaParamDataBean queryParam = new SearchPlazaParamDataBean();

        if (!TextUtils.isEmpty(searchParam.getKeyword())) {
            queryParam.setSearchKey(searchParam.getKeyword());
        }

        BaseData reqtype = searchParam.getReqtype();
        if (reqtype != null) {
            queryParam.setRequirementType(reqtype.getId());
            // Requirement type goes into slot 1.
            filterLabels.set(1, "需求:" + reqtype.getName());
        }

        // Region slot 0 lists city names, or the province name for a whole-province child, joined
        // by "+". For example, Hebei with one child id 0 plus a city named Wuhan under Hubei gives
        // "地区:Hebei+Wuhan".
        ArrayList<BaseData> regionData = searchParam.getRegionData();
        if (regionData != null) {
            queryParam.setLocationAreaList(buildLocationCodes(regionData));

            StringBuilder _regionData = new StringBuilder();
            for (BaseData region : regionData) {
                for (BaseData city : region.getChildItems()) {
                    if (city.getId() > 0) {
                        _regionData.append(city.getName()).append("+");
                    } else {
                        _regionData.append(region.getName()).append("+");
                    }
                }
            }
            // The trailing "+" is cut off. When no child was found the builder is empty and the
            // "不限" label stays.
            if (_regionData.length() > 1) {
                filterLabels.set(0, "地区:" + _regionData.substring(0, _regionData.length() - 1));
            }
        }

        // 业态
        ArrayList<BaseData> businesstype = searchParam.getBusinesstype();
        if (businesstype != null) {
            List<Integer> businessType = new ArrayList<>();
            StringBuilder _businessType = new StringBuilder();
            for (BaseData type : businesstype) {
                businessType.add(type.getId());
                _businessType.append(type.getName()).append("+");
            }
            queryParam.setBusinessTypeList(businessType);
            // With an empty business type list the builder is empty, and substring(0, -1) throws.
            // The catch logs it and slot 2 keeps "业态:不限", while the query still gets an empty
            // list.
            try {
                filterLabels.set(2, "业态:" + _businessType.substring(0, _businessType.length() - 1));
            } catch (Exception e) {
                Log.e("PlazaDebug", "set business type error:" + e.toString());
            }
        }

        return queryParam;
    }

    /**
     * Restores the five default "不限" labels in slot order. onCreate calls it before
     * buildSearchParam, which writes by index, and the reset button calls it as well.
     */
    private void resetFilterLabels() {
        filterLabels.clear();
        filterLabels.add("地区:不限");
        filterLabels.add("需求类型:不限");
        filterLabels.add("业态:不限");
        filterLabels.add("面积:不限");
        filterLabels.add("时间:不限");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before buildSearchParam, otherwise its filterLabels.set calls would be out of
        // bounds on an empty list.
        resetFilterLabels();

        if (getArguments() != null) {
            entryType = getArguments().getString("entrytype");
            searchParameter = (TempSearchParameter) getArguments().getSerializable("param");
            searchParam = buildSearchParam(searchParameter);
        }

        Log.d("SearchPlazaFragment", "Entry type: " + entryType);
        // Picks the first load. "favorite" calls loadMorePlazas, "search" calls searchPlazas with
        // the built query (null when no param was given), and no entry type calls loadPlazas. Any
        // other value only logs and starts no load.
        if (entryType != null) {
            if (entryType.equals("favorite")) {
                presenter.loadMorePlazas();
            } else if (entryType.equals("search")) {
                presenter.searchPlazas(searchParam);
            } else {
                Log.d("SearchPlazaFragment", "Entry type: " + entryType + " is unknown");
            }
        } else {
            presenter.loadPlazas();
        }

        // The ids 1 to 3 become the duringTime sent by search() when one of these ranges is
        // picked.
        timeRanges.add(new BaseData(1, "一周内"));
        timeRanges.add(new BaseData(2, "一个月内"));
        timeRanges.add(new BaseData(3, "三个月内"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search_plaza, container, false);

        // Views must be bound before onActivityCreated wires adapters and listeners to them.
        bindViews(view);

        if (entryType != null) {
            if (entryType.equals("favorite")) {
                // The favorite entry type gets no filter bar, so the popup cannot be opened there.
                filterContainer.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A new list is handed to the adapter here, and showPlazas later clears and refills this
        // same instance.
        plazaItems = new ArrayList<>();
        plazaAdapter = new SearchPlazaAdapter(getActivity(), plazaItems, entryType);
        plazaRecycler.setAdapter(plazaAdapter);
        plazaRecycler.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        filterAdapter = new ShowFilterAdapter(getActivity());
        // The same filterLabels instance is shared with the adapter, and later edits show after
        // notifyDataSetChanged.
        filterAdapter.setFilters(filterLabels);
        filterRecycler.setAdapter(filterAdapter);
        filterRecycler.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        // The popup must exist before setListeners, which registers a listener on its
        // regionAdapter.
        initRegionFilter();
        setListeners();

        // Shows the dialog for the load onCreate already started. showPlazas hides it.
        showLoadingDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 102 is the request code used when filterClickListener opens
            // SearchRegionFilterActivity. The "regions" extra is expected to be an ArrayList of
            // BaseData, and a wrong type is caught and logged, leaving the previous selection in
            // use.
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        try {
                            selectedRegions = (ArrayList<BaseData>) data.getSerializableExtra("regions");
                            updateSelectedRegions(selectedRegions);
                        } catch (Exception e) {
                            Log.e("SearchPlazaFragment", "get onActivityResult exception:" + e.toString());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Flattens provinces and their child cities into chip items and pushes them to the popup. A
     * null or empty list clears the chips.
     */
    private void updateSelectedRegions(ArrayList<BaseData> regions) {
        selectedRegionItems.clear();
        if (regions != null && regions.size() > 0) {
            for (BaseData _r : regions) {
                for (BaseData _r2 : _r.getChildItems()) {
                    SelectedRegionItem selectedRegion = new SelectedRegionItem();
                    selectedRegion.setProvince(_r);
                    selectedRegion.setCity(_r2);
                    selectedRegionItems.add(selectedRegion);
                }
            }
        }
        regionFilter.setSelectedRegions(selectedRegionItems);
    }


    /**
     * Copies every condition of the last query into the request bean and adds the clicked plaza's
     * id as subject. If no query was built, only the subject id is set.
     */
    private void openRequirementManage(FavoritePlazaDataBean.EntityBean.DataBean data) {
        SearchPlazaReqParamDataBean param = new SearchPlazaReqParamDataBean();
        if (searchParam != null) {
            param.setSearchKey(searchParam.getSearchKey());
            param.setRequirementType(searchParam.getRequirementType());
            param.setLocationAreaList(searchParam.getLocationAreaList());
            param.setBusinessTypeList(searchParam.getBusinessTypeList());
            param.setAreaMin(searchParam.getAreaMin());
            param.setAreaMax(searchParam.getAreaMax());
            param.setDuringTime(searchParam.getDuringTime());
        }
        param.setSubjectId(data.getId());

        String pageTitle = getResources().getString(R.string.string_business_info);
        PlazaRequirementManageActivity.startSearchPlaza(getActivity(), pageTitle, param);
    }

    private void setListeners() {

        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regionFilter.show(filterButton);
            }
        });

        // The clicked view's tag is expected to be an Integer holding a layout id, which decides
        // the action. plaza_container opens the project detail, and plaza_req_container opens
        // requirement management.
        plazaAdapter.setOnChildItemClickLitener(new SearchPlazaAdapter.OnChildItemClickListener() {
            @Override
            public void onChildItemClick(View v, FavoritePlazaDataBean.EntityBean.DataBean data, int position) {
                switch ((Integer) v.getTag()) {
                    case R.id.plaza_container:
                        UrlNavigator.openProjectDetail(getActivity(), String.valueOf(data.getId()), "1");
                        break;
                    case R.id.plaza_req_container:
                        // The favorite entry opens the page by id and full name, while searches
                        // carry the current filter conditions along.
                        if ("favorite".equals(entryType)) {
                            PlazaRequirementManageActivity.startFavoritePlaza(getActivity(), String.valueOf(data.getId()), data.getFullName());
                        } else {
                            openRequirementManage(data);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Removing a chip updates both lists. It drops the flat item and refreshes the popup
        // first, then mirrors the removal in selectedRegions so the next search() and picker
        // launch see it.
        regionFilter.regionAdapter.setOnItemClickListener(new SelectedRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SelectedRegionItem regionItem = regionFilter.regionAdapter.getRegionItem(position);
                selectedRegionItems.remove(regionItem);
                regionFilter.setSelectedRegions(selectedRegionItems);

                // 删除 selectedRegions
                try {
                    Iterator<BaseData> items = selectedRegions.iterator();
                    while (items.hasNext()) {
                        BaseData baseData = items.next();
                        List<BaseData> list = baseData.getChildItems();
                        Iterator<BaseData> iterator = list.iterator();

                        // Only cities under the province with the same id are removed, matched by
                        // id and not by object identity.
                        if (baseData.getId() == regionItem.getProvince().getId()) {
                            while (iterator.hasNext()) {
                                BaseData _baseData = iterator.next();
                                if (regionItem.getCity().getId() == _baseData.getId()) {
                                    iterator.remove();
                                }
                            }
                        }

                        // A province left without child items is dropped, and the check runs for
                        // every province visited, not only the matched one.
                        if (baseData.getChildItems().size() == 0) {
                            items.remove();
                        }
                    }
                } catch (Exception e) {
                    Log.e("PlazaDebug", "remove region error:" + e.toString());
                }

            }
        });
    }

    /**
     * Builds a fresh query from the search bar text of the hosting SearchPlazaActivity and the
     * popup's selections, stores it as searchParam, starts the search and refreshes the filter
     * labels. The host must be a SearchPlazaActivity or the cast fails.
     */
    public void search() {
        SearchPlazaParamDataBean searchParam = new SearchPlazaParamDataBean();
        searchParam.setSearchKey(((SearchPlazaActivity) getActivity()).searchBarEdit.getText().toString());

        ArrayList<String> locationCodes = new ArrayList<>();

        StringBuilder _resultRegion = new StringBuilder();

        // Builds the same location codes as buildLocationCodes, while also collecting display
        // names for slot 0.
        for (int i = 0; i < selectedRegions.size(); i++) {
            StringBuilder code1 = new StringBuilder();
            code1.append("1,");
            code1.append(String.valueOf(selectedRegions.get(i).getId()));

            ArrayList<BaseData> cities = selectedRegions.get(i).getChildItems();
            for (BaseData city : cities) {
                StringBuilder code2 = new StringBuilder();
                code2.append(code1);

                if (city.getId() > 0) {
                    code2.append(",");
                    code2.append(String.valueOf(city.getId()));
                    _resultRegion.append(city.getName() + "+");
                } else {
                    _resultRegion.append(selectedRegions.get(i).getName() + "+");
                }

                locationCodes.add(code2.toString());
            }
        }

        searchParam.setLocationAreaList(locationCodes);

        if (selectedRegions.size() > 0) {
            filterLabels.set(0, _resultRegion.substring(0, _resultRegion.length() - 1));
        } else {
            filterLabels.set(0, "地区:不限");
        }

        // All selected business types are sent by id, and slot 2 lists their names joined by "+".
        ArrayList<BaseData> businessType = (ArrayList<BaseData>) regionFilter.businessTypeAdapter.getSelectedItems();
        List<Integer> businessTypeList = new ArrayList<>();
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("业态:");
        StringBuilder businessTypes = new StringBuilder();
        for (int i = 0; i < businessType.size(); i++) {
            businessTypeList.add(businessType.get(i).getId());
            _stringBuilder.append(businessType.get(i).getName() + "+");
            businessTypes.append(businessType.get(i).getName()).append("/");
        }

        searchParam.setBusinessTypeList(businessTypeList);

        if (businessType.size() > 0) {
            filterLabels.set(2, _stringBuilder.substring(0, _stringBuilder.length() - 1));
        } else {
            filterLabels.set(2, "业态:不限");
            businessTypes.append("all");
        }

        ArrayList<BaseData> reqTypes = (ArrayList<BaseData>) regionFilter.requirementAdapter.getSelectedItems();
        // Only the first selected requirement type is used, and none selected leaves the query's
        // requirement type unset.
        if (reqTypes.size() > 0) {
            BaseData _reqType = reqTypes.get(0);
            searchParam.setRequirementType(_reqType.getId());
            filterLabels.set(1, "需求类型:" + _reqType.getName());
            _reqType.getName();
        } else {
            filterLabels.set(1, "需求类型:不限");
        }

        // An empty minimum means 0 and an empty maximum means 999999.
        int leftAreaTemp = 0, rightAreaTemp = 999999;
        String leftText = regionFilter.leftAreaEdit.getText().toString();
        if (!TextUtils.isEmpty(leftText)) {
            leftAreaTemp = Integer.parseInt(leftText);
        }

        String rightText = regionFilter.rightAreaEdit.getText().toString();
        if (!TextUtils.isEmpty(rightText)) {
            rightAreaTemp = Integer.parseInt(rightText);
        }

        int rightArea, leftArea;
        // Reversed bounds are swapped, and the swap is written back to the edit fields. For
        // example, 300 and 100 become min 100 and max 300, and the fields show 100 and 300.
        if (leftAreaTemp > rightAreaTemp) {
            regionFilter.leftAreaEdit.setText(String.valueOf(rightAreaTemp));
            regionFilter.rightAreaEdit.setText(String.valueOf(leftAreaTemp));
            leftArea = rightAreaTemp;
            rightArea = leftAreaTemp;
        } else {
            leftArea = leftAreaTemp;
            rightArea = rightAreaTemp;
        }

        searchParam.setAreaMin(leftArea);
        searchParam.setAreaMax(rightArea);

        // Both fields empty, or both 0, mean no area limit. The query then gets 0 to
        // Integer.MAX_VALUE instead of 0 to 999999. Otherwise, for example, only "50" gives min
        // 50, max 999999 and the label "面积:50-999999平米".
        if ((TextUtils.isEmpty(leftText) && TextUtils.isEmpty(rightText))
                || (leftArea == 0 && rightArea == 0)) {
            filterLabels.set(3, "面积:不限");
            searchParam.setAreaMin(0);
            searchParam.setAreaMax(Integer.MAX_VALUE);
        } else {
            String _left = String.valueOf(leftArea) + "-";
            String _right = String.valueOf(rightArea);
            filterLabels.set(3, "面积:" + _left + _right + "平米");
        }

        ArrayList<BaseData> timeScopes = (ArrayList<BaseData>) regionFilter.dateScopeAdapter.getSelectedItems();
        String _timeScope = "";
        // Only the first selected time range is sent, as its id (1, 2 or 3 from timeRanges).
        if (timeScopes.size() > 0) {
            BaseData tempRange = timeScopes.get(0);
            searchParam.setDuringTime(tempRange.getId());
            _timeScope = tempRange.getName();
            filterLabels.set(4, "时间:" + _timeScope);
        } else {
            filterLabels.set(4, "时间不限");
        }

        // Saved so openRequirementManage passes these conditions on later.
        this.searchParam = searchParam;

        StringBuilder _requirementFilter = new StringBuilder();
        if (selectedRegions != null) {
            for (BaseData pro : selectedRegions) {
                if (pro.getChildItems() != null) {
                    for (BaseData city : pro.getChildItems()) {
                        _requirementFilter.append(pro.getName())
                                .append("_")
                                .append(city.getName()).append("/");
                    }
                } else {
                    _requirementFilter.append(pro.getName())
                            .append("_")
                            .append("all").append("/");
                }
            }
        } else {
            _requirementFilter.append("all");
        }

        // The results arrive through showPlazas, which hides the dialog shown next.
        presenter.searchPlazas(searchParam);
        showLoadingDialog();
        filterAdapter.setFilters(filterLabels);
        filterAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化地区筛选
     */
    private void initRegionFilter() {
        // filterClickListener is a field initializer, so it already exists when the popup is built
        // here.
        regionFilter = new FilterPopupView(getActivity(), filterClickListener);

        // On the success callback, the data list fills the popup's business type section.
        GlobalDataRepository.getInstance().onLoadSuccess(new LoaderCallback.DataCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onDataLoaded(ArrayList<BaseData> dataList) {
                regionFilter.setBusinessTypes(dataList);
            }
        });

        // The list passed to this callback's onDataLoaded fills the requirement section without
        // its first two entries. A list shorter than two would make subList throw.
        GlobalDataRepository.getInstance().onLoadFailure(new LoaderCallback.DataCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onDataLoaded(ArrayList<BaseData> dataList) {
                regionFilter.setRequirements(dataList.subList(2, dataList.size()));
            }
        });

        regionFilter.setDateScopes(timeRanges);

        // Preselects popup items to match the initial parameter, so the popup opens showing the
        // conditions used by the first search.
        if (searchParameter != null) {
            BaseData reqtype = searchParameter.getReqtype();
            if (reqtype != null) {
                regionFilter.requirementAdapter.selectById(reqtype.getId());
            }

            ArrayList<BaseData> regionData = searchParameter.getRegionData();

            if (regionData != null) {
                // selectedRegions now refers to the argument's own list, so chip removals and a
                // later reset change that list too.
                selectedRegions = regionData;
                updateSelectedRegions(regionData);
            }

            ArrayList<BaseData> businesstype = searchParameter.getBusinesstype();
            if (businesstype != null) {
                for (BaseData _businessType : businesstype) {
                    regionFilter.businessTypeAdapter.selectById(_businessType.getId());

                }
            }
        }
    }

    /**
     * Handles the popup's buttons. plaza_reset clears regions, popup selections and labels without
     * starting a search. plaza_search closes the popup and runs search(). filter_region_button
     * opens the region picker.
     */
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.plaza_reset:
                    // Clears the list selectedRegions refers to, which may be the initial
                    // parameter's region list (see initRegionFilter).
                    selectedRegions.clear();
                    updateSelectedRegions(new ArrayList<BaseData>());
                    regionFilter.reset();
                    resetFilterLabels();
                    filterAdapter.setFilters(filterLabels);
                    filterAdapter.notifyDataSetChanged();
                    break;
                case R.id.plaza_search:
                    regionFilter.dismiss();
                    search();
                    break;
                case R.id.filter_region_button:
                    Intent intent = new Intent(getActivity(), SearchRegionFilterActivity.class);
                    intent.putExtra("type", "search");
                    // The current selection is sent as "default" so the picker can start from it.
                    // The result returns with request code 102 through the host activity's
                    // startActivityForResult.
                    intent.putExtra("default", selectedRegions);
                    getActivity().startActivityForResult(intent, 102);

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows the dialog only while the fragment is marked visible to the user. The host must be a
     * BaseActivity, and any exception from the hint check or the dialog is logged.
     */
    @Override
    public void showLoadingDialog() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            try {
                if (getUserVisibleHint()) {
                    activity.showLoadingDialog(null, true);
                }
            } catch (Exception e) {
                Log.e("SearchPlazaFragment", "show loading dialog exception:" + e.toString());
            }
        }
    }

    @Override
    public void dismissLoadingDialog() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            // No visibility check here, so the host's dialog is hidden even when another fragment
            // showed it.
            activity.hiddenLoadingDialog();
        }
    }

    public void attachPresenter(FavoritePlazaContract.Presenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Called by the presenter with each result. It hides the loading dialog and replaces all shown
     * groups with one FavoritePlazaGroup per entity, built from its id, name and data.
     */
    @Override
    public void showPlazas(List<FavoritePlazaDataBean.EntityBean> plazaGroups) {
        dismissLoadingDialog();

        plazaItems.clear();

        for (int i = 0; i < plazaGroups.size(); i++) {
            FavoritePlazaGroup pg = new FavoritePlazaGroup(plazaGroups.get(i).getId(), plazaGroups.get(i).getName(), plazaGroups.get(i).getData());
            plazaItems.add(pg);
        }

        plazaAdapter.setItemList(plazaItems);
        plazaAdapter.notifyDataSetChanged();
    }

    /**
     * These ids must exist in fragment_search_plaza, and findViewById returns null for any missing
     * one.
     */
    private void bindViews(View view) {
        filterRecycler = (RecyclerView) view.findViewById(R.id.search_filter);
        filterContainer = (LinearLayout) view.findViewById(R.id.filter_container);
        filterLayout = (RelativeLayout) view.findViewById(R.id.filter_layout);
        plazaRecycler = (RecyclerView) view.findViewById(R.id.search_recyclerview);
        filterButton = (ImageView) view.findViewById(R.id.filter_button);
    }

    // Entry point of the around-advice closure SearchPlazaCreateViewClosure: builds the view as
    // onCreateView does.
    static View inflateView(SearchPlazaFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
