/*
 * Holds one shared constant byte string decoded from a fixed hex literal.
 */
package unnamed;

import okio.ByteString;

public final class DefaultColors {

    public static final ByteString defaultColor = ByteString.Companion.decodeHex("000000ffff");
}
