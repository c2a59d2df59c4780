package unnamed;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.logging.Logger;

public final class HybridAead implements Aead {
    public final KeyHandle key;
    public final Aead dataAead;
    public static final byte[] EMPTY = new byte[0];

    public HybridAead(KeyHandle key, Aead dataAead) {
        this.key = key;
        this.dataAead = dataAead;
    }

    @Override
    public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        KeyHandle keyTemplate = this.key;
        Logger registryLogger = ComponentRegistry.logger;
        BinaryRecord newKey;
        synchronized (ComponentRegistry.class) {
            UntypedKeyManager manager = ComponentRegistry.getKeyManagerContainer(keyTemplate.getKeyType()).getKeyManager();
            if (!(Boolean) ComponentRegistry.newKeyAllowedMap.get(keyTemplate.getKeyType())) {
                throw new GeneralSecurityException("newKey-operation not permitted for key type " + keyTemplate.getKeyType());
            }
            CodedInput keyValue = keyTemplate.getKeyValue();
            newKey = ((TypedKeyManager) manager).newKey(keyValue);
        }
        byte[] keyBytes = newKey.toByteArray();
        byte[] wrappedKey = this.dataAead.encrypt(keyBytes, EMPTY);
        String keyType = this.key.getKeyType();
        CodedInput.Impl defaultBytes = CodedInput.defaultInstance;
        byte[] dataCiphertext = ComponentRegistry.getPrimitive(keyType, CodedInput.copyFrom(keyBytes, 0, keyBytes.length), Aead.class).encrypt(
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
            if (wrappedKeySize <= 0 || wrappedKeySize > ciphertext.length - 4)
                throw new GeneralSecurityException("invalid ciphertext");

            byte[] wrappedKey = new byte[wrappedKeySize];
            ciphertextBuffer.get(wrappedKey, 0, wrappedKeySize);
            byte[] dataCiphertext = new byte[ciphertextBuffer.remaining()];
            ciphertextBuffer.get(dataCiphertext, 0, ciphertextBuffer.remaining());

            byte[] keyBytes = this.dataAead.decrypt(wrappedKey, EMPTY);
            return ((Aead) ComponentRegistry.getPrimitiveFromBytes(this.key.getKeyType(), keyBytes))
                    .decrypt(dataCiphertext, associatedData);
        } catch (IndexOutOfBoundsException | BufferUnderflowException | NegativeArraySizeException e) {
            throw new GeneralSecurityException("invalid ciphertext", e);
        }
    }
}
