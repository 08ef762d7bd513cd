/*
 * Stand-in for jPCT-AE (com.threed.jpct, a 3D engine not served by any registry): 
 * obfuscated ac = Logger; a(int) = setLogLevel.
 */
package com.threed.jpct;

public final class ac {

    private static int logLevel;

    public static void a(int level) {
        logLevel = level;
    }
}
