/*
 * Hands out hostname verifiers for HTTPS connections, and each call creates a new anonymous
 * instance. One accepts every host, one delegates to the platform default, and one runs the
 * platform check and then requires the server's own certificate to match an expected subject
 * domain and issuer.
 */
package com.mirero.galvalio.map.http.config;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public class HostVerifierGenerator {

    /**
     * 对所有https请求均不做校验的校验器
     */
    public static HostnameVerifier getAllAllowedVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                return true;
            }
        };
    }

    /**
     * 使用系统默认的主机名校验器进行校验
     */
    public static HostnameVerifier getCheckSystemVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        };
    }

    public static HostnameVerifier getCheckWandaCertificate() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                return verifyCertificate(s, sslSession);
            }
        };
    }

    /**
     * 增强SSL安全校验，在系统校验方式的基础上，校验SSL证书的颁发者和持有
     * 者信息，使证书必须为指定机构颁发的，且属于指定域名
     */
    private static boolean verifyCertificate(String hostName, SSLSession sslSession) {
        // 系统主机名校验
        HostnameVerifier systemVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        // The platform check runs first; if it rejects the host, the certificate fields are never
        // examined.
        if (!systemVerifier.verify(hostName, sslSession)) {
            return false;
        }

        X509Certificate[] certificates;
        try {
            // This throws when the peer identity was not verified during the handshake, and that
            // case counts as a rejection.
            certificates = (X509Certificate[])sslSession.getPeerCertificates();
        } catch (SSLPeerUnverifiedException e) {
            e.printStackTrace();
            return false;
        }

        // 证书数量不对
        if (certificates == null || certificates.length < 1) {
            return false;
        }

        // 首个证书为服务端自身的证书
        X509Certificate cert = certificates[0];

        // 校验证书和签发者，只有参数均符合的情况下才认为校验通过
        boolean isFFanCertificate = (
                cert.getSubjectDN().getName().contains("*.mallmaps.example")
                );
        // Both conditions are plain substring tests on the distinguished-name strings, so extra
        // attributes around the expected text still match.
        boolean isSymantecSignature = (
                cert.getIssuerDN().getName().contains("Symantec Class 3 Secure Server CA - G4")
        );

        // The host passes only when both the subject condition and the issuer condition are true.
        return isFFanCertificate && isSymantecSignature;
    }

}
