/*
 * Checks that the peer's leaf certificate matches the host and logs each outcome; the constructor
 * runs the same check at once on the socket's session.
 */
package unnamed;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

public final class StrictHostnameVerifier2 implements HostnameVerifier {
    public static final String TAG = StrictHostnameVerifier2.class.getSimpleName();

    public StrictHostnameVerifier2(String host, SSLSocket sslSocket) {
        if (sslSocket == null) {
            SslLog.warn(TAG, "StrictHostnameVerifier sslSocket is null");
            return;
        }
        // getSession starts the handshake if it has not happened yet; the verify result here is
        // only logged.
        SSLSession session = sslSocket.getSession();
        verify(host, session);
    }

    @Override // javax.net.ssl.HostnameVerifier
    public final boolean verify(String host, SSLSession sslSession) {
        String str = TAG;
        SslLog.info(str, "StrictHostnameVerifier verify");
        try {
            // Only the first peer certificate, the peer's own, is checked. For an unverified peer,
            // getPeerCertificates throws SSLPeerUnverifiedException, a subclass of SSLException,
            // so the catch yields false.
            HostnameChecker.check(host, (X509Certificate) sslSession.getPeerCertificates()[0]);
            SslLog.info(TAG, "StrictHostnameVerifier verify success");
            return true;
        } catch (SSLException e) {
            SslLog.error(TAG, StringBuilders.of("StrictHostnameVerifier verify ERROR: , Message: ")
                    .append(e.getMessage()).append(", E: ").append(e.toString()).toString());
            SslLog.info(TAG, "StrictHostnameVerifier verify end");
            return false;
        }
    }
}
