/*
 * Stand-in for jPCT-AE (com.threed.jpct, a 3D engine not served by any registry): 
 * Texture. It knows its size and settings; no pixels are uploaded anywhere.
 */
package com.threed.jpct;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class Texture {

    private final int width;
    private final int height;
    private boolean use4bpp;
    private boolean mipmap = true;
    private boolean compression;
    private boolean keepPixels = true;

    public Texture(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Texture(int width, int height, RGBColor color) {
        this(width, height);
    }

    public Texture(Bitmap image) {
        this(image.getWidth(), image.getHeight());
    }

    /** Reads the image's size from the stream (16x16 if it cannot be decoded). */
    public Texture(InputStream is, boolean useAlpha) {
        this(decodeSize(is));
    }

    private Texture(int[] size) {
        this(size[0], size[1]);
    }

    private static int[] decodeSize(InputStream is) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, o);
        return o.outWidth > 0 && o.outHeight > 0 ? new int[] {o.outWidth, o.outHeight} : new int[] {16, 16};
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Bytes the texture would take: 2 per pixel in 4bpp mode, else 4. */
    public int getMemoryUsage() {
        return width * height * (use4bpp ? 2 : 4);
    }

    public void enable4bpp(boolean enable) {
        use4bpp = enable;
    }

    public void setMipmap(boolean mipmap) {
        this.mipmap = mipmap;
    }

    public void setTextureCompression(boolean compression) {
        this.compression = compression;
    }

    public void keepPixelData(boolean keep) {
        keepPixels = keep;
    }
}
