package com.mirero.galvalio.map.http;

import com.mirero.galvalio.map.MapConfig;

/**
 * 提供用于初始化网络框架api的创建的工具
 */
public class AtCreator {
    /**
     * 使用默认的方式创建api，适用于请求的基础url与当前配置一致的情况
     * @param apiClass api接口的class对象
     * @param <T> api接口的类型
     * @return apiClass对应的api对象
     */
    public static <T> T createApi(Class<T> apiClass) {
        return apiClass == null ? null : AtWrapper.getInstance().getRetrofit().create(apiClass);
    }

    /**
     * 使用指定的baseUrl创建api，创建完成后恢复为默认的地图数据host
     * @param apiClass api接口的class对象
     * @param innerHost 自定义api接口的基础url
     * @param <T> api接口的类型
     * @return innerHost对应的api对象
     */
    public static <T> T createApiWithInternalHost(Class<T> apiClass, String innerHost) {
        // A null class yields null rather than an exception.
        if (apiClass == null) {
            return null;
        }

        // Points the shared wrapper at innerHost only for this one creation. The next call
        // restores the map data host, so later createApi calls still use the default.
        AtWrapper.getInstance().updateBaseUrl(innerHost);
        T api = AtWrapper.getInstance().getRetrofit().create(apiClass);
        AtWrapper.getInstance().updateBaseUrl(MapConfig.getMapDataHost());
        return api;
    }


}
