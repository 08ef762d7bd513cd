/*
 * Holds one map element parsed from a ';'-separated record, sorts it by kind (dty) and numeric
 * code (ty), and turns it into jPCT render objects. Elements form a tree through addChild, and
 * getZ stacks each child on its parent. to3DObject takes a texture from getTexture, which caches a
 * name built from Theme or from fixed file names. It returns a hidden, compiled Object3D.
 * generatePolyline traces the outline at the shape's top. saveMemory drops the geometry, so it
 * belongs after those calls.
 */
package com.mirero.galvalio.map.engine;

import com.threed.jpct.Object3D;
import com.threed.jpct.Polyline;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.List;

class ObjectData {
	private static final int FLOOR = 1;
	private static final int REGION = 2;
	private static final int POI = 3;
	private static final int BRAND = 4;
	private static final int MESH = 0;
	/**
	 * Fixed triangle order for the four corners of a brand quad; getIndices returns it in place of
	 * any parsed indices.
	 */
	private static final int[] brandIndeices = new int[] { 0, 2, 1, 2, 0, 3, };
	public boolean billboard = false;
	public float scale = 0;
	public int floorNo = -100;
	public int dty = 0; //0 MESH | 1 FLOOR | 2 REGION | 3 POI | 4 BRAND
	/**
	 * The is... checks test this code either exactly or by its value divided by 100.
	 */
	public int ty = -1000; //类型
	public float[] normals;
	public int rid = -1;
	public int storeId = -1;
	public int tidx = -1;
	public float textHeight = 0;
	public String name;
	public float[] center; //中心点坐标
	public float[] vdata;
	public float[] uvs;
	protected List<ObjectData> children = null;
	/**
	 * Transient fields are left out of Java serialization; parent and zOffset feed getZ.
	 */
	protected transient ObjectData parent = null;
	protected transient float zOffset = 0;
	protected int[] indices;
	private transient SimpleVector centerv;
	private String textureName = null;
	boolean isVisiable;
	int screenX, screenY;//临时变量

	public ObjectData() {
	}

	/**
	 * Drops the geometry arrays. to3DObject and generatePolyline read vdata, so call this only
	 * after them.
	 */
	void saveMemory(){
		vdata = null;
		uvs = null;
		indices = null;
		normals = null;
		
	}

	/**
	 * Reads fields by position: dty, floorNo, name, tidx, ty, center, vdata, indices, uvs, rid,
	 * storeId. Fewer than 8 fields returns false and sets nothing. Empty fields keep their
	 * defaults, and fields past the eleventh are ignored. A non-numeric number field throws from
	 * Integer.parseInt.
	 */
	boolean init(String s) {
		boolean ok = false;
		String[] datas = Utils.mySplit(s, ';');
		if (datas.length < 8) {
			Logger.error("Scene.init wrong length=" + datas.length);
		} else {
			ok = true;
			for (int i = 0; i < datas.length; i++) {
				String value = datas[i];
				if (value.length() == 0)
					continue;
				switch (i) {
				case 0:
					// Only this field is trimmed before parsing.
					dty = Integer.parseInt(value.trim());
					break;
				case 1:
					floorNo = Integer.parseInt(value);
					break;
				case 2:
					// ';' separates fields, so names carry it encoded as "@_@" and get it back
					// here.
					if (value.indexOf("@_@") != -1)
						value = value.replace("@_@", ";");
					name = value;
					break;
				case 3:
					tidx = Integer.parseInt(value);
					break;
				case 4:
					ty = Integer.parseInt(value);
					break;
				case 5:
					center = Utils.toFloatArray(value);
					break;
				case 6:
					vdata = Utils.toFloatArray(value);
					break;
				case 7:
					indices = Utils.toIntArray(value);
					break;
				case 8:
					uvs = Utils.toFloatArray(value);
					break;
				case 9:
					rid = Integer.parseInt(value);
					break;
				case 10:
					storeId = Integer.parseInt(value);
					break;

				
				}
			}
		}
		return ok;
	}

	public void addChild(ObjectData child) {
		if (children == null) {
			children = new ArrayList<ObjectData>();
		}
		// Links both ways, so getZ can walk up to the parent.
		child.setParent(this);
		children.add(child);

	}

	public void removeChild(ObjectData child) {
		children.remove(child);
	}

	public boolean isFloor() {
		return dty == FLOOR;
	}

	public boolean isRegion() {
		return dty == REGION;
	}

	public boolean isBrand() {
		return dty == BRAND;
	}

	public boolean isPoi() {
		return dty == POI;
	}
	public boolean isNormalMesh(){
		return dty == MESH;
	}

	public List<ObjectData> getChildren() {
		return children;
	}

	public void setParent(ObjectData parent) {
		this.parent = parent;
	}

	public float[] getUvs() {
		return uvs;
	}

	public int[] getIndices() {
		if (isBrand()) {
			return brandIndeices;
		} else {
			return indices;
		}
	}

	public float getScale() {
		return scale;
	}

	/**
	 * Each level adds the parent's Z, its own zOffset and the parent's height. A region with
	 * zOffset 0 under a floor with zOffset 0 gets 0 + 0 + 0.5 = 0.5.
	 */
	public float getZ() {
		if (parent != null) {
			return parent.getZ() + zOffset + parent.getHeight();
		} else {
			return zOffset;
		}
	}

	/**
	 * Regions matching this get height 0 in getHeight. Lifts are kept apart from the other 402xx
	 * codes.
	 */
	boolean isZeroHeightArea() {
		return isParking() || (isTranslator() && !isLift())
				|| isDoorway()||name==null||name.length()==0;
	}

	boolean noBorderLine() {
		return isATM() || isUnAccessable();
	}

	/**
	 * Prefix tests divide by 100: ty 40312 gives 403, which matches isEntry below.
	 */
	boolean isWashRoom() {
		return ty / 100 == 401;
	}

	boolean isTranslator() {
		return ty / 100 == 402;
	}

	boolean isEntry() {
		return ty / 100 == 403;
	}

	boolean isLift() {
		return ty == 40203;
	}

	boolean isBank() {
		return ty == 40403;
	}

	boolean isDoorway() {
		return ty == 40400;
	}

	boolean isPublicRegion() {
		return ty / 100 == 404;
	}

	boolean isParking() {
		return ty == 50701;
	}

	boolean isCavity() {
		return ty == 30100;
	}

	boolean isUnAccessable() {
		return ty == 60606;
	}
	boolean isFloorArea(){
		return ty == 20000;
	} 
	
	boolean isATM(){
		return ty == 40402;
	}
	SimpleVector getCenterV() {
		if (centerv == null && center != null) {
			centerv = new SimpleVector(center);
		}
		return centerv;
	}

	/**
	 * Returns the cached name when set. The inaccessible check comes next and is never cached.
	 * Regions get the theme color as a hex string, or "0xff0000" when the theme has none. POIs map
	 * their code through getPoiTexture, and brands use their text texture index. Meshes get null.
	 */
	String getTexture() {
		if (textureName != null)
			return textureName;
		if (isUnAccessable()) {
			return "inaccessible_map.png";
		}
		if (isRegion()) {
			Integer textureColor = Theme.getInstance().getTextureColorByType(ty);
			// 没有配置颜色时用红色
			textureName = "0x" + Integer.toHexString(textureColor == null ? 0xff0000 : textureColor);
		} else if (isPoi()) {
			String texture = getPoiTexture(ty);
			if (texture == null) {
				Logger.error("getTextureName no poi img ty=" + ty);
			}
			textureName = texture;
		} else if (isFloor()) {
			textureName = "floor";
		} else if (isBrand()) {
			textureName = "text_texture_" + tidx + ".png";
		}
		return textureName;
	}

	/**
	 * Exact codes are checked first, and any other code falls back to its 403 or 401 prefix. 40400
	 * and unmatched codes give null.
	 */
	String getPoiTexture(int type) {
		String s = null;
		switch (type) {
		case 40407:
			s = "cash_map.png";
			break;
		case 40400:
			break;
		case 40401:
			s = "service_map.png";
			break;
		case 40402:
			s = "atm_map.png";
			break;
		case 40201:
			s = "stair_map.png";
			break;
		case 40202:
			s = "elevator_map.png";
			break;
		case 40203:
		case 40204:
			s = "lift_map.png";
			break;
		default:
			int type1 = type / 100;
			if (403 == type1) {
				s = "entrance_map.png";

			} else if (401 == type1) {
				s = "wc_map.png";
			}
			break;
		}
		return s;

	}

	/**
	 * Extrusion height per kind: 0.5 for floors, 4 for POIs and for regions that are not
	 * zero-height, and 0 for brands and meshes.
	 */
	float getHeight() {
		float height = 0;
		switch (dty) {
		case FLOOR:
			height = 0.5f;
			break;
		case REGION:
			if (!isZeroHeightArea()) {
				height = 4;
			}
			break;
		case POI:
			height = 4;
			break;
		case BRAND:
		default:
			break;
		}
		return height;
	}

	float[] getNormals() {
		float[] normal = null;
		// Normals are computed only for raised regions; everything else passes null to Object3D.
		if (isRegion() && !(getHeight() < 0.01f)) {
			normal = Utils.getNormals(vdata);
		}
		return normal;
	}
	/**
	 * Returns null for POIs, for brands whose texture is not loaded, when vdata is missing, and
	 * when the index count is not a multiple of 3. Otherwise the object carries this instance as
	 * its user object, is attached to parent when one is given, and comes back hidden and
	 * compiled.
	 */
	public Object3D to3DObject(Object3D parent) {
		Object3D obj = null;
		if (isPoi())
			return obj;
		int texture = Utils.getTextureID(getTexture());
		if (isBrand() && texture == -1)
			return obj;
		if (vdata == null) {
			Logger.error("ObjectData.to3DObject failed " + " vdata " + vdata +" "+name + " type=" + dty );
			return obj;
		}
		if (getIndices() == null || getIndices().length % 3 != 0) {
			Logger.error("ObjectData.to3DObject failed indices  "
					+ getIndices() +" "+name + " type=" + dty );
			return obj;
		}
		obj = new Object3D(vdata, getNormals(), getUvs(), getIndices(),
				texture);

		obj.setUserObject(this);
		obj.setShadingMode(Object3D.SHADING_FAKE_FLAT);

		if (isRegion() && name != null && name.length() > 0) {
			// Only named regions join collision checks.
			obj.setCollisionMode(Object3D.COLLISION_CHECK_OTHERS);
		}

		if (isBrand()) {
			obj.setTransparency(100);
			// textHeight is the shorter of the two edges meeting at the second vertex, measured in
			// the XY plane: a 10 by 3 quad gives 3.
			SimpleVector s1 = new SimpleVector(vdata[0], vdata[1], 0);
			SimpleVector s2 = new SimpleVector(vdata[3], vdata[4], 0);
			SimpleVector s3 = new SimpleVector(vdata[6], vdata[7], 0);
			float len1 = s1.distance(s2);
			float len2 = s3.distance(s2);
			textHeight = len1 < len2 ? len1 : len2;
		}
		obj.setBillboarding(billboard);
		if (parent != null)
			parent.addChild(obj);
		obj.setVisibility(false);
		obj.compile();
		return obj;
	}

	public Polyline generatePolyline() {
		Polyline polyline = null;
		if(noBorderLine())return polyline;
		
		Integer borderColor = Theme.getInstance().getBorderColorByType(ty);
		if (borderColor == null) {
			return polyline;
		}
		// Splits 0xRRGGBB: 0x336699 gives r 51, g 102, b 153.
		int r = (borderColor & 0x00ff0000) >> 16;
		int g = (borderColor & 0x0000ff00) >> 8;
		int b = borderColor & 0x000000ff;

		// Raised shapes trace only the first half of vdata, and flat ones use all of it. One extra
		// point is taken, and j*3 % length wraps it back to the first vertex to close the loop.
		// For example, 12 floats give 4 vertices and 5 points, the last at index 0.
		int length = vdata.length / 2;
		if(getHeight()<0.0000001f)
			length = vdata.length;
		int N = length / 3 + 1;
		SimpleVector[] points = new SimpleVector[N];
		for (int j = 0; j < N; j++) {
			int i = j * 3 % length;
			// Lifted to the shape's top plus 0.03, so the border sits just above the surface.
			points[j] = new SimpleVector(vdata[i], vdata[i + 1], vdata[i + 2] + getHeight()+0.03);
		}
		polyline = new Polyline(points, new RGBColor(r, g, b));
		polyline.setWidth(1.4f);  ///model border
		polyline.setVisible(false);
		return polyline;
	}

	/**
	 * Unlike generatePolyline, this draws the given points as an open line. It skips the theme and
	 * type checks and shows the line at once.
	 */
	public Polyline generateCustomPolyline(float[] customVdata, Integer borderColor) {

		Polyline polyline = null;
		if (borderColor == null) {
			return polyline;
		}
		int r = (borderColor & 0x00ff0000) >> 16;
		int g = (borderColor & 0x0000ff00) >> 8;
		int b = borderColor & 0x000000ff;

		int length = customVdata.length ;
		int N = length / 3 ;
		SimpleVector[] points = new SimpleVector[N];
		for (int j = 0; j < N; j++) {
			int i = j * 3 % length;
			points[j] = new SimpleVector(customVdata[i], customVdata[i + 1], customVdata[i + 2] );
		}
		polyline = new Polyline(points, new RGBColor(r, g, b));
		polyline.setWidth(2);  ///model border
		polyline.setVisible(true);
		return polyline;
	}
}
