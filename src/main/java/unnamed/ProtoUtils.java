/*
 * Helpers for protobuf-lite messages: hash pieces for long and boolean fields, a type-checked
 * merge of two messages, and small interfaces for mutable lists and numbered values. The static
 * initializer sets up a shared empty byte array.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.AbstractMessageLite;
import com.google.crypto.tink.shaded.protobuf.CodedInputStream;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;

public final class ProtoUtils {
    public static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Zero-length array shared by callers that need empty bytes without allocating a new array.
     */
    public static final byte[] EMPTY_BYTES;

    public interface BaseMutableList<T> extends List<T>, RandomAccess {
        void makeImmutable();

        BaseMutableList<T> mutableCopyWithCapacity(int size);

        boolean isMutable();
    }

    public interface NumberFilter {
        boolean accepts(int number);
    }

    public interface NumberLookup<T extends NumberedValue> {
    }

    public interface NumberedValue {
        int getNumber();
    }

    static {
        Charset.forName("ISO-8859-1");
        EMPTY_BYTES = new byte[0];
        ByteBuffer.wrap(EMPTY_BYTES);
        CodedInputStream.newInstance(EMPTY_BYTES, 0, EMPTY_BYTES.length);
    }

    public static int hashLong(long j) {
        // Folds the high 32 bits into the low ones; for example, 0x100000001L becomes 0x100000000L
        // after the XOR with 1, and the int cast then gives 0.
        return (int) (j ^ (j >>> 32));
    }

    public static int hashBoolean(boolean z) {
        // Uses the same constants as Boolean.hashCode: 1231 for true and 1237 for false.
        return z ? 1231 : 1237;
    }

    /**
     * Builds a new message from message's builder with other's fields merged in, using
     * buildPartial so that unset required fields do not throw.
     */
    public static Object mergeFrom2(Object message, Object other) {
        MessageLite.Builder builder = ((MessageLite) message).toBuilder();
        MessageLite otherMessage = (MessageLite) other;
        AbstractMessageLite.Builder abstractBuilder = (AbstractMessageLite.Builder) builder;
        Objects.requireNonNull(abstractBuilder);
        GeneratedMessageLite.Builder messageBuilder = (GeneratedMessageLite.Builder) abstractBuilder;
        // Only an instance of the builder's default-instance class is accepted; any other message
        // type throws IllegalArgumentException.
        if (messageBuilder.getDefaultInstanceForType().getClass().isInstance(otherMessage)) {
            messageBuilder.mergeFrom((GeneratedMessageLite) (AbstractMessageLite) otherMessage);
            return messageBuilder.buildPartial();
        }
        throw new IllegalArgumentException("mergeFrom(MessageLite) can only merge messages of the same type.");
    }
}
