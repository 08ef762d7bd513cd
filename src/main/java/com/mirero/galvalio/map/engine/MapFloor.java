package com.mirero.galvalio.map.engine;

import com.threed.jpct.SimpleVector;

/**
 * 地图中楼层对象的接口
 */
public interface MapFloor {
    /**
     * @return 楼层id
     */
    String getId();

    /**
     * @return 楼层名称
     */
    String getName();

    /**
     * @return 地图楼层中心点
     */
    SimpleVector getCenter();

    /**
     * @return 楼层号
     */
    int getFloorNo();
}
