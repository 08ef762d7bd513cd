/*
 * Finds a shortest route between two positions over a graph of Points joined by Lines, using an
 * A*-style open/closed list search. Each call to dijkstra first resets the search state that lives
 * on every Point (parent, gS, hS and the open/closed flags), then picks start and end points,
 * expands the open list, and hands the result to an OnSearchListener. The result maps each point's
 * z value, truncated to int, to the part of the route at that height.
 */
package com.mirero.galvalio.map.engine;

import static java.lang.Math.abs;

import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DijkstraNew {

    private LinkedList<Point> unvisitedPs = new LinkedList<Point>();
    private LinkedList<Point> closePs = new LinkedList<Point>();
    private LinkedList<Point> openPs = new LinkedList<Point>();
    private ArrayList<Line> lines = new ArrayList<Line>();
    private final List<Point> points;

    public DijkstraNew(ArrayList<Line> lines, List<Point> points) {
        this.lines = lines;
        this.points = points;
    }

    public void dijkstra(SimpleVector start, SimpleVector end, OnSearchListener listener, int startFloor,
                         int endFloor) {
        // When this guard fires, the method returns without calling the listener.
        if (lines == null || lines.size() < 1 || points.size() < 1) {
            Logger.error("Dijkstra can,t find path , lines and points is empty!");
            return;
        }
        long t3 = System.currentTimeMillis();
        HashMap<Integer, List<Point>> resultPaths = new HashMap<Integer, List<Point>>();
        closePs = new LinkedList<Point>();
        openPs = new LinkedList<Point>();
        unvisitedPs = new LinkedList<Point>();
        unvisitedPs.addAll(points);
        Point s = points.get(0);
        Point e = points.get(0);
        for (Point p : unvisitedPs) {// 计算每个点的G和H
            p.addedS = false;
            p.parent = null;
            p.setInClose(false);
            p.setInOpen(false);
            p.setgS(0);
            // hS is the 3D Manhattan distance to the end vector. For example, a point at (1,2,0)
            // with end at (4,6,0) gets 3+4+0 = 7.
            p.sethS(abs(p.getX() - end.x) + abs(p.getY() - end.y) + abs(p.getZ() - end.z));
            // Start and end snap to the nearest point on their floor, using x/y distance only. If
            // no point lies on that floor, they stay points.get(0).
            if (p.getFloor() == startFloor && (s.getFloor() != startFloor || abs(p.getX() - start.x) + abs(p.getY() - start.y) < abs(s.getX() - start.x)
                    + abs(s.getY() - start.y))) {
                s = p;
            }
            if (p.getFloor() == endFloor && (e.getFloor() != endFloor
                    || abs(p.getX() - end.x) + abs(p.getY() - end.y) < abs(e.getX() - end.x) + abs(e.getY() - end.y))) {
                e = p;
            }
        }

        openPs.add(s);
        s.parent = null;
        while (openPs.size() > 0) {
            Point q = openPs.get(0);
            openPs.remove(0);
            // This compares references, so the search stops only on the exact snapped end object.
            if (q == e) {
                logAll(e, resultPaths);
                break;
            } else {
                for (Line l : q.lines) {
                    Point bPoint = l.getAnotherP(q);

                    // d is the neighbour's cost if it is reached through q: the path cost so far
                    // plus the estimate to the end.
                    float d = l.length + q.getgS() + bPoint.gethS();

                    // An already-open neighbour is re-parented only when this route is strictly
                    // cheaper.
                    if (bPoint.isInOpen() && d < bPoint.getgS() + bPoint.gethS()) {

                        bPoint.parent = q;

                        bPoint.setgS(l.length + q.getgS());

                    }
                    // Neighbours that are neither open nor closed are opened. Closed points are
                    // never reopened.
                    if ((!bPoint.isInClose()) && bPoint.isInClose() == false && !bPoint.isInOpen()) {
                        bPoint.parent = q;
                        bPoint.setgS(l.length + q.getgS());
                        bPoint.setInOpen(true);
                        bPoint.setInClose(false);
                        openPs.add(bPoint);
                    }
                }
            }
            q.setInClose(true);
            q.setInOpen(false);
            // The open list is re-sorted by Point's natural ordering after each expansion, so the
            // next iteration takes its head.
            Collections.sort(openPs);
        }
        Logger.log1("qtest dijkestra use time " + (System.currentTimeMillis() - t3));
        // If the open list empties before reaching e, resultPaths is still empty when the listener
        // is called.
        listener.onSearchResult(s, e, resultPaths);
    }

    /**
     * Walks parent links from the end back to the start. Each point is inserted at index 0, so
     * every per-z list runs in start-to-end order.
     */
    private void logAll(Point e, HashMap<Integer, List<Point>> resultPaths) {
        while (e != null) {
            Logger.log1("qtest " + e.toString());
            if (null != resultPaths) {
                List<Point> ps = resultPaths.get((int) e.getZ());
                if (ps == null) {
                    ps = new LinkedList<Point>();
                    resultPaths.put((int) e.getZ(), ps);
                }
                ps.add(0, e);
            }
            e = e.parent;
        }
    }

    /**
     * Subtracts dis from gS of current and, recursively, of all its chilren. For example, with dis
     * 3 a gS of 10 becomes 7 throughout the subtree.
     */
    void delDis(Point current, float dis) {
        current.setgS(current.getgS() - dis);
        for (int i = 0; i < current.chilren.size(); i++) {
            delDis(current.chilren.get(i), dis);
        }
    }

    public interface OnSearchListener {

        void onSearchResult(Point start, Point end, Map<Integer, List<Point>> resultPaths);
    }
}
