/*
 * A protobuf-lite message on the shaded Tink protobuf runtime, holding an int version (field 1)
 * and a byte-string keyValue (field 3). The static initializer creates and registers a single
 * default instance, and newBuilder, parseFrom and the parser all derive from it. The runtime calls
 * dynamicMethod whenever it needs a new instance, a builder, the field layout or the parser. Field
 * values are written through static setters that modify a given instance directly.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;

import java.util.Objects;

public final class KeyValueMessage extends GeneratedMessageLite<KeyValueMessage, KeyValueMessage.Builder> implements MessageLiteOrBuilder {

    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    private static final KeyValueMessage DEFAULT_INSTANCE;
    private static volatile Parser<KeyValueMessage> PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    /**
     * Both fields start at their proto3 defaults, an empty byte string and 0, so a fresh or
     * empty-parsed message holds no data.
     */
    private ByteString keyValue_ = ByteString.EMPTY;
    private int version_;

    public static final class Builder extends GeneratedMessageLite.Builder<KeyValueMessage, KeyValueMessage.Builder> implements MessageLiteOrBuilder {
        public Builder() {
            // Every builder starts from the shared default instance.
            super(KeyValueMessage.getDefaultInstance());
        }
    }

    // Answers the message runtime's requests for instances, builders, schema and parser.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new KeyValueMessage();
            case NEW_BUILDER:
                return new KeyValueMessage.Builder();
            case BUILD_MESSAGE_INFO:
                // Field names are listed in field order, version_ then keyValue_, so the runtime
                // can locate the fields by name.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking. The volatile field is read once into a local, and the
                // re-check inside the lock means racing threads end up sharing one parser,
                // published through the volatile write.
                Parser<KeyValueMessage> messageMarker = PARSER;
                if (messageMarker == null) {
                    synchronized (KeyValueMessage.class) {
                        messageMarker = PARSER;
                        if (messageMarker == null) {
                            messageMarker = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = messageMarker;
                        }
                    }
                }
                return messageMarker;
            case GET_MEMOIZED_IS_INITIALIZED:
                // The message always reports itself as initialized, and requests to set that flag
                // are ignored, so no required-field check ever fails.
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

    public static KeyValueMessage parseFrom(ByteString codedInput, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Parsing uses the default instance as the prototype. Malformed bytes throw
        // InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInput, extensionRegistry);
    }

    public static void setKeyValue(KeyValueMessage keyValueMessage, ByteString byteString) {
        Objects.requireNonNull(keyValueMessage);
        // Only the message is null-checked; the byte string is stored exactly as given.
        keyValueMessage.keyValue_ = byteString;
    }

    public static void clearVersion(KeyValueMessage keyValueMessage) {
        keyValueMessage.version_ = 0;
    }

    public static KeyValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final ByteString getKeyValue() {
        return this.keyValue_;
    }

    public final int getVersion() {
        return this.version_;
    }

    static {
        KeyValueMessage keyValueMessage = new KeyValueMessage();
        // The default is assigned before it is registered, so the field is already set when the
        // class is registered with the runtime.
        DEFAULT_INSTANCE = keyValueMessage;
        GeneratedMessageLite.registerDefaultInstance(KeyValueMessage.class, keyValueMessage);
    }
}
