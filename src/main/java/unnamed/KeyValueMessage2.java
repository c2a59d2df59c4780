/*
 * Defines a protobuf-lite message with an integer version and a byte-string key value, on the
 * shaded protobuf runtime bundled with Tink. One default instance is created and registered when
 * the class loads, and builders, parsing and the runtime's field reflection all start from it. The
 * runtime calls dynamicMethod to obtain new instances, builders, the field layout and the lazily
 * built parser. Fields are changed through the static helpers, which write straight into the
 * message they are given.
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

public final class KeyValueMessage2 extends
        GeneratedMessageLite<unnamed.KeyValueMessage2, unnamed.KeyValueMessage2.Builder> implements MessageLiteOrBuilder {
    /**
     * On the wire, the key value is field 3 and the version is field 1.
     */
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    private static final unnamed.KeyValueMessage2 DEFAULT_INSTANCE;
    private static volatile Parser<unnamed.KeyValueMessage2> PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    /**
     * Starts as the empty byte string rather than null, so getKeyValue on a fresh message returns
     * an empty value.
     */
    private ByteString keyValue_ = ByteString.EMPTY;
    private int version_;

    public static final class Builder extends
            GeneratedMessageLite.Builder<unnamed.KeyValueMessage2, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(KeyValueMessage2.getDefaultInstance());
        }
    }

    static {
        // Registration lets the generic runtime find this message's default instance from its
        // class.
        DEFAULT_INSTANCE = new KeyValueMessage2();
        GeneratedMessageLite.registerDefaultInstance(KeyValueMessage2.class, DEFAULT_INSTANCE);
    }

    public static unnamed.KeyValueMessage2.Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Parses through the default instance, so the result has this message type. Malformed bytes
     * raise InvalidProtocolBufferException.
     */
    public static unnamed.KeyValueMessage2 parseFrom(ByteString data, ExtensionRegistryLite extensions) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensions);
    }

    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke operation, Object arg0, Object arg1) {
        switch (operation) {
            case NEW_MUTABLE_INSTANCE:
                return new KeyValueMessage2();
            case NEW_BUILDER:
                return new KeyValueMessage2.Builder();
            case BUILD_MESSAGE_INFO:
                // The name list tells the runtime which Java fields it reads and writes by
                // reflection, so renaming version_ or keyValue_ needs a matching change here.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on the volatile PARSER field builds the parser once, even
                // when several threads ask for it at the same time.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (KeyValueMessage2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }

                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Reports the message as initialized on every check, and the matching set request
                // below stores nothing.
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

    /**
     * Resets the version to zero on the given message in place, outside any builder.
     */
    public static void clearVersion(unnamed.KeyValueMessage2 message) {
        message.version_ = 0;
    }

    /**
     * Only the message is null-checked; the keyValue argument is stored as given.
     */
    public static void setKeyValue(unnamed.KeyValueMessage2 message, ByteString keyValue) {
        Objects.requireNonNull(message);
        message.keyValue_ = keyValue;
    }

    public final ByteString getKeyValue() {
        return this.keyValue_;
    }

    public final int getVersion() {
        return this.version_;
    }
}
