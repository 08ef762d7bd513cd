package com.mirero.galvalio.map.engine;

/**
 * 地图设置接口
 */
public interface MapSettings {
    void setXXX();

    /**
     * setCamera 设置相机选项
     */
    void setCamera();

    /**
     * @param level 打开地图日志，等级越高，日志信息越详细，0为关闭
     */
    void enableLog(int level);
}
