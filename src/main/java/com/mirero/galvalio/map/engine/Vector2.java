package com.mirero.galvalio.map.engine;

/**
 * A point in the x-y plane, as Triangulator reads its input.
 */
class Vector2 {
    public float x;
    public float y;

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
