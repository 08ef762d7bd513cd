/*
 * Stand-in for jPCT-AE (com.threed.jpct, a 3D engine not served by any registry): 
 * RGBColor.
 */
package com.threed.jpct;

public class RGBColor implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private final int red;
    private final int green;
    private final int blue;

    public RGBColor(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }

    public int getRGB() {
        return (red & 0xff) << 16 | (green & 0xff) << 8 | blue & 0xff;
    }
}
