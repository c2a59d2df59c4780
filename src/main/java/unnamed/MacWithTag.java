/*
 * Turns a Tink PRF into a fixed-length MAC. transform computes the PRF output over the data, cut
 * to tagSize bytes. check computes that value again and compares it with the tag it is given. The
 * constructor rejects tags shorter than 10 bytes. It also runs the PRF once on empty input, so a
 * tag size the PRF cannot produce fails when the object is built rather than on first use.
 */
package unnamed;

import com.google.errorprone.annotations.Immutable;

import com.google.crypto.tink.prf.Prf;
import com.google.crypto.tink.subtle.Bytes;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

@Immutable
public final class MacWithTag implements BytesTransform {
    public final Prf macPrimitive;
    public final int tagSize;

    public MacWithTag(Prf macPrimitive, int tagSize) throws GeneralSecurityException {
        this.macPrimitive = macPrimitive;
        this.tagSize = tagSize;

        if (tagSize < 10) {
            throw new InvalidAlgorithmParameterException("tag size too small, need at least 10 bytes");
        }
        macPrimitive.compute(new byte[0], tagSize);
    }

    @Override
    public final void check(final byte[] tag, final byte[] data) throws GeneralSecurityException {
        // Any mismatch, including a tag of the wrong length, throws "invalid MAC"; on a match the
        // method returns normally with no value.
        if (!Bytes.equal(transform(data), tag)) {
            throw new GeneralSecurityException("invalid MAC");
        }
    }

    @Override
    public final byte[] transform(final byte[] data) throws GeneralSecurityException {
        return this.macPrimitive.compute(data, this.tagSize);
    }
}
