/*
 * Subclass of okhttp's AndroidSocketAdapter that hands only the SSLSocket class to the parent
 * constructor; SslSocketTag is an empty nested class with one shared INSTANCE.
 */
package unnamed;
import okhttp3.internal.platform.android.AndroidSocketAdapter;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class SslSocketType extends AndroidSocketAdapter {

    public static final SslSocketTag INSTANCE = new SslSocketTag();

    public SslSocketType(Class<? super SSLSocket> cls, Class<? super SSLSocketFactory> cls2, Class<?> cls3) {
        super(cls);
    }

    public static final class SslSocketTag {
    }
}
