package unnamed;

import java.util.Objects;

public final class KeyValueMessage2 extends
        LiteMessageBase<unnamed.KeyValueMessage2, unnamed.KeyValueMessage2.Builder> implements LiteMessageView {
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    private static final unnamed.KeyValueMessage2 DEFAULT_INSTANCE;
    private static volatile MessageMarker<unnamed.KeyValueMessage2> PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    private CodedInput keyValue_ = CodedInput.EMPTY;
    private int version_;

    public static final class Builder extends
            LiteMessageBase.MessageBuilder<unnamed.KeyValueMessage2, Builder> implements LiteMessageView {
        public Builder() {
            super(KeyValueMessage2.getDefaultInstance());
        }
    }

    static {
        DEFAULT_INSTANCE = new KeyValueMessage2();
        LiteMessageBase.registerDefault(KeyValueMessage2.class, DEFAULT_INSTANCE);
    }

    public static unnamed.KeyValueMessage2.Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.newBuilderInstance();
    }

    public static unnamed.KeyValueMessage2 parseFrom(CodedInput data, ExtensionLookup extensions) throws ProtoParseException {
        return LiteMessageBase.parseMessage(DEFAULT_INSTANCE, data, extensions);
    }

    @Override
    public final Object handleOperation(
            LiteMessageBase.Operation operation) {
        switch (operation) {
            case NEW_MUTABLE_INSTANCE:
                return new KeyValueMessage2();
            case NEW_BUILDER:
                return new KeyValueMessage2.Builder();
            case BUILD_MESSAGE_INFO:
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                MessageMarker parser = PARSER;
                if (parser == null) {
                    synchronized (KeyValueMessage2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LiteMessageBase.DefaultParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }

                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static unnamed.KeyValueMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void clearVersion(unnamed.KeyValueMessage2 message) {
        message.version_ = 0;
    }

    public static void setKeyValue(unnamed.KeyValueMessage2 message, CodedInput keyValue) {
        Objects.requireNonNull(message);
        message.keyValue_ = keyValue;
    }

    public final CodedInput getKeyValue() {
        return this.keyValue_;
    }

    public final int getVersion() {
        return this.version_;
    }
}
