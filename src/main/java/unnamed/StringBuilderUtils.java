package unnamed;

/**
 * Appends the parts to the builder in order (VoiceKitHelper's cache folder path).
 */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    public static StringBuilder appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        return builder.append(first).append(second).append(third).append(fourth);
    }

    public static String appendAndClose(StringBuilder builder, String part, char end) {
        return builder.append(part).append(end).toString();
    }
}
