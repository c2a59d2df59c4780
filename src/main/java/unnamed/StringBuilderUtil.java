package unnamed;

/**
 * A StringBuilder holding prefix, value and suffix (AutoPushTakeEffectCondition's log messages).
 */
public final class StringBuilderUtil {
    private StringBuilderUtil() {
    }

    public static StringBuilder build(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /** A StringBuilder starting with prefix (the voice kit's headers and logs). */
    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }
}
