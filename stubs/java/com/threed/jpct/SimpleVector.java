/*
 * Stand-in for com.threed.jpct.SimpleVector (jPCT-AE 3D engine, not served by any registry): a
 * three-component float vector with the vector maths the in-tree map engine uses, done for real.
 * Conventions follow jPCT: calc* and normalize() return new vectors, add/sub/scalarMul/rotate* change
 * this one; rotateZ turns counter-clockwise seen from +z, while rotateAxis turns against the right-hand
 * rule round its axis (as jPCT's matrix rotations do).
 */
package com.threed.jpct;

public class SimpleVector {

    public float x;
    public float y;
    public float z;

    public SimpleVector() {
    }

    public SimpleVector(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public SimpleVector(double x, double y, double z) {
        this((float) x, (float) y, (float) z);
    }

    public SimpleVector(SimpleVector v) {
        this(v.x, v.y, v.z);
    }

    /** Takes x, y, z from a three-element array; any other length gives the origin. */
    public SimpleVector(float[] xyz) {
        if (xyz != null && xyz.length == 3) {
            set(xyz[0], xyz[1], xyz[2]);
        }
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void set(SimpleVector v) {
        set(v.x, v.y, v.z);
    }

    public void add(SimpleVector v) {
        x += v.x;
        y += v.y;
        z += v.z;
    }

    public void sub(SimpleVector v) {
        x -= v.x;
        y -= v.y;
        z -= v.z;
    }

    public void scalarMul(float f) {
        x *= f;
        y *= f;
        z *= f;
    }

    public SimpleVector calcAdd(SimpleVector v) {
        return new SimpleVector(x + v.x, y + v.y, z + v.z);
    }

    public SimpleVector calcSub(SimpleVector v) {
        return new SimpleVector(x - v.x, y - v.y, z - v.z);
    }

    public float calcDot(SimpleVector v) {
        return x * v.x + y * v.y + z * v.z;
    }

    public SimpleVector calcCross(SimpleVector v) {
        return new SimpleVector(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
    }

    public float length() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    public float distance(SimpleVector v) {
        return calcSub(v).length();
    }

    /** A unit-length copy; the zero vector stays zero. */
    public SimpleVector normalize() {
        float len = length();
        return len == 0f ? new SimpleVector() : new SimpleVector(x / len, y / len, z / len);
    }

    private float cosAngle(SimpleVector v) {
        float c = calcDot(v) / (length() * v.length());
        return Math.max(-1f, Math.min(1f, c));
    }

    /** The unsigned angle to v in radians, 0..PI. */
    public float calcAngle(SimpleVector v) {
        return (float) Math.acos(cosAngle(v));
    }

    /** calcAngle by the common cubic approximation of acos, -(0.698c^2 + 0.873)c + PI/2 (exact at -1, 0, 1). */
    public float calcAngleFast(SimpleVector v) {
        float c = cosAngle(v);
        return (-0.6981317f * c * c - 0.87266463f) * c + 1.5707964f;
    }

    public void rotateZ(float angle) {
        float c = (float) Math.cos(angle);
        float s = (float) Math.sin(angle);
        float nx = x * c - y * s;
        y = x * s + y * c;
        x = nx;
    }

    /** Turns this vector round the axis by angle against the right-hand rule (right-hand by -angle). */
    public void rotateAxis(SimpleVector axis, float angle) {
        SimpleVector k = axis.normalize();
        double c = Math.cos(-angle);
        double s = Math.sin(-angle);
        SimpleVector kxv = k.calcCross(this);
        double kdv = k.calcDot(this) * (1 - c);
        float nx = (float) (x * c + kxv.x * s + k.x * kdv);
        float ny = (float) (y * c + kxv.y * s + k.y * kdv);
        float nz = (float) (z * c + kxv.z * s + k.z * kdv);
        set(nx, ny, nz);
    }

    public float[] toArray() {
        return new float[] {x, y, z};
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SimpleVector)) {
            return false;
        }
        SimpleVector v = (SimpleVector) o;
        return v.x == x && v.y == y && v.z == z;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(x) * 961 + Float.floatToIntBits(y) * 31 + Float.floatToIntBits(z);
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + "," + z + ")";
    }
}
