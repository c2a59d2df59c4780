/*
 * Thin wrappers over StringBuilder and string concatenation. Six factory methods each return a new
 * builder seeded with their argument and behave alike, and three finishing methods each append a
 * long and a char and return the built string.
 */
package unnamed;

/** String-building helpers the callers use in place of inline StringBuilder chains. */
public final class TextUtils2 {
    /**
     * A null start throws NullPointerException, as the StringBuilder(String) constructor does.
     */
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder startBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder prefix(String start) {
        return new StringBuilder(start);
    }

    /**
     * A null operand becomes the text "null".
     */
    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * For example, builder("id=") with 42 and ';' gives "id=42;"; the passed builder itself is
     * changed too.
     */
    public static String appendAndBuild(StringBuilder sb, long value, char end) {
        return sb.append(value).append(end).toString();
    }

    public static String appendLongAndChar(StringBuilder sb, long value, char end) {
        return sb.append(value).append(end).toString();
    }

    public static String appendAndToString(StringBuilder sb, long value, char end) {
        return sb.append(value).append(end).toString();
    }
}
