/*
 * Immutable, serializable holder for one ParseMode choice; DEFAULT uses HEURISTIC, and any other
 * mode needs a new instance.
 */
package unnamed;

import java.io.Serializable;

public final class Config implements Serializable {
    public static final Config DEFAULT = new Config(ParseMode.HEURISTIC);
    /**
     * Fixed value, so serialized Config objects keep a stable stream identity.
     */
    private static final long serialVersionUID = 1;
    public final ParseMode mode;

    static {
        ParseMode properties = ParseMode.PROPERTIES;
        ParseMode delegating = ParseMode.DELEGATING;
        ParseMode requireMode = ParseMode.REQUIRE_MODE;
    }

    public enum ParseMode {
        DELEGATING,
        PROPERTIES,
        HEURISTIC,
        REQUIRE_MODE
    }

    public Config(ParseMode parseMode) {
        this.mode = parseMode;
    }
}
