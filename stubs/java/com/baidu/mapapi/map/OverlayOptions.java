/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served by any registry): 
 * OverlayOptions, the base of the options of everything put on a map.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
