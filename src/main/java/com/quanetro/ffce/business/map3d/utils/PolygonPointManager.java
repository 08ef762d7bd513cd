/*
 * Process-wide store of polygon points, kept as a flat list of x,y floats, and of selected store
 * ids with no duplicates. One instance is created lazily by the holder class and reached through
 * getInstance; the getters hand out the live lists.
 */
package com.quanetro.ffce.business.map3d.utils;

import java.util.ArrayList;
import java.util.List;

//多边形面点管理类

public class PolygonPointManager {

    /**
     * Flat list: entries 2k and 2k+1 are the x and y of the k-th point.
     */
    private List<Float> pointStorage = new ArrayList<>();

    private List<String> storeIds = new ArrayList<>();

    private PolygonPointManager(){}

    public List<String> getStoreIds(){
        return storeIds;
    }

    public List<Float> getPointStorage(){
        return pointStorage;
    }

    /**
     * The JVM initialises this holder class on the first getInstance call, which creates the
     * single instance lazily and exactly once.
     */
    private static class PolygonPointManagerHolder{
        private static final PolygonPointManager INSTANCE = new PolygonPointManager();
    }

    public static PolygonPointManager getInstance(){
        return PolygonPointManagerHolder.INSTANCE;
    }

    //插入多边形面点
    public void setClickPoint(float x , float y){
        pointStorage.add(x);
        pointStorage.add(y);
    }

    //删除所有多边形面点
    public void removeAllClickPoints(){
        pointStorage.clear();
    }

    public void removeLastClickPoint(){
    }

    /**
     * The contains check keeps each id at most once; removal likewise removes its single copy.
     */
    public void setStoreId(String id){
        if(!storeIds.contains(id)){
            storeIds.add(id);
        }
    }

    public void removeStoreId(String id){
        if(storeIds.contains(id)){
            storeIds.remove(id);
        }
    }

    public boolean isExsitStoreId(String id){
        return storeIds.contains(id);
    }
}
