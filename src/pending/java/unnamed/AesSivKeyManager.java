/*
 * Manages one symmetric AES-SIV key type. It checks stored keys, creates new keys from a key
 * format, parses both from serialized input, and builds cipher primitives. The constructor
 * registers a factory that turns a key's raw bytes into an AesSivPrimitive. validateKey and
 * validateKeyFormat both accept a size of exactly 64 bytes and nothing else.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

public final class AesSivKeyManager extends KeyManager<AesSivKey> {

    public AesSivKeyManager() {
        super(AesSivKey.class, new KeyManager.PrimitiveFactory<CipherEngine, AesSivKey>(CipherEngine.class) {
            @Override
            public final CipherEngine getPrimitive(AesSivKey aesSivKey) throws GeneralSecurityException {
                // This factory does not check the size itself; that rule is enforced by
                // validateKey.
                return new AesSivPrimitive(aesSivKey.getKeyValue().toByteArray());
            }
        });
    }

    @Override
    public final void validateKey(AesSivKey aesSivKey) throws GeneralSecurityException {
        // The version is checked before the size, so a key with a bad version fails on that check
        // even if its size is also wrong.
        KeyVersionValidator.validateVersion(aesSivKey.getVersion());
        // Example: a 32-byte key fails with "invalid key size: 32. Valid keys must have 64 bytes."
        if (aesSivKey.getKeyValue().size() != 64) {
            throw new InvalidKeyException("invalid key size: " + aesSivKey.getKeyValue().size() + ". Valid keys must have 64 bytes.");
        }
    }

    @Override
    public final String getKeyType() {
        // Fixed type-URL string that identifies the key type this manager handles.
        return "type.googleapis.com/google.crypto.tink.AesSivKey";
    }

    @Override
    public final KeyManager.KeyFactory<AesSivKeyFormat, AesSivKey> keyFactory() {
        return new KeyManager.KeyFactory<AesSivKeyFormat, AesSivKey>(AesSivKeyFormat.class) {
            @Override
            public final AesSivKey createKey(AesSivKeyFormat aesSivKeyFormat) throws GeneralSecurityException {
                MessageBuilder messageBuilder =
                        AesSivKey.newBuilder();
                // Fresh random key material of the requested size
                byte[] keyBytes = SecureRandomUtil.randomBytes(aesSivKeyFormat.getKeySize());
                // The random bytes are wrapped as coded input covering the whole array, from
                // offset 0 to its length.
                CodedInput codedInput = CodedInput.newInstance(keyBytes, 0, keyBytes.length);
                MessageBuilder messageBuilder2 = messageBuilder;
                // ensureMutable is called before each of the two static calls that act directly on
                // the builder's instance.
                messageBuilder2.ensureMutable();
                AesSivKey.x((AesSivKey) messageBuilder2.instance, codedInput);
                messageBuilder2.ensureMutable();
                AesSivKey.w((AesSivKey) messageBuilder2.instance);
                return (AesSivKey) messageBuilder.build();
            }

            @Override
            public final AesSivKeyFormat parseKeyFormat(CodedInput codedInput) throws InvalidProtocolBufferException {
                // Parsing uses an empty extension registry, so no protobuf extensions are
                // recognized in the format.
                return AesSivKeyFormat.parseFrom(codedInput, ExtensionRegistry.getEmptyRegistry());
            }

            @Override
            public final void validateKeyFormat(AesSivKeyFormat aesSivKeyFormat) throws GeneralSecurityException {
                // Checks the requested size in the format. Example: a format asking for 32 bytes
                // is rejected with InvalidAlgorithmParameterException, while a stored key of wrong
                // size gets InvalidKeyException instead.
                if (aesSivKeyFormat.getKeySize() != 64) {
                    throw new InvalidAlgorithmParameterException("invalid key size: " + aesSivKeyFormat.getKeySize() + ". Valid keys must have 64 bytes.");
                }
            }
        };
    }

    @Override
    public final KeyData.KeyMaterialType getKeyMaterialType() {
        // AES-SIV uses one shared secret for both encryption and decryption, hence symmetric.
        return KeyData.KeyMaterialType.SYMMETRIC;
    }

    @Override
    public final AesSivKey parseKey(CodedInput codedInput) throws InvalidProtocolBufferException {
        // Reads a serialized key with an empty extension registry; no validation is done here, so
        // validateKey is a separate step.
        return AesSivKey.parseFrom(codedInput, ExtensionRegistry.getEmptyRegistry());
    }

}
