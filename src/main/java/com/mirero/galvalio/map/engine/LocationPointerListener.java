package com.mirero.galvalio.map.engine;

import com.threed.jpct.SimpleVector;

/**
 * 用户所在位置标志事件回调
 */
interface LocationPointerListener {
    /**
     * onLocationPointerChange() 用位置和方向改变的事件通知
     */
    void onLocationPointerChange(SimpleVector position, SimpleVector diretion);
}
