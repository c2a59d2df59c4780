/*
 * Defines a protobuf-lite message with an int version (field 1) and a KmsEnvelopeAeadKeyFormat
 * params field (field 2), built on the shaded protobuf runtime used by Tink. The runtime drives it
 * through dynamicMethod, which hands out new instances, builders, the field layout, the shared
 * default instance and a lazily made parser. parseFrom decodes bytes against the default instance.
 * The static clearVersion and setParams helpers write the fields of a given message directly.
 */
package unnamed;

import com.google.crypto.tink.proto.KmsEnvelopeAeadKeyFormat;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;

import java.util.Objects;

public final class ConfigMessage extends GeneratedMessageLite<ConfigMessage, ConfigMessage.Builder> implements MessageLiteOrBuilder {
    public static final int PARAMS_FIELD_NUMBER = 2;
    /**
     * Created on the first GET_PARSER request; volatile so that a parser published by one thread
     * is seen fully built by the others.
     */
    private static volatile Parser<ConfigMessage> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
    private KmsEnvelopeAeadKeyFormat params_;
    private int version_;

    public static final class Builder extends GeneratedMessageLite.Builder<ConfigMessage, ConfigMessage.Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(ConfigMessage.getDefaultInstance());
        }
    }

    /**
     * Protobuf-lite calls this with an operation code instead of generated virtual methods; any
     * code not listed here throws UnsupportedOperationException.
     */
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ConfigMessage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Lists the backing fields by name, version_ then params_, so the runtime can map
                // fields 1 and 2 to them; renaming a field without updating this list breaks
                // parsing and serialization.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "params_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the unlocked read keeps the common path cheap, and the
                // second read inside the lock stops two threads from each building a parser.
                Parser<ConfigMessage> messageMarker = PARSER;
                if (messageMarker == null) {
                    synchronized (ConfigMessage.class) {
                        Parser<ConfigMessage> messageMarker2 = PARSER;
                        if (messageMarker2 == null) {
                            messageMarker = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = messageMarker;
                        } else {
                            messageMarker = messageMarker2;
                        }
                    }
                }
                return messageMarker;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Reports every instance as initialized; with a fixed answer there is nothing to
                // store, so SET_MEMOIZED_IS_INITIALIZED does nothing.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    static {
        // Registers the default instance with the runtime when the class loads, so lookups by
        // class can find it before any method here is called.
        GeneratedMessageLite.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    public static ConfigMessage parseFrom(ByteString codedInput, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInput, extensionRegistry);
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Resets version to 0, the proto default, on the given message in place.
     */
    public static void clearVersion(ConfigMessage configMessage) {
        configMessage.version_ = 0;
    }

    /**
     * Both arguments are null-checked first, so a null params throws NullPointerException instead
     * of being stored.
     */
    public static void setParams(ConfigMessage configMessage, KmsEnvelopeAeadKeyFormat paramsMessage) {
        Objects.requireNonNull(configMessage);
        Objects.requireNonNull(paramsMessage);
        configMessage.params_ = paramsMessage;
    }

    public final KmsEnvelopeAeadKeyFormat getParams() {
        KmsEnvelopeAeadKeyFormat paramsMessage = this.params_;
        // Never returns null: an unset params yields the KmsEnvelopeAeadKeyFormat default
        // instance, so this getter cannot tell unset from empty.
        return paramsMessage == null ? KmsEnvelopeAeadKeyFormat.getDefaultInstance() : paramsMessage;
    }

    public final int getVersion() {
        return this.version_;
    }
}
