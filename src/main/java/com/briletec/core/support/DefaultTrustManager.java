/*
 * X509 trust manager that passes every check to the platform's default trust manager, which is
 * built from the system certificate store. Client checks, server checks and accepted issuers all
 * go straight through, so a rejected chain raises the platform's CertificateException unchanged.
 */
package com.briletec.core.support;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class DefaultTrustManager implements X509TrustManager {
    // The platform's trust manager over the system's certificate authorities
    private final X509TrustManager standard;

    DefaultTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the system's default trusted certificate
        // authorities.
        factory.init((KeyStore) null);
        // Takes the first manager the factory returns and casts it to X509TrustManager.
        standard = (X509TrustManager) factory.getTrustManagers()[0];
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        standard.checkClientTrusted(chain, authType);
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        standard.checkServerTrusted(chain, authType);
    }

    public X509Certificate[] getAcceptedIssuers() {
        return standard.getAcceptedIssuers();
    }
}
