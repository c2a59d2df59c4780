/*
 * Appends input then delimiter to the caller's builder, returning its whole text.
 */
package unnamed;

public final class StringAppender {
    public static String appendAndGet(StringBuilder builder, String input, char delimiter) {
        builder.append(input);
        builder.append(delimiter);
        return builder.toString();
    }

}
