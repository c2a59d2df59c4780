/*
 * Result consumer that writes fixed error entries into a LinkedHashMap; the mode chosen at
 * construction decides which entries. Two shared instances cover modes 0 and 1.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapFiller2 implements ResultConsumer {
    public static final MapFiller2 weatherErrorFiller = new MapFiller2(0);
    public static final MapFiller2 pushFailureFiller = new MapFiller2(1);
    public final int mode;

    public MapFiller2(int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object obj) {
        // Mode 0 adds errMsg; any other mode, not only 1, adds the result and reason entries.
        switch (mode) {
            case 0: {
                // The cast requires a LinkedHashMap, so another Map type fails with
                // ClassCastException, and a null map fails the check that follows.
                Map map = (LinkedHashMap) obj;
                Intrinsics.checkNotNullExpressionValue(map, "it");
                map.put("errMsg", "key_home_city_weather null");
                return;
            }
            default: {
                Map map = (LinkedHashMap) obj;
                Intrinsics.checkNotNullExpressionValue(map, "it");
                map.put("result", "false");
                map.put("reason", "push not all support ");
                return;
            }
        }
    }
}
