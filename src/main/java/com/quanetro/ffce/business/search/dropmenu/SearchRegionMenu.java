/*
 * Province/city picker made of a province list, a multi-select city list for the chosen province,
 * and a horizontal strip that mirrors the selected cities. Region data loads through
 * GlobalDataRepository; when it arrives, each province gets a select-all entry with a negative id
 * at the head of its cities, and the first province is shown. City taps go through toggleCity,
 * which caps the selection at three entries, while removals from the strip come back through
 * dataHandler. Submit hands the selected cities to the listener, and clearOnMenuChange decides
 * whether a menu change wipes them.
 */
package com.quanetro.ffce.business.search.dropmenu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.amap.LocationHelper;
import com.quanetro.ffce.business.search.adapter.DropMenuAdapter;
import com.quanetro.ffce.business.search.adapter.DropMenuBiddingRegionAdapter;
import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.common.GlobalDataRepository;
import com.quanetro.ffce.common.LoaderCallback;

import java.util.ArrayList;

public class SearchRegionMenu extends DropMenu implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView provinceList;
    private DropMenuAdapter provinceAdapter;

    private ListView cityList;
    private DropMenuAdapter cityAdapter;

    private RecyclerView regionList;
    private DropMenuBiddingRegionAdapter regionAdapter;

    private TextView resetButton;
    private TextView submitButton;

    private SearchFilterListener listener;

    /**
     * The strip's adapter posts here; the message carries the tapped BaseData, which is toggled
     * directly in the city adapter, bypassing toggleCity and its three-entry limit, and the strip
     * is then rebuilt from the new selection.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //      选择/取消选择城市
                case 16:
                    BaseData city = (BaseData) msg.obj;
                    cityAdapter.toggleItem(city);
                    regionAdapter.setItems(cityAdapter.getSelectedItems());
                    break;
            }
        }
    };

    /**
     * bindViews already ran inside super(), so the lists exist when setupAdapters attaches
     * adapters to them.
     */
    public SearchRegionMenu(final Context context, SearchFilterListener filterListener) {
        super(context);

        this.listener = filterListener;

        setupAdapters();
    }

    @Override
    protected void bindViews(View rootView) {
        provinceList = rootView.findViewById(R.id.drop_menu_province_list);
        cityList = rootView.findViewById(R.id.drop_menu_city_list);
        regionList = rootView.findViewById(R.id.drop_menu_region_recycler_view);

        resetButton = rootView.findViewById(R.id.drop_menu_reset);
        submitButton = rootView.findViewById(R.id.drop_menu_submit);

        provinceList.setOnItemClickListener(this);
        cityList.setOnItemClickListener(this);

        resetButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

    }

    /**
     * Only the city adapter is made multi-select, and the strip adapter gets dataHandler so that
     * removals can flow back. Loading starts last, once all three adapters are attached.
     */
    private void setupAdapters() {
        provinceAdapter = new DropMenuAdapter(context, 0);
        provinceList.setAdapter(provinceAdapter);

        cityAdapter = new DropMenuAdapter(context, 1);
        cityAdapter.setMultiSelect(true);
        cityList.setAdapter(cityAdapter);

        regionAdapter = new DropMenuBiddingRegionAdapter(context, dataHandler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        regionList.setLayoutManager(layoutManager);
        regionList.addItemDecoration(new SpacesItemDecoration(10));
        regionList.setAdapter(regionAdapter);

        getRegionData();
    }

    private void getRegionData() {
        GlobalDataRepository.getInstance().fetchAll(new LoaderCallback.DataCallback() {
            @Override
            public void onDataLoaded(ArrayList<BaseData> data) {
                // updateAmap runs first, so it sees each province's child list before the
                // select-all entry is prepended.
                updateAmap(data);
                buildRegionTree(data);
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * 已定位但尚未生成地址code时,用地区数据生成
     */
    private void updateAmap(ArrayList<BaseData> data) {
        if (!LocationHelper.isLocationCodeMarked() && LocationHelper.isLocationMarked()) {
            LocationHelper.buildLocationCode(data);
        }
    }

    /**
     * 开始构造省-市-区 数据结构
     */
    private void buildRegionTree(ArrayList<BaseData> data) {
        // Example: a province with id 11 gets a select-all entry with id -11, placed first,
        // followed by its cities, each pointed at the province as parent. A province whose child
        // list is null ends up with an empty list and no select-all entry. Null or empty data
        // leaves the adapters untouched.
        if (data != null && data.size() > 0) {
            for (BaseData province : data) {
                ArrayList<BaseData> cities = new ArrayList<>();

                BaseData all = new BaseData(province, province.getId() * -1, "全选");
                if (province.getChildItems() != null) {
                    // Skips the select-all entry if an equal one is already among the children.
                    if (!province.getChildItems().contains(all)) {
                        cities.add(all);
                    }
                    for (BaseData city : province.getChildItems()) {
                        city.setParent(province);
                    }
                    cities.addAll(province.getChildItems());
                }

                province.setChildItems(cities);
            }

            provinceAdapter.setItems(data);
            selectFirstProvince();
        }
    }

    // 默认选择第一个省
    private void selectFirstProvince() {
        // Needs at least one province, which the size check in buildRegionTree guarantees.
        provinceAdapter.selectPosition(0);
        showCities(provinceAdapter.getAllItems().get(0).getChildItems());
    }

    /**
     * Reselects a saved region string of two or three comma-separated ids. "11,1101" picks
     * province 11 and city 1101; in a three-part string the first part is ignored, and parts two
     * and three are the province and city. Only provinces already in the adapter can match, and
     * strings of other lengths change nothing. Without clearOnChange, a city that is already
     * selected is removed, because toggleCity toggles.
     */
    public void restoreSelection(String region, boolean clearOnChange) {
        if (!TextUtils.isEmpty(region)) {
            String[] split = region.split(",");
            if (split.length == 2) {
                ArrayList<BaseData> prs = provinceAdapter.getAllItems();
                if (clearOnChange) {
                    provinceAdapter.getSelectedItems().clear();
                }
                for (BaseData pr : prs) {
                    // parseInt runs once per province and throws NumberFormatException out of this
                    // method for a non-numeric part.
                    if (pr.getId() == Integer.parseInt(split[0])) {
                        provinceAdapter.toggleItem(pr);
                        ArrayList<BaseData> ts = pr.getChildItems();
                        showCities(ts);
                        if (clearOnChange) {
                            cityAdapter.getSelectedItems().clear();
                        }
                        for (BaseData t : ts) {
                            if (t.getId() == Integer.parseInt(split[1])) {
                                toggleCity(t);
                                break;
                            }
                        }
                        break;
                    }
                }
            } else if (split.length == 3) {
                ArrayList<BaseData> prs = provinceAdapter.getAllItems();
                if (clearOnChange) {
                    provinceAdapter.getSelectedItems().clear();
                }
                for (BaseData pr : prs) {
                    if (pr.getId() == Integer.parseInt(split[1])) {
                        provinceAdapter.toggleItem(pr);
                        ArrayList<BaseData> ts = pr.getChildItems();
                        showCities(ts);
                        if (clearOnChange) {
                            cityAdapter.getSelectedItems().clear();
                        }
                        for (BaseData t : ts) {
                            if (t.getId() == Integer.parseInt(split[2])) {
                                toggleCity(t);
                                break;
                            }
                        }
                        break;
                    }
                }
            }
            // A restored city keeps the panel from being wiped on the next menu change.
            if (cityAdapter.hasSelection()) {
                clearOnMenuChange = false;
            }
        }
    }

    @Override
    int getLayoutResourceId() {
        return R.layout.serach_menu_region;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.drop_menu_reset:
                clearOnMenuChange = true;
                resetSelection();
                break;
            case R.id.drop_menu_submit:
                // Same rule as the filter menu: a selection keeps the panel across menu changes,
                // and an empty submit leaves the flag as it was.
                if (cityAdapter.hasSelection()) {
                    clearOnMenuChange = false;
                }
                if (listener != null) {
                    ArrayList<BaseData> cityChange = cityAdapter.getSelectedItems();
                    listener.onBaseDataSelected(cityChange);
                }
                break;
        }
    }

    private void resetSelection() {
        provinceAdapter.clearSelection();
        cityAdapter.clearSelection();
        regionAdapter.clear();
    }

    @Override
    public void onMenuChanged(int oldPos, int pos) {
        super.onMenuChanged(oldPos, pos);
        if (clearOnMenuChange) {
            resetSelection();
        }
    }

    @Override
    public boolean hasSelection() {
        // Only city choices count; a selected province alone is not a selection.
        return cityAdapter.hasSelection();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            // 选择省份
            case R.id.drop_menu_province_list:
                // The city list then shows the children of the first selected province, with its
                // select-all entry at the head.
                provinceAdapter.selectPosition(position);
                showCities(provinceAdapter.getSelectedItems().get(0).getChildItems());
                if (cityList.getVisibility() == View.GONE) {
                    cityList.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.drop_menu_city_list:
                BaseData city = (BaseData) cityAdapter.getItem(position);
                toggleCity(city);
                break;
        }
    }

    // 选择/取消选择城市
    private void toggleCity(BaseData city) {
        // Entries with a negative id are select-all entries. In this method a tap on a selected
        // entry removes it, an empty selection accepts any tap, and an addition never leaves more
        // than three entries. A select-all entry never shares the selection with cities of its own
        // province.
        ArrayList<BaseData> selected = cityAdapter.getSelectedItems();
        if (selected.size() > 0) {
            if (city.getId() < 0) {
                if (selected.contains(city)) {
                    selected.remove(city);
                } else {
                    ArrayList<BaseData> sameProvince = new ArrayList<>();

                    for (BaseData c : selected) {
                        if (c.getParent() == city.getParent()) {
                            sameProvince.add(c);
                        }
                    }

                    // Example: with cities A1, A2 and B1 selected, A's select-all finds one entry
                    // from other provinces, so the result is B1 plus A's select-all. Choosing C's
                    // select-all instead finds three others and shows the limit toast.
                    if (selected.size() - sameProvince.size() >= 3) {
                        Toast.makeText(context, "最多可选择3个城市", Toast.LENGTH_SHORT).show();
                    } else {
                        selected.removeAll(sameProvince);
                        selected.add(city);
                    }
                }

            } else {
                if (selected.contains(city)) {
                    selected.remove(city);
                } else {
                    ArrayList<BaseData> sameProvinces = new ArrayList<>();

                    for (BaseData c : selected) {
                        if (c.getParent() == city.getParent()
                                && c.getId() < 0) {
                            sameProvinces.add(c);
                        }
                    }

                    // Example: with A's select-all, B1 and C1 selected, tapping A3 drops A's
                    // select-all and adds A3, giving three entries. Tapping D1 instead finds three
                    // others and shows the toast.
                    if (selected.size() - sameProvinces.size() >= 3) {
                        Toast.makeText(context, "最多可选择3个城市", Toast.LENGTH_SHORT).show();
                    } else {
                        selected.removeAll(sameProvinces);
                        selected.add(city);
                    }
                }
            }

        } else {
            selected.add(city);
        }

        // The city rows are redrawn to show the new selection, and the strip is rebuilt from it.
        cityAdapter.notifyDataSetChanged();
        regionAdapter.setItems(cityAdapter.getSelectedItems());
    }

    private void showCities(ArrayList<BaseData> cities) {
        cityAdapter.setItems(cities);
    }

}
