/*
 * Marks a result map as failed by writing result as the string false and the clean-callback
 * failure reason, overwriting any earlier values for those keys.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FailureResultFiller2 implements ResultConsumer {
    public static final FailureResultFiller2 INSTANCE = new FailureResultFiller2();

    @Override
    public final void accept(Object obj) {
        // The cast requires a LinkedHashMap, so any other argument type throws ClassCastException.
        Map map = (LinkedHashMap) obj;
        Intrinsics.checkNotNullExpressionValue(map, "it");
        map.put("result", "false");
        map.put("reason", "clean callback failed");
    }
}
