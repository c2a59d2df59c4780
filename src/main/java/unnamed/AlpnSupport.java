/*
 * Sets and reads TLS ALPN protocol names for OkHttp through the standard SSLParameters and
 * SSLSocket calls. ALPN_SUPPORTED is fixed once at class load, from the Java specification version
 * or, when that property is missing or not an integer, by probing SSLSocket for
 * getApplicationProtocol.
 */
package unnamed;

import java.util.List;

import kotlin.text.StringsKt;
import okhttp3.Protocol;
import okhttp3.internal.platform.Platform;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class AlpnSupport extends Platform {
	public static final Placeholder Companion = new Placeholder();

	public static final boolean ALPN_SUPPORTED;

	@Override
	public final void configureTlsExtensions(SSLSocket socket, String sslProtocol, List<Protocol> protocols) {

		SSLParameters sslParameters = socket.getSSLParameters();

		List<String> string = Platform.Companion.alpnProtocolNames(protocols);
		sslParameters.setApplicationProtocols(string.toArray(new String[]{}));
		// The parameters object is a copy, so the protocol list only applies once it is written
		// back.
		socket.setSSLParameters(sslParameters);

	}

	@Override
	public final String getSelectedProtocol(SSLSocket socket) {

		String applicationProtocol;
		try {
			applicationProtocol = socket.getApplicationProtocol();
		} catch (UnsupportedOperationException e) {
			return null;
		}
		// Null and empty both mean no protocol was chosen, and callers get null for either.
		if (applicationProtocol == null ? true : KotlinIntrinsics.areEqual(applicationProtocol, ""))
			applicationProtocol = null;

		return applicationProtocol;
	}

	static {
		Integer javaSpecificationVersion;

		String string = System.getProperty("java.specification.version");

		if (string != null)
			javaSpecificationVersion = StringsKt.toIntOrNull(string);
		else
			javaSpecificationVersion = null;

		// Java 9+ has ALPN; without a version, probe for the method instead.
		boolean supported = true;
		// "1.8" is not an integer, so it takes the reflection probe; "11" parses and passes.
		if (javaSpecificationVersion != null) {
			if (javaSpecificationVersion.intValue() < 9) {
				supported = false;
			}
		} else {
			try {
				SSLSocket.class.getMethod("getApplicationProtocol");
			} catch (NoSuchMethodException e) {
				supported = false;
			}
		}

		ALPN_SUPPORTED = supported;
	}

	public static final class Placeholder {}
}
