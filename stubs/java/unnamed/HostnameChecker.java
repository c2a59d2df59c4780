// Stand-in for the Honor secure-network framework's host name check (no registry serves it): the
// certificate must name the host (subject alternative names, as OkHttp checks them).
package unnamed;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.internal.tls.OkHostnameVerifier;

public final class HostnameChecker {
    private HostnameChecker() {
    }

    public static void check(String host, X509Certificate certificate) throws SSLPeerUnverifiedException {
        if (!OkHostnameVerifier.INSTANCE.verify(host, certificate)) {
            throw new SSLPeerUnverifiedException("certificate does not name " + host);
        }
    }
}
