/*
 * Stand-in for jPCT-AE (com.threed.jpct, a 3D engine not served by any registry): 
 * RGBColor.
 */
package com.threed.jpct;

public class RGBColor {

    private final int red;
    private final int green;
    private final int blue;

    public RGBColor(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
