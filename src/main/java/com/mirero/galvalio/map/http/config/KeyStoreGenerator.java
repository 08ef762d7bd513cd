/*
 * Loads a KeyStore of the platform default type from an Android raw resource, using either the
 * fixed default resource id and default password or a resource and password given by the caller.
 * Both methods follow the same open, load and close sequence, and every loading error goes up to
 * the caller.
 */
package com.mirero.galvalio.map.http.config;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

/**
 * 用于创建KeyStore对象的工具函数
 */
public class KeyStoreGenerator {

    /** 默认密码为空 */
    static final String DEFAULT_PASSWD = "";

    /** 默认KeyStore的资源id，为-1 */
    private static final int DEFAULT_KEYSTORE_RES = -1;

    /**
     * 生成Https请求所需的默认KeyStore，生成后可加载到信任区
     * @param context   上下文
     * @return  KeyStore实现
     */
    public static KeyStore getGalvalioDefaultKeyStore(final Context context) throws IOException,
            KeyStoreException, CertificateException, NoSuchAlgorithmException {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        InputStream stream = context.getResources().openRawResource(DEFAULT_KEYSTORE_RES);
        try {
            keyStore.load(stream, DEFAULT_PASSWD.toCharArray());
        } finally {
            // Closing in finally releases the resource stream even when load() throws, for example
            // on a wrong password or a corrupt file.
            stream.close();
        }
        return keyStore;
    }

    /**
     * 自定义的KeyStore生成方式
     * @param keyRes    keyStore文件的资源id
     * @param passwd    keyStore文件的保护密码
     * @param context   上下文
     * @return  KeyStore实现
     */
    public static KeyStore getKeyStore(final int keyRes, final String passwd, final Context context)
            throws IOException, KeyStoreException, CertificateException, NoSuchAlgorithmException {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        InputStream stream = context.getResources().openRawResource(keyRes);
        try {
            // A null passwd throws NullPointerException here, before anything is loaded; the
            // finally block still closes the stream.
            keyStore.load(stream, passwd.toCharArray());
        } finally {
            stream.close();
        }
        return keyStore;
    }

}
