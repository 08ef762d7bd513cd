/*
 * Shows a map centred on a plaza's geocoded address and lets the user search nearby points of
 * interest by category and radius. onCreate reads the arguments and the two string-array
 * resources. createView inflates the layout, starts the map and a geocode of city plus address,
 * and fills a keyword grid and a radius list. The geocode callback stores center, zooms to it and
 * draws the radius circle. Each list tap updates selectedKeyword or searchRadius and starts a
 * nearby search around center, whose callback replaces the markers and redraws the circle.
 * onCreateView and onResume also report to the FragmentAspectj analytics aspect through AspectJ
 * join points.
 */
package com.quanetro.ffce.business.project.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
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
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.project.activity.PlazaNeighbouringAnalysisActivity;
import com.quanetro.ffce.business.project.adapter.MapNearByAdapter;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import java.util.Arrays;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import map.overlay.PoiOverlayManager;

public class MapFragment extends Fragment {
    // 地图控件
    private TextureMapView mapView;
    // 地图
    private BaiduMap baiduMap;
    // 地址转坐标
    private GeoCoder geoCoder;
    /**
     * Null until the geocode callback succeeds; it is the location for every nearby search and the
     * centre of every radius circle.
     */
    private LatLng center;
    private String plazaId;
    private String plazaName;
    private String city;
    private String address;

    // poi检索
    private PoiSearch poiSearch;
    // 周边分类名称
    private List<String> keywords;
    // 周边半径
    private List<String> radiuses;

    // 关键字分类列表
    private RecyclerView keywordRecycler;
    // 半径列表
    private RecyclerView radiusRecycler;

    // 当前选中的关键字
    private String selectedKeyword;

    /**
     * Radius in metres shared by the circle overlay and the nearby search; the radius list sets it
     * to 1000, 3000 or 5000.
     */
    private int searchRadius = 1000;

    // poi分类adapter
    private MapNearByAdapter keywordAdapter;
    // poi半径adapter
    private MapNearByAdapter radiusAdapter;

    /**
     * Join-point descriptors built once by the static initializer and reused to build a fresh
     * JoinPoint on each onCreateView or onResume call.
     */
    private static JoinPoint.StaticPart onCreateViewStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;

    static {
        initJoinPoints();
    }

    /**
     * 初始化连接点
     */
    private static void initJoinPoints() {
        // makeMethodSig takes, in order, the modifiers, method name, declaring type, parameter
        // types, parameter names, exception types and return type; "1" is the value of
        // Modifier.PUBLIC.
        Factory factory = new Factory("MapFragment.java", MapFragment.class);
        onCreateViewStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onCreateView", "com.quanetro.ffce.business.project.fragment.MapFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 131);
        onResumeStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onResume", "com.quanetro.ffce.business.project.fragment.MapFragment", "", "", "", "void"), 158);
    }

    public MapFragment() {
        // Default keyword, so radius taps before any keyword tap still search with a keyword.
        selectedKeyword = "小区";
    }

    /**
     * The parameter names differ from the bundle keys: categoryName is stored as "plazaName",
     * cityPage as "city" and locationName as "address", which are the keys onCreate reads back.
     */
    public static MapFragment newInstance(String id, String categoryName, String cityPage, String locationName) {
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("plazaName", categoryName);
        args.putString("city", cityPage);
        args.putString("address", locationName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, city and address stay null, so initMap skips the geocode and center
        // is never set.
        if (getArguments() != null) {
            plazaId = getArguments().getString("id");
            plazaName = getArguments().getString("plazaName");
            city = getArguments().getString("city");
            address = getArguments().getString("address");
        }

        // The row order of map_radiuses must match the position switch in bindAdapterClicks, where
        // rows 0, 1 and 2 map to 1000, 3000 and 5000 metres.
        keywords = Arrays.asList(getResources().getStringArray(R.array.map_keywords));
        radiuses = Arrays.asList(getResources().getStringArray(R.array.map_radiuses));
    }

    /**
     * 此处采用切面编程主要用于统计每个fragment的生命周期埋点
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The closure array holds the fragment followed by createView's other arguments in its
            // parameter order, and the view returned by the aspect is the one this fragment
            // displays.
            JoinPoint joinPoint = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] closureArgs = {this, inflater, container, savedInstanceState, joinPoint};
            return (View) aspectj.fragmentOnCreateViewMethod(new MapFragmentViewClosure(closureArgs)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any Throwable, checked ones included, without wrapping it.
            throw MapFragment.<RuntimeException>rethrow(throwable);
        }
    }

    static final View createView(MapFragment fragment, LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle, JoinPoint thisJoinPoint) {
        // The order below matters: bindViews must set mapView before initMap and bindMapTouch use
        // it, and bindAdapterClicks must run after both adapters are assigned.
        View view = inflater.inflate(R.layout.fragment_map, viewGroup, false);
        // 绑定组件
        fragment.bindViews(view);
        // 初始化地图
        fragment.initMap();
        // 处理ScrollView与地图的滑动冲突
        fragment.bindMapTouch(fragment.mapView);

        // 关键字
        GridLayoutManager gridLayoutManager = new GridLayoutManager(fragment.getActivity(), 6);
        // Six columns of keyword labels.
        fragment.keywordRecycler.setLayoutManager(gridLayoutManager);
        fragment.keywordAdapter = new MapNearByAdapter(fragment.getActivity(),
                "keyword");
        fragment.keywordAdapter.setItems(fragment.keywords);
        fragment.keywordRecycler.setAdapter(fragment.keywordAdapter);

        // 半径
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                fragment.getActivity(), LinearLayoutManager.VERTICAL, false);
        fragment.radiusRecycler.setLayoutManager(linearLayoutManager);
        fragment.radiusAdapter = new MapNearByAdapter(fragment.getActivity(),
                "radius");
        fragment.radiusAdapter.setItems(fragment.radiuses);
        fragment.radiusRecycler.setAdapter(fragment.radiusAdapter);

        // Registering listeners needs both adapters to exist, so this comes last.
        fragment.bindAdapterClicks();
        return view;
    }

    @Override
    public void onResume() {
        try {
            // The aspect's onResumeMethod runs in finally, so it is notified even if resuming the
            // fragment or the map view throws.
            JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
            try {
                super.onResume();
                mapView.onResume();
            } finally {
                FragmentAspectj.aspectOf().onResumeMethod(joinPoint);
            }
        } catch (Throwable throwable) {
            throw MapFragment.<RuntimeException>rethrow(throwable);
        }
    }

    /**
     * 生命周期
     */

    @Override
    public void onPause() {
        super.onPause();
        // The map view is paused, resumed and destroyed in step with the fragment lifecycle.
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // geoCoder and poiSearch are created in initMap, so they exist only once createView has
        // run.
        mapView.onDestroy();
        // 释放
        geoCoder.destroy();
        poiSearch.destroy();
    }

    private void bindMapTouch(TextureMapView mapView) {
        // The host activity must be PlazaNeighbouringAnalysisActivity, or this cast throws
        // ClassCastException.
        final ScrollView scrollView = ((PlazaNeighbouringAnalysisActivity) getActivity()).scrollView;
        // While a finger is down or moving on the map's first child, the ScrollView is barred from
        // intercepting, so drags pan the map instead of scrolling the page; ACTION_UP lifts the
        // bar.
        mapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 手指抬起时交还滑动事件给ScrollView，其余情况由地图处理
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the event unconsumed, so the map still handles the touch
                // itself.
                return false;
            }
        });
    } // private void bindMapTouch(TextureMapView mapView)

    /**
     * 绑定adapter点击事件
     */
    private void bindAdapterClicks() {
        keywordAdapter.setOnItemClickListener(new MapNearByAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The stored keyword is reused by later radius taps, and the search uses the
                // current radius.
                selectedKeyword = keywordAdapter.getItem(position);
                searchKeyword(selectedKeyword, searchRadius);
            }
        });

        radiusAdapter.setOnItemClickListener(new MapNearByAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Example: tapping the third row sets 5000 and searches selectedKeyword within
                // 5000 metres; any position past the third falls back to 1000.
                switch (position) {
                    case 0:
                        searchRadius = 1000;
                        break;
                    case 1:
                        searchRadius = 3000;
                        break;
                    case 2:
                        searchRadius = 5000;
                        break;
                    default:
                        searchRadius = 1000;
                        break;
                }
                searchKeyword(selectedKeyword, searchRadius);
            }
        });
    } // private void bindAdapterClicks()

    /**
     * 初始化地图
     */
    private void initMap() {
        // 初始化地图
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 初始化地址转坐标
        geoCoder = GeoCoder.newInstance();
        // The listener field is initialised with the instance, before initMap runs, so it is
        // non-null here and is registered before the geocode request starts.
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
        // Geocoding needs both values; if either is null, center stays null.
        if (city != null && address != null) {
            geoCoder.geocode(new GeoCodeOption().city(city).address(address));
        }
        // poi
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
    } // private void initMap()

    /**
     * 半径
     *
     * @param radius
     */
    private void drawRadiusCircle(int radius) {
        // Stroke and fill use the same semi-transparent colour, and the overlay is added on top of
        // whatever the map already shows.
        CircleOptions circle = new CircleOptions().center(center).radius(radius)
                .stroke(new Stroke(1, 0xAABEE3ED)).fillColor(0xAABEE3ED);
        baiduMap.addOverlay(circle);
    }

    /**
     * poi搜索
     */
    private OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {

        @Override
        public void onGetPoiResult(PoiResult result) {
            // A null or not-found result leaves the map untouched; any other error skips the
            // markers but still reaches the circle below.
            if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // Clearing first removes the previous markers and circle, so after each successful
                // search the map shows one circle and the new markers, zoomed to fit them.
                baiduMap.clear();
                PoiOverlayManager overlay = new MapPoiOverlay(baiduMap);
                baiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(result);
                overlay.addToMap();
                overlay.zoomToSpan();
            }
            // The circle is drawn after the markers, using the radius current when the result
            // arrives.
            drawRadiusCircle(searchRadius);
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {
        }
    };

    private class MapPoiOverlay extends PoiOverlayManager {

        public MapPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int i) {
            // Returns true whatever the superclass returns, marking the marker click as handled.
            super.onPoiClick(i);
            return true;
        }
    } // class MapPoiOverlay extends PoiOverlayManager


    /**
     * 地址转坐标
     */
    private OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {

        /**
         * 经纬度
         */
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            // center is stored before anything else so that later searches and circles can use it;
            // the camera animates to zoom level 14.
            center = result.getLocation();
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(center, 14f);
            baiduMap.animateMapStatus(mapStatusUpdate);

            // Only the circle is drawn here; no search starts until a list row is tapped.
            drawRadiusCircle(searchRadius);
        }

        /**
         * 地址
         */
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
        }
    };

    /**
     * PoiSearch
     *
     * @param keyword
     * @param radius
     */
    private void searchKeyword(String keyword, int radius) {
        // Asks for the first page only (pageNum 0), with up to 50 results.
        searchNearby(center, keyword, radius, 50);
    }

    /**
     * poi 周边检索
     *
     * @param latLng
     * @param keyword
     * @param radius
     * @param pageCapacity
     */

    private void searchNearby(LatLng latLng, String keyword, int radius, int pageCapacity) {
        try {
            // Exceptions thrown while starting the search are caught and ignored, so the map stays
            // as it was.
            poiSearch.searchNearby(new PoiNearbySearchOption().location(latLng).keyword(keyword)
                    .radius(radius).pageCapacity(pageCapacity).pageNum(0));
        } catch (Exception e) {

        }
    }

    // 绑定视图
    private void bindViews(View view) {
        // The map view and both lists are found in the inflated fragment_map layout.
        mapView = (TextureMapView) view.findViewById(R.id.neighbouring_map);
        radiusRecycler = (RecyclerView) view.findViewById(R.id.radius_recyclerview);
        keywordRecycler = (RecyclerView) view.findViewById(R.id.keyword_recyclerview);
    }

    /**
     * Casting to the type variable lets a checked Throwable leave a method that declares none; the
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
