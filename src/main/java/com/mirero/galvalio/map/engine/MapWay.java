/*
 * Builds and tracks route overlays on the map: addMapway turns a flat x,y,z array for one floor
 * into one jPCT Polyline or a chain of textured strip quads, depending on the static
 * USING_POLYLINE flag, which is false here. All routes share static state: the ways list, the
 * per-floor lineWays array and one animation counter. setVisibility(floor, ...) toggles what a
 * floor shows. update, called repeatedly, steps the strip texture at most once per 300 ms.
 * clearWay removes everything again.
 */
package com.mirero.galvalio.map.engine;

import com.threed.jpct.Object3D;
import com.threed.jpct.Polyline;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/******************************************************************************
 * This class represent a line on the map, which location is by a line on the
 * building like the live directions
 ******************************************************************************/

class MapWay {
	//是否用Polyline实现
	private static boolean USING_POLYLINE = false;
	/**
	 * Holds every route built by the strip branch, whatever its floor; setVisibility and update
	 * walk this list.
	 */
	private static List<MapWay> ways = new LinkedList<MapWay>();//同一楼层可以有两条路线
	/**
	 * Holds polyline routes indexed by floor number, so that branch only accepts floors 0 to 19.
	 */
	private static Polyline[] lineWays = new Polyline[20];
	private static RGBColor[] lineColors={
		new RGBColor(255, 0, 0), new RGBColor(0, 255, 0), new RGBColor(0, 0, 255),
		new RGBColor(100, 0, 0), new RGBColor(0, 100, 0), new RGBColor(0, 0, 100),
	};
	/**
	 * Index into Constant.WAY_TEXTURES shared by all routes, so every visible strip shows the same
	 * frame.
	 */
	private static int currentTexture = 0;
	private static long lastUpdate = 0;
	private boolean visiable;
	private List<Object3D> objects;
	/**
	 * -100 marks a route whose points were rejected; addMapway refuses the same value as a floor.
	 */
	private int floorNo = -100;
	List<SimpleVector> way = new ArrayList<SimpleVector>();

	/**
	 * Keeps each x,y,z triple as a point, but drops an inner point when the slope into it from the
	 * last kept point matches the slope out to the next raw point within 0.01. For
	 * (0,0),(1,1),(2,2) the middle point gives k1 = 1 and k2 = 1, so only the two ends remain. The
	 * first and last points are always kept. Bad input leaves way empty, which getWayObject then
	 * reports.
	 */
	private MapWay(int floorNo, float[] wayPoints) {
		if (wayPoints == null || wayPoints.length % 3 != 0 || wayPoints.length < 2) {
			Logger.error("MapWay wrong wayPoints!");
			Logger.printArray(0, "wayPoints", wayPoints);
			return;
		}
		this.floorNo = floorNo;

		for (int i = 0; i < wayPoints.length; i += 3) {
			SimpleVector point = new SimpleVector(wayPoints[i],
					wayPoints[i + 1], wayPoints[i + 2]);
			// 删除同一条线上的点
			if (i < wayPoints.length - 3 && way.size() > 0) {
				SimpleVector prevPoint = way.get(way.size() - 1);
				float k1, k2;
				// Both slopes use dy/dx or both use dx/dy, chosen by which difference of the
				// outgoing step is larger, so a steep step is measured by its inverse slope.
				if (wayPoints[i + 4] - point.y > wayPoints[i + 3] - point.x) {
					k1 = (wayPoints[i + 4] - point.y)
							/ (wayPoints[i + 3] - point.x);
					k2 = (point.y - prevPoint.y) / (point.x - prevPoint.x);
				} else {
					k1 = (wayPoints[i + 3] - point.x)
							/ (wayPoints[i + 4] - point.y);
					k2 = (point.x - prevPoint.x) / (point.y - prevPoint.y);
				}
				if (Math.abs(k1 - k2) < 0.01f)
					continue;
			}
			way.add(point);
		}
	}

	/**
	 * Takes the strips out of the world and nulls the point list, so the instance cannot be drawn
	 * again.
	 */
	private void clear() {
		if (objects != null) {
			for (Object3D obj : objects) {
				MapWorld.getInstance().getWorld().removeObject(obj);
			}
			objects.clear();
		}
		objects = null;
		way.clear();
		way = null;
	}

	private void setVisibility(boolean visiable) {
		this.visiable = visiable;
		if (objects != null) {
			for (Object3D obj : objects) {
				obj.setVisibility(this.visiable);
			}
		}
	}

	/**
	 * Builds one flat quad along start to end. left is the segment direction crossed with
	 * Constant.Z and scaled to 6. Each corner is shifted back by half of it, so the strip is
	 * centered on the segment, and each is lifted 1 unit in z. Returns null when the first way
	 * texture is not loaded.
	 */
	private Object3D makeSection(SimpleVector start, SimpleVector end) {
		Object3D obj = null;
		int texture = Utils.getTextureID(Constant.WAY_TEXTURES[0]);
		if (texture == -1) {
			Logger.error("MapWay.getWayObject lack of texture "
					+ Constant.WAY_TEXTURES[0]);
			return obj;
		}
		float way_length = 6;
		SimpleVector similar_way = end.calcSub(start);
		// Sets how often the texture repeats along the strip: a 20-unit segment gives 20/6*3+0.3 =
		// 10.3, truncated to 10.
		int repeatTimes = (int) (similar_way.length() / 6 * 3 + 0.3f);
		SimpleVector left = similar_way.calcCross(Constant.Z).normalize();
		left.scalarMul(way_length);
		SimpleVector dest1 = end.calcAdd(left);
		SimpleVector dest2 = start.calcAdd(left);
		float[] vdata = new float[] {
				start.x - left.x / 2, start.y - left.y / 2, start.z - left.z / 2 + 1,
				end.x - left.x / 2, end.y - left.y / 2,
				end.z - left.z / 2 + 1,

				dest1.x - left.x / 2, dest1.y - left.y / 2,
				dest1.z - left.z / 2 + 1,

				dest2.x - left.x / 2, dest2.y - left.y / 2,
				dest2.z - left.z / 2 + 1, };
		float[] uvs = new float[] { 0, 1, repeatTimes, 1, repeatTimes, 0, 0, 0, };
		// The two triangles 0-3-1 and 1-3-2 cover the corners start, end, dest1 and dest2.
		int[] indices = new int[] { 0, 3, 1, 1, 3, 2, };
		obj = new Object3D(vdata, null, uvs, indices, texture);
		obj.setTransparency(100);
		obj.setShadingMode(Object3D.SHADING_GOURAUD);
		return obj;
	}
	
	/**
	 * Builds the strips once and caches them in objects. Each strip is hidden and built before it
	 * reaches the world. A section that fails leaves a gap, not an error.
	 */
	private List<Object3D> getWayObject() {
		if (way != null && way.size() >= 2) {
			if (objects == null) {
				objects = new ArrayList<Object3D>();
				SimpleVector prevPoint = way.get(0);
				for (int i = 1; i < way.size(); i++) {
					SimpleVector point = way.get(i);
					Object3D obj = makeSection(prevPoint, point);
					if (obj != null) {
						obj.setVisibility(false);
						obj.build();
						objects.add(obj);
					}
					prevPoint = point;
				}
			}
			return objects;
		}
		Logger.error("MapWay.getWayObject lack of way points");
		return null;
	}
	
	void updateTexture(){
		
		// Hidden routes keep their old texture until they are shown again.
		if(objects != null && visiable){
			for(Object3D obj : objects){
				obj.setTexture(Constant.WAY_TEXTURES[currentTexture]);
			}
		}
	}
	
	//****************************static methods****************** 
	static void addMapway(int floorNo, float[] wayPoints) {
		// -100 is the unset floor value, so such calls are ignored.
		if (floorNo == -100 || wayPoints == null) {
			return;
		}
		if (USING_POLYLINE) {
			RGBColor c = lineColors[floorNo % lineColors.length];
			int N = wayPoints.length / 3;
			SimpleVector[] points = new SimpleVector[N];
			for (int j = 0; j < N; j++) {
				int i = j * 3;
				points[j] = new SimpleVector(wayPoints[i], wayPoints[i + 1],
						wayPoints[i + 2]);
			}
			Polyline polyline = new Polyline(points, c);
			polyline.setWidth(4);
			polyline.setVisible(false);
			lineWays[floorNo] = polyline;
			MapWorld.getInstance().getOverlayWorld().addPolyline(polyline);

		} else {
			MapWay way = new MapWay(floorNo, wayPoints);
			List<Object3D> list = way.getWayObject();
			if (list != null) {
				for (Object3D obj : list)
					MapWorld.getInstance().getWorld().addObject(obj);
			}
			// The route is listed even when it produced no strips, so clearWay still reaches it.
			ways.add(way);
		}
	}

	/**
	 * Applies to every route on the floor, since one floor can hold more than one route.
	 */
	static void setVisibility(int floorNo, boolean visi) {
		for (MapWay way : ways) {
			if (way.floorNo == floorNo) {
				way.setVisibility(visi);
			}
		}
		if (USING_POLYLINE) {
			if (floorNo < lineWays.length&&floorNo >= 0) {
				Polyline polyline = lineWays[floorNo];
				if (polyline != null)
					polyline.setVisible(visi);
			}
		}

	}

	/**
	 * Applies the current texture index to visible routes, then steps it and wraps it to 0. Calls
	 * within 300 ms of the last step return at once.
	 */
	static void update() {

		long current = System.currentTimeMillis();
		if (current - lastUpdate < 300)
			return;
		lastUpdate = current;

		for (MapWay way : ways) {
			way.updateTexture();
		}
		 currentTexture++;
		 if (currentTexture >= Constant.WAY_TEXTURES.length)
		 currentTexture = 0;
	}

	/**
	 * Removes every route from the world and empties the list. MapWorld's up and down vector lists
	 * are emptied along with them.
	 */
	static void clearWay() {
		for (MapWay way : ways) {
			way.clear();
		}
		ways.clear();
		
		MapWorld.downSimpleVectors.clear();
		MapWorld.upSimpleVectors.clear();
		if (USING_POLYLINE) {
			for (int i = 0; i < lineWays.length; i++) {
				Polyline polyline = lineWays[i];
				if (polyline != null) {
					MapWorld.getInstance().getWorld().removePolyline(polyline);
					lineWays[i] = null;
				}
			}
		}
	}

}
