/*
 * Splits a simple 2D polygon into triangles by ear clipping and returns indices into the input
 * vertex list, three per triangle.
 */
package com.mirero.galvalio.map.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class Triangulator {
    List<Integer> indices = new ArrayList<Integer>();
    private List<Vector2> m_points = new ArrayList<Vector2>();


    public Triangulator(float[] coords) {
        // 坐标按 x, y, z 三个一组，只取 x, y
        for (int pos = 0; pos < coords.length; pos += 3) {
            m_points.add(new Vector2(coords[pos], coords[pos+1]));
        }
    }

    public Triangulator(Vector2[] points) {
        for (int i = 0; i < points.length; i++) {
            m_points.add(points[i]);
        }
    }

    public List<Integer> triangulate() {

        int n = m_points.size();
        if (n < 3)
            return indices;

        int[] V = new int[n];

        // Orders the vertices counterclockwise because snip accepts only ears with a positive
        // cross product; area is the shoelace sum, e.g. +1 for (0,0),(1,0),(1,1),(0,1).
        if (area() > 0) {
            for (int v = 0; v < n; v++)
                V[v] = v;
        }
        else {
            for (int v = 0; v < n; v++)
                V[v] = (n - 1) - v;
        }

        int nv = n;
        // count limits how many vertices are tried without finding an ear; it resets after each
        // clip, and when it runs out the loop stops with only the triangles found so far.
        int count = 2 * nv;
        for (int v = nv - 1; nv > 2; ) {

            if ((count--) <= 0)
                break;

            int u = v;
            if (nv <= u)
                u = 0;
            v = u + 1;
            if (nv <= v)
                v = 0;
            int w = v + 1;
            if (nv <= w)
                w = 0;

            // For the square above, u,v,w = 3,0,1 is an ear, which emits 3,0,1 and removes vertex
            // 0; then 1,2,3 finishes the polygon.
            if (snip(u, v, w, nv, V)) {
                int a, b, c, s, t;
                a = V[u];
                b = V[v];
                c = V[w];
                indices.add(a);
                indices.add(b);
                indices.add(c);

                for (s = v, t = v+1; t<nv; s++, t++)
                    V[s] = V[t];

                nv--;
                count = 2 * nv;
            }
        }
        // For the square this gives 3,2,1,1,0,3, which reverses each triangle's winding.
        Collections.reverse(indices);
        return indices;
    }


    private float area() {
        int n = m_points.size();
        float A = 0.0f;
        for (int p = n - 1, q = 0; q < n; p = q++) {
            Vector2 pval = m_points.get(p);
            Vector2 qval = m_points.get(q);
            A += pval.x * qval.y - qval.x * pval.y;
        }
        return (A * 0.5f);
    }

    private boolean snip(int u, int v, int w, int n, int[] V) {
        int p;
        Vector2 A = m_points.get(V[u]);
        Vector2 B = m_points.get(V[v]);
        Vector2 C = m_points.get(V[w]);
        // Rejects reflex or nearly collinear corners, where the cross product is below 1e-5.
        if (1.0e-5f > (((B.x - A.x) * (C.y - A.y)) - ((B.y - A.y) * (C.x - A.x))))
            return false;
        for (p = 0; p < n; p++) {
            if ((p == u) || (p == v) || (p == w))
                continue;
            Vector2 P = m_points.get(V[p]);
            if (insideTriangle(A, B, C, P))
                return false;
        }
        return true;
    }

    private boolean insideTriangle(Vector2 A, Vector2 B, Vector2 C, Vector2 P) {
        float ax, ay, bx, by, cx, cy, apx, apy, bpx, bpy, cpx, cpy;
        float cCROSSap, bCROSScp, aCROSSbp;

        ax = C.x - B.x; ay = C.y - B.y;
        bx = A.x - C.x; by = A.y - C.y;
        cx = B.x - A.x; cy = B.y - A.y;
        apx = P.x - A.x; apy = P.y - A.y;
        bpx = P.x - B.x; bpy = P.y - B.y;
        cpx = P.x - C.x; cpy = P.y - C.y;

        aCROSSbp = ax * bpy - ay * bpx;
        cCROSSap = cx * apy - cy * apx;
        bCROSScp = bx * cpy - by * cpx;

        // Points on an edge count as inside, and the test assumes A, B, C run counterclockwise.
        return ((aCROSSbp >= 0.0f) && (bCROSScp >= 0.0f) && (cCROSSap >= 0.0f));
    }


}
