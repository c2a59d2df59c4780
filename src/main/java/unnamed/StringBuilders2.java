/*
 * Appends a prefix and two characters to the builder, then returns the builder's entire text, not
 * just the appended part.
 */
package unnamed;

public final class StringBuilders2 {

  public static String appendChars(StringBuilder builder, String prefix, char c1, char c2) {
    builder.append(prefix).append(c1).append(c2);
    return builder.toString();
  }
}
