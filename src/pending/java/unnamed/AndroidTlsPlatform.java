/*
 * Handles TLS per socket through a list of SocketAdapter objects built at construction, and adds
 * Android-specific trust-root indexing and cleartext policy. The constructor keeps only adapters
 * whose b() returns true. configureTlsExtensions and getSelectedProtocol both use the first
 * adapter whose a(sslSocket) returns true, so list order decides priority. Trust roots come from
 * X509TrustManagerExtensions when the trust manager can be wrapped, and from the superclass
 * otherwise.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.net.http.X509TrustManagerExtensions;
import android.security.NetworkSecurityPolicy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

public final class AndroidTlsPlatform extends ProtocolNames {
  public static final AndroidTlsPlatform.Companion companion = new AndroidTlsPlatform.Companion();
  public static final boolean isAndroid = Intrinsics.areEqual("Dalvik", System.getProperty("java.vm.name"));
  public final ArrayList adapters;

  public AndroidTlsPlatform() {
        // Slot 0 gets a Jdk9SocketAdapter only when the VM name is Dalvik and otherwise stays
        // null. The array passes through filterNotNullToList before the b() check.
        SocketAdapter[] adaptersSlice = new SocketAdapter[]{null, new ReflectionSocketAdapterFactory(SslSocketBase.adapterFactory), new ReflectionSocketAdapterFactory(kq.a), new ReflectionSocketAdapterFactory(OptionalSocketAdapterFactory.INSTANCE)};
        if (Intrinsics.areEqual("Dalvik", System.getProperty("java.vm.name"))) {
            adaptersSlice[0] = new Jdk9SocketAdapter();
        }
        ArrayList adaptersList = new ArrayList();
        Iterator iterator = ArrayUtilsKt.filterNotNullToList(adaptersSlice).iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            SocketAdapter adapter = (SocketAdapter) element;
            if (adapter.b()) {
                adaptersList.add(element);
            }
        }
        this.adapters = adaptersList;
    }

    public SdkCommonUtil buildTrustRootIndex(X509TrustManager trustManager) {
        Intrinsics.h(trustManager, "trustManager");
        X509TrustManagerExtensions extensions = null;
        try {
            extensions = new X509TrustManagerExtensions(trustManager);
        } catch (IllegalArgumentException e) {
            // Trust manager not supported by the extensions; fall back below
        }
        // index is null only when wrapping failed, and that is the only case that reaches
        // super.buildTrustRootIndex.
        ExtensionsTrustRootIndex index = extensions != null ? new ExtensionsTrustRootIndex(trustManager, extensions) : null;

        return index != null ? index : super.buildTrustRootIndex(trustManager);
    }

    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<? extends Protocol> protocols) {
        Intrinsics.h(protocols, "protocols");
        Iterator iterator = this.adapters.iterator();

        // A linear search for the first adapter that accepts the socket. With no match, nothing is
        // configured and the method returns quietly.
        Object match;
        while (true) {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }

            Object element = iterator.next();
            SocketAdapter adapter = (SocketAdapter) element;
            if (adapter.a(sslSocket)) {
                match = element;
                break;
            }
        }

        SocketAdapter selected = (SocketAdapter) match;
        if (selected != null) {
            selected.d(sslSocket, hostname, protocols);
        }

    }

    public String getSelectedProtocol(SSLSocket sslSocket) {
        Iterator iterator = this.adapters.iterator();

        Object match;
        while (true) {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }

            Object element = iterator.next();
            SocketAdapter adapter = (SocketAdapter) element;
            if (adapter.a(sslSocket)) {
                match = element;
                break;
            }
        }

        SocketAdapter selected = (SocketAdapter) match;
        // With no matching adapter the result is null.
        return selected != null ? selected.c(sslSocket) : null;
    }

    @SuppressLint({"NewApi"})
    public boolean isCleartextTrafficPermitted2(String hostname) {
        Intrinsics.h(hostname, "hostname");
        // The per-host decision is left to the platform NetworkSecurityPolicy. SuppressLint hides
        // the API-level warning, so callers must run where the per-host overload exists.
        NetworkSecurityPolicy policy = NetworkSecurityPolicy.getInstance();
        return policy.isCleartextTrafficPermitted(hostname);
    }

    public static final class Companion {
    }
}
