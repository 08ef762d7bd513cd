package com.mirero.galvalio.map.engine;

import com.threed.jpct.SimpleVector;

/**
 * 地图中的门店 自定义地图点 位置标志 等显示对象的接口
 */
public interface MapStore {
    /**
     * @return 每个门店对象唯一的ID编号
     */
    String getId();

    /**
     * @return 显示门店的名字
     */
    String getName();


    int getWandaStoreId();

    /**
     * @return 纹理名称
     */
    String getTextureName();

    int getPoiType();

    SimpleVector getAbsCenter();

    SimpleVector getCenter();

    String getFloorName();

    int getFloorNo();

    /**
     * @return 如果门店是选中状态返回true，否则返回false。
     */
    boolean isSelected();
}
