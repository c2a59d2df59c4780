/*
 * Key manager for envelope-encryption keys whose key-encryption key lives in a remote key
 * management service. A key holds parameters with a key-encryption-key URI and a data-key
 * template; turning it into an Aead looks up the registered KMS client for that URI and wraps the
 * remote Aead in a HybridAead. New keys are built from a parameters message, and parsing uses an
 * empty extension registry.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KmsEnvelopeAeadKeyManager extends KeyManager {
    public KmsEnvelopeAeadKeyManager() {
        super(ConfigMessage.class, new PrimitiveFactory(Aead.class) {
            @Override
            public final Object createPrimitive(Object obj) throws GeneralSecurityException {
                ConfigMessage configMessage = (ConfigMessage) obj;
                String kekUri = configMessage.getParams().getKekUri();
                // The same URI is used both to pick the registered client and to name the remote
                // key whose Aead it returns.
                Aead aead = KmsClientRegistry.findClient(kekUri).getAead(kekUri);
                return new HybridAead(configMessage.getParams().getDekTemplate(), aead);
            }
        });
    }

    @Override
    public final KeyLocation getKeyLocation() {
        return KeyLocation.REMOTE;
    }

    @Override
    public final String getTypeUrl() {
        return "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey";
    }

    @Override
    public final KeyFormatFactory<ParamsMessage, ConfigMessage> keyFormats() {
        return new KeyFormatFactory(ParamsMessage.class) {
            @Override
            public final Object createKey(KeyMessage keyMessage) throws GeneralSecurityException {
                ParamsMessage paramsMessage = (ParamsMessage) keyMessage;
                GeneratedMessage.MessageBuilder newBuilder = ConfigMessage.newBuilder();
                newBuilder.ensureMutable();
                // The new key copies the given parameters and has its version field cleared;
                // ensureMutable precedes each write to the builder's message.
                ConfigMessage.setParams((ConfigMessage) newBuilder.message, paramsMessage);
                newBuilder.ensureMutable();
                ConfigMessage.clearVersion((ConfigMessage) newBuilder.message);
                return (ConfigMessage) newBuilder.build();
            }

            @Override
            public final KeyMessage parseKeyFormat(CodedInput codedInput) throws InvalidProtocolBufferException {
                return ParamsMessage.parseFrom(codedInput, ExtensionRegistry.getEmptyRegistry());
            }

            @Override
            public final void validateKeyFormat(KeyMessage keyMessage) throws GeneralSecurityException {
                ParamsMessage paramsMessage = (ParamsMessage) keyMessage;
            }
        };
    }

    @Override
    public final KeyMessage parseKey(CodedInput codedInput) throws InvalidProtocolBufferException {
        return ConfigMessage.parseFrom(codedInput, ExtensionRegistry.getEmptyRegistry());
    }

    @Override
    public final void validateKey(KeyMessage keyMessage) throws GeneralSecurityException {
        // Keys are checked only through their stored version.
        Validators.validateVersion(((ConfigMessage) keyMessage).getVersion());
    }
}
