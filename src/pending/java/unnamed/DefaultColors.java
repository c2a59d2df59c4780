package unnamed;

public final class DefaultColors {

    /**
     * Shared value built once, when the class loads, from a fixed string.
     */
    public static final Base64Factory defaultColor = Base64Factory.Companion.fromString("000000ffff");
}
