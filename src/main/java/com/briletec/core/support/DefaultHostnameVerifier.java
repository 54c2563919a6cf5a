package com.briletec.core.support;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Delegates every check to the verifier that was the default when this instance was created.
 */
final class DefaultHostnameVerifier implements HostnameVerifier {
    // The platform's verifier, taken before anything could install this one as the default
    private final HostnameVerifier standard = HttpsURLConnection.getDefaultHostnameVerifier();

    public boolean verify(String hostname, SSLSession session) {
        return standard.verify(hostname, session);
    }
}
