/*
 * Shows condition items supplied by a presenter as a checkable list and pre-checks the items
 * passed in as defaults. newInstance stores a type string and the defaults in the arguments, which
 * onCreate reads back. The adapter is created in onActivityCreated, every onResume asks the
 * presenter for data, and showData fills the adapter and applies the defaults. A presenter must be
 * bound through setPresenter or bindPresenter before onResume; callers read the choice through
 * getSelectedList.
 */
package com.quanetro.ffce.business.search.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.search.adapter.SearchConditionCheckAdapter;
import com.quanetro.ffce.business.search.contract.SearchDataContract;
import com.quanetro.ffce.common.BaseData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchBusinessTypeFilterFragment extends Fragment implements SearchDataContract.View2 {

    private ListView listView;
    private TextView selectedTypeView1, selectedTypeView2, selectedTypeView3;

    private SearchDataContract.Presenter presenter;

    private String type;

    private SearchConditionCheckAdapter adapter;

    /**
     * Empty list handed to the adapter first, so nothing is listed until showData arrives.
     */
    private List<BaseData> selectedList = new ArrayList<>();

    /**
     * If the stored argument is not an ArrayList, the ClassCastException is caught and logged and
     * this initial empty list stays.
     */
    private ArrayList<BaseData> defaultList = new ArrayList<>();

    /**
     * defaultList must be an ArrayList of BaseData for onCreate to accept it.
     */
    public static SearchBusinessTypeFilterFragment newInstance(String type, final Serializable defaultList) {

        SearchBusinessTypeFilterFragment fragment = new SearchBusinessTypeFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putSerializable("default", defaultList);
        fragment.setArguments(bundle);
        return fragment;

    }


    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((SearchDataContract.Presenter)presenter);
    }

    public void bindPresenter(SearchDataContract.Presenter presenter){

        this.presenter = presenter;

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            type = getArguments().getString("type");
            try{
                defaultList = (ArrayList<BaseData>) getArguments().getSerializable("default");
            }catch (Exception e){
                Log.e("Corvin", "SearchBusinessTypeFilterFragment onCreat exception:" + e.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search_business_type_filte, container, false);
        bindViews(view);
        setupListener();
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Created here rather than in onCreateView, so listView already exists when the adapter is
        // attached.
        adapter = new SearchConditionCheckAdapter(getActivity().getApplicationContext());
        adapter.setItems(selectedList);
        adapter.setSelectionMode(true, Integer.MAX_VALUE);
        listView.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back to the fragment reloads the data and showData
        // applies the defaults again.
        presenter.loadData();

    }

    @Override
    public void showData(List<BaseData> data) {
        adapter.setItems(data);
        // Defaults are applied only after the new items are in the adapter, since matching scans
        // the adapter's current items.
        selectDefaults(defaultList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置默认选中的项
     */
    private void selectDefaults(ArrayList<BaseData> defaultList) {
        // Compares every default against every item by id and toggles each match. Because
        // toggleItemAt flips the state, a default listed twice, such as id 3 given two times,
        // leaves item 3 unchecked.
        for (BaseData data : defaultList) {
            for (int i = 0; i < adapter.getCount(); i++) {
                if (data.getId() == adapter.getItemAt(i).getId()) {
                    adapter.toggleItemAt(i);
                }
            }
        }
    }

    /**
     * Read from the adapter, so it reflects both taps and defaults; adapter is null before
     * onActivityCreated.
     */
    public List<BaseData> getSelectedList() {
        return adapter.getSelectedItems();
    }


    private void setupListener() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A tap toggles the item by value through toggleSelection, whereas defaults are
                // applied by position through toggleItemAt.
                adapter.toggleSelection(adapter.getItemAt(position));


            }
        });

    }

    private void bindViews(View view) {

        selectedTypeView1 = (TextView)view.findViewById(R.id.search_selected_business1);
        selectedTypeView2 = (TextView)view.findViewById(R.id.search_selected_business2);
        selectedTypeView3 = (TextView)view.findViewById(R.id.search_selected_business3);

        listView = (ListView)view.findViewById(R.id.search_business_type_listview);

    }

    // Entry point of the around-advice closure SearchBusinessTypeFilterCreateViewClosure: builds
    // the view as onCreateView does.
    static View onCreateViewAdvice(SearchBusinessTypeFilterFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
