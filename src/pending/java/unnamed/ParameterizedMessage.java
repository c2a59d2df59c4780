/*
 * Log message built from a pattern and an argument array, formatted lazily and cached. The
 * constructor records placeholder positions in indexes, takes a trailing Throwable beyond the
 * placeholders as the throwable, and caps the usable argument count. getFormattedMessage renders
 * once through formatTo into a per-thread builder and keeps the text. Equality and hashing use
 * only the pattern and the arguments.
 */
package unnamed;

import java.util.Arrays;

public final class ParameterizedMessage implements SerializableMessage, MessageFormattable {
    /**
     * One builder per thread, reused by getFormattedMessage, so concurrent messages never share a
     * buffer.
     */
    public static ThreadLocal<StringBuilder> threadBuilder;
    private static final long serialVersionUID = -665975803997290697L;
    public int argCount;
    public transient Object[] argumentArray;
    public int[] indexes;
    public String messagePattern;
    public transient Throwable throwable;
    public String formattedMessage;

    static {
        ParameterizedMessage.threadBuilder = new ThreadLocal<StringBuilder>();
    }

    public ParameterizedMessage(final String messagePattern, final Object... arguments) {
        this.argumentArray = arguments;
        this.messagePattern = messagePattern;
        // Half the pattern length, never below 1: a null pattern gets one slot and a 9-char
        // pattern gets 4.
        this.indexes = new int[Math.max(1, (messagePattern == null) ? 0 : (messagePattern.length() >> 1))];
        final int count = MessagePatternFormatter.countPlaceholders(messagePattern, this.indexes);
        // The last argument is checked only when the arguments outnumber the placeholders. With
        // one placeholder and two arguments whose last is an exception, that exception becomes the
        // throwable and also stays in argumentArray.
        if (this.argumentArray != null && count < this.argumentArray.length && this.throwable == null) {
            final Object maybeThrowable = this.argumentArray[this.argumentArray.length - 1];
            if (maybeThrowable instanceof Throwable) {
                this.throwable = (Throwable)maybeThrowable;
            }
        }
        // In that example argCount is 1, so the throwable is not substituted; null arguments give
        // 0.
        this.argCount = Math.min(count, (this.argumentArray != null) ? this.argumentArray.length : 0);
    }

    @Override
    public String getFormattedMessage() {
        if (this.formattedMessage == null) {
            StringBuilder buffer = ParameterizedMessage.threadBuilder.get();
            if (buffer == null) {
                buffer = new StringBuilder(255);
                ParameterizedMessage.threadBuilder.set(buffer);
            }
            // Cleared first because the builder still holds whatever this thread formatted last.
            buffer.setLength(0);
            // formattedMessage is still null at this point, so formatTo renders the message rather
            // than appending the cache.
            this.formatTo(buffer);
            this.formattedMessage = buffer.toString();
            int maxSize = MessageConstants.MAX_BUILDER_SIZE;
            // keep the shared builder from holding on to a large buffer
            if (buffer.capacity() > maxSize) {
                // Truncating and then trimming drops the capacity back to maxSize; the text has
                // already been copied out.
                buffer.setLength(maxSize);
                buffer.trimToSize();
            }
        }
        return this.formattedMessage;
    }

    @Override
    public String getFormat() {
        return this.messagePattern;
    }

    @Override
    public Object[] getParameters() {
        return this.argumentArray;
    }

    @Override
    public Throwable getThrowable() {
        return this.throwable;
    }

    @Override
    public void formatTo(StringBuilder buffer) {
        if (this.formattedMessage != null) {
            buffer.append(this.formattedMessage);
        } else if (this.indexes[0] < 0) {
            MessagePatternFormatter.format(buffer, this.messagePattern, this.argumentArray, this.argCount);
        } else {
            MessagePatternFormatter.formatWithIndices(buffer, this.messagePattern, this.argumentArray, this.argCount, this.indexes);
        }
    }

    @Override
    public String toString() {
        return new StringBuilder("ParameterizedMessage[messagePattern=").append(this.messagePattern).append(", stringArgs=").append(Arrays.toString(this.argumentArray)).append(", throwable=").append(this.throwable).append(']').toString();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ParameterizedMessage.class != o.getClass()) {
            return false;
        }
        final ParameterizedMessage that = (ParameterizedMessage)o;
        patternMatches: {
            if (this.messagePattern != null) {
                if (this.messagePattern.equals(that.messagePattern)) {
                    break patternMatches;
                }
            }
            else if (that.messagePattern == null) {
                break patternMatches;
            }
            return false;
        }
        // The throwable, argCount and cached text play no part, which keeps equals consistent with
        // hashCode.
        if (!Arrays.equals(this.argumentArray, that.argumentArray)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = (this.messagePattern != null) ? this.messagePattern.hashCode() : 0;
        result = 31 * result + ((this.argumentArray != null) ? Arrays.hashCode(this.argumentArray) : 0);
        return result;
    }
}
