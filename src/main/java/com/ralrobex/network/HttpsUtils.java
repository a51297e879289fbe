/*
 * Builds a TLS socket factory and its X509 trust manager from the platform's default trust store,
 * and returns them together so a client can be set up with a matching pair. If any step throws,
 * the error is printed and fields not yet set stay null.
 */
package com.ralrobex.network;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * HTTPS 参数：使用系统默认的证书信任库
 */
public class HttpsUtils {

    public static class SslParams {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SslParams getSslSocketFactory() {
        SslParams sslParams = new SslParams();
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            factory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // If no X509 manager was found, passing null lets SSLContext fall back to its default
            // trust managers.
            sslContext.init(null, trustManager == null ? null : new TrustManager[]{trustManager}, null);
            sslParams.sslSocketFactory = sslContext.getSocketFactory();
            sslParams.trustManager = trustManager;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sslParams;
    }
}
