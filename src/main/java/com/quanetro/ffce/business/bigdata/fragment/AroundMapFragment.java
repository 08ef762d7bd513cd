/*
 * Shows the nearby properties around one location on a Baidu map, grouped by type and split into
 * three distance tiers. onActivityCreated shows a loading dialog, sets up the horizontal list, and
 * starts LoadTask on a single-thread executor. LoadTask reads cached data and groups it, then
 * messages the main-thread handler. The handler builds the map, centres it, and draws the first
 * group's markers and the list for the current radius. Later taps on the distance menu or on list
 * items redraw markers from the prepared groups.
 */
package com.quanetro.ffce.business.bigdata.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.bigdata.adapter.MapHorizontalAdapter;
import com.quanetro.ffce.business.bigdata.bean.BDBaseBean;
import com.quanetro.ffce.business.bigdata.bean.BDDetailAroundBean;
import com.quanetro.ffce.business.bigdata.bean.MapHorizontalBean;
import com.quanetro.ffce.business.bigdata.bean.MapMarkerItemBean;
import com.quanetro.ffce.business.bigdata.cache.BigDataCacheUtil;
import com.quanetro.ffce.business.bigdata.cache.NumberUtil;
import com.quanetro.ffce.business.bigdata.view.BigDataMapTopBarView;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.util.AppContextHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import map.overlay.PoiOverlayManager;

public class AroundMapFragment extends Fragment {

    private GeoCoder geoCoder;
    private String defaultCommunity = "小区";
    /**
     * City and address passed to the geocoder in initMap; LoadTask overwrites them with the
     * profile's values only when the profile's city matches defaultCityName.
     */
    private String cityName = "北京市";
    private String address = "北京通州示例广场";
    /**
     * Radius in metres. It sizes the drawn circle, and it picks the tier in selectGroup and
     * refreshList, which act only on 1000, 3000 or 5000.
     */
    private int radius = 3 * 1000;

    private BaiduMap baiduMap;
    private TextureMapView mapView;
    private BigDataMapTopBarView topBarView;
    private RecyclerView recyclerView;
    private LoadTask loadTask;
    private ExecutorService executor;
    private BDBaseBean.ProfileBean profile;
    /**
     * Replaced by the "city_name" argument; LoadTask accepts cached data only for a profile in
     * this city.
     */
    private String defaultCityName = "北京市";
    private MapHorizontalAdapter adapter;

    private PoiSearch poiSearch;

    /**
     * Map centre taken from the profile's coordinates; while it is null, drawMarkers and
     * drawRadiusCircle draw nothing.
     */
    private LatLng center;

    /**
     * List rows for each tier, one per group, in the same order as the matching group map: index 0
     * is the 1000 m tier, 1 is 3000 m and 2 is 5000 m.
     */
    private List<MapHorizontalBean> firstItems;
    private List<MapHorizontalBean> secondItems;
    private List<MapHorizontalBean> thirdItems;

    /**
     * Coordinates for each tier keyed by type; selectGroup reads them by index with valueAt, so
     * list position i maps to the group at index i.
     */
    private ArrayMap<String, List<BDDetailAroundBean.CoordinateBean>> firstGroups;
    private ArrayMap<String, List<BDDetailAroundBean.CoordinateBean>> secondGroups;
    private ArrayMap<String, List<BDDetailAroundBean.CoordinateBean>> thirdGroups;

    /**
     * The geocode result itself is not read. The callback is only the moment to recentre on the
     * profile's coordinates, so nothing moves unless LoadTask found a profile.
     */
    private OnGetGeoCoderResultListener geoCodeListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            if (profile != null) {
                double latitude = NumberUtil.parseDouble(profile.getLatitude(), -1.0f);
                double longitude = NumberUtil.parseDouble(profile.getLongitude(), -1.0f);
                // -1 is the default passed to the parser and serves as the "missing" mark, so an
                // unparsable value falls back to the fixed coordinates below. Example: latitude
                // "abc" gives -1, then a toast and the fallback.
                if (latitude == -1.0f || longitude == -1.0f) {
                    Toast.makeText(getActivity(), "抱歉，未找到对应经纬度", Toast.LENGTH_SHORT).show();
                    latitude = 39.542637;
                    longitude = 116.232922;
                }
                center = new LatLng(latitude, longitude);
                // Animates to zoom 14 whatever the radius, overriding the zoom set earlier in
                // initMap.
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(center, 14f);
                baiduMap.animateMapStatus(mapStatusUpdate);
                drawRadiusCircle(radius);
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            if (reverseGeoCodeResult != null && reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            }
        }
    };


    /**
     * Runs on the executor thread, so it only fills fields. The main thread reads them after the
     * handler message arrives, never from here.
     */
    private class LoadTask implements Runnable {

        @Override
        public void run() {
            BDDetailAroundBean aroundBean = BigDataCacheUtil.loadAround(getActivity());
            if (null != aroundBean && aroundBean.getEntity() != null) {
                profile = aroundBean.getEntity().getProfile();
                // Only a profile in the requested city updates the address and builds the groups;
                // otherwise the defaults stay and the group maps remain null, so no markers or
                // list rows appear.
                if (profile != null && defaultCityName.equals(profile.getCityName())) {
                    cityName = profile.getCityName();
                    address = profile.getAddress();
                    groupCoordinates(aroundBean.getEntity().getProperties());
                }
            }

            // Sent whether or not data was found, so the loading dialog is dismissed and the map
            // is set up either way.
            handler.obtainMessage().sendToTarget();
        }
    }

    /**
     * Created with the looper of the thread that builds the fragment; it receives LoadTask's
     * finish message and the marker-drawing runnables.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The fragment may have been detached while the task ran; touching views or the
            // activity then would fail.
            if (getActivity() == null) {
                return;
            }
            ((BaseActivity) getActivity()).hiddenLoadingDialog();
            // Order matters: center must be set before initMap's geocode callback and before
            // drawMarkers, and initMap must assign baiduMap before selectGroup posts its drawing.
            updateCenter();
            initMap();
            selectGroup(0);
            refreshList();
        }
    };

    /**
     * Same coordinate parsing and fallback as the geocode callback, but it only sets center
     * without moving the map.
     */
    private void updateCenter() {
        if (profile != null) {
            double latitude = NumberUtil.parseDouble(profile.getLatitude(), -1.0f);
            double longitude = NumberUtil.parseDouble(profile.getLongitude(), -1.0f);
            if (latitude == -1.0f || longitude == -1.0f) {
                Toast.makeText(getActivity(), "抱歉，未找到对应经纬度", Toast.LENGTH_SHORT).show();
                latitude = 39.542637;
                longitude = 116.232922;
            }
            center = new LatLng(latitude, longitude);
        }
    }

    /**
     * Properties 0, 1 and 2 become the 1000, 3000 and 5000 m tiers; any beyond the third are
     * ignored. An empty list leaves every tier null.
     */
    private void groupCoordinates(List<BDDetailAroundBean.AroundPropertyBean> properties) {
        if (properties == null || properties.size() == 0) {
            return;
        }
        firstGroups = new ArrayMap<>();
        firstItems = new ArrayList<>();
        for (BDDetailAroundBean.CoordinateBean bean : properties.get(0).getCoordinates()) {
            // Groups by type. Example: types A, B, A, "" give {A: 2 items, B: 1 item}; the blank
            // one is dropped.
            if (firstGroups.containsKey(bean.getType())) {
                firstGroups.get(bean.getType()).add(bean);
            } else {
                // A blank type never becomes a key, so every bean with a blank type is skipped,
                // not only the first.
                if (!"".equals(bean.getType())) {
                    List<BDDetailAroundBean.CoordinateBean> tmpGroupItems = new ArrayList<>();
                    tmpGroupItems.add(bean);
                    firstGroups.put(bean.getType(), tmpGroupItems);
                }
            }
        }
        fillHorizontalItems(firstItems, firstGroups);
        // Tiers two and three are built only when the data has that many properties; refreshList
        // and selectGroup check for null before using them.
        if (properties.size() >= 2) {
            secondGroups = new ArrayMap<>();
            secondItems = new ArrayList<>();
            for (BDDetailAroundBean.CoordinateBean bean : properties.get(1).getCoordinates()) {
                if (secondGroups.containsKey(bean.getType())) {
                    secondGroups.get(bean.getType()).add(bean);
                } else {
                    if (!"".equals(bean.getType())) {
                        List<BDDetailAroundBean.CoordinateBean> tmpGroupItems = new ArrayList<>();
                        tmpGroupItems.add(bean);
                        secondGroups.put(bean.getType(), tmpGroupItems);
                    }
                }
            }
            fillHorizontalItems(secondItems, secondGroups);
        }
        if (properties.size() >= 3) {
            thirdGroups = new ArrayMap<>();
            thirdItems = new ArrayList<>();
            for (BDDetailAroundBean.CoordinateBean bean : properties.get(2).getCoordinates()) {
                if (thirdGroups.containsKey(bean.getType())) {
                    thirdGroups.get(bean.getType()).add(bean);
                } else {
                    if (!"".equals(bean.getType())) {
                        List<BDDetailAroundBean.CoordinateBean> tmpGroupItems = new ArrayList<>();
                        tmpGroupItems.add(bean);
                        thirdGroups.put(bean.getType(), tmpGroupItems);
                    }
                }
            }
            fillHorizontalItems(thirdItems, thirdGroups);
        }
    }

    /**
     * Iterates the ArrayMap by index, so the rows follow the map's own order and line up with
     * valueAt. That order need not match the order the types first appeared. Each row holds the
     * group size and its type.
     */
    private void fillHorizontalItems(List<MapHorizontalBean> items, ArrayMap<String, List<BDDetailAroundBean.CoordinateBean>> groups) {
        if (items == null || groups == null) {
            return;
        }
        for (Map.Entry<String, List<BDDetailAroundBean.CoordinateBean>> entry : groups.entrySet()) {
            MapHorizontalBean item = new MapHorizontalBean(entry.getValue().size(), entry.getKey());
            items.add(item);
        }
    }

    /**
     * Handles POI search results by replacing the map contents with the search overlay.
     */
    private OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {

            // On any error other than no-result, the existing overlays stay and only another
            // circle is added below.
            if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                Toast.makeText(getActivity(), "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                return;
            }
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                baiduMap.clear();
                // The overlay becomes the marker click listener, replacing the info-window
                // listener set in initMap until initMap runs again.
                PoiOverlayManager overlay = new OverlayClickHandler(baiduMap);
                baiduMap.setOnMarkerClickListener(overlay);
                overlay.setPoiResult(poiResult);
                overlay.addToMap();
                overlay.zoomToSpan();
            }
            // Redrawn because the clear above removed the earlier circle.
            drawRadiusCircle(radius);
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }
    };


    /**
     * Consumes POI clicks after the base handling, so the click goes no further.
     */
    private class OverlayClickHandler extends PoiOverlayManager {
        public OverlayClickHandler(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int index) {
            super.onPoiClick(index);
            return true;
        }
    }

    // Entry point of the around-advice closure AroundMapViewClosure: builds the view as
    // onCreateView does.
    static View inflateMapLayout(AroundMapFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Not attached to the container here; the fragment manager does that.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_big_data_map, container, false);
    }


    /**
     * Order matters: initViews fetches views from getView() and shows the dialog, initLoader must
     * create the executor before loadArguments submits the task, and bindTopBar shows the radius
     * just read.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initLoader();
        loadArguments();
        bindTopBar();
    }

    /**
     * Any failure here, such as missing arguments, is caught. It dismisses the dialog and shows a
     * toast, and in that case the task is not submitted.
     */
    private void loadArguments() {
        try {
            // Default of 3000 m matches the middle tier.
            radius = getArguments().getInt("radius", 3 * 1000);
            defaultCityName = getArguments().getString("city_name");
            executor.execute(loadTask);
        } catch (Exception e) {
            ((BaseActivity) getActivity()).hiddenLoadingDialog();
            Toast.makeText(getActivity(), "数据初始化失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A tap on a list item redraws the markers for that position using the current radius's tier.
     */
    private void initViews() {
        ((BaseActivity) getActivity()).showLoadingDialog("", true);
        topBarView = (BigDataMapTopBarView) getView().findViewById(R.id.big_data_map_top_bar);
        mapView = (TextureMapView) getView().findViewById(R.id.neighbouring_map);
        recyclerView = (RecyclerView) getView().findViewById(R.id.horizontal_lv);
        LinearLayoutManager ll = new LinearLayoutManager(AppContextHolder.getContext());
        ll.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(ll);
        adapter = new MapHorizontalAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemSelectListener(new MapHorizontalAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                selectGroup(position);
            }
        });
    }

    /**
     * Shows the current radius on the bar, and lets the menu change the radius and zoom.
     */
    private void bindTopBar() {
        topBarView.setIconRightText(radius);
        topBarView.setOnMenuOnClick(new BigDataMapTopBarView.MenuClickListener() {
            @Override
            public void onDistanceSelected(String text) {
                // Each choice sets radius and zoom together: 1 km gives zoom 16, 3 km gives 15, 5
                // km gives 14. Any other text keeps the old radius but still refreshes below.
                if ("1公里".equals(text)) {
                    radius = 1000;
                    zoomTo(16);
                } else if ("3公里".equals(text)) {
                    radius = 3000;
                    zoomTo(15);
                } else if ("5公里".equals(text)) {
                    radius = 5000;
                    zoomTo(14);
                }
                // Resets to the tier's first group so the markers match the list about to be
                // shown.
                selectGroup(0);
                refreshList();
            }
        });
    }

    /**
     * The 1000 m tier is set even when it is null or empty. The other two need a non-empty list;
     * otherwise the adapter keeps its previous rows.
     */
    private void refreshList() {
        if (radius == 1000) {
            adapter.setItems(firstItems);
        } else if (radius == 3000 && secondItems != null && secondItems.size() > 0) {
            adapter.setItems(secondItems);
        } else if (radius == 5000 && thirdItems != null && thirdItems.size() > 0) {
            adapter.setItems(thirdItems);
        }
    }


    /**
     * Runs on the main thread after loading. Geocoding is started here and its callback moves the
     * map.
     */
    private void initMap() {
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL); // 普通地图
        zoomTo(15);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCodeListener);
        if (cityName != null && address != null) {
            // The result arrives later in geoCodeListener, which then draws the radius circle.
            geoCoder.geocode(new GeoCodeOption().city(cityName).address(address));
        }
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiListener);
        // Tapping a marker shows a window with its name above it; tapping that window hides it
        // again.
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Relies on drawMarkers having put a MapMarkerItemBean under "info" in each
                // marker's bundle.
                MapMarkerItemBean bean = (MapMarkerItemBean) marker.getExtraInfo().getSerializable("info");
                LinearLayout layout = new LinearLayout(getActivity());
                TextView locationTv = new TextView(getActivity());
                locationTv.setBackgroundResource(R.drawable.btn_white_marker_shape_bigdata);
                locationTv.setPadding(20, 10, 20, 20);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The bottom margin, together with the -47 y offset below, lifts the label clear
                // of the marker icon.
                params.setMargins(0, 0, 0, 80);
                locationTv.setLayoutParams(params);
                locationTv.setTextColor(Color.rgb(0x33, 0x33, 0x33));
                locationTv.setText(bean.getPlazaName());
                locationTv.setGravity(Gravity.CENTER);
                layout.addView(locationTv);
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(layout);
                LatLng ll = new LatLng(bean.getLatitude(), bean.getLongitude());
                InfoWindow.OnInfoWindowClickListener clickListener = new InfoWindow.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick() {
                        baiduMap.hideInfoWindow();
                    }
                };
                InfoWindow infoWindow = new InfoWindow(bitmapDescriptor, ll, -47, clickListener);
                baiduMap.showInfoWindow(infoWindow);
                return true;
            }
        });
    }

    /**
     * Out-of-range positions and radii outside the three tiers draw nothing and leave the map as
     * it is.
     */
    private void selectGroup(int position) {
        if (radius == 1000 && firstGroups != null && position < firstGroups.size()) {
            drawMarkers(firstGroups.valueAt(position));
        } else if (radius == 3000 && secondGroups != null && position < secondGroups.size()) {
            drawMarkers(secondGroups.valueAt(position));
        } else if (radius == 5000 && thirdGroups != null && position < thirdGroups.size()) {
            drawMarkers(thirdGroups.valueAt(position));
        }
    }

    /**
     * baiduMap is null until initMap runs, so a menu choice made before loading finishes changes
     * the radius without zooming.
     */
    private void zoomTo(int zoomLevel) {
        if (baiduMap != null)
            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(zoomLevel).build()));
    }


    /**
     * Posted to the handler so drawing happens on the main thread after the current message. The
     * caller can return before the map updates.
     */
    private void drawMarkers(final List<BDDetailAroundBean.CoordinateBean> coordinates) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Returning early leaves the previous markers in place instead of clearing the
                // map.
                if (coordinates == null || coordinates.size() == 0 || center == null) {
                    return;
                }
                List<MapMarkerItemBean> list = new ArrayList<>();
                List<OverlayOptions> options = new ArrayList<>();
                // The centre marker comes first and uses its own icon; each coordinate gets the
                // second icon. Example: 3 coordinates give 4 markers.
                list.add(new MapMarkerItemBean(center.latitude, center.longitude, profile.getName(), R.drawable.location01));
                for (BDDetailAroundBean.CoordinateBean bean : coordinates) {
                    list.add(new MapMarkerItemBean(bean.getLatitude(), bean.getLongitude(), bean.getName(), R.drawable.location02));
                }
                for (MapMarkerItemBean bean : list) {
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(bean.getResImage());
                    LatLng pos = new LatLng(bean.getLatitude(), bean.getLongitude());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", bean);
                    OverlayOptions overlayOptions = new MarkerOptions().position(pos).icon(descriptor).extraInfo(bundle);
                    options.add(overlayOptions);
                }
                // Clearing also removes the circle, which is why it is redrawn after the markers
                // are added.
                baiduMap.clear();
                baiduMap.addOverlays(options);
                drawRadiusCircle(radius);
            }
        });

    }


    /**
     * The parameter shadows the field; callers pass the current radius in metres.
     */
    private void drawRadiusCircle(int radius) {
        if (center != null) {
            // Translucent fill with a 1-pixel stroke of the same colour; each call adds another
            // circle, so callers clear the map first to avoid stacking.
            CircleOptions circleOptions = new CircleOptions().center(center).radius(radius).stroke(new Stroke(1, 0x77BEE3ED)).fillColor(0x77BEE3ED);
            baiduMap.addOverlay(circleOptions);
        }
    }


    /**
     * One worker thread means the load runs once per submission, in order, off the main thread.
     */
    private void initLoader() {
        loadTask = new LoadTask();
        executor = Executors.newSingleThreadExecutor();
    }


}
