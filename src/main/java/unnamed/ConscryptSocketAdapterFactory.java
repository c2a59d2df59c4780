/*
 * Builds OkHttp socket adapters for SSL sockets whose class lives under packagePrefix.
 * matchesSocket decides by the socket's class name. create then walks that socket's class chain up
 * to the class simply named OpenSSLSocketImpl and wraps that class in an AndroidSocketAdapter.
 */
package unnamed;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import javax.net.ssl.SSLSocket;

import okhttp3.internal.platform.android.AndroidSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;

public final class ConscryptSocketAdapterFactory implements DeferredSocketAdapter.Factory {
    public final String packagePrefix;

    public ConscryptSocketAdapterFactory() {
        super();
        this.packagePrefix = "com.google.android.gms.org.conscrypt";
    }

    @Override
    public final SocketAdapter create(SSLSocket sslSocket) {
        Class klass;
        Class<?> current;
        Class socketClass = sslSocket.getClass();
        // Walk up the hierarchy until the OpenSSLSocketImpl base class is found.
        for(current = socketClass; true; current = current.getSuperclass()) {
            if(current != null) {
                klass = current;
                if (!Intrinsics.areEqual(current.getSimpleName(), "OpenSSLSocketImpl")) {
                    continue;
                }
            }
            else {
                klass = current;
            }

            break;
        }

        // klass is null only when the loop climbed past the top of the hierarchy without a match,
        // as for a socket class that does not extend OpenSSLSocketImpl.
        if(klass == null) {
            throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + socketClass);
        }

        return new AndroidSocketAdapter(klass);
    }

    @Override
    public final boolean matchesSocket(SSLSocket sslSocket) {
        // A dot is appended, so only classes inside this package or its subpackages match, not a
        // sibling package whose name merely extends the prefix; the comparison is case-sensitive.
        boolean startsWith = StringsKt.startsWith(sslSocket.getClass().getName(), this.packagePrefix + '.', false);
        return startsWith;
    }
}
