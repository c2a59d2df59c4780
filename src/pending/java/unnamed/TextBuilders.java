package unnamed;

/**
 * Starts a message builder with its prefix.
 */
public final class TextBuilders {
    private TextBuilders() {
    }

    public static StringBuilder of(String prefix) {
        return new StringBuilder(prefix);
    }
}
