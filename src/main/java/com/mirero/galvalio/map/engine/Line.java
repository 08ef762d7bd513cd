package com.mirero.galvalio.map.engine;

/**
 * length is stored as passed in and is never computed from the endpoints.
 */
public class Line {

    /**
     * 线的两个端点
     */
    public Point P1;
    public Point P2;

    /**
     * 线的长度
     */
    public float length;

    /**
     * 
     * @param p1
     *            端点1
     * @param p2
     *            端点2
     * @param distance
     *            两端点之间的距离
     */
    Line(Point p1, Point p2, float distance) {
        P1 = p1;
        P2 = p2;
        length = distance;
    }

    /**
     * 取得此线的另一端
     * 
     * @param p
     *            参考点
     * @return p的相对点,p不是端点时为null
     */
    public Point getAnotherP(Point p) {
        // Endpoints are compared by reference, so an equal but distinct Point yields null.
        if (p == P1) {
            return P2;
        } else if (p == P2) {
            return P1;
        } else {
            return null;
        }
    }
}
