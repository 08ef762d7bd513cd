package com.mirero.galvalio.map.engine;

import java.util.List;

/**
 * Callbacks from Building. onFloorSelected may repeat the current pair when a switch is refused
 * during a fade-out.
 */
interface BuildingListener {
	/* 楼层控件 当前楼层发生改变 自动调用 */
	void onFloorSelected(Floor currentFloor, Floor lastFloor, boolean initial);

	/* 点击地图上某个商户的回调 \ 搜索后首选发生选中商户发生变化 */
	void onStoreSelected(StoreInfo currentStore, StoreInfo lastStore, int type);

	/* 搜索结果 */
	void onGetSearchResult(String searchKey, List<StoreInfo> result);
	
	/* 搜索提示结果 */
	void onGetSearchTipsResult(String searchKey, List<StoreInfo> result);
	
	/* 切换2D 3D模式 */
	void onChangeMode(boolean is2D);
	
	/* 点击custom point */
	void onClickCustomPoint(CustomPoint customPoint);
	
	/* custom point 列表结果 */
	void onCustomPointResult( List<CustomPoint> result);
}
