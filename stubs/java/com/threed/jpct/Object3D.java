/*
 * Stand-in for jPCT-AE (com.threed.jpct, a 3D engine not served by any registry): 
 * Object3D. It keeps what it is given (vertices, name, children, translation, rotation, centre, user
 * object, texture name and the render settings) so the map engine's bookkeeping works, and tells
 * where a ray meets its bounding box (for World's picking); it renders nothing.
 */
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class Object3D {

    /** The distance World.calcMinDistanceAndObject3D reports when nothing is hit. */
    public static final float COLLISION_NONE = 1.0E12f;
    public static final int COLLISION_CHECK_NONE = 0;
    public static final int COLLISION_CHECK_OTHERS = 1;
    public static final int SHADING_GOURAUD = 0;
    public static final int SHADING_FAKED_FLAT = 1;
    /** Same as SHADING_FAKED_FLAT (the engine uses both spellings). */
    public static final int SHADING_FAKE_FLAT = SHADING_FAKED_FLAT;

    private static int nextId;

    private final int id;
    private String name;
    private final Mesh mesh = new Mesh();
    private final List<Object3D> children = new ArrayList<>();
    private final List<Object3D> parents = new ArrayList<>();
    private final SimpleVector translation = new SimpleVector();
    /** Rotation matrix, row-major 3x3. */
    private final float[] rotation = {1, 0, 0, 0, 1, 0, 0, 0, 1};
    private SimpleVector center;
    private boolean centerSet;
    private Object userObject;
    private String textureName;
    private int textureId = -1;
    private boolean visible = true;
    private boolean billboarding;
    private int collisionMode = COLLISION_CHECK_NONE;
    private int shadingMode = SHADING_GOURAUD;
    private int transparency = -1;
    private float scale = 1f;
    private boolean built;

    public Object3D(int maxTriangles) {
        synchronized (Object3D.class) {
            id = nextId++;
        }
        name = "object" + id;
    }

    /** An object from vertex coordinates (x,y,z,...), normals, uvs and triangle indices. */
    public Object3D(float[] coordinates, float[] normals, float[] uvs, int[] indices, int textureId) {
        this(indices == null ? 0 : indices.length / 3);
        if (coordinates != null) {
            for (int i = 0; i + 2 < coordinates.length; i += 3) {
                mesh.add(coordinates[i], coordinates[i + 1], coordinates[i + 2]);
            }
        }
        this.textureId = textureId;
    }

    public static Object3D createDummyObj() {
        return new Object3D(0);
    }

    /** Adds one textured triangle; returns its number. */
    public int addTriangle(SimpleVector v1, float u1, float w1, SimpleVector v2, float u2, float w2,
            SimpleVector v3, float u3, float w3, int textureId) {
        mesh.add(v1.x, v1.y, v1.z);
        mesh.add(v2.x, v2.y, v2.z);
        mesh.add(v3.x, v3.y, v3.z);
        this.textureId = textureId;
        return mesh.getVertexCount() / 3 - 1;
    }

    public int getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Mesh getMesh() {
        return mesh;
    }

    /** Takes the mean of the vertices as centre unless one was set. */
    public void build() {
        built = true;
        if (!centerSet) {
            center = mesh.average();
        }
    }

    public void compile() {
    }

    public void addChild(Object3D child) {
        if (!children.contains(child)) {
            children.add(child);
            child.parents.add(this);
        }
    }

    public void removeChild(Object3D child) {
        if (children.remove(child)) {
            child.parents.remove(this);
        }
    }

    public void translate(SimpleVector v) {
        translation.add(v);
    }

    public void translate(float x, float y, float z) {
        translation.set(translation.x + x, translation.y + y, translation.z + z);
    }

    public void clearTranslation() {
        translation.set(0, 0, 0);
    }

    public void rotateY(float angle) {
        rotate(angle, 0, 2);
    }

    public void rotateZ(float angle) {
        rotate(angle, 0, 1);
    }

    /** Rotates the columns a and b of the rotation matrix by angle. */
    private void rotate(float angle, int a, int b) {
        float c = (float) Math.cos(angle);
        float s = (float) Math.sin(angle);
        for (int row = 0; row < 3; row++) {
            float ra = rotation[row * 3 + a];
            float rb = rotation[row * 3 + b];
            rotation[row * 3 + a] = ra * c + rb * s;
            rotation[row * 3 + b] = -ra * s + rb * c;
        }
    }

    public void clearRotation() {
        for (int i = 0; i < 9; i++) {
            rotation[i] = i % 4 == 0 ? 1 : 0;
        }
    }

    /**
     * Where the ray orig + t*dir (t >= 0) first meets this object's bounding box, as t times dir's
     * length, or COLLISION_NONE. The box is in object space; the ray is brought there by undoing the
     * parents' placement and then this object's: v*scale*rotation about the centre, plus translation.
     */
    float calcRayDistance(SimpleVector orig, SimpleVector dir) {
        float[] box = mesh.getBoundingBox();
        if (box == null) {
            return COLLISION_NONE;
        }
        float[] o = toObjectSpace(orig.toArray(), true);
        float[] d = toObjectSpace(dir.toArray(), false);
        float near = -Float.MAX_VALUE;
        float far = Float.MAX_VALUE;
        for (int a = 0; a < 3; a++) {
            float min = box[a * 2];
            float max = box[a * 2 + 1];
            if (d[a] == 0f) {
                if (o[a] < min || o[a] > max) {
                    return COLLISION_NONE;
                }
                continue;
            }
            float t1 = (min - o[a]) / d[a];
            float t2 = (max - o[a]) / d[a];
            near = Math.max(near, Math.min(t1, t2));
            far = Math.min(far, Math.max(t1, t2));
        }
        if (near > far || far < 0f) {
            return COLLISION_NONE;
        }
        return (near >= 0f ? near : far) * dir.length();
    }

    /** A world-space point (or direction) in this object's space. */
    private float[] toObjectSpace(float[] v, boolean point) {
        if (!parents.isEmpty()) {
            v = parents.get(0).toObjectSpace(v, point);
        }
        SimpleVector c = getCenter();
        float x = v[0];
        float y = v[1];
        float z = v[2];
        if (point) {
            x -= translation.x + c.x;
            y -= translation.y + c.y;
            z -= translation.z + c.z;
        }
        float[] r = rotation;
        float[] local = {
                (x * r[0] + y * r[1] + z * r[2]) / scale,
                (x * r[3] + y * r[4] + z * r[5]) / scale,
                (x * r[6] + y * r[7] + z * r[8]) / scale};
        if (point) {
            local[0] += c.x;
            local[1] += c.y;
            local[2] += c.z;
        }
        return local;
    }

    public SimpleVector getCenter() {
        return center == null ? new SimpleVector() : new SimpleVector(center);
    }

    public void setCenter(SimpleVector center) {
        this.center = new SimpleVector(center);
        centerSet = true;
    }

    public Object getUserObject() {
        return userObject;
    }

    public void setUserObject(Object userObject) {
        this.userObject = userObject;
    }

    public void setTexture(String textureName) {
        this.textureName = textureName;
    }

    public void setVisibility(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisibility() {
        return visible;
    }

    public void setBillboarding(boolean billboarding) {
        this.billboarding = billboarding;
    }

    public void setCollisionMode(int mode) {
        collisionMode = mode;
    }

    public int getCollisionMode() {
        return collisionMode;
    }

    public void setShadingMode(int mode) {
        shadingMode = mode;
    }

    public void setTransparency(int transparency) {
        this.transparency = transparency;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
