package com.mirero.galvalio.map.engine;

import java.io.InputStream;

/**
 * 地图和地图数据下载成功或者失败后的监听
 */
interface MapDownloadListener {
    /**
     * 图下载成功
     * 
     * @param is 地图内如
     * @param plazaId 地图ID
     */
    void onDownloadSucess(InputStream is, String plazaId);

    /**
     * @param plazaId 地图数据下载失败
     */
    void onDownloadFailed(String plazaId);
}
