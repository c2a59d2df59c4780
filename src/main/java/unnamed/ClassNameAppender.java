/*
 * Appends an object's runtime class name to a builder and returns the builder's whole accumulated
 * text.
 */
package unnamed;

public final class ClassNameAppender {
    public static String appendClassName(Object object, StringBuilder builder) {
        builder.append(object.getClass().getName());
        return builder.toString();
    }
}
