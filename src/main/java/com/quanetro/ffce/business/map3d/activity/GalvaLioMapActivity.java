/*
 * Shows an interactive indoor 3D map for the subject passed in the intent. It starts several
 * independent async sources: the map building download in MapGLSurfaceView, the floor list, the
 * brand labels (rendered to bitmaps on a worker thread), the extra data used for 3D objects, and
 * per-floor store distributions. Shared flags (mapLoaded, brandsLoaded, storeImagesReady,
 * floor3DReady, floorSwitched) gate each step, so it runs once the last of its inputs arrives,
 * whatever the arrival order. Tapping a store highlights it and opens a detail web page. A result
 * from the shop chooser may switch floors, then selects the pending store once the floor change is
 * reported.
 */
package com.quanetro.ffce.business.map3d.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.WebUrl;
import com.quanetro.ffce.api.MapApi;
import com.quanetro.ffce.stats.InnerMapReporter;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.map3d.bean.DaoBean;
import com.quanetro.ffce.business.map3d.bean.FloorsBean;
import com.quanetro.ffce.business.map3d.bean.StoreDisplayBean;
import com.quanetro.ffce.business.map3d.bean.StoreDistributeBean;
import com.quanetro.ffce.business.map3d.utils.AssetsDatabaseManager;
import com.quanetro.ffce.business.map3d.utils.DaoUtil;
import com.quanetro.ffce.business.map3d.utils.ExtraDataDownloader;
import com.quanetro.ffce.business.map3d.utils.MapUtil;
import com.quanetro.ffce.business.map3d.view.MapMenuView;
import com.quanetro.ffce.util.StubHooks;
import com.quanetro.ffce.util.GuideManager;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.view.CustomWebView;
import com.quanetro.ffce.view.TopBarView;
import com.quanetro.ffce.view.loopview.LoopView;
import com.quanetro.ffce.view.loopview.LoopSelectListener;
import com.mirero.galvalio.map.engine.CustomPoint;
import com.mirero.galvalio.map.engine.MapBuilding;
import com.mirero.galvalio.map.engine.MapEventListener;
import com.mirero.galvalio.map.engine.MapFloor;
import com.mirero.galvalio.map.engine.MapGLSurfaceView;
import com.mirero.galvalio.map.engine.MapStore;
import com.mirero.galvalio.map.engine.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GalvaLioMapActivity extends TranslucentBarsActivity
        implements View.OnClickListener {

    public ImageView busButton;
    public ImageView shopButton;
    public String mapNo;
    public String subjectId;
    public String subjectName;
    public RelativeLayout webViewLayout;
    public ImageView vrButton;
    /**
     * -1 means no floor chosen yet; updateStoreBoards returns early while it stays -1, and
     * setupFloorPicker leaves it unchanged when no floor is flagged as default.
     */
    public int floorNo = -1;

    public String floorName = "";

    /**
     * Keyed by floor number and filled by loadStoreDistribution, which keeps only the first entity
     * returned for the requested floor; the panorama tap case and onActivityResult look up the
     * current floorNo here.
     */
    public Map<Integer, StoreDistributeBean.EntityBean> storeDistributions = new HashMap<>();

    /**
     * Records floors whose 3D objects were already added, so add3DObjects adds them at most once
     * per floor; nothing in this class removes entries.
     */
    public Map<Integer, Boolean> floor3DLoaded = new HashMap<>();
    /**
     * Stays empty until the extra-data download succeeds; add3DObjects returns while it is empty.
     */
    public String extraDataPath = "";

    private TopBarView topBar;

    private List<FloorsBean.EntityBean> floors;
    private ImageView map2d3dButton;
    private LoopView floorLoopView;
    private DrawerLayout drawerLayout;
    private MapMenuView mapMenuView;
    private MapGLSurfaceView mapView;

    private ViewGroup operatorLayer;
    /**
     * Set to true only in onLoadOver; applySelectedFloor, refreshFloorInfo and
     * addBrandBitmapsToMap do nothing while it is false.
     */
    private boolean mapLoaded = false;
    /**
     * Map number of the download started by loadMapBuilding; onMapEvent shows the failure toast
     * only when the event's map number equals it.
     */
    private String loadingMapNo;
    /**
     * Main-thread handler used for the delayed pending-store selection; onDestroy clears its
     * callbacks.
     */
    private Handler handler = new Handler();

    private MapEventListener mapEventListener = new MapEventListener() {
        @Override
        public void onMapEvent(final int result, final String mapNo) {
            // Every map event dismisses the loading dialog and shows the guide; the toast appears
            // only for result -2 on the map being loaded.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hiddenLoadingDialog();
                    GuideManager.getInstance().showMapChoiseShopGuide(GalvaLioMapActivity.this, getSupportFragmentManager());
                    if (result == -2 && mapNo.equals(loadingMapNo)) {
                        Toast.makeText(GalvaLioMapActivity.this, "地图加载失败，请重试！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public void onLoadOver(MapBuilding building) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // mapLoaded is set before addBrandBitmapsToMap and applySelectedFloor because
                    // both return early while it is false; the compass uses the bitmap registered
                    // under the same name in initMapView.
                    mapView.clearAllStoreBrand();
                    mapView.clearPoiBrandVisibility();

                    mapView.setCompass(15, 20, 36, 36, "icon_start_map.png");
                    mapLoaded = true;
                    // If brand rendering finished first, its bitmaps are added here; otherwise the
                    // worker thread's UI callback adds them later.
                    addBrandBitmapsToMap();
                    // Selects the floor picked so far if floors have arrived; otherwise
                    // setupFloorPicker selects it once they do.
                    applySelectedFloor();

                    MapUtil.setPoi(1, mapView, false);
                    MapUtil.setPoi(2, mapView, false);

                    hiddenLoadingDialog();
                    GuideManager.getInstance().showMapChoiseShopGuide(GalvaLioMapActivity.this, getSupportFragmentManager());
                }
            });

        }

        @Override
        public void onLoading(int progress) {
        }

        @Override
        public void onFloorSelected(MapFloor floor, MapFloor lastFloor) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // refreshFloorInfo reads the floorNo field, not the floor argument, so the
                    // field must already hold the new floor, set by the picker or
                    // onActivityResult.
                    refreshFloorInfo();
                    // State 0 is set by onActivityResult when a chosen store is on another floor;
                    // moving to 1 lets selectPendingStore schedule the selection once.
                    if (storeSelectState == 0) {
                        storeSelectState = 1;
                        selectPendingStore();
                    }
                }
            });
        }

        @Override
        public void onStoreSelected(final MapStore store, MapStore otherStore, final int selectType) {
            // Null stores, selectType 2 and POI stores are dropped on the calling thread, before
            // anything is posted to the UI thread.
            if (store == null) {
                return;
            }

            if (selectType == 2) {
                return;
            }

            if (MapUtil.isPoi(store.getPoiType())) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String id = store.getId();
                    LinkedList<String> ids = new LinkedList<>();
                    ids.add(id);
                    // Types 0, 1 and 2 each move the camera to the store centre on its floor,
                    // clear the previous highlight and marks, highlight and mark only this store,
                    // and load its detail page; types 1 and 2 also reapply their own info type.
                    // Type 3 opens the store's panorama video only for selectType 1, and only when
                    // a distribution with videos is cached for the current floor.
                    switch (mapMenuView.showInfoType) {
                        case 0:
                            mapView.moveCameraKeepDirection(store.getAbsCenter().x, store.getAbsCenter().y, store.getFloorNo(), 60);
                            mapView.clearSelectedStoresColor();
                            mapView.removeStoresMark();
                            MapUtil.setStoresColor(ids, mapView);
                            MapUtil.setStoresMark(ids, mapView, 100);
                            loadWebUrl(id);
                            break;
                        case 1:
                            mapView.moveCameraKeepDirection(store.getAbsCenter().x, store.getAbsCenter().y, store.getFloorNo(), 60);
                            mapView.clearSelectedStoresColor();
                            mapView.removeStoresMark();
                            mapMenuView.setShowInfo(1);
                            MapUtil.setStoresColor(ids, mapView);
                            MapUtil.setStoresMark(ids, mapView, 100);
                            loadWebUrl(id);
                            break;
                        case 2:

                            mapView.moveCameraKeepDirection(store.getAbsCenter().x, store.getAbsCenter().y, store.getFloorNo(), 60);
                            mapView.clearSelectedStoresColor();
                            mapView.removeStoresMark();
                            mapMenuView.setShowInfo(2);
                            MapUtil.setStoresColor(ids, mapView);
                            MapUtil.setStoresMark(ids, mapView, 100);
                            loadWebUrl(id);
                            break;
                        case 3://全景
                            if (selectType == 1) {
                                // Looks up the current floorNo field, not store.getFloorNo().
                                if (storeDistributions.containsKey(floorNo)) {
                                    StoreDistributeBean.EntityBean entityBean = storeDistributions.get(floorNo);
                                    if (entityBean != null && entityBean.getPanoVideos() != null) {
                                        playStorePanoVideo(entityBean.getPanoVideos(), store.getId());
                                    }
                                }
                            }
                            break;
                        default:

                    }
                    // Runs for every info type, including 3 and the default case.
                    StubHooks.reset("门店=" + store.getName() + ",ID=" + store.getId());
                }
            });
        }

        @Override
        public void onGetSerachResult(String keyword, List<MapStore> stores) {
        }

        @Override
        public void onFindPathOver(MapStore store, List<String> path) {
        }

        @Override
        public void onGetSerachTipsResult(String keyword, List<MapStore> stores) {
        }

        @Override
        public void onCustomPointPositionUpdate(CustomPoint point) {
        }

        @Override
        public void onFindWay(float x1, float y1, int floor1, float x2, float y2, int floor2, boolean done) {
        }

        @Override
        public void onSigleTabMap(float x, float y, int floor) {
        }

        @Override
        public void onDoubleTapMap(float x, float y, int floor) {
        }

        @Override
        public void onCustomPointResult(List<CustomPoint> points) {
        }

        @Override
        public void onClickCustomPoint(CustomPoint point) {

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read first because initMapView puts subjectName in the title. initMapView
        // must also run before setClickListeners, loadMapBuilding and initMapMenu, since it
        // assigns the views and creates mapView. The network loads come last, and their callbacks
        // may arrive in any order.
        super.onCreate(savedInstanceState);
        mapNo = getIntent().getStringExtra("mapNo");
        subjectId = getIntent().getStringExtra("subjectId");
        subjectName = getIntent().getStringExtra("subjectName");
        // Initialised with the application before any DaoUtil lookup in add3DObjects can run.
        AssetsDatabaseManager.initManager(MyApplication.getInstance());
        initMapView();
        setClickListeners();
        loadMapBuilding();
        initMapMenu();
        initWebView();
        loadFloors();
        loadStoreDisplays();
        loadExtraData();
        InnerMapReporter.showInnerMap(subjectId);
    }

    private CustomWebView webView;
    private RelativeLayout closeLayout;

    private void initWebView() {
        webView = (CustomWebView) findViewById(R.id.custom_webview);
        webViewLayout = (RelativeLayout) findViewById(R.id.webview_rl);
        closeLayout = (RelativeLayout) findViewById(R.id.close_rl);

        // Page calls carrying a phone number and store number are forwarded to toMakeCall.
        webView.setHtmlToNativeListener(new CustomWebView.HtmlToNativeListener() {
            @Override
            public void onCall(String tel, String storesNo) {
                toMakeCall(tel, storesNo);

            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The panel becomes visible only after a page finishes loading; refreshFloorInfo
                // and the close button hide it again.
                webViewLayout.setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);
            }
        });

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webViewLayout.setVisibility(View.GONE);
            }
        });

    }

    private void loadWebUrl(String storeNo) {
        // Fills every %i with subjectId and every %n with the store number; for example, a
        // template x?s=%i&n=%n with subjectId 7 and store 101 becomes x?s=7&n=101.
        String url = WebUrl.shopDetailMapUrl.replace("%i", subjectId);
        url = url.replace("%n", storeNo);
        webView.loadUrl(url);
    }

    private void initMapMenu() {
        drawerLayout = (DrawerLayout) findViewById(R.id.id_drawerlayout);
        mapMenuView = (MapMenuView) findViewById(R.id.map_api_menu_view);

        mapMenuView.setMapAndDrawer(mapView, drawerLayout);
    }

    private void setClickListeners() {

        topBar.rightTv.setOnClickListener(this);
        map2d3dButton.setOnClickListener(this);
        vrButton.setOnClickListener(this);
    }

    private void setupFloorPicker() {

        // Names are added in floors order, so picker index i corresponds to floors.get(i) in the
        // listener.
        ArrayList<String> items = new ArrayList();
        int defaultSelectedIndex = 0;

        for (int i = 0; i < floors.size(); i++) {
            FloorsBean.EntityBean entityBean = floors.get(i);
            items.add(entityBean.getFloorName());
            // If several floors are flagged as default, the last one wins; if none is, index 0 is
            // shown but floorNo keeps its previous value.
            if (entityBean.isDefaultFloor()) {
                entityBean.setChecked(true);
                defaultSelectedIndex = i;
                floorNo = entityBean.getFloorNo();
                floorName = entityBean.getFloorName();
            }
        }

        floorLoopView.prepare();
        floorLoopView.setListener(new LoopSelectListener() {
            @Override
            public void onItemSelected(int i) {
                // Ignores indexes outside the list and calls made before floors is set.
                if (floors == null || i < 0 || i >= floors.size()) {
                    return;
                }
                FloorsBean.EntityBean entityBean = floors.get(i);
                floorNo = entityBean.getFloorNo();
                floorName = entityBean.getFloorName();
                applySelectedFloor();
            }
        });
        floorLoopView.setItems(items);
        floorLoopView.setOnClickListener(null);
        floorLoopView.setCenterTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_app_style));
        floorLoopView.setCurrentPosition(defaultSelectedIndex);
        // Applies the default floor immediately if the map is already loaded; otherwise onLoadOver
        // applies it.
        applySelectedFloor();
    }

    private void applySelectedFloor() {
        // Called after both the floor list and the map load, so the floor is selected by whichever
        // of the two finishes later.
        if(floors == null) {
            return;
        }
        if (mapLoaded) {
            mapView.selectFloor(floorNo, true);
        }
    }

    private void refreshFloorInfo() {
        if (floors == null || !mapLoaded) {
            return;
        }

        // Clears every checked flag, then checks the floor matching floorNo and takes its panorama
        // URL; if no floor matches, panoVideoUrl keeps its previous value.
        for (FloorsBean.EntityBean entityBean : floors) {
            entityBean.setChecked(false);
        }
        for (FloorsBean.EntityBean entityBean : floors) {
            if (entityBean.getFloorNo() == floorNo) {
                floorName = entityBean.getFloorName();
                entityBean.setChecked(true);
                panoVideoUrl = entityBean.getPanoVideoUrl();
            }
        }

        // floorSwitched lets add3DObjects run; until the first floor change is reported, a
        // finished extra-data download alone adds no objects.
        floorSwitched = true;
        add3DObjects();
        webViewLayout.setVisibility(View.GONE);
        // The VR button and its label are shown only when the current floor has a panorama video
        // URL.
        if (TextUtils.isEmpty(panoVideoUrl)) {
            vrButton.setVisibility(View.GONE);
        } else {
            vrButton.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.map_vr_word).setVisibility(vrButton.getVisibility());
        mapMenuView.refreshMenuState();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.map_galvalio_activity;
    }

    private void initMapView() {
        topBar = findViewById(R.id.top_bar);
        topBar.middleTv.setText(subjectName);
        map2d3dButton = findViewById(R.id.map_2d_3d);
        vrButton = findViewById(R.id.map_vr);
        floorLoopView = findViewById(R.id.loopView);
        busButton = findViewById(R.id.bottom_bus_iv);
        shopButton = findViewById(R.id.bottom_shop_iv);

        // Must be set before getImageFromAssetsFile reads the compass asset below.
        Utils.assetManager = getAssets();
        if (mapView != null) {
            mapView.unLoading();
        }

        operatorLayer = (ViewGroup) findViewById(R.id.operatorLayer);

        // Created with the application context and inserted at child index 0, so it is drawn
        // beneath the other children of operatorLayer.
        mapView = new MapGLSurfaceView(this.getApplication());

        mapView.addEventListener(mapEventListener);

        operatorLayer.addView(mapView, 0);

        Bitmap bitmap = Utils.getImageFromAssetsFile("icon_start_map.png");
        // Registered under its file name, which setCompass in onLoadOver refers to.
        mapView.addBitmap(bitmap, "icon_start_map.png");
        mapView.setCameraRotateWithWord(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    protected void onDestroy() {
        // Pending delayed selections are removed before mapView is set to null, because that
        // runnable dereferences mapView.
        handler.removeCallbacksAndMessages(null);
        mapView.removeEventListener(mapEventListener);
        mapView.unLoading();
        mapView = null;
        // Frees the static surface instance held by MapGLSurfaceView, if there is one.
        if (MapGLSurfaceView.sGLSurfaceView != null) {
            MapGLSurfaceView.sGLSurfaceView.free();
        }
        super.onDestroy();
    }

    private void loadMapBuilding() {
        // onMapEvent or onLoadOver dismisses this dialog.
        showLoadingDialog("加载中...", true);
        loadingMapNo = mapNo;
        if (!TextUtils.isEmpty(loadingMapNo)) {
            mapView.downLoadMapBuilding(loadingMapNo);
            mapView.setAllCustomStoreColor(16775658, 13882323);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.map_2d_3d:
                InnerMapReporter.clickInnerMapLayer(subjectId);

                // 5 is the value of Gravity.RIGHT, so this opens the drawer on the right edge.
                drawerLayout.openDrawer(5);
                break;
            case R.id.topbar_right_tv:
                InnerMapReporter.clickInnerMapListForm(subjectId);

                // The chooser receives type 1 when the info type is 2 or 3, and type 0 otherwise.
                int type = 0;
                if (mapMenuView.showInfoType == 2
                        || mapMenuView.showInfoType == 3) {
                    type = 1;
                }
                UIHelper.openMapChoiseShop(this, subjectName,subjectId, type);
                break;
            case R.id.map_vr:
                // panoVideoUrl is null until refreshFloorInfo finds a floor with a video.
                if (!TextUtils.isEmpty(panoVideoUrl)) {
                    InnerMapReporter.clickInnerMapVr(subjectId);
                    UIHelper.openVrVideo(this, panoVideoUrl);

                }
                break;
        }
    }

    private void playStorePanoVideo(List<StoreDistributeBean.EntityBean.PanoVideosBean> panoVideos, String storeNo) {

        String videoUrl = "";
        // If several entries match the store, the last one wins; if none match, the URL stays
        // empty and no video opens.
        for (StoreDistributeBean.EntityBean.PanoVideosBean panoVideosBean : panoVideos) {
            if (panoVideosBean.getStoreNo().equals(storeNo)) {
                videoUrl = panoVideosBean.getPanoVideoUrl();
            }
        }

        if (!TextUtils.isEmpty(videoUrl)) {
            UIHelper.openVrVideo(this, videoUrl);
        }
    }

    /**
     * -1 means idle, 0 means waiting for a floor change, and 1 means the floor changed and a
     * selection is being scheduled.
     */
    int storeSelectState = -1;
    String pendingStoreNo = "";


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request/result code pair is handled, and data is dereferenced without a null
        // check.
        if (requestCode == 55 && resultCode == 56) {
            drawerLayout.closeDrawers();

            mapView.clearSelectedStoresColor();
            mapView.removeStoresMark();

            int newFloorNo = data.getIntExtra("floorNo", -1);
            pendingStoreNo = data.getStringExtra("mapStoreNo");

            int type = data.getIntExtra("mapType", -1);

            // Type 0 switches to info type 0. Type 1 switches to type 2 if a distribution is
            // cached, otherwise it requests one with mode 10, which sets type 2 on success.
            // floorNo is checked here before being updated below, so this uses the floor shown
            // before the switch.
            if (type == 0) {
                mapMenuView.setShowInfo(0);
            } else if (type == 1) {
                if (storeDistributions.containsKey(floorNo)) {
                    mapMenuView.setShowInfo(2);
                } else {
                    loadStoreDistribution(10);
                }
            }

            if (newFloorNo != floorNo) {
                floorNo = newFloorNo;
                int currentFloorIndex = 0;
                // The index comes from the isChecked flags set by refreshFloorInfo; at this point
                // they still mark the floor shown before this result.
                for (int i = 0; i < floors.size(); i++) {
                    if (floors.get(i).isChecked()) {
                        currentFloorIndex = i;
                    }
                }
                floorLoopView.setCurrentPosition(currentFloorIndex);
                // State 0 makes the next onFloorSelected schedule the pending store selection.
                storeSelectState = 0;
                applySelectedFloor();

            } else {
                // On the same floor no floor event will follow, so the store is selected directly.
                mapView.selectStore(pendingStoreNo);
            }
        }
    }

    private void selectPendingStore() {
        // TextUtils.isEmpty also covers the null set after a previous selection. After the
        // one-second delay the state returns to -1 and the pending store is cleared, so later
        // floor changes do not reselect it.
        if (!TextUtils.isEmpty(pendingStoreNo) && storeSelectState == 1) {
            // 楼层切换完成时，在选中当前floorNo的商铺
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mapView.selectStore(pendingStoreNo);
                    storeSelectState = -1;
                    pendingStoreNo = null;
                }
            }, 1000);
        }
    }

    private void loadFloors() {
        // On success the list is also stored on MyApplication, then the picker is built. Errors
        // are ignored, leaving floors null, so the floor methods stay no-ops.
        MapApi.getInstance().getFloors(this, subjectId, new OkHttpCallback(this, FloorsBean.class) {
            @Override
            public void onSuccess(BaseBean result) {
                handleFloors(((FloorsBean) result));
            }

            public void handleFloors(FloorsBean bean) {
                if (bean != null) {
                    floors = bean.getEntity();
                    MyApplication.getInstance().floors = floors;
                    setupFloorPicker();
                }
            }

            @Override
            protected void onError(int code, String stateMessage) {
            }
        });

    }

    private List<StoreDisplayBean.EntityBean> storeDisplays;

    private List<Bitmap> brandBitmaps = new ArrayList<>();
    private List<String> brandNames = new ArrayList<>();

    private void loadStoreDisplays() {
        MapApi.getInstance().getStoreDisplays(this, subjectId, new OkHttpCallback(this, StoreDisplayBean.class) {
            @Override
            public void onSuccess(BaseBean result) {
                handleStoreDisplays(((StoreDisplayBean) result));
            }

            public void handleStoreDisplays(final StoreDisplayBean storeDisplayBean) {
                if (storeDisplayBean != null) {

                    // Text-to-bitmap rendering runs off the UI thread. Only stores with a brand
                    // and displayType 1 are used, with the Chinese name preferred and the English
                    // name used when it is empty. An exception on one store is caught, so the
                    // remaining stores are still processed.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (storeDisplayBean != null && storeDisplayBean.getEntity() != null) {
                                storeDisplays = storeDisplayBean.getEntity();

                                Bitmap bitmap;

                                String brandName;

                                for (StoreDisplayBean.EntityBean entityBean : storeDisplays) {
                                    if (entityBean != null && entityBean.getStoreEntities() != null) {
                                        for (StoreDisplayBean.EntityBean.StoreEntitiesBean storeEntitiesBean : entityBean.getStoreEntities()) {
                                            try {
                                                if (storeEntitiesBean.getStoreBrandEntity() != null && storeEntitiesBean.getDisplayType() == 1) {
                                                    if (TextUtils.isEmpty(storeEntitiesBean.getStoreBrandEntity().getZhName())) {
                                                        brandName = storeEntitiesBean.getStoreBrandEntity().getEnName();
                                                    } else {
                                                        brandName = storeEntitiesBean.getStoreBrandEntity().getZhName();
                                                    }
                                                    // Both lists are appended together, so index i pairs
                                                    // a bitmap with its name, which addBrandBitmapsToMap
                                                    // relies on.
                                                    bitmap = Utils.createWordToBitmap(brandName, 30);
                                                    brandBitmaps.add(bitmap);
                                                    brandNames.add(brandName);
                                                }
                                            } catch (Exception e) {
                                                StubHooks.reset(e.toString());
                                            }
                                        }
                                    }
                                }

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // brandsLoaded is set on the UI thread, where mapLoaded is
                                        // also set, so the check in addBrandBitmapsToMap reads
                                        // both flags on one thread.
                                        brandsLoaded = true;
                                        addBrandBitmapsToMap();
                                    }
                                });
                            }
                        }
                    }).start();

                }
            }

            @Override
            protected void onError(int code, String stateMessage) {
            }
        });
    }

    private boolean brandsLoaded = false;

    private void addBrandBitmapsToMap() {
        // Whichever finishes last, brand rendering or the map load, performs the add.
        if (!brandsLoaded || !mapLoaded) {
            return;
        }
        for (int i = 0; i < brandBitmaps.size(); i++) {
            mapView.addBitmap(brandBitmaps.get(i), brandNames.get(i));
        }
        // Clearing prevents the same bitmaps from being added again when this method is called a
        // second time.
        brandBitmaps.clear();
        brandNames.clear();
        storeImagesReady = true;
        updateStoreBoards();
    }


    private boolean storeImagesReady = false, floor3DReady = false, floorSwitched = false;

    private void updateStoreBoards() {

        try {
            // Called from both addBrandBitmapsToMap and add3DObjects, so boards are set by
            // whichever of them completes last. Stores are filtered to the current floor with the
            // same displayType and name rule used when the bitmaps were registered, so each board
            // name matches a bitmap key. Any exception is caught and printed.
            if (!storeImagesReady || !floor3DReady || floorNo == -1) {
                return;
            }
            List<String> storeNos = new ArrayList<>();
            List<String> brandNames = new ArrayList<>();

            for (StoreDisplayBean.EntityBean entityBean : storeDisplays) {
                if (entityBean.getFloorNo() == floorNo) {

                    for (StoreDisplayBean.EntityBean.StoreEntitiesBean storeEntitiesBean : entityBean.getStoreEntities()) {
                        if (storeEntitiesBean.getStoreBrandEntity() != null && storeEntitiesBean.getDisplayType() == 1) {
                            storeNos.add(storeEntitiesBean.getMapStoreNo());
                            brandNames.add(TextUtils.isEmpty(
                                    storeEntitiesBean.getStoreBrandEntity().getZhName())
                                    ? storeEntitiesBean.getStoreBrandEntity().getEnName()
                                    : storeEntitiesBean.getStoreBrandEntity().getZhName());
                        }
                    }
                }
            }

            mapView.setStoresImageBorad(storeNos, brandNames);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void loadStoreDistribution(final int mode) {
        if (!TextUtils.isEmpty(subjectId)) {
            // floorNo is captured at request time, so the response is stored under the requested
            // floor even if the user changes floors before it arrives.
            final int requestFloorNo = floorNo;

            MapApi.getInstance().distributeStore(this, subjectId, floorNo, new OkHttpCallback(this, StoreDistributeBean.class) {

                @Override
                public void onSuccess(BaseBean result) {
                    handleStoreDistribution(((StoreDistributeBean) result));
                }

                public void handleStoreDistribution(StoreDistributeBean bean) {
                    StubHooks.reset(storeDistributions.size() + "");
                    // Only a non-empty entity list is cached. Mode 10 switches to info type 2,
                    // mode 20 refreshes the menu, and any other mode only caches.
                    if (bean != null && bean.getEntity() != null && !bean.getEntity().isEmpty()) {

                        StoreDistributeBean.EntityBean item = bean.getEntity().get(0);

                        // Stored under the floor the request was made for; only the first
                        // entity is kept.
                        storeDistributions.put(requestFloorNo, item);

                        StubHooks.reset(storeDistributions.size() + "");

                        if (mode == 10) {
                            mapMenuView.setShowInfo(2);
                        } else if (mode == 20) {
                            mapMenuView.refreshMenuState();
                        }
                    }
                }

                @Override
                protected void onError(int code, String stateMessage) {
                }
            });
        }

    }

    private void add3DObjects() {

        // Runs at most once per floor, only after the extra-data path is known and a floor change
        // has been reported. Both refreshFloorInfo and the download callback call it, so the later
        // of the two adds the objects.
        if (floor3DLoaded.containsKey(floorNo) || TextUtils.isEmpty(extraDataPath) || !floorSwitched) {
            return;
        }

        // Looked up by floorName, which refreshFloorInfo updates alongside floorNo before calling
        // here.
        List<DaoBean> daoList = DaoUtil.getData(2, floorName, extraDataPath);

        if (daoList == null) {
            return;
        }

        for (DaoBean daoBean : daoList) {
            // Every object is placed on the current floorNo with the same fixed height and colour
            // arguments.
            mapView.add3DObject(daoBean.getBnId(), daoBean.getArr(), floorNo, 5.0F, 16775658);
        }

        // floor3DReady is never reset, so on later floors the boards update without waiting for
        // that floor's objects.
        floor3DLoaded.put(floorNo, true);
        floor3DReady = true;
        updateStoreBoards();

    }

    private void loadExtraData() {
        // The app cache directory is passed to the downloader as its target path.
        File file = getCacheDir();

        ExtraDataDownloader.setDebug(true);

        final ExtraDataDownloader.DownloadListener downloadListener = new ExtraDataDownloader.DownloadListener() {
            @Override
            public void onDownloadSuccess(String mapNo, String path) {
                //下载解析成功
                extraDataPath = path;
                // Does nothing yet if no floor change has been reported; refreshFloorInfo then
                // adds the objects.
                add3DObjects();
            }

            @Override
            public void onDownloadFailed(String mapNo, Exception e) {
            }
        };

        ExtraDataDownloader.getData(this, mapNo, file.getAbsolutePath(), downloadListener);
    }

    private String panoVideoUrl;


}
