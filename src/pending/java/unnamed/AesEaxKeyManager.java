/*
 * Describes one symmetric key type, identified by the type URL that a() returns. The constructor
 * registers a factory that builds an i4 from a key's z().u() and A().x(). c() returns the
 * key-format handler, which validates a format, parses one from bytes and creates a new key from
 * it; e() and f() parse and validate stored keys. Both validators accept only the 12- or 16-byte
 * IV sizes named in their error message.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Objects;

public final class AesEaxKeyManager extends o21 {
    public AesEaxKeyManager() {
        super(j4.class, new o21.b(s3.class) {
            @Override
            public final Object a(Object obj) throws GeneralSecurityException {
                j4 aesEaxKey = (j4) obj;
                return new i4(aesEaxKey.z().u(), aesEaxKey.A().x());
            }
        });
    }

    @Override
    public final String a() {
        return "type.googleapis.com/google.crypto.tink.AesEaxKey";
    }

    @Override
    public final o21.a<k4, j4> c() {
        return new o21.a(k4.class) {
            @Override
            public final Object a(eb1 binaryRecord) throws GeneralSecurityException {
                k4 aesEaxKeyFormat = (k4) binaryRecord;
                we0.a newBuilder = j4.C();
                // The new key's bytes come from mt1.a, sized by the format's w(), and wi.c wraps
                // the whole array from offset 0.
                byte[] randomBytes = mt1.a(aesEaxKeyFormat.w());
                wi newInstance = wi.c(randomBytes, 0, randomBytes.length);
                // n() is called on the builder before each of the three writes to newBuilder.b,
                // and the key is built only after all three.
                newBuilder.n();
                j4.y((j4) newBuilder.b, newInstance);
                m4 params = aesEaxKeyFormat.x();
                newBuilder.n();
                j4.x((j4) newBuilder.b, params);
                Objects.requireNonNull(AesEaxKeyManager.this);
                newBuilder.n();
                j4.w((j4) newBuilder.b);
                return (j4) newBuilder.l();
            }

            @Override
            public final eb1 b(wi byteString) throws bv0 {
                return k4.y(byteString, o70.a());
            }

            @Override
            public final void c(eb1 binaryRecord) throws GeneralSecurityException {
                k4 aesEaxKeyFormat = (k4) binaryRecord;
                cn2.a(aesEaxKeyFormat.w());
                // Runs after cn2.a on w(); an IV size of 8 fails, while 12 or 16 pass.
                if (aesEaxKeyFormat.x().x() != 12 && aesEaxKeyFormat.x().x() != 16) {
                    throw new GeneralSecurityException("invalid IV size; acceptable values have 12 or 16 bytes");
                }
            }
        };
    }

    @Override
    public final e21.c d() {
        return e21.c.SYMMETRIC;
    }

    @Override
    public final eb1 e(wi byteString) throws bv0 {
        return j4.D(byteString, o70.a());
    }

    @Override
    public final void f(eb1 binaryRecord) throws GeneralSecurityException {
        j4 aesEaxKey = (j4) binaryRecord;
        // Checks B() with cn2.c and z().size() with cn2.a before the same IV size rule applies to
        // the stored key.
        cn2.c(aesEaxKey.B());
        cn2.a(aesEaxKey.z().size());
        if (aesEaxKey.A().x() != 12 && aesEaxKey.A().x() != 16) {
            throw new GeneralSecurityException("invalid IV size; acceptable values have 12 or 16 bytes");
        }
    }
}
