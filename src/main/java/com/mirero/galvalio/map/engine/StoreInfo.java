/*
 * Represents one store or POI on a map floor: it wraps the jPCT Object3D, holds ids, floor, type
 * and two centers, and the constructor registers each instance in a static map keyed by storeId.
 * Selection and mark state only change fields here, while setTexture and setVisibility act on the
 * wrapped object, and visibility also reaches the brand board. setBoradImage needs polygon to be
 * assigned first. It fits a texture-sized board inside that polygon, turned to the polygon's
 * longest side, and adds it to the MapWorld's world in place of any earlier board.
 */
package com.mirero.galvalio.map.engine;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.HashMap;

class StoreInfo implements MapStore {
    /**
     * Shared by all instances and filled by the constructor; entries stay until removeStoreMapById
     * or clearStoreMap removes them.
     */
    private static HashMap<String, StoreInfo> allStores = new HashMap<String, StoreInfo>();

    String floorName;
    private String textureName;
    // 类型
    int poiType;
    Object3D object;
    private boolean selected = false;

    private SimpleVector center;
    private SimpleVector abscCenter;
    String name;
    // POI键
    int rid;
    int wdStoreId;
    String storeId;

    public StoreInfo(String name, String floor, Object3D object, int floorNo,
                     String textureName, float[] center, int rid,int wdStoreId, String sId,
                     String allocId, int poiType, float offset[]) {
        super();
        this.name = name;
        this.floorName = floor;
        this.object = object;
        // Lets code that holds only the Object3D get back to this StoreInfo through getUserObject.
        object.setUserObject(this);
        this.floorNo = floorNo;
        this.textureName = textureName;
        this.center = new SimpleVector(center);
        // The center moved by offset in x and y, with z kept; center needs at least three values
        // and offset at least two.
        this.abscCenter = new SimpleVector(center[0] + offset[0], center[1] + offset[1], center[2]);
        this.rid = rid;
        this.poiType = poiType;
        // A non-negative rid builds a composite id, e.g. allocId "A", floor "F1" and rid 7 give
        // "A_F1_7"; otherwise sId is used as given.
        if (rid >= 0) {
            // poi唯一id
            this.storeId = allocId + "_" + floor + "_" + rid;
        } else {
            this.storeId = sId;
        }
        this.wdStoreId = wdStoreId;

        // A duplicate id is only logged; the put below still replaces the earlier StoreInfo under
        // that key.
        if (allStores.containsKey(this.storeId)) {
            Logger.error("StoreInfo storeId is exist " + this.storeId);
        }
        allStores.put(this.storeId, this);
    }

    static StoreInfo getById(String id) {
        return allStores.get(id);
    }

    static void clearStoreMap() {
        allStores.clear();
    }

    static void removeStoreMapById(String id) {
        allStores.remove(id);
    }

    int floorNo;
    Object3D brand;
    /**
     * The store outline, read by initWordDirection and setBoradImage; the constructor does not set
     * it.
     */
    float[] polygon;
    SimpleVector wordDirection;

    int screenX;
    int screenY;
    private Texture markedTexture;

    /**
     * Sets wordDirection to the normalized longest side of polygon, then reverses it when x is
     * positive and the z of its cross product with Constant.X is not exactly 1.0.
     */
    void initWordDirection(){
        this.wordDirection = Utils.findLongestSide(polygon).normalize();
        SimpleVector z_cross_word = this.wordDirection
                .calcCross(Constant.X);
        if(this.wordDirection.x > 0.f && z_cross_word.z != 1.0) {
            this.wordDirection.scalarMul(-1.f);
        }
    }
    void setObjectParent(Object3D axis) {
        if (axis != null && object != null) {
            axis.addChild(object);
        }
    }

    void removeObjectFromParent(Object3D axisOjb) {
        if (axisOjb != null && object != null) {
            axisOjb.removeChild(object);
        }
    }

    void setSelected(boolean selected) {
        this.selected = selected;
    }

    void setVisibility(boolean state) {
        object.setVisibility(state);
        // 品牌牌子跟着直接显示
        if (brand != null) {
            brand.setVisibility(state);
        }

    }

    boolean isVisibility() {
        return object.getVisibility();
    }

    /**
     * Clears both selection and the mark texture; the object's own texture is left as it is.
     */
    void cancelMark() {
        setSelected(false);
        setStoreMarkTexture(null);
    }

    void setStoreMarkTexture(String texture) {
        if (texture == null || texture.isEmpty()) {
            markedTexture = null;
        } else {
           markedTexture = Utils.getTexture(texture);
        }
    }

    Texture getMarkedTexture() {
        return  markedTexture;
    }
    void setTexture(String texture) {
        if (object != null) {
            String markedTexture = texture;
            // A null or empty name restores the store's original textureName; this local holds a
            // name and does not touch the markedTexture field.
            if (markedTexture == null || markedTexture.isEmpty()) {
                markedTexture = this.textureName;
            }
           this.object.setTexture(markedTexture);
        }
    }

    private static final float IMG_BOARD_UVS[] = {
            0.0f, 0.0f,       // 0. left-bottom
            1.0f, 0.0f,       // 1. right-bottom
            1.0f, 1.0f,       // 2. right-top
            0.0f, 1.0f,       // 3. left-top
    };
    /**
     * Returns four x,y pairs around center, in top-left, top-right, bottom-right, bottom-left
     * order; width and height are half-extents, so the rectangle is twice that size.
     */
    private float[] getImageBoardRect(float width, float height) {
        float result[] = new float[8];
        float x = this.center.x;
        float y = this.center.y;
        result[0] = x - width; result[1] = y + height;  //  top - left
        result[2] = x + width; result[3] = y + height;   // top - right;
        result[4] = x + width; result[5] = y - height;  // bottom - right;
        result[6] = x - width; result[7]= y - height;   // bottom - left;
        return result;
    }

    void setBoradImage(String texture) {
        Logger.log1("StoreInfo.setBoradImage get center of store " + this.center);

        // The old board leaves the world first, but its user object is kept so the new board
        // carries the same ObjectData.
        ObjectData oldData = null;
        if (brand != null) {
            Logger.log1("StoreInfo.setBoradImage already has a brand");
            if (MapWorld.getInstance().checkObjectExsitWorld(brand)) {
                MapWorld.getInstance().getWorld().removeObject(brand);
            }
            oldData = (ObjectData)brand.getUserObject();
           brand = null;
        }

        // Exits with no board when there are fewer than 18 polygon floats or, below, when
        // TextureManager does not know the texture.
        if (this.polygon == null || this.polygon.length < 18) {
            Logger.error("StoreInfo.setBoradImage polygon is not exist!" + this.polygon);
            return;
        }
        Texture textureT = TextureManager.getInstance().getTexture(texture);
        if (textureT == null) {
            return;
        }
         SimpleVector center = new SimpleVector(this.center.x, this.center.y, 0);
        this.wordDirection = Utils.findLongestSide(this.polygon).normalize();

        // A direction whose x is zero or more is reversed, so the angle is always taken from a
        // direction with non-positive x.
        if (this.wordDirection.x >= 0.f ){
             this.wordDirection.scalarMul(-1.f);
        }
        float rotate = Utils.getAngle(this.wordDirection, Constant.X);
         float rectT[] = null;
        float scale;
        // 从大到小缩放，直到牌子完全落在商铺多边形内
        for (scale = 0.1f; scale > 0.f; scale = scale - 0.01f) {
            // Half-extents are the texture size times scale, e.g. a 128x64 texture at scale 0.1
            // gives 12.8 by 6.4, so the board is 25.6 by 12.8 before rotation.
            rectT = getImageBoardRect(textureT.getWidth() * scale, textureT.getHeight() * scale);
            if (Math.abs(rotate - 0.f) > 0.0000001f) {
                rectT = Utils.rotateRect(rectT, rotate, center);
            }
            if (Utils.rectInPolygon(rectT, this.polygon)) {
                Logger.log1("StoreInfo.setBoradImage get a brand rect ratio=" + scale);
                break;
            } else if (scale < 0.02f){
                Logger.log1("StoreInfo.setBoradImage cant get a brand rect ratio=" + scale);
                break;
            }
        }

        // 放缩图片大小
        brand = Utils.createObjectWithPolygon(rectT, this.center.z+0.05f,
                0.f, -1, texture, IMG_BOARD_UVS);


        if (brand == null) {
            Logger.error("StoreInfo.setBoradImage creat object failed! for " + texture);
            return;
        }
        brand.setTransparency(100);
        brand.build();
        if (oldData != null) {
            brand.setUserObject(oldData);
        }
        MapWorld.getInstance().getWorld().addObjects(brand);
    }

    @Override
    public String getId() {
        return this.storeId;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public int getFloorNo() {
        return this.floorNo;
    }

    @Override
    public SimpleVector getCenter() {
        return this.center;
    }

    @Override
    public String getTextureName() {
        return this.textureName;
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public String getFloorName() {
        return this.floorName;
    }

    @Override
    public int getWandaStoreId() {
        return this.wdStoreId;
    }

    @Override
    public int getPoiType() {
        return this.poiType;
    }

    @Override
    public SimpleVector getAbsCenter() {
        return this.abscCenter;
    }
}
