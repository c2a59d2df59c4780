/*
 * Fills a LinkedHashMap of string parameters. kind picks the action and param holds its input: a
 * StartTimer for kind 0, a Map for any other kind.
 */
package unnamed;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class MapAccumulator implements ParamsConsumer {
    // 0: adds the elapsed duration; otherwise copies the given params
    public final int kind;
    public final Object param;

    public MapAccumulator(Object obj, int i) {
        this.kind = i;
        this.param = obj;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0: {
                StartTimer startTimer = (StartTimer) this.param;
                Map linkedHashMap2 = (LinkedHashMap) o;
                // Stores elapsed milliseconds as a string: a startTime of 1000 read at 1250 gives
                // "250".
                linkedHashMap2.put("duration", String.valueOf(SystemClock.elapsedRealtime() - startTimer.startTime));
                return;
            }
            default: {
                Map params = (Map) this.param;
                Map linkedHashMap2 = (LinkedHashMap) o;
                // A null params map leaves the target unchanged. Keys already present are
                // overwritten by the copied values.
                if (params != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                        linkedHashMap2.put(entry.getKey(), entry.getValue());
                    }
                }
                return;
            }
        }
    }
}
