/*
 * Holds the standard Base64 alphabet as UTF-8 bytes, built once from its 64-character string when
 * the class loads.
 */
package unnamed;

import okio.ByteString;

public final class Base64Alphabets {
    public static final byte[] standardAlphabet;

    static {
        standardAlphabet = ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toByteArray();
        ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
