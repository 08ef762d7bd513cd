package com.mirero.galvalio.map.engine;

import java.util.List;

/**
 * @Description 地图相关事件
 */
public interface MapEventListener {
    /**
     * @param event 地图事件
     * @param message 事件描述
     */
    void onMapEvent(int event, String message);

    /**
     * @param oldF 楼层改变
     * @param newF 楼层改变
     */
    void onFloorSelected(MapFloor oldF, MapFloor newF);

    /**
     * 门店被选中监听
     *
     * @param old 原选中门店
     * @param nw 新选中门店
     * @param floorNo 楼层号
     */
    void onStoreSelected(MapStore old, MapStore nw, int floorNo);

    /**
     * 寻路事件回调
     *
     * @param sourceStoreId 寻路门店
     * @param storeIds 所有寻路导航点
     */
    void onFindPathOver(MapStore sourceStoreId, List<String> storeIds);

    /**
     * Reports a route from the start point (SmoothX, SmoothY) on floor_no to the end point (end_x,
     * end_y) on end_floor_no, in the same order as the arguments of MapInterface.findWay.
     */
    void onFindWay(float SmoothX, float SmoothY, int floor_no, float end_x, float end_y, int end_floor_no, boolean isRefresh);

    /**
     * @param keyword 搜索结果
     * @param result
     */
    void onGetSerachResult(String keyword, List<MapStore> result);

    /**
     * @param keyword 搜索提示
     * @param result
     */
    void onGetSerachTipsResult(String keyword, List<MapStore> result);

    /**
     * @param x
     * @param y
     * @param floorNo 地图单击事件
     */
    void onSigleTabMap(float x, float y, int floorNo);

    /**
     * @param x
     * @param y
     * @param floorNo 地图双击事件
     */
    void onDoubleTapMap(float x, float y, int floorNo);

    /**
     * @param precent 与 onMapEvent 同义 进度
     */
    void onLoading(int precent);

    /**
     * @param building 构建完成
     */
    void onLoadOver(MapBuilding building);

    /**
     * @param customPoint 内定情报位置更新事件
     */
    void onCustomPointPositionUpdate(CustomPoint customPoint);

    // 地图内定情报单击事件 监听

    void onClickCustomPoint(CustomPoint customPoint);

    // 地图内定情 报列表 查找有效内定情报 监听
    void onCustomPointResult(List<CustomPoint> customPoints);
}
