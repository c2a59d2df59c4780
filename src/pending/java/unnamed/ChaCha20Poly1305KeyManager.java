/*
 * Key manager for Tink's ChaCha20-Poly1305 keys. It gives the key type URL, parses and checks
 * serialized keys, and creates new keys from a key format. The constructor's factory wraps a key's
 * bytes in sk for the s3 class. The factory from c() builds a fresh key from 32 random bytes. f
 * passes key.z() to cn2.c and then requires exactly 32 key bytes.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Objects;

public final class ChaCha20Poly1305KeyManager extends o21 {
    public ChaCha20Poly1305KeyManager() {
        super(uk.class, new o21.b(s3.class) {
            @Override
            public final Object a(Object obj) throws GeneralSecurityException {
                uk key = (uk) obj;
                return new sk(key.y().u());
            }
        });
    }

    @Override
    public final String a() {
        // Type URL that identifies this key type in serialized keysets.
        return "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key";
    }

    @Override
    public final o21.a<vk, uk> c() {
        return new o21.a(vk.class) {
            @Override
            public final eb1 b(wi serialized) throws bv0 {
                return vk.w(serialized, o70.a());
            }

            @Override
            public final void c(eb1 message) throws GeneralSecurityException {
                // Any format passes, and the cast is the only check, so a message of the wrong
                // type throws ClassCastException.
                vk keyFormat = (vk) message;
            }

            @Override
            public final Object a(eb1 message) throws GeneralSecurityException {
                vk keyFormat = (vk) message;
                we0.a builder = uk.A();
                Objects.requireNonNull(ChaCha20Poly1305KeyManager.this);
                builder.n();
                uk.w((uk) builder.b);
                // 32 random bytes form the new key
                byte[] randomBytes = mt1.a(32);
                wi keyValue = wi.c(randomBytes, 0, randomBytes.length);
                builder.n();
                uk.x((uk) builder.b, keyValue);
                return (uk) builder.l();
            }
        };
    }

    @Override
    public final e21.c d() {
        // The key material is symmetric.
        return e21.c.SYMMETRIC;
    }

    @Override
    public final eb1 e(wi serialized) throws bv0 {
        return uk.B(serialized, o70.a());
    }

    @Override
    public final void f(eb1 message) throws GeneralSecurityException {
        uk key = (uk) message;
        cn2.c(key.z());
        // Any other length, for example 16 bytes, throws GeneralSecurityException.
        if (key.y().size() == 32) {
            return;
        }
        throw new GeneralSecurityException("invalid ChaCha20Poly1305Key: incorrect key length");
    }
}
