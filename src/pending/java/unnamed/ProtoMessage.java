package unnamed;

public final class ProtoMessage extends GeneratedMessage<ProtoMessage, ProtoMessage.Builder> implements ConfigSource {
    private static volatile MessageMarker<ProtoMessage> PARSER;
    private static final ProtoMessage DEFAULT_INSTANCE;

    public static ProtoMessage parseFrom(CodedInput data, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
        return GeneratedMessage.parsePartialFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    @Override
    public final Object dispatchMethod(MethodToInvoke method) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ProtoMessage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                MessageMarker parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1 /* true */;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        ProtoMessage defaultInstance = new ProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage.registerDefaultInstance(ProtoMessage.class, defaultInstance);
    }

    public static final class Builder extends MessageBuilder<ProtoMessage, Builder> implements ConfigSource {
        public Builder() {
            super(ProtoMessage.getDefaultInstance());
        }
    }
}
