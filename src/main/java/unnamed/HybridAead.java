/*
 * Envelope encryption with Tink. Each encrypt call generates a fresh key from the held
 * KeyTemplate, encrypts the plaintext with that key, and wraps the serialized key with dataAead
 * under empty associated data. The output places the wrapped key ahead of the data ciphertext.
 * decrypt reverses those steps, so both sides must use the same template and the same dataAead.
 */
package unnamed;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.Registry;
import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

public final class HybridAead implements Aead {
    public final KeyTemplate key;
    public final Aead dataAead;
    public static final byte[] EMPTY = new byte[0];

    public HybridAead(KeyTemplate key, Aead dataAead) {
        this.key = key;
        this.dataAead = dataAead;
    }

    @Override
    public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        KeyTemplate keyTemplate = this.key;
        MessageLite newKey = Registry.newKey(keyTemplate);
        byte[] keyBytes = newKey.toByteArray();
        // Wrapping with EMPTY associated data means only the data ciphertext is bound to the
        // caller's associatedData.
        byte[] wrappedKey = this.dataAead.encrypt(keyBytes, EMPTY);
        String keyType = this.key.getTypeUrl();
        byte[] dataCiphertext = Registry.getPrimitive(keyType, ByteString.copyFrom(keyBytes, 0, keyBytes.length), Aead.class).encrypt(
                plaintext, associatedData);
        // Layout: wrapped key length, wrapped key, data ciphertext
        return ByteBuffer
                .allocate(4 + wrappedKey.length + dataCiphertext.length)
                .putInt(wrappedKey.length)
                .put(wrappedKey)
                .put(dataCiphertext)
                .array();
    }

    @Override
    public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        try {
            ByteBuffer ciphertextBuffer = ByteBuffer.wrap(ciphertext);
            int wrappedKeySize = ciphertextBuffer.getInt();
            // The length prefix must fit inside the remaining bytes. For a 100-byte input, a
            // prefix of 0 or anything above 96 is refused here, before any array is allocated.
            if (wrappedKeySize <= 0 || wrappedKeySize > ciphertext.length - 4)
                throw new GeneralSecurityException("invalid ciphertext");

            byte[] wrappedKey = new byte[wrappedKeySize];
            ciphertextBuffer.get(wrappedKey, 0, wrappedKeySize);
            byte[] dataCiphertext = new byte[ciphertextBuffer.remaining()];
            ciphertextBuffer.get(dataCiphertext, 0, ciphertextBuffer.remaining());

            byte[] keyBytes = this.dataAead.decrypt(wrappedKey, EMPTY);
            return Registry.getPrimitive(this.key.getTypeUrl(), keyBytes, Aead.class)
                    .decrypt(dataCiphertext, associatedData);
        } catch (IndexOutOfBoundsException | BufferUnderflowException | NegativeArraySizeException e) {
            throw new GeneralSecurityException("invalid ciphertext", e);
        }
    }
}
