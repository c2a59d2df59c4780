package unnamed;

public final class VersionedKeyFormat extends we0<VersionedKeyFormat, VersionedKeyFormat.KeyFormatBuilder> implements ConfigSource {
    private static final VersionedKeyFormat DEFAULT_INSTANCE;
    public static final int KEY_SIZE_FIELD_NUMBER = 2;
    private static volatile MessageMarker<VersionedKeyFormat> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    private int keySize_;
    private int version_;

    public static VersionedKeyFormat getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static VersionedKeyFormat parseFrom(CodedInput data, o70 extensionRegistry) throws bv0 {
        return we0.r(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    static {
        VersionedKeyFormat defaultInstance = new VersionedKeyFormat();
        DEFAULT_INSTANCE = defaultInstance;
        we0.u(VersionedKeyFormat.class, defaultInstance);
    }

    @Override
    public final Object n(we0.f method) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new VersionedKeyFormat();
            case NEW_BUILDER:
                return new KeyFormatBuilder();
            case BUILD_MESSAGE_INFO:
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keySize_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                MessageMarker<VersionedKeyFormat> messageMarker = PARSER;
                if (messageMarker == null) {
                    synchronized (VersionedKeyFormat.class) {
                        messageMarker = PARSER;
                        if (messageMarker == null) {
                            messageMarker = new we0.b<>(DEFAULT_INSTANCE);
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

    public int getKeySize() {
        return this.keySize_;
    }

    public static final class KeyFormatBuilder extends we0.a<VersionedKeyFormat, KeyFormatBuilder> implements ConfigSource {
        public KeyFormatBuilder() {
            super(VersionedKeyFormat.getDefaultInstance());
        }
    }
}
