/*
 * Stand-in for jPCT-AE (com.threed.jpct, a 3D engine not served by any registry): 
 * Polyline. It keeps its points, colour, width, visibility and parent; nothing is drawn.
 */
package com.threed.jpct;

public class Polyline {

    private SimpleVector[] points;
    private final RGBColor color;
    private float width = 1f;
    private boolean visible = true;
    private Object3D parent;

    public Polyline(SimpleVector[] points, RGBColor color) {
        this.points = points.clone();
        this.color = color;
    }

    public void update(SimpleVector[] points) {
        this.points = points.clone();
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setParent(Object3D parent) {
        this.parent = parent;
    }
}
