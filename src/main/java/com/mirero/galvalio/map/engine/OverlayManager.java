/*
 * Keeps the overlay type codes switched off by SetVisibility in one static set that every caller
 * shares, and answers whether a POI type may show.
 */
package com.mirero.galvalio.map.engine;

import java.util.HashSet;
import java.util.Set;

public class OverlayManager {
	/**
	 * 已经关闭显示的类型
	 */
	private static Set<Integer> hiddenTypes = new HashSet<Integer>();

	OverlayManager() {

	}

	/**
	 * 设置某类型overlay的可见性
	 * 
	 * @param type
	 * @param show
	 */

	static void SetVisibility(int type, boolean show) {
		if (!show)
			hiddenTypes.add(type);
		else
			hiddenTypes.remove(type);
	}

	/**
	 * poi是否可见
	 * 
	 * @param type
	 * @return
	 */
	public static boolean isPoiTypeVisibility(int type) {
		// Type 40312 is hidden if 40312, 40300 or 40000 is in the set.
		boolean ok = false;
        
		if (!hiddenTypes.contains(type)) {
			int group = type / 100 * 100;
			if (!hiddenTypes.contains(group)) {
				int category = type / 10000 * 10000;
				if (!hiddenTypes.contains(category)) {
					ok = true;
				}
			}
		}

		return ok;
	}
	

}
