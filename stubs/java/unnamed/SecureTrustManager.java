// Stand-in for the Honor secure-network framework (no registry serves it): a trust manager over the
// platform's CA store.
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class SecureTrustManager implements X509TrustManager {
    private final X509TrustManager delegate;

    public SecureTrustManager(Context context) throws NoSuchAlgorithmException, CertificateException, KeyStoreException, IOException {
        this.delegate = SslSocketClient.getX509TrustManager();
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
