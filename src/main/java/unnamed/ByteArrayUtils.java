/*
 * Static byte helpers: a bounds check that throws on a bad range, a byte-by-byte range comparison,
 * and the two-digit lowercase hex form of one byte.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;

public final class ByteArrayUtils {
    public static final Buffer.UnsafeCursor DEFAULT_FACTORY = new Buffer.UnsafeCursor();

    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing offset and byteCount gives a negative value when either one is negative; for size
        // 10, offset 4 and byteCount 7, the last test fails because 6 < 7.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            StringBuilder concatMessage = new StringBuilder();
            concatMessage.append("size=");
            concatMessage.append(size);
            concatMessage.append(" offset=");
            concatMessage.append(offset);
            concatMessage.append(" byteCount=");
            concatMessage.append(byteCount);
            throw new ArrayIndexOutOfBoundsException(concatMessage.toString());
        }
    }

    public static final boolean rangeEquals(byte[] first, int firstOffset, byte[] second, int secondOffset, int byteCount) {
        Intrinsics.checkNotNullParameter(first, "");
        Intrinsics.checkNotNullParameter(second, "");
        // Nothing checks bounds here, so a range past either array throws; a byteCount of zero or
        // less returns true.
        for (int i = 0; i < byteCount; i++) {
            if (first[i + firstOffset] != second[i + secondOffset]) {
                return false;
            }
        }
        return true;
    }

    public static final String byteToHex(byte b) {
        char[] result = new char[2];
        char[] digits = "0123456789abcdef".toCharArray();
        // Masking after the shift drops the sign bits, so byte -1 gives "ff" and 0x1A gives "1a".
        result[0] = digits[(b >> 4) & 15];
        result[1] = digits[b & 15];
        return new String(result);
    }
}
