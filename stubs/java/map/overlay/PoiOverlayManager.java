/*
 * Stand-in for map.overlay.PoiOverlayManager, the POI overlay helper of the Baidu Map SDK's overlay
 * utilities (not served by any registry). It keeps the POI result it is given and the map it draws on,
 * and turns marker clicks into onPoiClick(index). addToMap puts a marker at each POI of the result,
 * its index in the marker's extra info; zoomToSpan leaves the map's status as it is.
 */
package map.overlay;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.poi.PoiResult;

public class PoiOverlayManager implements BaiduMap.OnMarkerClickListener {

    protected final BaiduMap baiduMap;
    private PoiResult poiResult;

    public PoiOverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(PoiResult result) {
        poiResult = result;
    }

    public void setPoiResult(PoiResult result) {
        setData(result);
    }

    public void addToMap() {
        if (poiResult == null || poiResult.getAllPoi() == null) {
            return;
        }
        for (int i = 0; i < poiResult.getAllPoi().size(); i++) {
            Bundle extra = new Bundle();
            extra.putInt("index", i);
            baiduMap.addOverlay(new MarkerOptions().position(poiResult.getAllPoi().get(i).location).extraInfo(extra));
        }
    }

    public void zoomToSpan() {
    }

    /** Called with the index of the POI whose marker was clicked; true if handled. */
    public boolean onPoiClick(int index) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle extra = marker.getExtraInfo();
        if (extra == null || !extra.containsKey("index")) {
            return false;
        }
        return onPoiClick(extra.getInt("index"));
    }
}
