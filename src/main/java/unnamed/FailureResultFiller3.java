/*
 * Marks a result map as failed by putting result "false" and a fixed reason, overwriting any
 * values already stored under those keys; an argument that is not a LinkedHashMap fails the cast.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FailureResultFiller3 implements ResultConsumer {
    public static final FailureResultFiller3 INSTANCE = new FailureResultFiller3();

    @Override
    public final void accept(Object value) {
        Map map = (LinkedHashMap)value;
        KotlinIntrinsics.checkNotNullValue(map, "it");
        map.put("result", "false");
        map.put("reason", "clean exception");
    }
}
