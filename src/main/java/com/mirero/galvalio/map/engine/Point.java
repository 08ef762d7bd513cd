/*
 * Node for a graph path search. It keeps a position, a floor taken from z, links to neighbours
 * through lines and chilren, a parent link for tracing the route back, and open and closed flags.
 * setgS and sethS keep disFromE equal to path cost plus heuristic. compareTo orders points by that
 * sum, lowest first.
 */
package com.mirero.galvalio.map.engine;

import java.util.ArrayList;

public class Point implements Comparable<Point> {
	public ArrayList<Line> lines = new ArrayList<Line>();
	public ArrayList<Point> chilren = new ArrayList<Point>();
	public Point parent;
	/**
	 * Starts at the largest float, so any measured distance is smaller.
	 */
	public float disFromS = Float.MAX_VALUE;
	public float disFromE = 1.7014117E38F;
	private float pathCost = 0;// 从起点到达此节点的代价
	private float heuristicCost;// 从此节点到达终点的预估代价，预估距离
	private boolean inOpen = false;
	private boolean inClose = false;
	public boolean addedS = false;

	private float x;
	private float y;
	private float z;
	private int floor;

	public Point() {
	}

	Point(float x, float y, float z) {
		this.x = x;
		this.y = y;

		this.z = z;
		// The floor is z truncated toward zero, so z 2.7 gives floor 2. setFloor later changes
		// only the floor, not z.
		floor = (int) z;
	}

	public boolean isInOpen() {
		return inOpen;
	}

	public void setInOpen(boolean in) {
		inOpen = in;
	}

	public boolean isInClose() {
		return inClose;
	}

	public void setInClose(boolean in) {
		inClose = in;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getZ() {
		return z;
	}

	public void setZ(float z) {
		this.z = z;
		floor = (int) z;
	}

	public float gethS() {
		return heuristicCost;
	}

	/**
	 * Either setter recomputes the total, so they can be called in any order: g 5 then h 3 leaves
	 * disFromE at 8.
	 */
	public void sethS(float dis) {
		this.heuristicCost = dis;
		this.disFromE = pathCost + dis;
	}

	public float getgS() {
		return pathCost;
	}

	public void setgS(float dis) {
		this.pathCost = dis;
		this.disFromE = heuristicCost + dis;
	}

	public int getFloor() {
		return floor;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	@Override
	public String toString() {
		String result = "";
		if (parent != null)
			result = "this.x = " + x + ", this.y = " + y + ", this.z = " + z + " this.disFromS = " + disFromS + " this.parent.x = " +
					  parent.x + " this.parent.y = " + parent.y + " this.parent.z = " + parent.z;
		else
			result = "this.x = " + x + ", this.y = " + y + ", this.z = " + z + " this.disFromS = " + disFromS;
		return result;
	}

	@Override
	public int compareTo(Point o) {
		if (this.disFromE < o.disFromE) {
			return -1;
		} else {
			if (this.disFromE > o.disFromE) {
				return 1;
			} else {
				// Reached only when neither value is smaller, meaning they are equal or one is
				// NaN. Comparing bits then sorts like Double.compare: NaN equals NaN and sorts
				// last, and -0.0 sorts before 0.0.
				if (Double.doubleToLongBits(this.disFromE) == Double.doubleToLongBits(o.disFromE)) {
					return 0;
				} else {
					if (Double.doubleToLongBits(this.disFromE) < Double.doubleToLongBits(o.disFromE)) {
						return -1;
					} else {
						return 1;
					}
				}
			}
		}
	}
}
