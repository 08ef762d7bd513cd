/*
 * Shows a 3D building map so the user can pick the store slot that belongs to an investment
 * requirement, and returns the chosen slot to the caller. onCreate reads the intent extras, builds
 * the views, then starts four independent loads: the building map, the extra data file, the floor
 * list and the store display data. These can finish in any order, so flags and null or empty
 * checks gate each step, and each completion callback re-invokes the steps that depend on it.
 * Picking a floor calls mapView.selectFloor, and the listener's onFloorSelected then runs
 * refreshFloorData, which draws objects and colors for that floor and records per-floor markers so
 * some of that work happens once per floor. Tapping a store checks the occupancy and display data,
 * then a confirm dialog returns result code 52 with the chosen entity.
 */
package com.quanetro.ffce.business.map3d.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.api.MapApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.map3d.bean.DaoBean;
import com.quanetro.ffce.business.map3d.bean.FloorsBean;
import com.quanetro.ffce.business.map3d.bean.PublishStoreDisplayBean;
import com.quanetro.ffce.business.map3d.utils.AssetsDatabaseManager;
import com.quanetro.ffce.business.map3d.utils.DaoUtil;
import com.quanetro.ffce.business.map3d.utils.ExtraDataDownloader;
import com.quanetro.ffce.business.map3d.utils.MapUtil;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.view.TopBarView;
import com.quanetro.ffce.view.loopview.LoopSelectListener;
import com.quanetro.ffce.view.loopview.LoopView;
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

/**
 * Description : 此界面展示项目地图，供选择招商需求对应的铺位
 */

public class PublishMapActivity extends TranslucentBarsActivity {
    private TopBarView topBar;
    private ViewGroup operatorLayer;
    private MapGLSurfaceView mapView;
    private LoopView floorLoopView;

    // 数据请求
    private List<FloorsBean.EntityBean> floors;
    /**
     * Assigned on a background thread in loadStoreDisplays, before the store name bitmaps are
     * built.
     */
    private List<PublishStoreDisplayBean.EntityBean> storeDisplays;

    // 当前APP中的楼层数据
    public int currentFloorNo = -1;
    public String currentFloorName = "";
    /**
     * Set only in onLoadOver; floor selection and bitmap registration wait for it.
     */
    private boolean mapLoaded = false;
    private boolean storeNamesLoaded;
    /**
     * Becomes true once the name bitmaps are registered with the map; applyFloorStoreColors waits
     * for it.
     */
    private boolean storeNamesAdded;
    /**
     * Keyed by floor number; a key is present once addCachedObjects has drawn that floor's
     * objects, so they are drawn once per floor, and onStoreSelected ignores taps on those object
     * ids.
     */
    public Map<Integer, List<DaoBean>> floorDaoCache = new HashMap<>();
    /**
     * Only the presence of a floor key matters: it marks floors whose colors and image board were
     * applied, so they are not reapplied.
     */
    public Map<Integer, String> floorColorApplied = new HashMap<>();

    private String subjectName;
    public String subjectId;
    /**
     * Empty until the download succeeds; while empty, addCachedObjects, addSelectedObjects and
     * applyDiverColors do nothing.
     */
    public String extraData= "";
    /**
     * Set the first time refreshFloorData runs with both the floors and the map loaded.
     */
    private boolean floorDataReady = false;
    /**
     * Defaults to 0 when the extra is absent; any non-zero value enables applyDiverColors and
     * addSelectedObjects, and 1 also rejects taps on named stores.
     */
    private int pointType;

    /**
     * Preselected store and floor from the intent; -1 for the floor means none was given.
     */
    private String selectMapStoreNo;
    private int selectMapFloorNo;
    /**
     * Copy of mapNo, kept to match map failure events against the requested building.
     */
    private String buildingMapNo;

    public String mapNo;

    /**
     * Parallel with storeNames: bitmap i is registered under name i, and both lists are cleared
     * once registered.
     */
    private List<Bitmap> storeNameBitmaps = new ArrayList<>();
    private List<String> storeNames = new ArrayList<>();
    /**
     * Set just before applyFloorStoreColors selects the preselected store, so the resulting
     * onStoreSelected only moves the camera and opens no dialog.
     */
    private boolean pendingStoreSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapNo = getIntent().getStringExtra("mapNo");
        subjectId = getIntent().getStringExtra("subjectId");
        subjectName = getIntent().getStringExtra("subjectName");
        selectMapStoreNo = this.getIntent().getStringExtra("selectMapStoreNo");
        selectMapFloorNo = this.getIntent().getIntExtra("selectMapFloorNo", -1);
        pointType = this.getIntent().getIntExtra("pointType", 0);
        // Runs before any load starts, using the application instance as context.
        AssetsDatabaseManager.initManager(MyApplication.getInstance());
        // Must come before loadMapBuilding, because initViews creates mapView.
        initViews();
        loadMapBuilding();
        loadExtraData();
        loadFloors();
        loadStoreDisplays();
    }


    /**
     * Callbacks that touch views or activity state post that work through runOnUiThread.
     */
    private MapEventListener mapEventListener = new MapEventListener() {
        @Override
        public void onMapEvent(int i, String s) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any map event closes the loading dialog; the failure toast appears only for
                    // event code -2 with the number of the building this screen requested.
                    hiddenLoadingDialog();
                    if (i == -2 && s.equals(buildingMapNo)) {
                        Toast.makeText(PublishMapActivity.this, "地图加载失败，请重试！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public void onStoreSelected(final MapStore store, MapStore lastStore, int selectType) {
        // 选中的为铺位（非POI）且未被点位占用时，处理铺位选择
        if (null != store && selectType != 2 && !MapUtil.isPoi(store.getPoiType())) {
            // A tapped store whose id matches an object drawn by addCachedObjects on the current
            // floor is ignored.
            List<DaoBean> daoBeanList = floorDaoCache.get(currentFloorNo);
            if (null != daoBeanList && daoBeanList.size() > 0) {
                for (DaoBean data : daoBeanList) {
                    if (data.getBnId().equals(store.getId())) {
                        return;
                    }
                }
            }
            String bnId = store.getId();
            List<String> mars = new LinkedList<>();
            mars.add(bnId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Consumes the flag set in applyFloorStoreColors: a programmatic selection
                    // only recenters the camera.
                    if (pendingStoreSelect) {
                        pendingStoreSelect = false;
                        mapView.moveCameraKeepDirection(store.getAbsCenter().x, store.getAbsCenter().y, store.getFloorNo(), 60f);
                    } else {
                        mapView.moveCameraKeepDirection(store.getAbsCenter().x, store.getAbsCenter().y, store.getFloorNo(), 60f);
                        // With pointType 1, any store that has a name is rejected with a toast.
                        if (pointType == 1 && store.getName() != null) {
                            Toast.makeText(PublishMapActivity.this, "此位置非多经点位，请选择多经点位进行关联", Toast.LENGTH_SHORT).show();
                        } else {
                            if (storeDisplays != null) {
                                boolean isSelected = false;
                                PublishStoreDisplayBean.EntityBean.DisplaysEntitiesBean displaysEntitiesBean = null;
                                // Looks at the display entries for the current floor to find the
                                // entity whose map store number equals the tapped id; it counts as
                                // taken if that number is in the common or the diver distribution
                                // list. Example: tapping "A" while "A" is in the common list gives
                                // isSelected true and shows the toast; if it is in neither list,
                                // the dialog opens.
                                for (PublishStoreDisplayBean.EntityBean storeDisplays : storeDisplays) {
                                    if (storeDisplays.getFloorNo() == currentFloorNo) {
                                        List<PublishStoreDisplayBean.EntityBean.DisplaysEntitiesBean> displaysEntities = storeDisplays.getDisplaysEntities() != null ? storeDisplays.getDisplaysEntities() : new ArrayList<PublishStoreDisplayBean.EntityBean.DisplaysEntitiesBean>();
                                        for (PublishStoreDisplayBean.EntityBean.DisplaysEntitiesBean displaysEntity : displaysEntities) {
                                            if (displaysEntity.getMapStoreNo().equals(store.getId())) {
                                                displaysEntitiesBean = displaysEntity;
                                                List<String> commonStoreNos = storeDisplays.getCommonDistributes().getStoreNos();
                                                List<String> diverStoreNos = storeDisplays.getDiverDistributes().getStoreNos();
                                                boolean isSelectedCommon = commonStoreNos != null ? commonStoreNos.contains(displaysEntity.getMapStoreNo()) : false;
                                                boolean isSelectedDiver = diverStoreNos != null ? diverStoreNos.contains(displaysEntity.getMapStoreNo()) : false;
                                                isSelected = isSelectedCommon || isSelectedDiver;
                                            }
                                        }
                                        // Repaints the floor's common distribution stores in their
                                        // color on each tap that reaches here.
                                        MapUtil.setStoresColor(storeDisplays.getCommonDistributes().getColor(), storeDisplays.getCommonDistributes().getStoreNos(), mapView);
                                    }
                                }
                                // A taken slot shows a toast worded by pointType; a tap on a store
                                // with no display entity only moves the camera.
                                if (isSelected) {
                                    if (pointType == 1)
                                        Toast.makeText(PublishMapActivity.this, "已有用户选择此多经点位，请选择其他多经点位", Toast.LENGTH_SHORT).show();
                                    else
                                        Toast.makeText(PublishMapActivity.this, "已有用户选择此铺位，请选择其他铺位", Toast.LENGTH_SHORT).show();
                                } else if (null != displaysEntitiesBean) {
                                    confirmSelectStore(displaysEntitiesBean);
                                }
                            }
                        }
                    }
                }
            });
        }
        }

        @Override
        public void onFloorSelected(MapFloor mapFloor, MapFloor mapFloor1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Floor changes from the picker or from the map itself both end here to draw
                    // that floor's data.
                    refreshFloorData();
                }
            });
        }

        @Override
        public void onSigleTabMap(float latitude, float longitude, int floorNo) {

        }

        @Override
        public void onDoubleTapMap(float latitude, float longitude, int floorNo) {

        }

        @Override
        public void onLoading(int percentLoaded) {

        }

        @Override
        public void onLoadOver(MapBuilding mapBuilding) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clears the engine's default brands and POI brand visibility before this
                    // screen's own marks are added.
                    mapView.clearAllStoreBrand();
                    mapView.clearPoiBrandVisibility();
                    mapView.setCompass(15, 20, 36, 36, "icon_start_map.png");
                    // Set before the next two calls, which both check it: the first registers name
                    // bitmaps that may have loaded earlier, and the second selects the floor
                    // chosen by the picker.
                    mapLoaded = true;
                    addStoreNameBitmaps();
                    refreshMapFloor();
                    MapUtil.setPoi(1, mapView, false);
                    MapUtil.setPoi(2, mapView, false);
                    hiddenLoadingDialog();
                }
            });
        }

        @Override
        public void onFindPathOver(MapStore mapStore, List<String> list) {

        }

        @Override
        public void onCustomPointResult(List<CustomPoint> list) {

        }

        @Override
        public void onFindWay(float lat1, float lon1, int floor1, float lat2, float lon2, int floor2, boolean isNaviting) {

        }

        @Override
        public void onClickCustomPoint(CustomPoint customPoint) {

        }

        @Override
        public void onCustomPointPositionUpdate(CustomPoint customPoint) {

        }

        @Override
        public void onGetSerachResult(String s, List<MapStore> list) {

        }

        @Override
        public void onGetSerachTipsResult(String s, List<MapStore> list) {

        }
    };

    /**
     * 初始化楼层选择器，默认选中指定楼层，否则选中默认楼层
     */
    private void initFloorPicker() {
        // Collects the floor names for the picker and picks the start index: the floor matching
        // selectMapFloorNo if one was given, else the default floor. If several match, the last
        // one wins; if none match, the index stays 0 and currentFloorNo keeps its earlier value.
        ArrayList<String> floorNameList = new ArrayList<>();
        if (null != floors) {
            int index = 0;
            for (int i = 0; i < floors.size(); i++) {
                FloorsBean.EntityBean floor = floors.get(i);
                floorNameList.add(floor.getFloorName());
                if (selectMapFloorNo != -1) {
                    if (floor.getFloorNo() == selectMapFloorNo) {
                        floor.setChecked(true);
                        currentFloorNo = floor.getFloorNo();
                        currentFloorName = floor.getFloorName();
                        index = i;
                    }
                } else {
                    if (floor.isDefaultFloor()) {
                        floor.setChecked(true);
                        currentFloorNo = floor.getFloorNo();
                        currentFloorName = floor.getFloorName();
                        index = i;
                    }
                }
            }
            // Clears earlier picker state before the listener and items are set.
            floorLoopView.reset();
            floorLoopView.setListener(new LoopSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    // Bounds-checks the position, because the callback may fire before floors is
                    // loaded.
                    if (null != floors && position >= 0 && position < floors.size()) {
                        FloorsBean.EntityBean currFloorBean = floors.get(position);
                        currentFloorNo = currFloorBean.getFloorNo();
                        currentFloorName = currFloorBean.getFloorName();
                        refreshMapFloor();
                    }
                }
            });
            // 添加事件 和 数据
            floorLoopView.setItems(floorNameList);
            // Removes the click listener so that only scrolling changes the floor.
            floorLoopView.setOnClickListener(null);//屏蔽点击事件
            floorLoopView.setCenterTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_app_style));// 选中颜色
            // 初始化 滚动位置
            floorLoopView.setCurrentPosition(index);
            // Does nothing until the map has loaded; onLoadOver repeats the call.
            refreshMapFloor();
        }
    }

    /**
     * Needs both the floor list and the loaded map; refreshFloorData then runs from the listener's
     * onFloorSelected.
     */
    private void refreshMapFloor() {
        if (null != floors && mapLoaded) {
            mapView.selectFloor(currentFloorNo, true);
        }
    }

    /**
     * Draws the floor in order: cached objects, selected objects, store colors, then diver colors.
     * It then clears every floor's checked flag and sets it only on floors whose number matches
     * currentFloorNo.
     */
    private void refreshFloorData() {
        if (null != floors && mapLoaded) {
            floorDataReady = true;
            addCachedObjects();
            addSelectedObjects();
            applyFloorStoreColors();
            applyDiverColors();
            for (FloorsBean.EntityBean floor : floors) {
                floor.setChecked(false);
            }
            for (FloorsBean.EntityBean floor : floors) {
                if (floor.getFloorNo() == currentFloorNo) {
                    floor.setChecked(true);
                }
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.map_publish_activity;
    }

    /**
     * 初始化View
     * 1，顶部
     * 2，层级选择器
     * 3，地图View
     */
    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.top_bar);
        // Tapping the title adds the selected objects for the current floor again.
        topBar.middleTv.setText(subjectName);
        topBar.middleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addSelectedObjects();
            }
        });
        floorLoopView = (LoopView) findViewById(R.id.loopView);
        // Must be set before getImageFromAssetsFile reads from the assets.
        Utils.assetManager = getAssets();
        // On first creation mapView is still null; this unloads a previous view only if initViews
        // runs again.
        if (mapView != null) {
            mapView.unLoading();
        }
        operatorLayer = (ViewGroup) findViewById(R.id.operatorLayer);
        // Created with the application context and added at index 0, behind the operator layer's
        // other children.
        mapView = new MapGLSurfaceView(getApplication());
        mapView.addEventListener(mapEventListener);
        operatorLayer.addView(mapView, 0);

        // Registered under the same name that setCompass uses in onLoadOver.
        Bitmap bitmap = Utils.getImageFromAssetsFile("icon_start_map.png");
        mapView.addBitmap(bitmap, "icon_start_map.png");
        mapView.setCameraRotateWithWord(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity lifecycle to the GL surface view so that rendering pauses and
        // resumes with it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener before unloading so that no callbacks reach a destroyed activity;
        // the static shared surface view is freed as well.
        mapView.removeEventListener(mapEventListener);
        mapView.unLoading();
        mapView = null;
        if (MapGLSurfaceView.sGLSurfaceView != null) {
            MapGLSurfaceView.sGLSurfaceView.free();
        }
        super.onDestroy();
    }

    private void loadMapBuilding() {
        // The dialog is closed by onMapEvent or onLoadOver.
        showLoadingDialog("加载中...", true);
        buildingMapNo = this.mapNo;
        if (!TextUtils.isEmpty(buildingMapNo)) {
            // Starts the download only when a map number was passed in, and sets the engine's
            // default custom store colors.
            mapView.downLoadMapBuilding(buildingMapNo);
            mapView.setAllCustomStoreColor(16775658, 13882323);
        }
    }

    /**
     * 确认选择该铺位，确认后将其作为结果返回
     *
     * @param selectedBean：选中的铺位实体类
     */
    private void confirmSelectStore(final PublishStoreDisplayBean.EntityBean.DisplaysEntitiesBean selectedBean) {
        // On confirm, the launching intent is reused as the result, carrying the chosen entity
        // with result code 52, and the activity finishes; a negative answer does nothing here.
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setButtonTexts("取消", "确认");
        dialog.setOnConfirmListener(new AlertDialogFragment.OnConfirmListener() {
            @Override
            public void onConfirm(boolean confirm) {
                if (confirm) {
                    Intent data = getIntent();
                    data.putExtra("selectedStoreBean", selectedBean);
                    setResult(52, data);
                    finish();
                }
            }
        });
        dialog.setTitleAndContent("提示", "该位置为此招商需求对应的铺位位置？");
        dialog.show(getFragmentManager(), "date");
    }


    /**
     * Description : 请求招商需求涉及的楼层数据
     */
    private void loadFloors() {
        // Errors are ignored, so on failure floors stays null and the floor picker is never built.
        MapApi.getInstance().getFloors(this, subjectId, new OkHttpCallback(this, FloorsBean.class) {
            @Override
            protected void onError(int code, String message) {
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                FloorsBean floorsBean = (FloorsBean) baseBean;
                handleFloors(floorsBean);
            }

            /**
             * Description:请求数据并装载到内存中
             */
            public void handleFloors(FloorsBean floorsBean) {
                if (null != floorsBean) {
                    // 拿到招商需求涉及的楼层
                    floors = floorsBean.getEntity();
                    // Builds the picker as soon as floors arrive; map floor selection waits for
                    // onLoadOver if the map is not ready yet.
                    initFloorPicker();
                }
            }
        });
    }

    /**
     * Description : 请求招商需求涉及的铺位展示数据
     */
    private void loadStoreDisplays() {
        // Errors are ignored, so storeDisplays stays null and no names or display colors are
        // applied.
        MapApi.getInstance().getRequirementDisplays(this, subjectId, new OkHttpCallback(this, PublishStoreDisplayBean.class) {
            @Override
            protected void onError(int code, String message) {
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                PublishStoreDisplayBean entityBean = (PublishStoreDisplayBean) baseBean;
                handleStoreDisplays(entityBean);
            }

            /**
             * Description:请求数据并装载到内存中
             */
            public void handleStoreDisplays(final PublishStoreDisplayBean entityBean) {
                if (null != entityBean) {
                    final PublishStoreDisplayBean response = entityBean;
                    // 开启一个线程，装载数据到内存
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Renders each display entity's name into a bitmap of size 30 off the
                            // UI thread, then sets the loaded flag and registers the bitmaps on
                            // the UI thread.
                            if (null != response && null != response.getEntity()) {
                                // 拿到招商需求涉及的楼层,和对应的铺位
                                storeDisplays = response.getEntity();
                                for (PublishStoreDisplayBean.EntityBean displayBean : storeDisplays) {
                                    if (null != displayBean && null != displayBean.getDisplaysEntities()) {
                                        for (PublishStoreDisplayBean.EntityBean.DisplaysEntitiesBean entity : displayBean.getDisplaysEntities()) {
                                            String storeName = entity.getName();
                                            Bitmap bitmap = Utils.createWordToBitmap(storeName, 30);
                                            storeNameBitmaps.add(bitmap);
                                            storeNames.add(storeName);
                                        }
                                    }
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        storeNamesLoaded = true;
                                        addStoreNameBitmaps();
                                    }
                                });
                            }
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * Runs from both the name load and onLoadOver, and registers only when both are done. Each
     * bitmap goes in under its store name so that setStoresImageBorad can refer to it by name.
     * Clearing the lists keeps a second call from adding them again.
     */
    private void addStoreNameBitmaps() {
        if (storeNamesLoaded && mapLoaded) {
            for (int i = 0; i < storeNameBitmaps.size(); i++) {
                mapView.addBitmap(storeNameBitmaps.get(i), storeNames.get(i));
            }
            storeNameBitmaps.clear();
            storeNames.clear();
            storeNamesAdded = true;
        }
    }


    private void applyFloorStoreColors() {
        // Applies once per floor, and only after the names are registered and floor data is ready.
        // If a condition is missing or an exception is swallowed, no marker is stored, so a later
        // refresh of that floor tries again.
        if (!floorColorApplied.containsKey(currentFloorNo)) {
            try {
                if (storeNamesAdded && floorDataReady) {
                    // Parallel lists of map store numbers and names for the current floor's
                    // display entities, passed together to the image board.
                    List<String> customImageStr = new ArrayList<>();
                    List<String> customImageName = new ArrayList<>();
                    for (PublishStoreDisplayBean.EntityBean storeDisplay : storeDisplays) {
                        if (storeDisplay.getFloorNo() == currentFloorNo) {
                            for (PublishStoreDisplayBean.EntityBean.DisplaysEntitiesBean entity : storeDisplay.getDisplaysEntities()) {
                                customImageStr.add(entity.getMapStoreNo());
                                customImageName.add(entity.getName());
                            }
                            MapUtil.setStoresColor(storeDisplay.getCommonDistributes().getColor(), storeDisplay.getCommonDistributes().getStoreNos(), mapView);
                        }
                    }
                    mapView.setStoresImageBorad(customImageStr, customImageName);
                    // The preselected store is handled only on its own floor: it is colored and
                    // marked, pendingStoreSelect is set, and then it is selected.
                    if (!TextUtils.isEmpty(selectMapStoreNo) && currentFloorNo == selectMapFloorNo) {
                        List<String> selectStores = new ArrayList<>();
                        selectStores.add(selectMapStoreNo);
                        MapUtil.setStoresColor(selectStores, mapView);
                        pendingStoreSelect = true;
                        MapUtil.setStoresMark(selectStores, mapView, 100);
                        mapView.selectStore(selectMapStoreNo);
                    }
                    floorColorApplied.put(currentFloorNo, "success");
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Needs a non-zero pointType, the extra data and the display data; it has no per-floor marker,
     * so it runs on every refresh of the floor.
     */
    private void applyDiverColors() {
        if (pointType != 0 && !TextUtils.isEmpty(extraData)) {
            if (floorDataReady && storeDisplays != null) {
                for (PublishStoreDisplayBean.EntityBean storeDisplay : storeDisplays) {
                    if (storeDisplay.getFloorNo() == currentFloorNo) {
                        MapUtil.setStoresColor(storeDisplay.getDiverDistributes().getColor(), storeDisplay.getDiverDistributes().getStoreNos(), mapView);
                    }
                }
            }
        }
    }


    /**
     * Draws the type 1 objects for the current floor name at height 5.0. They are not recorded in
     * floorDaoCache, so each floor refresh and each title tap draws them again.
     */
    private void addSelectedObjects() {
        if (pointType != 0 && !TextUtils.isEmpty(extraData)) {
            if (floorDataReady) {
                List<DaoBean> daoList = DaoUtil.getData(1, currentFloorName, extraData);
                if (daoList != null && daoList.size() != 0) {
                    for (DaoBean data : daoList) {
                        mapView.add3DObject(data.getBnId(), data.getArr(), currentFloorNo, 5.0f, 15084849);
                    }
                }
            }
        }
    }

    /**
     * Draws the type 2 objects once per floor and records them in floorDaoCache; a null result is
     * not recorded, so the next refresh tries again. Unlike addSelectedObjects, it does not check
     * pointType.
     */
    private void addCachedObjects() {
        if (!floorDaoCache.containsKey(currentFloorNo)) {
            if (!TextUtils.isEmpty(extraData)) {
                if (floorDataReady) {
                    List<DaoBean> daoList = DaoUtil.getData(2, currentFloorName, extraData);
                    if (daoList != null) {
                        for (DaoBean data : daoList) {
                            mapView.add3DObject(data.getBnId(), data.getArr(), currentFloorNo, 5.0f, 16775658);
                        }
                        floorDaoCache.put(currentFloorNo, daoList);
                    }
                }
            }
        }
    }

    // 加载3D页面的Data Extra数据
    private void loadExtraData() {
        // Uses the app cache directory as the download location.
        File dir = getCacheDir();
        ExtraDataDownloader.setDebug(true);
        ExtraDataDownloader.getData(this, mapNo, dir.getAbsolutePath(), new ExtraDataDownloader.DownloadListener() {
            @Override
            public void onDownloadSuccess(final String mapNo, final String extraData) {
                // Stores the data, then retries the three steps that depend on it; they do nothing
                // until floorDataReady is set, and refreshFloorData runs them again later.
                PublishMapActivity.this.extraData = extraData;
                addCachedObjects();
                addSelectedObjects();
                applyDiverColors();
            }

            @Override
            public void onDownloadFailed(String mapNo, Exception e) {

            }
        });
    }

}
