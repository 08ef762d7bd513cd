/*
 * Stand-in for jPCT-AE (com.threed.jpct, a 3D engine not served by any registry): 
 * util.Overlay, a textured 2D rectangle on a world's screen. It keeps its place, texture name,
 * transparency, rotation and disposed state; nothing is drawn.
 */
package com.threed.jpct.util;

import com.threed.jpct.World;

public class Overlay {

    private final World world;
    private final int[] rect;
    private final String textureName;
    private int transparency = -1;
    private float rotation;
    private boolean disposed;

    public Overlay(World world, int upperLeftX, int upperLeftY, int lowerRightX, int lowerRightY, String textureName) {
        this.world = world;
        this.rect = new int[] {upperLeftX, upperLeftY, lowerRightX, lowerRightY};
        this.textureName = textureName;
    }

    public void setTransparency(int transparency) {
        this.transparency = transparency;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void dispose() {
        disposed = true;
    }
}
