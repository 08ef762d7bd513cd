/*
 * Stand-in for jPCT-AE (com.threed.jpct, a 3D engine not served by any registry): 
 * obfuscated z = Light, a point light added to a world: a(r,g,b) = setIntensity, a(float) =
 * setAttenuation, a(SimpleVector) = setPosition. It keeps its values; nothing is lit.
 */
package com.threed.jpct;

public class z {

    private final SimpleVector intensity = new SimpleVector();
    private final SimpleVector position = new SimpleVector();
    private float attenuation = -1f;

    public z(World world) {
        world.lights.add(this);
    }

    public void a(float r, float g, float b) {
        intensity.set(r, g, b);
    }

    public void a(float attenuation) {
        this.attenuation = attenuation;
    }

    public void a(SimpleVector pos) {
        position.set(pos);
    }
}
