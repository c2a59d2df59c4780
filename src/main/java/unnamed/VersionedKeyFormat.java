/*
 * Protobuf-lite message on Tink's shaded runtime with two int fields, version (number 1) and key
 * size (number 2). The static block creates and registers the default instance before any use. The
 * runtime then drives parsing, building and schema lookup through dynamicMethod, which hands out
 * fresh instances, a builder, field metadata, the shared default or a lazily made parser;
 * parseFrom relies on that parser path.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;

public final class VersionedKeyFormat extends GeneratedMessageLite<VersionedKeyFormat, VersionedKeyFormat.KeyFormatBuilder> implements MessageLiteOrBuilder {
    private static final VersionedKeyFormat DEFAULT_INSTANCE;
    public static final int KEY_SIZE_FIELD_NUMBER = 2;
    /**
     * Volatile so the parser written under the lock in dynamicMethod is seen fully built by
     * threads that read it without locking.
     */
    private static volatile Parser<VersionedKeyFormat> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    private int keySize_;
    private int version_;

    public static VersionedKeyFormat getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Uses the default instance as the prototype; malformed bytes surface as
     * InvalidProtocolBufferException.
     */
    public static VersionedKeyFormat parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    static {
        VersionedKeyFormat defaultInstance = new VersionedKeyFormat();
        DEFAULT_INSTANCE = defaultInstance;
        // Maps the class to its default instance so the runtime can find the prototype when
        // parsing or building by class.
        GeneratedMessageLite.registerDefaultInstance(VersionedKeyFormat.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new VersionedKeyFormat();
            case NEW_BUILDER:
                return new KeyFormatBuilder();
            case BUILD_MESSAGE_INFO:
                // Lists the backing fields the runtime reads and writes reflectively.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keySize_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<VersionedKeyFormat> messageMarker = PARSER;
                // Double-checked: the unlocked read skips locking once set, and the second read
                // under the lock keeps two threads from each creating a parser.
                if (messageMarker == null) {
                    synchronized (VersionedKeyFormat.class) {
                        messageMarker = PARSER;
                        if (messageMarker == null) {
                            messageMarker = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = messageMarker;
                        }
                    }
                }
                return messageMarker;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Reports every instance as initialized, and the matching set request is ignored,
                // so no per-instance flag is kept.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public int getKeySize() {
        // Returns 0 when the field was never set or parsed.
        return this.keySize_;
    }

    public static final class KeyFormatBuilder extends GeneratedMessageLite.Builder<VersionedKeyFormat, KeyFormatBuilder> implements MessageLiteOrBuilder {
        public KeyFormatBuilder() {
            super(VersionedKeyFormat.getDefaultInstance());
        }
    }
}
