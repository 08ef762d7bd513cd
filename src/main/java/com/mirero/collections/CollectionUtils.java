package com.mirero.collections;

import java.util.Collection;

public class CollectionUtils {
    /**
     * Description: 判断一个容器是否为空.
     *
     * @param coll 容器
     * @param <T>  元素
     * @return true/false
     */
    public static <T> boolean isNullOrEmpty(Collection<T> coll) {
        return coll == null || coll.isEmpty();
    }
}
