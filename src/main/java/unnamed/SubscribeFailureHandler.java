/*
 * Marks a LinkedHashMap report as failed by overwriting its result and reason entries, and any
 * other map type throws ClassCastException.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SubscribeFailureHandler implements ResultConsumer {
    public static final SubscribeFailureHandler INSTANCE = new SubscribeFailureHandler();

    @Override
    public final void accept(Object obj) {
        Map map = (LinkedHashMap) obj;
        map.put("result", "false");
        map.put("reason", "allSubscribeSucceed false");
    }
}
