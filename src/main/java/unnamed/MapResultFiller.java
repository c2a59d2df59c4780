/*
 * Fills a result map according to mode: mode 0 records a weather observation-time error together
 * with the held response string, and any other mode records a failed execution named by the held
 * exception's class.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapResultFiller implements ResultConsumer {
    /**
     * 0 expects payload to be a String; every other value expects an Exception.
     */
    public final int mode;

    public final Object payload;

    public MapResultFiller(Object payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0:
                String response = (String) payload;
                // obj must be a LinkedHashMap or the cast throws ClassCastException; keys already
                // present are overwritten.
                Map it = (LinkedHashMap) obj;
                Intrinsics.checkNotNullExpressionValue(it, "it");
                it.put("errMsg", "weather info observationTime error");
                it.put("resp", response);
                break;
            default:
                Exception e = (Exception) payload;
                Map it2 = (LinkedHashMap) obj;
                Intrinsics.checkNotNullParameter(e, "$e");
                Intrinsics.checkNotNullExpressionValue(it2, "it");
                it2.put("result", "false");
                it2.put("reason", "execute exception");
                it2.put("errMsg", e.getClass().getSimpleName());
                break;
        }

    }
}
