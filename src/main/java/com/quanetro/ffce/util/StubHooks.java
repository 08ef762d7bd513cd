package com.quanetro.ffce.util;

/**
 * 空实现的统计钩子
 */
public class StubHooks {

    /**
     * Both overloads do nothing. Calls return at once with no effect.
     */
    public static void reset() {

    }

    public static void reset(String groupName) {

    }
}
