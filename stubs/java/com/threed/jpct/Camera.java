/*
 * Stand-in for com.threed.jpct.Camera (jPCT-AE 3D engine, not served by any registry). It keeps the
 * camera's position and its orthonormal frame (side, down, direction, jPCT's x/y/z camera axes; y
 * points down, so the up vector is -y) and moves/turns them as jPCT does. Nothing is rendered.
 */
package com.threed.jpct;

public class Camera {

    public static final int CAMERA_MOVEIN = 1;
    public static final int CAMERA_MOVEOUT = 2;
    public static final int CAMERA_MOVEDOWN = 3;
    public static final int CAMERA_MOVEUP = 4;
    public static final int CAMERA_MOVERIGHT = 5;
    public static final int CAMERA_MOVELEFT = 6;

    private final SimpleVector position = new SimpleVector();
    private SimpleVector side = new SimpleVector(1, 0, 0);
    private SimpleVector down = new SimpleVector(0, 1, 0);
    private SimpleVector direction = new SimpleVector(0, 0, 1);

    public Camera() {
    }

    public SimpleVector getPosition() {
        return new SimpleVector(position);
    }

    public SimpleVector getPosition(SimpleVector toFill) {
        toFill.set(position);
        return toFill;
    }

    public void setPosition(SimpleVector pos) {
        position.set(pos);
    }

    public void setPosition(float x, float y, float z) {
        position.set(x, y, z);
    }

    public SimpleVector getDirection() {
        return new SimpleVector(direction);
    }

    public SimpleVector getUpVector() {
        SimpleVector up = new SimpleVector(down);
        up.scalarMul(-1f);
        return up;
    }

    public SimpleVector getSideVector() {
        return new SimpleVector(side);
    }

    /** Looks along dir with the given up vector (made perpendicular to dir). */
    public void setOrientation(SimpleVector dir, SimpleVector up) {
        SimpleVector z = dir.normalize();
        SimpleVector y = new SimpleVector(-up.x, -up.y, -up.z);
        SimpleVector along = new SimpleVector(z);
        along.scalarMul(y.calcDot(z));
        y.sub(along);
        y = y.normalize();
        direction = z;
        down = y;
        side = y.calcCross(z).normalize();
    }

    /** Moves along one of the camera's own axes (CAMERA_MOVE* modes). */
    public void moveCamera(int mode, float speed) {
        SimpleVector axis;
        switch (mode) {
            case CAMERA_MOVEIN:
            case CAMERA_MOVEOUT:
                axis = direction;
                break;
            case CAMERA_MOVEDOWN:
            case CAMERA_MOVEUP:
                axis = down;
                break;
            case CAMERA_MOVERIGHT:
            case CAMERA_MOVELEFT:
                axis = side;
                break;
            default:
                return;
        }
        moveCamera(axis, (mode & 1) == 1 ? speed : -speed);
    }

    public void moveCamera(SimpleVector dir, float speed) {
        position.set(position.x + dir.x * speed, position.y + dir.y * speed, position.z + dir.z * speed);
    }

    /** Rolls the camera round its own direction by angle (seen along the direction: counter-clockwise). */
    public void rotateCameraZ(float angle) {
        float c = (float) Math.cos(angle);
        float s = (float) Math.sin(angle);
        SimpleVector nSide = new SimpleVector(side.x * c - down.x * s, side.y * c - down.y * s, side.z * c - down.z * s);
        SimpleVector nDown = new SimpleVector(side.x * s + down.x * c, side.y * s + down.y * c, side.z * s + down.z * c);
        side = nSide;
        down = nDown;
    }
}
