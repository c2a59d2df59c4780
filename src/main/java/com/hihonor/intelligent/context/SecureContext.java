/*
 * Lazily builds, once per process, the platform's default X509 trust manager and a TLS socket
 * factory initialised with only that manager, and hands out OkHttp's host name verifier.
 * getInstance uses double-checked locking on a volatile field, so concurrent first calls all see
 * one instance.
 */
package com.hihonor.intelligent.context;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * TLS material of the SDK's HTTP and WebSocket clients: the platform's trusted CAs, and host
 * names checked against the certificate.
 */
public final class SecureContext {
    private static volatile SecureContext instance;

    private final X509TrustManager trustManager;
    private final SSLSocketFactory sslSocketFactory;

    private SecureContext() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore loads the system's default trusted CAs.
            factory.init((KeyStore) null);
            TrustManager[] managers = factory.getTrustManagers();
            // The class exposes exactly one X509TrustManager, so any other set of default managers
            // stops construction with an IllegalStateException.
            if (managers.length != 1 || !(managers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers: " + Arrays.toString(managers));
            }
            trustManager = (X509TrustManager) managers[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // means the default source is used.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Checked crypto failures become unchecked, so getInstance throws and instance stays
            // null, and the next call tries again.
            throw new IllegalStateException("no TLS", e);
        }
    }

    public static SecureContext getInstance() {
        if (instance == null) {
            synchronized (SecureContext.class) {
                if (instance == null) {
                    instance = new SecureContext();
                }
            }
        }
        return instance;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }

    public HostnameVerifier getHostnameVerifier() {
        return OkHostnameVerifier.INSTANCE;
    }
}
