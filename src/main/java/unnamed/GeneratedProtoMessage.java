package unnamed;

import com.google.crypto.tink.shaded.protobuf.CodedInputStream;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;

public final class GeneratedProtoMessage extends
        GeneratedMessageLite<GeneratedProtoMessage, GeneratedProtoMessage.GeneratedProtoBuilder> implements
        MessageLiteOrBuilder {

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new GeneratedProtoMessage();
            case NEW_BUILDER:
                return new GeneratedProtoBuilder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<GeneratedProtoMessage> marker = PARSER;
                if (marker == null) {
                    synchronized (GeneratedProtoMessage.class) {
                        marker = PARSER;
                        if (marker == null) {
                            marker = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = marker;
                        }
                    }
                }
                return marker;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        DEFAULT_INSTANCE = new GeneratedProtoMessage();
        registerDefaultInstance(GeneratedProtoMessage.class, GeneratedProtoMessage.DEFAULT_INSTANCE);
    }

    public static GeneratedProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static GeneratedProtoMessage parseFrom(CodedInputStream codedInput,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, codedInput,
                extensionRegistry);
    }

    private static final GeneratedProtoMessage DEFAULT_INSTANCE;
    private static volatile Parser<GeneratedProtoMessage> PARSER;

    public static final class GeneratedProtoBuilder extends
            GeneratedMessageLite.Builder<GeneratedProtoMessage, GeneratedProtoBuilder> implements
            MessageLiteOrBuilder {
        public GeneratedProtoBuilder() {
            super(GeneratedProtoMessage.getDefaultInstance());
        }
    }
}
