/*
 * Stand-in for jPCT-AE (com.threed.jpct, a 3D engine not served by any registry): 
 * Mesh, the vertices of an Object3D, kept for its bounding box.
 */
package com.threed.jpct;

public class Mesh {

    private float[] coords = new float[0];
    private int count;

    void add(float x, float y, float z) {
        if (count + 3 > coords.length) {
            coords = java.util.Arrays.copyOf(coords, Math.max(12, coords.length * 2));
        }
        coords[count++] = x;
        coords[count++] = y;
        coords[count++] = z;
    }

    int getVertexCount() {
        return count / 3;
    }

    /** The mean of the vertices, or null for an empty mesh. */
    SimpleVector average() {
        if (count == 0) {
            return null;
        }
        float sx = 0, sy = 0, sz = 0;
        for (int i = 0; i < count; i += 3) {
            sx += coords[i];
            sy += coords[i + 1];
            sz += coords[i + 2];
        }
        int n = count / 3;
        return new SimpleVector(sx / n, sy / n, sz / n);
    }

    /** {minX, maxX, minY, maxY, minZ, maxZ} in object space, or null for an empty mesh. */
    public float[] getBoundingBox() {
        if (count == 0) {
            return null;
        }
        float[] b = {coords[0], coords[0], coords[1], coords[1], coords[2], coords[2]};
        for (int i = 3; i < count; i += 3) {
            for (int a = 0; a < 3; a++) {
                b[a * 2] = Math.min(b[a * 2], coords[i + a]);
                b[a * 2 + 1] = Math.max(b[a * 2 + 1], coords[i + a]);
            }
        }
        return b;
    }
}
