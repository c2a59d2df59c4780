/*
 * Small factories that return a new StringBuilder already holding the given strings in order,
 * ready for further appends.
 */
package unnamed;

public final class StringBuilders {

    public static StringBuilder of(String prefix) {
        return new StringBuilder(prefix);
    }

    public static StringBuilder of(String prefix, String next) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(next);
        return builder;
    }

    public static StringBuilder joinToBuilder(String s1, String s2, String s3) {
        StringBuilder builder = new StringBuilder();
        builder.append(s1).append(s2).append(s3);
        return builder;
    }

    public static StringBuilder joinToBuilderWithInt(String s1, String s2, String s3, int num, String s4) {
        StringBuilder builder = new StringBuilder();
        // The int is appended in decimal, so ("a", "b", "c", 5, "d") yields "abc5d"; a null string
        // appends as "null".
        builder.append(s1).append(s2).append(s3).append(num).append(s4);
        return builder;
    }
}
