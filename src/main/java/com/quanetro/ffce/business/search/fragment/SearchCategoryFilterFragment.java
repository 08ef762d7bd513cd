/*
 * Shows two selectable lists of search conditions, marketplaces and brands, and sends the tapped
 * entry back to whichever screen opened the host activity. The optional "category" argument
 * decides which of the two sections is visible. The presenter is injected through setPresenter and
 * asked to load data on every resume, then pushes both lists back through showData. A tap on
 * either list puts the item into the activity's result and closes it.
 */
package com.quanetro.ffce.business.search.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.search.adapter.SearchConditionViewAdapter;
import com.quanetro.ffce.business.search.contract.SearchPairContract;
import com.quanetro.ffce.common.BaseData;

import java.util.ArrayList;
import java.util.List;

public class SearchCategoryFilterFragment extends Fragment implements SearchPairContract.View2 {

    /**
     * Empty placeholder given to both adapters in onActivityCreated, so the lists have something
     * to bind until the first showData call replaces each adapter's data.
     */
    private List<?> items = new ArrayList<>();

    private SearchPairContract.Presenter presenter;

    /**
     * Read from the "category" argument in onCreate; stays null when the no-argument newInstance
     * was used.
     */
    private String category;

    private LinearLayout plazaContainer;//广场item的容器
    private LinearLayout brandContainer;//品牌的容器

    private ListView marketplaceListView;//商圈item
    private ListView brandListView;//品牌item

    private SearchConditionViewAdapter marketplaceAdapter;//商圈的适配器
    private SearchConditionViewAdapter brandAdapter;//品牌的适配器

    public static SearchCategoryFilterFragment newInstance() {
        return new SearchCategoryFilterFragment();
    }

    /**
     * Writes the value under "category", the key onCreate reads back; fragment arguments are kept
     * across re-creation, so the value is restored too.
     */
    public static SearchCategoryFilterFragment newInstance(String category) {
        SearchCategoryFilterFragment fragment = new SearchCategoryFilterFragment();
        Bundle args = new Bundle();
        args.putString("category", category);
        fragment.setArguments(args);
        return fragment;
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
        View v = inflater.inflate(R.layout.fragment_search_category_filter, container, false);
        bindViews(v);//绑定布局组件

        //根据category是否等于 特定某个属性，设置  广场 和 品牌   的可见属性
        if (!TextUtils.isEmpty(category)) {
            if (category.equals("plaza")) {
                plazaContainer.setVisibility(View.VISIBLE);
                brandContainer.setVisibility(View.GONE);
            } else if (category.equals("brand")) {
                plazaContainer.setVisibility(View.GONE);
                brandContainer.setVisibility(View.VISIBLE);
            }
        }

        // The listeners read the adapters lazily, and those are created later in
        // onActivityCreated, which is fine because no click can arrive before then.
        bindItemClickListeners();//绑定 点击事件
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both adapters are created here, before onResume starts loading, so showData always finds
        // them set.
        marketplaceAdapter = new SearchConditionViewAdapter(getActivity().getApplicationContext());
        marketplaceAdapter.setItems(items);
        marketplaceListView.setAdapter(marketplaceAdapter);

        brandAdapter = new SearchConditionViewAdapter(getActivity().getApplicationContext());
        brandAdapter.setItems(items);
        brandListView.setAdapter(brandAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        //加载数据
        presenter.loadData();
    }

    @Override
    public void showData(List<?> marketplaces, List<?> brands) {
        // Each adapter gets its own list, replacing the shared placeholder, and is told to redraw.
        marketplaceAdapter.setItems(marketplaces);
        marketplaceAdapter.notifyDataSetChanged();

        brandAdapter.setItems(brands);
        brandAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void setPresenter(SearchPairContract.Presenter presenter) {
        this.presenter = presenter;
    }

    //绑定布局控件
    private void bindViews(View v) {
        plazaContainer = (LinearLayout) v.findViewById(R.id.plaza_container);
        brandContainer = (LinearLayout) v.findViewById(R.id.brand_container);
        marketplaceListView = (ListView) v.findViewById(R.id.search_marketplace_listview);
        brandListView = (ListView) v.findViewById(R.id.search_brand_listview);
    }

    //添加点击事件
    private void bindItemClickListeners() {
        marketplaceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes every entry the presenter supplies is a BaseData; anything else
                // throws ClassCastException on tap.
                returnSelection((BaseData) marketplaceAdapter.getItem(position));
            }
        });

        brandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                returnSelection((BaseData) brandAdapter.getItem(position));
            }
        });
    }

    /**
     * 回去上次搜索页面
     */
    private void returnSelection(BaseData data) {
        // Reuses the intent that launched the activity, so its original extras travel back along
        // with the selection under "reqtype". The result is set before finish so the caller
        // receives it.
        Intent intent = getActivity().getIntent();
        intent.putExtra("reqtype", data);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    // Entry point of the around-advice closure SearchCategoryFilterCreateViewClosure: builds the
    // view as onCreateView does.
    static View inflateView(SearchCategoryFilterFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
