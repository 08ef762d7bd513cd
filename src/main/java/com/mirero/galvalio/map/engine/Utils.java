/*
 * Static helpers for a jPCT map engine on Android. They load asset bitmaps, map texture names to
 * texture IDs, parse comma lists into number arrays, convert between dip and px, handle 2D polygon
 * geometry, render text into bitmaps and build meshes from 2D outlines. Shared static state must
 * be set before use: assetManager before getImageFromAssetsFile, and sDensity through
 * setDensityOfScreen before dip2px or px2dip. createObjectWithPolygon passes an outline through
 * ceateVdataIndices (triangulation and winding), getNormals and getTextureID, then builds one
 * Object3D.
 */
package com.mirero.galvalio.map.engine;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Utils {

	/**
	 * Nothing in this class assigns it except setAssetManager, and getImageFromAssetsFile calls
	 * open on it, so it must be set first.
	 */
	public static AssetManager assetManager = null;
	/**
	 * Starts at 1.0, so dip and px values are equal until setDensityOfScreen is called.
	 */
	private static float sDensity = 1.0f;
	public static int screenW = 0;
	public static int screenH = 0;

	/**
	 * Returns null when opening or closing the asset throws IOException, and also when
	 * BitmapFactory cannot decode the stream.
	 */
	public static Bitmap getImageFromAssetsFile(String fileName) {
		Bitmap image = null;
		InputStream is;
		try {
			is = assetManager.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * Returns -1 only for a null or empty name. Any other name is registered before the lookup, so
	 * the final getTextureID always finds it. "0x…" names become solid-colour textures, and every
	 * other unknown name shares the dummy texture.
	 */
	public static int getTextureID(String name) {
		if (null == name || name.length() == 0) {
			Logger.error("getTextureName can't get name");
			return -1;
		}

		TextureManager container = TextureManager.getInstance();
		if (!container.containsTexture(name)) {

			if (name.startsWith("0x")) {
				addColorTexture(name);
			} else {
				// unknown texture name: register the dummy texture under it
				Logger.error("add dummy texture for tempary " + name);
				container.addTexture(name, container.getDummyTexture());
			}
		}

		return container.getTextureID(name);
	}

	public static void addColorTexture(String colorName) {

		if (null == colorName || colorName.length() < "0x".length()) {
			Logger.error("Utils.addColorTexture failed wrong color name:"
					+ colorName);
			return;
		}

		// An already registered colour name is left as it is, so repeated calls neither rebuild
		// nor replace the texture.
		if (!(TextureManager.getInstance().containsTexture(colorName))) {
			// Parsing as long lets eight-digit values above Integer.MAX_VALUE through, and the int
			// cast keeps their bits. Only the low 24 bits are read below, so a top byte is
			// ignored. Example: "0x80FF8000" gives r=255, g=128, b=0.
			int rgb = (int) Long.parseLong(colorName.substring("0x".length()), 16);
			// The mask clears the top byte first, so the shift never sees a sign bit and r stays
			// in 0..255.
			int r = (rgb & 0x00FF0000) >> 16;
			int g = (rgb & 0x0000FF00) >> 8;
			int b = rgb & 0x000000FF;
			Logger.log1("addColorTexture name " + colorName + " " + r + " "
					+ g + " " + b);

			// Every texel has the same colour, so a 2x2 texture is enough to colour any face.
			Texture texture = new Texture(2, 2, new RGBColor(r, g, b));
			texture.enable4bpp(true);
			texture.setMipmap(false);
			texture.setTextureCompression(true);

			TextureManager.getInstance().addTexture(colorName, texture);
		}

	}

	/**
	 * A null result means the name was null or empty. Unknown names come back as the dummy
	 * texture, not as null.
	 */
	public static Texture getTexture(String name) {
		int id = getTextureID(name);
		if (id == -1) {
			return null;
		}
		return TextureManager.getInstance().getTextureByID(id);
	}

    /**
     * Vpt is the plane normal, Vpm a point on the plane, V3d the line direction and V3t a point on
     * the line. It solves n·(P1 + t·d − P0) = 0 for t. Example: plane z=0 with normal (0,0,1)
     * through the origin, and a line through (1,2,5) with direction (0,0,−1). D = −1, dd = −5/−1 =
     * 5, so the result is (1,2,0).
     */
    public static SimpleVector calPlaneLineIntersectPoint(SimpleVector Vpt, SimpleVector Vpm,
            SimpleVector V3d, SimpleVector V3t) {

        SimpleVector V2;// 返回值 ：线与面的交点
        float D;

        V2 = new SimpleVector();

        // 取平面的法线方向，x,y,z的分量
        float px = Vpt.x;
        float py = Vpt.y;
        float pz = Vpt.z;

        // 取平面上已知点的x,y,z的坐标
        float p0x = Vpm.x;
        float p0y = Vpm.y;
        float p0z = Vpm.z;

        // 取直线的方向、x,y,z的分量
        float nx = V3d.x;
        float ny = V3d.y;
        float nz = V3d.z;

        // 取直线上已知点x,y,z坐标
        float p1x = V3t.x;
        float p1y = V3t.y;
        float p1z = V3t.z;

        // D is normal·direction. Only an exact zero is treated as parallel, so a nearly parallel
        // line gives a point very far away.
        D = nx * px + ny * py + nz * pz;
        if (D == 0) {
            // 直线与平面平行
            V2 = null;
        } else {
            // dd = n·(P0 − P1) / D is the line parameter t at the crossing.
            float dd = px * (p0x - p1x) + py * (p0y - p1y) + (p0z - p1z) * pz;
            dd = dd / D;

            V2.set(nx * dd + p1x, ny * dd + p1y, dd * nz + p1z);
        }
        return V2;

    }

    /**
     * Empty pieces between adjacent separators are kept, and a leading separator gives an empty
     * first piece. Examples: "1,2,3," gives ["1","2","3"], "1,,2" gives ["1",""], and "1,2" gives
     * only ["1"].
     */
    public static String[] mySplit(String str, char separatorChar) { // 类似split(regex)功能，不用正则表达式；最后一个分隔符之后的部分被忽略
        List<String> substrList = new LinkedList<String>();
        int sepPos = str.indexOf(separatorChar);
        if (sepPos == -1) { // 没有separatorChar，无法分隔
            return substrList.toArray(new String[0]);
        }
        int startPos = 0;
        while (sepPos != -1) {
            substrList.add(str.substring(startPos, sepPos));
            startPos = sepPos + 1;
            sepPos = str.indexOf(separatorChar, startPos);
        }
        String[] result = new String[] {};
        result = substrList.toArray(result);
        return result;
    }

    /**
     * Because mySplit drops text after the last comma, the input must contain a comma and should
     * end with one to keep its last value. Example: "1.5,2,3," gives [1.5, 2.0, 3.0].
     */
    public static float[] toFloatArray(String verticesStr) {
        String[] vStr = Utils.mySplit(verticesStr, ',');
        float[] vertices = null;
        String lastStr = vStr[vStr.length - 1];
        int vLen = vStr.length;
        // This drops one trailing empty piece, so "1,2,," still gives [1.0, 2.0]. An empty piece
        // anywhere else reaches parseFloat and throws NumberFormatException.
        if (lastStr.length() == 0) {
            vLen--;
        }
        vertices = new float[vLen];
        for (int i = 0; i < vLen; i++) {
            vertices[i] = Float.parseFloat(vStr[i]);
        }
        return vertices;
    }

    /**
     * Same rules as toFloatArray: needs at least one comma, and the value after the last comma is
     * ignored. Example: "0,1,2," gives [0,1,2].
     */
    public static int[] toIntArray(String indicesStr) {
        String[] iStr = Utils.mySplit(indicesStr, ',');
        int[] indices = null;
        String lastStr = iStr[iStr.length - 1];
        int vLen = iStr.length;
        if (lastStr.length() == 0) {
            vLen--;
        }
        indices = new int[vLen];
        for (int i = 0; i < vLen; i++) {
            indices[i] = Integer.parseInt(iStr[i]);
        }
        return indices;
    }

    public static void setDensityOfScreen(float density) {
        sDensity = density;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. Example: density 1.5 and 11 dip
     * give 16.5 + 0.5 = 17 px.
     */
    public static int dip2px(float dip) {
        return (int) (dip * sDensity + 0.5f);
    }

    /**
     * This is the unrounded inverse of dip2px, so 17 px at density 1.5 gives about 11.33 dip.
     */
    public static float px2dip(float px) {
        return px / sDensity;
    }

    /**
     * Input is x,y,z triples. The output is {xmin, xmax, z, ymin, ymax, z}, with z taken from the
     * first vertex. An empty array passes the length check but then fails at polygon[2], so it
     * needs at least one vertex. Example: (0,0,1),(4,2,1),(1,5,1) gives {0,4,1,0,5,1}.
     */
    public static float[] calculateBoundingBox(float[] polygon) {
        float[] box = null;

        if (null == polygon || polygon.length % 3 != 0) {
            Logger.error("Utils.calculateBoundingBox wrong args polygon!");
            return box;
        }

        int vNum = polygon.length;
        float xmin = Float.MAX_VALUE;
        // -Float.MAX_VALUE is the lowest finite float (Float.MIN_VALUE is the smallest positive
        // one), so the first vertex always replaces both starting extremes.
        float xmax = -Float.MAX_VALUE;
        float ymin = Float.MAX_VALUE;
        float ymax = -Float.MAX_VALUE;
        float z = polygon[2]; // only correct if the polygon lies in an
                              // xy-plane

        float tmpx = 0;
        float tmpy = 0;
        for (int i = 0; i < vNum; i += 3) {
            tmpx = polygon[i];
            tmpy = polygon[i + 1];
            xmin = (tmpx < xmin) ? tmpx : xmin;
            ymin = (tmpy < ymin) ? tmpy : ymin;
            xmax = (tmpx > xmax) ? tmpx : xmax;
            ymax = (tmpy > ymax) ? tmpy : ymax;
        }

        box = new float[6];
        box[0] = xmin;
        box[1] = xmax;
        box[2] = z;

        box[3] = ymin;
        box[4] = ymax;
        box[5] = z;
        return box;
    }

    public static <T> boolean isEmpty(Collection<T> list) {
        return (list == null || list.isEmpty());
    }

    /**
     * A null map counts as empty, the same as a null collection.
     */
    public static <K, V> boolean isEmpty(Map<K, V> map) {
        return (map == null || isEmpty(map.keySet()));
    }

    // only the x and y components of each vertex are used
    public static boolean isClockwisePolygon(float[] vertices) {

        // At least three x,y,z vertices are needed. Invalid input is logged and reported as not
        // clockwise.
        if (null == vertices || vertices.length % 3 != 0 || vertices.length < 9) {
            Logger.error("isClockwisePolygon args is wrong.");
            Logger.printArray(0, "polygon", vertices);
            return false;
        }

        // Sums (x2−x1)(y1+y2) over every edge, and the modulo wraps the last vertex back to the
        // first. Example: (0,0),(1,0),(1,1),(0,1) sums to −2, so the method returns true.
        float area = 0.0f;
        int len = vertices.length;

        for (int i = 0; i < len; i += 3) {

            float x1 = vertices[i];
            float y1 = vertices[i + 1];

            int idx2 = (i + 3) % vertices.length;
            float x2 = vertices[idx2];
            float y2 = vertices[idx2 + 1];

            area += ((x2 - x1) * (y1 + y2));
        }

        // Area < 0 表示方向为顺时针，> 0 表示逆时针
        Logger.log2("isClockwise " + area);
        // The threshold is slightly above zero, so a degenerate outline with area 0 also counts as
        // clockwise.
        return (area < 1.e-6f);
    }

    /**
     * Expects 2n vertices: a bottom ring of n, then a top ring of n with the same x,y, as
     * ceateVdataIndices builds them when extruding. A bottom-ring side normal is the edge (i to
     * i+1) crossed with (0,0,1), which gives (dy, −dx, 0) normalised. Edges of zero length leave a
     * zero normal.
     */
    public static float[] getNormals(float[] vdata) {
        int pNum = vdata.length / 3;
        int n = pNum / 2;
        float x1, y1, z1, x2, y2, z2, a, b, c;
        double length;

        float[] normals = new float[vdata.length];

        for (int i = 0; i < n; i++) {
            x1 = vdata[i * 3];
            y1 = vdata[i * 3 + 1];
            z1 = vdata[i * 3 + 2];

            // The next index is taken modulo n, so the edge wraps from the last bottom vertex to
            // the first.
            x2 = vdata[((i + 1) % n) * 3];
            y2 = vdata[((i + 1) % n) * 3 + 1];
            z2 = vdata[((i + 1) % n) * 3 + 2];

            a = ((y2 - y1) * 1.0f) - ((z2 - z1) * 0.0f);
            b = ((z2 - z1) * 0.0f) - ((x2 - x1) * 1.0f);
            c = ((x2 - x1) * 0.0f) - ((y2 - y1) * 0.0f);

            length = Math.sqrt(a * a + b * b + c * c);

            if (0 != length) {
                normals[i * 3] = (float) (a / length);
                normals[i * 3 + 1] = (float) (b / length);
                normals[i * 3 + 2] = (float) (c / length);
            }
        }

        for (int i = n; i < n * 2; i++) {

            x1 = vdata[i * 3];
            y1 = vdata[i * 3 + 1];
            z1 = vdata[i * 3 + 2];

            // (i + 1) % n picks the next vertex from the bottom ring. This only works because that
            // ring has the same x,y as the top ring, and z changes in these terms are multiplied
            // by 0. The top-ring normal comes out as (−dy, dx, 0).
            x2 = vdata[((i + 1) % n) * 3];
            y2 = vdata[((i + 1) % n) * 3 + 1];
            z2 = vdata[((i + 1) % n) * 3 + 2];

            a = ((y2 - y1) * -1.0f) - ((z2 - z1) * 0.0f);
            b = ((z2 - z1) * 0.0f) - ((x2 - x1) * -1.0f);
            c = ((x2 - x1) * 0.0f) - ((y2 - y1) * 0.0f);

            length = Math.sqrt(a * a + b * b + c * c);

            if (0 != length) {
                normals[i * 3] = (float) (a / length);
                normals[i * 3 + 1] = (float) (b / length);
                normals[i * 3 + 2] = (float) (c / length);
            }
        }

        float[] normals2 = new float[vdata.length];
        // average the side normals of i and i-1 with the vertical normal

        for (int i = 0; i < n; i++) {
            // Bottom vertex i gets the sum of its own edge normal, the previous edge's normal and
            // (0,0,−1), divided by 3, which is not renormalised. Example: both side normals
            // (1,0,0) give (2/3, 0, −1/3).
            normals2[i * 3] = (normals[i * 3]
                    + normals[((n + i - 1) % n) * 3] + 0.0f) / 3.0f;
            normals2[i * 3 + 1] = (normals[i * 3 + 1]
                    + normals[((n + i - 1) % n) * 3 + 1] + 0.0f) / 3.0f;
            normals2[i * 3 + 2] = (normals[i * 3 + 2]
                    + normals[((n + i - 1) % n) * 3 + 2] + -1.0f) / 3.0f;
        }

        for (int i = n; i < n * 2; i++) {
            // For top vertex i, the previous-edge term indexes (i−1) mod n, which lies in the
            // bottom ring. It is added to the vertex's own top-ring normal and to (0,0,1).
            normals2[i * 3] = (normals[i * 3]
                    + normals[((n + i - 1) % n) * 3] + 0.0f) / 3.0f;
            normals2[i * 3 + 1] = (normals[i * 3 + 1]
                    + normals[((n + i - 1) % n) * 3 + 1] + 0.0f) / 3.0f;
            normals2[i * 3 + 2] = (normals[i * 3 + 2]
                    + normals[((n + i - 1) % n) * 3 + 2] + 1.0f) / 3.0f;

        }

        return normals2;
    }

	/**
	 * Draws the text centred on a 64px high bitmap, truncated to at most
	 * 512px width.
	 *
	 * @param pText
	 * @param size text size
	 * @return Bitmap
	 */
	public static Bitmap createWordToBitmap(String pText, int size) {

		TextPaint tp = createTextPaint(size);
		// The width is rounded up to a power of two from 32 to 2048. Any result over 512 is capped
		// at 512 and the text is shortened with "..." to fit. A measured width of exactly 512 is
		// kept without truncation.
		int wordWidth = getBitmapWidth(tp.measureText(pText));
		String text = pText;
		if (wordWidth > 512) {
			wordWidth = 512;
			text = truncationText(tp, text);
		}

		// The height is fixed, so a text size taller than 64 px is clipped.
		int wordHeight = 64;
		// 生成空Bitmap
		Bitmap bitmap = Bitmap.createBitmap(wordWidth, wordHeight,
				Bitmap.Config.ARGB_4444);
		if (bitmap == null) {
			Logger.error("Bitmap 生成异常");
			bitmap = null;
			return bitmap;
		}
		// 边界盒.
		Rect bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

		Canvas canvas = new Canvas(bitmap);
		Paint.FontMetricsInt fontMetrics = tp.getFontMetricsInt();
		// Places the baseline so the font's top-to-bottom box is centred vertically. Example:
		// height 64, fm.top −30 and fm.bottom 8 give (64 − 8 + 30)/2 = 43, and the box midpoint is
		// 43 + (−30 + 8)/2 = 32.
		int baseline = (bounds.bottom + bounds.top - fontMetrics.bottom - fontMetrics.top) / 2;

		// With CENTER alignment, the x passed to drawText is the text's midpoint, so
		// bounds.centerX() centres it horizontally.
		tp.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(text, bounds.centerX(), baseline, tp);

		return bitmap;
	}

	/**
	 * Tries the longest prefix first and removes one character per step, returning the first
	 * prefix plus "..." that measures at most 512 px. If nothing fits, it returns the
	 * one-character attempt, and an empty input returns "".
	 */
	private static String truncationText(TextPaint tp, String pText) {
		int length = pText.length();
		int maxWidth = 512;
		String text = "";
		for (int i = length; i > 0; i--) {
			text = pText.substring(0, i) + "...";
			float measureText = tp.measureText(text);
			if (measureText <= maxWidth) {
				return text;
			}
		}

		return text;
	}

	private static TextPaint createTextPaint(int size) {
		TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG
				| Paint.DEV_KERN_TEXT_FLAG);
		tp.setTextSize(size);
		tp.setTypeface(Typeface.DEFAULT);
		tp.setColor(Color.BLACK);
		return tp;
	}

	/**
	 * Returns the smallest power of two from 32 to 2048 that is at least the width, with 2048 for
	 * anything larger. Examples: 100 gives 128, and 600 gives 1024, which createWordToBitmap then
	 * caps at 512.
	 */
	private static int getBitmapWidth(float mTextWidth) {
		if (mTextWidth <= 32){
			return 32;
		}
		else if (mTextWidth > 32 && mTextWidth <= 64){
			return 64;
		}
		else if (mTextWidth > 64 && mTextWidth <= 128){
			return 128;
		}
		else if (mTextWidth > 128 && mTextWidth <= 256){
			return 256;
		}
		else if (mTextWidth > 256 && mTextWidth <= 512){
			return 512;
		}
		else if (mTextWidth > 512 && mTextWidth <= 1024){
			return 1024;
		}
		else if (mTextWidth > 1024 && mTextWidth <= 2048){
			return 2048;
		}
		else{
			// too much characters
			return 2048;
		}
	}

    /**
     * Reads x,y from x,y,z triples and ignores z. The loop runs to i = len, so p wraps to 0 and
     * the closing edge from the last vertex to the first is checked too. The method returns the
     * longest edge as p1 minus p0, and ties keep the first one found. Example:
     * (0,0),(3,0),(3,1),(0,1) gives (3,0,0). It returns null when every edge has zero length.
     */
    public static SimpleVector findLongestSide(float[] polygon) {
        int len = polygon.length / 3;
        SimpleVector longestSide = null;
        float longestDis = 0.0f;

        SimpleVector p0 = new SimpleVector(polygon[0], polygon[1], 0.0f);
        // P[i] points
        for (int i = 1, p = 1; i < len + 1; i++) {
            p = i % len;

            SimpleVector p1 = new SimpleVector(polygon[p * 3], polygon[p * 3
                    + 1], 0.0f);
            float dis = p1.distance(p0);
            Logger.log2("longest distance " + dis + " p=" + p + " i=" + i
                    + " pnum=" + len + " len=" + polygon.length);
            if (dis > longestDis) {
                longestDis = dis;
                longestSide = p1.calcSub(p0);
            }
            p0 = p1;
        }

        return longestSide;
    }

    /**
     * calcAngle returns an unsigned angle from 0 to π radians. Vectors within 0.01 rad of parallel
     * or antiparallel return 0. The sign is flipped when the cross product's z is positive, and
     * the result is folded into about −π/2..π/2, so only line direction counts. Example: (1,0,0)
     * and (−1,1,0) give 2.356, then −2.356, then +π, for 0.785.
     */
    public static float getAngle(SimpleVector v1, SimpleVector v2) {
        float angle = 0.0f;
        angle = v1.calcAngle(v2);

        if ((Math.abs(angle) < 0.01) || (Math.abs(angle - 3.1415925f) < 0.01)) {
            // parallel
            return 0.0f;
        }

        if (v1.calcCross(v2).z > 0) {
            angle = -angle;
        }

        if (angle > 1.5707963f) {
            angle = angle - 3.1415925f;
        } else if (angle < -1.5707963f) {
            angle = angle + 3.1415925f;
        }
        Logger.log1("getAngle v1=" + v1 + " v2=" + v2 + " angle=" + angle);
        return angle;
    }

    // ExtrudeDeltaH can be 0, the object is then a flat polygon
    static Object3D createObjectWithPolygon(float[] pRaw, float baseH,
            float ExtrudeDeltaH, int color, String texture, float[] uv) {

        Map<String, Object> tmpMap = ceateVdataIndices(pRaw, baseH,
                ExtrudeDeltaH);
        // ceateVdataIndices returns null when triangulation yields no triangles, and that case is
        // caught by the null check below.
        float[] vdata = tmpMap == null ? null : (float[]) tmpMap.get("vdata");
        int[] indices = tmpMap == null ? null : (int[]) tmpMap.get("indices");

        if (null == indices || indices.length % 3 != 0) {
            Logger
                    .error("Utils.createObjectWithPolygon cant create indices for this polygon");
            return null;
        }

        Logger.printArray(2, "createObjectWithPolygon vdata", vdata);
        float[] normals = Utils.getNormals(vdata);
        Logger.printArray(2, "createObjectWithPolygon normals", normals);

        // A negative colour leaves texture ID −1. A non-negative one becomes a colour-texture
        // name, so 0xFF8800 becomes "0xff8800".
        int texture_int = -1;
        if (color >= 0) {
            texture_int = Utils.getTextureID("0x"
                    + Integer.toHexString(color));
        }
        Object3D object = new Object3D(vdata, normals, uv, indices, texture_int);
        // A non-empty texture name is set after construction and replaces the colour texture
        // chosen above.
        if (null != texture && !texture.isEmpty()) {
            object.setTexture(texture);
        }
        object.setShadingMode(Object3D.SHADING_FAKED_FLAT);

        return object;
    }

    /**
     * @return the assetManager
     */
    public static AssetManager getAssetManager() {
        return assetManager;
    }

    /**
     * @param assetManager
     *            the assetManager to set
     */
    public static void setAssetManager(AssetManager assetManager) {
        Utils.assetManager = assetManager;
    }

    /**
     * pRaw is x,y pairs. It returns a map with "vdata" (x,y,z triples) and "indices" (triangles),
     * or null if the Triangulator yields no indices. Flat output keeps one layer at baseH.
     * Extruded output has a bottom ring at baseH and a top ring at baseH + ExtrudeDeltaH, with a
     * top cap and side walls but no bottom cap. Example: a 4-point outline triangulated into 6
     * indices gives 8 vertices and 6 + 4·6 = 30 indices.
     */
    public static Map ceateVdataIndices(float[] pRaw, float baseH,
            float ExtrudeDeltaH) {

        Map<String, Object> map = new HashMap<String, Object>();

        float[] p = pRaw;
        int pNum = p.length / 2;
        float[] vdata = new float[pNum * 3];
        int[] indices = null;

        for (int i = 0; i < pNum; i++) {
            vdata[i * 3] = p[i * 2];
            vdata[i * 3 + 1] = p[i * 2 + 1];
        }

        Logger.printArray(2, "createObjectWithPolygon vdata", vdata);
        Triangulator triangulator = new Triangulator(vdata);
        List<Integer> tmpIndices = triangulator.triangulate();

        if (tmpIndices.isEmpty()) {
            Logger.error("Utils.createObjectWithPolygon cant get trangles!");
            Logger.printArray(-1, "vdata", vdata);
            return null;
        } else {
            Logger.printArray(2, "trangles", tmpIndices);
        }

        // The winding is measured once here and used to order every triangle below, so the faces
        // turn the same way whatever the input winding.
        boolean clockwise = isClockwisePolygon(vdata);

        // add floor
        if (ExtrudeDeltaH < 0.0000001f) { // 平面
            indices = new int[tmpIndices.size()];
            for (int i = 0; i < tmpIndices.size(); i += 3) {
                indices[i] = tmpIndices.get(i);
                if (clockwise) {
                    indices[i + 1] = tmpIndices.get(i + 1);
                    indices[i + 2] = tmpIndices.get(i + 2);
                } else {
                    indices[i + 1] = tmpIndices.get(i + 2);
                    indices[i + 2] = tmpIndices.get(i + 1);
                }
            }

            // Flat case: each z, which is 0 until now, is set to baseH.
            for (int i = 0; i < vdata.length; i += 3) {
                vdata[i + 2] = baseH;
            }

        } else { // 立体
            float[] vdata2 = new float[vdata.length * 2];

            for (int i = 0; i < vdata.length; i += 3) {

                vdata2[i] = vdata[i];
                vdata2[i + 1] = vdata[i + 1];
                vdata2[i + 2] = vdata[i + 2] + baseH;

                // Top-ring copies sit pNum vertices after their bottom vertex, which is the layout
                // getNormals relies on.
                int d2idx = vdata.length + i;
                vdata2[d2idx] = vdata[i];
                vdata2[d2idx + 1] = vdata[i + 1];
                vdata2[d2idx + 2] = vdata[i + 2] + baseH + ExtrudeDeltaH;

            }
            vdata = vdata2;

            indices = new int[tmpIndices.size() + pNum * 2 * 3];
            int id = 0;

            // Reading the list backwards reverses each triangle's vertex order, so the top cap is
            // wound opposite to the plain triangulation. The + pNum offset moves it onto the top
            // ring.
            for (int i = tmpIndices.size() - 1; i >= 0; i--) {
                indices[id++] = tmpIndices.get(i) + pNum;
            }
            // Each edge i→j becomes a quad split into two triangles, (i, i+pNum, j) and (i+pNum,
            // j+pNum, j). For clockwise input their last two indices swap, so the walls face the
            // same side either way.
            for (int i = 0; i < pNum; i++) {
                int j = (i + 1) % pNum;
                Logger.log2("i=" + i + " next=" + j);
                indices[id] = i;
                if (!clockwise) {
                    indices[id + 1] = i + pNum;
                    indices[id + 2] = j;
                } else {
                    indices[id + 2] = i + pNum;
                    indices[id + 1] = j;
                }

                indices[id + 3] = i + pNum;
                if (!clockwise) {
                    indices[id + 4] = j + pNum;
                    indices[id + 5] = j;
                } else {
                    indices[id + 5] = j + pNum;
                    indices[id + 4] = j;
                }
                id += 6;
            }

        }

        map.put("vdata", vdata);
        map.put("indices", indices);
        return map;
    }

    /**
     *  @param xT,yT  : the coordinate of test point
     */
    static boolean pointInPolygon(int pointCount, float[] x, float[] y, float xT, float yT) {
        int i, j;
        boolean c = false;
        for (i = 0, j = pointCount - 1; i < pointCount; j = i++) {
            //射线与多边形的边相交，且Y值不同。
            if (((y[i] > yT) != (y[j] > yT))
                    && // 交点在射线的X轴右侧
                    (xT < (x[j] - x[i]) * (yT - y[i]) / (y[j] - y[i]) + x[i])) {
                // each crossing toggles inside / outside
                c = !c;
            }
        }
        return c;
    }

    // only 4 limit points are tested
    /**
     *  @param rect : four points (x, y)
     */
    // 返回true表示在多边形内
    static boolean rectInPolygon(float[] rect, float[] lines) {
        // lines is read as x,y,z triples, and only its first half (lines.length / 6 vertices) is
        // the outline, which matches the bottom ring of an extruded vdata.
        int pNum = lines.length / 2 / 3;
        float[] x = new float[pNum];
        float[] y = new float[pNum];
        for (int i = 0; i < x.length; i++) {
            x[i] = lines[i * 3];
            y[i] = lines[i * 3 + 1];
        }

        for (int i = 0; i < 4; i++) {
            if (!pointInPolygon(pNum, x, y, rect[i * 2], rect[i * 2 + 1])) {
                return false;
            }
        }
        return true;
    }

    // must have four points
    public static float[] rotateRect(float[] rect, float angleZ,
            SimpleVector center) {

        // input (x,y,0)
        float[] points = new float[8];
        // Each point is moved so center is the origin, rotated about z by angleZ, and moved back,
        // which rotates the rectangle about center. The output is fixed at 8 floats.
        for (int i = 0; i < rect.length; i = i + 2) {
            SimpleVector ptTmp = new SimpleVector(rect[i], rect[i + 1], 0);
            ptTmp.sub(center);
            ptTmp.rotateZ(angleZ);
            ptTmp.add(center);
            points[i] = ptTmp.x;
            points[i + 1] = ptTmp.y;
        }
        return points;
    }

    /**
     * This is the plain average of the vertices, not the area centroid. Example:
     * (0,0),(2,0),(2,2),(0,2) gives (1,1). An empty array gives 0/0, which is NaN.
     */
    public static float[] centroid(float[] points) {
        float[] c = { 0, 0 };
        for (int i = 0; i < points.length; i = i + 2) {
            c[0] += points[i];
            c[1] += points[i + 1];
        }
        int vcount = points.length / 2;
        c[0] = c[0] / vcount;
        c[1] = c[1] / vcount;
        return c;
    }
}
