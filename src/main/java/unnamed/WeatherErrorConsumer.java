/*
 * Callback that marks a received LinkedHashMap as a weather error by putting a fixed errMsg and
 * the held response under resp.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class WeatherErrorConsumer implements ResultConsumer {

    public final String response;

    public WeatherErrorConsumer(String str) {
        this.response = str;
    }

    @Override
    public final void accept(Object obj) {
        String str = this.response;
        Map map = (LinkedHashMap) obj;
        Intrinsics.checkNotNullExpressionValue(map, "it");
        // Existing errMsg and resp values are replaced, and other keys stay as they were.
        map.put("errMsg", "weather info error");
        map.put("resp", str);
    }
}
