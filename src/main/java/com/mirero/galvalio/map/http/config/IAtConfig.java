package com.mirero.galvalio.map.http.config;

import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Cache;
import okhttp3.Interceptor;

import retrofit2.Converter;

/**
 * 基础接口能力配置的抽象接口
 */
public interface IAtConfig {

    /**
     * 获取自定义拦截器
     * @return  拦截器的列表
     */
    List<Interceptor> getInterceptors();

    /**
     * 获取网络请求使用的缓存
     * @return  缓存对象
     */
    Cache getCache();

    /**
     * 获取网络请求使用的SSL对象
     * @return  SSL对象
     */
    SSLSocketFactory getSSlSocketFactory();

    /**
     * 获取https校验器
     * @return  校验器对象
     */
    HostnameVerifier getHostnameVerifier();

    /**
     * 获取网络请求基础url
     * @return url地址
     */
    String getBaseUrl();

    /**
     * 获取返回结果的转换器
     * @return  转换器的列表
     */
    List<Converter.Factory> getConverter();
}
