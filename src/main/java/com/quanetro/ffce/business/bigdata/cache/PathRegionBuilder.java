/*
 * Turns an Android Path into a Region that can be used for point hit tests.
 */
package com.quanetro.ffce.business.bigdata.cache;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

/**
 * 由路径生成可点击判断的区域
 */
public class PathRegionBuilder {

    /**
     * The region covers the path's filled area, clipped to its bounds.
     */
    public static Region buildRegion(Path path) {
        Region region = new Region();
        if (path == null) {
            return region;
        }
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        // Bounds are rounded outward, so a path spanning 10.4 to 50.2 gets a clip from 10 to 51
        // and no edge pixels are cut off.
        region.setPath(path, new Region((int) Math.floor(bounds.left), (int) Math.floor(bounds.top),
                (int) Math.ceil(bounds.right), (int) Math.ceil(bounds.bottom)));
        return region;
    }
}
