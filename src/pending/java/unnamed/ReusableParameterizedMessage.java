/*
 * A log message that can be filled and reused. set stores a pattern and argument count, counts the
 * placeholders and picks out a trailing Throwable. The formatting methods then merge the pattern
 * with stringArgs, or with defaultArgs when stringArgs is null. getFormattedMessage formats into a
 * per-thread StringBuilder, so repeated calls on one thread reuse one buffer. clear drops the
 * pattern, arguments and throwable so the instance can be set again.
 */
package unnamed;

import java.util.Arrays;

public final class ReusableParameterizedMessage implements SerializableMessage, MessageFormattable, MessageWithThrowable {
    
    private static final long serialVersionUID = 7800075879295123856L;

    public String messagePattern;
    public transient Throwable throwable;
    public transient Object[] defaultArgs = new Object[10];
    public int paramCount;
    public int argCount;
    /**
     * Holds the placeholder positions from countPlaceholders, and its first entry also chooses the
     * path formatTo takes.
     */
    public final int[] indices = new int[256];
    public transient Object[] stringArgs;
    public transient boolean dirty = false;
    public transient ThreadLocal<StringBuilder> builderCache;

    /**
     * Resets stringArgs so formatting falls back to defaultArgs, and caps paramCount at the number
     * of supplied arguments.
     */
    public void set(final String msgPattern, final int count, final Object[] params) {
        this.stringArgs = null;
        this.messagePattern = msgPattern;
        this.argCount = count;
        int placeholderCount;
        try {
            placeholderCount = PlaceholderFormatter.countPlaceholders(msgPattern, indices);
        } catch (final Exception ex) {
            // Fall back to a plain scan for unescaped "{}" pairs.
            final int length = msgPattern.length();
            placeholderCount = 0;
            boolean escaped = false;
            // The scan stops one character early because a placeholder needs two. A single
            // backslash before {} hides it, while two backslashes cancel out and the {} still
            // counts.
            for (int i = 0; i < length - 1; i++) {
                final char c = msgPattern.charAt(i);
                if (c == '\\') {
                    escaped = !escaped;
                } else {
                    if (c == '{' && !escaped && msgPattern.charAt(i + 1) == '}') {
                        placeholderCount++;
                        i++;
                    }
                    escaped = false;
                }
            }
        }
        this.paramCount = Math.min(placeholderCount, count);
        this.throwable = extractThrowable(params, count, placeholderCount);
    }

    private static Throwable extractThrowable(final Object[] args, final int argCount, final int usedArgCount) {
        // A Throwable is taken only when there are more arguments than placeholders and it is the
        // last one, e.g. pattern "a {}" with two arguments whose second is an exception.
        return usedArgCount < argCount && args[argCount - 1] instanceof Throwable ? (Throwable) args[argCount - 1] : null;
    }

    @Override
    public String getFormattedMessage() {
        if (builderCache == null) {
            builderCache = new ThreadLocal<StringBuilder>();
        }
        StringBuilder result = builderCache.get();
        if (result == null) {
            final int length = messagePattern == null ? 0 : messagePattern.length();
            result = new StringBuilder(Math.max(512, length * 2));
            builderCache.set(result);
        }
        result.setLength(0);
        formatTo(result);
        final String str = result.toString();
        final int maxSize = Constants.MAX_REUSABLE_MESSAGE_SIZE;
        // The string is captured first, and then a buffer that grew past MAX_REUSABLE_MESSAGE_SIZE
        // is cut back so the thread does not keep an oversized buffer.
        if (result.capacity() > maxSize) {
            result.setLength(maxSize);
            result.trimToSize();
        }
        return str;
    }
    
    @Override
    public void formatTo(final StringBuilder buffer) {
        // A negative first index sends formatting through the variant that uses argCount and no
        // indices; otherwise the recorded indices and paramCount are used.
        if (indices[0] < 0) {
            PlaceholderFormatter.formatMessage(buffer, messagePattern, stringArgs == null ? defaultArgs : stringArgs, argCount);
        } else {
            PlaceholderFormatter.formatMessage(buffer, messagePattern, stringArgs == null ? defaultArgs : stringArgs, paramCount, indices);
        }
    }

    @Override
    public String toString() {
        return "ReusableParameterizedMessage[messagePattern=" + messagePattern + ", stringArgs="
                + Arrays.toString(stringArgs == null ? Arrays.copyOf(defaultArgs, argCount) : stringArgs)
                + ", throwable=" + throwable + ']';
    }

    @Override
    public String getFormat() {
        return messagePattern;
    }

    @Override
    public Object[] getParameters() {
        return stringArgs == null ? Arrays.copyOf(defaultArgs, argCount) : stringArgs;
    }

    @Override
    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public void clear() {
        // The counts are left as they are, and the next set overwrites them.
        this.dirty = false;
        this.stringArgs = null;
        this.messagePattern = null;
        this.throwable = null;
    }
}
