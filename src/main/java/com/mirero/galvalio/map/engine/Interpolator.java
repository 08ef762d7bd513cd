package com.mirero.galvalio.map.engine;

/**
 * Implementations receive 0 at the start and 1.0 at the end of an animation.
 */
interface Interpolator {

    /**
     * Maps a value representing the elapsed fraction of an animation to a value
     * that represents the interpolated fraction.
     * 
     * @param input
     *            A value between 0 and 1.0 indicating our current point
     *            in the animation where 0 represents the start and 1.0 represents
     *            the end
     * @return The interpolation value.
     */
    public float getInterpolation(float input);
}
