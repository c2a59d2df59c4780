/*
 * Returns a new StringBuilder holding the three parts in order; ("id=", 7, ";") gives "id=7;".
 */
package unnamed;

public final class StringBuilders3 {
    public static StringBuilder buildString(String first, int element, String third) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(element);
        sb.append(third);
        return sb;
    }
}
