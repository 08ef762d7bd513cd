/*
 * Builds the fixed network settings once, in the constructor: a list holding only the logging
 * interceptor, an on-disk response cache and a Gson converter factory. The base URL, socket
 * factory and hostname verifier are produced on each call instead, so the base URL follows
 * whatever MapConfig reports at that moment. The cache stays null when no parent directory is
 * found or the cache directory cannot be created.
 */
package com.mirero.galvalio.map.http.config;

import android.os.Environment;

import com.mirero.galvalio.map.MapConfig;
import com.mirero.galvalio.map.http.converter.GsonConverterFactory;
import com.mirero.galvalio.map.http.interceptor.LogInterceptor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Cache;
import okhttp3.Interceptor;

import retrofit2.Converter;

public class AtConfigImpl implements IAtConfig {

    private static final String CACHE_PATH = "/api/okhttp";
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes of response cache.
     */
    private static final int CACHE_SIZE = 50*1024*1024;

    private List<Interceptor> mInterceptors;
    private Cache mCache;
    private List<Converter.Factory> mConverterFactories;

    public AtConfigImpl() {
        initInterceptors();
        initCache();
        initConverters();
    }

    private void initInterceptors() {
        mInterceptors = new ArrayList<>();
        mInterceptors.add(new LogInterceptor());
    }

    private void initCache() {
        String parentPath = getCacheParentPath();
        if (parentPath == null) {
            return;
        }
        File file = new File(parentPath.concat(CACHE_PATH));
        // exists() short-circuits, so mkdirs() runs only for a missing directory; if creation
        // fails, mCache stays null.
        if(file.exists() || file.mkdirs()) {
            mCache = new Cache(file, CACHE_SIZE);
        }
    }

    private void initConverters() {
        mConverterFactories = new ArrayList<>();
        mConverterFactories.add(GsonConverterFactory.create());
    }

    @Override
    public List<Interceptor> getInterceptors() {
        return mInterceptors;
    }

    @Override
    public Cache getCache() {
        return mCache;
    }

    @Override
    public String getBaseUrl() {
        return MapConfig.getMapDataHost();
    }

    @Override
    public List<Converter.Factory> getConverter() {
        return mConverterFactories;
    }

    @Override
    public SSLSocketFactory getSSlSocketFactory() {
        return (SSLSocketFactory) SSLSocketFactory.getDefault();
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        // Each call returns a new verifier that adds subject and issuer checks on top of the
        // platform check.
        return HostVerifierGenerator.getCheckWandaCertificate();
    }

    private String getCacheParentPath() {
        // 优先使用应用的缓存目录，不可用时退回外部存储目录
        File cacheParent = null;
        try {
            // Any exception here, for example when the context has not been set yet, is printed,
            // and the external storage root is used instead.
            cacheParent = MapConfig.appContext.getCacheDir();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cacheParent == null || !cacheParent.exists()) {
            cacheParent = Environment.getExternalStorageDirectory();
        }
        return cacheParent == null ? null : cacheParent.getAbsolutePath();
    }
}
