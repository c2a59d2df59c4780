package unnamed;

/**
 * Run by SceneManager.handleEventChange once the scenes of an event have run: the offline
 * execution logs those runs may have cached are uploaded when the cache is due
 * (OfflineLogManager.uploadOfflineLogIfNeeded: 50 entries, a day old, or charging).
 */
public final class EventPostProcessor {
    public static final EventPostProcessor INSTANCE = new EventPostProcessor();

    private EventPostProcessor() {
    }

    public final void process() {
        try {
            OfflineLogManager.INSTANCE.uploadOfflineLogIfNeeded();
        } catch (Throwable th) {
            SceneLog.logError("SceneManager", "handleEventChange: offline log upload throwable = " + th);
        }
    }
}
