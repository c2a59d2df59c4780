package unnamed;

/**
 * Debug log of a message followed by an int value (AutoPushTakeEffectCondition's counts).
 */
public final class LogUtil2 {
    private LogUtil2() {
    }

    public static void logValue(String prefix, int value, String tag) {
        SceneLog.logDebug(tag, prefix + value);
    }
}
