/*
 * Manages AES-CTR keys. It parses and validates stored keys, and turns a key into an IndCpaCipher
 * built from the key bytes and the IV size. Through keyFactory, it also validates key formats and
 * generates new keys with random key material. Key validation checks the version, the AES key size
 * and an IV size between 12 and 16 bytes.
 */
package unnamed;

import java.security.GeneralSecurityException;

/**
 * This key manager produces new instances of {@code Cipher} that implement AES in counter mode.
 */
public final class AesCtrKeyManager extends KeyManager {

    public AesCtrKeyManager() {
        super(
                AesCtrKey.class,
                new KeyManager.KeyBuilder(IndCpaCipher.class) {
                    @Override
                    public final Object createPrimitive(Object k)
                            throws GeneralSecurityException{
                        AesCtrKey key = (AesCtrKey) k;
                        // The cipher gets the key value as a byte array and the IV size from the
                        // key's parameters.
                        return new AesCtrCipher(key.getKeyValue().toByteArray(), key.getParams().getIvSize());
                    }
                });
    }

    @Override
    public final String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.AesCtrKey";
    }

    @Override
    public final KeyTypeEnum.Kind keyMaterialType() {
        return KeyTypeEnum.Kind.SYMMETRIC;
    }

    @Override
    public final BinaryRecord parseKey(CodedInput input) throws InvalidProtocolBufferException {
        return AesCtrKey.parseFrom(input, ExtensionRegistry.getEmptyRegistry());
    }

    @Override
    public final void validateKey(BinaryRecord k)
            throws GeneralSecurityException {
        AesCtrKey key = (AesCtrKey) k;
        validateKeyProto(key);
    }

    public final void validateKeyProto(AesCtrKey key) throws GeneralSecurityException {
        Validators.validateVersion(key.getVersion());
        Validators.validateAesKeySize(key.getKeyValue().size());
        validateIvSize(key.getParams());
    }

    public final void validateIvSize(AesCtrParams params) throws GeneralSecurityException {
        // The accepted range is 12 to 16 inclusive: an IV size of 11 or 17 throws, while 12 and 16
        // pass.
        if (params.getIvSize() < 12 || params.getIvSize() > 16) {
            throw new GeneralSecurityException("invalid IV size");
        }
    }

    @Override
    public final KeyManager.KeyFactory<AesCtrKeyFormat, AesCtrKey> keyFactory() {
        return new KeyManager.KeyFactory<AesCtrKeyFormat, AesCtrKey>(AesCtrKeyFormat.class) {
            @Override
            public final void validateKey(BinaryRecord format)
                    throws GeneralSecurityException {
                AesCtrKeyFormat keyFormat = (AesCtrKeyFormat) format;
                // A format is checked with the same key size and IV rules as a stored key, but
                // without the version check.
                Validators.validateAesKeySize(keyFormat.getKeySize());
                validateIvSize(keyFormat.getParams());
            }

            @Override
            public final AesCtrKey createKey(BinaryRecord format)
                    throws GeneralSecurityException {
                AesCtrKeyFormat keyFormat = (AesCtrKeyFormat) format;
                GeneratedMessage.MessageBuilder keyBuilder= AesCtrKey.newBuilder();

                AesCtrParams params = keyFormat.getParams();
                // ensureMutable is called before each direct write to the builder's message.
                // Params, key value and version are set in that order before build.
                keyBuilder.ensureMutable();
                AesCtrKey.setParams((AesCtrKey) keyBuilder.message,params);
                // The key material is keySize random bytes, wrapped as a CodedInput over the whole
                // array.
                byte[] data = SecureRandomUtil.randomBytes(keyFormat.getKeySize());
                CodedInput key = CodedInput.newInstance(data, 0, data.length);

                keyBuilder.ensureMutable();
                AesCtrKey.setKeyValue((AesCtrKey) keyBuilder.message,key);
                keyBuilder.ensureMutable();
                AesCtrKey.setVersion((AesCtrKey) keyBuilder.message);
                return (AesCtrKey) keyBuilder.build();
            }

            @Override
            public final BinaryRecord parseKey(CodedInput input)
                    throws InvalidProtocolBufferException {
                // Key formats are parsed with an empty extension registry, just as stored keys
                // are.
                return AesCtrKeyFormat.parseFrom(input, ExtensionRegistry.getEmptyRegistry());
            }
        };
    }
}
