/*
 * Lets the user pick regions from a list of provinces. Each province opens a city picker dialog,
 * and a whole-country row toggles in place. Rows come from an incoming "regions" extra or, failing
 * that, from GlobalDataRepository, where each province is paired with its cities behind a leading
 * select-all entry. Picks from the dialog return through onCitySelected and replace the row at the
 * same index in RegionAdapter. Both top-bar buttons end the screen by returning the adapter's
 * current region list to the caller.
 */
package com.quanetro.ffce.business.publish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.publish.adapter.RegionAdapter;
import com.quanetro.ffce.business.publish.bean.RegionBean;
import com.quanetro.ffce.business.publish.fragment.CityDialogWindow;
import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.common.GlobalDataRepository;
import com.quanetro.ffce.common.LoaderCallback;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.view.TopBarView;

import java.util.ArrayList;

public class RegionActivity extends TranslucentBarsActivity implements View.OnClickListener,
        CityDialogWindow.CitySelectListener {

    private TopBarView topBar;
    private ListView regionListView;

    private RegionAdapter regionAdapter;
    /**
     * Created on the first province tap and reused afterwards, so one dialog instance serves every
     * row.
     */
    private CityDialogWindow cityFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because setupViews dereferences topBar and regionListView.
        initViews();
        setupViews();
    }

    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.top_bar);
        regionListView = (ListView) findViewById(R.id.publish_region_listview);
    }

    private void setupViews() {
        topBar.middleTv.setText("选择拓展城市");
        topBar.rightTv.setText("保存");

        regionAdapter = new RegionAdapter(this);
        regionListView.setAdapter(regionAdapter);
        regionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RegionBean item = (RegionBean) regionAdapter.getItem(position);
                // Id -1 marks the entry showRegions puts at index 0. Other rows open the picker
                // with their position, which comes back as the index argument of onCitySelected.
                if (item.getProvince().getId() != -1) {
                    openCityFragment(item, position);
                    return;
                }
                // The "whole country" entry toggles directly instead of opening the city picker
                regionAdapter.toggleAllCity();
            }

        });

        topBar.rightTv.setOnClickListener(this);
        topBar.leftTv.setOnClickListener(this);

        // The extra is an unchecked cast from Serializable. When it is present it is shown as
        // given and no load happens.
        @SuppressWarnings("unchecked")
        ArrayList<RegionBean> regions = (ArrayList<RegionBean>) getIntent().getSerializableExtra("regions");
        if (regions != null) {
            regionAdapter.setRegions(regions);
        } else {
            loadRegions();
        }
    }

    private void loadRegions() {
        GlobalDataRepository.getInstance().fetchAll(new LoaderCallback.DataCallback() {

            @Override
            public void onDataLoaded(ArrayList<BaseData> items) {
                showRegions(items);
            }

            @Override
            public void onError(int code, String error) {
            }

        });
    }

    private void showRegions(ArrayList<BaseData> items) {
        // A null or empty result leaves the adapter untouched, so the list stays as it was.
        if (items != null && items.size() > 0) {

            // The check relies on BaseData equality. When no whole-country entry is found, one is
            // inserted at index 0, the slot RegionAdapter.toggleAllCity reads.
            if (!items.contains(new BaseData(-1, "全国"))){
                items.add(0, new BaseData(-1, "全国"));
            }

            ArrayList<RegionBean> regions = new ArrayList<RegionBean>();
            for (BaseData province : items) {
                ArrayList<BaseData> cities = new ArrayList<BaseData>();
                // For a province with children [X, Y], cities becomes [select-all, X, Y]. A
                // province with null children, such as the inserted whole-country entry, gets an
                // empty list.
                BaseData all = new BaseData(-1, "全选");
                if (province.getChildItems() != null) {
                    if (!province.getChildItems().contains(all)) {
                        cities.add(all);
                    }
                    cities.addAll(province.getChildItems());
                }

                regions.add(new RegionBean(province, cities));
            }
            regionAdapter.setRegions(regions);
        }
    }

    private void openCityFragment(RegionBean region, int position) {
        if (cityFragment == null) {
            cityFragment = new CityDialogWindow(this);
        }

        // Taps are ignored while the dialog is open, so it is never re-shown over itself with a
        // different province.
        if (!cityFragment.isShowing()) {
            Bundle args = new Bundle();
            args.putSerializable("province", region);
            cityFragment.show(regionListView, args, position);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_publish_region;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCitySelected(ArrayList<BaseData> cities, int index) {
        // A new RegionBean is built from the listed one and then swapped into the adapter, rather
        // than changing the listed bean in place.
        final RegionBean region = new RegionBean((RegionBean) regionAdapter.getItem(index));
        region.setMarkCity(cities);
        regionAdapter.updateRegion(index, region);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_tv:
            // Back and save share this path, so either button returns the current selection.
            case R.id.topbar_right_tv:
            	Intent intent = new Intent();
            	intent.putExtra("region", regionAdapter.getRegions());
            	// The caller receives result code 8, with the adapter's list under the extra key
            	// "region", passed as a Serializable extra.
            	setResult(8, intent);
                finish();
                break;
            default:
                break;
        }
    }

}
