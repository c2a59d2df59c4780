/*
 * Combines a vo1 set of s3 entries into one s3 through WrappedCipher, which getPrimitive builds
 * for any set passed in. The a() output takes its bytes from the entry at primitiveSet.b. decrypt
 * first tries entries whose five-byte prefix matches the input, then entries from
 * primitiveSet.b(), and returns the first result that does not throw.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.logging.Logger;

public final class CipherSetWrapper implements KeyPrimitiveFactory {
    public static final Logger logger = Logger.getLogger(CipherSetWrapper.class.getName());

    @Override
    public final Class<s3> a() {
        return s3.class;
    }

    @Override
    public final Class<s3> b() {
        return s3.class;
    }

    @Override
    public final Object getPrimitive(vo1 primitiveSet) throws GeneralSecurityException {
        return new WrappedCipher(primitiveSet);
    }

    public static final class WrappedCipher implements s3 {
        public final vo1<s3> primitiveSet;

        public WrappedCipher(vo1 primitiveSet) {
            this.primitiveSet = primitiveSet;
        }

        @Override
        public final byte[] a(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
            // Layout is the bytes of primitiveSet.b.a() followed directly by that same entry's a()
            // output for the given arguments.
            return ByteArrayUtils2.concat(this.primitiveSet.b.a(), ((s3) this.primitiveSet.b.a).a(plaintext, associatedData));
        }

        @Override
        public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
            Iterator it;
            // Inputs of five bytes or fewer skip the prefix lookup and go straight to the
            // fallback; a 20-byte input splits into a 5-byte prefix and a 15-byte remainder.
            if (ciphertext.length > 5) {
                // The first five bytes select the keys whose output prefix matches.
                byte[] prefix = Arrays.copyOfRange(ciphertext, 0, 5);
                byte[] ciphertextNoPrefix = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
                Iterator it2 = this.primitiveSet.a(prefix).iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    vo1.a aeadEntry = (vo1.a) it2.next();
                    try {
                        return ((s3) aeadEntry.a).decrypt(ciphertextNoPrefix, associatedData);
                    } catch (GeneralSecurityException e) {
                        CipherSetWrapper.logger.info("ciphertext prefix matches a key, but cannot decrypt: " + e.toString());
                    }
                }
            }
            // Fall back to the keys that add no prefix.
            it = this.primitiveSet.b().iterator();
            while (it.hasNext()) {
                try {
                    return ((s3) ((vo1.a) it.next()).a).decrypt(ciphertext, associatedData);
                } catch (GeneralSecurityException e2) {
                }
            }
            // Reached when every candidate threw or both groups were empty.
            throw new GeneralSecurityException("decryption failed");
        }
    }
}
