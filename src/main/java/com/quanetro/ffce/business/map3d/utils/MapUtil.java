/*
 * Static helpers that drive a MapGLSurfaceView: they colour or mark stores given lists of ids,
 * switch groups of POI categories on and off, and classify ids as POIs by their leading digit.
 */
package com.quanetro.ffce.business.map3d.utils;

import com.mirero.galvalio.map.engine.MapGLSurfaceView;
import com.mirero.galvalio.map.engine.Utils;

import java.util.List;

public class MapUtil {
    /**
     * 显示交通
     */
    public static final int TYPE_TRAFFIC = 1;
    /**
     * 显示服务
     */
    public static final int TYPE_SERVICE = 2;
    /**
     * The asset file name is also used as the key the bitmap is registered under.
     */
    private static final String markName = "icon_map_click.png";
    /**
     * 商铺染色默认颜色值
     */
    private static final String COLOR = "0X2BAAFA";

    /**
     * 商铺染色颜色值
     *
     * @param names caid的集合
     */
    public static void setStoresColor(final List<String> names, MapGLSurfaceView mapSurfaceView) {
        setStoresColor(COLOR, names, mapSurfaceView);
    }

    /**
     * 商铺染色颜色值
     *
     * @param color 商铺染色颜色值
     */
    public static void setStoresColor(String color, final List<String> names, MapGLSurfaceView mapSurfaceView) {
        // Skips the two-character prefix and parses the next six hex digits. For example,
        // "0X2BAAFA" gives "2BAAFA", which is 2861818. Any alpha digits are dropped, and a string
        // shorter than eight characters throws.
        int colorInt = Integer.parseInt(color.substring(2, 8), 16);
        mapSurfaceView.setStoresColor(names, colorInt);
    }

    /**
     * 取消染色
     *
     * @param names caid的集合
     */
    public static void cancelStoresColor(List<String> names, MapGLSurfaceView mapSurfaceView) {
        // -1 lies outside the 0..0xFFFFFF range the six-digit parse can produce, so it differs
        // from every colour set above.
        mapSurfaceView.setStoresColor(names, -1);
    }

    /**
     * 设置商铺标记
     *
     * @param names caid的集合
     */
    public static void setStoresMark(List<String> names, MapGLSurfaceView mapSurfaceView, int id) {
        // The bitmap is registered under markName first, then the stores are marked with that same
        // key.
        mapSurfaceView.addBitmap(Utils.getImageFromAssetsFile(markName), markName);
        mapSurfaceView.setStoresMark(names, markName, id);
    }

    /**
     * 取消标记
     *
     * @param names caid的集合
     */
    public static void cancelStoresMark(List<String> names, MapGLSurfaceView mapSurfaceView) {
        mapSurfaceView.setStoresMark(names, null);
    }

    /**
     * 设置poi显示
     *
     * @param mapSurfaceView
     * @param type           交通/服务
     */
    public static void setPoi(int type, MapGLSurfaceView mapSurfaceView, boolean isVisible) {
        // Any type other than the two constants changes nothing.
        switch (type) {
            case TYPE_TRAFFIC:
                /**交通*/
                mapSurfaceView.setPoiVisibility(40200, isVisible);
                break;
            case TYPE_SERVICE:
                /**服务*/
                mapSurfaceView.setPoiVisibility(40400, isVisible);
                /**接待中心*/
                mapSurfaceView.setPoiVisibility(40100, isVisible);
                break;
        }
    }

    /**
     * 是否是poi
     * id以4开头返回true
     * 否则返回false
     */
    public static boolean isPoi(int id) {
        // Checks the decimal text. For example, 40200 and 4 give true, 14000 gives false, and
        // negative ids start with "-" and give false.
        String s = String.valueOf(id);
        return s.startsWith("4");
    }
}
