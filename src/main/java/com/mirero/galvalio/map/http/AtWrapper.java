/*
 * Creates, on the first getInstance call, one OkHttp client from AtConfigImpl's interceptors,
 * cache, socket factory and hostname verifier. It then builds a Retrofit on that client with the
 * config's base url and converter factories. getRetrofit and updateBaseUrl share the instance
 * lock, so a reader never sees a Retrofit that is half swapped, and services built afterwards use
 * whichever base url was set last.
 */
package com.mirero.galvalio.map.http;

import com.mirero.galvalio.map.http.config.AtConfigImpl;
import com.mirero.galvalio.map.http.config.IAtConfig;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Holds the map's one OkHttp client and the Retrofit built on it from the default configuration
 * (AtConfigImpl). updateBaseUrl rebuilds the Retrofit on the same client for another base url.
 */
public class AtWrapper {

    /**
     * Created lazily under the class lock in getInstance; there is no reset, so the first
     * configuration lasts for the life of the process.
     */
    private static AtWrapper instance;

    private final IAtConfig config;
    private final OkHttpClient client;
    private Retrofit retrofit;

    private AtWrapper(IAtConfig config) {
        this.config = config;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Interceptors are added in the order the config lists them, which is the order OkHttp
        // runs them for each request.
        if (config.getInterceptors() != null) {
            for (Interceptor interceptor : config.getInterceptors()) {
                builder.addInterceptor(interceptor);
            }
        }
        if (config.getCache() != null) {
            builder.cache(config.getCache());
        }
        X509TrustManager trustManager = systemTrustManager();
        // OkHttp's two-argument sslSocketFactory needs a trust manager; when none is found, the
        // configured factory is skipped and the client keeps OkHttp's default TLS setup.
        if (config.getSSlSocketFactory() != null && trustManager != null) {
            builder.sslSocketFactory(config.getSSlSocketFactory(), trustManager);
        }
        if (config.getHostnameVerifier() != null) {
            builder.hostnameVerifier(config.getHostnameVerifier());
        }
        client = builder.build();
        // Building the first Retrofit here means getRetrofit is non-null once the instance exists;
        // an invalid base url makes Retrofit.Builder throw, and getInstance then fails.
        updateBaseUrl(config.getBaseUrl());
    }

    /** The platform's default trust manager, which the default socket factory checks with. */
    private static X509TrustManager systemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default certificate
            // authorities.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        // Null when no X509 manager exists or the algorithm is unavailable; the constructor then
        // leaves out the custom socket factory.
        return null;
    }

    public static synchronized AtWrapper getInstance() {
        if (instance == null) {
            instance = new AtWrapper(new AtConfigImpl());
        }
        return instance;
    }

    public synchronized Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Reuses the existing client, so interceptors, cache and TLS settings carry over and only the
     * url and converters are applied again; services created from the previous Retrofit keep the
     * old url.
     */
    public synchronized void updateBaseUrl(String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl).client(client);
        if (config.getConverter() != null) {
            for (Converter.Factory factory : config.getConverter()) {
                builder.addConverterFactory(factory);
            }
        }
        retrofit = builder.build();
    }
}
