/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served by any registry): 
 * TextureMapView. A plain FrameLayout with one placeholder child (the real view's map surface, which
 * callers reach with getChildAt(0)) and a BaiduMap that keeps what is put on the map. Nothing is drawn.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View surface = new View(context);
        surface.setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xF0));
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
