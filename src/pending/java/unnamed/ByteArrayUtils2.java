/*
 * Static byte-array helpers: concatenation with a size-overflow guard, constant-time equality, and
 * XOR over arrays, ranges or ByteBuffers. The SceneHandler part is inert: handle does nothing,
 * canHandle and isComplete answer false, and nextScene returns null. The helpers share no state,
 * so they can be called in any order.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

@SceneHandlerConfig(eventArray = "hand", type = "next_scene")
public final class ByteArrayUtils2 implements SceneHandler
{
    public static byte[] concat(final byte[]... array) throws GeneralSecurityException {
        int n = 0;
        for (final byte[] array2 : array) {
            // Checking n > MAX_VALUE - length means the sum is never computed when it would wrap,
            // so totals past Integer.MAX_VALUE throw instead of going negative; a null element
            // throws NullPointerException here.
            if (n > Integer.MAX_VALUE - array2.length) {
                throw new GeneralSecurityException("exceeded size limit");
            }
            n += array2.length;
        }
        final byte[] array3 = new byte[n];
        int n2 = 0;
        // The second pass copies each part in argument order at a running offset; e.g. {1,2} and
        // {3} give {1,2,3}.
        for (final byte[] array5 : array) {
            System.arraycopy(array5, 0, array3, n2, array5.length);
            n2 += array5.length;
        }
        return array3;
    }
    
    // compares in constant time; false when either array is null
    public static final boolean equal(final byte[] x, final byte[] y) {
        boolean result = false;
        if (x != null && y != null) {
            // Unequal lengths return at once, so timing depends on the length check but not on
            // where the contents differ.
            if (x.length != y.length) {
                return false;
            }
            int diff = 0;
            for (int i = 0; i < x.length; i++) {
                // OR-accumulating the XORs keeps the loop running its full length; any differing
                // byte leaves a nonzero bit in diff.
                diff |= x[i] ^ y[i];
            }
            if (diff == 0) {
                result = true;
            }
        }
        return result;
    }
    
    public static final void xorInto(final ByteBuffer output, final ByteBuffer x, final ByteBuffer y, final int len) {
        // All three buffers need at least len bytes remaining; each relative get and put advances
        // its buffer's position, by len in total.
        if (len < 0 || x.remaining() < len || y.remaining() < len || output.remaining() < len) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        for (int i = 0; i < len; i++) {
            output.put((byte) (x.get() ^ y.get()));
        }
    }
    
    public static final byte[] xorRange(final byte[] x, final int offsetX, final byte[] y, final int offsetY, final int len) {
        // The bounds are written as length - len < offset to avoid computing offset + len; e.g.
        // length 8, offset 6 and len 3 give 5 < 6, which throws.
        if (len < 0 || x.length - len < offsetX || y.length - len < offsetY) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        final byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = (byte) (x[i + offsetX] ^ y[i + offsetY]);
        }
        return result;
    }
    
    public static final byte[] xor(final byte[] x, final byte[] y) {
        // Lengths must match; e.g. {0x0F} XOR {0xFF} gives {0xF0}.
        if (x.length != y.length) {
            throw new IllegalArgumentException("The lengths of x and y should match.");
        }
        return xorRange(x, 0, y, 0, x.length);
    }
    
    @Override
    public void handle(final SceneContext context) {
    }
    
    @Override
    public boolean canHandle(final SceneContext context) {
        return false;
    }
    
    @Override
    public String nextScene(final SceneContext context) {
        return null;
    }
    
    @Override
    public boolean isComplete(final SceneContext context) {
        return false;
    }
}
