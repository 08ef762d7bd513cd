/*
 * Pairs an Android Path with a Region that PathRegionBuilder builds from it at construction, plus
 * an activation flag and three colors that start at -1.
 */
package com.quanetro.ffce.business.bigdata.bean;

import android.graphics.Path;
import android.graphics.Region;

import com.quanetro.ffce.business.bigdata.cache.PathRegionBuilder;

public class MapPathInfo {

    public Path path;
    public Region region;

    public boolean isActivated = false;
    public int activatedColor = -1;
    public int highlightColor = -1;
    public int normalColor = -1;// 正常状态下的颜色

    public MapPathInfo(Path path) {
        this.path = path;
        // The region is built once here; assigning a new path later leaves region describing the
        // old one.
        this.region = PathRegionBuilder.buildRegion(path);
    }

}
