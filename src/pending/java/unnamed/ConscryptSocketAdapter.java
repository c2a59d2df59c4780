/*
 * Socket adapter for Conscrypt-backed SSL sockets: it enables session tickets and sets ALPN
 * protocol names, and reads back the negotiated protocol. FACTORY lets a deferred adapter create
 * one only for Conscrypt sockets while ConscryptPlatform reports support.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptSocketAdapter implements SocketAdapter {
    public static final DeferredSocketAdapter.Factory FACTORY = new DeferredSocketAdapter.Factory() {

        // The factory also checks platform support, while the adapter's own matchesSocket checks
        // only the socket type.
        @Override
        public final boolean matchesSocket(SSLSocket sSLSocket) {
            ConscryptPlatform.Companion companion = ConscryptPlatform.Companion;
            return ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sSLSocket);
        }

        @Override
        public final SocketAdapter create(SSLSocket sSLSocket) {
            return new ConscryptSocketAdapter();
        }
    };

    @Override
    public final boolean matchesSocket(SSLSocket sslSocket) {
        return Conscrypt.isConscrypt(sslSocket);
    }

    @Override
    public final boolean isSupported() {
        ConscryptPlatform.Companion companion = ConscryptPlatform.Companion;
        return ConscryptPlatform.isSupported;
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sslSocket) {
        if (matchesSocket(sslSocket)) {
            return Conscrypt.getApplicationProtocol(sslSocket);
        }
        return null;
    }

    @Override
    public final void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<? extends Protocol> protocols) {
        KotlinIntrinsics.checkParameterIsNotNull(protocols, "protocols");
        // Non-Conscrypt sockets are left untouched.
        if (matchesSocket(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true);
            // Protocol objects become their names; the result is cast to ArrayList, and toArray
            // with an empty array allocates a String array of the right size.
            List names = ProtocolNames.INSTANCE.toNames(protocols);
            String[] empty = new String[0];
            Conscrypt.setApplicationProtocols(sslSocket, (String[]) ((ArrayList) names).toArray(empty));
        }
    }
}
