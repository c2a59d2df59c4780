/*
 * Key manager for the AES-CTR plus HMAC AEAD key type named by its type URL. It builds an AEAD
 * primitive by turning the key's AES-CTR part and HMAC part into their own primitives through
 * their key managers, then combining them with the HMAC tag size. Its key factory creates new keys
 * from a format by filling both sub-keys with fresh random bytes of the requested sizes, and
 * validation hands each part to its sub-manager.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Objects;

public final class AesCtrHmacAeadKeyManager extends KeyManager {
    public AesCtrHmacAeadKeyManager() {
        // The primitive factory is registered for the Aead interface, and each call creates new
        // sub-managers.
        super(AesCtrHmacAeadKey.class, new KeyManager.PrimitiveFactory(Aead.class) {
            @Override // unnamed.KeyManager.PrimitiveFactory
            public final Object getPrimitive(Object obj) throws GeneralSecurityException {
                AesCtrHmacAeadKey aesCtrHmacAeadKey = (AesCtrHmacAeadKey) obj;
                // The tag size comes from the HMAC params, so the combined primitive uses the tag
                // length configured on the HMAC key.
                return new AesCtrHmacAead(new AesCtrKeyManager().getPrimitive(aesCtrHmacAeadKey.getAesCtrKey(), AesCtr.class), new HmacKeyManager().getPrimitive(aesCtrHmacAeadKey.getHmacKey(), MacWithMetadataPrimitive.class), aesCtrHmacAeadKey.getHmacKey().getParams().getTagSize());
            }
        });
    }

    @Override // unnamed.KeyManager
    public final String getTypeUrl() {
        return "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey";
    }

    @Override // unnamed.KeyManager
    public final KeyManager.KeyFactory<AesCtrHmacAeadKeyFormat, AesCtrHmacAeadKey> getKeyFormat() {
        return new KeyManager.KeyFactory(AesCtrHmacAeadKeyFormat.class) {
            @Override // unnamed.KeyManager.KeyFactory
            public final Object createKey(BinaryRecord binaryRecord) throws GeneralSecurityException {
                AesCtrHmacAeadKeyFormat aesCtrHmacAeadKeyFormat = (AesCtrHmacAeadKeyFormat) binaryRecord;
                GeneratedProto.Builder newBuilder = AesCtrHmacAeadKey.newBuilder();
                AesCtrKeyManager aesCtrKeyManager = new AesCtrKeyManager();
                AesCtrKeyFormat aesCtrKeyFormat = aesCtrHmacAeadKeyFormat.getAesCtrKeyFormat();
                GeneratedProto.Builder newBuilder2 = AesCtrKey.newBuilder();
                AesCtrParams params = aesCtrKeyFormat.getParams();
                // The AES-CTR sub-key copies the format's params and gets random key bytes of the
                // format's key size; a 32-byte format yields a 32-byte key value.
                newBuilder2.ensureMutable();
                AesCtrKey.setParams((AesCtrKey) newBuilder2.instance, params);
                byte[] randomBytes = SecureRandomUtil.randomBytes(aesCtrKeyFormat.getKeySize());
                // The random bytes are wrapped whole, from offset 0 to their full length, as the
                // key value.
                CodedInputLegacy newInstance = CodedInputLegacy.newInstance(randomBytes, 0, randomBytes.length);
                newBuilder2.ensureMutable();
                AesCtrKey.setKeyValue((AesCtrKey) newBuilder2.instance, newInstance);
                // This only null-checks the manager; the version set next takes no argument from
                // it.
                Objects.requireNonNull(aesCtrKeyManager);
                newBuilder2.ensureMutable();
                AesCtrKey.setVersion((AesCtrKey) newBuilder2.instance);
                newBuilder.ensureMutable();
                // The AES-CTR sub-key is built and stored in the outer key before the HMAC sub-key
                // is started.
                AesCtrHmacAeadKey.setAesCtrKey((AesCtrHmacAeadKey) newBuilder.instance, (AesCtrKey) newBuilder2.build());
                HmacKeyManager hmacKeyManager = new HmacKeyManager();
                HmacKeyFormat hmacKeyFormat = aesCtrHmacAeadKeyFormat.getHmacKeyFormat();
                // The HMAC sub-key takes the same steps as the AES-CTR one, except that its
                // version is set before its params here.
                GeneratedProto.Builder newBuilder3 = HmacKey.newBuilder();
                Objects.requireNonNull(hmacKeyManager);
                newBuilder3.ensureMutable();
                HmacKey.setVersion((HmacKey) newBuilder3.instance);
                HmacParams params2 = hmacKeyFormat.getParams();
                newBuilder3.ensureMutable();
                HmacKey.setParams((HmacKey) newBuilder3.instance, params2);
                // The HMAC key length comes from the HMAC format and is independent of the AES-CTR
                // key size.
                byte[] randomBytes2 = SecureRandomUtil.randomBytes(hmacKeyFormat.getKeySize());
                CodedInputLegacy newInstance2 = CodedInputLegacy.newInstance(randomBytes2, 0, randomBytes2.length);
                newBuilder3.ensureMutable();
                HmacKey.setKeyValue((HmacKey) newBuilder3.instance, newInstance2);
                newBuilder.ensureMutable();
                AesCtrHmacAeadKey.setHmacKey((AesCtrHmacAeadKey) newBuilder.instance, (HmacKey) newBuilder3.build());
                Objects.requireNonNull(AesCtrHmacAeadKeyManager.this);
                newBuilder.ensureMutable();
                // The outer version is set last, after both sub-keys are in place, and the built
                // key is returned.
                AesCtrHmacAeadKey.setVersion((AesCtrHmacAeadKey) newBuilder.instance);
                return (AesCtrHmacAeadKey) newBuilder.build();
            }

            @Override // unnamed.KeyManager.KeyFactory
            public final BinaryRecord parseKeyFormat(CodedInputLegacy codedInputLegacy) throws InvalidProtocolBufferException {
                return AesCtrHmacAeadKeyFormat.parseFrom(codedInputLegacy, ExtensionRegistry.getEmptyRegistry());
            }

            @Override // unnamed.KeyManager.KeyFactory
            public final void validateKeyFormat(BinaryRecord binaryRecord) throws GeneralSecurityException {
                AesCtrHmacAeadKeyFormat aesCtrHmacAeadKeyFormat = (AesCtrHmacAeadKeyFormat) binaryRecord;
                // Both sub-formats are checked by their own managers, and then the AES-CTR key
                // size is checked again through validateKeySize; the first failure throws
                // GeneralSecurityException.
                new AesCtrKeyManager().getKeyFormat().validateKeyFormat(aesCtrHmacAeadKeyFormat.getAesCtrKeyFormat());
                new HmacKeyManager().getKeyFormat().validateKeyFormat(aesCtrHmacAeadKeyFormat.getHmacKeyFormat());
                KeyValidators.validateKeySize(aesCtrHmacAeadKeyFormat.getAesCtrKeyFormat().getKeySize());
            }
        };
    }

    @Override // unnamed.KeyManager
    public final KeyDataProto.KeyMaterialType getKeyMaterialType() {
        // Both parts hold secret key bytes, so the material is symmetric.
        return KeyDataProto.KeyMaterialType.SYMMETRIC;
    }

    @Override // unnamed.KeyManager
    public final BinaryRecord parseKey(CodedInputLegacy codedInputLegacy) throws InvalidProtocolBufferException {
        // Parses with the empty registry, so no extensions are recognized.
        return AesCtrHmacAeadKey.parseFrom(codedInputLegacy, ExtensionRegistry.getEmptyRegistry());
    }

    @Override // unnamed.KeyManager
    public final void validateKey(BinaryRecord binaryRecord) throws GeneralSecurityException {
        AesCtrHmacAeadKey aesCtrHmacAeadKey = (AesCtrHmacAeadKey) binaryRecord;
        KeyValidators.validateIvSize(aesCtrHmacAeadKey.getVersion());
        // Each sub-key is validated by its own manager in turn; any GeneralSecurityException stops
        // the remaining checks.
        new AesCtrKeyManager().validateKey(aesCtrHmacAeadKey.getAesCtrKey());
        new HmacKeyManager().validateKey(aesCtrHmacAeadKey.getHmacKey());
    }
}
