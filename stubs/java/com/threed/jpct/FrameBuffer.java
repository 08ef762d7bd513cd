/*
 * Stand-in for jPCT-AE (com.threed.jpct, a 3D engine not served by any registry): 
 * FrameBuffer. It has a size and draws nothing.
 */
package com.threed.jpct;

public class FrameBuffer {

    private final int width;
    private final int height;

    public FrameBuffer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void clear(int rgb) {
    }

    public void clearZBufferOnly() {
    }

    public void blit(Texture src, int srcX, int srcY, int destX, int destY, int sourceWidth, int sourceHeight,
            int destWidth, int destHeight, int transValue, boolean additive) {
    }

    public void display() {
    }

    public void dispose() {
    }
}
