package unnamed;

import java.util.Objects;

public final class KeyValueMessage extends GeneratedMessage<KeyValueMessage, KeyValueMessage.Builder> implements ConfigSource {

    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    private static final KeyValueMessage DEFAULT_INSTANCE;
    private static volatile MessageMarker<KeyValueMessage> PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    private CodedInput keyValue_ = CodedInput.EMPTY;
    private int version_;

    public static final class Builder extends GeneratedMessage.MessageBuilder<KeyValueMessage, KeyValueMessage.Builder> implements ConfigSource {
        public Builder() {
            super(KeyValueMessage.getDefaultInstance());
        }
    }

    // Answers the message runtime's requests for instances, builders, schema and parser.
    @Override
    public final Object dynamicMethod(GeneratedMessage.MethodKind method) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new KeyValueMessage();
            case NEW_BUILDER:
                return new KeyValueMessage.Builder();
            case BUILD_MESSAGE_INFO:
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                MessageMarker<KeyValueMessage> messageMarker = PARSER;
                if (messageMarker == null) {
                    synchronized (KeyValueMessage.class) {
                        messageMarker = PARSER;
                        if (messageMarker == null) {
                            messageMarker = new GeneratedMessage.DefaultParser<>(DEFAULT_INSTANCE);
                            PARSER = messageMarker;
                        }
                    }
                }
                return messageMarker;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static KeyValueMessage.Builder newBuilder() {
        return (KeyValueMessage.Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeyValueMessage parseFrom(CodedInput codedInput, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return (KeyValueMessage) GeneratedMessage.parseMessage(DEFAULT_INSTANCE, codedInput, extensionRegistry);
    }

    public static void setKeyValue(KeyValueMessage keyValueMessage, CodedInput byteString) {
        Objects.requireNonNull(keyValueMessage);
        keyValueMessage.keyValue_ = byteString;
    }

    public static void clearVersion(KeyValueMessage keyValueMessage) {
        keyValueMessage.version_ = 0;
    }

    public static KeyValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final CodedInput getKeyValue() {
        return this.keyValue_;
    }

    public final int getVersion() {
        return this.version_;
    }

    static {
        KeyValueMessage keyValueMessage = new KeyValueMessage();
        DEFAULT_INSTANCE = keyValueMessage;
        GeneratedMessage.registerDefaultInstance(KeyValueMessage.class, keyValueMessage);
    }
}
