/*
 * Counts triggers for the two fixed event ids OpenZenMode and CloseZenMode. updateCheckCount
 * raises a counter when open is true and lowers it otherwise, stopping at zero. Any other id
 * changes nothing and is only logged.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class ZenModeTriggers {
    public static final ZenModeTriggers instance = null;

    public static final ConcurrentHashMap<String, TriggerCounter> counters;

    static {
        ConcurrentHashMap<String, TriggerCounter> concurrentHashMap = new ConcurrentHashMap<>();
        concurrentHashMap.put("OpenZenMode", new TriggerCounter());
        concurrentHashMap.put("CloseZenMode", new TriggerCounter());
        counters = concurrentHashMap;
    }

    public static final void updateCheckCount(String eventId, boolean open) {
        TriggerCounter counter = counters.get(eventId);
        if (counter != null) {
            // The concurrent map only guards the lookup, and locking the counter keeps the read
            // and update of count together against other callers that lock it.
            synchronized (counter) {
                if (open) {
                    counter.count++;
                } else if (counter.count > 0) {
                    counter.count--;
                }
            }
        } else {
            SceneLog.logError("TriggerChecker", "updateCheckMap() called with: eventId = " + eventId + ",not containsKey");
        }
    }
}
