package unnamed;

/**
 * Appends a failure's message to a message builder and gives the text.
 */
public final class ExceptionMessages {
    private ExceptionMessages() {
    }

    public static String append(Throwable error, StringBuilder builder) {
        return builder.append(error.getMessage()).toString();
    }
}
