/*
 * Stand-in for jPCT-AE (com.threed.jpct, a 3D engine not served by any registry): 
 * obfuscated ai = TextureManager, as the engine calls it: a() = getInstance(), b(String) =
 * containsTexture, a(String,Texture) = addTexture, b(String,Texture) = replaceTexture, d(String) =
 * getTexture, a(FrameBuffer,Texture) = unloadTexture.
 */
package com.threed.jpct;

public class ai extends TextureManager {

    ai() {
    }

    public static ai a() {
        return (ai) getInstance();
    }

    public boolean b(String name) {
        return containsTexture(name);
    }

    public void a(String name, Texture texture) {
        addTexture(name, texture);
    }

    public void b(String name, Texture texture) {
        replaceTexture(name, texture);
    }

    public Texture d(String name) {
        return getTexture(name);
    }

    public void a(FrameBuffer buffer, Texture texture) {
        unloadTexture(buffer, texture);
    }
}
